/*
 * Robolectric tests of local storage and model logic: version and popup tables, stations replaced
 * by id, a route merged from several trackings and stored, the first stored skier, and a
 * challenge's share of owned badges. Each store is opened before use and closed after. Reads
 * follow writes, sometimes on a reopened handle, so the assertions check what the database kept.
 */
package com.zenberel.montagne.base.myski;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenberel.montagne.base.myski.bdd.ParcoursBDD;
import com.zenberel.montagne.base.myski.bdd.PopupBDD;
import com.zenberel.montagne.base.myski.bdd.SkieurBDD;
import com.zenberel.montagne.base.myski.bdd.StationBDD;
import com.zenberel.montagne.base.myski.bdd.VersionBDD;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenge;
import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;
import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierStation;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyskiDataTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void versionsDefaultToMinusOneAndRoundTrip() {
        VersionBDD versions = new VersionBDD(context);
        versions.openRead();
        HashMap<String, Integer> stored = versions.get();
        // A fresh version table has six entries, with badge and station at -1 until set.
        assertEquals(6, stored.size());
        assertEquals(-1, stored.get("badge").intValue());
        stored.put("badge", 4);
        // The whole map is written back; after close and reopen, only badge has changed.
        versions.insert(stored);
        versions.close();
        versions.openRead();
        assertEquals(4, versions.get().get("badge").intValue());
        assertEquals(-1, versions.get().get("station").intValue());
        versions.close();

        PopupBDD popups = new PopupBDD(context);
        popups.open();
        // An unseen popup reads -1, and a positive value once inserted.
        assertEquals(-1, popups.getPopup("challenge"));
        popups.insertPopup("challenge");
        assertTrue(popups.getPopup("challenge") > 0);
        popups.close();
    }

    @Test
    public void stationsAreReplacedByIdAndKeepTheFavourite() throws Exception {
        StationBDD stations = new StationBDD(context);
        stations.open();
        BaseMetierStation station = new BaseMetierStation(new JSONObject("{\"id\":3,\"nom\":\"Old\",\"loc\":\"45.1,6.2\"}"));
        stations.insert(station);
        station.setFavoris(true);
        stations.update(station);
        // Inserting id 3 again replaces the first row: one station remains, with the new name, yet
        // the favourite flag set through update is kept.
        stations.insert(new BaseMetierStation(new JSONObject("{\"id\":3,\"nom\":\"New\",\"loc\":\"45.1,6.2\"}")));
        List<BaseMetierStation> read = stations.get();
        stations.close();
        assertEquals(1, read.size());
        assertEquals("New", read.get(0).getNom());
        assertTrue(read.get(0).isFavoris());
    }

    @Test
    public void routeIsInsertedUpdatedAndReadBack() throws Exception {
        ParcoursBDD parcoursBDD = new ParcoursBDD(context);
        parcoursBDD.open();
        BaseMetierParcours matin = new BaseMetierParcours(new JSONObject(
                "{\"dateDebut\":\"12/01/2026 09:30\",\"distance\":12.5,\"denivele\":800,\"nbDescentes\":4,\"vitesseMax\":55,"
                        + "\"paths\":\"45.1,6.2\",\"listeBadges\":[{\"id\":7,\"nom\":\"Badge\",\"point\":50}]}"));
        // Inserted once, then update rewrites that same row, so a single route is read back.
        parcoursBDD.insert(matin);
        matin.update(new BaseMetierParcours(new JSONObject(
                "{\"dateDebut\":\"12/01/2026 14:00\",\"distance\":2.5,\"denivele\":200,\"nbDescentes\":1,\"vitesseMax\":70,\"paths\":\"45.2,6.3\"}")));
        // the afternoon's tracking saved again, continued: its newer figures replace what it brought
        matin.update(new BaseMetierParcours(new JSONObject(
                "{\"dateDebut\":\"12/01/2026 14:00\",\"distance\":3.5,\"denivele\":300,\"nbDescentes\":2,\"vitesseMax\":72,\"paths\":\"45.2,6.3;45.3,6.4\"}")));
        // Merging the route into itself must change nothing: distance stays 16, not 32.
        matin.update(matin);
        parcoursBDD.update(matin);
        List<BaseMetierParcours> read = parcoursBDD.get();
        parcoursBDD.close();
        assertEquals(1, read.size());
        BaseMetierParcours jour = read.get(0);
        assertEquals(matin, jour);
        // 12.5 + 3.5 = 16 and 800 + 300 = 1100, since the second afternoon update replaced the
        // first's 2.5 and 200. Descents are 4 + 2 = 6, and top speed is the highest seen, 72.
        assertEquals(16.0, jour.getDistance(), 0.001);
        assertEquals(1100, jour.getDenivele(), 0.001);
        assertEquals(6, jour.getNbDescentes());
        assertEquals(72, jour.getVitesseMax(), 0.001);
        // Paths are joined with ';', the afternoon's two points replacing its earlier one, and the
        // morning badge keeps its 50 points.
        assertEquals("45.1,6.2;45.2,6.3;45.3,6.4", jour.getPaths());
        assertEquals(50, jour.getListeBadges().get(0).getPoint());
    }

    @Test
    public void firstStoredSkierIsReadBackAndClearEmpties() throws Exception {
        SkieurBDD skieurs = new SkieurBDD(context);
        skieurs.openRead();
        // An empty skier table gives null.
        assertNull(skieurs.getFirstSkieur());
        skieurs.close();
        skieurs.open();
        skieurs.insertSkieur(new BaseMetierSkieur(new JSONObject("{\"codeRetour\":0,\"id\":12,\"prenom\":\"Anne\",\"nom\":\"Roux\"}")));
        skieurs.insertSkieur(new BaseMetierSkieur(new JSONObject("{\"codeRetour\":0,\"id\":5,\"prenom\":\"Luc\",\"nom\":\"Blanc\"}")));
        // Of the two inserted skiers, the first inserted, id 12, comes back, not the lower id 5.
        BaseMetierSkieur first = skieurs.getFirstSkieur();
        assertEquals(12, first.getId());
        assertEquals("Anne", first.getPrenom());
        assertFalse(first.isFake());
        skieurs.clear();
        // clear empties the table, so the result is null again.
        assertNull(skieurs.getFirstSkieur());
        skieurs.close();
    }

    @Test
    public void challengePercentageCountsOwnedBadges() throws Exception {
        BaseMetierChallenge challenge = new BaseMetierChallenge(new JSONObject(
                "{\"id\":1,\"valeurMinimale\":3,\"listeBadges\":[{\"id\":1},{\"id\":2},{\"id\":3}]}"));
        BaseMetierBadges owned = new BaseMetierBadges(new JSONObject(
                "{\"codeRetour\":0,\"listeBadgesObtenus\":[{\"id\":1},{\"id\":3},{\"id\":9}]}"), true);
        // Owned badges 1, 3 and 9 cover two of the challenge's three (1, 2, 3), and badge 9 does
        // not count. 2/3 is labelled 66%, truncated rather than rounded to 67.
        assertEquals("66%", challenge.getPourcentChallenge(owned).first);
        assertEquals(2 / 3f, challenge.getPourcentChallenge(owned).second, 0.001);
        // Putting the challenge's second badge under key 2 completes the set, so the ratio reaches
        // 1.
        owned.getBadges().put(2, challenge.getBadges().get(1));
        assertEquals(1f, challenge.getPourcentChallenge(owned).second, 0.001);
    }
}
