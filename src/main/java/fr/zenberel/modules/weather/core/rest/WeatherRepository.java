/*
 * Requests one source's weather: the Retrofit call built for that source id is passed, with
 * maxCache and the callback, to the base repository's ResultDTO handling, which reports to the
 * callback.
 */
package fr.zenberel.modules.weather.core.rest;

import fr.zenberel.modules.common.cache.ApiCache;
import fr.zenberel.modules.common.rest.BaseRepository;
import fr.zenberel.modules.common.rest.service.ApiServiceBuilder;
import fr.zenberel.modules.weather.core.model.Weather;

public class WeatherRepository extends BaseRepository<WeatherService> {

    public WeatherRepository() {
        super(WeatherService.class, new ApiServiceBuilder());
    }

    public void getWeather(long sourceId, int maxCache, ApiCache.Callback<Weather> callback) {
        makeCallWithResultDTOResponse(service.getWeather(sourceId), maxCache, callback);
    }
}
