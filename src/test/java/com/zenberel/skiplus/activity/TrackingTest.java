/*
 * Robolectric tests of the tracking screen. Before each test, location permissions are granted and
 * GPS is enabled. BaseServiceGeoLoc is then created from the service intent the application
 * started, and location fixes are pushed through the shadow LocationManager.
 * trackAClimbAndTwoDescents presses play and feeds six fixes. choose presses stop and clicks one
 * entry of the stop action list. The tests then follow the intents to the Stats screen and check
 * the application's parcoursEnAttente and myskiData, and the rows in ParcoursBDD.
 * BaseCommonConfig.USA is static and shared, so it is reset to 0 after each test.
 */
package com.zenberel.skiplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.bdd.ParcoursBDD;
import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;
import com.zenberel.montagne.base.util.BaseServiceGeoLoc;
import com.zenberel.skiplus.AppTestSupport;
import com.zenberel.skiplus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
    private LocationManager locationManager;

    @Before
    public void gpsAndTheLocationService() {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The app started the service at its start (BaseApplication); the system creates it.
        Intent service = Shadows.shadowOf(app).getNextStartedService();
        // getNextStartedService removes the intent from the shadow's queue. It is null, and
        // getComponent throws, if the application started no service.
        assertEquals(BaseServiceGeoLoc.class.getName(), service.getComponent().getClassName());
        // create() runs only the service's onCreate, on the intent the application started.
        Robolectric.buildService(BaseServiceGeoLoc.class, service).create();
    }

    @After
    public void metric() {
        // USA is a static field, so a test that sets it to 1 would otherwise change the units seen
        // by every later test.
        BaseCommonConfig.USA = 0;
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN at (0,0) is sent, with no ACTION_UP. A touch therefore reaches only
        // listeners that act on the down event.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private static String text(MyskiActivityMyski screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void fix(int step, double altitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // Each step moves 0.001° north and 10 s later from a fixed start. For example, step 3
        // gives latitude 45.303 and a time 30 000 ms after the base.
        location.setLatitude(45.30 + step * 0.001);
        location.setLongitude(6.58);
        location.setAltitude(altitude);
        location.setTime(1_765_000_000_000L + step * 10_000L);
        Shadows.shadowOf(locationManager).simulateLocation(location);
    }

    private MyskiActivityMyski trackAClimbAndTwoDescents() {
        MyskiActivityMyski screen = AppTestSupport.start(MyskiActivityMyski.class);
        touch(screen.findViewById(R.id.myski_chrono_play));
        // The altitude changes are +100, −200, −100, +50 and −150. This gives two descents
        // (1100→800 and 850→700) and 200+100+150 = 450 m of descent.
        double[] altitudes = {1000, 1100, 900, 800, 850, 700};
        for (int i = 0; i < altitudes.length; i++) {
            fix(i, altitudes[i]);
        }
        AppTestSupport.settle();
        return screen;
    }

    private static void choose(MyskiActivityMyski screen, int position) {
        // Pressing stop comes first. The action list is read after it, and the click lands on that
        // list.
        touch(screen.findViewById(R.id.myski_main_btn_stop));
        ListView choices = screen.findViewById(R.id.myski_main_lst_actions_user_on_stop);
        choices.performItemClick(choices.getAdapter().getView(position, null, choices), position, choices.getAdapter().getItemId(position));
    }

    @Test
    public void fixesGiveDistanceDeniveleAndDescentsThenSaveLeavesARouteThatStatsStores() {
        AppTestSupport.loggedIn(app, 1, "anne", "roux", 1001);
        MyskiActivityMyski screen = trackAClimbAndTwoDescents();
        // The altitude shown is that of the last fix, 700 m.
        assertEquals("700 m", text(screen, R.id.myski_mesures_txt_altitude));
        // Five steps of 0.001° latitude are about 5 × 111.2 m ≈ 556 m, shown as 0.56 km.
        assertEquals("0.56 km", text(screen, R.id.myski_mesures_txt_distance));
        assertEquals("2", text(screen, R.id.myski_mesures_txt_descents));
        assertEquals(R.drawable.myski_cpt_quatre,
                Shadows.shadowOf(screen.findViewById(R.id.myski_chrono_digit_3).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.myski_cpt_cinq,
                Shadows.shadowOf(screen.findViewById(R.id.myski_chrono_digit_4).getBackground()).getCreatedFromResId());

        choose(screen, 0);
        assertNotNull(app.parcoursEnAttente);
        // 450 is the sum of the three drops worked out for the altitude table, so only descent
        // counts toward the dénivelé.
        assertEquals(450, app.parcoursEnAttente.getDenivele(), 0.5);
        Intent stats = AppTestSupport.next(screen);
        assertEquals(MySkiActivityStats.class.getName(), stats.getComponent().getClassName());
        AppTestSupport.start(MySkiActivityStats.class, stats);
        ParcoursBDD parcours = new ParcoursBDD(app);
        parcours.openRead();
        assertEquals(3, parcours.get().size());
        parcours.close();
    }

    /** Enregistrer, then Stats as the app opens it: the day's route that Stats shows, stores and uploads. */
    private static BaseMetierParcours saveThroughStats(MyskiActivityMyski screen) {
        choose(screen, 0);
        MySkiActivityStats stats = AppTestSupport.start(MySkiActivityStats.class, AppTestSupport.next(screen));
        // The intent that Stats starts carries the route as the serializable extra "parcours". The
        // cast throws if it holds another type.
        return (BaseMetierParcours) AppTestSupport.next(stats).getSerializableExtra("parcours");
    }

    @Test
    public void savingOneTrackingTwiceOnADayGivesThatTrackingsTotals() {
        AppTestSupport.loggedIn(app, 1, "anne", "roux", 1001);
        // The first tracking is saved with its 450 m. The second tracking continues from step 6,
        // so its fixes do not repeat earlier positions.
        assertEquals(450, saveThroughStats(trackAClimbAndTwoDescents()).getDenivele(), 0.5);
        MyskiActivityMyski again = AppTestSupport.start(MyskiActivityMyski.class);
        touch(again.findViewById(R.id.myski_chrono_play));
        fix(6, 750);
        // 750→600 adds one 150 m descent. The day's route then totals 450+150 = 600 m and 2+1 = 3
        // descents.
        fix(7, 600);
        AppTestSupport.settle();
        BaseMetierParcours jour = saveThroughStats(again);
        assertEquals(600, jour.getDenivele(), 0.5);
        assertEquals(3, jour.getNbDescentes());
        // The route's distance is in kilometres and equals the tracked distance in metres divided
        // by 1000.
        assertEquals(app.myskiData.getDistance() / 1000, jour.getDistance(), 1e-9);
    }

    @Test
    public void loggingInFromTheStopListOffersSaveOnReturn() {
        // No skier is logged in here, and the login screen sends its form to the back-office
        // address read from this property.
        BaseCommonConfig.IP_BACKOFFICE_SKIPLUS = System.getProperty("skiplus.backoffice");
        // The controller is kept so the tracking screen can be paused and resumed once the login
        // is done.
        ActivityController<MyskiActivityMyski> tracking = Robolectric.buildActivity(MyskiActivityMyski.class).setup();
        MyskiActivityMyski screen = tracking.get();
        touch(screen.findViewById(R.id.myski_main_btn_stop));
        ListView choices = screen.findViewById(R.id.myski_main_lst_actions_user_on_stop);
        // With no one logged in, the first stop choice is the login entry.
        assertEquals(app.getString(R.string.myski_login_skiplus), choices.getAdapter().getItem(0).toString());
        choose(screen, 0);
        BaseActivityMyskiLogin login = AppTestSupport.start(BaseActivityMyskiLogin.class, AppTestSupport.next(screen));
        ((EditText) login.findViewById(R.id.base_myski_login_inputEmail)).setText("anne@ski.example");
        ((EditText) login.findViewById(R.id.base_myski_login_inputMdp)).setText("piste");
        login.findViewById(R.id.base_myski_login_btnLogin).performClick();
        AppTestSupport.settle();
        // After the pause and resume, the same list shows the save entry in first place.
        tracking.pause().resume();
        assertEquals(app.getString(R.string.myski_save_data), choices.getAdapter().getItem(0).toString());
    }

    @Test
    public void clearLeavesNoRoute() {
        AppTestSupport.loggedIn(app, 1, "anne", "roux", 1001);
        MyskiActivityMyski screen = trackAClimbAndTwoDescents();
        // Choice 1 drops the pending route and resets the dénivelé, yet still leads to the Stats
        // screen.
        choose(screen, 1);
        assertNull(app.parcoursEnAttente);
        assertEquals(0, app.myskiData.getDenivele(), 0);
        assertEquals(MySkiActivityStats.class.getName(), AppTestSupport.next(screen).getComponent().getClassName());
    }

    @Test
    public void usUnitsLabelTheMeasures() {
        // With US units and no fix yet, each measure shows 0 with its imperial unit.
        BaseCommonConfig.USA = 1;
        MyskiActivityMyski screen = AppTestSupport.start(MyskiActivityMyski.class);
        assertEquals("0 ft", text(screen, R.id.myski_mesures_txt_altitude));
        assertEquals("0.00 mi", text(screen, R.id.myski_mesures_txt_distance));
        assertEquals("0 mph", text(screen, R.id.myski_mesures_txt_maxspeed));
    }
}
