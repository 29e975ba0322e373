/*
 * Installs a Picasso singleton built on the application context, guarded by a flag so repeated
 * calls skip Picasso's error on setting it twice.
 */
package fr.zenberel.modules.common.utils;

import android.content.Context;

import com.squareup.picasso.Picasso;

public final class ImageUtils {

    private static boolean picassoInitialized;

    private ImageUtils() {
    }

    /** Sets the app's Picasso singleton, once per process. */
    public static synchronized void initPicasso(Context context) {
        // The lock and flag together stop two threads from both installing one.
        if (!picassoInitialized) {
            Picasso.setSingletonInstance(new Picasso.Builder(context.getApplicationContext()).build());
            picassoInitialized = true;
        }
    }
}
