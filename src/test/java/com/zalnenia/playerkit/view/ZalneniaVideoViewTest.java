/*
 * Checks, against a local HTTP server, that ZalneniaVideoView reports played time without pauses,
 * takes each content's duration from its own media, sends the expected Host header for media
 * requests, and plays with no player named. setUp serves a JSON play answer whose playUrl is the
 * Base64 of a local media URL, serves tiny MP4 headers whose only content is a duration, and
 * points PlayerKit at that server. Each test builds a view with a Recorder callback and an auth
 * request, then drives the main looper with waitFor or play until the callbacks show the expected
 * state. The fields events, playedSeconds, answer and mediaHost are shared between the test
 * thread, the server's handler threads and the callbacks.
 */
package com.zalnenia.playerkit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpServer;
import com.zalnenia.playerkit.AgentObj;
import com.zalnenia.playerkit.PlayerKit;
import com.zalnenia.playerkit.bean.PlayInfoEntity;
import com.zalnenia.playerkit.bean.TokenEntity;
import com.zalnenia.playerkit.bean.UrlEntity;
import com.zalnenia.playerkit.controller.VideoViewBuilder;
import com.zalnenia.playerkit.http.param.AuthRequestBuilder;
import com.zalnenia.playerkit.http.param.AuthRequestEntity;
import com.zalnenia.playerkit.http.param.InitParamParamBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The view's own rule: each progress report carries the time the content has played so far (in
 * seconds, on the app's clock), which the players keep as the played time; a pause doesn't count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZalneniaVideoViewTest {

    /**
     * Bound to a free loopback port for each test and stopped in tearDown.
     */
    private HttpServer server;
    /**
     * Ends with a slash, so it serves both as the kit's base URL and as the prefix that playAnswer
     * puts before "media/…".
     */
    private String base;
    /**
     * Labels appended by Recorder, such as "prepared" or "error N"; tests poll it with contains
     * and clear it to wait for a later event.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Stays -1 until the first progress report, so waiting for >= 0 means at least one report has
     * arrived.
     */
    private int playedSeconds = -1;
    /**
     * Read on the server's handler thread for each auth request while the test thread may replace
     * it, hence volatile.
     */
    private volatile String answer;
    /**
     * Written only by the ep1 handler thread and polled by the test thread; it stays null until
     * ep1 is first requested.
     */
    private volatile String mediaHost;
    /**
     * Read by request() when the request is built, so a test must set it before calling start().
     */
    private VideoViewBuilder.VideoType playerType = VideoViewBuilder.VideoType.Video_HARD;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each auth request gets whatever answer holds at that moment, so a test can swap the
        // answer between two requests.
        server.createContext("/coreapp/play/video/V9/online", ex -> reply(ex, answer, "application/json"));
        // ep1's header states 60000 ms and ep2's states 30000 ms, so the two contents can be told
        // apart by duration.
        server.createContext("/media/ep1.mp4", ex -> {
            mediaHost = ex.getRequestHeaders().getFirst("Host");
            reply(ex, mp4(60000), "video/mp4");
        });
        server.createContext("/media/ep2.mp4", ex -> reply(ex, mp4(30000), "video/mp4"));
        server.createContext("/log/", ex -> reply(ex, "{\"data\":\"ok\"}", "application/json"));
        server.start();
        // Computed after start() so the port is the one the system actually chose.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The default answer plays ep1 and names a duration of "60"; tests that need another
        // answer replace it after setUp.
        answer = playAnswer("ep1", ",\"duration\":\"60\"");
        // The auth path given here is the registered context path without its leading slash, so it
        // is resolved against base.
        PlayerKit.init(new InitParamParamBuilder().setBaseUrlEntity(new UrlEntity(base, "-fast")).setLogBaseUrl(base)
                .setVideoPlayAuth("coreapp/play/video/V9/online").setUdid("test").build(), ApplicationProvider.getApplicationContext());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void progressCarriesTheTimePlayedWithoutThePause() {
        ZalneniaVideoView view = start();
        // Waits for both conditions, because prepared and the first progress report are separate
        // callbacks.
        waitFor(() -> events.contains("prepared") && playedSeconds >= 0);
        play(4000);
        // About 4 s have passed on the app's clock; the lower bound of 3 allows for a report that
        // lags by up to one poll.
        assertTrue("played " + playedSeconds, playedSeconds >= 3 && playedSeconds <= 4);
        view.pause();
        // These 5 s fall inside the pause. If they were counted, the total after the next 2 s
        // would be about 11 rather than at most 6.
        play(5000);
        view.start();
        play(2000);
        // 4 s before the pause plus 2 s after gives 6; the lower bound of 4 again allows for a
        // lagging report.
        assertTrue("played " + playedSeconds, playedSeconds >= 4 && playedSeconds <= 6);
    }

    /** A content whose answer names no duration takes the player's, not the one before it. */
    @Test
    public void nextContentWithoutDurationReportsItsOwn() {
        ZalneniaVideoView view = start();
        waitFor(() -> events.contains("prepared"));
        // Clearing first means the next waitFor can only be satisfied by the second content's
        // prepared.
        events.clear();
        // This answer has no duration field, so the view has to use the length stated in ep2's own
        // header.
        answer = playAnswer("ep2", "");
        // The test expects a second request on the same view to fetch and play the new answer.
        view.setAuthRequestEntity(request());
        waitFor(() -> events.contains("prepared"));
        // 30000 is ep2's mvhd duration in ms; keeping the 60 s from the earlier answer would fail
        // here.
        assertEquals(30000, view.getDuration());
    }

    /** The Exo player sends the kit's header map (the Host taken from the play URL) with its media request. */
    @Test
    public void exoPlayerSendsTheHeaderMap() {
        playerType = VideoViewBuilder.VideoType.Android_SYS;
        start();
        waitFor(() -> mediaHost != null);
        assertEquals("127.0.0.1", mediaHost);
    }

    /** With no player named by the request or the answer (id 0), the default player plays. */
    @Test
    public void unnamedPlayerPlaysOnTheDefault() {
        // Neither the request (Default) nor the answer (player 0) names a player; reaching the ep1
        // request is the whole check, and waitFor fails on timeout.
        playerType = VideoViewBuilder.VideoType.Default;
        answer = playAnswer("ep1", ",\"player\":0");
        start();
        waitFor(() -> mediaHost != null);
    }

    /** Lets the app's clock run for the time given, as the polls come (they run on real time). */
    private static void play(long millis) {
        // Works in 250 ms steps, so 4000 ms gives 16 steps. Each step moves the looper clock 250
        // ms and sleeps 260 ms of real time, so real-time polls keep pace with the looper.
        for (long t = 0; t < millis; t += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            try {
                Thread.sleep(260);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Runs any tasks that came due during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ZalneniaVideoView start() {
        ZalneniaVideoView view = new ZalneniaVideoView(ApplicationProvider.getApplicationContext());
        // The callback is set before the request so the Recorder is already in place when playback
        // starts.
        view.setIVideoViewCallBack(new Recorder());
        view.setAuthRequestEntity(request());
        return view;
    }

    private AuthRequestEntity request() {
        // Content id 7 matches the answer's videoId "7"; autoPlay is true so playback starts
        // without a start() call.
        return new AuthRequestBuilder().setContentId(7).setToken("t").setRefreshToken("r")
                .setUTag("u").setType(1).setDefinition("FD").setAutoPlay(true).setMediaType(1).setCallTag("play")
                .setResourceType(VideoViewBuilder.ResourceType.online).setPlayerType(playerType)
                .setContext(ApplicationProvider.getApplicationContext()).build();
    }

    private String playAnswer(String media, String duration) {
        // playUrl is the plain media URL in Base64, for example of base + "media/ep1.mp4".
        String url = Base64.getEncoder().encodeToString((base + "media/" + media + ".mp4").getBytes(StandardCharsets.UTF_8));
        // The duration argument is inserted as is after playType, so callers pass a leading comma,
        // or an empty string to add nothing; it can carry any extra field, such as
        // ",\"player\":0".
        return "{\"curtime\":1,\"data\":{\"playUrl\":\"" + url + "\",\"playType\":2" + duration + ",\"videoId\":\"7\","
                + "\"dramaAttr\":{\"titles\":0,\"dramaId\":\"1\",\"sId\":\"1\",\"ipId\":\"1\"}}}";
    }

    /** Runs the main looper until the condition holds (the auth and the media header load on other threads). */
    private static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 s of real time, not of the looper's clock.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs the tasks that other threads have posted to the main looper so far.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Checked once more so a timeout fails the test instead of returning quietly.
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void reply(com.sun.net.httpserver.HttpExchange ex, Object body, String type) throws IOException {
        // The body must be a byte[] or a String; any other type throws ClassCastException.
        byte[] bytes = body instanceof byte[] ? (byte[]) body : ((String) body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        // With an empty body the length is 0, which the JDK server treats as chunked encoding
        // rather than as no body.
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An MP4 header with only ftyp and moov/mvhd: enough to tell its duration. */
    private static byte[] mp4(int durationMs) {
        // Only 28 of the 108 bytes are written: size, type, version/flags, two times, timescale
        // 1000 and duration. With a timescale of 1000 the duration is in ms, so 60000 means 60 s;
        // the rest stays zero.
        ByteBuffer mvhd = ByteBuffer.allocate(108);
        mvhd.putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt(durationMs);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0}, 0, 16);
        // The moov box size, 116, is its own 8-byte header plus the 108-byte mvhd inside it.
        ByteBuffer moov = ByteBuffer.allocate(8).putInt(8 + 108).put("moov".getBytes(StandardCharsets.US_ASCII));
        out.write(moov.array(), 0, 8);
        out.write(mvhd.array(), 0, 108);
        return out.toByteArray();
    }

    /**
     * Records only errors, error exit, init success, prepared and completion into events, and the
     * played value of each progress report into playedSeconds. Both onError overloads return true.
     */
    private class Recorder implements IVideoViewCallBack {
        @Override public boolean onError(AgentObj mp, int what, int extra) { events.add("error " + what); return true; }
        @Override public boolean onInfo(AgentObj mp, int what, int extra, float n) { return false; }
        @Override public void onInfo(AgentObj mp, int what, long extra, float n) { }
        @Override public boolean onError(AgentObj mp, int what, String extra) { events.add("error " + what); return true; }
        @Override public void onPlayerErrorExit() { events.add("errorExit"); }
        @Override public void onChangedSuccess(int weight) { }
        @Override public void onChangedFail(int weight, long startPoint) { }
        @Override public void onLog(int type, String msg) { }
        @Override public void onInitSuccess(PlayInfoEntity entity) { events.add("initSuccess"); }
        @Override public void onInitFailure(int code, String msg) { }
        @Override public void onLoadingCountDown(int time) { }
        @Override public void onLoadingTimeout() { }
        @Override public void onFeedBack(String msg) { }
        @Override public void onTokenRefreshed(TokenEntity tokenEntity) { }
        /**
         * The fourth argument, played, is what the tests compare against the seconds they let
         * pass.
         */
        @Override public void onProgressUpdate(long p, long b, long d, int played, long t) { playedSeconds = played; }
        @Override public void onProgressStop() { }
        @Override public void onSwitchIP() { }
        @Override public void onVideoSizeChanged(AgentObj mp, int w, int h, int s, int d) { }
        @Override public void onPrepared(AgentObj mp) { events.add("prepared"); }
        @Override public void onCompletion(AgentObj mp) { events.add("completion"); }
        @Override public void onSeekComplete(AgentObj mp) { }
        @Override public void onBufferingUpdate(AgentObj mp, int percent) { }
        @Override public void onFocusStart() { }
        @Override public void onFocusPause() { }
        @Override public void onReleaseFocusPause() { }
    }
}
