package com.zenberel.skiplus.devtools;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;

import stubserver.ReplacementServer;

/**
 * Starts the replacement server (stubs/server) once on a free loopback port and points the app's
 * settings at it: {@code skiplus.backoffice} and {@code zenberel.root.url}. Surefire runs it
 * before the tests; the start command calls it directly.
 */
public class LocalServer extends RunListener {

    private static ReplacementServer server;

    public static synchronized ReplacementServer startOnce() {
        if (server == null) {
            try {
                server = ReplacementServer.start(0, Paths.get("stubs/server/data"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("skiplus.backoffice", server.backOfficeUrl());
            System.setProperty("zenberel.root.url", server.baseUrl() + "/api");
        }
        return server;
    }

    @Override
    public void testRunStarted(Description description) {
        startOnce();
    }
}
