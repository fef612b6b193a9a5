package app.upload;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.selnolia.StatsLog;
import app.stats.SelnoLia;

/**
 * Runs SelnoLia.uploadStoredEvents on a timer thread, once every check interval. A round that
 * finds nothing to send slows the timer down (the wait doubles, up to 8 times the interval); a
 * round that sends restarts the wait at the plain interval.
 */
public class UploadScheduler {
    private static final int MAX_SLOW_DOWN = 8;

    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "stats-upload");
        thread.setDaemon(true);
        return thread;
    });
    private ScheduledFuture<?> next;
    private long interval;
    private long delay;

    private static class InstanceHolder {
        private static final UploadScheduler instance = new UploadScheduler();
    }

    public static UploadScheduler getInstance() {
        return InstanceHolder.instance;
    }

    private UploadScheduler() {
    }

    public synchronized void schedule(long intervalMillis) {
        interval = intervalMillis;
        delay = intervalMillis;
        postNext();
    }

    public void reschedule(long intervalMillis) {
        schedule(intervalMillis);
    }

    /**
     * Nothing was there to send: the next round comes later.
     */
    public synchronized void slowDown() {
        delay = Math.min(delay * 2, interval * MAX_SLOW_DOWN);
        StatsLog.logDebug("upload check slowed down to " + delay + " ms");
        postNext();
    }

    /**
     * A batch is being sent: the pending round is dropped and the wait starts again at the plain
     * interval, so no round starts while this one is in flight.
     */
    public synchronized void pause() {
        delay = interval;
        postNext();
    }

    private void postNext() {
        if (next != null) {
            next.cancel(false);
        }
        if (delay > 0) {
            next = timer.schedule(this::runRound, delay, TimeUnit.MILLISECONDS);
        }
    }

    private void runRound() {
        synchronized (this) {
            postNext();
        }
        SelnoLia.uploadStoredEvents();
    }
}
