package fr.zenberel.modules.common.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A module's dashboard widget: its view, inflated from a layout. */
public abstract class BaseWidgetView {

    public final View itemView;

    protected BaseWidgetView(ViewGroup parent, int layoutResId) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }
}
