/*
 * Exercises RetrofitManager over real HTTP under Robolectric, against a StubServer that AppHost
 * points the app at and against OkHttp MockWebServer instances scripted per test. Most tests
 * re-init the singleton through start with their own base and backup addresses and tokens. start
 * also installs a listener that records every errorCallback, newTokenCallback and
 * refreshTokenExpired call into callbacks, so a test can assert exactly which calls happened.
 * Observers are Recorders, whose done flag await waits on while running the main looper, where
 * results are delivered.
 */
package com.zalnenia.library.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.zalnenia.client.tv.host.AppHost;
import com.zalnenia.library.bean.Token;
import com.zalnenia.library.bean.home.MyOttHomeEntity;
import com.zalnenia.library.bean.update.UpdateEntity;
import com.zalnenia.library.bean.user.BindUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.HttpException;
import stubserver.StubServer;

/**
 * RetrofitManager as the app sets it up, against the stand-in server: a request and its bean, the
 * 401 token refresh, business errors and the fail-over to a backup.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RetrofitManagerTest {
    private StubServer server;
    private Application app;
    private final List<String> callbacks = new ArrayList<>();
    private final List<Throwable> undelivered = new ArrayList<>();

    @Before
    public void setUp() {
        server = StubServer.start(0);
        AppHost.pointAt(server.baseUrl());
        app = ApplicationProvider.getApplicationContext();
        // Errors RxJava cannot hand to any observer go to this handler instead of the thread's
        // default handler. Collecting them lets businessErrorReachesListenerAndBaseObserver assert
        // that none occurred.
        RxJavaPlugins.setErrorHandler(undelivered::add);
    }

    @After
    public void tearDown() {
        // Resetting removes the test's global error handler, so it does not stay in place for
        // later tests.
        RxJavaPlugins.reset();
        server.stop();
    }

    /** RetrofitManager set up again, as ZalneNiaApplication.initRetrofit does, on other addresses. */
    private RetrofitManager start(String base, List<String> backups, String token, String refresh) {
        // init replaces the instance that getInstance returns, so every later call uses base first
        // and then the backups. In failedAddressFallsOverToBackup the failing first address is
        // followed by the next one in the list.
        RetrofitManager.init(app, base, backups, "1.0", "3", "atv8", "1", "udid-test", true);
        RetrofitManager rm = RetrofitManager.getInstance();
        rm.setToken(token, refresh);
        // The child id is cleared so no child set by earlier code carries into the requests.
        rm.setChildId("");
        // The fast domain is also pointed at base, so requests that RetrofitUrlManager sends to
        // that domain reach this test's server as well.
        RetrofitUrlManager.getInstance().putDomain("fast", base);
        rm.setListener(new RetrofitManager.HttpErrorCallBack() {
            @Override
            public void errorCallback(int code, String msg) {
                callbacks.add("error " + code);
            }

            @Override
            public void newTokenCallback(Token t) {
                callbacks.add("token " + t.getToken());
            }

            @Override
            public void refreshTokenExpired(int code, String msg) {
                callbacks.add("expired " + code);
            }
        });
        return rm;
    }

    /** The app as it starts: its own settings point RetrofitManager at the server, and the data comes unwrapped. */
    @Test
    public void homeChannelsArriveAsBeans() {
        Recorder<List<MyOttHomeEntity.ChannelEntity>> obs = new Recorder<>();
        // start is not called here, so this uses the instance the application built while
        // starting, which AppHost has aimed at the StubServer.
        RetrofitManager.getInstance().getHomeChannel("1", obs);
        await(() -> obs.done);

        assertNull(obs.error);
        // items.get(0) is the one list emitted for channel group 1, and the server log shows the
        // request path that produced it.
        assertFalse(obs.items.get(0).isEmpty());
        assertTrue(server.log().toString().contains("/coreapp/ottapi/chan/list/1"));
    }

    /** A 401 is refreshed once and retried with the new token; a 401 on the retry is final. */
    @Test
    public void tokenIsRefreshedOnceOn401() throws Exception {
        MockWebServer mock = new MockWebServer();
        // Three scripted answers in order: the call gets 401, the refresh returns T2/R2, and the
        // retry with T2 gets 401 again.
        mock.enqueue(new MockResponse().setResponseCode(401));
        mock.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":{\"token\":\"T2\",\"refreshToken\":\"R2\"}}"));
        mock.enqueue(new MockResponse().setResponseCode(401));
        mock.start();
        try {
            String base = mock.url("/").toString();
            Recorder<UpdateEntity> obs = new Recorder<>();
            start(base, Collections.singletonList(base), "T1", "R1").appUpdate(obs);
            await(() -> obs.done);

            // Exactly three requests are made: the original, one refresh and one retry. The second
            // 401 ends the call rather than starting another refresh.
            assertEquals(3, mock.getRequestCount());
            RecordedRequest first = mock.takeRequest();
            RecordedRequest refresh = mock.takeRequest();
            RecordedRequest retry = mock.takeRequest();
            assertEquals("T1", first.getHeader("token"));
            assertEquals("/ucapp/refreshToken", refresh.getPath());
            assertTrue(refresh.getBody().readUtf8().contains("\"refreshToken\":\"R1\""));
            // Reading all token header values as a list checks that the retry replaces the header
            // instead of adding a second one.
            assertEquals(Collections.singletonList("T2"), retry.getHeaders().values("token"));
            // The listener hears the new token once, and neither errorCallback nor
            // refreshTokenExpired is called.
            assertEquals(Collections.singletonList("token T2"), callbacks);
            // The final 401 reaches the observer as Retrofit's HttpException.
            assertEquals(401, ((HttpException) obs.error).code());
        } finally {
            mock.shutdown();
        }
    }

    /** Two calls that meet the same 401 together: one refresh, which both retries use, and no logout. */
    @Test
    public void simultaneous401sShareOneRefresh() throws Exception {
        CountDownLatch both = new CountDownLatch(2);
        AtomicBoolean r1Used = new AtomicBoolean();
        MockWebServer mock = new MockWebServer();
        mock.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) throws InterruptedException {
                // R1 succeeds once, giving T2/R2, and any second use of it gets business error
                // 102005. Any other refresh token gets T3/R3. A second refresh would therefore
                // show up either as an expired callback or as a second token callback, and the
                // assertions allow neither.
                if ("/ucapp/refreshToken".equals(r.getPath())) {
                    // the server takes each refresh token once
                    boolean r1 = r.getBody().readUtf8().contains("\"R1\"");
                    if (r1 && r1Used.getAndSet(true)) {
                        return new MockResponse().setBody("{\"success\":false,\"error\":{\"code\":102005,\"msg\":\"expired\"}}");
                    }
                    String n = r1 ? "2" : "3";
                    return new MockResponse().setBody("{\"success\":true,\"data\":{\"token\":\"T" + n + "\",\"refreshToken\":\"R" + n + "\"}}");
                }
                // Only the two first calls carry T1. Retries that carry a refreshed token fall
                // through to the success answer at the end.
                if ("T1".equals(r.getHeader("token"))) {
                    // both calls are answered 401 only once both have arrived
                    both.countDown();
                    both.await(5, TimeUnit.SECONDS);
                    return new MockResponse().setResponseCode(401);
                }
                // Any other request, here a retry with a refreshed token, gets success with empty
                // data.
                return new MockResponse().setBody("{\"success\":true,\"data\":{}}");
            }
        });
        mock.start();
        try {
            String base = mock.url("/").toString();
            RetrofitManager rm = start(base, Collections.singletonList(base), "T1", "R1");
            Recorder<UpdateEntity> a = new Recorder<>();
            Recorder<UpdateEntity> b = new Recorder<>();
            rm.appUpdate(a);
            rm.appUpdate(b);
            // Both appUpdate calls are in flight together, because the dispatcher holds each T1
            // request until the other has arrived.
            await(() -> a.done && b.done);

            assertNull(a.error);
            assertNull(b.error);
            // Both retries succeed and there is a single token callback, so both used the one
            // refresh.
            assertEquals(Collections.singletonList("token T2"), callbacks);
        } finally {
            mock.shutdown();
        }
    }

    /** No address answers: the observer gets the network error itself. */
    @Test
    public void noAddressAnsweringGivesTheNetworkError() throws Exception {
        String dead;
        // Binding to port 0 takes a free port, and the socket closes when the try block ends.
        // Nothing is then listening at that address, so connections to it fail.
        try (ServerSocket s = new ServerSocket(0)) {
            dead = "http://127.0.0.1:" + s.getLocalPort() + "/";
        }
        Recorder<UpdateEntity> obs = new Recorder<>();
        // The dead address is both the base and the only backup, so no fail-over can succeed.
        start(dead, Collections.singletonList(dead), "", "").appUpdate(obs);
        await(() -> obs.done);

        // The observer gets the IOException itself and not a wrapper around it.
        assertTrue(String.valueOf(obs.error), obs.error instanceof IOException);
    }

    /** A refresh token the server does not know: the listener hears it and the 401 goes up. */
    @Test
    public void failedRefreshKeepsThe401() {
        Recorder<BindUserInfo> obs = new Recorder<>();
        // With these tokens the StubServer answers getUserInfo with 401, and the refresh of
        // stale-refresh fails with 102005. The listener gets refreshTokenExpired and the observer
        // still gets the original 401.
        start(server.baseUrl(), Collections.singletonList(server.baseUrl()), "stale", "stale-refresh")
                .getUserInfo("stale", obs);
        await(() -> obs.done);

        assertEquals(401, ((HttpException) obs.error).code());
        assertEquals(Collections.singletonList("expired 102005"), callbacks);
    }

    /**
     * A business error (HTTP 200 with an error) goes to the listener with its code; an observer
     * that handles no error gets it through ZalneniaObserver, which logs it and throws nothing.
     */
    @Test
    public void businessErrorReachesListenerAndBaseObserver() {
        // The log is cleared so that only this test's ZalneniaObserver lines are counted.
        ShadowLog.clear();
        // With empty tokens the StubServer answers getUserInfo with HTTP 200 and error 102001.
        // This observer only overrides onNext, so the error goes through ZalneniaObserver's own
        // onError.
        start(server.baseUrl(), Collections.singletonList(server.baseUrl()), "", "")
                .getUserInfo("", new ZalneniaObserver<BindUserInfo>() {
                    @Override
                    public void onNext(BindUserInfo info) {
                        callbacks.add("data");
                    }
                });
        // This observer has no done flag, so the test waits for ZalneniaObserver's log line
        // instead.
        await(() -> ShadowLog.getLogsForTag("ZalneniaObserver").size() > 0);

        // errorCallback is called once with 102001 and onNext is never called, since no "data"
        // entry appears.
        assertEquals(Collections.singletonList("error 102001"), callbacks);
        assertTrue(ShadowLog.getLogsForTag("ZalneniaObserver").get(0).msg.startsWith("no data (business error)"));
        assertTrue(undelivered.isEmpty());
    }

    /** An address that does not answer: the request moves to the next backup address. */
    @Test
    public void failedAddressFallsOverToBackup() throws Exception {
        String dead;
        try (ServerSocket s = new ServerSocket(0)) {
            dead = "http://127.0.0.1:" + s.getLocalPort() + "/";
        }
        List<String> changes = new ArrayList<>();
        // The dead address comes first in the backups and the StubServer second, so the call fails
        // once and moves to the StubServer.
        RetrofitManager rm = start(dead, Arrays.asList(dead, server.baseUrl()), "", "");
        rm.setApiChangeListener(changes::add);
        Recorder<UpdateEntity> obs = new Recorder<>();
        rm.appUpdate(obs);
        await(() -> obs.done);

        assertNull(obs.error);
        assertEquals(1, obs.items.size());
        // The API change listener is called once, with the address that answered.
        assertEquals(Collections.singletonList(server.baseUrl()), changes);
    }

    /**
     * The wait has a 20 s deadline. Each pass runs every task due on the main looper, then sleeps
     * 20 ms so the IO threads can progress. A timeout throws AssertionError, which fails the test
     * with its message.
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Records what one call delivers. onNext collects the values, and both terminal paths set done
     * so await stops.
     */
    static class Recorder<T> extends ZalneniaObserver<T> {
        final List<T> items = new ArrayList<>();
        Throwable error;
        boolean done;

        @Override
        public void onNext(T t) {
            items.add(t);
        }

        @Override
        public void onError(Throwable e) {
            // super.onError is called first so ZalneniaObserver's own error handling still runs
            // before the error is stored.
            super.onError(e);
            error = e;
            done = true;
        }

        @Override
        public void onComplete() {
            done = true;
        }
    }
}
