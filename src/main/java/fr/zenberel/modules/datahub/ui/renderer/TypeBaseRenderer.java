/*
 * Dispatches rendering by the runtime class of each object. The constructor registers seven type
 * renderers, each keyed by the class it reports. getViewType, onBindViewHolder and fillViewHolders
 * then forward to the renderer whose class the object is an instance of. Objects with no matching
 * renderer get a fallback layout and are left unbound.
 */
package fr.zenberel.modules.datahub.ui.renderer;

import android.util.SparseArray;

import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.model.Configuration;
import fr.zenberel.modules.datahub.ui.ViewHolderFactory;

import java.util.HashMap;
import java.util.Map;

public class TypeBaseRenderer extends BaseRenderer<Object, BaseClickableViewHolder> {

    /**
     * Registered renderers keyed by the class each one handles. A second renderer for the same
     * class replaces the first.
     */
    private final Map<Class, BaseRenderer> typeRenderers = new HashMap<>();

    public TypeBaseRenderer(ViewHolderFactory viewHolderFactory) {
        super(viewHolderFactory);
        addFactory(new ImageRenderer(viewHolderFactory));
        addFactory(new RssRenderer(viewHolderFactory));
        addFactory(new WeatherRenderer(viewHolderFactory));
        addFactory(new YoutubeRenderer(viewHolderFactory));
        addFactory(new VideoRenderer(viewHolderFactory));
        addFactory(new ModuleRenderer(viewHolderFactory));
        addFactory(new PdfRenderer(viewHolderFactory));
    }

    /**
     * Each factory must also extend BaseRenderer, or the cast throws ClassCastException.
     */
    private void addFactory(TypeRendererInterface factory) {
        typeRenderers.put(factory.getType(), (BaseRenderer) factory);
    }

    @Override
    public int getViewType(Object o) {
        BaseRenderer renderer = getRenderer(o);
        if (renderer != null) {
            return renderer.getViewType(o);
        } else {
            return R.layout.lp_common_navbar_icon;//Force à avoir 1 type
        }
    }

    @Override
    public void onBindViewHolder(BaseClickableViewHolder viewHolder, Object o, Configuration configuration) {

        BaseRenderer renderer = getRenderer(o);
        if (renderer != null) {
            renderer.onBindViewHolder(viewHolder, o, configuration);
        }
    }

    @Override
    public void fillViewHolders(SparseArray<Class<? extends BaseClickableViewHolder>> viewHolders) {

        // Collects the layouts and holder classes of every registered renderer into the one array.
        for (BaseRenderer renderer : typeRenderers.values()) {
            renderer.fillViewHolders(viewHolders);
        }
    }

    /**
     * Returns the renderer of the first registered class the object is an instance of, or null; a
     * null object matches none. The search follows HashMap key order, which is unspecified, so an
     * object matching two registered classes may go to either renderer.
     */
    public BaseRenderer getRenderer(Object o) {
        for (Class cls : typeRenderers.keySet()) {
            if (cls.isInstance(o)) {
                return typeRenderers.get(cls);
            }
        }
        return null;
    }
}
