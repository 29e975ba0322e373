/*
 * Holder with an image and a TextView for a count, both looked up once at construction from the
 * inflated layout, so binding needs no further searches.
 */
package fr.zenberel.modules.datahub.ui.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.datahub.R;

public class ImagesViewHolder extends BaseClickableViewHolder {

    public final ImageView image;
    public final TextView imageNumber;

    public ImagesViewHolder(ViewGroup pParent, int pViewType) {
        super(pParent, pViewType);
        image = (ImageView) itemView.findViewById(R.id.image);
        imageNumber = (TextView) itemView.findViewById(R.id.imageNumber);
    }
}
