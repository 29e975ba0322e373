/*
 * Checks the ranking screen: sorting by the chosen value, the zone and friends filters, the row
 * layout, and the profile opened from a row. The screen is reached as the app does, from the stats
 * summary. Its rows are read as BaseMetierClassementSkieur items from the screen's listView
 * adapter. assertSortedBy requires each list to be in non-increasing order of the chosen value,
 * with places 1, 2, 3 and so on. place looks up a skier's rank by id.
 */
package com.zenberel.skiplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.myski.metier.BaseMetierClassementSkieur;
import com.zenberel.skiplus.AppTestSupport;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.adapter.ClassementAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToDoubleFunction;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

    /** The ranking screen, opened from the Stats summary as the app does. */
    private MyskiActivityClassement openRanking(long idFacebook) {
        // The Facebook id is passed through so the friends test can log in with one while the
        // other tests use 0.
        AppTestSupport.loggedIn(app, 1, "anne", "roux", idFacebook);
        MySkiActivityStats stats = AppTestSupport.start(MySkiActivityStats.class);
        ListView list = stats.findViewById(R.id.myski_liste_parcours);
        // The summary row is built straight from the adapter. A tap on its lower stats block opens
        // the ranking.
        list.getAdapter().getView(0, null, list).findViewById(R.id.statGenerales_basses).performClick();
        AppTestSupport.settle();
        Intent ranking = AppTestSupport.next(stats);
        assertEquals(MyskiActivityClassement.class.getName(), ranking.getComponent().getClassName());
        return AppTestSupport.start(MyskiActivityClassement.class, ranking);
    }

    private static List<BaseMetierClassementSkieur> lines(MyskiActivityClassement screen) {
        List<BaseMetierClassementSkieur> lines = new ArrayList<>();
        // Items are collected in adapter order, which is the displayed order.
        for (int i = 0; i < screen.listView.getAdapter().getCount(); i++) {
            lines.add((BaseMetierClassementSkieur) screen.listView.getAdapter().getItem(i));
        }
        return lines;
    }

    private static void assertSortedBy(List<BaseMetierClassementSkieur> lines, ToDoubleFunction<BaseMetierClassementSkieur> value) {
        for (int i = 1; i < lines.size(); i++) {
            // The order only has to be non-increasing, so equal values pass. The place check at
            // index i expects i + 1, which makes places one-based and consecutive.
            assertTrue(value.applyAsDouble(lines.get(i - 1)) >= value.applyAsDouble(lines.get(i)));
            assertEquals(i + 1, lines.get(i).getPlace());
        }
    }

    /**
     * A linear search by skier id. It returns -1 when the skier is absent, which the tests use to
     * prove a skier was filtered out.
     */
    private static int place(List<BaseMetierClassementSkieur> lines, int id) {
        for (BaseMetierClassementSkieur line : lines) {
            if (line.getId() == id) {
                return line.getPlace();
            }
        }
        return -1;
    }

    @Test
    public void changingTheTypeResortsByThatValue() throws Exception {
        MyskiActivityClassement screen = openRanking(0);
        List<BaseMetierClassementSkieur> byPoints = lines(screen);
        // At least three skiers are needed so the filter tests have someone to drop.
        assertTrue(byPoints.size() >= 3);
        assertSortedBy(byPoints, BaseMetierClassementSkieur::getNbPoints);
        // The header shows the logged-in skier's own place and points.
        assertEquals(place(byPoints, 1) + "", ((TextView) screen.findViewById(R.id.classement_place)).getText().toString());
        assertEquals("30 Pts", ((TextView) screen.findViewById(R.id.classement_points)).getText().toString());

        ((Spinner) screen.findViewById(R.id.spinner1)).setSelection(4);
        // Spinner position 4 switches the ranking to distance, and settle runs before the list is
        // read again.
        AppTestSupport.settle();
        List<BaseMetierClassementSkieur> byDistance = lines(screen);
        assertSortedBy(byDistance, BaseMetierClassementSkieur::getDistance);
        assertEquals("30.4 km", ((TextView) screen.findViewById(R.id.classement_points)).getText().toString());
        // By distance, skier 3 ranks below skier 1.
        assertTrue(place(byDistance, 3) > place(byDistance, 1));

        ClassementAdapter rows = (ClassementAdapter) screen.listView.getAdapter();
        // updateSkieurs replaces the rows with two built here: one with a distance of 25 and one
        // with none.
        rows.updateSkieurs(new ArrayList<>(List.of(
                new BaseMetierClassementSkieur(new JSONObject("{\"prenom\":\"luc\",\"nom\":\"blanc\",\"distance\":25}")),
                new BaseMetierClassementSkieur(new JSONObject("{\"prenom\":\"mia\",\"nom\":\"stone\"}")))));
        View row = rows.getView(0, null, screen.listView);
        // The distance is shown with one decimal, so 25 becomes "25.0 km".
        assertEquals("25.0 km", ((TextView) row.findViewById(R.id.item_points)).getText().toString());
        // The first row's view is passed back for the second skier, who has no distance and must
        // clear the reused text rather than keep "25.0 km".
        assertEquals("", ((TextView) rows.getView(1, row, screen.listView).findViewById(R.id.item_points)).getText().toString());
    }

    @Test
    public void aZoneKeepsThatStationsSkiersAndAProfileShowsTheirSums() {
        MyskiActivityClassement screen = openRanking(0);
        ((Spinner) screen.findViewById(R.id.spinner3)).setSelection(1);
        AppTestSupport.settle();
        List<BaseMetierClassementSkieur> valBlanc = lines(screen);
        // Zone 1 keeps skiers 1 and 2. Skier 3 is absent, so place gives -1.
        assertTrue(place(valBlanc, 1) > 0);
        assertTrue(place(valBlanc, 2) > 0);
        assertEquals(-1, place(valBlanc, 3));

        // Places are one-based, so the row position is the place minus one.
        int anne = place(valBlanc, 1) - 1;
        View row = screen.listView.getAdapter().getView(anne, null, screen.listView);
        // The position also serves as the item id here.
        screen.listView.performItemClick(row, anne, anne);
        Intent profile = AppTestSupport.next(screen);
        MyskiActivityProfil profil = AppTestSupport.start(MyskiActivityProfil.class, profile);
        assertEquals("Anne R.", ((TextView) profil.findViewById(R.id.text_nom)).getText().toString());
        assertEquals("30.4 km", ((TextView) profil.findViewById(R.id.myski_stats_valdistance)).getText().toString());
        assertEquals("3900 m", ((TextView) profil.findViewById(R.id.myski_stats_valdenivele)).getText().toString());
        // The profile shows two ski days for skier 1.
        assertEquals("2", ((TextView) profil.findViewById(R.id.myski_stats_valjourski)).getText().toString());
        assertEquals("15", ((TextView) profil.findViewById(R.id.myski_stats_valnbdescentes)).getText().toString());
        assertEquals("2", ((TextView) profil.findViewById(R.id.skiplus_profil_nb_badges)).getText().toString());
    }

    @Test
    public void friendsListTheUserAndHerFacebookFriendsOnlyAndAllListsEveryoneAgain() {
        System.setProperty("facebook.user", "1001|Anne|Roux");
        // The friends property lists the Facebook ids 1002 and 1003 for the logged-in user 1001.
        System.setProperty("facebook.friends", "1002,1003");
        try {
            MyskiActivityClassement screen = openRanking(1001);
            Spinner type = screen.findViewById(R.id.spinner1);
            Spinner tousAmis = screen.findViewById(R.id.skiplus_header_tous_amis);
            // Position 1 of the header spinner selects friends, and position 0 selects everyone.
            tousAmis.setSelection(1);
            type.setSelection(4);
            AppTestSupport.settle();
            List<BaseMetierClassementSkieur> friends = lines(screen);
            // Only two rows remain, and they are skiers 1 and 2.
            assertEquals(2, friends.size());
            assertTrue(place(friends, 1) > 0 && place(friends, 2) > 0);

            tousAmis.setSelection(0);
            type.setSelection(0);
            AppTestSupport.settle();
            // Back on everyone, skier 3 is listed again.
            assertTrue(place(lines(screen), 3) > 0);
        } finally {
            System.clearProperty("facebook.user");
            // Both properties are cleared in finally so they cannot reach later tests.
            System.clearProperty("facebook.friends");
        }
    }
}
