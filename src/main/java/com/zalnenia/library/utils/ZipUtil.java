package com.zalnenia.library.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * ZIP压缩工具类
 */
public class ZipUtil {

    /**
     * 压缩文件夹（目录）为ZIP文件
     *
     * @param sourceFolderPath 要压缩的文件夹路径
     * @param zipFilePath      输出的ZIP文件路径
     * @throws IOException 压缩过程中的IO异常
     */
    public static void zipFolder(String sourceFolderPath, String zipFilePath) throws IOException {
        // The output file is created before the source check, even when the source is missing.
        FileOutputStream fos = new FileOutputStream(zipFilePath);
        ZipOutputStream zos = new ZipOutputStream(fos);

        File sourceFolder = new File(sourceFolderPath);
        if (!sourceFolder.exists()) {
            throw new FileNotFoundException("源文件夹不存在: " + sourceFolderPath);
        }

        // 递归压缩文件夹
        compressDirectory(sourceFolder, sourceFolder.getName(), zos);

        zos.close();
        fos.close();
    }

    /**
     * 递归压缩目录
     *
     * @param folder     当前目录
     * @param parentPath 父目录路径
     * @param zos        ZIP输出流
     * @throws IOException 压缩过程中的IO异常
     */
    private static void compressDirectory(File folder, String parentPath, ZipOutputStream zos)
            throws IOException {

        // 跳过隐藏文件和文件夹
        if (folder.isHidden()) {
            return;
        }

        if (!folder.isDirectory()) {
            // 压缩文件
            FileInputStream fis = new FileInputStream(folder);
            ZipEntry zipEntry = new ZipEntry(parentPath);
            // Opening the next entry closes the previous one, so file entries need no explicit
            // closeEntry.
            zos.putNextEntry(zipEntry);

            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream. A zero-length read writes nothing.
            while ((length = fis.read(buffer)) >= 0) {
                zos.write(buffer, 0, length);
            }

            fis.close();
            return;
        }

        // 处理目录中的所有文件和子目录
        File[] files = folder.listFiles();
        // A null listing from an unreadable directory is treated like an empty one.
        if (files == null || files.length == 0) {
            // 如果是空文件夹，也要添加到ZIP中（只添加目录条目）
            ZipEntry entry = new ZipEntry(parentPath + "/");
            zos.putNextEntry(entry);
            zos.closeEntry();
            return;
        }

        // 递归压缩所有子项
        for (File file : files) {
            compressDirectory(file, parentPath + "/" + file.getName(), zos);
        }
    }
}
