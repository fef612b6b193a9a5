/*
 * Gives the on-demand cache folder, "vod" under AppDirs.getBaseDir. It only builds the path and
 * does not create the folder.
 */
package com.zalnenia.client.tv.utils;

import android.content.Context;

import java.io.File;

/**
 * 点播缓存目录：应用私有目录下的 zalnenia/vod，启动时整个清掉。
 */
public final class VodDirUtils {

    private VodDirUtils() {
    }

    public static File getVodDir(Context context) {
        return new File(AppDirs.getBaseDir(context), "vod");
    }
}
