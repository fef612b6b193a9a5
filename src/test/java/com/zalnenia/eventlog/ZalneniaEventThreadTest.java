/*
 * Checks that ZalneniaEventThread keeps events it could not post. Events queued while the endpoint
 * refuses connections end up in the EventIOOperator cache. A thread started later against a
 * reachable server sends them in one post and empties the cache. The helper builds each thread
 * from an EventConfig holding the base URL and a token header, an EventHttp and an
 * EventIOOperator, and starts it at once.
 */
package com.zalnenia.eventlog;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.zalnenia.eventlog.config.EventConfig;
import com.zalnenia.eventlog.http.EventHttp;
import com.zalnenia.eventlog.io.EventIOOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZalneniaEventThreadTest {

    private static ZalneniaEventThread start(LinkedBlockingQueue<String> queue, String baseUrl) {
        Application app = ApplicationProvider.getApplicationContext();
        EventConfig config = new EventConfig(app, baseUrl, Collections.singletonMap("token", "t1"), false);
        ZalneniaEventThread thread = new ZalneniaEventThread(queue, new EventHttp(config), new EventIOOperator(app), config);
        thread.start();
        return thread;
    }

    @Test
    public void aFailedPostKeepsTheEventsForTheNextStart() throws Exception {
        EventIOOperator cache = new EventIOOperator(ApplicationProvider.getApplicationContext());
        LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();
        // nothing listens on port 1 of this machine
        ZalneniaEventThread offline = start(queue, "http://127.0.0.1:1/");
        // Each queued entry has a marker before its JSON. The cache keeps only the JSON parts,
        // joined as a JSON array, as the assertion below shows.
        queue.add("^X{\"code\":\"a\"}");
        queue.add("^X{\"code\":\"b\"}");
        for (int i = 0; i < 100 && !queue.isEmpty(); i++) Thread.sleep(50);
        // The thread is told to end, interrupted out of any blocking wait and joined for up to 5
        // s, so its writes are done before the cache is read.
        offline.eventEnd();
        offline.interrupt();
        offline.join(5000);
        assertEquals("[{\"code\":\"a\"},{\"code\":\"b\"}]", cache.getAllExceptionEvent());

        StubServer server = StubServer.start(0);
        // The new thread gets an empty queue, so anything it sends comes from the cache alone.
        start(new LinkedBlockingQueue<>(), server.baseUrl());
        // The loop polls for up to about 5 s until the cache is empty. The server then logs the
        // two cached events as a single batch under event exc/app.
        for (int i = 0; i < 100 && !cache.getAllExceptionEvent().isEmpty(); i++) Thread.sleep(50);
        assertEquals("", cache.getAllExceptionEvent());
        assertTrue(server.log().toString(), server.log().contains("event exc/app: [{\"code\":\"a\"},{\"code\":\"b\"}]"));
        server.stop();
    }
}
