/*
 * Builds device identifiers: an Android ID, an IMEI-like value, a Wi-Fi MAC address, and a
 * combined UDID. getUdid joins the other three and hashes them with MD5Util. The getters replace a
 * missing context, an empty value or a failed lookup with a fixed string instead of returning null
 * or throwing. getMacAddress picks one of three private lookups by SDK level. resolveMacAddress
 * lets a string that carries a parenthesised value override the local MAC.
 */
package com.zalnenia.client.tv.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.utils.MD5Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 获取device 相关信息
 */

public class DeviceIdUtils {
    /* 判断是否有括号且括号顺序正确 */
    static public boolean hasParentheses(String text) {
        // Requires both brackets and the first '(' to come before the first ')'. For "a)b(c)",
        // indexOf('(') is 3 and indexOf(')') is 1, so this returns false even though "(c)" is
        // present.
        return text != null && text.contains("(") && text.contains(")") && text.indexOf('(') < text.indexOf(')');
    }
    /*提取括号内的内容*/
    static public String extractBracketContent(String text) {
        // 正则表达式匹配括号及其内容
        Pattern pattern = Pattern.compile("\\((.*?)\\)");
        // The non-greedy group captures only the first bracket pair, so "x(ab)(cd)" yields "ab".
        // Null is returned only when the regex finds no pair at all.
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            return matcher.group(1); // 返回括号内的内容
        }
        return null; // 如果没有找到括号，返回null
    }

    /**
     * 获取Android_Id
     */
    static public String getAndroidId(Context context) {
        if (context == null) {
            // Fixed fallback used when no context is given. It is distinct from the fallbacks in
            // the other getters.
            return "111111111111113";
        }
        // ANDROID_ID is read from secure settings. It can come back null or empty, which the check
        // below handles.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.i("DevUtils", "deviceId = " + deviceId);
        // 判断是否为空
        if (StringUtils.isNullOrEmpty(deviceId)) {
            return "111111111111113";
        }
        return deviceId;
    }

    /**
     * 获取imei
     * API 29 及以上返回根据设备信息生成的ID的MD5，否则通过反射读取卡槽0的imei
     */
    static public String getImei(Context context) {
        // On API 29 and above, the MD5 of getFallbackDeviceId replaces the real IMEI. Lower levels
        // read slot 0 through reflection.
        if (Build.VERSION.SDK_INT >= 29) {
            String deviceId = getFallbackDeviceId(context);
            Log.i("DevUtils", "api29 imei = " + deviceId);
            // 判断是否为空
            if (StringUtils.isNullOrEmpty(deviceId)) {
                return "111111111111111";
            }
            return MD5Util.encodeByMD5(deviceId);
        } else {
            return getImeiForSlot(context, 0);
        }
    }

    /**
     * TelephonyManager.getImei(int) is called through reflection. A missing method, a permission
     * failure or a null manager ends in the catch and yields the fixed fallback string.
     */
    private static String getImeiForSlot(Context context, int slotId) {
        if (context == null) {
            // A separate constant marks the no-context case, so it can be told apart from a failed
            // read.
            return "111111111111112";
        }
        String imei;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method method = tm.getClass().getMethod("getImei", int.class);
            imei = (String) method.invoke(tm, slotId);
            Log.i("DevUtils", "imei = " + imei);
            if (StringUtils.isNullOrEmpty(imei)) {
                return "111111111111111";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "111111111111111";
        }
        return imei;
    }

    // 获取本地Mac，按 Android 版本选择获取方式
    public static String getMacAddress(Context context) {
        if (context == null) {
            return "02:00:00:00:00:00";
        }
        String strMacAddr = null;
        // 判断 Android 版本号
        int sdkInt = Build.VERSION.SDK_INT;
        // Below 23, WifiManager is used. Level 23 alone reads the sysfs file. Level 24 and above
        // use NetworkInterface.
        if (sdkInt < 23) {
            strMacAddr = getMacPreMarshmallow(context);
        } else if (sdkInt < 24) {
            strMacAddr = getMacFromFile();
        } else {
            strMacAddr = getMacFromNetworkInterface();
        }
        // Any lookup that returns null or empty is normalised to the default address, so callers
        // never see an empty MAC.
        if(TextUtils.isEmpty(strMacAddr)){
            strMacAddr = "02:00:00:00:00:00";
        }
        Log.i("DevUtils", "MAC Address: " + strMacAddr);
        return strMacAddr;
    }
    /**
     * A parenthesised value wins over the local MAC. For example, "box(AA:BB)" returns "AA:BB",
     * while "box)" or "b)(" falls back to getMacAddress with the application context.
     */
    public static String resolveMacAddress(String url) {
        if(hasParentheses(url)){
            // 能提取到括号内容则返回，否则返回本地Mac
            if(extractBracketContent(url)!=null){
                return extractBracketContent(url);
            }
            return DeviceIdUtils.getMacAddress(ZalneNiaApplication.getInstance());
        }else {
            // 不存在括号 或者括号的顺序不正确则默认返回本地
            return DeviceIdUtils.getMacAddress(ZalneNiaApplication.getInstance());
        }
    }

    private static String getMacFromFile() {
        String wifiMac = "02:00:00:00:00:00";
        BufferedReader bufferedReader = null;
        try {
            // Only the first line of the wlan0 address file is used.
            File file = new File("/sys/class/net/wlan0/address");
            if (!file.exists()) {
                return wifiMac;
            }
            bufferedReader = new BufferedReader(new FileReader(file));
            wifiMac = bufferedReader.readLine();
            if (TextUtils.isEmpty(wifiMac)) {
                return "02:00:00:00:00:00";
            }
            // Upper-casing with Locale.ENGLISH keeps the result independent of the device locale,
            // and trimming drops the trailing newline.
            wifiMac = wifiMac.trim().toUpperCase(Locale.ENGLISH);
        } catch (IOException e) {
            // On a read error, the method returns whatever wifiMac held, which is the default
            // unless readLine already succeeded.
            Log.e("DevUtils", "getMacFromFile: ",e );
        } finally {
            // The reader is closed in finally on every path, and close errors are ignored.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    // silence
                }
            }
        }
        return wifiMac;
    }

    private static String getMacFromNetworkInterface() {
        String wifiMac = "02:00:00:00:00:00";
        try {
            List<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ntwInterface : networkInterfaces) {
                // Only the wlan0 interface is considered. If it is absent, the loop ends and the
                // default is returned.
                if (!"wlan0".equalsIgnoreCase(ntwInterface.getName())) {
                    continue;
                }
                byte[] byteMac;
                byteMac = ntwInterface.getHardwareAddress();
                if (byteMac == null || byteMac.length == 0) {
                    return wifiMac;
                }
                StringBuilder sb = new StringBuilder();
                for (byte nByteMac : byteMac) {
                    // Each byte is formatted as two upper-case hex digits plus a colon, and %X
                    // treats a negative byte as unsigned. For example, {0x02, (byte)0xAB} gives
                    // "02:AB:", and deleting the trailing colon leaves "02:AB".
                    sb.append(String.format("%02X:", nByteMac));
                }
                sb.deleteCharAt(sb.length() - 1);
                wifiMac = sb.toString();
                return wifiMac;
            }
        } catch (Exception e) {
            Log.e("DevUtils", "getMacFromNetworkInterface: ", e);
        }
        return wifiMac;
    }

    private static String getMacPreMarshmallow(Context context) {
        String wifiMac = "02:00:00:00:00:00";
        try {
            // WIFI_SERVICE is requested from the application context rather than the caller's
            // context.
            WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiMan == null) {
                return wifiMac;
            }
            WifiInfo connInfo = wifiMan.getConnectionInfo();
            if (connInfo == null) {
                return wifiMac;
            }
            wifiMac = connInfo.getMacAddress();
            if (!TextUtils.isEmpty(wifiMac)) {
                return wifiMac.toUpperCase(Locale.ENGLISH);
            }
        } catch (Exception e) {
            Log.e("DevUtils", "getMacPreMarshmallow: ", e);
        }
        return "02:00:00:00:00:00";
    }

    static public String getUdid(Context context) {
        if (context == null) {
            return "111111111111115";
        }

        // The order is MAC, then IMEI, then Android ID. Reordering or replacing any part changes
        // every UDID produced.
        String deviceId = MD5Util.encodeByMD5(DeviceIdUtils.getMacAddress(context)
                + DeviceIdUtils.getImei(context) + DeviceIdUtils.getAndroidId(context));
        
        // 判断是否为空
        if (StringUtils.isNullOrEmpty(deviceId)) {
            return "111111111111115";
        }
        Log.i("DevUtils", "udid = " + deviceId);
        return deviceId;
    }

    // 获取uuid
    private static String getFallbackDeviceId(Context context) {
        // The result is "35" followed by 13 digits, each being a Build field's length mod 10. For
        // example, a BRAND of "google" (length 6) contributes the digit 6, so the string is always
        // 15 characters.
        String deviceId = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 +
                Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 +
                Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 +
                Build.TAGS.length() % 10 + Build.TYPE.length() % 10 +
                Build.USER.length() % 10;
        String serial;
        try {
            // Build.getSerial is used only on O and above with READ_PHONE_STATE granted. Otherwise
            // the Build.SERIAL field is read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                serial = Build.getSerial();
            } else {
                serial = Build.SERIAL;
            }
            // The two int hash codes are widened to the UUID's high and low 64-bit halves, so
            // equal inputs always give the same UUID string.
            UUID deviceUuid = new UUID(deviceId.hashCode(), serial.hashCode());
            return deviceUuid.toString();
        } catch (Exception e) {
            // Any exception, such as a security failure or a null serial, replaces the serial hash
            // with the hash of the literal "serial". The result then depends only on the Build
            // digits.
            UUID deviceUuid = new UUID(deviceId.hashCode(), "serial".hashCode());
            return deviceUuid.toString();
        }
    }

}
