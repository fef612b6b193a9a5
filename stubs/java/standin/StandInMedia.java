/*
 * Stand-in for the media engines that no registry serves (ijkplayer, the Aliyun player): the
 * playback clock they share. It does not decode. prepareAsync() opens the source on a background
 * thread and reads its duration (the X-Content-Duration header of an HTTP answer, else the mvhd
 * box of an MP4/M4A file); once played, the position moves with the main looper's clock, scaled
 * by the speed, and completion is reported when it reaches the duration. Events come on the main
 * looper.
 */
package standin;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class StandInMedia {

    /** The engine's answers; each comes on the main looper. */
    public interface Events {
        void onPrepared();

        void onCompletion();

        void onSeekComplete();

        void onError(int what, String message);
    }

    public static final int ERROR_IO = -1004;
    public static final int ERROR_UNSUPPORTED = -1010;
    private static final int MAX_HEADER_BYTES = 4 << 20;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Events events;
    private String source;
    private Map<String, String> headers;
    private long durationMs;
    private long basePosition;
    private long playStartedAt;
    private float speed = 1f;
    private boolean prepared;
    private boolean playing;
    private int generation;

    public StandInMedia(Events events) {
        this.events = events;
    }

    public void setSource(String source, Map<String, String> headers) {
        reset();
        this.source = source;
        this.headers = headers;
    }

    public void prepareAsync() {
        final String src = source;
        final int gen = ++generation;
        if (src == null) {
            main.post(() -> {
                if (gen == generation) {
                    events.onError(ERROR_IO, "no data source");
                }
            });
            return;
        }
        new Thread(() -> {
            long duration;
            String error = null;
            try {
                duration = readDuration(src, headers);
            } catch (IOException e) {
                duration = -1;
                error = e.toString();
            }
            final long found = duration;
            final String message = error;
            main.post(() -> {
                if (gen != generation) {
                    return;
                }
                if (found <= 0) {
                    events.onError(message != null ? ERROR_IO : ERROR_UNSUPPORTED,
                            message != null ? message : "no duration in " + src);
                } else {
                    durationMs = found;
                    prepared = true;
                    events.onPrepared();
                }
            });
        }, "standin-prepare").start();
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (basePosition >= durationMs) {
            basePosition = 0;
        }
        playing = true;
        playStartedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    public void pause() {
        if (playing) {
            basePosition = getCurrentPosition();
            playing = false;
            main.removeCallbacks(completion);
        }
    }

    public void seekTo(long positionMs) {
        if (!prepared) {
            return;
        }
        basePosition = Math.max(0, Math.min(positionMs, durationMs));
        if (playing) {
            playStartedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
        final int gen = generation;
        main.post(() -> {
            if (gen == generation) {
                events.onSeekComplete();
            }
        });
    }

    public void setSpeed(float newSpeed) {
        if (newSpeed <= 0) {
            return;
        }
        if (playing) {
            basePosition = getCurrentPosition();
            playStartedAt = SystemClock.uptimeMillis();
        }
        speed = newSpeed;
        if (playing) {
            scheduleCompletion();
        }
    }

    public void stop() {
        pause();
        prepared = false;
        generation++;
    }

    public void reset() {
        stop();
        basePosition = 0;
        durationMs = 0;
        source = null;
    }

    public long getCurrentPosition() {
        if (!playing) {
            return basePosition;
        }
        long moved = (long) ((SystemClock.uptimeMillis() - playStartedAt) * speed);
        return Math.min(durationMs, basePosition + moved);
    }

    public long getDuration() {
        return durationMs;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPrepared() {
        return prepared;
    }

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            basePosition = durationMs;
            playing = false;
            events.onCompletion();
        }
    };

    private void scheduleCompletion() {
        main.removeCallbacks(completion);
        long left = (long) Math.ceil((durationMs - basePosition) / speed);
        main.postDelayed(completion, Math.max(0, left));
    }

    /**
     * The media's duration in ms, or -1 when the source tells none.
     */
    static long readDuration(String src, Map<String, String> headers) throws IOException {
        // Only two kinds of source give a duration here: an HTTP(S) answer with an
        // X-Content-Duration header, or an MP4/M4A whose mvhd box lies in the first 4 MiB. Any
        // other stream, such as HLS or FLV, or an MP4 with its movie box at the end, fails to
        // prepare, while ijkplayer plays these.
        if (src.startsWith("http://") || src.startsWith("https://")) {
            HttpURLConnection conn = (HttpURLConnection) new URL(src).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    if (!"Host".equalsIgnoreCase(h.getKey())) {
                        conn.setRequestProperty(h.getKey(), h.getValue());
                    }
                }
            }
            try {
                int code = conn.getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code + " for " + src);
                }
                String header = conn.getHeaderField("X-Content-Duration");
                if (header != null) {
                    return (long) (Double.parseDouble(header.trim()) * 1000);
                }
                try (InputStream in = conn.getInputStream()) {
                    return mvhdDuration(readAll(in));
                }
            } finally {
                conn.disconnect();
            }
        }
        String path = src.startsWith("file://") ? src.substring("file://".length()) : src;
        try (InputStream in = new FileInputStream(path)) {
            return mvhdDuration(readAll(in));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while (out.size() < MAX_HEADER_BYTES && (n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Duration from the movie header box (mvhd) of an MP4/M4A file, or -1 without one.
     */
    static long mvhdDuration(byte[] data) {
        for (int i = 4; i + 4 <= data.length; i++) {
            if (data[i] == 'm' && data[i + 1] == 'v' && data[i + 2] == 'h' && data[i + 3] == 'd') {
                int p = i + 4;
                if (p + 1 > data.length) {
                    return -1;
                }
                int version = data[p] & 0xff;
                p += 4;
                long timescale;
                long duration;
                if (version == 1) {
                    if (p + 28 > data.length) {
                        return -1;
                    }
                    timescale = readUInt(data, p + 16, 4);
                    duration = readUInt(data, p + 20, 8);
                } else {
                    if (p + 16 > data.length) {
                        return -1;
                    }
                    timescale = readUInt(data, p + 8, 4);
                    duration = readUInt(data, p + 12, 4);
                }
                return timescale <= 0 ? -1 : duration * 1000 / timescale;
            }
        }
        return -1;
    }

    private static long readUInt(byte[] data, int offset, int length) {
        long v = 0;
        for (int i = 0; i < length; i++) {
            v = (v << 8) | (data[offset + i] & 0xff);
        }
        return v;
    }
}
