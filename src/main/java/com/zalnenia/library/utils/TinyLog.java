/*
 * Sends log messages to the tinylog Logger once its setup is done and, until then, keeps them in
 * memory and echoes them to Logcat. The first init call, or any log call once a folder is set,
 * starts setup in ensureInitialized, which writes the tinylog Configuration on an RxJava io thread
 * and, back on the main thread, marks the class initialized and replays the cache through
 * replayLog. The two flags and logCache are shared static state, with the class lock guarding the
 * cache and the start of setup. Because setup is asynchronous, calls made right after init are
 * still cached.
 */
package com.zalnenia.library.utils;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.tinylog.Logger;
import org.tinylog.configuration.Configuration;

/**
 * TinyLog 日志工具类
 * <p>
 * Functionality:
 * - 记录5个类别的日志：TRACE, DEBUG, INFO, WARN, ERROR
 * - 日志以文件形式保存到手机空间
 * - 文件名格式为：zalnenia_时间.log
 * - 普通日志文件最大10mb，超过新建一个日志文件
 * - 压缩格式为gzip
 * - 保留7个备份文件
 * <p>
 * 初始化完成前的日志会被缓存，初始化完成后回放
 */
public class TinyLog {

    /**
     * Volatile so the unsynchronized checks in the log methods see the value set on the main
     * thread by the setup callback; once true, every call goes to Logger.
     */
    private static volatile boolean initialized = false;
    /**
     * True from the start of setup until its callback, so calls in that window do not start a
     * second setup.
     */
    private static volatile boolean initializing = false;
    private static Disposable initDisposable;

    // 日志级别
    public enum Level {
        TRACE, DEBUG, INFO, WARN, ERROR
    }

    /**
     * Read by the setup work when it runs on the io thread, so the folder in place at that moment
     * is the one used.
     */
    private static String logDirPath;

    // 缓存最近的日志，用于初始化完成后回放
    private static final List<LogEntry> logCache = new ArrayList<>();

    /**
     * One pending call, holding what replayLog needs to repeat it at its original level.
     */
    private static class LogEntry {
        Level level;
        String tag;
        String message;
        Throwable throwable;
        long timestamp;

        LogEntry(Level level, String tag, String message, Throwable throwable) {
            this.level = level;
            this.tag = tag;
            this.message = message;
            this.throwable = throwable;
            this.timestamp = System.currentTimeMillis();
        }
    }

    /**
     * 异步初始化 TinyLog
     *
     * @param logDirPath 日志目录路径
     *                   <p>
     *                   Note: 路径为空时不会初始化，日志仅输出到 Logcat 并存储在缓存里。
     */
    public synchronized static void init(String logDirPath) {
        // Once setup has started or finished, a later init is ignored together with its path.
        if (initialized || initializing) {
            return;
        }
        // This replaces any folder given to setLogDir, even with null or empty, in which case
        // ensureInitialized only warns and later log calls try again.
        TinyLog.logDirPath = logDirPath;
        ensureInitialized();
    }

    /**
     * 手动设置日志目录路径
     * 如果在 init 之前调用，会使用该路径初始化
     */
    public static void setLogDir(String dirPath) {
        // Null or empty is ignored so an earlier folder is kept; setting a folder does not start
        // setup by itself, the next log call does.
        if (dirPath == null || dirPath.isEmpty()) {
            return;
        }
        logDirPath = dirPath;
    }

