/*
 * Uploads stored start-play rows from a local database table to the log server in batches of ten.
 * uploadStartPlayLogs checks the network and a launch token, reads up to ten rows on the log
 * database thread, and sendLogs posts them. On success, deleteUploadedLogs removes exactly those
 * rows and, if the batch was full, starts the next round, so the table drains until a short batch
 * arrives. Server error codes either empty the table or request a new token. Database work runs on
 * a single log-database executor, and results come back on the main thread.
 */
package com.zalnenia.client.tv.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.GreenStartPlayEntity;
import com.zalnenia.client.tv.greendao.gen.GreenStartPlayEntityDao;
import com.zalnenia.library.bean.http.HttpResult;
import com.zalnenia.library.bean.log.StartPlayEntity;
import com.zalnenia.library.http.LogRetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.SysUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class StartPlayLogger {

    private final Context context;
    private static StartPlayLogger instance;
    /**
     * DAO for the start-play table, taken from the application's second DAO session.
     */
    private GreenStartPlayEntityDao greenStartPlayDao;

    private StartPlayLogger() {
        // The application instance must be set before first use, and the cast needs it to be the
        // app's own Application class.
        context = ZalneNiaApplication.instance;
        greenStartPlayDao = ((ZalneNiaApplication) context).getDaoSession2().getGreenStartPlayEntityDao();
        // 1. manufacturer 品牌
        // 2. model 型号
        try {
            String brand = Build.MANUFACTURER + " " + Build.MODEL;
            String encoded = URLEncoder.encode(brand, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 400001 discards every stored row instead of retrying. 401001 and 401002 request a fresh
     * token and leave the rows for a later upload. Other codes do nothing.
     */
    private void handleErrorCode(int code) {
        switch (code) {
            case 400001:
                Log.d("checkErrorCode", "清除启播");
                clearAllLogs();
                break;
            case 401001:
            case 401002:
                LaunchTokenHelper.getInstance().getToken(true);
                break;
        }
    }

    //删除数据库的启播数据
    private void deleteUploadedLogs(List<GreenStartPlayEntity> logs) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Deletes only the entities just sent, so rows added during the upload are kept.
                greenStartPlayDao.deleteInTx(logs);
                e.onNext(true);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.from(SysUtil.getSingleThreadExecutorLogDB()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean isDeleted) {
                        if(isDeleted){
                            // A full batch of ten means more rows may be waiting, so another round
                            // starts. A smaller batch means the query found no more rows, and the
                            // chain stops until the next outside call.
                            if(logs.size() >= 10){
                                uploadStartPlayLogs();
                            } else {
                                Log.d("StartPlayLogUtils","小于10条，没有数据了");
                            }
                        }
                    }

                    // A failed delete is dropped; the rows stay and are sent again by a later
                    // upload.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void clearAllLogs() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Runs on the same single-thread executor as queries and deletes, so it cannot
                // interleave with them.
                greenStartPlayDao.deleteAll();
                e.onNext(true);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.from(SysUtil.getSingleThreadExecutorLogDB()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean isDeleted) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static StartPlayLogger getInstance() {
        if (instance == null) {
            synchronized (StartPlayLogger.class) {
                instance = new StartPlayLogger();
            }
        }
        return instance;
    }

    private List<StartPlayEntity> convertToStartPlayList(List<GreenStartPlayEntity> logs) {
        List<StartPlayEntity> list = new ArrayList<>();
        StartPlayEntity log;
        for (GreenStartPlayEntity startPlayEntity : logs) {
            // Argument positions must match the StartPlayEntity constructor. The 13th argument is
            // an empty string and A14 comes after A19, so keep the order when editing.
            log = new StartPlayEntity(startPlayEntity.A1, startPlayEntity.A2, startPlayEntity.A3, startPlayEntity.A4,
                    startPlayEntity.A5, startPlayEntity.A6, startPlayEntity.A7, startPlayEntity.A8,
                    startPlayEntity.A9, startPlayEntity.A10, startPlayEntity.A11, startPlayEntity.A12,
                    "", startPlayEntity.A17, startPlayEntity.A18, startPlayEntity.A19, startPlayEntity.A14,
                    startPlayEntity.A21, startPlayEntity.A22, startPlayEntity.A23);
            list.add(log);
        }
        return list;
    }


    private void sendLogs(String token, final List<GreenStartPlayEntity> logs) {
        // Pass the same entity list to the delete so that exactly the uploaded rows are removed.
        LogRetrofitManager.getInstance().sendStartPlayLog(token, convertToStartPlayList(logs), new ZalneniaObserver<HttpResult<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(HttpResult<String> result) {
                super.onNext(result);
                // A null result, or a failure without an error body, leaves the rows in place for
                // a later upload.
                if (result == null) {
                    return;
                }
                if (result.isSuccess()) {
                    //保存数据上传成功，删除该次上传的数据库表数据
                    deleteUploadedLogs(logs);
                } else if (result.getError() != null) {
                    handleErrorCode(result.getError().getCode());
                }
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

    //查询启播数据库
    public void uploadStartPlayLogs() {
         Log.d("StartPlayLogUtils","启动查询");
        //检测网络可用性
        if (!NetworkMonitor.isNetworkConnected(context)) {
            return;
        }
        //检测token的可用性
        final String token = LaunchTokenHelper.getInstance().getToken(false);
        // An empty token skips the upload for this call; the else branch calls getToken(true)
        // instead.
        if (!TextUtils.isEmpty(token)) {
            // 使用 RxJava 异步查询数据库表
            Observable.create(new ObservableOnSubscribe<List<GreenStartPlayEntity>>() {
                @Override
                public void subscribe(ObservableEmitter<List<GreenStartPlayEntity>> e) throws Exception {
                    // 查询前10行数据
                    List<GreenStartPlayEntity> list = greenStartPlayDao.queryBuilder().limit(10).build().list();
                    if (list != null) {
                        e.onNext(list);
                    } else {
                        // A null list ends the chain through onError, which does nothing.
                        e.onError(new Throwable("null value"));
                    }
                    e.onComplete();
                }
            }).subscribeOn(Schedulers.from(SysUtil.getSingleThreadExecutorLogDB()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<GreenStartPlayEntity>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<GreenStartPlayEntity> list) {
                            // An empty table ends the chain here.
                            if (!list.isEmpty()) {
                                Log.d("StartPlayLogUtils", "不空，发送");
                                sendLogs(token, list);
                            } else {
                                Log.d("StartPlayLogUtils", "空");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // token 拿不到，重新获取
            LaunchTokenHelper.getInstance().getToken(true);
        }
    }

}
