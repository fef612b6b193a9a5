/*
 * Receives the outcome of a multipart upload from ApiClient.uploadFile. A successful HTTP reply
 * deletes the uploaded file, while a network failure or an error status only logs and keeps the
 * file.
 */
package app.network;

import app.selnolia.StatsLog;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class FileUploadCallback implements Callback {
    final File file;

    FileUploadCallback(ApiClient apiClient, File file) {
        this.file = file;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        StatsLog.logInfo(String.format("upLoadFile:failure Exception-%s", e.toString()));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            // The file is deleted while this log string is built. Arguments evaluate left to
            // right, so the path is read first, then the file is deleted, and the true or false
            // result is logged together with the body.
            StatsLog.logInfo(String.format("upLoadFile:%s:success,and delete it %s; body: %s", this.file.getAbsolutePath(), this.file.delete(), response.body().string()));
        } else {
            StatsLog.logError(String.format("upLoadFile:%s:failure,%s error : body: %s", this.file.getAbsolutePath(), response.message(), response.body().string()));
        }

    }
}
