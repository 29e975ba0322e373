/*
 * Creates one notification channel, with id base and a localised name, which notifications on
 * Android 8 and later can name.
 */
package fr.zenberel.modules.common.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import fr.zenberel.modules.common.R;

public final class NotificationUtils {

    public static final String BASE_CHANNEL_ID = "base";

    private NotificationUtils() {
    }

    /** The app's default notification channel (Android 8 and later). */
    public static void createBaseNotificationChannels(Context context) {
        // Channels exist only from API 26; on older versions nothing is done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            // Creating a channel whose id already exists does not duplicate it, so this can run at
            // every start.
            manager.createNotificationChannel(new NotificationChannel(BASE_CHANNEL_ID,
                    context.getString(R.string.lp_common_notification_channel_base),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
