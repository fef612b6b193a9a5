/*
 * Watches playback stalls and a startup phase with two 60-second Android CountDownTimers, and
 * reports them to one listener with numeric codes. The owner calls initCarton to build the timers,
 * then setCartonStart and setCartonEnd around each stall, and setOnSDKStart and setOnSDKEnd around
 * startup. Before initCarton, or after release, those calls do nothing. Ticks of the stall timer
 * count stalls into cartonTims and, depending on whether the lowest quality is set, either raise
 * listener errors or show a single toast.
 */
package com.zalnenia.client.tv.widget.player;

import android.os.CountDownTimer;
import android.util.Log;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.utils.ToastUtil;

public class PlayCartonWidget {

    interface OnCartonListener {
        void onLowest10sor3times(int errorCode);

        void onTimeOut20s(int errorCode);

        void onSDKTimeOut20s(int errorCode);

    }

    /**
     * Accumulates over the object's whole life, since neither initCarton nor release resets it.
     */
    private  int cartonTims;//总体累计卡顿次数
    private boolean isLowest = false;
    private boolean isSeekOrChange = false;
    /**
     * Starts at -1 so the first onTick, which CountDownTimer fires right after start, lands on 0.
     */
    private int TickTimes = -1;//记录onTick的次数
    private boolean isToasted = false;
    private OnCartonListener onCartonListener;
    private CartonDownTimer cartonDownTimer;
    private SDKStartTimer sdkStartTimer;
    private static final int PLAYING_CARTON_TIME = 60;//播放卡顿计时60S
    private static final int PLAYING_SDK_TIME = 60;//SDK初始化60S

    public void initCarton() {
        if (cartonDownTimer == null) {
            // 500 ms ticks give about 120 ticks in the 60 s window, so tick 60 falls near 30 s.
            cartonDownTimer = new CartonDownTimer(PLAYING_CARTON_TIME * 1000, 500);
        }
        if (sdkStartTimer == null) {
            sdkStartTimer = new SDKStartTimer(PLAYING_SDK_TIME * 1000, 1000);
        }
        isLowest = false;
        TickTimes = -1;
        isToasted = false;
    }

    public void setQUALITY(String q) {
        // Only the exact string "FD" marks the lowest quality; null or any other value clears it.
        isLowest = "FD".equals(q);
    }

    /**
     * The timers are nulled here, so initCarton must run again before the start calls have any
     * effect.
     */
    public void release() {
        isLowest = false;
        TickTimes = -1;
        isToasted = false;
        if (cartonDownTimer != null) {
            cartonDownTimer.cancel();
            cartonDownTimer = null;
        }
        if (sdkStartTimer != null) {
            sdkStartTimer.cancel();
            sdkStartTimer = null;
        }
        if (onCartonListener != null) {
            onCartonListener = null;
        }
    }

    public void setCartonEnd() {
        if (cartonDownTimer != null) {
            cartonDownTimer.cancel();
        }
        // Clearing the flag here means a seek or change excludes at most the one stall running
        // when it was set.
        isSeekOrChange = false;
        TickTimes = -1;
    }

    public void setCartonStart() {
        if (cartonDownTimer != null) {
            cartonDownTimer.start();
        }
        // Resetting to -1 lets the next stall be counted again on its second tick.
        TickTimes = -1;
    }

    public void setIsSeekOrChange(boolean isSeekOrChange) {
        this.isSeekOrChange = isSeekOrChange;
    }


    public void setOnCartonListener(OnCartonListener onCartonListener) {
        this.onCartonListener = onCartonListener;
    }

    public void setOnSDKStart() {
        if (sdkStartTimer != null) {
            sdkStartTimer.start();
        }
    }

    public void setOnSDKEnd() {
        if (sdkStartTimer != null) {
            sdkStartTimer.cancel();
        }

    }


    class CartonDownTimer extends CountDownTimer {

        public CartonDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long m) {
            String s = "剩余" + (m / 1000) + "秒";
            Log.d("PlayCartonWidget", "m=" + m);
            // Tick 0 fires at start and tick 1 about 500 ms later, so a stall is counted only once
            // it outlasts that first interval, and the equality test counts it just once.
            TickTimes++;
            if (TickTimes == 1) {
                if (isSeekOrChange) {
                    Log.d("PlayCartonWidget", "seek or change 不统计");
                } else {
                    cartonTims++;//每次卡顿仅计数一次
                    Log.d("PlayCartonWidget", "m= 一次");
                }
            }
            // These checks run on every tick, so the listener gets 6005 on each tick while
            // cartonTims equals 3.
            if (isLowest) {//最低清晰度卡顿3次
                if (cartonTims == 3) {
                    Log.d("PlayCartonWidget", "最低清晰度卡顿过3次，显示错误页面");
                    if (onCartonListener != null) {
                        onCartonListener.onLowest10sor3times(6005);
                    }
                }
            } else {//其他清晰度卡顿5次
                if (cartonTims == 5) {//提示
                    showOnceToast("当前播放不流畅，建议全屏后切换清晰度");
                }

            }
            // With 500 ms ticks, this is reached about 30 s into one continuous stall.
            if (TickTimes == 60) {
                if (isLowest) {
                    Log.d("PlayCartonWidget", "最低清晰度卡顿过30s，显示错误页面");
                    if (onCartonListener != null) {
                        onCartonListener.onLowest10sor3times(6006);
                    }
                } else {//卡顿次数未到5次   提示
                    if (cartonTims < 5) {
                        showOnceToast("当前播放不流畅，建议全屏后切换清晰度");
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            // Runs only when a stall lasts the full 60 s without setCartonEnd cancelling the
            // timer.
            TickTimes = -1;
            Log.d("PlayCartonWidget", "总体卡顿过60s，显示错误页面");
            if (onCartonListener != null) {
                onCartonListener.onTimeOut20s(6003);
            }
        }
    }

    class SDKStartTimer extends CountDownTimer {
        public SDKStartTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.d("PlayCartonWidget", "millisUntilFinished" + millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // Fires only if setOnSDKEnd did not cancel the timer within 60 s of setOnSDKStart.
            if (onCartonListener != null) {
                onCartonListener.onSDKTimeOut20s(6004);
            }
        }
    }

    public void showOnceToast(String s) {
        // isToasted is cleared only by initCarton and release, so at most one toast shows between
        // them, and later messages only reach the log.
        if(!isToasted) {
            ToastUtil.showLongToast(ZalneNiaApplication.instance, s);
            isToasted = true;
        }else {
            Log.d("PlayCartonWidget", "已经toast了" + s);
        }
    }

}
