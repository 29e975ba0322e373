/* STAND-IN for the Facebook SDK 3.0 (a sign-in service, not rebuilt here): see Session. */
package com.facebook;

public enum SessionState {
    CREATED, OPENING, OPENED, CLOSED_LOGIN_FAILED;

    public boolean isOpened() {
        return this == OPENED;
    }
}
