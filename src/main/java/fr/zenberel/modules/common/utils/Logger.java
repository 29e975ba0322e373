/*
 * Passes messages and throwables to Timber at debug, warn and error levels; nothing is output
 * unless a Timber tree has been planted.
 */
package fr.zenberel.modules.common.utils;

import timber.log.Timber;

/** The modules' log, through Timber's planted trees. */
public final class Logger {

    private Logger() {
    }

    public static void debug(String message, Throwable throwable) {
        Timber.d(throwable, message);
    }

    public static void warn(String message, Throwable throwable) {
        Timber.w(throwable, message);
    }

    public static void error(String message, Throwable throwable) {
        Timber.e(throwable, message);
    }
}
