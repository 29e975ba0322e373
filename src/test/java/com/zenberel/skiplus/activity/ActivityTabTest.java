/*
 * Covers the logged-in activity screens: the stats list and its summary row, the handling of a
 * pending route, the route detail map, the chart, badge detail and sharing, and notifications.
 * Each test first logs in a skier through AppTestSupport.loggedIn, then starts screens and reads
 * their views. A route placed in the application's parcoursEnAttente field is taken up when the
 * stats screen starts, which then opens the route detail through an intent carrying the route as
 * the "parcours" extra. The com.zenberel.skiplus shared preferences hold the new-badge count: the
 * detail screen raises it and the notifications screen clears it.
 */
package com.zenberel.skiplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.NYXDigital.NiceSupportMapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.myski.bdd.BadgeOwnedBDD;
import com.zenberel.montagne.base.myski.bdd.ParcoursBDD;
import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;
import com.zenberel.montagne.base.myski.metier.BaseMetierStation;
import com.zenberel.skiplus.AppTestSupport;
import com.zenberel.skiplus.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ActivityTabTest {

    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

    /**
     * Reads a TextView's text under any row or root view. The id must name a TextView there.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void statsShowTheSeasonSummaryAndTheRoutes() {
        AppTestSupport.loggedIn(app, 1, "anne", "roux", 1001);
        MySkiActivityStats stats = AppTestSupport.start(MySkiActivityStats.class);
        ListView list = stats.findViewById(R.id.myski_liste_parcours);
        // Three items: the season summary at position 0, then the routes.
        assertEquals(3, list.getAdapter().getCount());
        View summary = list.getAdapter().getView(0, null, list);
        // The summary sums skier 1's stored routes. The ranking and profile tests expect the same
        // distance and drop.
        assertEquals("30.4 km", text(summary, R.id.myski_stats_valdistance));
        assertEquals("3900 m", text(summary, R.id.myski_stats_valdenivele));
        assertEquals("15", text(summary, R.id.myski_stats_valnbdescentes));
        assertEquals("62 km/h", text(summary, R.id.myski_stats_valvitessemax));
        assertEquals("30", text(summary, R.id.myski_stats_valpoints));
        assertEquals("Anne R.", text(summary, R.id.text_nom));
        assertEquals("Val Blanc", text(summary, R.id.text_station));
        // Date's deprecated constructor takes the year minus 1900 and a zero-based month. The
        // elapsed milliseconds divided by 86,400,000, with integer division, give whole days, so
        // 36 hours gives 1.
        long days = (new Date().getTime() - new Date(2026 - 1900, 11, 6, 9, 15).getTime()) / 86_400_000L;
        assertEquals(String.valueOf(days), text(summary, R.id.myski_stats_valjourski));
        View newest = list.getAdapter().getView(1, null, list);
        assertEquals("Les Crêtes", text(newest, R.id.text_liste_station));
        assertEquals("0 points", text(newest, R.id.text_liste_stat_th));
    }

    @Test
    public void aPendingRouteTakesTheNearestStationThatHasAPosition() throws Exception {
        AppTestSupport.loggedIn(app, 1, "anne", "roux", 1001);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(45.90);
        here.setLongitude(6.87);
        // The Robolectric location shadow returns this position as the last known GPS fix.
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // A station with an empty loc is added. The test expects it to be skipped, so station 2,
        // the nearest one with a position, is chosen.
        app.myskiStations.getListeStations().put(5, new BaseMetierStation(new JSONObject("{\"id\":5,\"nom\":\"Sans GPS\",\"loc\":\"\"}")));
        // The date uses the model's own format and today's date, so the route counts as today's.
        String today = new SimpleDateFormat(BaseMetierParcours.FORMAT_DATE, Locale.US).format(new Date());
        app.parcoursEnAttente = new BaseMetierParcours(new JSONObject("{\"dateDebut\":\"" + today + "\",\"distance\":3}"));

        MySkiActivityStats stats = AppTestSupport.start(MySkiActivityStats.class);
        // The zero third argument selects JUnit's floating-point assertEquals with no tolerance,
        // so the station id must match exactly.
        assertEquals(2, ((BaseMetierParcours) AppTestSupport.next(stats).getSerializableExtra("parcours")).getIdStation(), 0);
    }

    @Test
    public void aPendingRouteIsStoredUploadedAndItsNewBadgesCounted() throws Exception {
        AppTestSupport.loggedIn(app, 2, "luc", "blanc", 1002);
        String today = new SimpleDateFormat(BaseMetierParcours.FORMAT_DATE, Locale.US).format(new Date());
        // The paths value holds three lat,lng pairs separated by semicolons, and the map checks
        // below expect one polyline of three points.
        app.parcoursEnAttente = new BaseMetierParcours(new JSONObject("{\"dateDebut\":\"" + today
                + "\",\"distance\":22,\"denivele\":1200,\"nbDescentes\":6,\"vitesseMax\":58,\"paths\":\"45.30,6.58;45.31,6.59;45.32,6.60\"}"));

        MySkiActivityStats stats = AppTestSupport.start(MySkiActivityStats.class);
        Intent detail = AppTestSupport.next(stats);
        assertEquals(MySkiActivityDetailParcours2.class.getName(), detail.getComponent().getClassName());
        ParcoursBDD parcours = new ParcoursBDD(app);
        parcours.openRead();
        // Two routes are stored once the pending one has been saved.
        assertEquals(2, parcours.get().size());
        parcours.close();

        MySkiActivityDetailParcours2 screen = AppTestSupport.start(MySkiActivityDetailParcours2.class, detail);
        // Opening the detail screen counts 3 new badges in preferences, and the owned table then
        // holds 4.
        assertEquals(3, app.getSharedPreferences("com.zenberel.skiplus", Context.MODE_PRIVATE).getInt("nbNewBadges", 0));
        BadgeOwnedBDD owned = new BadgeOwnedBDD(app);
        owned.openRead();
        assertEquals(4, owned.get().size());
        owned.close();
        // The screen's content root is passed so that text() searches the whole layout.
        assertEquals("3", text(screen.findViewById(android.R.id.content), R.id.myski_detail_parcours_nb_badges));
        GoogleMap map = ((NiceSupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertEquals(3, map.getPolylines().get(0).getPoints().size());
        // The camera is expected on the last path point, whose longitude is 6.60. The tolerance
        // only absorbs floating-point error.
        assertEquals(6.60, map.getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void theChartClosesOnARouteWithoutData() throws Exception {
        AppTestSupport.loggedIn(app, 1, "anne", "roux", 1001);
        Intent intent = new Intent(app, MyskiActivityGraphique.class);
        // The route has a date and a distance but no path, so the chart has nothing to draw.
        intent.putExtra("parcours", new BaseMetierParcours(new JSONObject("{\"dateDebut\":\"01/12/2026 10:00\",\"distance\":3}")));
        MyskiActivityGraphique chart = AppTestSupport.start(MyskiActivityGraphique.class, intent);
        assertEquals(app.getString(R.string.skiplus_graphique_no), ShadowToast.getTextOfLatestToast());
        assertTrue(chart.isFinishing());
    }

    @Test
    public void aWonBadgeShowsItsSecondTextAndIsSharedThroughFacebook() {
        System.setProperty("facebook.user", "1001|Anne|Roux");
        try {
            AppTestSupport.loggedIn(app, 1, "anne", "roux", 1001);
            // Badge 2 from the full badge list, given without the "gagne" extra, stands for a
            // badge not yet won.
            Intent notWon = new Intent(app, MySkiActivityBadgeDetail.class).putExtra("badge", app.myskiBadgesData.getBadges().get(2));
            MySkiActivityBadgeDetail plain = AppTestSupport.start(MySkiActivityBadgeDetail.class, notWon);
            assertEquals("Ski 1000 m of dénivelé in one day", text(plain.getWindow().getDecorView(), R.id.badge_detail_text));
            assertEquals(View.GONE, plain.findViewById(R.id.btn_fb_share).getVisibility());

            // The copied intent adds gagne=true, so the same badge shows its second text and the
            // share button.
            MySkiActivityBadgeDetail won = AppTestSupport.start(MySkiActivityBadgeDetail.class, new Intent(notWon).putExtra("gagne", true));
            assertEquals("Keep going", text(won.getWindow().getDecorView(), R.id.badge_detail_text));
            won.findViewById(R.id.btn_fb_share).performClick();
            Intent share = AppTestSupport.next(won);
            // The shared text is the share prefix, a space, the badge name, a space, the
            // myski_share_badge_sur string and the app name.
            assertEquals(app.getString(R.string.myski_share_badge_text) + " 1000 m down " + app.getString(R.string.myski_share_badge_sur) + " Ski+",
                    share.getStringExtra("text"));
            MyskiActivityShareBadge publish = AppTestSupport.start(MyskiActivityShareBadge.class, share);
            // The publish button is tapped twice, with settle after each tap, before the screen is
            // expected to be finishing.
            publish.findViewById(R.id.btn_fb_publish).performClick();
            AppTestSupport.settle();
            publish.findViewById(R.id.btn_fb_publish).performClick();
            AppTestSupport.settle();
            assertTrue(publish.isFinishing());
        } finally {
            // Clearing the property in finally keeps the Facebook identity from leaking into later
            // tests.
            System.clearProperty("facebook.user");
        }
    }

    @Test
    public void notificationsResetTheNewBadgeCountAndListWonBadges() {
        AppTestSupport.loggedIn(app, 1, "anne", "roux", 1001);
        app.getSharedPreferences("com.zenberel.skiplus", Context.MODE_PRIVATE).edit().putInt("nbNewBadges", 2).commit();
        MyskiActivityNotification notifications = AppTestSupport.start(MyskiActivityNotification.class);
        // The -1 default makes a missing key fail the check, so a 0 proves the screen wrote the
        // reset.
        assertEquals(0, app.getSharedPreferences("com.zenberel.skiplus", Context.MODE_PRIVATE).getInt("nbNewBadges", -1));
        // Two rows are listed for skier 1.
        assertEquals(2, ((ListView) notifications.findViewById(R.id.skiplus_liste_notifs)).getAdapter().getCount());
    }
}
