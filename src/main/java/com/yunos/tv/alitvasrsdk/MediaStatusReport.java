/*
 * Publishes the calling app's playback state to a content provider under AUTHORITY. setStatus
 * builds one row from the package name, media type, status code, format version and a JSON data
 * blob, then inserts it into the media table. MediaStatusInfo only supplies that blob, through
 * getJson. Each call acquires and releases its own provider client. Every failure is logged and
 * swallowed, so the caller gets no signal about whether the report was stored.
 */
package com.yunos.tv.alitvasrsdk;

import android.annotation.SuppressLint;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;


import org.json.JSONObject;

public class MediaStatusReport {
    public static final String AUTHORITY = "com.alibaba.ailabs.genie.assistant.provider";
    public static final String TABLE_MEDIA_NAME = "media";
    public static final String VER = "ver";
    public static final String PACKAGE = "pkg";
    public static final String TYPE = "type";
    public static final String STATUS = "status";
    public static final String DATA = "data";

    // MEDIA TYPE
    public static final int MEDIA_TYPE_MUSIC = 0;
    public static final int MEDIA_TYPE_VIDEO = 1;
    public static final int MEDIA_TYPE_TTS = 2;

    // MEDIA STATUS
    public static final int MEDIA_PLAYBACK_STARTED = 0;
    public static final int MEDIA_PLAYBACK_FINISHED = 1;
    public static final int MEDIA_PLAYBACK_NEARLY_FINISHED = 2;
    public static final int MEDIA_PLAYBACK_FAILED = 3;
    public static final int MEDIA_PLAYBACK_REPROT_DELAY_ELAPSED = 4;
    public static final int MEDIA_PLAYBACK_REPROT_INTERVAL_ELAPSED = 5;
    public static final int MEDIA_PLAYBACK_STUTTER_STARTED = 6;
    public static final int MEDIA_PLAYBACK_STUTTER_FINISHED = 7;
    public static final int MEDIA_PLAYBACK_STOPPED = 8;
    public static final int MEDIA_PLAYBACK_PAUSED = 9;
    public static final int MEDIA_PLAYBACK_RESUMED = 10;
    public static final int MEDIA_PLAYBACK_QUEUE_CLEARED = 11;

    /**
     * Written to the ver column of every inserted row.
     */
    public static final int VERSION = 1;

    public static class MediaStatusInfo {
        public String audioId;
        public String audioSource;
        public String audioAnchor;
        public String audioExt;
        public String audioName;
        public String audioAlbum;
        public String progress;

        /**
         * Null fields are left out, because put with a null value removes the key. An info whose
         * fields are all null serializes as {}.
         */
        private JSONObject getJson() {
            JSONObject data = new JSONObject();
            try {
                data.put("audioId", audioId);
                data.put("audioSource", audioSource);
                data.put("audioAnchor", audioAnchor);
                data.put("audioExt", audioExt);
                data.put("audioName", audioName);
                data.put("audioAlbum", audioAlbum);
                data.put("progress", progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }
    }

    /**
     * An unstable client is used so that a crash of the provider process surfaces here as an
     * exception, which the catch below handles, rather than taking down the calling process.
     */
    @SuppressLint("NewApi")
    public static final void setStatus(final Context context, final int type, final int status, final MediaStatusInfo info) {
        ContentProviderClient client = null;
        try {
            final String packageName = context.getPackageName();
            ContentResolver resolver = context.getContentResolver();
            final Uri uri = Uri.parse("content://" + AUTHORITY + "/" + TABLE_MEDIA_NAME);
            client = resolver.acquireUnstableContentProviderClient(uri);
            final ContentValues values = new ContentValues();
            values.put(PACKAGE, packageName);
            values.put(TYPE, type);
            values.put(STATUS, status);
            values.put(VER, VERSION);
            // Without info, the data column still carries an empty JSON object string, "{}",
            // rather than null.
            JSONObject data = info != null ? info.getJson() : null;
            if (data == null) {
                data = new JSONObject();
            }
            values.put(DATA, data.toString());
            client.insert(uri, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Released in finally so the client is freed even when insert throws. It stays null if
            // acquiring it failed, and the check skips the release.
            if (client != null) client.release();
        }
    }
}
