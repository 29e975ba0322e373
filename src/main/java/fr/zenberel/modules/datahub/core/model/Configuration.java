/*
 * Holds the settings of a DataHub source: the URL of its feed, flags for the headband and likes,
 * and a placeholder image URL. It also holds the weather entry type of the feed, which Item maps
 * from the JSON type "weather".
 */
package fr.zenberel.modules.datahub.core.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import fr.zenberel.modules.common.model.item.BaseItem;
import fr.zenberel.modules.weather.core.model.Day;

/** A DataHub source's settings: where its feed is, and what its screen offers. */
public class Configuration implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean enableHeadband;
    /**
     * DataHubManager.getFeed loads nothing when this is null or empty.
     */
    private String dataUrl;
    private boolean like;
    private String placeholderUrl;

    public boolean isEnableHeadband() { return enableHeadband; }
    public void setEnableHeadband(boolean enableHeadband) { this.enableHeadband = enableHeadband; }
    public String getDataUrl() { return dataUrl; }
    public void setDataUrl(String dataUrl) { this.dataUrl = dataUrl; }
    public boolean isLike() { return like; }
    public void setLike(boolean like) { this.like = like; }
    public String getPlaceholderUrl() { return placeholderUrl; }
    public void setPlaceholderUrl(String placeholderUrl) { this.placeholderUrl = placeholderUrl; }

    /** A weather entry of the feed: the forecasts of a place. */
    public static class Weather extends Item {

        private static final long serialVersionUID = 1L;

        private List<Day> forecasts = new ArrayList<>();

        public List<Day> getForecasts() { return forecasts; }
        public void setForecasts(List<Day> forecasts) { this.forecasts = forecasts; }

        @JsonIgnore
        @Override
        public BaseItem getBaseItem() {
            // With no BaseItem, supportFavorite is false, so a weather entry cannot be kept among
            // the favourites.
            return null;
        }
    }
}
