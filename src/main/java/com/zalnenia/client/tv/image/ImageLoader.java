/*
 * Downloads images over HTTP on a pool of four threads, scales them to the requested size and
 * hands them to a callback on the thread that called loadAsync. Results go into an in-memory LRU
 * cache, limited to 2 MB of bitmap bytes, and into a file cache directory that is emptied once it
 * passes 10 MB. getBitmap checks the memory cache first and the file cache second, and never goes
 * to the network. A failed download is retried up to two more times, counted per URL in
 * retryCounts.
 */
package com.zalnenia.client.tv.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import androidx.collection.LruCache;
import android.text.TextUtils;
import android.util.Log;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.http.OkHttpDns;
import com.zalnenia.library.utils.FileUtil;

import java.io.File;
import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.apache.http.conn.ConnectTimeoutException;

public class ImageLoader {

    private static final String TAG = ImageFileUtil.getClassName(ImageLoader.class);
    private static ImageLoader instance;// 单例对象
    private LruCache<String, Bitmap> memoryCache;// 内存缓存
    private File cacheDir;// 缓存目录
    private ExecutorService threadPool;// 线程池
    private static OkHttpClient httpClient;// HTTP 客户端
    private Hashtable<String, Integer> retryCounts;// 记录失败重试次数(一幅图片下载失败后重新下载最多重试2次)

    /** 获取单例模式对象 */
    public static ImageLoader getInstance() {
        // Created lazily on the first call; construction also builds the HTTP client, thread pool,
        // cache and cache directory.
        if (instance == null) {
            synchronized (ImageLoader.class) {
                instance = new ImageLoader();
            }
        }

        return instance;
    }

    private void initHttpClient() {

        // Reads and connects time out after 30 s and writes after 60 s; DNS lookups go through the
        // app's shared resolver.
        httpClient =
            new OkHttpClient.Builder().readTimeout(30L, TimeUnit.SECONDS)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .dns(OkHttpDns.getInstance(ZalneNiaApplication.instance))
                .build();
    }

    private ImageLoader() {

        //前置初始化
        initHttpClient();

        // 初始化内存缓存
        int maxMemory = 2 * 1024 * 1024;
        // The limit is in bytes because sizeOf returns getByteCount: 2 MB (2,097,152 bytes) holds
        // two 500x500 ARGB_8888 bitmaps of 1,000,000 bytes each, but not three.
        memoryCache = new LruCache<String, Bitmap>(maxMemory) {
            // 使用缓存的内存大小
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return sizeOfBitmap(key, value);
            }
            // 返回内存大小
            protected int sizeOfBitmap(String key, Bitmap value) {

                return value.getByteCount();
            }
        };
        // 初始化重试次数统计集合
        retryCounts = new Hashtable<String, Integer>();

        // 初始化线程池，最多同时启动4个线程下载图片
        threadPool = Executors.newFixedThreadPool(4);

