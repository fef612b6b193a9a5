/*
 * Wraps a content provider at AUTHORITY/GenieApi as a set of static calls, and keeps one content
 * observer that relays TTS progress to a caller's listener. Each call acquires an unstable
 * provider client and tags the request with a METHOD_ code. Commands go out as an insert whose
 * result is ignored. Queries put a JSON selection string into query() and read the answer from the
 * cursor's extras under "data". Every failure is caught and printed, and the caller gets a default
 * value. The lazily created singleton holds at most one onTtsInfo observer at a time; playTTS,
 * registerTtsCallback and stopTTS all swap or clear that shared slot.
 */
package com.yunos.tv.alitvasrsdk;

import android.annotation.SuppressLint;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.yunos.tv.alitvasrsdk.util.ContentProviderUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class GenieApi {

    /**
     * These carry the same numbers as CONTIUNITY (1) and VOICEPRINT (3) in the group below;
     * NO_WAKEUP sits outside that 0 to 7 range.
     */
    public final static int WAKEUP_CONTIUNITY = 1;
    public final static int WAKEUP_VOICEPRINT = 3;
    public final static int NO_WAKEUP = -1;
    //call status
    public final static int CALL_STAUS_IDLE = 0;
    public final static int CALL_STAUS_CALLING = 1;
    public final static int CALL_STAUS_INCOMING = 2;

    //alarm status
    public final static int ALARM_SATRT_STATUS = 1004;//alarm start prompt
    public final static int ALARM_FINISH_STATUS = 1005;//alarm close prompt
    public final static int ALARM_FOREGROUND_STATUS = 1006;//alarm alert in foreground prompt
    public final static int ALARM_BACKGROUND_STATUS = 1007;//alarm alert in background prompt
    public final static int ALARM_DATA_SYNC = 1008;//alarm list changed sync data

    //ui policy
    public final static int UI_POLICY_NORMAL = 0;
    public final static int UI_POLICY_TOAST = 1;

    /**
     * Types numbered 0 to 7 with no gaps; the slot 1 and 3 values match the WAKEUP_ constants
     * above.
     */
    public final static int ACTIVE     = 0;
    public final static int CONTIUNITY = 1;
    public final static int CLOUD      = 2;
    public final static int VOICEPRINT = 3;
    public final static int SHORTCUT   = 4;
    public final static int VOICEMESSAGE = 5;
    public final static int DOMAINDIRECT = 6;
    public final static int PRESS = 7;//press talk



    //DisplayText enum type
    public final static int GENIE_TEXT_TYPE_NORMAL=10001;
    /**
     * Both updateGenieText overloads accept only the range 10001 to 10003 formed by these three
     * values. Any other type is dropped silently, with no provider call.
     */
    public final static int GENIE_TEXT_TYPE_TIPS=10002;
    public final static int GENIE_TEXT_TYPE_MESSAGE=10003;//voice message

    public static final String AUTHORITY = "com.alibaba.ailabs.genie.assistant.provider";
    private static final String TABLE_GENIEAP_NAME = "GenieApi";
    /**
     * Codes sent under the "method" key. Insert-style calls put them in a ContentValues column;
     * query-style calls put them inside the JSON selection string.
     */
    private static final int METHOD_showUi = 1;
    private static final int METHOD_isShown = 2;
    private static final int METHOD_setGenieText = 3;
    private static final int METHOD_playTTS = 4;
    private static final int METHOD_stopTTS = 5;
    private static final int METHOD_updatePageWakeupWordType = 6;
    private static final int METHOD_ALARM_STATUS_SYNC = 7;
    private static final int METHOD_getServerSessionId = 8;
    private static final int METHOD_setGenieTextEx = 9;
    private static final int METHOD_updateCorpusData = 10;
    private static final int METHOD_exitSession = 11;
    private static final int METHOD_isONLINE = 12;
    private static final int METHOD_getWakeupType = 13;
    private static final int METHOD_getMediaPolicy = 14;
    private static final int METHOD_skillAttempt = 15;
    private static final int METHOD_callStatus = 16;
    /**
     * Keys shared by ContentValues columns, JSON fields and the cursor-extras result, so they must
     * stay in step with the provider side.
     */
    private static final String METHOD = "method";
    private static final String PARAM = "param";
    private static final String RET = "ret";
    private static final String DATA = "data";
    private static final String TYPE = "type";
    private static final String IS_SHOW = "isShow";
    private static final String TTS = "tts";
    private static final String SESSION_ID = "sessionId";
    private static final String SECRET_KEY = "secretKey";
    private static final String IS_OPEN_MIC = "isOpenMic";
    private static final String WAKEUP_TYPE = "wakeupType";
    private static final String PKG = "pkg";
    private static final String STATUS = "status";
    /**
     * Created on first use by getInstance. Only the TTS observer code uses it; the other static
     * calls need no instance.
     */
    private static GenieApi gInstance=null;

    /**
     * Holds the application context, so the long-lived singleton keeps no reference to whatever
     * Context was passed first. It is used only to register and unregister observers.
     */
    private Context mContext;
    /**
     * The single active TTS observer. Reads and writes happen inside synchronized(this), and
     * installing a new one evicts the old.
     */
    private onTtsInfo mOnTtsInfo;
    public Handler getMainHandler() {return mMainHandler;}
    /**
     * Observers are built with this main-looper handler, so onChange, and the listener's
     * onTtsCallback, runs on the UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Status codes arrive as the "status" query parameter of the change URI. STOP and EXCEPTION
     * are terminal and remove the observer.
     */
    public interface onTtsListener {
        int STATUS_NORMAL = 0;
        int STATUS_START = 1;
        int STATUS_STOP = 2;
        int STATUS_EXCEPTION = 3;
        void onTtsCallback(int sessionId, int status);

    }

    /**
     * Observer bound to one session id. A null listener marks it as spent, so any notification
     * that arrives late is ignored.
     */
    private class onTtsInfo extends ContentObserver {
        int             sessionId;
        onTtsListener   listener;
        public onTtsInfo(Handler h, int sessionId, onTtsListener listener) {
            super(h);
            this.sessionId = sessionId;
            this.listener = listener;
        }
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Reads the field once into a local. A concurrent clear between the null check and the
            // call then cannot cause a NullPointerException.
            onTtsListener listener = this.listener;
            if (listener == null) {
                return;
            }
            try {
                // A null URI, or a missing or non-numeric status, throws here and is caught below.
                // The listener is then not called for that change.
                int status = Integer.valueOf(uri.getQueryParameter("status"));
                listener.onTtsCallback(sessionId, status);
                // On a terminal status the listener is cleared first, so repeat notifications do
                // nothing. The unregister mode then removes this observer and empties the slot
                // only if this observer still occupies it.
                if (status == onTtsListener.STATUS_STOP || status == onTtsListener.STATUS_EXCEPTION) {
                    this.listener = null;
                    setOnTtsInfo(this, true, false);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends {"type":type,"data":data} as a JSON string in the "param" column with
     * METHOD_ALARM_STATUS_SYNC. Nothing comes back to the caller, including on failure.
     */
    public static void AlarmStatusSync(Context ctx, int type, String data){
        ContentProviderClient apiClient = null;
        try {
            ContentResolver contentResolver = ctx.getContentResolver();
            Uri uri = Uri.parse("content://" + AUTHORITY + "/" + TABLE_GENIEAP_NAME);
            // Returns null when no provider answers for the authority. The insert then throws, the
            // catch prints it, and the finally block passes the null client on to releaseQuietly.
            apiClient = contentResolver.acquireUnstableContentProviderClient(uri);
            ContentValues values = new ContentValues();
            JSONObject object = new JSONObject();
            object.put(TYPE, type);
            object.put(DATA, data);
            values.put(PARAM, object.toString());
            values.put(METHOD, METHOD_ALARM_STATUS_SYNC);
            apiClient.insert(uri, values);
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            // Releasing in finally frees the client even when building the JSON or the insert
            // throws.
            ContentProviderUtils.releaseQuietly(apiClient);
        }
    }

    /**
     * List overload, sent with METHOD_setGenieText. A null or empty list still makes the call,
     * with an empty JSON array as "data". The String overload instead skips the call on empty
     * input.
     */
    public static void updateGenieText(Context ctx, int type, List<String> lstData){
        if( type < GENIE_TEXT_TYPE_NORMAL ||
            type > GENIE_TEXT_TYPE_MESSAGE){
            return;
        }
        ContentProviderClient apiClient = null;
        try {
            ContentResolver contentResolver = ctx.getContentResolver();
            Uri uri = Uri.parse("content://" + AUTHORITY + "/" + TABLE_GENIEAP_NAME);
            apiClient = contentResolver.acquireUnstableContentProviderClient(uri);
            ContentValues values = new ContentValues();
            JSONObject object = new JSONObject();
            JSONArray lstJson = new JSONArray();
            // Each string goes into the array in list order. A null element is put into the array
            // as given.
            if (lstData != null && !lstData.isEmpty()) {
                for (String str : lstData) {
                    lstJson.put(str);
                }
            }
            object.put(TYPE, type);
            object.put(DATA, lstJson);
            values.put(PARAM, object.toString());
            values.put(METHOD, METHOD_setGenieText);
            apiClient.insert(uri, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ContentProviderUtils.releaseQuietly(apiClient);
        }
    }
    /**
     * String overload, sent with METHOD_setGenieTextEx. "data" is a plain string, not an array. A
     * null or empty string returns before any provider call.
     */
    public static void updateGenieText(Context ctx, int type, String strData){
        if( type < GENIE_TEXT_TYPE_NORMAL ||
                type > GENIE_TEXT_TYPE_MESSAGE) {
            return;
        }
        if (TextUtils.isEmpty(strData)){
            return ;
        }
        ContentProviderClient apiClient = null;
        try {
            ContentResolver contentResolver = ctx.getContentResolver();
            Uri uri = Uri.parse("content://" + AUTHORITY + "/" + TABLE_GENIEAP_NAME);
            apiClient = contentResolver.acquireUnstableContentProviderClient(uri);
            ContentValues values = new ContentValues();
            JSONObject object = new JSONObject();
            object.put(TYPE, type);
            object.put(DATA, strData);
            values.put(PARAM, object.toString());
            values.put(METHOD, METHOD_setGenieTextEx);
            apiClient.insert(uri, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ContentProviderUtils.releaseQuietly(apiClient);
        }
    }

    /**
     * strData goes straight into the "data" column with no JSON wrapping, unlike the alarm and
     * text calls.
     */
    public static void updateCorpusData(Context ctx, String strData){
        ContentProviderClient apiClient = null;
        try {
            ContentResolver contentResolver = ctx.getContentResolver();
            Uri uri = Uri.parse("content://" + AUTHORITY + "/" + TABLE_GENIEAP_NAME);
            apiClient = contentResolver.acquireUnstableContentProviderClient(uri);
            ContentValues values = new ContentValues();
            values.put(DATA, strData);
            values.put(METHOD, METHOD_updateCorpusData);
            apiClient.insert(uri, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ContentProviderUtils.releaseQuietly(apiClient);
        }
    }


    /**
     * showUi(ctx) and hideUi(ctx) both call this one body with isShow true or false, sent as a
     * boolean column.
     */
    private static void showUi(Context ctx, boolean isShow) {
        ContentProviderClient apiClient = null;
        try {
            ContentResolver contentResolver = ctx.getContentResolver();
            Uri uri = Uri.parse("content://" + AUTHORITY + "/" + TABLE_GENIEAP_NAME);
            apiClient = contentResolver.acquireUnstableContentProviderClient(uri);
            ContentValues values = new ContentValues();
            values.put(IS_SHOW, isShow);
            values.put(METHOD, METHOD_showUi);
            apiClient.insert(uri, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ContentProviderUtils.releaseQuietly(apiClient);
        }
    }
    public static void showUi(Context ctx) {
        showUi(ctx,true);
    }
    public static void hideUi(Context ctx) {
        showUi(ctx,false);
    }
    /**
     * Sends the selection {"method":2} and reads a boolean from the cursor extras. A missing
     * provider, a null cursor, a missing key or any exception all return false. So false cannot
     * tell "hidden" apart from "unreachable".
     */
    public static boolean isUiShowing(Context ctx) {
        ContentProviderClient apiClient = null;
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = ctx.getContentResolver();
            Uri uri = Uri.parse("content://" + AUTHORITY + "/" + TABLE_GENIEAP_NAME);
            apiClient = contentResolver.acquireUnstableContentProviderClient(uri);
            JSONObject object = new JSONObject();
            object.put(METHOD, METHOD_isShown);
            cursor = apiClient.query(uri, null, object.toString(), null, null);
            // Bundle.getBoolean returns false when the "data" key is absent.
            return cursor.getExtras().getBoolean(DATA);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ContentProviderUtils.closeQuietly(cursor);
            ContentProviderUtils.releaseQuietly(apiClient);
        }
        return false;
    }

    /**
     * Sends the caller's package name along with the wakeup type as separate columns.
     */
    public static void updatePageWakeupWordType(Context ctx, String wakeupType) {
        ContentProviderClient apiClient = null;
        try {
            ContentResolver contentResolver = ctx.getContentResolver();
            Uri uri = Uri.parse("content://" + AUTHORITY + "/" + TABLE_GENIEAP_NAME);
            apiClient = contentResolver.acquireUnstableContentProviderClient(uri);
            ContentValues values = new ContentValues();
            values.put(WAKEUP_TYPE, wakeupType);
            values.put(PKG, ctx.getPackageName());
            values.put(METHOD, METHOD_updatePageWakeupWordType);
            apiClient.insert(uri, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ContentProviderUtils.releaseQuietly(apiClient);
        }
    }

    /**
     * status is sent as an int in the "data" column, with no check of its range.
     */
    public static void updateCallStatus(Context ctx,int status){
        ContentProviderClient apiClient = null;
        try {
            ContentResolver contentResolver = ctx.getContentResolver();
            Uri uri = Uri.parse("content://" + AUTHORITY + "/" + TABLE_GENIEAP_NAME);
            apiClient = contentResolver.acquireUnstableContentProviderClient(uri);
            ContentValues values = new ContentValues();
            values.put(DATA, status);
            values.put(METHOD, METHOD_callStatus);
            apiClient.insert(uri, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ContentProviderUtils.releaseQuietly(apiClient);
        }
    }

    public static void skillAttempt(Context ctx,String data) {
        ContentProviderClient apiClient = null;
        try {
            ContentResolver contentResolver = ctx.getContentResolver();
            Uri uri = Uri.parse("content://" + AUTHORITY + "/" + TABLE_GENIEAP_NAME);
            apiClient = contentResolver.acquireUnstableContentProviderClient(uri);
            ContentValues values = new ContentValues();
            values.put(DATA, data);
            values.put(METHOD, METHOD_skillAttempt);
            apiClient.insert(uri, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ContentProviderUtils.releaseQuietly(apiClient);
        }
    }

    /**
     * Returns null on any failure. Bundle.getString also returns null when the provider's extras
     * lack "data".
     */
    public static String getServerSessionId(Context ctx){
        ContentProviderClient apiClient = null;
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = ctx.getContentResolver();
            Uri uri = Uri.parse("content://" + AUTHORITY + "/" + TABLE_GENIEAP_NAME);
            apiClient = contentResolver.acquireUnstableContentProviderClient(uri);
            JSONObject object = new JSONObject();
            object.put(METHOD, METHOD_getServerSessionId);
            cursor = apiClient.query(uri, null, object.toString(), null, null);
            return cursor.getExtras().getString(DATA);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ContentProviderUtils.closeQuietly(cursor);
            ContentProviderUtils.releaseQuietly(apiClient);
        }
        return null;
    }

    /**
     * Sends {"method":4,"data":{sessionId,tts,isOpenMic,secretKey,pkg,wakeupType}} as the
     * selection. It returns the id found in the extras, or -1 if absent or on failure. The
     * observer is keyed by this returned id, not by the sessionId passed in. For example, pass 0,
     * get back 7: the observer listens on .../GenieApi/7 and reports session 7.
     */
    public static int playTTS(Context ctx, int sessionId, String tts, boolean isOpenMic, int wakeupType, String secretKey, onTtsListener ttsListener) {
        ContentProviderClient apiClient = null;
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = ctx.getContentResolver();
            Uri uri = Uri.parse("content://" + AUTHORITY + "/" + TABLE_GENIEAP_NAME);
            apiClient = contentResolver.acquireUnstableContentProviderClient(uri);
            JSONObject param = new JSONObject();
            param.put(METHOD, METHOD_playTTS);
            JSONObject data = new JSONObject();
            data.put(SESSION_ID, sessionId);
            data.put(TTS, tts);
            data.put(IS_OPEN_MIC, isOpenMic);
            // A null secretKey is sent as an empty string, so the field is always present in the
            // JSON.
            data.put(SECRET_KEY, secretKey == null ? "" : secretKey);
            data.put(PKG, ctx.getPackageName());
            data.put(WAKEUP_TYPE, wakeupType);
            param.put(DATA, data);
            cursor = apiClient.query(uri, null, param.toString(), null, null);
            int id = cursor.getExtras().getInt(DATA, -1);
            // The log records only whether a secretKey was given, never its value.
            Log.e("AliTVASRManager", "sessionId = " + sessionId + ", id = " + id + ",isOpenMic = " + isOpenMic + ", hasSecretKey = " + (secretKey != null) + ", tts=" + tts);
            // An observer is set up only for a positive id with a listener. Setting one up
            // replaces any current observer and reports STATUS_EXCEPTION to the old listener.
            if (id > 0 && ttsListener != null) {
                getInstance(ctx).setOnTtsInfo(id, ttsListener);
            }
            return id;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ContentProviderUtils.closeQuietly(cursor);
            ContentProviderUtils.releaseQuietly(apiClient);
        }
        return -1;
    }

    /**
     * Attaches a listener to a session that is already running, without starting playback. A
     * non-positive id, a null listener or a null context does nothing.
     */
    public static void registerTtsCallback(Context ctx, int sessionId, onTtsListener ttsListener) {
        if (sessionId <= 0 || ttsListener == null || ctx == null) {
            return;
        }
        getInstance(ctx).registerTtsCallback(sessionId, ttsListener);
    }

    public static boolean isOnLine(Context ctx) {
        ContentProviderClient apiClient = null;
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = ctx.getContentResolver();
            Uri uri = Uri.parse("content://" + AUTHORITY + "/" + TABLE_GENIEAP_NAME);
            apiClient = contentResolver.acquireUnstableContentProviderClient(uri);
            JSONObject object = new JSONObject();
            object.put(METHOD, METHOD_isONLINE);
            cursor = apiClient.query(uri, null, object.toString(), null, null);
            return cursor.getExtras().getBoolean(DATA);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ContentProviderUtils.closeQuietly(cursor);
            ContentProviderUtils.releaseQuietly(apiClient);
        }
        return false;
    }

    /**
     * Does more than unregister: it delegates to stopTTS, so the provider is also asked to stop
     * that session.
     */
    public static void unregisterTtsCallback(Context ctx, int sessionId) {
        stopTTS(ctx, sessionId);
    }

    public static void stopTTS(Context ctx, int sessionId) {
        ContentProviderClient apiClient = null;
        try {
            ContentResolver contentResolver = ctx.getContentResolver();
            // The local observer is dropped before the provider call, so it is gone even if the
            // insert fails. This happens only when the current observer's id equals sessionId, and
            // its listener gets no final callback.
            getInstance(ctx).setOnTtsInfo(sessionId);
            Uri uri = Uri.parse("content://" + AUTHORITY + "/" + TABLE_GENIEAP_NAME);
            apiClient = contentResolver.acquireUnstableContentProviderClient(uri);
            ContentValues values = new ContentValues();
            values.put(SESSION_ID, sessionId);
            values.put(METHOD, METHOD_stopTTS);
            apiClient.insert(uri, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ContentProviderUtils.releaseQuietly(apiClient);
        }
    }

    /**
     * Wraps the listener in a new main-thread observer and installs it in replace mode, which
     * registers it for that session's URI.
     */
    private void setOnTtsInfo(int sessionId, onTtsListener ttsListener) {
        setOnTtsInfo(new onTtsInfo(getMainHandler(), sessionId, ttsListener), false, true);
    }


    /**
     * Clears the slot only for a matching session id. It nulls the listener and unregisters
     * outside the lock, and no status is delivered.
     */
    private void setOnTtsInfo(int sessionId) {
        onTtsInfo oldTtsInfo = null;
        synchronized (this) {
            if (this.mOnTtsInfo != null && this.mOnTtsInfo.sessionId == sessionId) {
                oldTtsInfo = mOnTtsInfo;
                this.mOnTtsInfo = null;
            }
        }
        if (oldTtsInfo != null) {
            try {
                oldTtsInfo.listener = null;
                mContext.getContentResolver().unregisterContentObserver(oldTtsInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Two modes. With unregister true, it clears the slot only if ttsInfo is still current, but
     * always unregisters ttsInfo itself. With unregister false, it swaps in ttsInfo, registers it
     * when asked, and then retires the previous one. For example, session 5 is active and playTTS
     * returns 6: the listener for 5 receives (5, STATUS_EXCEPTION), and observer 5 is
     * unregistered.
     */
    private void setOnTtsInfo(onTtsInfo ttsInfo, boolean unregister, boolean registerObserver) {
        onTtsInfo oldTtsInfo = null;
        synchronized (this) {
            if (unregister) {
                if (this.mOnTtsInfo == ttsInfo) {
                    this.mOnTtsInfo = null;
                }
                oldTtsInfo = ttsInfo;
            } else {
                oldTtsInfo = this.mOnTtsInfo;
                this.mOnTtsInfo = ttsInfo;
                if (registerObserver && ttsInfo != null) {
                    try {
                        String tmpUrl = "content://" + AUTHORITY + "/" + TABLE_GENIEAP_NAME + "/" + ttsInfo.sessionId;
                        Uri uri = Uri.parse(tmpUrl);
                        Log.d("AliTVASRManager", "register observer url = " + tmpUrl);
                        mContext.getContentResolver().registerContentObserver(uri, false, ttsInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Listener callbacks and unregistering run after the lock is released, so caller code
        // never runs while the singleton is locked.
        if (oldTtsInfo != null) {
            try {
                // a replaced listener is told that its session ended abnormally
                if (!unregister) {
                    onTtsListener listener = oldTtsInfo.listener;
                    if (listener != null) {
                        listener.onTtsCallback(oldTtsInfo.sessionId, onTtsListener.STATUS_EXCEPTION);
                    }
                }
                // Clearing the listener before unregistering makes an onChange already queued on
                // the main thread return early.
                oldTtsInfo.listener = null;
                mContext.getContentResolver().unregisterContentObserver(oldTtsInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Repeats the static guard because this is also reachable from the instance. A non-positive id
     * or a null listener installs nothing and leaves the current observer in place.
     */
    private void registerTtsCallback(int sessionId, onTtsListener ttsListener) {
        if (sessionId <= 0 || ttsListener == null) {
            return;
        }
        setOnTtsInfo(new onTtsInfo(getMainHandler(), sessionId, ttsListener), false, true);
    }

    /**
     * 退出当前会话
     */
    public static void exitSession(Context ctx, String data) {
        // data is sent raw in the "data" column with METHOD_exitSession, and nothing is returned.
        ContentProviderClient apiClient = null;
        try {
            ContentResolver contentResolver = ctx.getContentResolver();
            Uri uri = Uri.parse("content://" + AUTHORITY + "/" + TABLE_GENIEAP_NAME);
            apiClient = contentResolver.acquireUnstableContentProviderClient(uri);
            ContentValues values = new ContentValues();
            values.put(DATA, data);
            values.put(METHOD, METHOD_exitSession);
            apiClient.insert(uri, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ContentProviderUtils.releaseQuietly(apiClient);
        }
    }
    /**
     * Keeps only the application context of whichever caller creates the singleton first.
     */
    private GenieApi(Context ctx){
        mContext = ctx.getApplicationContext();
    }
    /**
     * Double-checked creation under the class lock. After the first call, the ctx argument is not
     * used.
     */
    private static GenieApi getInstance(Context ctx){
        if (gInstance == null){
            synchronized (GenieApi.class){
                if (gInstance == null){
                    gInstance = new GenieApi(ctx);
                }
            }
        }
        return gInstance;
    }

    /**
     * Returns the provider's int, or 0 on failure or when the key is missing. 0 is also the value
     * of ACTIVE, so the two cases look the same to the caller.
     */
    public static int getWakeupType(Context context) {
        ContentProviderClient apiClient = null;
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = Uri.parse("content://" + AUTHORITY + "/" + TABLE_GENIEAP_NAME);
            apiClient = contentResolver.acquireUnstableContentProviderClient(uri);
            JSONObject object = new JSONObject();
            object.put(METHOD, METHOD_getWakeupType);
            cursor = apiClient.query(uri, null, object.toString(), null, null);
            return cursor.getExtras().getInt(DATA);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ContentProviderUtils.closeQuietly(cursor);
            ContentProviderUtils.releaseQuietly(apiClient);
        }
        return 0;
    }

    /**
     * Sends type inside the JSON selection as "data" and reads an int back. The 0 fallback on
     * failure equals UI_POLICY_NORMAL.
     */
    public static int getMediaPolicy(Context context,int type) {
        ContentProviderClient apiClient = null;
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = Uri.parse("content://" + AUTHORITY + "/" + TABLE_GENIEAP_NAME);
            apiClient = contentResolver.acquireUnstableContentProviderClient(uri);
            JSONObject object = new JSONObject();
            object.put(METHOD, METHOD_getMediaPolicy);
            object.put(DATA, type);
            cursor = apiClient.query(uri, null, object.toString(), null, null);
            return cursor.getExtras().getInt(DATA);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ContentProviderUtils.closeQuietly(cursor);
            ContentProviderUtils.releaseQuietly(apiClient);
        }
        return 0;
    }
}
