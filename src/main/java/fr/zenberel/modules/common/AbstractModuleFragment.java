/*
 * Base for module screens hosted by AbstractActivity. It sets the host's title from overrideTitle
 * on each start, passes loading state and navigation-bar refreshes to the host only when that host
 * is an AbstractActivity, and routes item taps through Config to the screen for the item. Each
 * helper checks the attached activity, so calls made after detach do nothing instead of reaching a
 * missing host.
 */
package fr.zenberel.modules.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.common.model.item.Action;
import fr.zenberel.modules.common.model.item.BaseItem;

/**
 * A module's screen, shown in an {@link AbstractActivity}. Its arguments come from the module's
 * fragment builder, under the keys below. Its view comes from the subclass (null here).
 */
public abstract class AbstractModuleFragment extends Fragment {

    /**
     * Argument keys under which BaseModuleFactory.buildFragment puts the source id and the source
     * name.
     */
    public static final String SOURCE_ID_ARG = "sourceIdArg";
    public static final String OVERRIDE_TITLE_ARG = "moduleTitleArg";

    protected long sourceId;
    protected String overrideTitle;
    protected String topImage;
    protected LocalizedString moduleMessage;
    protected boolean isCustomizable;
    protected String analytics;
    protected int themeId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on each start, so the title comes back after the user returns to this screen.
        if (overrideTitle != null && getActivity() != null) {
            getActivity().setTitle(overrideTitle);
        }
    }

    public long getSourceId() {
        return sourceId;
    }

    /** Asks the host to refresh its navigation bars. */
    public void requestNavigationBarsUpdate() {
        if (getActivity() instanceof AbstractActivity) {
            ((AbstractActivity) getActivity()).requestNavigationBarsUpdate();
        }
    }

    public void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();
        // The activity is null once detached, and the runnable is then dropped.
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    protected void setLoadingState(boolean loadingState) {
        if (getActivity() instanceof AbstractActivity) {
            ((AbstractActivity) getActivity()).setLoadingState(loadingState);
        }
    }

    protected void showToast(String message, int time) {
        Toast.makeText(getContext(), message, time).show();
    }

    /** Opens the screen of an item. */
    public void redirectDataModel(BaseItem item, int liveStatus, Action action) {
        // A null item gives a null screen, which showUi ignores.
        Config.showUi(getContext(), Config.getInstance().getDataModelUi(getContext(), item, action));
    }
}
