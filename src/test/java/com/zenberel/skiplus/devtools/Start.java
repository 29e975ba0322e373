package com.zenberel.skiplus.devtools;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command (README): runs {@link StartSession}, a Robolectric session and not a test,
 * through JUnit, with the replacement server (stubs/server) on loopback. Arguments: [activity class]
 * [extras as key=value,...].
 */
public class Start {
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("start.activity", args[0]);
        if (args.length > 1) System.setProperty("start.extras", args[1]);
        System.out.println("replacement server " + LocalServer.startOnce().baseUrl());
        Result r = new JUnitCore().run(StartSession.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
