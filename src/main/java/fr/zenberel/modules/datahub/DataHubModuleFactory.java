/*
 * Plugs the DataHub module into the app's module framework: it names the module type, builds its
 * screen fragment, and replaces the generic bar icon with one that shows a count. For a bar icon,
 * getGenericViewType picks the DataHub layout, createGenericViewHolder turns that layout id into a
 * DataHubIcon, and bindGenericViewHolder fetches the source's feed and sets the count of unseen
 * items. Other view types fall through to the base factory.
 */
package fr.zenberel.modules.datahub;

import android.content.Context;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.joda.time.DateTime;

import fr.zenberel.modules.common.AbstractModuleFragment;
import fr.zenberel.modules.common.BaseViewConfig;
import fr.zenberel.modules.common.cache.ApiCache;
import fr.zenberel.modules.common.cache.CacheStrategy;
import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.common.config.Source;
import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.common.modules.ModuleType;
import fr.zenberel.modules.datahub.core.DataHubManager;
import fr.zenberel.modules.datahub.core.model.Feed;
import fr.zenberel.modules.datahub.ui.DataHubFragment_;
import fr.zenberel.modules.datahub.ui.icon.DataHubIcon;

/** The DataHub module: its screen, and its navigation bar icon. */
public class DataHubModuleFactory extends fr.zenberel.modules.common.BaseModuleFactory {

    @Override
    public ModuleType getType() {
        return ModuleType.DATAHUB;
    }

    @Override
    protected FragmentBuilder<?, ? extends AbstractModuleFragment> buildFragmentBuilder(Context context, Source source) {
        return DataHubFragment_.builder();
    }

    @Override
    public int getGenericViewType(BaseViewConfig item, Object data) {
        // The layout resource id doubles as the view type, which createGenericViewHolder checks
        // for.
        if (data instanceof Config.BarIcon) {
            return R.layout.lp_datahub_icon;
        }
        return super.getGenericViewType(item, data);
    }

    @Override
    public BaseClickableViewHolder createGenericViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.lp_datahub_icon) {
            return new DataHubIcon(parent);
        }
        return super.createGenericViewHolder(parent, viewType);
    }

    /** The icon counts the items that came since the user last opened the source. */
    @Override
    public void bindGenericViewHolder(BaseClickableViewHolder viewHolder, BaseViewConfig item, Object data) {
        // The base binding runs first, and the count is set on top of it once the feed arrives.
        super.bindGenericViewHolder(viewHolder, item, data);
        if (data instanceof Config.BarIcon) {
            final DataHubIcon icon = (DataHubIcon) viewHolder;
            // A new manager is made for each bind, keyed by the icon's source id. Its getFeed
            // first loads the configuration to learn the feed's URL.
            final DataHubManager manager = new DataHubManager();
            manager.setSourceId(((Config.BarIcon) data).getSource().getId());
            manager.getFeed(CacheStrategy.ASYNC_IF_NEEDED, new ApiCache.Callback<Feed>() {
                @Override
                public void onDataRetrieved(Feed feed, DateTime expirationDate, boolean isFromCache, Exception e) {
                    icon.setCount(manager.countNewItems(feed));
                }

                // On failure the count is left unchanged.
                @Override
                public void onDataNotRetrieved(Exception e) {
                }
            });
        }
    }
}
