/*
 * Runs a 20-second countdown while music plays: initCarton builds the timer, setCartonStart starts
 * it and setCartonEnd cancels it. If the countdown runs out first, a long poor-network toast is
 * shown and the listener's onCarton20s is called. Start and end do nothing until initCarton has
 * run, and again after release.
 */
package com.zalnenia.client.tv.widget.player;

import android.os.CountDownTimer;
import android.util.Log;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.utils.ToastUtil;

/**
 * 播放音乐没有跑动数据，20S后showToast并回调
 */
public class PlayMusicCartonWidget {
    private static final String TAG = "PlayMusicCartonWidget";
    private MusicCartonDownTimer musicCartonDownTimer;

     private OnCartonListener onCartonListener;


    public  void initCarton(){
        Log.d(TAG, "initCarton");
        // Total of 20000 ms, ticking once every 1000 ms.
        musicCartonDownTimer = new MusicCartonDownTimer(20*1000,1000);
    }

    /**
     * 开始播放音乐时间  开始timer
     */
    public void setCartonStart(){
        Log.d(TAG, "setCartonStart");
        if(musicCartonDownTimer != null)
            musicCartonDownTimer.start();
    }

    /**
     * 音乐播放结束
     */
    public void setCartonEnd(){
        Log.d(TAG, "setCartonEnd");
        if(musicCartonDownTimer != null)
            musicCartonDownTimer.cancel();
    }


    public void release(){
        Log.d(TAG, "release");
        // Cancels before nulling so a pending finish cannot fire after release.
        if(musicCartonDownTimer != null){
            musicCartonDownTimer.cancel();
            musicCartonDownTimer = null;
        }

        if(onCartonListener != null){
            onCartonListener = null;
        }

    }

     public void setOnCartonListener(OnCartonListener onCartonListener) {
         this.onCartonListener = onCartonListener;
     }

     class MusicCartonDownTimer extends CountDownTimer {


        public MusicCartonDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // l is the milliseconds remaining, roughly 19000 after the first tick.
            Log.d(TAG, "onTick"+l);
        }

        @Override
        public void onFinish() {
            // The application instance is the toast's context.
            ToastUtil.showLongToast(ZalneNiaApplication.instance, "网络状况不佳，请检查当前网络后重试");
            Log.d(TAG, "onFinish");
            // The listener is null if never set or after release; the toast is still shown.
            if(onCartonListener != null){
                onCartonListener.onCarton20s();
            }
        }
    }

     public interface OnCartonListener{
        void onCarton20s();
    }
}
