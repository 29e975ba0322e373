package fr.zenberel.modules.datahub.core;

import com.orhanobut.hawk.Hawk;

import org.joda.time.DateTime;

import java.util.ArrayList;

import fr.zenberel.modules.common.cache.ApiCache;
import fr.zenberel.modules.common.cache.CacheStrategy;
import fr.zenberel.modules.common.utils.StringUtils;
import fr.zenberel.modules.datahub.core.model.Category;
import fr.zenberel.modules.datahub.core.model.Configuration;
import fr.zenberel.modules.datahub.core.model.Feed;
import fr.zenberel.modules.datahub.core.model.Item;
import fr.zenberel.modules.datahub.core.rest.DataHubRepository;
import okhttp3.ResponseBody;

/**
 * A DataHub source's data: its configuration and feed through the API cache, the likes the user
 * gave (kept with Hawk) and when the user last opened it.
 */
public class DataHubManager {

    private final DataHubRepository repository = new DataHubRepository();
    private long sourceId;

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public void saveOpenDate(DateTime date) {
        Hawk.put("datahub_open_" + sourceId, date.getMillis());
    }

    /** The feed's items (not its categories) dated after the last opening; all of them before the first. */
    public int countNewItems(Feed feed) {
        Long opened = Hawk.get("datahub_open_" + sourceId);
        int count = 0;
        for (Item item : feed.getFeed() != null ? feed.getFeed() : new ArrayList<Item>()) {
            if (!(item instanceof Category) && (opened == null || item.getDate() != null && item.getDate().isAfter(opened))) {
                count++;
            }
        }
        return count;
    }

    public void getConfiguration(int cacheStrategy, ApiCache.Callback<Configuration> callback) {
        repository.getConfiguration(sourceId, cacheStrategy, callback);
    }

    public void getFeed(int cacheStrategy, String url, ApiCache.Callback<Feed> callback) {
        repository.getFeed(url, cacheStrategy, callback);
    }

    /** The feed at the data URL of the source's configuration; none without one. */
    public void getFeed(final int cacheStrategy, final ApiCache.Callback<Feed> callback) {
        getConfiguration(CacheStrategy.ASYNC_IF_NEEDED, new ApiCache.Callback<Configuration>() {
            @Override
            public void onDataRetrieved(Configuration configuration, DateTime expirationDate, boolean isFromCache, Exception e) {
                if (StringUtils.hasLength(configuration.getDataUrl())) {
                    getFeed(cacheStrategy, configuration.getDataUrl(), callback);
                }
            }

            @Override
            public void onDataNotRetrieved(Exception e) {
                callback.onDataNotRetrieved(e);
            }
        });
    }

    private String likesKey() {
        return "datahub_likes_" + sourceId;
    }

    public boolean isLiked(Item item) {
        return Hawk.get(likesKey(), new ArrayList<String>()).contains(item.getId());
    }

    /**
     * Likes the item, or takes the like back, on the server; then the item's liked state and
     * count are changed before the callback hears of it, and the cached feed is asked again so
     * that a reopening shows the server's count.
     */
    public void toggleLike(final Item item, final ApiCache.Callback<Boolean> callback) {
        final boolean liked = isLiked(item);
        ApiCache.Callback<ResponseBody> done = new ApiCache.Callback<ResponseBody>() {
            @Override
            public void onDataRetrieved(ResponseBody body, DateTime expirationDate, boolean isFromCache, Exception e) {
                body.close();
                ArrayList<String> likes = Hawk.get(likesKey(), new ArrayList<String>());
                if (liked) {
                    likes.remove(item.getId());
                } else {
                    likes.add(item.getId());
                }
                Hawk.put(likesKey(), likes);
                item.setLikes(Math.max(0, item.getLikes() + (liked ? -1 : 1)));
                callback.onDataRetrieved(!liked, expirationDate, false, null);
                getFeed(CacheStrategy.NO_CACHE, new ApiCache.Callback<Feed>() {
                    @Override
                    public void onDataRetrieved(Feed feed, DateTime expirationDate, boolean isFromCache, Exception e) {
                    }

                    @Override
                    public void onDataNotRetrieved(Exception e) {
                    }
                });
            }

            @Override
            public void onDataNotRetrieved(Exception e) {
                callback.onDataNotRetrieved(e);
            }
        };
        if (liked) {
            repository.unlike(sourceId, item.getId(), done);
        } else {
            repository.like(sourceId, item.getId(), done);
        }
    }
}
