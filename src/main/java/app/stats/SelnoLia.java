package app.stats;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import app.selnolia.FileUtils;
import app.selnolia.GsonProvider;
import app.selnolia.LogcatReader;
import app.selnolia.StatsHelper;
import app.selnolia.StatsLog;
import app.network.ApiClient;
import app.network.UrlBuilder;
import app.upload.UploadScheduler;

import com.fenrerex.selnolia.model.Configure;
import com.fenrerex.selnolia.model.CrashConfig;
import com.fenrerex.selnolia.persistence.base.Event;

import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * This class provides the basic functions of stats data.
 */
public class SelnoLia {
    private static final String DEFAULT_CATEGORY = "default";
    private static final String RESERVED_CATEGORY = "app_reserved";

    /**
     * Set by initWithConfigure and read directly by the other classes in this package, so it is
     * null until init has run.
     */
    static Configure configure;
    static Context appContext;

    /**
     * Starts empty, so no crash key matches until ConfigCallback replaces the whole list with the
     * remote one.
     */
    static List<CrashConfig> crashConfigs = new ArrayList<>();
    /**
     * Holds the entry that matchesCrashConfig last matched; null in staging mode or when nothing
     * matched.
     */
    private static CrashConfig crashConfig;

    /**
     * Shared body for every request. An upload puts its batch into a copy of this map; the
     * config and file requests still remove the "event" key first.
     */
    static Map commonParams;

    private static String logDir = "/log/";

    /**
     * Stays -1 until init loads the persisted value.
     */
    static long lastUploadTime = -1;

    /**
     * Becomes true only after appendCommonParams succeeds; checkState rejects public record calls
     * until then.
     */
    private static boolean initialized = false;

    private static Executor executor;

    private static String androidId;

    private static String uuid;

    /**
     * The interface for stats exception mExceptionObserver.
     */
    public interface ExceptionObserver {

        void onDatabaseDeleted();

        /**
         * Called when the database give a permission fix.
         *
         * @param databaseFile the database mDatabaseFile name.
         * @param fixType      the fix type, {@link File#setReadable(boolean)} or {@link File#setWritable(boolean)}.
         */
        void onPermissionFixed(File databaseFile, String fixType);

        /**
         * Called when the database occur any exception except {@link #onPermissionFixed(File, String)},
         * like {@link android.database.SQLException}.
         *
         * @param databaseFile the database mDatabaseFile name.
         * @param throwable    the throwable representing the database error.
         */
        void onDatabaseError(File databaseFile, Exception throwable);
    }

    /**
     * Reads priority-0 events up to the max upload count. The result is emitted only when
     * UploadPredicate passes on count or elapsed time; otherwise it completes empty.
     */
    static Maybe<List<Event>> queryNormalEvents() {
        return StatsDatabase.getInstance().getEventDao()
                .getEventsByPriority(0, configure.getMaxUploadNun())
                .filter(new UploadPredicate());
    }

    private static void fetchRemoteConfig() {
        StatsLog.logInfo("getConfig()");
        UrlBuilder builder = new UrlBuilder(appContext, "lllidan/pw/log/getControl");
        builder.addParam("client_ts", System.currentTimeMillis() + "");
        // Drops any batch left over from an upload so it is not sent with the config request.
        commonParams.remove("event");
        String body = GsonProvider.getGson().toJson(commonParams);
        ApiClient.getInstance().postJsonAsync(builder.build(), body, new ConfigCallback());
    }

    /**
     * Uploads log files left from earlier crashes. On first run the directory is only created,
     * because there is nothing in it to send yet.
     */
    private static void checkLogFiles() {
        StatsLog.logInfo("checkLogFile()");
        String logPath = appContext.getCacheDir() + logDir;
        File logDirFile = new File(logPath);
        if (!logDirFile.exists()) {
            logDirFile.mkdirs();
            return;
        }
        if (logDirFile.isDirectory()) {
            File[] logFiles = logDirFile.listFiles();
            for (File file : logFiles) {
                if (file != null) {
                    uploadFile(file);
                }
            }
        }
    }

