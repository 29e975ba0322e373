/*
 * Holder caching one ImageView, R.id.thumbnail, found once when the holder is constructed, for
 * binding code to fill.
 */
package fr.zenberel.modules.datahub.ui.holder;

import android.view.ViewGroup;
import android.widget.ImageView;

import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.datahub.R;

public class PdfViewHolder extends BaseClickableViewHolder {

    public final ImageView thumbnail;

    public PdfViewHolder(ViewGroup pParent, int pViewType) {
        super(pParent, pViewType);
        thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
    }
}
