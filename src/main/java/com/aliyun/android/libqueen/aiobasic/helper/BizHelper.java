/*
 * Supplies a device id kept as a properties entry in a folder on external storage, and reports the
 * external-storage write permission as "1" or "0". The id is cached in a static field after the
 * first lookup. On a miss it is read from the file, and if it is absent a random hex id is
 * generated and written later through the shared scheduled executor. The permission check needs
 * ContextManager to hold a context already; without one it reports no permission.
 */
package com.aliyun.android.libqueen.aiobasic.helper;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.Keep;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Properties;
import java.util.UUID;

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class BizHelper {

    /**
     * Cached id; once it is non-empty, getDeviceUUID returns it without touching storage.
     */
    private static String sDeviceUUID;

    private static final String UUID_PROP = "UUID";
    private static final String UUID_DIR = "AlivcData";
    private static final String UUID_FILE = "alivc_data.txt";

    /**
     * Counts write attempts for the current id; it is reset to zero whenever a new id is generated
     * and incremented after each attempt.
     */
    private static int sWriteUUIDCount = 0;
    private static final int MAX_WRITE_COUNT = 10;

    public static boolean checkWriteFilePermission() {
        Context context = ContextManager.getContext();
        // 0 is PackageManager.PERMISSION_GRANTED; a null context yields false.
        return context != null && context.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE",
                android.os.Process.myPid(), android.os.Process.myUid()) == 0;
    }

    /**
     * 获取设备号，如果文件中没有，则生成一个
     */
    @Keep
    public static synchronized String getDeviceUUID() {
        if (!TextUtils.isEmpty(sDeviceUUID)) {
            return sDeviceUUID;
        }
        File dataDir = new File(Environment.getExternalStorageDirectory(), UUID_DIR);
        File uuidFile = new File(dataDir, UUID_FILE);
        boolean folderExist = dataDir.exists();
        if (!folderExist) {
            // mkdir creates only the last directory level; if it fails, reading is skipped and a
            // fresh id is generated below.
            folderExist = dataDir.mkdir();
        }
        if (folderExist) {
            try {
                Properties props = new Properties();
                // A missing or unreadable file throws, and the exception is swallowed; sDeviceUUID
                // then stays empty, so a new id is generated.
                FileReader fileReader = new FileReader(uuidFile);
                try {
                    props.load(fileReader);
                } finally {
                    fileReader.close();
                }
                sDeviceUUID = props.getProperty(UUID_PROP);
            } catch (Throwable e) {
                // do nothing
            }
        }

        if (TextUtils.isEmpty(sDeviceUUID)) {
            // Removing the four hyphens from the 36-character UUID string leaves 32 hex
            // characters.
            sDeviceUUID = UUID.randomUUID().toString().replace("-", "");
            sWriteUUIDCount = 0;
            // The write happens later on another thread, so the caller gets the id at once even if
            // the file is never written.
            writeUUIDToFile(uuidFile, sDeviceUUID);
        }
        return sDeviceUUID;
    }

    /**
     * 获取写入SD文件权限
     */
    @Keep
    public static String getWriteFilePermission() {
        if (checkWriteFilePermission()) {
            return "1";
        }
        return "0";
    }

    private static void writeUUIDToFile(final File file, final String uuid) {
        if (file == null || TextUtils.isEmpty(uuid)) {
            return;
        }

        // Each attempt runs 3000 ms after it is scheduled and reschedules itself on failure. The
        // counter stops it after MAX_WRITE_COUNT tries: 10 attempts over about 30 s.
        ExecutorHelper.getInstance().submitDelay(new Runnable() {
            @Override
            public void run() {
                boolean written = false;
                try {
                    boolean result = file.exists();
                    if (!result) {
                        result = file.createNewFile();
                    }

                    Properties props = new Properties();
                    props.setProperty(UUID_PROP, uuid);

                    // If the file neither existed nor could be created, nothing is written and the
                    // attempt counts as failed.
                    if (result) {
                        FileWriter fileWriter = new FileWriter(file);
                        try {
                            // With null comments, store writes only a timestamp comment line,
                            // followed by UUID=<id>.
                            props.store(fileWriter, null);
                        } finally {
                            fileWriter.close();
                        }
                        written = true;
                    }
                } catch (Throwable throwable) {
                    // do nothing
                }

                sWriteUUIDCount++;
                if (!written && sWriteUUIDCount < MAX_WRITE_COUNT) {
                    writeUUIDToFile(file, uuid);
                }
            }
        }, 3 * 1000);
    }
}
