/*
 * Uploads the app's zipped feedback log to object storage. upload checks connectivity and then
 * asks RetrofitManager for a LogOssEntity with credentials, endpoint, bucket and object key.
 * uploadLog waits for FeedBackUtil to build the zip, and uploadFile creates an OSS client on the
 * io scheduler and starts an asynchronous put from the main thread. Each step writes its outcome
 * into the FeedBackUtil log, and a successful put deletes that log through deleteLog.
 */
package com.zalnenia.client.tv.utils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.bean.user.LogOssEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.FeedBackUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class OssLogUploader {

    private static OssLogUploader instance;
    /**
     * Holds the subscription to the zip-building stream so it can be disposed as a group;
     * uploadLog is the only method that adds to it.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();


    private OssLogUploader() {
    }

    private ZalneNiaApplication getApplication() {
        return ZalneNiaApplication.instance;
    }

    public static OssLogUploader getInstance() {
        if (instance == null) {
            synchronized (OssLogUploader.class) {
                instance = new OssLogUploader();
            }
        }
        return instance;
    }

    /**
     * A null entity ends the flow before any zip is built. Errors while building the zip are only
     * printed, so no upload starts and nothing is written to the feedback log.
     */
    private void uploadLog(LogOssEntity logOssEntity) {
        if (logOssEntity == null)
            return;
        Disposable disposable = FeedBackUtil.getInstance(ZalneNiaApplication.getInstance())
                .getUploadZipNew().subscribe(file -> onZipReady(logOssEntity, file), Throwable::printStackTrace);
        disposables.add(disposable);
    }

    /**
     * Declared to throw Exception so it fits RxJava's Consumer; it passes the zip's path on as the
     * local file to upload.
     */
    private void onZipReady(LogOssEntity logOssEntity, File file) throws Exception {
        uploadFile(file.getPath(), logOssEntity);
    }

    private void uploadFile(String fileName, LogOssEntity logOssEntity) {
        Observable.create(new ObservableOnSubscribe<OSS>() {
            @Override
            public void subscribe(ObservableEmitter<OSS> emitter) throws Exception {
                // The client signs with the key id, secret and security token taken from the
                // server's entity; it is built on the io scheduler and delivered to the main
                // thread.
                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(logOssEntity.getAccessKeyId(),
                        logOssEntity.getAccessKeySecret(), logOssEntity.getSecurityToken());
                emitter.onNext(new OSSClient(getApplication(), logOssEntity.getEndpoint(),
                        credentialProvider));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OSS>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OSS oss) {
                        // The object goes to the bucket and key named by the server and is read
                        // from the local zip path.
                        PutObjectRequest put = new PutObjectRequest(logOssEntity.getBucketName(),
                                logOssEntity.getObjectKey(), fileName);
                        // Each progress callback appends one line to the feedback log, for example
                        // currentSize: 4096 totalSize: 65536.
                        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                            @Override
                            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                FeedBackUtil.getInstance(getApplication())
                                        .save("currentSize: " + currentSize + " totalSize: " + totalSize);
                            }
                        });

                        // On success the ETag and request id are saved, and deleteLog runs before
                        // the final success line, so that line is written after the deletion.
                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                FeedBackUtil.getInstance(getApplication())
                                        .save("PutObject UploadSuccess");
                                FeedBackUtil.getInstance(getApplication())
                                        .save("ETag " + result.getETag());
                                FeedBackUtil.getInstance(getApplication())
                                        .save("RequestId " + result.getRequestId());
                                FeedBackUtil.getInstance(getApplication())
                                        .deleteLog();
                                FeedBackUtil.getInstance(getApplication())
                                        .save("feedback 上传成功");
                            }

                            @Override
                            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                FeedBackUtil.getInstance(getApplication())
                                        .save("feedback 上传失败");
                                // 请求异常
                                if (clientExcepion != null) {
                                    // 本地异常如网络异常等
                                    clientExcepion.printStackTrace();
                                }
                                if (serviceException != null) {
                                    // 服务异常
                                    FeedBackUtil.getInstance(getApplication())
                                            .save("ErrorCode " + serviceException.getErrorCode());
                                    FeedBackUtil.getInstance(getApplication())
                                            .save("RequestId " + serviceException.getRequestId());
                                    FeedBackUtil.getInstance(getApplication())
                                            .save("HostId " + serviceException.getHostId());
                                    FeedBackUtil.getInstance(getApplication())
                                            .save("RawMessage " + serviceException.getRawMessage());
                                }
                            }
                        });

                    }

                    // Reached only if building the client throws; the exception text is saved to
                    // the feedback log.
                    @Override
                    public void onError(Throwable e) {
                        FeedBackUtil.getInstance(getApplication())
                                .save("feedback 上传失败 " + e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Without a connection it returns before asking for credentials. Otherwise the server's
     * LogOssEntity is handed to uploadLog.
     */
    public void upload() {
        if (!NetworkMonitor.isNetworkConnected(getApplication())) {
            return;
        }
        RetrofitManager.getInstance().getSendLogOss(new ZalneniaObserver<LogOssEntity>() {
            @Override
            public void onNext(LogOssEntity logOssEntity) {
                super.onNext(logOssEntity);
                uploadLog(logOssEntity);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }
}
