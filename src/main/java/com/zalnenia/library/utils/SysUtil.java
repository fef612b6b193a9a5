/*
 * Gathers static helpers that hold no per-call state: package and launcher lookups through
 * PackageManager, process and network checks through system services, random text, time
 * formatting, and four executors created once when the class loads and shared by every caller. The
 * lookups fall back to empty text, 0, true or the device model instead of throwing.
 */
package com.zalnenia.library.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;

import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * App, device and network facts, time texts, and the app's shared worker threads.
 */
public class SysUtil {
    /**
     * Each single-thread executor runs its tasks one at a time in the order they were submitted,
     * so work given to the same one never overlaps.
     */
    private static final ExecutorService NOR_DB = Executors.newSingleThreadExecutor();
    private static final ExecutorService LOG_DB = Executors.newSingleThreadExecutor();
    private static final ExecutorService FEEDBACK = Executors.newSingleThreadExecutor();
    /**
     * Two threads, so at most two scheduled tasks run at the same time and a third waits.
     */
    private static final ScheduledExecutorService SCHEDULED = Executors.newScheduledThreadPool(2);
    /**
     * 62 characters; getCharAndNumr picks each one with equal chance.
     */
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final Random RANDOM = new Random();

    /**
     * The one thread for the main database.
     */
    public static ExecutorService getSingleThreadExecutorNorDB() {
        return NOR_DB;
    }

    /**
     * The one thread for the log tables.
     */
    public static ExecutorService getSingleThreadExecutorLogDB() {
        return LOG_DB;
    }

    public static ExecutorService getSingleThreadExecutorFeedback() {
        return FEEDBACK;
    }

    public static ScheduledExecutorService getScheduledThreadPool() {
        return SCHEDULED;
    }

    public static String getVersion(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        return info == null ? 0 : info.versionCode;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /**
     * True when the package is installed.
     */
    public static boolean checkPackageInfo(Context context, String packageName) {
        return packageInfo(context, packageName) != null;
    }

    /**
     * The package of the launcher that answers the HOME key, or "" when there is none.
     */
    public static String getLauncherPackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        return info == null || info.activityInfo == null ? "" : info.activityInfo.packageName;
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
                if (p.pid == Process.myPid()) {
                    // Compares the process name of the current pid with the package name, so a
                    // secondary process with a suffixed name gives false.
                    return context.getPackageName().equals(p.processName);
                }
            }
        }
        // Falls back to true when the manager or process list is missing or the pid is not found,
        // so callers then act as in the main process.
        return true;
    }

    public static boolean hasInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // False when the manager or active network is missing, as well as when the network is not
        // connected.
        return info != null && info.isConnected();
    }

    /**
     * The device's sales name, or its model when the system gives none.
     */
    public static String getPhoneMarketName() {
        try {
            // SystemProperties is not public API, so it is reached by reflection; any failure on
            // the way is swallowed and the model is used.
            String name = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, "ro.product.marketname");
            if (name != null && !name.isEmpty()) {
                return name;
            }
        } catch (Exception ignored) {
        }
        return Build.MODEL;
    }

    /**
     * Random letters and digits.
     */
    public static String getCharAndNumr(int length) {
        // A length of 0 gives an empty text; a negative length throws from the StringBuilder
        // capacity.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * Milliseconds as mm:ss, or HH:mm:ss from one hour on.
     */
    public static String getFormatTime(long millis) {
        // Negative input counts as 0; example: 3725000 ms gives s = 3725, hence 01:02:05, while
        // 59000 ms gives 00:59.
        long s = Math.max(0, millis) / 1000;
        if (s >= 3600) {
            // The hour switch keeps minutes below 60 in the short form, since s / 60 is at most 59
            // there.
            return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /**
     * The position and the length of a track, in milliseconds, as "position/length".
     */
    public static String getFormatTime(int position, int duration) {
        return getFormatTime(position) + "/" + getFormatTime(duration);
    }

    /**
     * A preview length in seconds as words, e.g. "6分钟" or "30秒".
     */
    public static String getFormatPreviewTime(int seconds) {
        // Examples: 360 gives m = 6, s = 0 and "6分钟"; 90 gives "1分30秒"; 30 gives "30秒"; 0 gives
        // "0秒".
        int m = seconds / 60;
        int s = seconds % 60;
        if (m == 0) {
            return s + "秒";
        }
        return s == 0 ? m + "分钟" : m + "分" + s + "秒";
    }

    private static PackageInfo packageInfo(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra data; a missing package becomes null, which getVersion,
            // getVersionCode and checkPackageInfo turn into their fallbacks.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
