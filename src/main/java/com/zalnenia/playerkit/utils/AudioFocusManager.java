/*
 * Requests and abandons audio focus for media playback, using AudioFocusRequest on API 26 (Android
 * 8.0) and later and the older listener-based calls below it. The system sends focus changes to
 * this object, which passes them to an optional OnAudioFocusChangeListener. The integer result of
 * each request goes to an optional onRequestFocusResultListener. On API 26+ the request is built
 * on the first requestFocus and reused, so releaseAudioFocus does nothing there before any
 * request. Set both listeners before requesting focus.
 */
package com.zalnenia.playerkit.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

/**
 * 音频焦点管理器
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    private AudioManager mAudioManager;
    private OnAudioFocusChangeListener mAudioFocusChangeListener;
    private onRequestFocusResultListener mOnRequestFocusResultListener;
    /**
     * Built once on the first API 26+ request and kept, because abandoning focus needs this same
     * instance.
     */
    private AudioFocusRequest mFocusRequest;
    private AudioAttributes mAudioAttributes;

    public AudioFocusManager(Context mContext) {
        this.mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (mAudioFocusChangeListener != null) {
            mAudioFocusChangeListener.onAudioFocusChange(focusChange);
        }
    }

    public void releaseAudioFocus() {
        Log.d("onAudioFocuszzz", "释放焦点");
        if (Build.VERSION.SDK_INT >= 26) {
            if (mFocusRequest != null) {
                mAudioManager.abandonAudioFocusRequest(mFocusRequest);
            }
        } else {
            // Before API 26, focus is abandoned by listener identity, so this must be the same
            // object that requestFocus passed.
            mAudioManager.abandonAudioFocus(AudioFocusManager.this);
        }
    }

    public void requestFocus() {
        int result;
        if (Build.VERSION.SDK_INT >= 26) {
            if (mFocusRequest == null) {
                if (mAudioAttributes == null) {
                    mAudioAttributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build();
                }
                mFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(mAudioAttributes)
                        .setWillPauseWhenDucked(true)
                        .setOnAudioFocusChangeListener(AudioFocusManager.this)
                        .build();
            }
            result = mAudioManager.requestAudioFocus(mFocusRequest);
        } else {
            result = mAudioManager.requestAudioFocus(AudioFocusManager.this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        if (mOnRequestFocusResultListener != null) {
            mOnRequestFocusResultListener.onHandleResult(result);
        }
    }


    public interface OnAudioFocusChangeListener {
        void onAudioFocusChange(int focusChange);
    }

    public interface onRequestFocusResultListener {
        void onHandleResult(int result);
    }

    public void setOnAudioFocusChangeListener(OnAudioFocusChangeListener mAudioFocusChangeListener) {
        this.mAudioFocusChangeListener = mAudioFocusChangeListener;
    }

    public void setOnHandleResultListener(onRequestFocusResultListener mOnRequestFocusResultListener) {
        this.mOnRequestFocusResultListener = mOnRequestFocusResultListener;
    }
}
