/*
 * STAND-IN for the Facebook SDK 3.0 (see Session): requests answered on the device, a moment
 * later on the main thread. "Me" is the local user; the friends are the ids of the setting
 * "facebook.friends" ("1002,1003"); a photo upload is kept nowhere and reported as not sent.
 */
package com.facebook;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

public class Request {

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    public interface GraphUserListCallback {
        void onCompleted(List<GraphUser> users, Response response);
    }

    public interface Callback {
        void onCompleted(Response response);
    }

    /**
     * Nothing here reads these parameters, whereas the SDK sends them with the request.
     */
    private final Bundle parameters = new Bundle();
    private final Runnable answer;

    private Request(Runnable answer) {
        this.answer = answer;
    }

    private static boolean opened(Session session) {
        return session != null && session.isOpened();
    }

    public static Request newMeRequest(final Session session, final GraphUserCallback callback) {
        return new Request(() -> callback.onCompleted(opened(session) ? Session.localUser() : null,
                new Response(opened(session) ? "me" : "session not opened")));
    }

    /**
     * Image and session are ignored; the SDK uploads the image.
     */
    public static Request newUploadPhotoRequest(final Session session, Bitmap image, final Callback callback) {
        return new Request(() -> callback.onCompleted(new Response("photo not sent: no Facebook service")));
    }

    public static void executeMyFriendsRequestAsync(final Session session, final GraphUserListCallback callback) {
        new Request(() -> {
            List<GraphUser> friends = new ArrayList<>();
            for (String id : System.getProperty("facebook.friends", "").split(",")) {
                if (opened(session) && !id.trim().isEmpty()) {
                    friends.add(new GraphUser(id.trim(), "", ""));
                }
            }
            callback.onCompleted(friends, new Response("friends"));
        }).executeAsync();
    }

    /**
     * Each request is posted on its own; the SDK sends them as one batch.
     */
    public static void executeBatchAsync(Request... requests) {
        for (Request request : requests) {
            request.executeAsync();
        }
    }

    void executeAsync() {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public Bundle getParameters() {
        return parameters;
    }
}
