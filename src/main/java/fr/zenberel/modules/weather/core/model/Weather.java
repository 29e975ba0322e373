/*
 * Jackson builds this holder of a place name and its daily forecasts through the annotated
 * constructor, from the JSON fields name and forecasts.
 */
package fr.zenberel.modules.weather.core.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A place's forecasts, day by day from today. */
public class Weather implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final List<Day> forecasts;

    @JsonCreator
    public Weather(@JsonProperty("name") String name, @JsonProperty("forecasts") List<Day> forecasts) {
        this.name = name;
        // A missing or null forecasts field becomes an empty list, so getForecasts never returns
        // null; a given list is kept, not copied.
        this.forecasts = forecasts == null ? new ArrayList<>() : forecasts;
    }

    public String getName() {
        return name;
    }

    public List<Day> getForecasts() {
        return forecasts;
    }
}
