/*
 * Appends timestamped crash lines to a text log and can package that log as a zip for upload.
 * Callers get the shared instance through getInstance, which also stores the Context that every
 * later path lookup uses. save formats a line, queues it and calls writeToTxt, which drains the
 * queue into one buffer and appends it to the file on a scheduler built from an executor.
 * deleteLog and getUploadZip work on the same two files, crash_log.txt and crash_log.zip, in that
 * folder.
 */
package com.zalnenia.library.utils;

import android.content.Context;


import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Writes crash records to crash_log.txt under "zalnenia/Log". Unlike FeedBackUtil, every save is
 * written at once, with no batching.
 */
public class CrashLogUtil {
    /**
     * Each getInstance call overwrites this, so file paths resolve against the most recent context
     * passed in, including for writes already scheduled.
     */
    private static Context mContext;
    /**
     * Volatile so the double-checked null test in getInstance cannot hand another thread a partly
     * constructed object.
     */
    private static volatile CrashLogUtil crashLogUtil;
    private ConcurrentLinkedQueue<String> cacheQueue = new ConcurrentLinkedQueue<>();

    private CrashLogUtil() {
    }

    public static CrashLogUtil getInstance(Context context) {
        mContext = context;
        if (crashLogUtil == null) {
            synchronized (CrashLogUtil.class) {
                if (crashLogUtil == null) {
                    crashLogUtil = new CrashLogUtil();
                }
            }
        }
        return crashLogUtil;
    }

    /**
     * 保存记录
     */
    public synchronized void save(String append) {
        String sb = DateUtils.getFullDate() + "/" + CrashLogUtil.getLogTitle() + append;
        LogUtil.LogI("CrashLogUtil", sb);
        cacheQueue.offer(sb);
        // 写入存储
        writeToTxt();
    }

    /**
     * 写入txt里面
     */
    public synchronized void writeToTxt() {
        // Returning early avoids scheduling a write of an empty buffer.
        if (cacheQueue.isEmpty()) return;
        LogUtil.LogI("CrashLogUtil", " === writeToTxt == ");
        final StringBuffer sb = new StringBuffer();
        Iterator<String> iterator = cacheQueue.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            sb.append(next);
            sb.append("\n");
            // The queue's iterator tolerates concurrent removal, so each entry is removed as it is
            // copied and is not written again by a later call.
            cacheQueue.remove(next);
        }
        Observable.just(sb)
                .map(new Function<StringBuffer, Boolean>() {
                    @Override
                    public Boolean apply(StringBuffer stringBuffer) throws Exception {
                        // 如果大于3M 清除重写
                        if (FileUtil.getFileOrFilesSize(getFilePath()) > 1024 * 1024 * 3) {
                            FileUtil.deleteFile(getFilePath());
                        }
                        FileOutputStream fos = null;
                        try {
                            File logFile = FileUtil.getLogFile(mContext, "zalnenia/Log", "crash_log.txt");
                            fos = new FileOutputStream(logFile, true);
                            fos.write(stringBuffer.toString().getBytes());
                            // Each entry already ends with "\n"; this extra line break separates
                            // one batch from the next.
                            fos.write("\r\n".getBytes());
                        } catch (IOException e) {
                            // A failed write is only printed, and map still returns true.
                            e.printStackTrace();
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        return true;
                    }
                })
                .subscribeOn(Schedulers.from(SysUtil.getSingleThreadExecutorFeedback()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Clearing runs on the main thread, after the append has finished.
                        sb.delete(0, sb.length());
                    }
                });
    }

    private String getFilePath() {
        return FileUtil.getLogPath(mContext, "zalnenia/Log", "crash_log.txt");
    }

    private String getZipPath() {
        return FileUtil.getLogPath(mContext, "zalnenia/Log", "crash_log.zip");
    }

    /**
     * 删除Log
     */
    public void deleteLog() {
        FileUtil.deleteFile(getFilePath());
        FileUtil.deleteFile(getZipPath());
    }

    /**
     * 获取打包的Zip
     */
    public String getUploadZip() {
        String path = getFilePath();
        File file = new File(path);
        // A missing or empty log yields "" rather than a path.
        if (!file.exists() || file.length() == 0) {
            return "";
        }
        // 有文件则打包
        String zipPath = getZipPath();
        File zipFile = new File(zipPath);
        try {
            // 判断zip文件是否存在
            if (zipFile.exists()) {
                // Any earlier archive is discarded before the current log is packed.
                zipFile.delete();
            }
            zipFile.createNewFile();
            // 压缩文件
            ZipUtil.zipFolder(path, zipPath);
            return zipPath;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when creating or packing the zip throws IOException; the caller then gets
        // the plain text log path instead of a zip.
        return path;
    }

    public static String getLogTitle() {
        String title = null;
        try {
            // Index 5 counts frames from the top of this thread's stack, so which caller gets
            // named depends on how many frames lie between it and this call; a shorter stack
            // throws and yields "".
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[5];
            title = (stackTraceElement.getClassName());
            int index = title.lastIndexOf('.');
            if (index != -1)
                title = title.substring(index + 1);
            title += "." + stackTraceElement.getMethodName() + "(" + stackTraceElement.getLineNumber() + "): ";

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return title;
    }

}
