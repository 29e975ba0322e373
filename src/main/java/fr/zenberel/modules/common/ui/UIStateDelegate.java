package fr.zenberel.modules.common.ui;

import android.view.View;
import android.widget.TextView;

import fr.zenberel.modules.common.R;

/**
 * Switches a screen between its content and the loading, empty and error views that stand
 * beside it in the layout (ids state_loading, state_empty, state_error).
 */
public class UIStateDelegate {

    public enum UIState { LOADING, DATA, EMPTY, ERROR }

    private final View content;
    private final View loading;
    private final View empty;
    private final TextView error;

    public UIStateDelegate(View root, int contentViewId) {
        content = root.findViewById(contentViewId);
        loading = root.findViewById(R.id.state_loading);
        empty = root.findViewById(R.id.state_empty);
        error = root.findViewById(R.id.state_error);
    }

    public void setState(UIState state) {
        content.setVisibility(state == UIState.DATA ? View.VISIBLE : View.INVISIBLE);
        loading.setVisibility(state == UIState.LOADING ? View.VISIBLE : View.GONE);
        empty.setVisibility(state == UIState.EMPTY ? View.VISIBLE : View.GONE);
        error.setVisibility(state == UIState.ERROR ? View.VISIBLE : View.GONE);
    }

    /** The error state, with what went wrong. */
    public void error(Exception e) {
        error.setText(error.getResources().getString(R.string.lp_common_error, e == null ? "" : e.getMessage()));
        setState(UIState.ERROR);
    }
}
