/*
 * Binds a module by embedding the dashboard widget of the module's source. The source is looked up
 * by module id, and the first widget holder in the default dashboard with the same source id is
 * taken. The container is then sized to that widget's aspect ratio, its corners are rounded, and
 * the view built by the source's factory is added. A tap on the container opens the UI that Config
 * builds for the module's base item.
 */
package fr.zenberel.modules.datahub.ui.renderer;

import android.content.Context;
import android.util.SparseArray;

import androidx.constraintlayout.widget.ConstraintLayout;

import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.common.config.Source;
import fr.zenberel.modules.common.dashboard.DashboardConfiguration;
import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.common.widget.BaseWidgetView;
import fr.zenberel.modules.common.widget.WidgetHolder;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.model.Configuration;
import fr.zenberel.modules.datahub.core.model.Module;
import fr.zenberel.modules.datahub.ui.ViewHolderFactory;
import fr.zenberel.modules.datahub.ui.holder.ModuleViewHolder;

public class ModuleRenderer extends BaseRenderer<Module, ModuleViewHolder> implements TypeRendererInterface<Module, ModuleViewHolder> {

    ModuleRenderer(ViewHolderFactory viewHolderFactory) {
        super(viewHolderFactory);
    }

    @Override
    public void fillViewHolders(SparseArray<Class<? extends BaseClickableViewHolder>> viewHolders) {
        viewHolders.put(R.layout.lp_datahub_item_module, ModuleViewHolder.class);
    }

    @Override
    public int getViewType(Module module) {
        return R.layout.lp_datahub_item_module;
    }

    @Override
    public Class getType() {
        return Module.class;
    }

    @Override
    public void onBindViewHolder(ModuleViewHolder viewHolder, Module module, Configuration configuration) {

        Source source = Config.getInstance().getSource(module.getModuleId());
        WidgetHolder widget = null;
        // The widget stays null without a dashboard or a source, or when no widget holder uses
        // this source. The loop stops at the first match.
        DashboardConfiguration widgets = Config.getInstance().getDefaultDashboard();
        if (widgets != null && source != null) {
            for (WidgetHolder w : widgets.getWidgetHolders()) {
                if (w.getSource().getId() == source.getId()) {
                    widget = w;
                    break;
                }
            }
        }

        // Emptied first, as a reused holder still shows its last widget. With no dashboard, source
        // or matching widget, the container stays empty but is still clickable.
        viewHolder.container.removeAllViews();
        if (widget != null) {
            ((ConstraintLayout.LayoutParams) viewHolder.container.getLayoutParams()).dimensionRatio = widget.getWidth() + ":" + widget.getHeight();
            int cornerRadius = viewHolder.getContext().getResources().getDimensionPixelSize(R.dimen.lp_datahub_background_corner_radius);
            viewHolder.container.applyRoundedCorners(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
            // source is non-null here, because a widget is only found when a source was.
            BaseWidgetView widgetView = source.getFactory().getWidgetView(widget, viewHolder.container);
            // A factory that returns no view leaves the container empty.
            if (widgetView != null) {
                viewHolder.container.addView(widgetView.itemView);
            }
        }

        // The listener sits on the container rather than on itemView.
        viewHolder.container.setOnClickListener(view -> {
            Context context = viewHolder.itemView.getContext();
            if (context != null) {
                Config.showUi(context, Config.getInstance().getDataModelUi(context, module.getBaseItem(), null));
            }
        });
    }

}
