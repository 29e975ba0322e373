/*
 * A Timber tree that forwards warning and error messages to Firebase Crashlytics as log lines and
 * records any attached throwable as a non-fatal exception.
 */
package fr.zenberel.app;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

/** Sends warnings and errors to crash reporting. */
public class CrashReportingTree extends Timber.Tree {

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // Verbose, debug and info messages are dropped.
        if (priority < Log.WARN) {
            return;
        }
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.log(message);
        if (t != null) {
            crashlytics.recordException(t);
        }
    }
}
