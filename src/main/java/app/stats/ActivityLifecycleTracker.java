/*
 * Counts started activities to tell when the app enters and leaves the foreground, and records
 * reserved events through SelnoLia for each case. An app_launch is sent when the count rises from
 * zero, page_start and page_end are sent for every activity, and foreground_duration is sent when
 * the count falls back to zero. The start and stop callbacks share the count and the launch
 * timestamp as plain fields.
 */
package app.stats;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.selnolia.StatsLog;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities between onActivityStarted and onActivityStopped; zero means the app is
     * in the background.
     */
    private int activityCount;
    /**
     * elapsedRealtime of the last reported launch, zero until the first one; it is also the start
     * point for foreground_duration.
     */
    private long lastLaunchTime;

    private Map<String, Object> singleMap(String key, Object value) {
        return Collections.singletonMap(key, value);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity == null) {
            return;
        }
        // The post-increment compares the old value, so only the first started activity enters
        // here. Example: with lastLaunchTime 100000, a start at 120000 is 20000 ms later, so no
        // app_launch is sent and lastLaunchTime stays 100000.
        if (activityCount++ == 0) {
            if (lastLaunchTime == 0 || (SystemClock.elapsedRealtime() - lastLaunchTime) > 30000) {//a return to foreground within 30 s is not reported as a new launch
                lastLaunchTime = SystemClock.elapsedRealtime();
                SelnoLia.recordReserved("app_launch", singleMap("package_name", activity.getPackageName()), 1);
                StatsLog.logDebugTagged("PageLifeCycleCallbacks", "onActivityStarted: report event " + lastLaunchTime);
            }
        }
        StatsLog.logDebugTagged("PageLifeCycleCallbacks", "onActivityStarted: " + activity.getClass().getName());//Activity 启动

        SelnoLia.recordReserved("page_start", singleMap("page_name", activity.getClass().getSimpleName()), 1);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity == null) {
            return;
        }

        SelnoLia.recordReserved("page_end", singleMap("page_name", activity.getClass().getSimpleName()), 1);
        StatsLog.logDebugTagged("PageLifeCycleCallbacks", "onActivityStopped: " + activity.getClass().getName());//Activity 停止
        // The pre-decrement makes this run when the last started activity stops. The duration is
        // measured from the last reported launch. Example: launch at 100000, background at 110000,
        // return at 120000 (not reported), stop at 150000 gives 50000.
        if (--activityCount == 0) {
            long foregroundDuration = SystemClock.elapsedRealtime() - lastLaunchTime;
            Map<String, Object> params = new HashMap<>();
            params.put("foreground_duration", foregroundDuration);
            params.put("package_name", activity.getPackageName());
            SelnoLia.recordReserved("foreground_duration", params, 1);
            StatsLog.logDebugTagged("PageLifeCycleCallbacks", "onActivityStopped: in background");
        }
    }
}
