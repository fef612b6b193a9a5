/*
 * Runs a countdown on a Handler. start posts message 1, and each time it is handled,
 * countDownInterval is subtracted from millisInFuture and onTick gets the remainder. The message
 * then reposts itself after countDownInterval until the remainder reaches zero or below, and at
 * that point onTick(-1) and onFinish are called. The first tick fires right after start and is
 * already one interval down. The handler holds the Activity only weakly; once it is collected,
 * handling ends without onFinish. cancel drops the handler, while stop removes pending ticks and
 * reports the remaining time. A later start continues from that remaining time.
 */
package com.zalnenia.client.tv.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.zalnenia.library.utils.LogUtil;

import java.lang.ref.WeakReference;

public abstract class CountDownHelper {
    private long countDownInterval;
    private long millisInFuture;
    private TimerHandler handler;
    private Activity activity;

    public CountDownHelper(Activity activity, long millisInFuture, long countDownInterval) {
        this.activity = activity;
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    long setMillisInFuture(long value) {
        millisInFuture = value;
        return value;
    }

    public void cancel() {
        if (this.handler != null) {
            this.handler.removeMessages(1);
            this.handler = null;
        }
    }

    public abstract void onFinish();

    public abstract void onTick(long l);

    public void start() {
        if (millisInFuture <= 0) {
            return;
        }

        if (this.handler == null) {
            this.handler = new TimerHandler(activity);
        }
        this.handler.sendMessage(this.handler.obtainMessage(1));
    }

    public void stop() {
        if (millisInFuture <= 0) {
            return;
        }

        if (this.handler != null) {
            this.handler.removeMessages(1);
        }
        onTick(millisInFuture);
    }

    public class TimerHandler extends Handler {
        WeakReference<Activity> activityRef;

        public TimerHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (msg.what == 1) {
                removeMessages(1);
                // Example: 3000 ms with a 1000 ms interval gives onTick(2000), onTick(1000), then
                // onTick(-1) and onFinish.
                millisInFuture = setMillisInFuture(millisInFuture - countDownInterval);
                LogUtil.LogD("CountDownTimer", "mMillisInFuture == " + millisInFuture);
                if (millisInFuture <= 0) {
                    onTick(-1);
                    onFinish();
                } else {
                    onTick(millisInFuture);
                    sendEmptyMessageDelayed(1, countDownInterval);
                }
            }
            super.handleMessage(msg);
        }
    }
}
