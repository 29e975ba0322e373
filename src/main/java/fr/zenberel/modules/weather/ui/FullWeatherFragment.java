/*
 * Shows one row per forecast day with the date, the DAY period's sky picture and the max/min
 * temperatures in the user's unit. Weather arrives either through setData, before or after the
 * view exists, or from WeatherManager_ for the source, with this fragment as callback, when none
 * was set by view creation. Both routes end in showDays, which draws only once the container and
 * the weather both exist, so setData and onCreateView may come in either order.
 */
package fr.zenberel.modules.weather.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import java.util.Locale;

import fr.zenberel.modules.common.AbstractModuleFragment;
import fr.zenberel.modules.common.cache.ApiCache;
import fr.zenberel.modules.common.cache.CacheStrategy;
import fr.zenberel.modules.common.utils.TemperatureUtils;
import fr.zenberel.modules.weather.R;
import fr.zenberel.modules.weather.core.WeatherManager_;
import fr.zenberel.modules.weather.core.model.Day;
import fr.zenberel.modules.weather.core.model.Period;
import fr.zenberel.modules.weather.core.model.PeriodType;
import fr.zenberel.modules.weather.core.model.Weather;

/**
 * The weather module's screen: each day with its sky and max/min temperatures. Shows the
 * weather it is given, else the weather of its source.
 */
public class FullWeatherFragment extends AbstractModuleFragment implements ApiCache.Callback<Weather> {

    private Weather weather;
    /**
     * Null until onCreateView, which is why showDays checks it.
     */
    private LinearLayout days;

    public void setData(Weather weather) {
        this.weather = weather;
        showDays();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lp_weather_full, container, false);
        days = view.findViewById(R.id.days);
        // Weather given before the view existed is drawn now; otherwise the retrieval result later
        // reaches onDataRetrieved.
        if (weather != null) {
            showDays();
        } else {
            WeatherManager_ manager = WeatherManager_.getInstance_(inflater.getContext());
            manager.setSourceId(sourceId);
            manager.retrieveWeather(CacheStrategy.ASYNC_IF_NEEDED, this);
        }
        return view;
    }

    @Override
    public void onDataRetrieved(Weather data, DateTime expirationDate, boolean isFromCache, Exception e) {
        setData(data);
    }

    @Override
    public void onDataNotRetrieved(Exception e) {
        showToast(getString(R.string.lp_weather_unavailable), android.widget.Toast.LENGTH_SHORT);
    }

    private void showDays() {
        if (days == null || weather == null) {
            return;
        }
        // Old rows are removed, so each delivery replaces the list instead of appending to it.
        days.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(days.getContext());
        for (Day day : weather.getForecasts()) {
            // Inflated with attach false so the row is filled before addView. A null date gives an
            // empty label; otherwise the label shows weekday, day number and month name in the
            // default locale.
            View row = inflater.inflate(R.layout.lp_weather_day, days, false);
            ((TextView) row.findViewById(R.id.date)).setText(day.getDate() == null ? ""
                    : DateTimeFormat.forPattern("EEEE d MMMM").withLocale(Locale.getDefault()).print(day.getDate()));
            // Without a DAY period the resource id is 0 and no picture is set. Temperatures are
            // converted, then rounded, e.g. 21.6 and 13.4 give 22°/13°.
            Period period = day.getPeriod(PeriodType.DAY);
            ((ImageView) row.findViewById(R.id.icon)).setImageResource(period != null ? period.getIcon(days.getContext()) : 0);
            ((TextView) row.findViewById(R.id.temperatures)).setText(
                    Math.round(TemperatureUtils.inUserUnit(days.getContext(), day.getMaxTemperature())) + "°/"
                    + Math.round(TemperatureUtils.inUserUnit(days.getContext(), day.getMinTemperature())) + "°");
            days.addView(row);
        }
    }
}
