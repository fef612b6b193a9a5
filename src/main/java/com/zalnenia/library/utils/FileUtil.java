/*
 * Helpers for file-system work and device capacity: recursive delete and size of a path, readable
 * byte-size strings, free and total storage from StatFs, free RAM from ActivityManager, and paths
 * under the app cache for log files. The storage queries catch exceptions, log them through
 * LogUtil.LogD and report 0, so isRomLow treats a failed query as no free space. getLogFile builds
 * on getLogPath, which builds on getCachePath, so asking for a log file also creates its folder.
 */
package com.zalnenia.library.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Funtion:
 * internal-storage 持久化保存在设备内部的私有文件
 * external包含可移动(Removable)和不可移动的(Internal)
 */
public class FileUtil {

    // 删除文件或者文件夹
    public static void deleteFile(String filePath) {
        // A null or empty path is ignored rather than resolved against the working directory.
        if (TextUtils.isEmpty(filePath))
            return;

        File file = new File(filePath);
        // A plain file is removed directly; a path that is neither file nor folder, such as a
        // missing one, passes both branches and nothing happens.
        if (file.isFile()) {
            file.delete();
            return;
        }

        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }

            // Children are deleted first, recursing into subfolders, because File.delete only
            // removes a folder once it is empty.
            for (int i = 0; i < childFiles.length; i++) {
                deleteFile(childFiles[i].getAbsolutePath());
            }
            file.delete();
        }
    }

    // 判断文件是否存在
    public static boolean isFileExist(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * @param size 字节大小
     */
    public static String getFormatFileSize(long size) {
        // Outside the zero case two decimals are shown, so 512 gives "512.00B" and 1536 bytes
        // gives 1536 / 1024 = 1.5, shown as "1.50KB"; each band starts at 1 of its unit.
        DecimalFormat formater = new DecimalFormat("#.00");
        String resultSize;

        if (size == 0) {
            resultSize = "0B";
        } else if (size < 1024) {
            resultSize = formater.format((double) size) + "B";
        } else if (size < 1024 * 1024) {
            double kiloByte = size / 1024.0;
            resultSize = formater.format(kiloByte) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            double megaByte = size / (1024 * 1024.0);
            resultSize = formater.format(megaByte) + "MB";
        } else {
            double gigaByte = size / (1024 * 1024 * 1024.0);
            resultSize = formater.format(gigaByte) + "GB";
        }
        return resultSize;
    }


    public static boolean isRomLow() {
        long availableExternalMemorySize = getAvailableExternalMemorySize();
        // Shifting by 20 divides by 1024 * 1024 and truncates, so 157,286,400 bytes gives 150 MB
        // and returns false; 100 MB or less, including the 0 reported on a failed query, counts as
        // low.
        float rom = availableExternalMemorySize >> 20;  //得知多少M
        Log.d("isRomLow", "rom = " + rom);
        if (rom <= 100) {
            return true;
        }
        return false;
    }

    /**
     * 外界存储是否存在
     */
    public static boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 得到可用的外部存储大小
     */
    public static long getAvailableExternalMemorySize() {
        try {
            if (isMounted()) {
                // When shared storage is not mounted, the free space of the data partition is
                // reported instead.
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                // Free bytes are the number of blocks available to the app times the block size.
                return availableBlocks * blockSize;
            } else {
                return getAvailableInternalMemorySize();
            }
        } catch (Exception e) {
            LogUtil.LogD("getAvailableExternalMemorySize",
                    "availableExternalMemorySize error : " + e.getMessage());
        }
        return 0;
    }

    /**
     * 获得可用内存大小
     */
    public static long getAvailableMemory(Context ctx) {
        // This is free RAM reported by the system, in bytes, not storage space.
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }

    /**
     * 获取可用内部存储大小
     */
    public static long getAvailableInternalMemorySize() {
        long availableInternalMemorySize = 0;
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            availableInternalMemorySize = availableBlocks * blockSize;
        } catch (Exception e) {
            LogUtil.LogD("getAvailableInternalMemorySize",
                    "getAvailableInternalMemorySize error : " + e.getMessage());
        }
        return availableInternalMemorySize;
    }

    /**
     * 得到总的外部存储大小
     */
    public static long getTotalExternalStorageSize() {
        long totalExternalStorageSize = 0;
        try {
            // Unlike the available-size query, this one does not check the mount state first; a
            // failure is logged and 0 returned.
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            totalExternalStorageSize = blockSize * totalBlocks;
        } catch (Exception e) {
            LogUtil.LogD("getTotalExternalStorageSize", "getTotalExternalStorageSize error : " + e.getMessage());
        }
        return totalExternalStorageSize;
    }

    /**
     * A folder under the app's cache (the external one when there is one), made if missing.
     */
    public static String getCachePath(Context context, String dir) {
        // getExternalCacheDir can return null when shared storage is unavailable, so the internal
        // cache folder is the fallback.
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File folder = new File(base, dir);
        // mkdirs creates any missing parent folders too and does nothing when the folder already
        // exists.
        folder.mkdirs();
        return folder.getPath();
    }

    public static String getLogPath(Context context, String dir, String fileName) {
        return new File(getCachePath(context, dir), fileName).getPath();
    }

    /**
     * The log file, made empty if it was not there yet.
     */
    public static File getLogFile(Context context, String dir, String fileName) {
        File file = new File(getLogPath(context, dir, fileName));
        try {
            // createNewFile only creates the file when it is absent, so an existing log keeps its
            // content; an IOException is logged and the File is still returned.
            file.createNewFile();
        } catch (java.io.IOException e) {
            LogUtil.LogD("getLogFile", "getLogFile error : " + e.getMessage());
        }
        return file;
    }

    /**
     * The bytes of a file, or of all files under a folder.
     */
    public static long getFileOrFilesSize(String path) {
        return sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        // listFiles returns null for anything that is not a readable folder, so a regular file
        // adds its length and a missing path adds 0; folders sum their children recursively, e.g.
        // a folder holding a 100-byte and a 200-byte file gives 300.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
