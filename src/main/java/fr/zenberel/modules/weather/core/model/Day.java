/*
 * The forecast of one day for the weather module: its date, its maximum and minimum temperatures
 * in Celsius, and a list of periods that getPeriod searches by type.
 */
package fr.zenberel.modules.weather.core.model;

import org.joda.time.DateTime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A day's forecast: its date, temperatures (°C) and periods. */
public class Day implements Serializable {

    private static final long serialVersionUID = 1L;

    private DateTime date;
    private float maxTemperature;
    private float minTemperature;
    /**
     * Starts empty, so getPeriod works on a day with no periods set.
     */
    private List<Period> periods = new ArrayList<>();

    public DateTime getDate() {
        return date;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    public float getMaxTemperature() {
        return maxTemperature;
    }

    public void setMaxTemperature(float maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public float getMinTemperature() {
        return minTemperature;
    }

    public void setMinTemperature(float minTemperature) {
        this.minTemperature = minTemperature;
    }

    public List<Period> getPeriods() {
        return periods;
    }

    public void setPeriods(List<Period> periods) {
        this.periods = periods;
    }

    /** The period of that type, or null. */
    public Period getPeriod(PeriodType type) {
        // A linear scan that returns the first period whose type matches by identity. If several
        // periods share a type, the earlier one wins; if none matches, the result is null.
        for (Period period : periods) {
            if (period.getType() == type) {
                return period;
            }
        }
        return null;
    }
}
