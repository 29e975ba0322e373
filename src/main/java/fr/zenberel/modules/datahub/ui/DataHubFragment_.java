/*
 * Extends DataHubFragment with AndroidAnnotations plumbing. A builder packs launch parameters into
 * an arguments Bundle that onCreate copies into the base fields, and onCreateView falls back to
 * inflating the module's own layout. Once the view exists, the tab layout, pager and store views
 * are bound and afterViews starts loading. The viewDestroyed_ flag is false only between
 * onCreateView and onDestroyView. It gates the UI methods and both data callbacks so they run on
 * the main thread and only while a view exists. Calls from other threads are posted there and
 * checked again when they run.
 */
package fr.zenberel.modules.datahub.ui;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fr.zenberel.modules.common.LocalizedString;
import fr.zenberel.modules.common.model.item.Action;
import fr.zenberel.modules.common.model.item.BaseItem;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.model.Configuration;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.joda.time.DateTime;

@SuppressWarnings("StatementWithEmptyBody")
public final class DataHubFragment_
    extends DataHubFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Keys shared by FragmentBuilder_ and injectFragmentArguments_; both sides must use the same
     * constant for a value to arrive.
     */
    public static final String MODULE_MESSAGE_ARG = "moduleFragmentArg";
    public static final String TOP_IMAGE_ARG = "moduleTopImage";
    public static final String OVERRIDE_TITLE_ARG = "moduleTitleArg";
    public static final String SOURCE_ID_ARG = "sourceIdArg";
    public static final String IS_CUSTOMIZABLE_ARG = "customizable";
    public static final String ANALYTICS_ARG = "analytics";
    public static final String THEME_ID_ARG = "themeId";
    /**
     * Receives this fragment's registration in onCreate and, from onViewCreated, calls
     * onViewChanged, which in turn runs afterViews.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed bean map; getBean returns null for an absent class, and putBean replaces any
     * earlier bean of that class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    /**
     * Starts true, so gated calls made before the first onCreateView are skipped.
     */
    private volatile boolean viewDestroyed_ = true;
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier for the duration of init_ and super.onCreate, then
        // restores the previous one so registrations elsewhere are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are injected before super.onCreate, so the base onCreate already sees sourceId
        // and the other fields.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static DataHubFragment_.FragmentBuilder_ builder() {
        return new DataHubFragment_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((this.contentView_) == null?null:((T) this.contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When the base class supplies no view, the module layout is inflated here without
        // attaching it, since the fragment manager adds the returned view to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.lp_datahub, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root and the bound views so nothing points into the destroyed hierarchy; the
        // flag then makes pending posted callbacks, such as a configuration result arriving late,
        // do nothing.
        this.contentView_ = null;
        this.tabLayout = null;
        this.viewPager = null;
        this.storeButton = null;
        this.storeButtonLabel = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base onViewCreated; onViewChanged binds the views and then calls
        // afterViews, so afterViews runs on each view creation with its view fields looked up.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An ID missing from the layout leaves the matching field null; afterViews dereferences
        // tabLayout and viewPager, so those two must exist.
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabLayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        storeButton = ((View) hasViews.internalFindViewById(R.id.button_store));
        storeButtonLabel = ((AppCompatTextView) hasViews.internalFindViewById(R.id.label_store));
        afterViews();
    }

    private void injectFragmentArguments_() {
        // Only keys present in the Bundle overwrite the base fields; a missing Bundle leaves them
        // all as they were.
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(SOURCE_ID_ARG)) {
                sourceId = args_.getLong(SOURCE_ID_ARG);
            }
            if (args_.containsKey(OVERRIDE_TITLE_ARG)) {
                overrideTitle = args_.getString(OVERRIDE_TITLE_ARG);
            }
            if (args_.containsKey(TOP_IMAGE_ARG)) {
                topImage = args_.getString(TOP_IMAGE_ARG);
            }
            if (args_.containsKey(MODULE_MESSAGE_ARG)) {
                moduleMessage = ((LocalizedString) args_.getParcelable(MODULE_MESSAGE_ARG));
            }
            if (args_.containsKey(IS_CUSTOMIZABLE_ARG)) {
                isCustomizable = args_.getBoolean(IS_CUSTOMIZABLE_ARG);
            }
            if (args_.containsKey(ANALYTICS_ARG)) {
                analytics = args_.getString(ANALYTICS_ARG);
            }
            if (args_.containsKey(THEME_ID_ARG)) {
                themeId = args_.getInt(THEME_ID_ARG);
            }
        }
    }

    @Override
    protected void setLoadingState(final boolean loadingState) {
        // Main-thread calls run at once while a view exists; calls from other threads are posted
        // with no delay and check the view again when they run.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.setLoadingState(loadingState);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        DataHubFragment_.super.setLoadingState(loadingState);
                    }
                }

            }, 0);
        }
    }

    @Override
    protected void showToast(final String message, final int time) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.showToast(message, time);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        DataHubFragment_.super.showToast(message, time);
                    }
                }

            }, 0);
        }
    }

    @Override
    public void redirectDataModel(final BaseItem item, final int liveStatus, final Action action) {
        // Same gate again: a redirect requested once the view is destroyed is dropped, not kept
        // for a later view.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.redirectDataModel(item, liveStatus, action);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        DataHubFragment_.super.redirectDataModel(item, liveStatus, action);
                    }
                }

            }, 0);
        }
    }

    @Override
    public void onDataRetrieved(final Configuration section, final DateTime lastExpirationDate, final boolean isFromCache, final Exception error) {
        // Wraps the configuration callback so the base handler, which touches views, runs on the
        // main thread and never after onDestroyView; a result arriving after the view is gone is
        // discarded and not replayed.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.onDataRetrieved(section, lastExpirationDate, isFromCache, error);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        DataHubFragment_.super.onDataRetrieved(section, lastExpirationDate, isFromCache, error);
                    }
                }

            }, 0);
        }
    }

    @Override
    public void onDataNotRetrieved(final Exception e) {
        // Same gate for failures, so the error state is set only on a live view; feed failures
        // forwarded from the base class come through here too.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.onDataNotRetrieved(e);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        DataHubFragment_.super.onDataNotRetrieved(e);
                    }
                }

            }, 0);
        }
    }


    /**
     * Each setter stores one value under the key injectFragmentArguments_ reads and returns the
     * builder for chaining; build attaches the Bundle to a new DataHubFragment_ typed as its base
     * class.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<DataHubFragment_.FragmentBuilder_, DataHubFragment>
    {


        @Override
        public DataHubFragment build() {
            DataHubFragment_ fragment_ = new DataHubFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public DataHubFragment_.FragmentBuilder_ sourceId(long sourceId) {
            args.putLong(SOURCE_ID_ARG, sourceId);
            return this;
        }

        public DataHubFragment_.FragmentBuilder_ overrideTitle(String overrideTitle) {
            args.putString(OVERRIDE_TITLE_ARG, overrideTitle);
            return this;
        }

        public DataHubFragment_.FragmentBuilder_ topImage(String topImage) {
            args.putString(TOP_IMAGE_ARG, topImage);
            return this;
        }

        public DataHubFragment_.FragmentBuilder_ moduleMessage(LocalizedString moduleMessage) {
            args.putParcelable(MODULE_MESSAGE_ARG, moduleMessage);
            return this;
        }

        public DataHubFragment_.FragmentBuilder_ isCustomizable(boolean isCustomizable) {
            args.putBoolean(IS_CUSTOMIZABLE_ARG, isCustomizable);
            return this;
        }

        public DataHubFragment_.FragmentBuilder_ analytics(String analytics) {
            args.putString(ANALYTICS_ARG, analytics);
            return this;
        }

        public DataHubFragment_.FragmentBuilder_ themeId(int themeId) {
            args.putInt(THEME_ID_ARG, themeId);
            return this;
        }

    }

}
