/*
 * Configures Glide for the app in two steps. The first routes loads of g_2 models that produce
 * InputStreams through an OkHttp client. The second sizes two caches from the smaller of the
 * device's available memory and the heap limit, and sizes a third from available memory alone.
 */
package com.zalnenia.client.tv;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.zalnenia.library.http.OkHttpDns;
import com.zalnenia.library.utils.FileUtil;

import g1.k_2;

import h1.f_2;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import k1.g_2;

import okhttp3.OkHttpClient;

import s1.a_2;

@GlideModule
public class GlideConfiguration extends a_2 {
    @Override
    public void a(Context context, Glide glide, Registry registry) {
        // Timeouts of 5 and 15 seconds are set through e and n, DNS lookups go through the
        // OkHttpDns instance for this context, and o is set to true.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .e(5, TimeUnit.SECONDS)
                .n(15, TimeUnit.SECONDS)
                .dns(OkHttpDns.getInstance(context))
                .o(true)
                .build();
        registry.d(g_2.class, InputStream.class, new OkHttpUrlLoader
                .Factory(okHttpClient));
    }

    /**
     * 双缓存机制（磁盘缓存 和 内存缓存）
     */
    @Override
    public void b(Context context, GlideBuilder builder) {
        // 能用到的内存
        long availableMemory = FileUtil.getAvailableMemory(context);
        // 单个应用程序所能占有最大的内存
        long maxMemory = Runtime.getRuntime().maxMemory();
        // Takes the smaller figure as the base; for example, with maxMemory 512 and
        // availableMemory 300 (same units), both builders receive 300 / 8 = 37.5, truncated to 37
        // by the int cast.
        if (maxMemory > availableMemory) {
            builder.d(new h1.g_2((int) (availableMemory / 8)));
            builder.b(new k_2((int) (availableMemory / 8)));
        } else {
            builder.d(new h1.g_2((int) (maxMemory / 8)));
            builder.b(new k_2((int) (maxMemory / 8)));
        }
        // Unlike the two sizes above, this one always comes from availableMemory / 8, whichever
        // branch ran.
        builder.c(new f_2(context, (int) (availableMemory / 8)));
    }

    @Override
    public boolean c() {
        return false;
    }

}