    /**
     * Initialize the stats SDK with default {@link Configure}.
     *
     * @param context   context to get application context.
     * @param appId     the application id.
     * @param paramsMap the default parameters, will be appended to every event. Can be null.
     */
    public static void init(Context context, long appId, Map paramsMap) {
        // Uses the defaults of Configure.Builder.
        initWithConfigure(new Configure.Builder().build(), context, appId, paramsMap);
    }

    /**
     * Initialize the stats SDK with a specified {@link Configure}.
     *
     * @param configure the configure for the stats SDK.
     * @param context   context to get application context.
     * @param appId     the application id.
     * @param paramsMap the default parameters, will be appended to every event.
     */
    public static void initWithConfigure(Configure configure, Context context, long appId, Map paramsMap) {
        // Each rejection returns before anything is set, so initialized stays false and later
        // public record calls only log a warning.
        if (configure == null) {
            StatsLog.logError("the incoming configure is null");
            return;
        } else if (context == null) {
            StatsLog.logError("the incoming context is null");
            return;
        } else if (appId == -1) {
            StatsLog.logError("the incoming appId cannot be -1");
            return;
        }
        // Must be set before appendCommonParams, which reads it through isReportingEnabled.
        SelnoLia.configure = configure;
        StatsLog.init(context, configure.isEnableLog());
        androidId = getAndroidId(context);
        uuid = getSystemUuid(context);
        StatsLog.logInfo("init instant stats SDK, version: 1.4.6.1-cp-SNAPSHOT;" + SelnoLia.configure.toString() + "; mAndid: " + androidId + "; mUuid:" + uuid);

        // Four threads run the inserts, so events recorded close together may be stored in a
        // different order.
        executor = Executors.newFixedThreadPool(4);

        // The application context is kept so that no Activity is held by this static field.
        appContext = context.getApplicationContext();
        if (appendCommonParams(context, appId, paramsMap)) initialized = true;

        // CrashHandler captures the current default handler in its constructor, so the earlier
        // handler still runs after a crash is recorded.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context));
        StatsDatabase.getInstance().init(appContext);

        // Defaults to now. A first run therefore waits a full max upload interval before the time
        // rule can trigger an upload.
        lastUploadTime = StatsHelper.loadTime(appContext, "last_upload_time", System.currentTimeMillis());

        // Page and launch tracking is registered only when the application context is an
        // Application.
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        }

        // The interval is in milliseconds; 60000 logs as "60 s".
        StatsLog.logInfo("set upload policy as mInterval-upload, " + (SelnoLia.configure.getCheckUploadInterval() / 1000) + " s");
        UploadScheduler.getInstance().schedule(SelnoLia.configure.getCheckUploadInterval());

