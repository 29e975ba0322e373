/*
 * Shows one category's items of a DataHub feed in a list, with pull to refresh.
 * configureSwipeRefreshLayout sets up the adapter and listeners, then loads the feed from the
 * configuration's data URL. onDataRetrieved keeps the non-category items listed under this
 * category and hands them to the adapter. The views, configuration, category list and category
 * must be set before configureSwipeRefreshLayout runs.
 */
package fr.zenberel.modules.datahub.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

import fr.zenberel.modules.common.AbstractModuleFragment;
import fr.zenberel.modules.common.cache.ApiCache;
import fr.zenberel.modules.common.cache.CacheStrategy;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.DataHubManager;
import fr.zenberel.modules.datahub.core.model.Category;
import fr.zenberel.modules.datahub.core.model.Configuration;
import fr.zenberel.modules.datahub.core.model.Feed;
import fr.zenberel.modules.datahub.core.model.Item;
import fr.zenberel.modules.datahub.ui.renderer.ToolBarWrapperRenderer;

/**
 * A page of the DataHub screen: the feed's items listed under its category, pull to refresh,
 * and the banner that asks to turn notifications on.
 */
public class DataHubCategoryFragment extends AbstractModuleFragment implements ApiCache.Callback<Feed> {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipe;
    View notificationBanner;
    View notificationButton;
    View notificationCloseButton;

    /**
     * The whole category list goes to the adapter along with this page's category.
     */
    Configuration configuration;
    ArrayList<Category> categories;
    Category category;

    private DataHubItemAdapter adapter;
    private final DataHubManager manager = new DataHubManager();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lp_datahub_category, container, false);
    }

    void configureSwipeRefreshLayout() {
        manager.setSourceId(sourceId);
        adapter = new DataHubItemAdapter(sourceId);
        // Both listeners just redraw the list, so a favourite or like change made in a row shows
        // at once.
        adapter.setConfiguration(configuration, categories, category, new ToolBarWrapperRenderer.ItemUpdateListener() {
            @Override
            public void onFavoriteUpdated(String categoryId, Item item) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLikesUpdated(String categoryId, Item item) {
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
        // A pull bypasses the cache. Either callback stops the spinner.
        swipe.setOnRefreshListener(() -> load(CacheStrategy.NO_CACHE));

        boolean notificationsOff = !NotificationManagerCompat.from(swipe.getContext()).areNotificationsEnabled();
        // Shown only while notifications are off for the app and the banner has not been closed.
        // DISPLAY_BANNER is a static flag, so closing the banner on one page keeps it hidden on
        // pages set up afterwards.
        notificationBanner.setVisibility(NotificationBanner.DISPLAY_BANNER && notificationsOff ? View.VISIBLE : View.GONE);
        // Opens the system notification settings for this app's package.
        notificationButton.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, v.getContext().getPackageName())));
        notificationCloseButton.setOnClickListener(v -> {
            NotificationBanner.DISPLAY_BANNER = false;
            notificationBanner.setVisibility(View.GONE);
        });
        // The first load lets the cache answer, unlike a pull.
        load(CacheStrategy.ASYNC_IF_NEEDED);
    }

    private void load(int cacheStrategy) {
        // Without a configuration or data URL no request is made and neither callback runs.
        if (configuration != null && configuration.getDataUrl() != null) {
            manager.getFeed(cacheStrategy, configuration.getDataUrl(), this);
        }
    }

    @Override
    public void onDataRetrieved(Feed feed, DateTime expirationDate, boolean isFromCache, Exception e) {
        List<Item> items = new ArrayList<>();
        if (feed.getFeed() != null) {
            for (Item item : feed.getFeed()) {
                // An item is kept when it is not a category and its category ids include this
                // page's id. For instance, an item with categories ["a","b"] shows on pages a and
                // b.
                if (!(item instanceof Category) && item.getCategories() != null && item.getCategories().contains(category.getId())) {
                    items.add(item);
                }
            }
        }
        // The null checks cover a callback that arrives when the adapter or views are not set.
        if (adapter != null) {
            adapter.setItems(items);
        }
        if (swipe != null) {
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onDataNotRetrieved(Exception e) {
        if (swipe != null) {
            swipe.setRefreshing(false);
            // The exception's message is inserted into the common error string.
            showToast(getString(R.string.lp_common_error, e.getMessage()), android.widget.Toast.LENGTH_SHORT);
        }
    }

    /** Shown again (the page became the selected one): its items are redrawn. */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
