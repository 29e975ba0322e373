/*
 * Binds a weather item as a tile showing the first forecast day's icon and its maximum and minimum
 * temperatures, tinted with the weather background color. A tap opens a full weather screen built
 * from all of the item's forecasts when the view's context is an AbstractActivity.
 */
package fr.zenberel.modules.datahub.ui.renderer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import fr.zenberel.modules.common.AbstractActivity;
import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.common.utils.CollectionUtils;
import fr.zenberel.modules.common.utils.TemperatureUtils;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.model.Configuration;
import fr.zenberel.modules.datahub.ui.ViewHolderFactory;
import fr.zenberel.modules.datahub.ui.holder.WeatherViewHolder;
import fr.zenberel.modules.weather.core.model.Day;
import fr.zenberel.modules.weather.core.model.Period;
import fr.zenberel.modules.weather.core.model.PeriodType;
import fr.zenberel.modules.weather.core.model.Weather;
import fr.zenberel.modules.weather.ui.FullWeatherFragment;
import fr.zenberel.modules.weather.ui.FullWeatherFragment_;

import java.util.List;

public class WeatherRenderer extends BaseRenderer<Configuration.Weather, WeatherViewHolder> implements TypeRendererInterface<Configuration.Weather, WeatherViewHolder> {
    public WeatherRenderer(ViewHolderFactory viewHolderFactory) {
        super(viewHolderFactory);
    }

    @Override
    public void onBindViewHolder(WeatherViewHolder holder, final Configuration.Weather item, Configuration config) {
        // With no forecasts, the icon and text are left untouched, and only the tint and click
        // handler are set.
        List<Day> forecasts = item.getForecasts();

        if (CollectionUtils.hasItems(forecasts)) {

            Day forecast = forecasts.get(0);
            Period day = forecast.getPeriod(PeriodType.DAY);
            // Resource 0 clears the icon when the first day has no DAY period.
            holder.image.setImageResource(day != null ? day.getIcon(holder.image.getContext()) : 0);
            // Temperatures are shown in the user's unit and rounded, so 21.6 and 12.4 show as
            // "22°/12°" in Celsius.
            Context context = holder.text.getContext();
            holder.text.setText(Math.round(TemperatureUtils.inUserUnit(context, forecast.getMaxTemperature())) + "°/"
                    + Math.round(TemperatureUtils.inUserUnit(context, forecast.getMinTemperature())) + "°");

        }
        int color = ContextCompat.getColor(holder.itemView.getContext(),R.color.lp_datahub_weather_background);
        // The fragment takes the item's name as its title, plus a Weather built from the app name
        // and every forecast of the item. A tap from any other kind of context does nothing.
        holder.itemView.setOnClickListener((l) -> {

            Context context = holder.itemView.getContext();
            if (context instanceof AbstractActivity) {
                FullWeatherFragment fragment = FullWeatherFragment_.builder().overrideTitle(item.getName()).build();
                Weather weather = new Weather(Config.getInstance().getAppName(), item.getForecasts());
                fragment.setData(weather);
                ((AbstractActivity) context).openFragment(fragment);
            }
        });
        ViewCompat.setBackgroundTintList(holder.itemView, ColorStateList.valueOf(color));

    }

    @Override
    public int getViewType(Configuration.Weather weather) {
        // All weather items share the one weather layout.
        return R.layout.lp_datahub_item_weather;
    }

    @Override
    public void fillViewHolders(SparseArray<Class<? extends BaseClickableViewHolder>> viewHolders) {
        viewHolders.put(R.layout.lp_datahub_item_weather, WeatherViewHolder.class);
    }
    @Override
    public Class getType() {
        // Key under which TypeBaseRenderer sends Configuration.Weather objects to this renderer.
        return Configuration.Weather.class;
    }
}
