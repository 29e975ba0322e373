/*
 * Fetches the weather of one source through the API cache. setSourceId must come before
 * retrieveWeather, which otherwise asks for source 0.
 */
package fr.zenberel.modules.weather.core;

import android.content.Context;

import fr.zenberel.modules.common.cache.ApiCache;
import fr.zenberel.modules.weather.core.model.Weather;
import fr.zenberel.modules.weather.core.rest.WeatherRepository;

/** The weather of a source, through the API cache. */
public class WeatherManager {

    protected final Context context;
    private WeatherRepository repository;
    private long sourceId;

    /**
     * Protected, so only subclasses such as WeatherManager_ can create one.
     */
    protected WeatherManager(Context context) {
        this.context = context;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public void retrieveWeather(int cacheStrategy, ApiCache.Callback<Weather> callback) {
        // The repository is created on first use and reused for later calls.
        if (repository == null) {
            repository = new WeatherRepository();
        }
        repository.getWeather(sourceId, cacheStrategy, callback);
    }
}
