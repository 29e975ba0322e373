/*
 * Declares the Retrofit endpoints of the data hub module, each returning an unexecuted Call that
 * DataHubRepository runs. Fixed paths resolve against the Retrofit base URL, with {sourceId} and
 * {itemId} filled from the @Path arguments.
 */
package fr.zenberel.modules.datahub.core.rest

import fr.zenberel.modules.common.rest.dto.ResultDTO
import fr.zenberel.modules.datahub.core.model.Configuration
import fr.zenberel.modules.datahub.core.model.Feed
import fr.zenberel.modules.datahub.core.model.Item
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Url

interface DataHubService {

    @GET("moduledatahub/{sourceId}")
    fun getConfiguration(
        @Path("sourceId") sourceId: Long,
    ): Call<ResultDTO<Configuration>>

    @GET
    fun getFeed(@Url path: String): Call<ResultDTO<Feed>>

    @GET
    fun getItem(@Url path: String): Call<ResultDTO<Item>>

    /**
     * This PATCH sends no request body, and only the increment or decrement path segment tells the
     * two calls apart.
     */
    @PATCH("moduledatahub/{sourceId}/items/{itemId}/likes/increment")
    fun like(@Path("sourceId") sourceId: Long, @Path("itemId") itemId: String): Call<ResponseBody>

    @PATCH("moduledatahub/{sourceId}/items/{itemId}/likes/decrement")
    fun unlike(@Path("sourceId") sourceId: Long, @Path("itemId") itemId: String): Call<ResponseBody>

    @GET("moduledatahub/{sourceId}/highlights")
    fun getHighlightedItems(@Path("sourceId") sourceId: Long): Call<ResultDTO<List<Item>>>

}
