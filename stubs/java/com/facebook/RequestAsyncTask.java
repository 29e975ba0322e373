/* STAND-IN for the Facebook SDK 3.0 (see Session and Request). */
package com.facebook;

public class RequestAsyncTask {

    private final Request request;

    public RequestAsyncTask(Request request) {
        this.request = request;
    }

    public RequestAsyncTask execute() {
        request.executeAsync();
        return this;
    }
}
