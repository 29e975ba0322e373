/*
 * STAND-IN for the Facebook SDK 3.0 (a sign-in service, not rebuilt here). The session opens,
 * a moment after it is asked to, for the local user given by the setting (Java system property)
 * "facebook.user" = "id|first name|last name", and fails to open without one. Nothing is sent.
 */
package com.facebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class ReauthorizeRequest {
        final List<String> permissions;

        public ReauthorizeRequest(Activity activity, List<String> permissions) {
            this.permissions = permissions;
        }
    }

    private static Session active;

    private SessionState state = SessionState.CREATED;
    private final List<String> permissions = new ArrayList<>();

    public static Session getActiveSession() {
        return active;
    }

    public static Session openActiveSession(Activity activity) {
        return openActiveSession(activity, true, null);
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUi, final StatusCallback callback) {
        final Session session = new Session();
        active = session;
        session.state = SessionState.OPENING;
        new Handler(Looper.getMainLooper()).post(() -> {
            session.state = localUser() != null ? SessionState.OPENED : SessionState.CLOSED_LOGIN_FAILED;
            if (session.state.isOpened()) {
                session.permissions.add("basic_info");
            }
            if (callback != null) {
                callback.call(session, session.state,
                        session.state.isOpened() ? null : new Exception("no Facebook user on this device"));
            }
        });
        return session;
    }

    /** The local user of the setting "facebook.user", or null. */
    static GraphUser localUser() {
        String setting = System.getProperty("facebook.user", "");
        String[] parts = setting.split("\\|");
        return parts.length < 3 ? null : new GraphUser(parts[0], parts[1], parts[2]);
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public SessionState getState() {
        return state;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public void reauthorizeForPublish(ReauthorizeRequest request) {
        if (isOpened()) {
            permissions.addAll(request.permissions);
        }
    }
}
