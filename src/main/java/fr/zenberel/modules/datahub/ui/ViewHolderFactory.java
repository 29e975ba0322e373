/*
 * Creates list view holders by view type. It first reuses one from its own recycled pool, and
 * otherwise instantiates a registered holder class through reflection. The constructor has a
 * TypeBaseRenderer and a ToolBarWrapperRenderer fill the type-to-class map, and keeps the first as
 * the default renderer. Holders return to the pool only through recycle. An unknown type or a
 * failed construction yields a StaticModuleIcon rather than an exception.
 */
package fr.zenberel.modules.datahub.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.common.navigation.StaticModuleIcon;
import fr.zenberel.modules.common.utils.Logger;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.ui.renderer.BaseRenderer;
import fr.zenberel.modules.datahub.ui.renderer.ToolBarWrapperRenderer;
import fr.zenberel.modules.datahub.ui.renderer.TypeBaseRenderer;

import java.lang.reflect.Constructor;

public class ViewHolderFactory {

    /**
     * Keys are view types and values are holder classes; the map is filled only by the renderers
     * registered in the constructor.
     */
    private final SparseArray<Class<? extends BaseClickableViewHolder>> viewHolders = new SparseArray<>();
    /**
     * This pool is separate from any RecyclerView's own and holds only holders passed to recycle.
     */
    private final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

    private final TypeBaseRenderer typeRenderer;

    public ViewHolderFactory(long sourceId) {
        typeRenderer = new TypeBaseRenderer(this);
        registerFactory(typeRenderer);
        registerFactory(new ToolBarWrapperRenderer(sourceId, this));
    }

    private void registerFactory(BaseRenderer renderer) {
        renderer.fillViewHolders(viewHolders);
    }

    public TypeBaseRenderer getDefaultRenderer() {
        return typeRenderer;
    }

    public BaseClickableViewHolder getViewHolder(ViewGroup pViewGroup, int pViewType) {
        // Null means the pool has no holder of this type; a reused holder still shows its previous
        // binding until bound again.
        final RecyclerView.ViewHolder tViewHolder = recycledViewPool.getRecycledView(pViewType);
        if (tViewHolder != null) {
            return (BaseClickableViewHolder) tViewHolder;
        }
        return createViewHolder(pViewGroup, pViewType);
    }

    public void recycle(BaseClickableViewHolder viewHolder) {
        recycledViewPool.putRecycledView(viewHolder);
    }

    private BaseClickableViewHolder createViewHolder(ViewGroup pViewGroup, int pViewType) {
        Class<? extends BaseClickableViewHolder> viewHolderClass = viewHolders.get(pViewType);
        if (viewHolderClass != null) {
            try {
                // getConstructor finds only public constructors, so each registered class needs a
                // public (ViewGroup, int) constructor, as every holder here has.
                Constructor<? extends BaseClickableViewHolder> constructor = viewHolderClass.getConstructor(ViewGroup.class, int.class);
                return constructor.newInstance(new Object[] { pViewGroup, pViewType });
            } catch (Throwable tThrowable) {
                Logger.error("", tThrowable);
            }
        }
        // Unknown view type or failed instantiation: fall back to a plain icon
        return new StaticModuleIcon(pViewGroup, R.layout.lp_common_navbar_icon);
    }
}