        // The leftover log upload and the remote config fetch happen only when global mode is off.
        if (!configure.isEnableGlobal()) {
            checkLogFiles();
            fetchRemoteConfig();
        }
    }

    /**
     * If the SDK is enabled, explicitly-called record methods such as
     * {@link #recordEvent(String, Map, int)} will work.
     *
     * @return whether the SDK is enabled.
     */
    public static boolean isReportingEnabled() {
        return configure.isEnableGlobal()
                || configure.isEnableAnonymous();
    }

    /**
     * Record the event without check uploading policy. The event will be saved to local database firstly,
     * and then uploaded to server and will be garbage-collect after upload successfully.<br/>
     * <p>
     * <b>Notice that the uploading policy is checked by {@link UploadScheduler},</b>
     * you can customize the policy by setting {@link Configure}.<br/>
     * <p>
     * Call this method like:<br/>
     * <p><code>
     * HashMap<String, Object> params = new HashMap<>();<br/>
     * params.put("k", "v");<br/>
     * SelnoLia.recordEvent("event_name", params, 0);<br/>
     * </code></p>
     *
     * @param event    the name of the event.
     * @param paramMap the parameters for the event.
     * @param level    the level of the event, high-level events will be uploaded as soon as possible,
     *                 normal-level events will be uploaded at idle time or be merged with high-level events.
     * @see UploadScheduler
     */
    public static void recordEvent(String event, Map paramMap, int level) {
        // Public events use the default category and must pass checkState.
        recordEventInternal(DEFAULT_CATEGORY, event, paramMap, level, true);
    }

    /**
     * Upload the stored events now.
     */
    public static void uploadStoredEvents() {
        // Reads priority-1 events first. HighLevelMapper then decides whether to send them alone,
        // topped up with normal events, or to fall back to normal events only.
        StatsDatabase.getInstance()
                .getEventDao()
                .getEventsByPriorityOrdered(1, configure.getMaxUploadNun())
                .subscribeOn(Schedulers.io())
                .flatMapMaybe(new HighLevelMapper())
                .subscribe(new UploadConsumer(), new ErrorConsumer());
    }

    static Configure getConfigure() {
        return configure;
    }

    /**
     * The log file will be uploaded to server.
     *
     * @return the log file, null if the file could not be created.
     */
    private static File writeLogFile(String logFileName, int crashLine, String crashTag, String logFileContent) {
        // Returns null when createFile does not report 1, or when writing fails after that; a
        // partly written file is then deleted.
        String logFile = appContext.getCacheDir() + logDir + logFileName;
        int result = FileUtils.createFile(logFile);
        File file = null;
        if (result == 1) {
            FileOutputStream fos = null;
            try {
                file = new File(logFile);
                fos = new FileOutputStream(file);
                // The logcat dump comes first, followed by a newline and then the crash text.
                fos.write((LogcatReader.getLogcat(crashLine, crashTag) + '\n' + logFileContent).getBytes());
                fos.flush();
                fos.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ignored) {
                    }
                }
                if (file != null) file.delete();
                file = null;
            }
        }
        return file;
    }

    private static String getSystemUuid(Context context) {
        // "unknow" is kept only when the lookup throws; a null from Settings is returned as it is.
        String uuid = "unknow";
        ContentResolver cr = context.getContentResolver();
        try {
            uuid = Settings.System.getString(cr, "persist.sys.mitvuuid");
            StatsLog.logDebug("get system uuid is: persist.sys.mitvuuid = " + uuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uuid;
    }

    /**
     * The device id is not collected; always returns "unknow".
     *
     * @param context           Context
     * @param enableStaticsUUID boolean
     * @return the placeholder device id.
     */
    private static String getDeviceId(Context context, boolean enableStaticsUUID) {
        // Both arguments are ignored.
        return "unknow";
    }

    private static String buildLogFileName(String class_name) {
        // The pattern puts a space and colons into the file name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Form is package-ptf-deviceid-class-time.txt. ptf is -1 because appendCommonParams always
        // writes that value.
        return appContext.getPackageName() +
                "-" +
                commonParams.get("ptf") +
                "-" +
                getDeviceId(appContext, isReportingEnabled()) +
                "-" +
                class_name +
                "-" +
                formatter.format(new Date(System.currentTimeMillis())) +
                ".txt";
    }

    private static void uploadFile(File file) {
        UrlBuilder builder = new UrlBuilder(appContext, "lllidan/file/upload");
        builder.addParam("client_ts", System.currentTimeMillis() + "");
        // Prevents a pending event batch from being sent as a form field with the file.
        commonParams.remove("event");
        ApiClient.getInstance().uploadFile(builder.build(), commonParams, file);
    }

    /**
     * A rejected task is passed to onDatabaseException, which acts only on SQLiteException, so the
     * event is dropped.
     */
    private static void runOnExecutor(Runnable runnable) {
        if (runnable == null) return;
        try {
            executor.execute(runnable);
        } catch (Exception exception) {
            onDatabaseException(exception);
            exception.printStackTrace();
        }
    }

    /**
     * With check false, both the init check and the reserved-category check are skipped;
     * recordReserved relies on this.
     */
    static void recordEventInternal(String category, String event, Map paramMap, int level, boolean check) {
        if (check && !checkState(category)) return;
        Map params = new HashMap();
        if (paramMap != null) {
            // Copies the map so later caller changes do not reach the stored event. If the copy
            // itself throws while the caller is mutating the map, all caller params are dropped
            // and the event is still recorded.
            try {
                params = new HashMap(paramMap);
            } catch (Exception e) {
                e.printStackTrace();
                StatsLog.logWarn("record event failed, maybe caused by ConcurrentModificationException when put map(fast scroll page), " + e.getMessage());
                params = new HashMap();
            }
        }

        String codeName = configure.getRegion();
        // The Configure region wins. Otherwise the global setting is used, which may be null.
        codeName = TextUtils.isEmpty(codeName) ? Settings.Global.getString(appContext.getContentResolver(), "service_region") : codeName;
        params.put("region", codeName);

        //增加andid
        params.put("andid", androidId);

        //增加uuid
        params.put("uuid", uuid);

        StatsLog.logDebug("record event, category: " + category + ", event: " + event + ", params: " + params + ", priority: " + level);
        // Params are serialized on the calling thread; only the database insert runs on the
        // executor.
        Event toInserted = new Event(category, event, GsonProvider.getGson().toJson(params), level);
        runOnExecutor(new RecordEventTask(toInserted));
    }

    static void recordReserved(String event, Map paramMap, int priority) {
        recordEventInternal(RESERVED_CATEGORY, event, paramMap, priority, false);
    }

    /**
     * Record the crash stats info.
     *
     * @param thread    the crashed thread.
     * @param throwable the throwable cause of the crash.
     */
    static void handleCrash(Thread thread, Throwable throwable) {
        // Everything is wrapped so that a failure while reporting never escapes, and CrashHandler
        // can still forward the crash.
        try {
            StackTraceElement[] trace = throwable.getStackTrace();
            StringBuffer crash_info = new StringBuffer();

            /* 发生 crash / Native crash 的线程名称 */
            crash_info.append("FATAL EXCEPTION: ").append(thread.getName()).append("\n");
            crash_info.append("Package: ").append(appContext.getPackageName()).append("\n");
            crash_info.append("Version: ").append(StatsHelper.getVersionName(appContext)).append("\n");
            // Appends "null" when the process is not found in the running list.
            crash_info.append("Process: ").append(CrashHandler.getProcessName(appContext));
            crash_info.append(", PID: ").append(Process.myPid()).append("\n");
            crash_info.append(throwable.toString()).append("\n");

            // 获取java调用栈信息
            for (StackTraceElement traceElement : trace) {
                crash_info.append(traceElement.toString()).append("\n");
            }

            // 获取crash造成的原因
            Throwable cause = throwable.getCause();
            if (null != cause) {
                StackTraceElement[] cause_trace = cause.getStackTrace();

                crash_info.append("\nthe cause of this throwable:\n\n").append(cause.toString())
                        .append("\n");
                for (StackTraceElement traceElement : cause_trace) {
                    crash_info.append(traceElement.toString()).append("\n");
                }
            }

            String exception = throwable.toString();
            String exp_log_file = null;

            // A full log file is written and uploaded only in non-global mode, either in staging
            // or when a remote crash key matches.
            if (matchesCrashConfig(exception)) {//上传完整的crash info
                exp_log_file = buildLogFileName(throwable.getClass().getName());
                File file = null;
                // crashConfig is null in staging, so no logcat line count or tag is applied.
                if (crashConfig == null)
                    file = writeLogFile(exp_log_file, 0, null, exception + '\n' + crash_info);
                else
                    file = writeLogFile(exp_log_file, crashConfig.line_num, crashConfig.tag, exception + '\n' + crash_info);
                if (file != null) uploadFile(file);
            }

            Map<String, Object> eventInfo = new HashMap<>();
            eventInfo.put("exception", exception);
            // Present only when a log file name was built above.
            if (!TextUtils.isEmpty(exp_log_file))
                eventInfo.put("exp_log_file", exp_log_file);
            eventInfo.put("exp_details", crash_info);

            // Priority 1 puts the crash in the high-level query used by uploadStoredEvents.
            SelnoLia.recordReserved("app_crash", eventInfo, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns true. ConcurrentHashMap rejects null keys and values, so a caller map
     * containing one makes the copy throw.
     */
    private static boolean appendCommonParams(Context context, long appId, Map paramMap) {
        if (paramMap == null || paramMap.size() == 0) {
            commonParams = new ConcurrentHashMap();
        } else {
            commonParams = new ConcurrentHashMap(paramMap);
        }

        // These puts overwrite any caller entries with the same keys.
        commonParams.put("app_id", appId);
        commonParams.put("app_vsn", StatsHelper.getVersionName(context));
        commonParams.put("version", "2.1");

        commonParams.put("deviceid", getDeviceId(context, isReportingEnabled()));

        // ptf, dot_id and app_ts are always sent as -1 from here.
        commonParams.put("ptf", -1);
        commonParams.put("dot_id", -1);
        commonParams.put("app_ts", -1);

        StatsLog.logDebug("append common-params: " + commonParams);

        return true;
    }

    private static String getAndroidId(Context context) {
        String andid = "unknow";
        try {
            andid = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            StatsLog.logDebug("get andid is: " + andid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return andid;
    }

    /**
     * Only SQLiteException reaches the observer, and only after init has set configure and
     * appContext; other exceptions are ignored.
     */
    static void onDatabaseException(Exception e) {
        if (e instanceof SQLiteException
                && configure.getExceptionObserver() != null
                && appContext != null) {
            configure.getExceptionObserver()
                    .onDatabaseError(appContext.getDatabasePath(StatsDatabase.DATABASE_NAME), e);
        }
    }

    /**
     * 匹配符合条件的crash上传
     */
    private static boolean matchesCrashConfig(String exception) {
        // Global mode never uploads full crash logs.
        if (configure.isEnableGlobal()) {
            return false;
        }

        // Cleared first, so a match from an earlier crash cannot leak into this one.
        crashConfig = null;
        if (configure.isEnableStaging()) {
            return true;
        }

        //线上环境，匹配crash
        if (crashConfigs != null && crashConfigs.size() > 0) {//是否有crash config，有的话加载log文件并上传log
            // The first entry whose crashKey is a substring of throwable.toString() wins.
            for (int i = 0; i < crashConfigs.size(); ++i) {
                if (exception.contains(crashConfigs.get(i).crashKey)) {
                    crashConfig = crashConfigs.get(i);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Used only for public records. Reserved events come through recordReserved, which skips it.
     */
    private static boolean checkState(String category) {
        if (!initialized) {
            StatsLog.logWarn("the SDK has not been init successfully, init first.");
            return false;
        } else if (RESERVED_CATEGORY.equals(category)) {
            StatsLog.logWarn("the category is reserved.");
            return false;
        }
        return true;
    }

    /**
     * Tops up the high-level batch to the max count. With a max of 50 and 12 high-level events, up
     * to 38 normal events are read.
     */
    static Maybe<List<Event>> queryMergedEvents(List<Event> source) {
        return StatsDatabase.getInstance()
                .getEventDao()
                .getEventsByPriority(0,
                        configure.getMaxUploadNun() - source.size())
                .flatMapMaybe(new MergeFunction(source));
    }

    /**
     * An empty batch slows the scheduler down; a non-empty one pauses it before sending.
     */
    static void uploadEventList(List<Event> events) {
        if (events == null || events.size() == 0) {
            StatsLog.logInfo("give up uploading and reduce frequency, since there is no event.");
            UploadScheduler.getInstance().slowDown();
            return;
        }
        UploadScheduler.getInstance().pause();

        Map params = new HashMap(commonParams);
        try {
            // If events cannot be turned into JSON, they are deleted so they are not picked up
            // again.
            params.put("event", StatsHelper.toJsonList(events));
        } catch (Exception e) {
            e.printStackTrace();
            StatsLog.logWarn("upload events failed, since format exception: " + e.getMessage());
            StatsLog.logWarn("delete the dirty data which made format exception, num: " + StatsDatabase.getInstance().getEventDao().delete(events));
            return;
        }

        UrlBuilder urlBuilder = new UrlBuilder(appContext, ServerUrls.getUploadPath());
        urlBuilder.addParam("client_ts", System.currentTimeMillis() + "");
        String body = GsonProvider.getGson().toJson(params);
        // Events are deleted only in UploadCallback on success; on failure they stay for the next
        // round.
        ApiClient.getInstance().postJson(urlBuilder.build(), body, new UploadCallback(events));
    }
}
