/*
 * Full-screen video view that adds a SurfaceView, creates a MediaPlayer for one fixed remote video
 * and starts asynchronous preparation from its constructor. When preparation finishes, onPrepared
 * starts playback and notifies the OnPlayStateListener, and onCompletion reports the end of
 * playback. The surface callback attaches the player to the display once the surface exists, so
 * preparation can run before the surface is ready. Stop, start and release share uMediaPlayer and
 * isStopped; after onReleaseMedia the player is null and the media calls here do nothing. Many
 * AbsPlayerView overrides return 0 or are empty.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;


import java.io.IOException;

public class TreeIntroducePlayerView extends AbsPlayerView implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private static final String TAG = "TreeIntroducePlayerView";
    private SurfaceView surfaceView;
    private MediaPlayer uMediaPlayer;
    public boolean isPrepare = false;
    /**
     * Records that stop() was called, because a stopped MediaPlayer has to be prepared again
     * before it can start.
     */
    private boolean isStopped = false;

    public TreeIntroducePlayerView(Context context) {
        super(context);
        initView();
    }

    public TreeIntroducePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TreeIntroducePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Each constructor calls this; the surface is created first so initVideoView can register its
     * callback on it.
     */
    public void initView() {
        surfaceView = new SurfaceView(getContext());
        surfaceView.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(params);
        addView(surfaceView);
        initVideoView();
    }

    private void initVideoView() {
        uMediaPlayer = new MediaPlayer();
        uMediaPlayer.setOnPreparedListener(this);
        uMediaPlayer.setOnCompletionListener(this);
        String path = "https://static.media-host.example/video/tree/OTT.mp4";
        try {
            // On IOException the error is only printed and setup continues.
            uMediaPlayer.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Log.d(TAG, "surfaceCreated");
                if (uMediaPlayer != null) {
                    // Routes output to the new surface; the player may already be preparing or
                    // playing when this runs.
                    uMediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Log.d(TAG, "surfaceChanged");
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.d(TAG, "surfaceDestroyed");
            }
        });
        // Returns at once; onPrepared fires later and starts playback.
        uMediaPlayer.prepareAsync();
    }

    @Override
    public void onStopMedia() {
        if (uMediaPlayer != null) {
            uMediaPlayer.stop();
            isStopped = true;
        }
    }

    @Override
    public void onReleaseMedia() {
        if (uMediaPlayer != null) {
            // A released MediaPlayer cannot be reused; nulling it turns later calls and
            // onCompletion into no-ops.
            uMediaPlayer.release();
            uMediaPlayer = null;
        }
    }

    @Override
    public void onStartMedia() {
        if (uMediaPlayer != null) {
            // Trace: after onStopMedia, isStopped is true, so this re-prepares; onPrepared then
            // calls onStartMedia again, which finds isStopped false and calls start().
            if (isStopped) {
                isStopped = false;
                uMediaPlayer.prepareAsync();
            } else {
                uMediaPlayer.start();
            }
        }
    }

    private OnPlayStateListener onPlayStateListener;

    public void setOnPlayStateListener(OnPlayStateListener onPlayStateListener) {
        this.onPlayStateListener = onPlayStateListener;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Once released, completion reaches no listener, so a released player never triggers
        // navigation.
        if (uMediaPlayer != null && onPlayStateListener != null) {
            onPlayStateListener.onComplete();
        }
    }


    public interface OnPlayStateListener {
        public void onComplete();

        public void onPrepare();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Playback starts before the listener hears onPrepare.
        onStartMedia();
        if (onPlayStateListener != null) {
            onPlayStateListener.onPrepare();
        }
    }

    @Override
    public long getPlayDuration() {
        return 0;
    }

    @Override
    public long getStartPlayTimeMillis() {
        return 0;
    }

    @Override
    public void onPauseMedia() {

    }

    @Override
    public void onResumeMedia() {

    }

    @Override
    public void onResetMedia() {

    }

    public boolean isPlaying() {
        if (uMediaPlayer != null) {
            // Returns false once the player has been released.
            return uMediaPlayer.isPlaying();
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public int getPlayerState() {
        return 0;
    }

    public void onPlayLocalVideo(String videoPath) {

    }

    @Override
    public void setCurrentEpisodeData() {

    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }
}
