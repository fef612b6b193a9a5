/*
 * Finds a hardware address for the wired or wireless interface as twelve uppercase hex digits
 * without separators. Each public method tries its sources in order: the network interface list,
 * then the sysfs address file, and for wireless also WifiManager. It returns the first value that
 * passes isValidMac, or an empty string when none does. The helpers swallow their exceptions and
 * return an empty string instead.
 */
package com.zalnenia.client.tv.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class MacAddressUtils {
    /**
     * 以太网mac
     */
    public static String getEthernetMac() {
        String mac = getMacFromInterface("eth0");
        if (isValidMac(mac)) {
            return mac;
        }

        mac = readMacFromFile("/sys/class/net/eth0/address");
        if (isValidMac(mac)) {
            return mac;
        }

        return "";
    }

    private static String getMacFromInterface(String interfaceName) {
        try {
            Enumeration<NetworkInterface> nifs = NetworkInterface.getNetworkInterfaces();
            while (nifs.hasMoreElements()) {
                NetworkInterface nif = nifs.nextElement();
                // Names are compared without case. An interface with no hardware address is
                // skipped and the search goes on.
                if (interfaceName.equalsIgnoreCase(nif.getName())) {
                    byte[] addr = nif.getHardwareAddress();
                    if (addr == null || addr.length == 0) {
                        continue;
                    }
                    StringBuilder sb = new StringBuilder();
                    for (byte b : addr) {
                        // Each byte becomes two uppercase hex digits, so six bytes give twelve
                        // characters with no colons.
                        sb.append(String.format("%02X", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    private static String readMacFromFile(String path) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader(path));
            try {
                String line = reader.readLine();
                if (line != null) {
                    // Only the first line is used. Colons are stripped and letters upper-cased to
                    // match the interface format.
                    return line.trim().replace(":", "").toUpperCase();
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
        }
        return "";
    }

    private static String getWifiMac(Context ctx) {
        try {
            WifiManager wm = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wm == null) {
                return "";
            }
            WifiInfo wi = wm.getConnectionInfo();
            String mac = wi != null ? wi.getMacAddress() : null;
            // Android reports 02:00:00:00:00:00 when the real address is hidden from apps, so that
            // value counts as none.
            if (mac == null || mac.equals("02:00:00:00:00:00")) {
                return "";
            }
            return mac.replace(":", "").toUpperCase();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * wifi mac
     */
    public static String getMacAddress(Context ctx) {
        String mac = getMacFromInterface("wlan0");
        if (isValidMac(mac)) {
            return mac;
        }

        mac = readMacFromFile("/sys/class/net/wlan0/address");
        if (isValidMac(mac)) {
            return mac;
        }

        mac = getWifiMac(ctx);
        if (isValidMac(mac)) {
            return mac;
        }

        return "";
    }

    private static boolean isValidMac(String mac) {
        // Twelve characters is the length of six bytes in hex.
        if (mac == null || mac.length() < 12) return false;
        // 过滤掉包含 02:00 的 Mac 地址
        if (mac.contains("02:00")) return false;
        return true;
    }
}
