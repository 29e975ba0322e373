/*
 * Exposes the data hub endpoints to callers through asynchronous callbacks. It builds a
 * DataHubService through BaseRepository and ApiServiceBuilder, and hands each Retrofit Call to an
 * inherited helper. Reads pass on the caller's maxCache, and their callbacks receive the payload
 * type rather than the ResultDTO that the service returns.
 */
package fr.zenberel.modules.datahub.core.rest

import fr.zenberel.modules.common.cache.ApiCache.Callback
import fr.zenberel.modules.common.cache.CacheStrategy.NO_CACHE
import fr.zenberel.modules.common.rest.BaseRepository
import fr.zenberel.modules.common.rest.service.ApiServiceBuilder
import fr.zenberel.modules.datahub.core.model.Configuration
import fr.zenberel.modules.datahub.core.model.Feed
import fr.zenberel.modules.datahub.core.model.Item
import okhttp3.ResponseBody

class DataHubRepository :
    BaseRepository<DataHubService>(
        DataHubService::class.java,
        ApiServiceBuilder(),
    ) {

    fun getConfiguration(sourceId: Long, maxCache: Int, callback: Callback<Configuration>) {
        makeCallWithResultDTOResponse(
            service.getConfiguration(sourceId), maxCache, callback,
        )
    }

    fun getFeed(path: String, maxCache: Int, callback: Callback<Feed>) {
        makeCallWithResultDTOResponse(
            service.getFeed(path),
            maxCache,
            callback,
        )
    }

    fun getItem(path: String, maxCache: Int, callback: Callback<Item>) {
        makeCallWithResultDTOResponse(
            service.getItem(path), maxCache, callback
        )
    }

    /**
     * Like and unlike always use NO_CACHE and plain makeCall, because their response is a bare
     * ResponseBody with no ResultDTO to unwrap.
     */
    fun like(sourceId: Long, itemId: String, callback: Callback<ResponseBody>) {
        makeCall(service.like(sourceId, itemId), NO_CACHE, callback)
    }

    fun unlike(sourceId: Long, itemId: String, callback: Callback<ResponseBody>) {
        makeCall(service.unlike(sourceId, itemId), NO_CACHE, callback)
    }

    fun getHighlightedItems(sourceId: Long, maxCache: Int, callback: Callback<List<Item>>) {
        makeCallWithResultDTOResponse(
            service.getHighlightedItems(sourceId), maxCache, callback
        )
    }
}
