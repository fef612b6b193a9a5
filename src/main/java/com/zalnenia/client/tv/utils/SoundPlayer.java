/*
 * Plays short asset sounds through one shared static MediaPlayer. getInstance creates the player
 * when it is missing, so it must be called before playAsset and again after release, which frees
 * the player and nulls it. Without a player, playAsset only shows a toast. Each playAsset resets
 * the player, so starting a new sound cuts off the previous one.
 */
package com.zalnenia.client.tv.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.widget.Toast;

public class SoundPlayer {
    private static SoundPlayer instance;
    private static MediaPlayer mediaPlayer;

    public static SoundPlayer getInstance() {
        synchronized (SoundPlayer.class) {
            if (instance == null) {
                instance = new SoundPlayer();
            }
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
        }
        return instance;
    }

    public static void playAsset(Context context, String fileName) {
        if (mediaPlayer == null) {
            Toast.makeText(context, "播放器初始化失败", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The descriptor is closed as soon as setDataSource returns, which MediaPlayer allows.
            // prepare then runs synchronously on the calling thread before start.
            AssetFileDescriptor file = context.getAssets().openFd(fileName);
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            } finally {
                file.close();
            }
            mediaPlayer.setLooping(false);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "资源文件有误", Toast.LENGTH_SHORT).show();
        }
    }

    public static void stop() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
