package com.zalnenia.library.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as hex text.
 */
public class MD5Util {

    /**
     * The MD5 of the UTF-8 bytes of a text, in upper-case hex.
     */
    public static String encodeByMD5(String text) {
        if (text == null) {
            return null;
        }
        return toHex(digest().digest(text.getBytes(StandardCharsets.UTF_8))).toUpperCase();
    }

    /**
     * The MD5 of a file's content in lower-case hex, or null when it can't be read.
     */
    public static String getStrFileMD5String(String path) {
        MessageDigest md = digest();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return toHex(md.digest());
    }

    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
