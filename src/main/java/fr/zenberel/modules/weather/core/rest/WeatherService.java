/*
 * Retrofit interface for one GET route: the source id fills the path segment, and the body is read
 * as a ResultDTO wrapping a Weather.
 */
package fr.zenberel.modules.weather.core.rest;

import fr.zenberel.modules.common.rest.dto.ResultDTO;
import fr.zenberel.modules.weather.core.model.Weather;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/** The content API's weather route. */
public interface WeatherService {

    @GET("moduleweather/{sourceId}")
    Call<ResultDTO<Weather>> getWeather(@Path("sourceId") long sourceId);
}
