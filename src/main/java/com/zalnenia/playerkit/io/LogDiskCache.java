package com.zalnenia.playerkit.io;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps play logs whose upload failed, one file per key in the cache folder, so that they are sent
 * again in the next batch. Each file holds the list of logs saved under its key; all file work runs
 * on one background thread.
 */
public class LogDiskCache {

    private static final String TAG = "LogDiskCache";
    private static LogDiskCache instance;
    private final File dir;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LogDiskCache(String dirPath) {
        dir = new File(dirPath);
    }

    public static synchronized LogDiskCache getInstance(String dirPath) {
        if (instance == null) {
            instance = new LogDiskCache(dirPath);
        }
        return instance;
    }

    public interface OnReadListCallBack<T> {
        void onReadList(List<T> logList);
    }

    public boolean fileIsExists(String key) {
        return new File(dir, key).exists();
    }

    /**
     * Adds one log to the list kept under key.
     */
    public void saveInThread(final String key, final Object log) {
        executor.execute(() -> {
            List<Object> list = readList(key);
            list.add(log);
            writeList(key, list);
        });
    }

    /**
     * Reads the list kept under key and hands it over on the main thread.
     */
    public <T> void readListInThread(final String key, final OnReadListCallBack<T> callBack) {
        executor.execute(() -> {
            @SuppressWarnings("unchecked")
            final List<T> list = (List<T>) readList(key);
            mainHandler.post(() -> callBack.onReadList(list));
        });
    }

    public void deleteInThread(final String key) {
        executor.execute(() -> new File(dir, key).delete());
    }

    @SuppressWarnings("unchecked")
    private List<Object> readList(String key) {
        File file = new File(dir, key);
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return (List<Object>) in.readObject();
            } catch (Exception e) {
                Log.w(TAG, "unreadable log cache " + key + ": " + e);
            }
        }
        return new ArrayList<>();
    }

    private void writeList(String key, List<Object> list) {
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject(new ArrayList<Serializable>((List) list));
        } catch (Exception e) {
            Log.w(TAG, "log cache not written " + key + ": " + e);
        }
    }
}
