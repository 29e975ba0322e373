package fr.zenberel.modules.common.cache;

/** How a request uses the API cache (the repositories' "maxCache"). */
public final class CacheStrategy {

    /** Always asks the server; nothing is read from the cache, and the answer is kept for later requests. */
    public static final int NO_CACHE = 0;
    /**
     * A fresh cached answer is served with no request; a stale one is served at once and then
     * refreshed from the server (a second callback); without one the server is asked.
     */
    public static final int ASYNC_IF_NEEDED = 1;

    private CacheStrategy() {
    }
}
