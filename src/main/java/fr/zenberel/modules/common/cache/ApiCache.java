/*
 * Answers a keyed request from the SQLite store when it can and from the fetcher otherwise,
 * storing each serializable server answer with its time. A cached answer is reported first. If it
 * is under ten minutes old nothing else happens; otherwise the fetcher also runs and its answer
 * comes as a second callback. Every callback is posted to the main thread.
 */
package fr.zenberel.modules.common.cache;

import android.os.Handler;
import android.os.Looper;

import org.joda.time.DateTime;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import fr.zenberel.modules.common.utils.Logger;

/**
 * Serves API answers from {@link CacheManager}'s store as a {@link CacheStrategy} says, keyed by
 * request. Answers are kept serialized; callbacks always come on the main thread.
 */
public final class ApiCache {

    /** How long a stored answer stays fresh. */
    public static final long FRESH_MS = 10 * 60 * 1000;

    public interface Callback<T> {
        /** expirationDate: when the answer stops being fresh; isFromCache: read from the store. */
        void onDataRetrieved(T data, DateTime expirationDate, boolean isFromCache, Exception e);

        void onDataNotRetrieved(Exception e);
    }

    /** Fetches an answer from the server, then calls one of the two methods. */
    public interface Fetcher<T> {
        void fetch(Callback<T> callback);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ApiCache() {
    }

    public static <T> void get(final String key, int strategy, final Fetcher<T> fetcher, final Callback<T> callback) {
        CacheManager store = CacheManager.getInstance();
        // NO_CACHE skips the read, so the fetcher always runs, but its answer is still stored.
        CacheManager.Entry entry = strategy == CacheStrategy.NO_CACHE ? null : store.get(key);
        // An entry that fails to deserialize or cast is treated as absent.
        final T cached = entry == null ? null : ApiCache.<T>read(entry.content);
        if (cached != null) {
            // Freshness runs from the storage time: an answer stored at t stays fresh until t +
            // 600000 ms.
            final DateTime expiration = new DateTime(entry.storedAt + FRESH_MS);
            MAIN.post(() -> callback.onDataRetrieved(cached, expiration, true, null));
            if (expiration.isAfterNow()) {
                return;
            }
        }
        fetcher.fetch(new Callback<T>() {
            @Override
            public void onDataRetrieved(T data, DateTime expirationDate, boolean isFromCache, Exception e) {
                long now = System.currentTimeMillis();
                if (data instanceof Serializable) {
                    // This runs on whichever thread the fetcher calls back on; answers that are
                    // not Serializable are passed on but not stored.
                    store.put(key, write((Serializable) data), now);
                }
                MAIN.post(() -> callback.onDataRetrieved(data, new DateTime(now + FRESH_MS), false, null));
            }

            @Override
            public void onDataNotRetrieved(Exception e) {
                // A failure is reported only when nothing was served from the cache; a stale
                // answer already delivered stands.
                if (cached == null) {
                    MAIN.post(() -> callback.onDataNotRetrieved(e));
                }
            }
        });
    }

    private static byte[] write(Serializable data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(data);
        } catch (IOException e) {
            // Wraps the checked error so that write can be called inside the callback.
            throw new IllegalArgumentException(e);
        }
        return bytes.toByteArray();
    }

    @SuppressWarnings("unchecked")
    private static <T> T read(byte[] content) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(content))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            Logger.warn("Unreadable cache entry", e);
            return null;
        }
    }
}
