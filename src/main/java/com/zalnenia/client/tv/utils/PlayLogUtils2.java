/*
 * Uploads stored play logs in batches: a query on the log-database executor reads up to the
 * threshold count of rows, the result comes back on the main thread, and the rows are copied into
 * BufferLogEntity form and sent with the token from LaunchConfigPrefs. On a successful reply the
 * sent rows are deleted, and if the batch was full another pass starts, so the table drains one
 * batch at a time until a short batch or an empty read ends the loop. A failed or non-success send
 * leaves the rows for a later uploadPlayLogs call.
 */
package com.zalnenia.client.tv.utils;

import android.util.Log;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.GreenNewPlayLogEntity;
import com.zalnenia.client.tv.greendao.gen.GreenNewPlayLogEntityDao;
import com.zalnenia.library.bean.http.HttpResult;
import com.zalnenia.library.bean.log.BufferLogEntity;
import com.zalnenia.library.http.LogRetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.SysUtil;

import app.prefs.LaunchConfigPrefs;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PlayLogUtils2 {

    private static PlayLogUtils2 instance;

    /**
     * DAO for the play log table; it is read on the log-database executor and deleted from in the
     * upload reply.
     */
    private GreenNewPlayLogEntityDao dao;

    private PlayLogUtils2() {
        dao = ZalneNiaApplication.instance.getDaoSession2().getGreenNewPlayLogEntityDao();
    }

    // 上传成功后删除已上传的日志，满阈值条数时继续上传
    private void deleteUploadedLogs(List<GreenNewPlayLogEntity> list) {
        // deleteInTx removes exactly the sent entities in one transaction, so rows added during
        // the upload stay for the next batch.
        dao.deleteInTx(list);
        Log.d("PlayLogUtils", "上传完成后的删除");
        int num = LaunchConfigPrefs.getInstance(ZalneNiaApplication.instance).getLogThreshold();
        // A batch as large as the threshold means more rows may be waiting. Example with threshold
        // 50 and 120 rows: batches of 50, 50 and 20 are sent, and the third, being short, stops
        // the loop. The threshold is read again here, so a change saved by fetchLogConfig in
        // between alters this test.
        if (list.size() >= num) {
            Log.d("PlayLogUtils", "删除完成后，再次发送");
            uploadPlayLogs();
        } else {
            Log.d("PlayLogUtils", "已发送完成");
        }
    }

    public static PlayLogUtils2 getInstance() {
        if (instance == null) {
            synchronized (PlayLogUtils2.class) {
                instance = new PlayLogUtils2();
            }
        }
        return instance;
    }

    //组装 BufferLogEntity 数据
    private List<BufferLogEntity> toBufferLogs(List<GreenNewPlayLogEntity> greenNewPlayLogEntityList) {
        // Only the A, B and E fields listed below are copied; any other field of the stored entity
        // is not sent.
        List<BufferLogEntity> bufferLogEntityList = new ArrayList<>();
        for (GreenNewPlayLogEntity greenNewPlayLogEntity : greenNewPlayLogEntityList) {
            BufferLogEntity bufferLogEntity = new BufferLogEntity();

            bufferLogEntity.A2 = greenNewPlayLogEntity.A2;
            bufferLogEntity.A3 = greenNewPlayLogEntity.A3;
            bufferLogEntity.A4 = greenNewPlayLogEntity.A4;
            bufferLogEntity.A5 = greenNewPlayLogEntity.A5;
            bufferLogEntity.A6 = greenNewPlayLogEntity.A6;
            bufferLogEntity.A7 = greenNewPlayLogEntity.A7;
            bufferLogEntity.A12 = greenNewPlayLogEntity.A12;
            bufferLogEntity.A17 = greenNewPlayLogEntity.A17;
            bufferLogEntity.A19 = greenNewPlayLogEntity.A19;
            bufferLogEntity.A25 = greenNewPlayLogEntity.A25;

            bufferLogEntity.B1 = greenNewPlayLogEntity.B1;
            bufferLogEntity.B2 = greenNewPlayLogEntity.B2;
            bufferLogEntity.B3 = greenNewPlayLogEntity.B3;
            bufferLogEntity.B4 = greenNewPlayLogEntity.B4;
            bufferLogEntity.B5 = greenNewPlayLogEntity.B5;
            bufferLogEntity.B6 = greenNewPlayLogEntity.B6;
            bufferLogEntity.B7 = greenNewPlayLogEntity.B7;
            bufferLogEntity.B8 = greenNewPlayLogEntity.B8;

            bufferLogEntity.E1 = greenNewPlayLogEntity.E1;
            bufferLogEntity.E2 = greenNewPlayLogEntity.E2;
            bufferLogEntity.E3 = greenNewPlayLogEntity.E3;
            bufferLogEntity.E4 = greenNewPlayLogEntity.E4;
            bufferLogEntityList.add(bufferLogEntity);
        }
        return bufferLogEntityList;
    }

    // 在日志库线程按阈值条数读取待上传日志，结果切回主线程
    private Observable<List<GreenNewPlayLogEntity>> queryPendingLogs() {
        // The threshold for limit is read when the query runs, not when the Observable is built.
        return Observable.<List<GreenNewPlayLogEntity>>create(e -> {
            List<GreenNewPlayLogEntity> list =
                    dao.queryBuilder()
                            .limit(LaunchConfigPrefs.getInstance(ZalneNiaApplication.instance).getLogThreshold())
                            .build().list();
            e.onNext(list);
            e.onComplete();
        }).subscribeOn(Schedulers.from(SysUtil.getSingleThreadExecutorLogDB()))
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 上传给定的日志，成功后删除
    private void uploadLogs(List<GreenNewPlayLogEntity> entries) {
        // A null or empty batch ends the upload loop without a request.
        if (entries == null || entries.size() == 0) {
            return;
        }
        String appToken = LaunchConfigPrefs.getInstance(ZalneNiaApplication.instance).getToken();
        LogRetrofitManager.getInstance().sendPlayLog(appToken, toBufferLogs(entries), new ZalneniaObserver<HttpResult<String>>() {
            @Override
            public void onNext(HttpResult<String> obj) {
                super.onNext(obj);
                if (obj == null) {
                    return;
                }
                if (obj.isSuccess()) {
                    deleteUploadedLogs(entries);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        });
    }

    // 外部入口：读取待上传日志并上传
    public void uploadPlayLogs() {
        // The Disposable is not kept, so a started pass cannot be cancelled, and a query error
        // reaches the empty onError and the pass simply ends.
        queryPendingLogs().subscribe(new Observer<List<GreenNewPlayLogEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<GreenNewPlayLogEntity> list) {
                uploadLogs(list);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
