/*
 * Robolectric tests of StarterActivity's launch paths. A first run loads back-office data into the
 * local tables and the application object and opens the tutorial. A stored skier leads to the
 * stats screen with stats, owned badges and routes loaded, and without a skier the account screen
 * opens. Offline on a first run, only an error toast appears. AppTestSupport.start lets background
 * work finish before the next intent and stored data are read.
 */
package com.zenberel.skiplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ProgressBar;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.myski.bdd.ParcoursBDD;
import com.zenberel.montagne.base.myski.bdd.SkieurBDD;
import com.zenberel.montagne.base.myski.bdd.StationBDD;
import com.zenberel.montagne.base.myski.bdd.VersionBDD;
import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;
import com.zenberel.skiplus.activity.BaseActivityMySki;
import com.zenberel.skiplus.activity.MySkiActivityStats;
import com.zenberel.skiplus.activity.MyskiActivityTuto;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

    private void notFirstRun() {
        // commit writes synchronously, so the flag is in place before the activity starts and
        // takes the path of an app already run once.
        app.getSharedPreferences("com.zenberel.skiplus", Context.MODE_PRIVATE).edit().putBoolean("firstrun2", false).commit();
    }

    @Test
    public void firstStartLoadsTheBackOfficeDataAndOpensTheTutorial() {
        StarterActivity starter = AppTestSupport.start(StarterActivity.class);
        // The tutorial is next, the starter finishes itself, and its progress bar stops at 90.
        assertEquals(MyskiActivityTuto.class.getName(), AppTestSupport.next(starter).getComponent().getClassName());
        assertTrue(starter.isFinishing());
        assertEquals(90, ((ProgressBar) starter.findViewById(R.id.pBAsync)).getProgress());

        VersionBDD versions = new VersionBDD(app);
        versions.openRead();
        // The badge version becomes 1, no longer the -1 of an empty table, and four stations are
        // stored.
        assertEquals(1, versions.get().get("badge").intValue());
        versions.close();
        StationBDD stations = new StationBDD(app);
        stations.openRead();
        assertEquals(4, stations.get().size());
        stations.close();
        // Expected counts: 8 badges, 2 partners, and challenges split 2, 1 and 1 between the
        // ski-plus, station and partner lists.
        assertEquals(8, app.myskiBadgesData.getBadges().size());
        assertEquals(2, app.myskiPartenaires.getListePartenaires().size());
        assertEquals(2, app.myskiChallengesData.getBaseMetierChallengesSkiPlus().getChallenges().size());
        assertEquals(1, app.myskiChallengesData.getBaseMetierChallengesStation().getChallenges().size());
        assertEquals(1, app.myskiChallengesData.getBaseMetierChallengesPartenaires().getChallenges().size());
        // A first run loads no skier, and LANG follows the device language.
        assertNull(app.myskiSkieurData);
        assertEquals(Locale.getDefault().getLanguage(), BaseAppConfig.LANG);
    }

    @Test
    public void aStoredSkierGetsStatsAndBadgesThenStats() throws Exception {
        notFirstRun();
        SkieurBDD skieurs = new SkieurBDD(app);
        skieurs.open();
        // Stored beforehand, as an earlier session would leave it, so the start finds a skier.
        skieurs.insertSkieur(new BaseMetierSkieur(new JSONObject("{\"codeRetour\":0,\"id\":1,\"prenom\":\"Anne\",\"nom\":\"Roux\",\"idFacebook\":1001}")));
        skieurs.close();

        StarterActivity starter = AppTestSupport.start(StarterActivity.class);
        assertEquals(MySkiActivityStats.class.getName(), AppTestSupport.next(starter).getComponent().getClassName());
        assertEquals(1, app.myskiSkieurData.getId());
        // Both routes reach the in-memory stats and the route table, and two badges are owned.
        assertEquals(2, app.myskiSkieurData.getStatSkieur().getParcours().size());
        assertEquals(2, app.myskiBadgesDataOwned.getBadges().size());
        ParcoursBDD parcours = new ParcoursBDD(app);
        parcours.openRead();
        assertEquals(2, parcours.get().size());
        parcours.close();
    }

    @Test
    public void withoutSkierTheAccountScreenOpens() {
        notFirstRun();
        StarterActivity starter = AppTestSupport.start(StarterActivity.class);
        Intent next = AppTestSupport.next(starter);
        assertEquals(BaseActivityMySki.class.getName(), next.getComponent().getClassName());
        // The default of true makes a missing extra fail, so the account screen must get stop set
        // to false.
        assertFalse(next.getBooleanExtra("stop", true));
    }

    @Test
    public void offlineWithNothingStoredShowsTheError() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        StarterActivity starter = AppTestSupport.start(StarterActivity.class);
        // No next screen opens; the connection message is shown as a toast and the starter
        // finishes.
        assertNull(AppTestSupport.next(starter));
        assertEquals(app.getString(R.string.skiplus_internet), ShadowToast.getTextOfLatestToast());
        assertTrue(starter.isFinishing());
    }
}
