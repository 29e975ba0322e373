/*
 * Robolectric tests of the DataHub module, each starting a ModuleActivity for a source id through
 * host() and checking what its views show. page() reaches a category's fragment through the
 * ViewPager's adapter. likeCount() reads a row's like count and newItems() reads the bar icon's
 * count. serverLikes() asks the feed repository directly, so the like tests can compare the screen
 * with what the server holds. Each test calls AppTestSupport.settle() after a click or request and
 * before asserting on what it changes.
 */
package fr.zenberel.modules.datahub.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenberel.skiplus.AppTestSupport;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import fr.zenberel.modules.common.ModuleActivity;
import fr.zenberel.modules.common.cache.ApiCache;
import fr.zenberel.modules.common.cache.CacheStrategy;
import fr.zenberel.modules.common.favorite.FavoriteManager;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.DataHubManager;
import fr.zenberel.modules.datahub.core.model.Configuration;
import fr.zenberel.modules.datahub.core.model.Feed;
import fr.zenberel.modules.datahub.core.model.Item;
import fr.zenberel.modules.datahub.core.rest.DataHubRepository;
import fr.zenberel.modules.datahub.ui.holder.ToolBarWrapperViewHolder;
import fr.zenberel.modules.weather.ui.FullWeatherFragment_;

@RunWith(RobolectricTestRunner.class)
public class DataHubTest {

