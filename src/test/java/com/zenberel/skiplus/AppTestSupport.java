package com.zenberel.skiplus;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Runs screens as the app does: background tasks and the replacement server get time to answer. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Runs the main looper while background work comes back, for 2 s at most. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    public static <A extends Activity> A start(Class<A> screen, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
        settle();
        return controller.get();
    }

    public static <A extends Activity> A start(Class<A> screen) {
        return start(screen, null);
    }

    /** The screen the activity opened, or null. */
    public static Intent next(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }
}
