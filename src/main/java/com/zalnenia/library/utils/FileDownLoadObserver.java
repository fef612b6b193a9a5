package com.zalnenia.library.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.observers.DefaultObserver;
import okhttp3.ResponseBody;

/**
 * Observer of a file download: saveFile writes the body to disk (on the download thread) and
 * reports progress on the main thread; the saved file then arrives in onDownLoadSuccess.
 */
public abstract class FileDownLoadObserver<T> extends DefaultObserver<T> {

    public abstract void onDownLoadSuccess(T t);

    public abstract void onDownLoadFail(Throwable throwable);

    public abstract void onProgress(int progress, long total);

    /**
     * The file is already on disk, so nothing was fetched.
     */
    public abstract void hadDownLoad(String file);

    @Override
    public void onNext(T t) {
        onDownLoadSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onDownLoadFail(e);
    }

    @Override
    public void onComplete() {
    }

    public File saveFile(ResponseBody body, String destFileDir, String destFileName) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + destFileDir);
        }
        File file = new File(dir, destFileName);
        final long total = body.contentLength();
        long sum = 0;
        int last = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                if (total > 0) {
                    final int progress = (int) (sum * 100 / total);
                    if (progress != last) {
                        last = progress;
                        ThreadUtils.runOnUiThread(() -> onProgress(progress, total));
                    }
                }
            }
            out.flush();
        }
        return file;
    }
}
