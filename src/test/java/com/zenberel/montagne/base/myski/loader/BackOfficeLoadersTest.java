/*
 * Runs the back-office loaders against a replacement server whose base address comes from the
 * skiplus.backoffice system property. The tests check login reply codes and a sign-up whose
 * uploaded route then shows in the skier's stats, owned badges and the day's ranking. They also
 * check that a server nobody listens on yields a reply object with codeRetour 1 instead of an
 * exception.
 */
package com.zenberel.montagne.base.myski.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierClassement;
import com.zenberel.montagne.base.myski.metier.BaseMetierClassementSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;
import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierStatSkieur;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BackOfficeLoadersTest {

    private String backOffice;

    @Before
    public void pointAtTheReplacementServer() {
        // A static field shared by all callers: it is saved here and put back in restore, so the
        // address set for these tests does not leak into other test classes.
        backOffice = BaseCommonConfig.IP_BACKOFFICE_SKIPLUS;
        BaseCommonConfig.IP_BACKOFFICE_SKIPLUS = System.getProperty("skiplus.backoffice");
    }

    @After
    public void restore() {
        BaseCommonConfig.IP_BACKOFFICE_SKIPLUS = backOffice;
    }

    @Test
    public void loginChecksMailAndPassword() {
        // Reply codes asserted here: 0 for a good login, 3 for a wrong password, 2 for an unknown
        // mail.
        BaseMetierSkieur anne = new BaseMetierSkieur(BaseLoaderMyski.login("anne@ski.example", "piste", 0));
        assertEquals(0, anne.getCodeRetour());
        assertEquals(1, anne.getId());
        assertEquals("Anne", anne.getPrenom());
        assertEquals(3, new BaseMetierSkieur(BaseLoaderMyski.login("anne@ski.example", "wrong", 0)).getCodeRetour());
        assertEquals(2, new BaseMetierSkieur(BaseLoaderMyski.login("nobody@ski.example", "piste", 0)).getCodeRetour());
    }

    @Test
    public void signUpThenUploadedRouteIsInStatsBadgesAndRanking() throws Exception {
        BaseLoaderNewSkieur.creerSkieur0(new String[] {"Zoé", "Neige", "zoe@ski.example", "secret", "Annecy"});
        BaseMetierSkieur zoe = new BaseMetierSkieur(BaseLoaderMyski.login("zoe@ski.example", "secret", 0));
        assertEquals(0, zoe.getCodeRetour());

        // The route starts now, formatted with the route's own pattern, so it falls in today's
        // ranking; Locale.US keeps the text independent of the machine's locale.
        String today = new SimpleDateFormat(BaseMetierParcours.FORMAT_DATE, Locale.US).format(new Date());
        BaseMetierParcours route = new BaseMetierParcours(new JSONObject("{\"dateDebut\":\"" + today
                + "\",\"distance\":31.5,\"denivele\":5200,\"nbDescentes\":12,\"vitesseMax\":80,\"idStation\":2}"));
        JSONObject reply = BaseLoaderStat.sendStats(route, zoe.getId());
        assertEquals("0", reply.optString("codeRetour"));
        // The upload reply lists earned badge ids as one comma-separated string, here 1, 2 and 3,
        // and the owned-badge count below matches them.
        assertEquals("1,2,3", reply.optString("listeBadges"));

        BaseMetierStatSkieur stats = new BaseMetierStatSkieur(BaseLoaderStatSkieur.getStatSkieur(zoe.getId()));
        assertTrue(stats.getParcours().contains(route));
        assertEquals(60, stats.getParcours().get(0).getPointMyski(), 0.001);
        assertEquals(3, new BaseMetierBadges(BaseLoaderBadgesObt.getBadges(zoe.getId() + ""), true).getBadges().size());

        // The skier is first, with the route's 5200 as total; with last argument 1 instead of -1,
        // the ranking has no line for the skier.
        BaseMetierClassement denivele = new BaseMetierClassement(BaseLoaderClassement.getClassement("1", "aujourdhui", zoe.getId(), -1));
        BaseMetierClassementSkieur line = denivele.trouver(zoe.getId());
        assertNotNull(line);
        assertEquals(1, line.getPlace());
        assertEquals(5200, line.getDeniveleTotal(), 0.001);
        BaseMetierClassement elsewhere = new BaseMetierClassement(BaseLoaderClassement.getClassement("1", "aujourdhui", zoe.getId(), 1));
        assertEquals(null, elsewhere.trouver(zoe.getId()));
    }

    @Test
    public void aStoppedServerGivesAnErrorObject() throws Exception {
        int port;
        // Port 0 lets the system pick a free port; closing the socket at once leaves nothing
        // listening there, so connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        BaseCommonConfig.IP_BACKOFFICE_SKIPLUS = "http://127.0.0.1:" + port + "/skiplus/mobile/";
        JSONObject version = BaseLoaderVersion.getVersion();
        assertEquals(1, version.optInt("codeRetour"));
        assertEquals(1, new BaseMetierSkieur(BaseLoaderMyski.login("anne@ski.example", "piste", 0)).getCodeRetour());
    }
}
