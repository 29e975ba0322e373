/*
 * Plugs the weather module into the shared module factory: it reports the WEATHER type, builds the
 * full weather fragment and the dynamic widget view, and adds a bar icon that shows a temperature.
 * For Config.BarIcon data, getGenericViewType picks the lp_weather_icon layout.
 * createGenericViewHolder turns that layout id into a WeatherIcon holder, and
 * bindGenericViewHolder fetches the weather for the icon's source and writes the first day's
 * maximum. Any other data falls through to the base factory at each of these three steps.
 */
package fr.zenberel.modules.weather;

import android.content.Context;
import android.view.ViewGroup;

import fr.zenberel.modules.common.AbstractModuleFragment;
import fr.zenberel.modules.common.BaseModuleFactory;
import fr.zenberel.modules.common.BaseViewConfig;
import fr.zenberel.modules.common.cache.ApiCache;
import fr.zenberel.modules.common.cache.CacheStrategy;
import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.common.config.Source;
import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.common.modules.ModuleType;
import fr.zenberel.modules.common.utils.CollectionUtils;
import fr.zenberel.modules.common.utils.TemperatureUtils;
import fr.zenberel.modules.common.widget.BaseWidgetView;
import fr.zenberel.modules.common.widget.WidgetHolder;
import fr.zenberel.modules.weather.core.WeatherManager_;
import fr.zenberel.modules.weather.core.model.Day;
import fr.zenberel.modules.weather.core.model.Weather;
import fr.zenberel.modules.weather.ui.FullWeatherFragment_;
import fr.zenberel.modules.weather.ui.icon.WeatherIcon;
import fr.zenberel.modules.weather.ui.widget.WeatherWidgetView;

import java.util.List;

import org.androidannotations.api.builder.FragmentBuilder;
import org.joda.time.DateTime;

public class ModuleWeatherFactory extends BaseModuleFactory {

    @Override
    public ModuleType getType() {
        return ModuleType.WEATHER;
    }

    @Override
    protected FragmentBuilder<?, ? extends AbstractModuleFragment> buildFragmentBuilder(Context context, Source source){
        // Every source gets the same fragment builder; the context and source arguments are not
        // read here.
        return FullWeatherFragment_.builder();
    }

    @Override
    protected BaseWidgetView buildDynamicWidgetView(WidgetHolder widgetHolder,
            ViewGroup parent) {
        // The widget holder argument is not read; the view is built from the parent alone.
        return new WeatherWidgetView(parent);
    }

    @Override
    public int getGenericViewType(BaseViewConfig item, Object data) {
        // The layout resource id doubles as the view type, so createGenericViewHolder must compare
        // against this same id.
        if (data instanceof Config.BarIcon) {
            return R.layout.lp_weather_icon;
        }
        return super.getGenericViewType(item, data);
    }

    @Override
    public BaseClickableViewHolder createGenericViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.lp_weather_icon) {
            return new WeatherIcon(parent);
        }
        return super.createGenericViewHolder(parent, viewType);
    }

    /**
     * The base binding always runs first; the weather part runs only for BarIcon data, and its
     * cast relies on getGenericViewType and createGenericViewHolder having produced a WeatherIcon
     * for that data.
     */
    @Override
    public void bindGenericViewHolder(final BaseClickableViewHolder viewHolder, BaseViewConfig item, Object data) {
        super.bindGenericViewHolder(viewHolder, item, data);
        if (data instanceof Config.BarIcon) {
            final WeatherIcon weatherIcon = (WeatherIcon) viewHolder;
            Config.BarIcon icon = (Config.BarIcon) data;
            WeatherManager_ weatherManager = WeatherManager_.getInstance_(viewHolder.getContext());
            // The source id is set just before the retrieval so the request uses this icon's
            // source rather than one left by an earlier bind.
            weatherManager.setSourceId(icon.getSource().getId());
            weatherManager.retrieveWeather(CacheStrategy.ASYNC_IF_NEEDED, new ApiCache.Callback<Weather>() {
                @Override
                public void onDataRetrieved(final Weather weather, DateTime cacheDate, boolean isManualRefresh, Exception error) {
                    // The callback may arrive off the UI thread, so the text update is posted to
                    // the icon's view to run on that view's thread.
                    weatherIcon.itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            List<Day> forecasts = weather.getForecasts();
                            if (CollectionUtils.hasItems(forecasts)) {
                                // Only the first day's maximum is shown. When forecasts has no
                                // items, the previous text stays.
                                // Temperatures arrive in Celsius and are converted only for
                                // non-metric users, e.g. 20 becomes 68.
                                float temp = TemperatureUtils.inUserUnit(weatherIcon.getContext(), forecasts.get(0).getMaxTemperature());
                                weatherIcon.temperature.setText(Math.round(temp)+"\u00b0");
                            }
                        }
                    });
                }

                // When retrieval fails, the icon's current text is left as it is.
                @Override
                public void onDataNotRetrieved(Exception error) {

                }
            });
        }
    }

}
