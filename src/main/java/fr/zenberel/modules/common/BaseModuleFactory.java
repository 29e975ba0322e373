package fr.zenberel.modules.common;

import android.content.Context;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;

import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.common.config.Source;
import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.common.modules.ModuleType;
import fr.zenberel.modules.common.navigation.StaticModuleIcon;
import fr.zenberel.modules.common.widget.BaseWidgetView;
import fr.zenberel.modules.common.widget.WidgetHolder;

/**
 * A module's factory, registered in {@link Config}: builds the module's screen for a source,
 * its dashboard widget and its icon in the navigation bar.
 */
public abstract class BaseModuleFactory {

    public abstract ModuleType getType();

    protected abstract FragmentBuilder<?, ? extends AbstractModuleFragment> buildFragmentBuilder(Context context, Source source);

    /** The module's widget, or null when it has none. */
    protected BaseWidgetView buildDynamicWidgetView(WidgetHolder widgetHolder, ViewGroup parent) {
        return null;
    }

    /** Called once at application start, after the app's services are set up: reads the app's config. */
    public void onAppCreate(Context context) {
        Config.getInstance().load(context);
    }

    /** The module's screen for a source, titled with the source's name. */
    public AbstractModuleFragment buildFragment(Context context, Source source) {
        return buildFragmentBuilder(context, source)
                .arg(AbstractModuleFragment.SOURCE_ID_ARG, source.getId())
                .arg(AbstractModuleFragment.OVERRIDE_TITLE_ARG, source.getName())
                .build();
    }

    public BaseWidgetView getWidgetView(WidgetHolder widgetHolder, ViewGroup parent) {
        return buildDynamicWidgetView(widgetHolder, parent);
    }

    /** The layout (view type) of an item of the app's generic views: a plain icon. */
    public int getGenericViewType(BaseViewConfig item, Object data) {
        return R.layout.lp_common_navbar_icon;
    }

    public BaseClickableViewHolder createGenericViewHolder(ViewGroup parent, int viewType) {
        return new StaticModuleIcon(parent, viewType);
    }

    /** A navigation bar icon shows its source's name. */
    public void bindGenericViewHolder(BaseClickableViewHolder viewHolder, BaseViewConfig item, Object data) {
        if (viewHolder instanceof StaticModuleIcon && data instanceof Config.BarIcon
                && ((StaticModuleIcon) viewHolder).label != null) {
            ((StaticModuleIcon) viewHolder).label.setText(((Config.BarIcon) data).getSource().getName());
        }
    }
}
