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

    /** A skier of stubs/server logged in as a later start of the app leaves it (stored, then StarterActivity). */
    public static void loggedIn(android.content.Context context, int id, String prenom, String nom, long idFacebook) {
        com.zenberel.montagne.base.config.BaseCommonConfig.IP_BACKOFFICE_SKIPLUS = System.getProperty("skiplus.backoffice");
        context.getSharedPreferences("com.zenberel.skiplus", android.content.Context.MODE_PRIVATE).edit().putBoolean("firstrun2", false).commit();
        com.zenberel.montagne.base.myski.bdd.SkieurBDD skieurs = new com.zenberel.montagne.base.myski.bdd.SkieurBDD(context);
        skieurs.open();
        try {
            skieurs.insertSkieur(new com.zenberel.montagne.base.myski.metier.BaseMetierSkieur(new org.json.JSONObject()
                    .put("codeRetour", 0).put("id", id).put("prenom", prenom).put("nom", nom).put("idFacebook", idFacebook)));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        skieurs.close();
        start(StarterActivity.class);
    }

    /** The screen the activity opened, or null. */
    public static Intent next(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }
}
