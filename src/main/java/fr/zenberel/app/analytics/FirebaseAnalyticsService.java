package fr.zenberel.app.analytics;

import android.content.Context;

import fr.zenberel.modules.common.analytics.AnalyticsService;

/** The app's Firebase analytics back end. */
public class FirebaseAnalyticsService implements AnalyticsService {

    public FirebaseAnalyticsService(Context context) {
    }
}
