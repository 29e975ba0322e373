/*
 * On construction, scans the configured sources, takes the first whose factory type is WEATHER and
 * asks WeatherManager_ for that source's weather. show then draws the first forecast's sky picture
 * and rounded max/min temperatures. With no weather source, a failed retrieval or no forecasts,
 * the views keep what the layout gives them.
 */
package fr.zenberel.modules.weather.ui.widget;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.joda.time.DateTime;

import fr.zenberel.modules.common.cache.ApiCache;
import fr.zenberel.modules.common.cache.CacheStrategy;
import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.common.config.Source;
import fr.zenberel.modules.common.modules.ModuleType;
import fr.zenberel.modules.common.utils.CollectionUtils;
import fr.zenberel.modules.common.utils.TemperatureUtils;
import fr.zenberel.modules.common.widget.BaseWidgetView;
import fr.zenberel.modules.weather.R;
import fr.zenberel.modules.weather.core.WeatherManager_;
import fr.zenberel.modules.weather.core.model.Day;
import fr.zenberel.modules.weather.core.model.Period;
import fr.zenberel.modules.weather.core.model.PeriodType;
import fr.zenberel.modules.weather.core.model.Weather;

/** The weather dashboard widget: today's sky and max/min temperatures of the app's weather source. */
public class WeatherWidgetView extends BaseWidgetView {

    private final ImageView icon;
    private final TextView temperatures;

    public WeatherWidgetView(ViewGroup parent) {
        super(parent, R.layout.lp_weather_widget);
        icon = itemView.findViewById(R.id.icon);
        temperatures = itemView.findViewById(R.id.temperatures);
        for (Source source : Config.getInstance().getSources()) {
            // A source without a factory is skipped; the break after the first match means only
            // one weather source feeds the widget.
            if (source.getFactory() != null && source.getFactory().getType() == ModuleType.WEATHER) {
                WeatherManager_ manager = WeatherManager_.getInstance_(parent.getContext());
                manager.setSourceId(source.getId());
                manager.retrieveWeather(CacheStrategy.ASYNC_IF_NEEDED, new ApiCache.Callback<Weather>() {
                    @Override
                    public void onDataRetrieved(Weather weather, DateTime expirationDate, boolean isFromCache, Exception e) {
                        show(weather);
                    }

                    // Failures are ignored, leaving the widget as inflated.
                    @Override
                    public void onDataNotRetrieved(Exception e) {
                    }
                });
                break;
            }
        }
    }

    private void show(Weather weather) {
        // Weather's constructor keeps forecasts non-null; only a list with items is drawn, and its
        // index 0 is taken as today.
        if (CollectionUtils.hasItems(weather.getForecasts())) {
            Day today = weather.getForecasts().get(0);
            Period day = today.getPeriod(PeriodType.DAY);
            // No DAY period gives resource id 0, so no picture. Temperatures are converted to the
            // user's unit, then rounded, e.g. max 3.4 and min -2.6 give 3°/-3°.
            icon.setImageResource(day != null ? day.getIcon(icon.getContext()) : 0);
            temperatures.setText(Math.round(TemperatureUtils.inUserUnit(icon.getContext(), today.getMaxTemperature())) + "°/"
                    + Math.round(TemperatureUtils.inUserUnit(icon.getContext(), today.getMinTemperature())) + "°");
        }
    }
}
