/*
 * Stores favourites as one list of "title|url" strings under a single Hawk key; contains and
 * toggle each read the whole list, and toggle writes it back. Hawk must already be built, which
 * isSupported reports.
 */
package fr.zenberel.modules.common.favorite;

import android.content.Context;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

import fr.zenberel.modules.common.R;
import fr.zenberel.modules.common.model.item.BaseItem;

/** The user's favourite items, kept with Hawk by title and link. */
public final class FavoriteManager {

    static final String KEY = "favorites";

    private FavoriteManager() {
    }

    public static boolean isSupported() {
        return Hawk.isBuilt();
    }

    /**
     * Two items with the same title and link share a key and so count as one favourite; a null
     * title or link becomes the text null.
     */
    private static String key(BaseItem item) {
        return item.getTitle() + "|" + item.getUrl();
    }

    public static boolean contains(Context context, BaseItem item) {
        return Hawk.get(KEY, new ArrayList<String>()).contains(key(item));
    }

    public static void toggle(Context context, BaseItem item) {
        ArrayList<String> favorites = Hawk.get(KEY, new ArrayList<String>());
        // remove returns false when the key was absent, so one call drops a present favourite or
        // adds a missing one.
        if (!favorites.remove(key(item))) {
            favorites.add(key(item));
        }
        Hawk.put(KEY, favorites);
    }

    /** The favourite icon (tinted by the caller). */
    public static int getActionIconDrawable(Context context, BaseItem item, boolean white) {
        return R.drawable.lp_common_favorite;
    }
}
