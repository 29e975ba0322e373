/*
 * Tests of ModuleActivity and DataHubRepository against the replacement server, whose /hits
 * endpoint returns how many requests a content path has received. Heard records which callbacks
 * fired, so each test can compare callback counts and their cache origin with the server's request
 * counts. Each repository call is followed by AppTestSupport.settle before its callbacks are
 * checked.
 */
package fr.zenberel.modules.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.zenberel.skiplus.AppTestSupport;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import fr.zenberel.modules.common.cache.ApiCache;
import fr.zenberel.modules.common.cache.CacheStrategy;
import fr.zenberel.modules.datahub.core.model.Configuration;
import fr.zenberel.modules.datahub.core.rest.DataHubRepository;
import fr.zenberel.modules.weather.ui.FullWeatherFragment_;

@RunWith(RobolectricTestRunner.class)
public class ModuleHostTest {

    /** Records what a callback heard. */
    static class Heard<T> implements ApiCache.Callback<T> {
        /**
         * Holds one entry per onDataRetrieved call. An empty list means no data arrived, and two
         * entries mean the data arrived twice.
         */
        final List<Boolean> fromCache = new ArrayList<>();
        /**
         * Keeps the exception from the last onDataNotRetrieved call, and stays null if that
         * callback never fires.
         */
        Exception error;

        @Override
        public void onDataRetrieved(T data, DateTime expirationDate, boolean isFromCache, Exception e) {
            fromCache.add(isFromCache);
        }

        @Override
        public void onDataNotRetrieved(Exception e) {
            error = e;
        }
    }

    /** The replacement server's count of requests for a path of the content API. */
    static int hits(String path) throws Exception {
        String root = System.getProperty("zenberel.root.url");
        // The root URL ends in "/api". Cutting those four characters gives the server base, so a
        // root of base+"/api" queries base+"/hits?path=moduledatahub/101". A null property or a
        // non-numeric body throws.
        try (InputStream in = new URL(root.substring(0, root.length() - "/api".length()) + "/hits?path=" + path).openStream()) {
            return Integer.parseInt(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void theHostOpensTheModuleOfASourceThroughItsFactory() {
        // Source id 201 is expected to open the weather fragment, titled "Météo", with two
        // navigation bar entries.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModuleActivity.class).putExtra(ModuleActivity.EXTRA_SOURCE_ID, 201L);
        ModuleActivity host = AppTestSupport.start(ModuleActivity.class, intent);
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.module_container) instanceof FullWeatherFragment_);
        assertEquals("Météo", host.getTitle().toString());
        assertEquals(2, ((ViewGroup) host.findViewById(R.id.navigation_bar)).getChildCount());
    }

    @Test
    public void aFreshCachedAnswerIsServedWithoutASecondRequest() throws Exception {
        // The count taken before makes the check hold whatever earlier tests requested from the
        // shared server.
        int before = hits("moduledatahub/101");
        DataHubRepository repository = new DataHubRepository();
        Heard<Configuration> first = new Heard<>();
        repository.getConfiguration(101, CacheStrategy.ASYNC_IF_NEEDED, first);
        AppTestSupport.settle();
        Heard<Configuration> second = new Heard<>();
        repository.getConfiguration(101, CacheStrategy.ASYNC_IF_NEEDED, second);
        AppTestSupport.settle();
        assertEquals(List.of(false), first.fromCache);
        // The second ASYNC_IF_NEEDED call is answered once, from the cache, and only one request
        // reaches the server.
        assertEquals(List.of(true), second.fromCache);
        assertEquals(before + 1, hits("moduledatahub/101"));

        Heard<Configuration> again = new Heard<>();
        // NO_CACHE goes to the server even though a fresh answer is cached, so the request count
        // rises to before+2.
        repository.getConfiguration(101, CacheStrategy.NO_CACHE, again);
        AppTestSupport.settle();
        assertEquals(List.of(false), again.fromCache);
        assertEquals(before + 2, hits("moduledatahub/101"));
    }

    @Test
    public void aServerErrorReachesOnDataNotRetrieved() {
        Heard<Configuration> heard = new Heard<>();
        // Id 999 is expected to make the server fail. Only onDataNotRetrieved then fires.
        new DataHubRepository().getConfiguration(999, CacheStrategy.ASYNC_IF_NEEDED, heard);
        AppTestSupport.settle();
        assertNotNull(heard.error);
        assertTrue(heard.fromCache.isEmpty());
    }
}
