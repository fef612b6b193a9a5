/*
 * Downloads a subtitle file on a single background thread and reports start, progress, success,
 * failure or already-downloaded to one listener. download builds the target path and ignores an
 * empty URL. Its queued task compares the stored downloaded length for the URL with the file's
 * length, then either reports the existing file or resumes from that offset through
 * SrtRetrofitManager. On error the partial file is deleted and its stored length is reset to 0.
 * The singleton holds a single listener, so the last one set receives every callback.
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

/**
 * 字幕下载工具
 */
public class SubtitleDownloadManager {
    private static final String TAG = "b0";

    private static SubtitleDownloadManager instance;
    /**
     * Single worker thread, so queued downloads run one at a time in submission order.
     */
    private ExecutorService executor;
    private DownloadListener listener;


    private SubtitleDownloadManager() {
        initExecutor();
    }

    private void initExecutor() {
        //newSingleThreadExecutor 唯一的工作线程来执行对象(保证所有任务的执行顺序按照任务的提交顺序执行)
        executor = Executors.newSingleThreadExecutor();
    }

    public void setOnDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Lazily creates the one shared instance on the first call.
     */
    public static SubtitleDownloadManager getInstance() {
        if (instance == null) {
            synchronized (SubtitleDownloadManager.class) {
                instance = new SubtitleDownloadManager();
            }
        }
        return instance;
    }

    private ZalneNiaApplication getAppContext() {
        return ZalneNiaApplication.getInstance();
    }

    /**
     * @param downloadUrl 下载地址
     * @param fileName    文件名
     */
    public void download(String downloadUrl, String fileName) {
        // The fileName argument becomes a directory level under the vod dir; inside the task the
        // file itself takes the URL's last path segment.
        final String filePath = VodDirUtils.getVodDir(ZalneNiaApplication.getInstance()).getAbsolutePath() + File.separator + fileName;
        log("字幕下载-------> downloadUrl: " + downloadUrl + ", filePath: " + filePath);
        if (StringUtils.isNullOrEmpty(downloadUrl)) {
            return;
        }

        // A shut-down executor is replaced so later downloads can still be queued.
        if (executor.isShutdown()) {
            initExecutor();
        }

        if (listener != null) {
            // Unlike the other callbacks, onDownloadStart fires on the calling thread, before the
            // task is queued.
            listener.onDownloadStart();
        }

        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Splits the URL at its last '/': "base/subs/b.srt" gives the head "base/subs/"
                // and the name "b.srt".
                String headUrl = downloadUrl.substring(0, downloadUrl.lastIndexOf("/") + 1);
                log("headUrl: " + headUrl);
                final String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
                log("fileName: " + fileName);
                final File file = new File(filePath, fileName);
                long range = 0;
                //判断当前文件是否已经存在
                if (file.exists()) {
                    //缓存文件已经存在
                    range = SPDownloadUtil.getInstance(ZalneNiaApplication.getInstance()).get(downloadUrl, (long) 0);
                    log("文件存在, 已经下载过,range = " + range);
                    log("文件存在, 已经下载过,file.length() = " + file.length());
                    // Equal lengths count as a finished download, so the file is reported through
                    // hadDownLoad and no request is made.
                    if (range == file.length()) {
                        log("文件存在, 已经下载过");
                        //已下载完毕
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.hadDownLoad(file);
                                }
                            }
                        });
                        return;
                    } else {
                        // Only for logging: 300 stored bytes of a 1200-byte file gives 25.
                        int progress = (int) ((range * 100) / file.length());
                        log("文件存在, 已经下载了: " + progress + "%");
                    }
                }


                // Requests from range onward, so a partial file resumes where the stored length
                // says it stopped; every callback is posted to the UI thread.
                SrtRetrofitManager.getInstance(ZalneNiaApplication.getInstance(), headUrl)
                        .downloadFile(range, downloadUrl, filePath, fileName, new SrtRetrofitManager.DownloadCallBack() {
                            @Override
                            public void onProgress(final int progress) {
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
                            public void onError(final String msg) {
                                log("字幕下载------->失败, msg: " + msg + "; 删除下载失败的文件");
                                //判断是否存在
                                if (file.exists()) {
                                    file.delete();
                                    //重置已下载长度记录
                                    SPDownloadUtil.getInstance(getAppContext()).save(downloadUrl, (long) 0);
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
                        });
            }
        });
    }

    private void log(String msg) {
        FeedBackUtil.getInstance(ZalneNiaApplication.getInstance()).save(TAG + ": " + msg);
    }

    /**
     * hadDownLoad reports a file that was already complete; the other methods follow the stages of
     * a fresh download.
     */
    public interface DownloadListener {
        void onDownloadStart();

        void onDownLoadSuccess(File file);

        void onDownLoadFail(String msg);

        void onProgress(int progress);

        void hadDownLoad(File file);
    }

}
