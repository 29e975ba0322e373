/*
 * Base for renderers that bind one kind of model to a view holder and register which holder class
 * each layout id uses. A renderer can draw nested items by handing them to a sub-renderer, which
 * falls back to the factory's default renderer. The bound holder's view is appended to a container
 * the caller passes in.
 */
package fr.zenberel.modules.datahub.ui.renderer;

import android.util.SparseArray;
import android.view.ViewGroup;

import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.datahub.core.model.Configuration;
import fr.zenberel.modules.datahub.ui.ViewHolderFactory;

public abstract class BaseRenderer<D, VH extends BaseClickableViewHolder> {

    private BaseRenderer subRenderer;
    protected final ViewHolderFactory viewHolderFactory;

    public abstract void fillViewHolders(SparseArray<Class<? extends BaseClickableViewHolder>> viewHolders);

    public BaseRenderer(ViewHolderFactory viewHolderFactory) {
        this.viewHolderFactory = viewHolderFactory;
    }

    public void setSubRenderer(BaseRenderer subRenderer) {
        this.subRenderer = subRenderer;
    }

    public BaseRenderer getSubRenderer() {
        // This never hands back the unset field: with no explicit sub-renderer, the factory's
        // default renderer is used.
        return subRenderer != null ? subRenderer : viewHolderFactory.getDefaultRenderer();
    }

    public abstract int getViewType(D model);

    /**
     * The sub-renderer chooses the view type for the item, the factory builds a holder for that
     * type, and the holder is then bound and appended. Repeated calls therefore add children in
     * call order.
     */
    protected void renderSubItem(final ViewGroup parent, Object item, Configuration configuration) {
        BaseRenderer subRenderer = getSubRenderer();
        int viewType = subRenderer.getViewType(item);
        BaseClickableViewHolder subViewHolder = viewHolderFactory.getViewHolder(parent, viewType);
        subRenderer.onBindViewHolder(subViewHolder, item, configuration);
        parent.addView(subViewHolder.itemView);
    }

    protected void recycleAllViews(final ViewGroup container) {
        container.removeAllViews();
    }

    public abstract void onBindViewHolder(VH viewHolder, D item, Configuration configuration);
}