    /**
     * The tests expect 101 to be a DataHub with two categories, 201 a source whose screen holds
     * FullWeatherFragment_, 102 one without data and 999 one answered with 404.
     */
    private static ModuleActivity host(long sourceId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModuleActivity.class).putExtra(ModuleActivity.EXTRA_SOURCE_ID, sourceId);
        return AppTestSupport.start(ModuleActivity.class, intent);
    }

    /**
     * The fragment at a tab position comes from the pager's DataHubCategoryAdapter; for source
     * 101, 0 is the news and 1 the events.
     */
    private static DataHubCategoryFragment page(ModuleActivity host, int position) {
        ViewPager pager = host.findViewById(R.id.viewPager);
        return (DataHubCategoryFragment) ((DataHubCategoryAdapter) pager.getAdapter()).getItem(position);
    }

    /**
     * The row must be laid out, as findViewHolderForAdapterPosition gives null for a position with
     * no bound holder.
     */
    private static String likeCount(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.like_count)).getText().toString();
    }

    /** The likes of an item as the server stores them now. */
    private static int serverLikes(String id) {
        // A one-element array lets the anonymous callback hand back its value; -1 stays if no item
        // has that id or onDataNotRetrieved runs.
        final int[] likes = {-1};
        new DataHubRepository().getFeed("moduledatahub/101/feed", CacheStrategy.NO_CACHE, new ApiCache.Callback<Feed>() {
            @Override
            public void onDataRetrieved(Feed feed, DateTime expirationDate, boolean isFromCache, Exception e) {
                for (Item item : feed.getFeed()) {
                    if (item.getId().equals(id)) {
                        likes[0] = item.getLikes();
                    }
                }
            }

            @Override
            public void onDataNotRetrieved(Exception e) {
            }
        });
        AppTestSupport.settle();
        return likes[0];
    }

    @Test
    public void twoCategoriesGiveTwoTabsAndEachPageItsOwnItems() {
        // The two pages are told apart by the name of their first item.
        ModuleActivity host = host(101);
        assertEquals(2, ((TabLayout) host.findViewById(R.id.tabLayout)).getTabCount());
        assertEquals(View.VISIBLE, host.findViewById(R.id.tabLayout).getVisibility());
        DataHubItemAdapter news = (DataHubItemAdapter) page(host, 0).recyclerView.getAdapter();
        assertEquals(5, news.getItemCount());
        assertEquals("Ouverture du domaine", news.getItem(0).getName());
        DataHubItemAdapter events = (DataHubItemAdapter) page(host, 1).recyclerView.getAdapter();
        assertEquals(5, events.getItemCount());
        assertEquals("Descente aux flambeaux", events.getItem(0).getName());
    }

    @Test
    public void aLikeRaisesTheCountOnTheServerAndOnScreenASecondTapLowersItAndAFavouriteIsKept() {
        // Reading the server first keeps the test independent of n1's current likes; with 12
        // likes, for example, the row shows (12), then (13) after one tap.
        int before = serverLikes("n1");
        ModuleActivity host = host(101);
        RecyclerView list = page(host, 0).recyclerView;
        assertEquals("(" + before + ")", likeCount(list, 0));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.like).performClick();
        AppTestSupport.settle();
        assertEquals("(" + (before + 1) + ")", likeCount(list, 0));
        assertEquals(before + 1, serverLikes("n1"));

        // The second tap undoes the like, so the test leaves n1's server count as it found it.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.like).performClick();
        AppTestSupport.settle();
        assertEquals("(" + before + ")", likeCount(list, 0));
        assertEquals(before, serverLikes("n1"));

        Item item = ((DataHubItemAdapter) list.getAdapter()).getItem(0);
        assertFalse(FavoriteManager.contains(host, item.getBaseItem()));
        // No settle() here: the favourite must be in FavoriteManager as soon as the click returns.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.favoriteBlock).performClick();
        assertTrue(FavoriteManager.contains(host, item.getBaseItem()));
    }

    /** The DataHub icon's count in the host's navigation bar. */
    private static TextView newItems(ModuleActivity host) {
        // Child 0 of the navigation bar is taken as the DataHub icon.
        return ((ViewGroup) host.findViewById(R.id.navigation_bar)).getChildAt(0).findViewById(R.id.count);
    }

    @Test
    public void theBarIconCountsTheItemsDatedAfterTheLastOpening() {
        // With no opening saved, source 201's bar shows 9+; once host(101) has opened the DataHub,
        // the count is hidden.
        assertEquals("9+", newItems(host(201)).getText().toString());
        assertEquals(View.GONE, newItems(host(101)).getVisibility());

        DataHubManager manager = new DataHubManager();
        manager.setSourceId(101);
        // This saved opening date for source 101 leaves exactly one item dated after it, so the
        // bar shows 1.
        manager.saveOpenDate(new DateTime("2026-12-14T00:00:00Z"));
        TextView count = newItems(host(201));
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void aLikeAndItsCountAreSeenAgainAfterReopening() {
        // Each host(101) call starts a new activity, so the like and its count must outlive the
        // first screen.
        int before = serverLikes("n1");
        RecyclerView list = page(host(101), 0).recyclerView;
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.like).performClick();
        AppTestSupport.settle();

        RecyclerView reopened = page(host(101), 0).recyclerView;
        assertEquals("(" + (before + 1) + ")", likeCount(reopened, 0));
        reopened.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.like).performClick();
        AppTestSupport.settle();
        assertEquals("(" + before + ")", likeCount(page(host(101), 0).recyclerView, 0));
        assertEquals(before, serverLikes("n1"));
    }

    @Test
    public void noDataUrlGivesTheEmptyStateAndAServerErrorTheErrorState() {
        ModuleActivity host = host(101);
        host.openFragment(DataHubFragment_.builder().sourceId(102).build());
        AppTestSupport.settle();
        assertEquals(View.VISIBLE, host.findViewById(R.id.state_empty).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.button_store).getVisibility());

        host.openFragment(DataHubFragment_.builder().sourceId(999).build());
        AppTestSupport.settle();
        assertEquals(View.VISIBLE, host.findViewById(R.id.state_error).getVisibility());
        assertTrue(((TextView) host.findViewById(R.id.state_error)).getText().toString().contains("404"));
    }

    @Test
    public void leavingTheNewsBeforeTheirFeedArrivesShowsTheNextModule() {
        ModuleActivity host = host(101);
        DataHubFragment news = (DataHubFragment) host.getSupportFragmentManager().findFragmentById(R.id.module_container);
        // The configuration is fetched by hand so the test can act between the feed request and
        // its answer: the fragment gets the configuration, then source 201 replaces it.
        news.manager.getConfiguration(CacheStrategy.ASYNC_IF_NEEDED, new ApiCache.Callback<Configuration>() {
            @Override
            public void onDataRetrieved(Configuration configuration, DateTime expirationDate, boolean isFromCache, Exception e) {
                news.onDataRetrieved(configuration, expirationDate, isFromCache, e); // asks for the feed
                host.openSource(201);
                // The news fragment is replaced before the test settles and the feed answer can
                // arrive.
                host.getSupportFragmentManager().executePendingTransactions();
            }

            @Override
            public void onDataNotRetrieved(Exception e) {
            }
        });
        AppTestSupport.settle();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.module_container) instanceof FullWeatherFragment_);
    }

    /** The events' video (position 2) bound to a row of its own. */
    private static WebView boundVideo(RecyclerView events) {
        // Calling createViewHolder and bindViewHolder outside the list's layout gives a new row
        // and WebView on each call; the cast needs position 2's view type to make a
        // ToolBarWrapperViewHolder.
        RecyclerView.Adapter adapter = events.getAdapter();
        ToolBarWrapperViewHolder row = (ToolBarWrapperViewHolder) adapter.createViewHolder(events, adapter.getItemViewType(2));
        adapter.bindViewHolder(row, 2);
        return row.container.findViewById(R.id.webView);
    }

    @Test
    public void aVideoLoadErrorHidesOnlyThatVideo() {
        RecyclerView events = page(host(101), 1).recyclerView;
        WebView failing = boundVideo(events);
        WebView loaded = boundVideo(events);
        WebViewClient client = Shadows.shadowOf(failing).getWebViewClient();
        // The error comes before onPageFinished, as in a failed load, and the client must accept a
        // null request and error.
        client.onReceivedError(failing, null, null);
        client.onPageFinished(failing, "");
        Shadows.shadowOf(loaded).getWebViewClient().onPageFinished(loaded, "");
        assertEquals(View.GONE, failing.getVisibility());
        assertEquals(View.VISIBLE, loaded.getVisibility());
    }
}
