/*
 * Robolectric tests of the weather temperatures in three places: the navigation bar icon, the full
 * screen's day list and a DataHub tile that opens the full screen. Each test starts a
 * ModuleActivity for a source id through host(), switches the unit by writing
 * settingsTemperatureUnit to Hawk, and reads the texts back with text().
 */
package fr.zenberel.modules.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.orhanobut.hawk.Hawk;
import com.zenberel.skiplus.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.zenberel.modules.common.ModuleActivity;
import fr.zenberel.modules.weather.ui.FullWeatherFragment_;

@RunWith(RobolectricTestRunner.class)
public class WeatherModuleTest {

    private static ModuleActivity host(long sourceId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModuleActivity.class).putExtra(ModuleActivity.EXTRA_SOURCE_ID, sourceId);
        return AppTestSupport.start(ModuleActivity.class, intent);
    }

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theBarIconShowsTodaysMaximumInTheChosenUnit() {
        ModuleActivity host = host(101);
        assertEquals("20°", text(host.findViewById(R.id.navigation_bar), R.id.temperature));
        // Within the same activity, the bar shows the new unit only after
        // requestNavigationBarsUpdate.
        Hawk.put("settingsTemperatureUnit", "FAHRENHEIT");
        host.requestNavigationBarsUpdate();
        AppTestSupport.settle();
        assertEquals("69°", text(host.findViewById(R.id.navigation_bar), R.id.temperature));
    }

    @Test
    public void theFullScreenListsTheServersDays() {
        ModuleActivity host = host(201);
        // Each child of days is one day, shown as maximum°/minimum°, e.g. 20°/8° first and 9°/-1°
        // third.
        ViewGroup days = host.findViewById(R.id.days);
        assertEquals(3, days.getChildCount());
        assertEquals("20°/8°", text(days.getChildAt(0), R.id.temperatures));
        assertEquals("9°/-1°", text(days.getChildAt(2), R.id.temperatures));
    }

    /** The DataHub's weather tile: its text, checked against the first day of the full screen it opens. */
    private static String tileOpeningTheFullScreen() {
        ModuleActivity host = host(101);
        ViewPager pager = host.findViewById(fr.zenberel.modules.datahub.R.id.viewPager);
        RecyclerView news = pager.getChildAt(0).findViewById(fr.zenberel.modules.datahub.R.id.recyclerView);
        // Scrolling to the weather row at position 3 gives it a bound holder;
        // findViewHolderForAdapterPosition gives null otherwise.
        news.scrollToPosition(3);
        AppTestSupport.settle();
        RecyclerView.ViewHolder weather = news.findViewHolderForAdapterPosition(3);
        TextView tile = weather.itemView.findViewById(fr.zenberel.modules.datahub.R.id.text);
        ((ViewGroup) tile.getParent()).performClick();
        AppTestSupport.settle();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.module_container) instanceof FullWeatherFragment_);
        ViewGroup days = host.findViewById(R.id.days);
        assertEquals(3, days.getChildCount());
        assertEquals(tile.getText().toString(), text(days.getChildAt(0), R.id.temperatures));
        return tile.getText().toString();
    }

    @Test
    public void aDataHubWeatherItemOpensTheFullScreenWithItsForecastsInTheChosenUnit() {
        assertEquals("20°/8°", tileOpeningTheFullScreen());
        // Each call starts a new host, so no bar update request is needed for the unit to show in
        // the tile and full screen.
        Hawk.put("settingsTemperatureUnit", "FAHRENHEIT");
        assertEquals("69°/47°", tileOpeningTheFullScreen());
    }
}