    /**
     * 确保初始化
     */
    private synchronized static void ensureInitialized() {
        // Checked under the class lock, so two threads logging at once cannot both start the
        // setup.
        if (initialized || initializing) return;
        // Without a folder nothing starts; this warning repeats on each log call until a folder is
        // set.
        if (logDirPath == null || logDirPath.isEmpty()) {
            Log.w("TinyLog", "未设置日志目录路径，日志将仅输出到 Logcat");
            return;
        }

        initializing = true;
        initDisposable = Observable.fromCallable(() -> {
                    long startTime = System.currentTimeMillis();

                    // 配置 logcat 输出
                    Configuration.set("level", "info");
                    Configuration.set("writer1", "logcat");
                    Configuration.set("writer1.tagname", "zalnenia_log");
                    Configuration.set("writer1.format", "[{date: HH:mm:ss.SSS}] [{thread}]: {message}");

                    // Rolling file writer in the chosen folder: the date pattern names each file
                    // by its start time, a new file begins past 10 MB, and up to 7 older files are
                    // kept, gzip-compressed, with buffered UTF-8 output.
                    Configuration.set("writer2", "rolling file");
                    File logDir = new File(logDirPath);
                    if (!logDir.exists()) {
                        logDir.mkdirs();
                    }
                    String logFilePath = logDir.getPath() + File.separator + "zalnenia_{date:yyyy-MM-dd_HH:mm:ss}.log";
                    Configuration.set("writer2.file", logFilePath);
                    Configuration.set("writer2.policies", "size: 10mb");
                    Configuration.set("writer2.format", "[{date:HH:mm:ss.SSS}] [{thread}]: {message}");
                    Configuration.set("writer2.backups", "7");
                    Configuration.set("writer2.convert", "gzip");
                    Configuration.set("writer2.buffered", "true");
                    Configuration.set("writer2.charset", "UTF-8");
                    // Writing is done on tinylog's own background thread instead of the caller's.
                    Configuration.set("writingthread", "true");
                    // The emitted value is the setup time in milliseconds, used only for the
                    // success log line.
                    return System.currentTimeMillis() - startTime;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        duration -> {
                            // Set before flushCache on the main thread, so calls from here on go
                            // straight to Logger instead of adding to the cache being replayed.
                            initialized = true;
                            initializing = false;
                            Log.i("启动耗时", "TinyLog 自动异步初始化完成 = " + duration + "ms");
                            flushCache();
                        },
                        throwable -> {
                            // A failed setup still sets initialized. From then on, log calls go
                            // straight to Logger instead of being cached.
                            Log.e("TinyLog", "初始化失败", throwable);
                            initializing = false;
                            initialized = true;
                        }
                );
    }

    /**
     * 缓存日志
     */
    private synchronized static void cacheLog(Level level, String tag, String message, Throwable throwable) {
        // At the 500-entry limit the oldest entry is removed first, so entry 501 evicts entry 1
        // and the cache holds the latest 500.
        int MAX_CACHE_SIZE = 500;
        if (logCache.size() >= MAX_CACHE_SIZE) {
            logCache.remove(0);
        }
        logCache.add(new LogEntry(level, tag, message, throwable));
    }

    /**
     * 回放缓存日志
     */
    private synchronized static void flushCache() {
        if (logCache.isEmpty()) return;

        Log.i("TinyLog", "开始回放缓存日志，共 " + logCache.size() + " 条");

        // Entries replay in arrival order, each inside its own try, so one failure is logged and
        // the rest still reach Logger; the cache is cleared only after the loop.
        for (LogEntry entry : logCache) {
            try {
                replayLog(entry);
            } catch (Exception e) {
                Log.e("TinyLog", "回放日志失败: " + entry.message, e);
            }
        }

        logCache.clear();
        Log.i("TinyLog", "缓存日志回放完成");
    }

    /**
     * 按级别将缓存的日志输出到日志库
     */
    private static void replayLog(LogEntry entry) {
        // Same "[tag] " prefix the live calls add, so replayed and direct lines look alike; a null
        // tag adds nothing.
        String prefix = entry.tag != null ? "[" + entry.tag + "] " : "";
        String logMessage = prefix + entry.message;
        switch (entry.level) {
            case TRACE:
                Logger.trace(entry.throwable, logMessage);
                break;
            case DEBUG:
                Logger.debug(entry.throwable, logMessage);
                break;
            case INFO:
                Logger.info(entry.throwable, logMessage);
                break;
            case WARN:
                Logger.warn(entry.throwable, logMessage);
                break;
            case ERROR:
                Logger.error(entry.throwable, logMessage);
                break;
        }
    }

    /**
     * 是否已初始化
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * 获取缓存的日志数量
     */
    public synchronized static int getCachedLogCount() {
        // Read under the class lock so it agrees with concurrent cacheLog and flushCache calls.
        return logCache.size();
    }


    // ==================== TRACE 日志 ====================

    public static void t(String message) {
        // The shorter forms pass null for tag and throwable, so every TRACE call ends in the
        // three-argument form.
        t(null, message);
    }

    public static void t(String tag, String message) {
        t(tag, message, null);
    }

    public static void t(String tag, String message, Throwable throwable) {
        // Each call retries setup while not initialized; this returns at once when setup is under
        // way or no folder is set.
        if (!initialized) {
            ensureInitialized();
        }

        // The flag is read again because setup may have finished between the two checks; if not,
        // the call is cached.
        if (initialized) {
            String prefix = tag != null ? "[" + tag + "] " : "";
            Logger.trace(throwable, prefix + message);
        } else {
            cacheLog(Level.TRACE, tag, message, throwable);
            // While caching, the message also goes to Logcat, under "zalnenia_log" when there is no
            // tag.
            Log.v(tag != null ? tag : "zalnenia_log", message, throwable);
        }
    }

    // ==================== DEBUG 日志 ====================

    public static void d(String message) {
        d(null, message);
    }

    public static void d(String tag, String message) {
        d(tag, message, null);
    }

    /**
     * Same flow as the TRACE form, at DEBUG level in both Logger and Logcat.
     */
    public static void d(String tag, String message, Throwable throwable) {
        if (!initialized) {
            ensureInitialized();
        }

        if (initialized) {
            String prefix = tag != null ? "[" + tag + "] " : "";
            Logger.debug(throwable, prefix + message);
        } else {
            cacheLog(Level.DEBUG, tag, message, throwable);
            Log.d(tag != null ? tag : "zalnenia_log", message, throwable);
        }
    }

    // ==================== INFO 日志 ====================

    public static void i(String message) {
        i(null, message);
    }

    public static void i(String tag, String message) {
        i(tag, message, null);
    }

    /**
     * Same flow as the TRACE form, at INFO level, which passes the "info" threshold set during
     * setup.
     */
    public static void i(String tag, String message, Throwable throwable) {
        if (!initialized) {
            ensureInitialized();
        }

        if (initialized) {
            String prefix = tag != null ? "[" + tag + "] " : "";
            Logger.info(throwable, prefix + message);
        } else {
            cacheLog(Level.INFO, tag, message, throwable);
            Log.i(tag != null ? tag : "zalnenia_log", message, throwable);
        }
    }

    // ==================== WARN 日志 ====================

    public static void w(String message) {
        w(null, message);
    }

    public static void w(String tag, String message) {
        w(tag, message, null);
    }

    /**
     * Same flow as the TRACE form, at WARN level.
     */
    public static void w(String tag, String message, Throwable throwable) {
        if (!initialized) {
            ensureInitialized();
        }

        if (initialized) {
            String prefix = tag != null ? "[" + tag + "] " : "";
            Logger.warn(throwable, prefix + message);
        } else {
            cacheLog(Level.WARN, tag, message, throwable);
            Log.w(tag != null ? tag : "zalnenia_log", message, throwable);
        }
    }

    // ==================== ERROR 日志 ====================

    public static void e(String message) {
        e(null, message);
    }

    public static void e(String tag, String message) {
        e(tag, message, null);
    }

    /**
     * Same flow at ERROR level; a non-null throwable goes to Logger or Logcat along with the
     * message.
     */
    public static void e(String tag, String message, Throwable throwable) {
        if (!initialized) {
            ensureInitialized();
        }

        if (initialized) {
            String prefix = tag != null ? "[" + tag + "] " : "";
            Logger.error(throwable, prefix + message);
        } else {
            cacheLog(Level.ERROR, tag, message, throwable);
            Log.e(tag != null ? tag : "zalnenia_log", message, throwable);
        }
    }
}
