/*
 * Reads the signed-in user's details from another app's content provider. Each static method
 * builds the same content URI, acquires an unstable provider client, runs a query and reads its
 * answer from the returned cursor's extras Bundle, not from cursor rows. Any failure along the way
 * is caught and printed, so callers get null, false or an unfilled object instead of an exception.
 * The cursor and the client are closed in a finally block on every path.
 */
package com.yunos.tv.alitvasrsdk;

import android.annotation.SuppressLint;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.yunos.tv.alitvasrsdk.util.ContentProviderUtils;

/**
 * The methods hold no state, so they can be called in any order and repeated; each call opens and
 * releases its own provider connection.
 */
@SuppressLint("NewApi")
public class UserDataProvider {

    public static final String AUTHORITY = "com.alibaba.ailabs.genie.assistant.provider";
    public static final String TABLE_USERDATA_NAME = "user_data";

    /**
     * These are key names in the cursor's extras Bundle, not column names; a key the provider
     * leaves out reads back as null.
     */
    private static final String UUID_KEY = "uuid_key";
    private static final String USERID_KEY = "userid_key";
    private static final String TOKEN_KEY = "token_key";
    private static final String NICKNAME_KEY = "nick_name_key";
    private static final String AVATAR_KEY = "avatar_key";
    private static final String MOBILE_KEY = "mobile_key";
    private static final String LOGINTIME_KEY = "login_time_key";
    private static final String LOCATION_KEY = "location_key";
    /**
     * Read with getInt, so a missing key yields 0 rather than null.
     */
    private static final String USER_TYPE = "userType";
    /**
     * Used twice in getQrCode: as the selection string sent to the provider and as the Bundle key
     * the answer is read from.
     */
    private static final String QRCODE_TYPE = "qrcode";

    public static String getUUID(Context context) {

        ContentResolver resolver = context.getContentResolver();
        ContentProviderClient client = null;
        Cursor userCursor = null;
        String uuid = null;
        try {
            Uri user = Uri.parse("content://" + AUTHORITY + "/" + TABLE_USERDATA_NAME);
            // An unstable client means a provider process that dies mid-call raises an exception
            // that the catch below absorbs, instead of taking this process down too. If no
            // provider matches the URI, the client is null and the next line throws, which is also
            // caught.
            client = resolver.acquireUnstableContentProviderClient(user);
            // No projection or selection is passed, because the provider answers through
            // getExtras(); a null cursor or null extras fails on the next lines and ends in the
            // catch.
            userCursor = client.query(user, null, null, null, null);
            Bundle bundle = userCursor.getExtras();
            uuid = bundle.getString(UUID_KEY);
        } catch (Exception e) {
            // The uuid stays null on any failure, so a null result cannot tell "no provider" apart
            // from "no value stored".
            e.printStackTrace();
        } finally {
            // The cursor is closed before its client is released, since the cursor was obtained
            // through that client.
            ContentProviderUtils.closeQuietly(userCursor);
            ContentProviderUtils.releaseQuietly(client);
        }
        return uuid;
    }

    public static String getUserID(Context context) {
        ContentResolver resolver = context.getContentResolver();
        ContentProviderClient client = null;
        Cursor userCursor = null;
        String userId = null;
        try {
            Uri user = Uri.parse("content://" + AUTHORITY + "/" + TABLE_USERDATA_NAME);
            client = resolver.acquireUnstableContentProviderClient(user);
            userCursor = client.query(user, null, null, null, null);
            Bundle bundle = userCursor.getExtras();
            userId = bundle.getString(USERID_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ContentProviderUtils.closeQuietly(userCursor);
            ContentProviderUtils.releaseQuietly(client);
        }
        return userId;
    }

    public static String getMtopToken(Context context) {
        ContentResolver resolver = context.getContentResolver();
        ContentProviderClient client = null;
        Cursor userCursor = null;
        String token = null;
        try {
            Uri user = Uri.parse("content://" + AUTHORITY + "/" + TABLE_USERDATA_NAME);
            client = resolver.acquireUnstableContentProviderClient(user);
            userCursor = client.query(user, null, null, null, null);
            Bundle bundle = userCursor.getExtras();
            token = bundle.getString(TOKEN_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ContentProviderUtils.closeQuietly(userCursor);
            ContentProviderUtils.releaseQuietly(client);
        }
        return token;
    }

    public static TBUserData getTBUserData(Context context) {
        // Created before the try so the method never returns null. If an exception hits partway
        // through the reads, the fields set before it keep their values and the rest stay at their
        // defaults.
        TBUserData user = new TBUserData();
        ContentResolver resolver = context.getContentResolver();
        ContentProviderClient client = null;
        Cursor userCursor = null;
        try {
            Uri userUri = Uri.parse("content://" + AUTHORITY + "/" + TABLE_USERDATA_NAME);
            client = resolver.acquireUnstableContentProviderClient(userUri);
            userCursor = client.query(userUri, null, null, null, null);
            Bundle bundle = userCursor.getExtras();
            user.avatar = bundle.getString(AVATAR_KEY);
            user.location = bundle.getString(LOCATION_KEY);
            user.loginTime = bundle.getString(LOGINTIME_KEY);
            user.mobile = bundle.getString(MOBILE_KEY);
            user.tbNickName = bundle.getString(NICKNAME_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ContentProviderUtils.closeQuietly(userCursor);
            ContentProviderUtils.releaseQuietly(client);
        }
        return user;
    }

    public static String getQrCode(Context context) {
        ContentResolver resolver = context.getContentResolver();
        ContentProviderClient client = null;
        Cursor userCursor = null;
        String qrcode = null;
        try {
            Uri user = Uri.parse("content://" + AUTHORITY + "/" + TABLE_USERDATA_NAME);
            client = resolver.acquireUnstableContentProviderClient(user);
            // Unlike the other getters, this passes "qrcode" as the selection, so the provider can
            // tell this request apart from a plain user-data query.
            userCursor = client.query(user, null, QRCODE_TYPE, null, null);
            Bundle bundle = userCursor.getExtras();
            qrcode = bundle.getString(QRCODE_TYPE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ContentProviderUtils.closeQuietly(userCursor);
            ContentProviderUtils.releaseQuietly(client);
        }
        return qrcode;
    }

    public static boolean isMemberType(Context context) {
        ContentResolver resolver = context.getContentResolver();
        boolean result = false;
        ContentProviderClient client = null;
        Cursor userCursor = null;
        try {
            Uri user = Uri.parse("content://" + AUTHORITY + "/" + TABLE_USERDATA_NAME);
            client = resolver.acquireUnstableContentProviderClient(user);
            userCursor = client.query(user, null, null, null, null);
            Bundle bundle = userCursor.getExtras();
            // Only a stored value of exactly 1 counts as a member. A missing key reads as 0, and
            // any other number, for example 2, leaves the result false.
            int userType = bundle.getInt(USER_TYPE);
            if (userType == 1) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ContentProviderUtils.closeQuietly(userCursor);
            ContentProviderUtils.releaseQuietly(client);
        }
        return result;
    }
}
