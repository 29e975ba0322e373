/*
 * Builds one Retrofit service per repository and routes each call through ApiCache, keyed by HTTP
 * method and full URL. makeCall hands back the body as is, while makeCallWithResultDTOResponse
 * unwraps the envelope's data; both reach the network only when ApiCache invokes the loader it is
 * given.
 */
package fr.zenberel.modules.common.rest;

import fr.zenberel.modules.common.cache.ApiCache;
import fr.zenberel.modules.common.rest.dto.ResultDTO;
import fr.zenberel.modules.common.rest.service.ApiServiceBuilder;
import retrofit2.Call;
import retrofit2.Response;

/** A module's access to the content API through its Retrofit service, behind the API cache. */
public abstract class BaseRepository<S> {

    protected final S service;

    protected BaseRepository(Class<S> serviceClass, ApiServiceBuilder builder) {
        service = builder.build(serviceClass);
    }

    /** The answer's "data", cached as maxCache (a CacheStrategy) says. */
    protected <T> void makeCallWithResultDTOResponse(final Call<ResultDTO<T>> call, int maxCache, ApiCache.Callback<T> callback) {
        // The key is the method, a space and the URL with its query, so the same path with
        // different query strings is cached separately; the request body is not part of the key.
        ApiCache.get(call.request().method() + " " + call.request().url(), maxCache,
                cb -> enqueue(call, new ApiCache.Callback<ResultDTO<T>>() {
                    @Override
                    public void onDataRetrieved(ResultDTO<T> data, org.joda.time.DateTime expirationDate, boolean isFromCache, Exception e) {
                        // Only data is passed on; expirationDate is what enqueue reported, which
                        // is null, and isFromCache is false because the answer came from the
                        // network. A null data still counts as retrieved.
                        cb.onDataRetrieved(data.getData(), expirationDate, false, null);
                    }

                    @Override
                    public void onDataNotRetrieved(Exception e) {
                        cb.onDataNotRetrieved(e);
                    }
                }), callback);
    }

    /** The raw answer, cached as maxCache says. */
    protected <T> void makeCall(final Call<T> call, int maxCache, ApiCache.Callback<T> callback) {
        ApiCache.get(call.request().method() + " " + call.request().url(), maxCache, cb -> enqueue(call, cb), callback);
    }

    private static <T> void enqueue(Call<T> call, final ApiCache.Callback<T> callback) {
        call.enqueue(new retrofit2.Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                // A success status without a body counts as a failure, so onDataRetrieved never
                // gets a null body from here.
                if (response.isSuccessful() && response.body() != null) {
                    callback.onDataRetrieved(response.body(), null, false, null);
                } else {
                    // The message carries status and URL, e.g. HTTP 404 followed by the request
                    // URL.
                    callback.onDataNotRetrieved(new IllegalStateException("HTTP " + response.code() + " " + c.request().url()));
                }
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                // Throwables that are not exceptions, such as errors, are wrapped so the callback
                // always receives an Exception.
                callback.onDataNotRetrieved(t instanceof Exception ? (Exception) t : new Exception(t));
            }
        });
    }
}
