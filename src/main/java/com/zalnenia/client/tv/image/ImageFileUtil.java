/*
 * Static file helpers for the image cache: a recursive delete and a size count over a directory
 * tree, writing a bitmap as PNG or JPEG, and an existence check. ImageLoader uses them to store
 * downloaded images, measure its cache folder and empty the folder when it grows too large.
 */
package com.zalnenia.client.tv.image;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件操作工具
 */

public class ImageFileUtil {

    private static final String TAG = ImageFileUtil.getClassName(ImageFileUtil.class);

    public static String getClassName(Class<?> clazz) {
        return clazz.getName();
    }

    /**
     * 删除文件夹中的文件
     * @param directory 文件夹
     * @param deleteSelf 是否删除自己
     */
    public static void deleteFiles(File directory, boolean deleteSelf){
        if(!directory.exists()){
            return;
        }

        if(directory.isDirectory()){
            File[] files = directory.listFiles();
            // listFiles returns null on an I/O error, and the loop is skipped then.
            if(files != null) {
                for (File file : files) {
                    // Children are always removed, whatever deleteSelf says; deleteSelf only
                    // decides whether the top directory goes too, so deleteFiles(dir, false)
                    // empties dir but keeps it.
                    deleteFiles(file, true);
                }
            }
        }

        if(deleteSelf){
            directory.delete();
        }
    }

    /**
     * 计算文件或文件夹大小
     */
    public static long getFolderSize(File file){
        long size = 0;
        // A missing path counts as 0 bytes, and a plain file returns its own length, so this also
        // works on single files.
        if(file.exists()){
            if(file.isDirectory()){
                File[] files = file.listFiles();
                if(files != null) {
                    for (File sub : files) {
                        size += getFolderSize(sub);
                    }
                }
            } else {
                size += file.length();
            }
        }
        return size;
    }

    /**
     * Saves the bitmap to a file in the directory (ext 1 = PNG, otherwise JPEG)
     */
    public static void saveBitmap(File directory, String path, Bitmap bm, int ext){
        if(bm == null){
            return;
        }
        File file = new File(directory, path);

        try {
            // createNewFile returns false if the file already exists; the stream below then
            // overwrites it.
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            // Quality 100 is ignored for PNG, which is lossless.
            if(ext == 1) {
                bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            } else {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            }
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断文件是否存在
     */
    public static boolean fileExists(File directory, String url){
        File file = new File(directory, url);
        return file.exists();
    }
}
