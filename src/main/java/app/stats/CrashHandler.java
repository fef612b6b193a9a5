/*
 * Uncaught-exception handler that passes the crash to SelnoLia for recording, then calls the
 * handler that was the default when this one was constructed. getProcessName finds the current
 * process name by matching its pid against the running app processes and returns null when none
 * matches.
 */
package app.stats;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Read in the constructor, before SelnoLia installs this instance as the default.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Context context) {
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static String getProcessName(Context cxt) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        if (l != null) {
            for (ActivityManager.RunningAppProcessInfo info : l) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        SelnoLia.handleCrash(thread, throwable);
        if (null != defaultHandler) {
            if (!SelnoLia.getConfigure().isEnableGlobal()) {
                try {
                    // The 300 ms pause happens only when global mode is off; an interrupt ends it
                    // early.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
