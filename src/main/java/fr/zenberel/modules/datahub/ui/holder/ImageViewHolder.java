/*
 * Holder that caches one ImageView, R.id.image, found once at construction so binding code avoids
 * repeated view searches.
 */
package fr.zenberel.modules.datahub.ui.holder;

import android.view.ViewGroup;
import android.widget.ImageView;

import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.datahub.R;

public class ImageViewHolder extends BaseClickableViewHolder {

    public final ImageView image;

    public ImageViewHolder(ViewGroup pParent, int pViewType) {
        super(pParent, pViewType);
        image = (ImageView) itemView.findViewById(R.id.image);
    }
}
