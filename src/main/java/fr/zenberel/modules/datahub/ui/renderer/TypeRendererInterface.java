/*
 * Lets a renderer report the class of object it renders, used as its dispatch key.
 */
package fr.zenberel.modules.datahub.ui.renderer;

import fr.zenberel.modules.common.menu.BaseClickableViewHolder;

public interface TypeRendererInterface<D, VH extends BaseClickableViewHolder> {

    Class getType();
}
