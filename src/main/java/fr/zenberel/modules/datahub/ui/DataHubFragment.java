/*
 * Shows data-hub categories as tabs over a pager. After the views are bound, afterViews sets up
 * the manager, pager, adapter and tabs and starts loading the configuration. onDataRetrieved then
 * fetches the feed named by the configuration, keeps its Category items, and hands them to the
 * adapter with the configuration. A UIStateDelegate switches between loading, data, empty and
 * error states, and currentPage survives recreation through the saved instance state.
 */
package fr.zenberel.modules.datahub.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fr.zenberel.modules.common.AbstractModuleFragment;
import fr.zenberel.modules.common.cache.ApiCache;
import fr.zenberel.modules.common.cache.CacheStrategy;
import fr.zenberel.modules.common.ui.UIStateDelegate;
import fr.zenberel.modules.common.utils.CollectionUtils;
import fr.zenberel.modules.common.utils.IntentUtils;
import fr.zenberel.modules.common.utils.StringUtils;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.DataHubManager;
import fr.zenberel.modules.datahub.core.model.Category;
import fr.zenberel.modules.datahub.core.model.Configuration;
import fr.zenberel.modules.datahub.core.model.Feed;
import fr.zenberel.modules.datahub.core.model.Item;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class DataHubFragment
    extends AbstractModuleFragment
    implements ApiCache.Callback<Configuration>
{

    private static final String
        CURRENT_PAGE = "CURRENT_PAGE";

    DataHubManager manager;

    /**
     * The view fields are never assigned in this class; tabLayout and viewPager must be set before
     * afterViews runs, since it dereferences both.
     */
    TabLayout tabLayout;

    ViewPager viewPager;

    View storeButton;

    AppCompatTextView storeButtonLabel;

    // Member variables
    private DataHubCategoryAdapter adapter;
    /**
     * Index of the selected page; 0 is already the pager's first page, so only larger values are
     * restored once data arrives.
     */
    private int currentPage = 0;

    private UIStateDelegate stateDelegate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    void afterViews() {
        // Each view creation makes a fresh manager bound to this fragment's source id and records
        // the current time as the open date.
        manager = new DataHubManager();
        manager.setSourceId(getSourceId());
        manager.saveOpenDate(DateTime.now());

        requestNavigationBarsUpdate();

        // Must exist before load(), which sets the loading state through it.
        stateDelegate = new UIStateDelegate(getView(), R.id.viewPager);

        // With this call TabLayout follows the pager's adapter, so the adapter set a few lines
        // below fills the tabs.
        tabLayout.setupWithViewPager(viewPager);

        adapter = new DataHubCategoryAdapter(getChildFragmentManager(), sourceId);
        // Started before the adapter is attached; the result comes back through onDataRetrieved or
        // onDataNotRetrieved.
        load();

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // SKIP
            }

            @Override
            public void onPageSelected(int position) {
                // Kept so onSaveInstanceState can store it and a later data load can restore it.
                currentPage = position;
                adapter.getItem(position).onResume();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // SKIP
            }
        });

        // Hides the tab strip when the adapter has at most one page; onDataRetrieved sets the
        // visibility again once categories arrive.
        tabLayout.setVisibility((adapter.getCount() <= 1) ? View.GONE : View.VISIBLE);
    }

    private void load() {
        stateDelegate.setState(UIStateDelegate.UIState.LOADING);
        manager.getConfiguration(CacheStrategy.ASYNC_IF_NEEDED, this);
    }

    @Override
    public void onDataRetrieved(@NonNull final Configuration configuration, @Nullable DateTime expirationDate, boolean isFromCache, Exception e) {

        // When the flag is on, the button is shown and opens the store page of a fixed package.
        if (configuration.isEnableHeadband()) {
            storeButton.setVisibility(View.VISIBLE);
            storeButton.setOnClickListener(v -> {
                IntentUtils.launchPlayStore(getContext(), "com.zenberel.city.wall");
            });
        }

        if (StringUtils.hasLength(configuration.getDataUrl())) {
            manager.getFeed(CacheStrategy.ASYNC_IF_NEEDED, configuration.getDataUrl(), new ApiCache.Callback<Feed>() {
                @Override
                public void onDataRetrieved(@NonNull final Feed feed, @Nullable DateTime expirationDate, boolean isFromCache, Exception e) {
                    // Keeps only Category entries, in feed order. For example, a feed of a
                    // Category, another item and a Category yields two categories, so the tabs
                    // show; a null feed list yields none and leads to the empty state.
                    final ArrayList<Category> categories = new ArrayList<>();
                    if (feed.getFeed() != null) {
                        for (final Item item : feed.getFeed()) {
                            if (item instanceof Category) {
                                categories.add((Category) item);
                            }
                        }
                    }

                    // The feed callback has no thread wrapper of its own, so the adapter and view
                    // changes are posted to the UI thread, and dropped once the view is gone.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() == null) {
                                return;
                            }
                            if (CollectionUtils.hasItems(categories)) {
                                adapter.setCategoriesAndConfiguration(categories, configuration);

                                // Restore current page
                                if (currentPage > 0) {
                                    viewPager.setCurrentItem(currentPage, false);
                                }

                                stateDelegate.setState(UIStateDelegate.UIState.DATA);
                                // One category hides the tabs; two or more show them.
                                tabLayout.setVisibility(categories.size() == 1 ? View.GONE : View.VISIBLE);
                            } else {
                                stateDelegate.setState(UIStateDelegate.UIState.EMPTY);
                                tabLayout.setVisibility(View.GONE);
                            }
                        }
                    });


                }

                @Override
                public void onDataNotRetrieved(Exception e) {
                    // Routed through the fragment's own method, so a subclass override of
                    // onDataNotRetrieved also handles feed failures.
                    DataHubFragment.this.onDataNotRetrieved(e);
                }
            });
        } else {
            // No data URL means nothing to show, so the empty state is set without any feed
            // request.
            stateDelegate.setState(UIStateDelegate.UIState.EMPTY);
        }
    }

    @Override
    public void onDataNotRetrieved(Exception e) {
        stateDelegate.error(e);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onViewStateRestored, which falls back to 0 when the key is absent.
        outState.putInt(CURRENT_PAGE, currentPage);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt(CURRENT_PAGE, 0);
        }
    }

}
