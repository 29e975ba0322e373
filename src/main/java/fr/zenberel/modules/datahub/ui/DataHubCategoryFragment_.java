/*
 * Extends DataHubCategoryFragment with AndroidAnnotations plumbing. A builder packs launch
 * parameters into an arguments Bundle, and onCreate copies them back into the base class's fields.
 * Once the view is created, the layout's views are looked up by ID and swipe-to-refresh is
 * configured. The viewDestroyed_ flag is false only between onCreateView and onDestroyView. It
 * gates three UI methods so they run on the main thread and only while a view exists. Calls from
 * other threads are posted to the main thread and check the flag again when they run.
 */
package fr.zenberel.modules.datahub.ui;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fr.zenberel.modules.common.LocalizedString;
import fr.zenberel.modules.common.model.item.Action;
import fr.zenberel.modules.common.model.item.BaseItem;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.model.Category;
import fr.zenberel.modules.datahub.core.model.Configuration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("StatementWithEmptyBody")
public final class DataHubCategoryFragment_
    extends DataHubCategoryFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Bundle keys shared by FragmentBuilder_ and injectFragmentArguments_; a value stored under
     * one key is read back only because both sides use the same constant.
     */
    public static final String MODULE_MESSAGE_ARG = "moduleFragmentArg";
    public static final String TOP_IMAGE_ARG = "moduleTopImage";
    public static final String OVERRIDE_TITLE_ARG = "moduleTitleArg";
    public static final String SOURCE_ID_ARG = "sourceIdArg";
    public static final String IS_CUSTOMIZABLE_ARG = "customizable";
    public static final String ANALYTICS_ARG = "analytics";
    public static final String THEME_ID_ARG = "themeId";
    public static final String CONFIGURATION_ARG = "configuration";
    public static final String CATEGORIES_ARG = "categories";
    public static final String CATEGORY_ARG = "category";
    /**
     * Receives this fragment's registration during onCreate and, from onViewCreated, calls
     * onViewChanged with this fragment as the view source.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-instance bean registry keyed by class: putBean on a class already present replaces its
     * bean, and getBean returns null for a class never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    /**
     * Starts true, so gated UI calls made before the first onCreateView are skipped.
     */
    private volatile boolean viewDestroyed_ = true;
    /**
     * Root returned by the base onCreateView; internalFindViewById searches only under it and
     * returns null while it is null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one so the registration in init_ lands on it,
        // then puts the previous notifier back after super.onCreate so registrations elsewhere are
        // untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the argument fields are already filled when the base
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static DataHubCategoryFragment_.FragmentBuilder_ builder() {
        return new DataHubCategoryFragment_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked, so asking for the wrong view type fails with a
        // ClassCastException at the caller's assignment, not here.
        return ((this.contentView_) == null?null:((T) this.contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root and every bound view so the fragment keeps no references into the
        // destroyed hierarchy; the flag below then makes UI tasks already posted to the main
        // thread do nothing when they run.
        this.contentView_ = null;
        this.recyclerView = null;
        this.swipe = null;
        this.notificationBanner = null;
        this.notificationButton = null;
        this.notificationCloseButton = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier installed in onCreate, so this fragment's own onViewChanged
        // is called from onViewCreated.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base onViewCreated; this is where onViewChanged binds the views and
        // configures swipe-to-refresh, on every view creation.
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
        // Each view is looked up by ID under contentView_; an ID missing from the layout leaves
        // its field null.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        swipe = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe));
        notificationBanner = ((View) hasViews.internalFindViewById(R.id.banner_notification));
        notificationButton = ((View) hasViews.internalFindViewById(R.id.button_activate));
        notificationCloseButton = ((View) hasViews.internalFindViewById(R.id.button_close));
        configureSwipeRefreshLayout();
    }

    private void injectFragmentArguments_() {
        // Copies only keys that are present, so a field whose key was never set through the
        // builder keeps its existing value; with no arguments Bundle nothing changes.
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
            if (args_.containsKey(CONFIGURATION_ARG)) {
                // The three model values travel as Serializable and are cast back to their types;
                // categories must be an ArrayList to be stored this way.
                configuration = ((Configuration) args_.getSerializable(CONFIGURATION_ARG));
            }
            if (args_.containsKey(CATEGORIES_ARG)) {
                categories = ((ArrayList<Category> ) args_.getSerializable(CATEGORIES_ARG));
            }
            if (args_.containsKey(CATEGORY_ARG)) {
                category = ((Category) args_.getSerializable(CATEGORY_ARG));
            }
        }
    }

    @Override
    protected void setLoadingState(final boolean loadingState) {
        // On the main thread the call runs at once, but only while a view exists. From any other
        // thread it is posted to the main thread with no delay, and the view check is made when
        // the task runs, so a view destroyed in between drops the call.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.setLoadingState(loadingState);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        DataHubCategoryFragment_.super.setLoadingState(loadingState);
                    }
                }

            }, 0);
        }
    }

    @Override
    protected void showToast(final String message, final int time) {
        // Same gate as setLoadingState: a toast requested from a background thread is shown on the
        // main thread, or skipped if the view is gone by then.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.showToast(message, time);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        DataHubCategoryFragment_.super.showToast(message, time);
                    }
                }

            }, 0);
        }
    }

    @Override
    public void redirectDataModel(final BaseItem item, final int liveStatus, final Action action) {
        // Same gate again; a redirect requested after onDestroyView is dropped, not kept for a
        // later view.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.redirectDataModel(item, liveStatus, action);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        DataHubCategoryFragment_.super.redirectDataModel(item, liveStatus, action);
                    }
                }

            }, 0);
        }
    }


    /**
     * Each setter stores one value in the inherited args Bundle under the key
     * injectFragmentArguments_ reads and returns the builder for chaining; build attaches that
     * Bundle to a new DataHubCategoryFragment_ typed as its base class.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<DataHubCategoryFragment_.FragmentBuilder_, DataHubCategoryFragment>
    {


        @Override
        public DataHubCategoryFragment build() {
            DataHubCategoryFragment_ fragment_ = new DataHubCategoryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public DataHubCategoryFragment_.FragmentBuilder_ sourceId(long sourceId) {
            args.putLong(SOURCE_ID_ARG, sourceId);
            return this;
        }

        public DataHubCategoryFragment_.FragmentBuilder_ overrideTitle(String overrideTitle) {
            args.putString(OVERRIDE_TITLE_ARG, overrideTitle);
            return this;
        }

        public DataHubCategoryFragment_.FragmentBuilder_ topImage(String topImage) {
            args.putString(TOP_IMAGE_ARG, topImage);
            return this;
        }

        public DataHubCategoryFragment_.FragmentBuilder_ moduleMessage(LocalizedString moduleMessage) {
            args.putParcelable(MODULE_MESSAGE_ARG, moduleMessage);
            return this;
        }

        public DataHubCategoryFragment_.FragmentBuilder_ isCustomizable(boolean isCustomizable) {
            args.putBoolean(IS_CUSTOMIZABLE_ARG, isCustomizable);
            return this;
        }

        public DataHubCategoryFragment_.FragmentBuilder_ analytics(String analytics) {
            args.putString(ANALYTICS_ARG, analytics);
            return this;
        }

        public DataHubCategoryFragment_.FragmentBuilder_ themeId(int themeId) {
            args.putInt(THEME_ID_ARG, themeId);
            return this;
        }

        public DataHubCategoryFragment_.FragmentBuilder_ configuration(Configuration configuration) {
            args.putSerializable(CONFIGURATION_ARG, configuration);
            return this;
        }

        public DataHubCategoryFragment_.FragmentBuilder_ categories(ArrayList<Category> categories) {
            args.putSerializable(CATEGORIES_ARG, categories);
            return this;
        }

        public DataHubCategoryFragment_.FragmentBuilder_ category(Category category) {
            args.putSerializable(CATEGORY_ARG, category);
            return this;
        }

    }

}
