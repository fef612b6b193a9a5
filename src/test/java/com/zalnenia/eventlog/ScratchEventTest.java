package com.zalnenia.eventlog;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.zalnenia.eventlog.config.EventConfig;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScratchEventTest {
    @Test
    public void posts() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("ok"));
        Application app = ApplicationProvider.getApplicationContext();
        HashMap<String, String> h = new HashMap<>();
        h.put("ver", "1");
        ZalneniaEventManager.init(new EventConfig(app, server.url("/").toString(), h, true));
        ZalneniaEventManager.upDateHeader("token", "t1");
        ZalneniaEventManager.addExceptionEvent("{\"code\":\"a\"}");
        RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
        System.out.println("REQ " + r.getPath() + " " + r.getHeaders() + r.getBody().readUtf8());
        ZalneniaEventManager.addExceptionEvent("{\"code\":\"b\"}");
        r = server.takeRequest(5, TimeUnit.SECONDS);
        System.out.println("REQ " + r.getPath() + " " + r.getHeaders() + r.getBody().readUtf8());
    }
}
