/*
 * Holder pairing one TextView and one ImageView, R.id.text and R.id.image, both looked up once in
 * the constructor so binding avoids repeated view searches.
 */
package fr.zenberel.modules.datahub.ui.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.datahub.R;

public class WeatherViewHolder extends BaseClickableViewHolder {

    public final TextView text;
    public final ImageView image;

    public WeatherViewHolder(ViewGroup pParent, int pViewType) {
        super(pParent, pViewType);
        text = (TextView) itemView.findViewById(R.id.text);
        image = (ImageView) itemView.findViewById(R.id.image);
    }
}
