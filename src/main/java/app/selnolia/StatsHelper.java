/*
 * Static helpers for the stats code: reading the app's version name, turning stored events into
 * JSON strings with GsonProvider, and saving or loading timestamps in the default
 * SharedPreferences, with each time access logged through StatsLog.
 */
package app.selnolia;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.fenrerex.selnolia.persistence.base.Event;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatsHelper {

    /**
     * Returns an empty string when the package lookup throws NameNotFoundException.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static List toJsonList(List<Event> events) {
        List<Object> jsonList = new ArrayList<>();
        if (events != null && events.size() > 0) {
            for (Event event : events) {
                // Each event's extra text is parsed as a JSON object, and the four keys below are
                // then added, replacing any keys of the same name that came from extra.
                Map eventMap = GsonProvider.getGson().fromJson(event.extra, new EventMapTypeToken().getType());
                eventMap.put("category", event.category);
                eventMap.put("dot_name", event.event);
                eventMap.put("app_ts", event.timestamp);
                eventMap.put("is_sdk_vsn", 146);
                // Each list element is a JSON string, not a map, and a null or empty events list
                // yields an empty list.
                jsonList.add(GsonProvider.getGson().toJson(eventMap));
            }
        }
        return jsonList;
    }

    public static boolean saveTime(Context context, String key, long currentTime) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        StatsLog.logDebug("put " + key + ", " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(currentTime));
        // commit writes synchronously and returns whether the write succeeded.
        return settings.edit().putLong(key, currentTime).commit();
    }

    public static long loadTime(Context context, String key, long defaultTime) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        StatsLog.logDebug("get " + key + ", " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(settings.getLong(key, defaultTime)));
        return settings.getLong(key, defaultTime);
    }
}
