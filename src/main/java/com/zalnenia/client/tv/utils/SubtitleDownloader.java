/*
 * Downloads subtitle files one at a time on a single-thread executor and can resume a partial
 * file. downloadSubtitle builds the target under the subtitle directory and compares the byte
 * count SPDownloadUtil saved for the URL with the local file. It either reports an existing
 * complete file or passes the remaining range to SrtRetrofitManager. Listener callbacks other than
 * onDownloadStart are posted to the UI thread through ThreadUtils, and the single listener set by
 * setOnDownloadListener hears about every download.
 */
package com.zalnenia.client.tv.utils;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.http.SrtRetrofitManager;
import com.zalnenia.library.utils.FeedBackUtil;
import com.zalnenia.library.utils.SPDownloadUtil;
import com.zalnenia.library.utils.ThreadUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SubtitleDownloader {
    private static SubtitleDownloader sInstance;
    /**
     * One thread means queued downloads run strictly in submission order and never write at the
     * same time.
     */
    private ExecutorService executor;
    private SubtitleDownloadListener listener;
    private static final String TAG = "e3";

    /**
     * onDownloadStart is called on the caller's thread before the task is queued; the other
     * callbacks arrive posted to the UI thread.
     */
    public interface SubtitleDownloadListener {
        void hadDownLoad(File file);

        void onDownloadStart();

        void onProgress(int progress);

        void onDownLoadSuccess(File file);

        void onDownLoadFail(String error);
    }

    public static SubtitleDownloader getInstance() {
        if (sInstance == null) {
            synchronized (SubtitleDownloader.class) {
                sInstance = new SubtitleDownloader();
            }
        }
        return sInstance;
    }

    private ZalneNiaApplication getApplication() {
        return ZalneNiaApplication.getInstance();
    }

    private void initExecutor() {
        executor = Executors.newSingleThreadExecutor();
    }

    private SubtitleDownloader() {
        initExecutor();
    }

    private void log(String text) {
        FeedBackUtil.getInstance(ZalneNiaApplication.getInstance())
                .save(TAG + ": " + text);
    }

    /**
     * The task treats filePath, which is the subtitle directory plus the given name, as a
     * directory and names the file after the URL's last path segment. A URL rejected by
     * StringUtils.isNullOrEmpty returns after logging, before onDownloadStart fires.
     */
    public void downloadSubtitle(String downloadUrl, String fileName) {
        String filePath = AppDirs.getSrtDir(ZalneNiaApplication.getInstance()).getAbsolutePath()
                + File.separator + fileName;
        log("字幕下载-------> "
                + "downloadUrl: " + downloadUrl
                + ", filePath: " + filePath);
        if (StringUtils.isNullOrEmpty(downloadUrl))
            return;
        // If the executor has been shut down, it is recreated so later calls still run.
        if (executor.isShutdown()) {
            initExecutor();
        }
        if (listener != null) {
            listener.onDownloadStart();
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                String headUrl;
                String fileName;
                long range = 0;
                //header url
                headUrl = downloadUrl.substring(0, downloadUrl.lastIndexOf("/") + 1);
                log("headUrl: " + headUrl);
                //get filename
                fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
                log("fileName: " + fileName);
                File file = new File(filePath, fileName);
                if (file.exists()) {
                    range = SPDownloadUtil.getInstance(ZalneNiaApplication.getInstance()).get(downloadUrl, 0L);
                    log("文件存在, 已经下载过,range = " + range);
                    log("文件存在, 已经下载过,file.length() = " + file.length());
                    // A saved count equal to the file length means an earlier download completed,
                    // so hadDownLoad is posted and no request is made. Otherwise range is the
                    // resume offset; for example, 512 saved bytes of a 2048-byte file logs 25%.
                    if (range == file.length()) {
                        log("文件存在, 已经下载过");
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.hadDownLoad(file);
                                }
                            }
                        });
                        return;
                    }
                    int percent = (int) (range * 100 / file.length());
                    log("文件存在, 已经下载了: " + percent + "%");
                }
                // range is the starting byte for the request; it stays 0 when the file does not
                // exist yet.
                SrtRetrofitManager.getInstance(ZalneNiaApplication.getInstance(), headUrl)
                        .downloadFile(range, downloadUrl, filePath, fileName, new SrtRetrofitManager.DownloadCallBack() {
                            @Override
                            public void onCompleted() {
                                log("字幕下载------->完成");
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onDownLoadSuccess(file);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(String msg) {
                                log("字幕下载------->失败, msg: " + msg
                                        + "; " + "删除下载失败的文件");
                                // On error the partial file is deleted and the saved count for the
                                // URL is reset to 0, so the next attempt starts from the first
                                // byte instead of resuming.
                                if (file.exists()) {
                                    file.delete();
                                    SPDownloadUtil.getInstance(getApplication()).save(downloadUrl, (long) 0);
                                }
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onDownLoadFail(msg);
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onProgress(int progress) {
                                log("字幕------->正在下载: " + progress + "%");
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onProgress(progress);
                                        }
                                    }
                                });
                            }
                        });
            }
        });
    }

    public void setOnDownloadListener(SubtitleDownloadListener listener) {
        this.listener = listener;
    }
}
