/*
 * Stand-in for the Aliyun player's log hub (com.cicada.player.utils.Logger, not served by any
 * registry): keeps the callback, console flag and level the project sets; the stand-in player
 * writes no native log lines, so the callback is never called.
 */
package com.cicada.player.utils;

import android.content.Context;

public class Logger {

    public enum LogLevel {
        AF_LOG_LEVEL_NONE(0),
        AF_LOG_LEVEL_ERROR(16),
        AF_LOG_LEVEL_WARNING(24),
        AF_LOG_LEVEL_INFO(32),
        AF_LOG_LEVEL_DEBUG(48),
        AF_LOG_LEVEL_TRACE(56);

        private final int value;

        LogLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public interface OnLogCallback {
        void onLog(LogLevel level, String msg);
    }

    private static Logger instance;
    private OnLogCallback callback;
    private boolean consoleLog;
    private LogLevel level = LogLevel.AF_LOG_LEVEL_INFO;

    public static synchronized Logger getInstance(Context context) {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    public void setLogCallback(OnLogCallback callback) {
        this.callback = callback;
    }

    public void enableConsoleLog(boolean enable) {
        this.consoleLog = enable;
    }

    public void setLogLevel(LogLevel level) {
        this.level = level;
    }
}
