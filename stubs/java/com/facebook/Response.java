/* STAND-IN for the Facebook SDK 3.0 (see Session): a request's answer. */
package com.facebook;

public class Response {

    private final String text;

    Response(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
