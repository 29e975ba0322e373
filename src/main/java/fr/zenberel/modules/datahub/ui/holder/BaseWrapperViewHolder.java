/*
 * Base holder that exposes the inflated layout's R.id.container as a ViewGroup, shared by
 * subclasses such as ToolBarWrapperViewHolder.
 */
package fr.zenberel.modules.datahub.ui.holder;

import android.view.ViewGroup;

import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.datahub.R;

public class BaseWrapperViewHolder extends BaseClickableViewHolder {

    public final ViewGroup container;

    public BaseWrapperViewHolder(ViewGroup pParent, int pViewType) {
        super(pParent, pViewType);
        container = (ViewGroup) itemView.findViewById(R.id.container);
    }

}
