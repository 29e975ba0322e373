/*
 * Inflates the given layout into a holder and looks up its label view once, so binding code can
 * set the text without searching again.
 */
package fr.zenberel.modules.common.navigation;

import android.view.ViewGroup;
import android.widget.TextView;

import fr.zenberel.modules.common.R;
import fr.zenberel.modules.common.menu.BaseClickableViewHolder;

/** A module's icon in the navigation bar: its label. */
public class StaticModuleIcon extends BaseClickableViewHolder {

    public final TextView label;

    public StaticModuleIcon(ViewGroup parent, int layoutResId) {
        super(parent, layoutResId);
        // The layout needs a TextView with id label; otherwise the field is null or the assignment
        // throws a ClassCastException.
        label = itemView.findViewById(R.id.label);
    }
}
