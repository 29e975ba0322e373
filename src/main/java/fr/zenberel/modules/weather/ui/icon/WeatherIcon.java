package fr.zenberel.modules.weather.ui.icon;

import android.view.ViewGroup;
import android.widget.TextView;

import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.weather.R;

/** The weather module's icon in the navigation bar: today's maximum temperature. */
public class WeatherIcon extends BaseClickableViewHolder {

    public final TextView temperature;

    public WeatherIcon(ViewGroup parent) {
        super(parent, R.layout.lp_weather_icon);
        temperature = itemView.findViewById(R.id.temperature);
    }
}
