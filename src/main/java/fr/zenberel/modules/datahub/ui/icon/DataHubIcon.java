/*
 * A navigation icon whose layout carries a count badge. The constructor inflates the icon layout
 * through the parent class and keeps the badge view so that setCount can update it.
 */
package fr.zenberel.modules.datahub.ui.icon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.zenberel.modules.common.navigation.StaticModuleIcon;
import fr.zenberel.modules.datahub.R;

public class DataHubIcon extends StaticModuleIcon {

    public final TextView countView;

    public DataHubIcon(ViewGroup parent) {
        super(parent, R.layout.lp_datahub_icon);
        countView = itemView.findViewById(R.id.count);
    }

    /**
     * A count of zero or less hides the badge. Small counts show as digits, so 3 shows "3", and
     * larger counts collapse, so 12 shows "9+".
     */
    public void setCount(int count) {
        if (count > 0) {
            countView.setText(count < 9 ? String.valueOf(count) : "9+");
            countView.setVisibility(View.VISIBLE);
        } else {
            countView.setVisibility(View.GONE);
        }
    }
}
