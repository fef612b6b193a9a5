package com.zalnenia.client.tv.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import stubserver.StubServer;

/**
 * The start command (README): runs the stand-in backend on this machine, then the app under Robolectric from
 * the manifest's launcher. Arguments: D-pad keys (UP DOWN LEFT RIGHT ENTER BACK), and optionally a deep link
 * "?page=/activity/...&k=v" as the launch intent's data. Without keys it reads them from standard input.
 */
public final class Start {
    private Start() {
    }

    public static void main(String[] args) {
        StringBuilder keys = new StringBuilder();
        String link = System.getProperty("start.link", "");
        for (String a : args) {
            for (String part : a.trim().split("\\s+")) {
                if (part.isEmpty()) {
                    continue;
                }
                if (part.startsWith("?") || part.contains("://")) {
                    link = part;
                } else {
                    keys.append(part).append(' ');
                }
            }
        }
        StubServer server = StubServer.start(Integer.getInteger("start.port", 0));
        System.out.println("[start] stand-in server at " + server.baseUrl());
        System.setProperty("start.server", server.baseUrl());
        System.setProperty("start.link", link);
        System.setProperty("start.keys", keys.toString());
        Result r = new JUnitCore().run(LaunchScreen.class);
        for (Failure f : r.getFailures()) {
            System.out.println("[start] the app stopped: " + f.getTrace());
        }
        server.stop();
        // Robolectric's main thread is not a daemon: end here.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