        // 初始化缓存目录
        cacheDir = new File(FileUtil.getCachePath(ZalneNiaApplication.instance, "tvapp/Cache"));
        Log.i(TAG,"--->" + cacheDir.getPath());

    }

    /** 把bitmap写入缓存 */
    private void putCache(String url, Bitmap bitmap) {
        // Keeps the first bitmap stored for a URL, so a later download of the same URL does not
        // replace it; null is never stored.
        if (getCache(url) == null) {// 如果缓存不存在，则放入
            if (bitmap != null) {
                memoryCache.put(url, bitmap);
            }
        }
    }

    public void removeCache(String url){
        Log.d("removeLruCache", "remove");
        // A null or empty URL is ignored.
        if (!TextUtils.isEmpty(url)) {
            memoryCache.remove(url);
        }
    }

    /** 从缓存获取Bitmap */
    private Bitmap getCache(String url) {
        return memoryCache.get(url);
    }

    /**
     * 异步下载图片
     * 
     * @param url
     *            图片的链接
     * @param callback
     *            ：下载完成后的回调
     */
    public void loadAsync(final String url, final int width, final int height, final ImageCallback callback) {
        Log.i(TAG, "download:" + url);

        // The handler is bound to the calling thread's Looper, so the callback runs there; that
        // thread must have a Looper.
        final Handler handler = new CallbackHandler(callback);

        // 创建Runnable线程
        Runnable task = new Runnable() {
            // Runs on a pool thread; fetchBitmap blocks on the network and may retry before
            // returning.
            public void run() {

                // 下载图片
                Bitmap bitmap = fetchBitmap(url, width, height);

                // 回调刷新UI
                Message msg = handler.obtainMessage();
                // The bitmap, which may be null, is posted before caching and disk work, so the
                // callback does not wait for them.
                msg.obj = bitmap;
                handler.sendMessage(msg);

                // 把bitmap写入缓存
                putCache(url, bitmap);

                // 如果image缓存目录超过限制
                long folderSize = ImageFileUtil.getFolderSize(cacheDir);
                // Size is measured before this image is written, so the folder can go over 10 MB
                // by one file. Once it passes, every cached file is deleted, the directory itself
                // is kept, and all retry counts are reset.
                if (folderSize > 10 * 1024 * 1024) {
                    Log.i(TAG, cacheDir + " size has exceed limit." + folderSize);
                     ImageFileUtil.deleteFiles(cacheDir, false);
                     retryCounts.clear();
                }

                // 把bitmap写入SD卡
                int ext = url.contains(".png") ? 1 : 0;
                String fileName = url.replaceAll("", "");
                // Saved as PNG when the URL contains ".png", otherwise as JPEG; a null or recycled
                // bitmap is not written.
                if (bitmap != null && !bitmap.isRecycled()) {
                    ImageFileUtil.saveBitmap(cacheDir, fileName, bitmap, ext);
                }

            }
        };

        // 重试计数器
        retryCounts.put(url, 0);

        // 加入线程池，该方法会自动分时运行
        threadPool.execute(task);

    }

    /**
     * 从缓存或SD中获取Bitmap
     * 
     * @param url
     *            图片链接
     */
    public Bitmap getBitmap(String url) {
        // Returns the memory-cached bitmap if there is one. Otherwise it decodes a non-empty
        // cached file and moves the result into memory. Failing both it returns null, with no
        // download.
        String fileName = url.replaceAll("", "");
        // 先从缓存获取
        if (getCache(url) != null) {
            return getCache(url);
        } else
            // 其次从SD中获取
            if (ImageFileUtil.fileExists(cacheDir, fileName) && ImageFileUtil.getFolderSize(new File(cacheDir, fileName)) > 0) {
                // decodeFile returns null for a file it cannot decode; putCache then skips it and
                // null is returned.
                Bitmap bitmap = BitmapFactory.decodeFile(cacheDir.getPath() + File.separator + fileName);
                putCache(url, bitmap);
                return bitmap;
            }
        return null;
    }

    /**
     * 加载一张网络图片
     * 
     * @param url
     *            网络图片url
     */
    private Bitmap fetchBitmap(String url, int width, int height) {
        Bitmap bitmap = null;
        Log.i("downloadImage", "url -- >" + url);
        try {

            // A malformed URL makes the builder throw; the catch below handles that like a network
            // error, which leads into the retry path.
            Request request = new Request.Builder().get().url(url).build();

            ResponseBody response;
            // execute() blocks this pool thread until a response arrives or a timeout fires.
            response = httpClient.newCall(request).execute().body();

            // If the bytes are not an image, decodeByteArray returns null and createScaledBitmap
            // throws; the catch turns that into a failed attempt.
            if (response != null) {
                byte[] data = response.bytes();
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap bitmapOrigin = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                // Scaling ignores aspect ratio and uses no filtering. If the target size equals
                // the original, the original is kept and nothing is recycled. Otherwise the
                // original is recycled to free its pixels; for example, 800x600 scaled to 400x300
                // recycles the 800x600 copy.
                bitmap = Bitmap.createScaledBitmap(bitmapOrigin, width, height, false);
                if (bitmap.getWidth() == bitmapOrigin.getWidth() && bitmap.getHeight() == bitmapOrigin.getHeight()) {
                    Log.d("bitmaplog", "yuan");
                    bitmap = bitmapOrigin;
                }else{
                    Log.d("bitmaplog", "huuishou");
                    bitmapOrigin.recycle();
                }
            }
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 处理失败时，重试逻辑
        if (retryCounts.get(url) != null) {
            int value = retryCounts.get(url);
            if (bitmap == null && value < 2) {
                value++;
                retryCounts.put(url, value);
                bitmap = fetchBitmap(url, width, height);
                Log.i(TAG, "Re-download " + url + ":" + value);
            }
        }
        return bitmap;
    }    

    /**
     * 定义一个Handler，用来刷新UI
     */
    static class CallbackHandler extends Handler {
        /**
         * May be null, in which case results are dropped.
         */
        private ImageCallback listener;

        public CallbackHandler(ImageCallback listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (listener != null) {
                // msg.obj is null when every attempt failed, so callers must handle a null bitmap.
                listener.onImageLoader((Bitmap) msg.obj);
            }
        }
    }

    /* 回调接口 */
    public interface ImageCallback {
        public abstract void onImageLoader(Bitmap bitmap);
    }
}
