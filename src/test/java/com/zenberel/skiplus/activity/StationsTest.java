/*
 * Robolectric tests of the station list and the station screen. Before each test the GPS provider
 * is enabled with a last known fix, and a skier is logged in. Each test starts
 * MyskiActivityStations through AppTestSupport and reads the station names back from the list
 * adapter in display order. A station is opened by clicking its row and starting the intent that
 * click produced. The tests share the application object and read or clear its myskiStations and
 * myskiSkieurData fields. The last test points the static back-office address at a local HTTP
 * server and restores it from the skiplus.backoffice system property afterwards.
 */
package com.zenberel.skiplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.metier.BaseMetierStation;
import com.zenberel.skiplus.AppTestSupport;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.StarterActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StationsTest {

    /**
     * The cast throws ClassCastException if the Robolectric application is not a BaseApplication.
     */
    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

    @Before
    public void skierNearLesCretes() {
        // The provider is enabled before the fix is stored, so the screens see GPS as available
        // and get a last known location. The nearest-first order expected below is measured from
        // this point.
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(45.90);
        here.setLongitude(6.87);
        Shadows.shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        AppTestSupport.loggedIn(app, 1, "anne", "roux", 1001);
    }

    /**
     * Returns the names in adapter order, which is the order the screen shows. Every adapter item
     * must be a BaseMetierStation, or the cast throws.
     */
    private static List<String> names(MyskiActivityStations screen) {
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.skiplus_stations_liste)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((BaseMetierStation) adapter.getItem(i)).getNom());
        }
        return names;
    }

    private MyskiActivityStation open(MyskiActivityStations screen, String name) {
        ListView list = screen.findViewById(R.id.skiplus_stations_liste);
        // The name must be in the list. indexOf returns -1 for an absent name, and getView would
        // then be asked for position -1.
        int position = names(screen).indexOf(name);
        // The row position is passed as both the position and the item id of the click.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent station = AppTestSupport.next(screen);
        return AppTestSupport.start(MyskiActivityStation.class, station);
    }

    /**
     * The id must name a TextView in the screen's layout.
     */
    private static String text(MyskiActivityStation screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void stationsComeNearestFirstAndSearchKeepsMatchingNames() {
        MyskiActivityStations screen = AppTestSupport.start(MyskiActivityStations.class);
        assertEquals(List.of("Les Crêtes", "Val Blanc", "Pic Vert", "Snow Ridge"), names(screen));
        ((EditText) screen.findViewById(R.id.skiplus_station_rec)).setText("VAL");
        assertEquals(List.of("Val Blanc"), names(screen));
    }

    @Test
    public void aFavouriteIsKeptAcrossARestart() {
        // Opens "Pic Vert", then toggles it as a favourite. The button label switching to the
        // remove text shows that the toggle took effect.
        MyskiActivityStation station = open(AppTestSupport.start(MyskiActivityStations.class), "Pic Vert");
        station.findViewById(R.id.skiplus_station_favoris).performClick();
        assertEquals(app.getString(R.string.skiplus_station_remove_favoris), text(station, R.id.skiplus_station_favoris));

        // Both cached fields are cleared, so StarterActivity has to rebuild them. Without this the
        // list could reuse in-memory state, and the test would not show that the favourite was
        // stored.
        app.myskiStations = null;
        app.myskiSkieurData = null;
        AppTestSupport.start(StarterActivity.class);
        MyskiActivityStations stations = AppTestSupport.start(MyskiActivityStations.class);
        // On the list screen, the favourites button narrows the list to favourites only.
        stations.findViewById(R.id.skiplus_station_favoris).performClick();
        assertEquals(List.of("Pic Vert"), names(stations));
    }

    @Test
    public void aStationShowsTheServersWeather() {
        MyskiActivityStation station = open(AppTestSupport.start(MyskiActivityStations.class), "Val Blanc");
        // A station opened from the list carries meteo=true. The texts below are the formatted
        // weather and domain figures for that station.
        assertTrue(station.getIntent().getBooleanExtra("meteo", false));
        assertEquals("Val Blanc", text(station, R.id.skiplus_header_titre));
        assertEquals("-6° C", text(station, R.id.skiplus_station_meteo_haut_piste_text));
        assertEquals("1° C", text(station, R.id.skiplus_station_meteo_bas_piste_text));
        assertEquals("+15 Cm", text(station, R.id.skiplus_station_bulletin_poudreuse_text));
        assertEquals("40/48", text(station, R.id.skiplus_station_domaine_remontees_text));
        assertEquals("70/85", text(station, R.id.skiplus_station_domaine_pistes_text));
    }

    @Test
    public void aStationWithoutPositionComesLastWithNoDistanceAndARowShowsOnlyItsOwnWeather() throws Exception {
        // A station whose "loc" is empty is put straight into the application's map under key 5,
        // before the screen is built from that map.
        app.myskiStations.getListeStations().put(5, new BaseMetierStation(new JSONObject("{\"id\":5,\"nom\":\"Sans GPS\",\"loc\":\"\"}")));
        MyskiActivityStations screen = AppTestSupport.start(MyskiActivityStations.class);
        assertEquals(List.of("Les Crêtes", "Val Blanc", "Pic Vert", "Snow Ridge", "Sans GPS"), names(screen));
        ListView list = screen.findViewById(R.id.skiplus_stations_liste);
        // Row 0 is built fresh and shows the m3 weather image.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(R.drawable.m3, Shadows.shadowOf(((ImageView) row.findViewById(R.id.skiplus_station_item_meteo)).getDrawable()).getCreatedFromResId());
        // The row built for position 0 is passed back in for recycling. The distance of the
        // station without a position is then an empty text.
        row = list.getAdapter().getView(4, row, list);
        assertEquals("", ((TextView) row.findViewById(R.id.skiplus_station_item_distance)).getText().toString());
        // The same recycled row, reused for position 2, ends up with no drawable. That station's
        // weather image is cleared, not left over from row 0.
        row = list.getAdapter().getView(2, row, list);
        assertNull(((ImageView) row.findViewById(R.id.skiplus_station_item_meteo)).getDrawable());
    }

    @Test
    public void aWeatherReplyWithoutStationsLeavesTheListWithoutWeather() throws Exception {
        // Port 0 lets the system choose a free loopback port. A backlog of 0 selects the system
        // default.
        HttpServer backOffice = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        backOffice.createContext("/", exchange -> {
            // A reply that has codeRetour 0 but no station data.
            byte[] reply = "{\"codeRetour\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        backOffice.start();
        try {
            BaseCommonConfig.IP_BACKOFFICE_SKIPLUS = "http://127.0.0.1:" + backOffice.getAddress().getPort() + "/";
            MyskiActivityStations screen = AppTestSupport.start(MyskiActivityStations.class);
            // The four stored stations are still listed. Only the meteo flag stays false.
            assertEquals(4, names(screen).size());
            assertFalse(screen.meteo);
        } finally {
            // The finally block restores the address shared by later tests, even when an assertion
            // fails. If the property is unset, the field becomes null.
            BaseCommonConfig.IP_BACKOFFICE_SKIPLUS = System.getProperty("skiplus.backoffice");
            backOffice.stop(0);
        }
    }
}
