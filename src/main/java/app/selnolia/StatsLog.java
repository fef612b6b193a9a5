/*
 * Wraps android.util.Log with a shared tag and a switch that silences debug output. Info, warn and
 * error always log, while debug logs only after init has enabled it.
 */
package app.selnolia;

import android.content.Context;
import android.util.Log;

public class StatsLog {
    public static String tag = "instant-stats-";
    public static boolean debugEnabled;

    public static void init(Context context, boolean enableDebug) {
        // Appends rather than sets, so each call lengthens the tag; two calls give instant-stats-
        // followed by the package name twice.
        tag += context.getPackageName();
        debugEnabled = enableDebug;
    }

    public static void logInfo(String msg) {
        logInfoTagged(tag, msg);
    }

    public static void logDebug(String msg) {
        logDebugTagged(tag, msg);
    }

    public static void logWarn(String msg) {
        logWarnTagged(tag, msg);
    }

    public static void logError(String msg) {
        logErrorTagged(tag, msg);
    }

    public static void logInfoTagged(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logDebugTagged(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void logWarnTagged(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logErrorTagged(String tag, String msg) {
        Log.e(tag, msg);
    }
}
