/*
 * Checks what LmpApplication's start leaves in place under Robolectric. These are the launched
 * flag, the content root URL, Hawk storage, metric temperature, the cache database, the Bugsnag
 * client, a CrashReportingTree planted in Timber, and the launch count. The root URL is expected
 * to equal the zenberel.root.url property, or the fallback given when it is unset.
 */
package fr.zenberel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bugsnag.android.Bugsnag;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.zenberel.modules.common.SettingsManager_;
import fr.zenberel.modules.common.cache.CacheManager;
import fr.zenberel.modules.common.config.ClientConfig;
import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class LmpApplicationTest {

    @Test
    public void startSetsUpTheServicesAndCountsLaunches() {
        LmpApplication app = (LmpApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.appLaunched);
        assertEquals(System.getProperty("zenberel.root.url", "https://cms.resortapp.example/api"),
                ClientConfig.getInstance().rootUrl);
        assertTrue(Hawk.isBuilt());
        assertTrue(SettingsManager_.getInstance_(app).isTemperatureUnitMetric());
        assertNotNull(CacheManager.getInstance().getWritableDatabase());
        assertNotNull(Bugsnag.getClient());
        assertTrue(Timber.forest().stream().anyMatch(tree -> tree instanceof CrashReportingTree));
        // Robolectric ran onCreate once when it built the application, so the count is 1.
        assertEquals(1, app.getLaunchCount());

        // Calling onCreate again raises the count by one, to 2.
        app.onCreate();
        assertEquals(2, app.getLaunchCount());
    }
}
