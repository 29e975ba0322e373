/*
 * Shows a list of Item objects in a RecyclerView. Holder creation goes to a ViewHolderFactory,
 * while view-type choice and binding go to a renderer. The renderer and configuration are set only
 * by setConfiguration, so it must run before the list asks for view types or binds rows, or both
 * calls hit a null renderer.
 */
package fr.zenberel.modules.datahub.ui;

import android.view.ViewGroup;

import fr.zenberel.modules.common.list.ArrayListRecyclerAdapter;
import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.datahub.core.model.Category;
import fr.zenberel.modules.datahub.core.model.Configuration;
import fr.zenberel.modules.datahub.core.model.Item;
import fr.zenberel.modules.datahub.ui.renderer.BaseRenderer;
import fr.zenberel.modules.datahub.ui.renderer.ToolBarWrapperRenderer;

import java.util.List;

class DataHubItemAdapter extends ArrayListRecyclerAdapter<Item, BaseClickableViewHolder> {

    private Configuration configuration;
    /**
     * Built once per adapter and passed to every renderer created in setConfiguration, so holder
     * classes and the recycled pool are shared between them.
     */
    private ViewHolderFactory viewHolderFactory;
    private BaseRenderer renderer;
    private final long sourceId;

    DataHubItemAdapter(long sourceId) {
        this.sourceId = sourceId;
        viewHolderFactory = new ViewHolderFactory(sourceId);
    }

    public BaseClickableViewHolder onCreateViewHolder(ViewGroup viewGroup, int pViewType) {
        return viewHolderFactory.getViewHolder(viewGroup, pViewType);
    }

    public void onBindViewHolder(BaseClickableViewHolder pViewHolder, int pPosition) {
        renderer.onBindViewHolder(pViewHolder, getItem(pPosition), configuration);
    }

    @Override
    public int getItemViewType(int pPosition) {
        return renderer.getViewType(getItem(pPosition));
    }

    /**
     * Each call discards the previous renderer and builds a new ToolBarWrapperRenderer, so
     * categories, listener and category take effect only from that call on.
     */
    public void setConfiguration(Configuration pConfiguration, List<Category> pCategories, Category category, ToolBarWrapperRenderer.ItemUpdateListener listener) {
        configuration = pConfiguration;
        ToolBarWrapperRenderer tToolBarWrapperRenderer = new ToolBarWrapperRenderer(sourceId, viewHolderFactory);
        tToolBarWrapperRenderer.setCategories(pCategories);
        tToolBarWrapperRenderer.setListener(new ToolBarWrapperRenderer.ItemUpdateListener() {
            @Override
            public void onLikesUpdated(String pMessage, Item pItem) {
                listener.onLikesUpdated(category.getId(), pItem);
            }

            @Override
            public void onFavoriteUpdated(String pMessage, Item pItem) {
                listener.onFavoriteUpdated(category.getId(), pItem);
            }
        });
        renderer = tToolBarWrapperRenderer;
    }
}
