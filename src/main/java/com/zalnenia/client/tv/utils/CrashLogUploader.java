/*
 * Sends crash log files on a background AsyncTask and then deletes them. Every file in the crash
 * log directory is read whole into a string and reported through ExceptionReporter with the type
 * "native". A file is deleted only after it was read successfully, so unreadable files stay for a
 * later run.
 */
package com.zalnenia.client.tv.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class CrashLogUploader {
    public static void uploadNativeCrashLogs(Context context) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                File crashLogDir = AppDirs.getCrashLogDir(context);
                // listFiles returns null when the directory does not exist or cannot be listed,
                // which skips the loop.
                File[] logFiles = crashLogDir.listFiles();
                if (logFiles != null) {
                    for (File logFile : logFiles) {
                        String crashInfo = readFileToString(logFile);
                        if(crashInfo != null) {
                            ExceptionReporter.getInstance().reportError("native","",crashInfo);
                            logFile.delete();
                        }
                    }
                }
                return null;
            }
        }.execute();
    }


    /**
     * Returns null on any IOException; the buffer is sized from file.length, which must fit in an
     * int.
     */
    private static String readFileToString(File file) {
        FileInputStream inputStream = null;
        String ret = null;
        try {
            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            inputStream.read(buffer);
            inputStream.close();
            // On API 19 and above the bytes are decoded as UTF-8; on older versions the platform
            // default charset is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ret = new String(buffer, StandardCharsets.UTF_8);
            } else {
                ret = new String(buffer);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return ret;
    }
}
