/*
 * Holder whose R.id.container is cast to RoundedTileLayout at construction; a layout with another
 * view type under that id fails there with ClassCastException.
 */
package fr.zenberel.modules.datahub.ui.holder;

import android.view.ViewGroup;

import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.common.tile.RoundedTileLayout;
import fr.zenberel.modules.datahub.R;

public class ModuleViewHolder extends BaseClickableViewHolder {

    public final RoundedTileLayout container;

    public ModuleViewHolder(ViewGroup pParent, int pViewType) {
        super(pParent, pViewType);
        container = (RoundedTileLayout) itemView.findViewById(R.id.container);
    }
}
