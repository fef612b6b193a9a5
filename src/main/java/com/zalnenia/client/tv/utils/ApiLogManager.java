/*
 * Batches HTTP log records reported by RetrofitManager and uploads them through
 * LogRetrofitManager, with a greenDAO table as a fallback cache. The constructor registers the
 * instance as RetrofitManager's log callback, so each reported request becomes an entity that is
 * queued; when the pending count reaches the configured log threshold the queue is drained and
 * sent. An unsuccessful upload or a transport error writes the batch into the table. flushCache
 * later reads up to one threshold of rows on the log-DB executor, uploads them, deletes them on
 * success and repeats while full batches keep coming back.
 */
package com.zalnenia.client.tv.utils;

import android.util.Log;

import app.prefs.LaunchConfigPrefs;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.GreenApiLogEntity;
import com.zalnenia.client.tv.greendao.gen.GreenApiLogEntityDao;
import com.zalnenia.library.bean.http.HttpResult;
import com.zalnenia.library.bean.log.ApiLogEntity;
import com.zalnenia.library.http.LogRetrofitManager;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.SysUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ApiLogManager implements RetrofitManager.HttpApiLogCallBack {

    private static volatile ApiLogManager instance;
    private GreenApiLogEntityDao dao;
    private final String appVersion;
    private final String uTag;
    private ConcurrentLinkedQueue<GreenApiLogEntity> logQueue;

    /**
     * Changed only inside the synchronized enqueue; it is reset to 0 on every drain, so it counts
     * entries since the last send rather than the queue size.
     */
    private int pendingCount; // 未提交(未落表)的日志条数
    /**
     * The callback is registered last, after the queue and DAO exist, so a callback arriving right
     * away never finds them null.
     */
    public ApiLogManager() {
        appVersion = SysUtil.getVersion(ZalneNiaApplication.instance);
        uTag = ZalneNiaApplication.udid;
        dao = ZalneNiaApplication.instance.getDaoSession2().getGreenApiLogEntityDao();
        logQueue = new ConcurrentLinkedQueue<>();
        pendingCount = 0;
        RetrofitManager.getInstance().setApiLogCallback(this);
    }

    public static ApiLogManager getInstance() {
        if (instance == null) {
            synchronized (ApiLogManager.class) {
                if (instance == null) {
                    instance = new ApiLogManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void apiLogCallback(String method, String url, String uuid,
                               String type, String http_result, String http_status,
                               String http_error, String extra) {
        // One entity per reported request: the id is left null, and the version and udid are the
        // values cached in the constructor.
        GreenApiLogEntity logEntity = new GreenApiLogEntity(null, "1", uuid, method, url, http_status,
                http_error, extra, type, http_result, "",
                0, "3", appVersion, uTag, TokenPrefs.getInstance(ZalneNiaApplication.instance).getUtag());
        enqueue(logEntity, false);
    }

    /**
     * Synchronized so the counter increment and the drain act as one step when several request
     * threads log at once. Example: with a threshold of 10, calls 1 to 9 only queue, and the tenth
     * moves all queued entries into a list, resets the counter and sends them.
     */
    private synchronized void enqueue(GreenApiLogEntity data, boolean isBatch) {
        logQueue.offer(data);
        if (++pendingCount >= LaunchConfigPrefs.getInstance(ZalneNiaApplication.instance)
                .getLogThreshold()) {
            List<GreenApiLogEntity> logEntities = new ArrayList<>();
            if (!logQueue.isEmpty()){
                Log.d("ApiLogUtils","cache 插入数据");
                // ConcurrentLinkedQueue's iterator is weakly consistent, so removing entries while
                // iterating does not throw ConcurrentModificationException.
                for (GreenApiLogEntity entity : logQueue){
                    logEntities.add(entity);
                    logQueue.remove(entity);
                }
            }
            pendingCount = 0;
            sendLogs(logEntities);
        }
    }

    /**
     * A null or empty list returns before any network call. Nothing is retried here; failed
     * batches are parked in the table for flushCache.
     */
    public void sendLogs(List<GreenApiLogEntity> list) {
        if (list == null || list.size() == 0)
            return;
        Log.d("ApiLogUtils","发送数据");
        String token = LaunchConfigPrefs.getInstance(ZalneNiaApplication.instance).getToken();
        LogRetrofitManager.getInstance().sendApiLog(token, toApiLogs(list), new ZalneniaObserver<HttpResult<String>>() {
            @Override
            public void onNext(HttpResult<String> result) {
                super.onNext(result);
                if (result == null)
                    return;
                // A non-success result saves the batch first and then acts on the error code; a
                // null result saves nothing.
                if (!result.isSuccess()) {
                    saveToDb(list);
                    if (result.getError() != null)
                        handleErrorCode(result.getError().getCode());
                }
                Log.d("zynapilog","n--->" + Thread.currentThread().getName());
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("postApiLog", "error");
                Log.d("clearLaunchLogDb","api error");
                saveToDb(list);
                super.onError(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        });
    }

    /**
     * Query errors are ignored; a non-empty result reaches sendCachedLogs on the main thread.
     */
    public void flushCache() {
        queryCachedLogs()
                .subscribe(new Observer<List<GreenApiLogEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GreenApiLogEntity> logEntities) {
                        sendCachedLogs(logEntities);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void clearAll(){
        dao.deleteAll();
    }
    /**
     * The query runs on the single-thread log-DB executor, so it is serialized with other tasks on
     * that executor; it emits one list and completes.
     */
    private Observable<List<GreenApiLogEntity>> queryCachedLogs() {
        return Observable.create(new ObservableOnSubscribe<List<GreenApiLogEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<GreenApiLogEntity>> emitter) throws Exception {
                emitter.onNext(dao.queryBuilder()
                        .limit(LaunchConfigPrefs.getInstance(ZalneNiaApplication.instance).getLogThreshold())
                        .build().list());
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.from(SysUtil.getSingleThreadExecutorLogDB()))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike sendLogs, a failure here leaves the rows in the table as they are, and success
     * deletes exactly the rows that were sent.
     */
    private void sendCachedLogs(List<GreenApiLogEntity> list) {
        if (list == null || list.size() == 0)
            return;
        Log.d("ApiLogUtils","启动发送数据");
        String token = LaunchConfigPrefs.getInstance(ZalneNiaApplication.instance).getToken();
        LogRetrofitManager.getInstance().sendApiLog(token, toApiLogs(list), new ZalneniaObserver<HttpResult<String>>() {
            @Override
            public void onNext(HttpResult<String> httpResult) {
                super.onNext(httpResult);
                if (httpResult == null)
                    return;
                if (httpResult.isSuccess()){
                    deleteSentLogs(list);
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

    /**
     * A batch as large as the threshold means more rows may remain, so flushCache runs again.
     * Example: threshold 20 and 45 cached rows send 20, 20, then 5, and the 5-row batch stops the
     * loop.
     */
    private void deleteSentLogs(List<GreenApiLogEntity> list) {
        dao.deleteInTx(list);
        Log.d("ApiLogUtils","上传完成后的删除");
        if (list.size() >= LaunchConfigPrefs.getInstance(ZalneNiaApplication.instance).getLogThreshold()) {
            Log.d("ApiLogUtils","删除完成后，再次发送");
            flushCache();
        } else {
            Log.d("ApiLogUtils","已发送完成");
        }
    }
    /**
     * When the table already holds 80 or more rows they are all deleted before inserting. Example:
     * 78 rows plus a batch of 10 gives 88, and the next save clears them and keeps only its own
     * batch.
     */
    private void saveToDb(List<GreenApiLogEntity> list) {
        Log.d("ApiLogUtils","save到数据库，不超过80条");
        if (dao.count() >= 80){
            dao.deleteAll();
        }

        dao.insertInTx(list);
    }

    public List<ApiLogEntity> toApiLogs(List<GreenApiLogEntity> list) {
        List<ApiLogEntity> apiLogEntities = new ArrayList<>();
        ApiLogEntity apiLogEntity;
        for (GreenApiLogEntity entity : list) {
            apiLogEntity = new ApiLogEntity(entity.getType(), entity.getUuid(), entity.getUrl(),
                    entity.getMethod(), entity.getHttp_result(),
                    entity.getHttp_status(), entity.getHttp_error(), entity.getStart_time(),
                    entity.getEnd_time(), entity.getExtra(), entity.getXfrom(), entity.getVersionName(),
                    entity.getUdid(), entity.getUTag());
            apiLogEntities.add(apiLogEntity);
        }
        return apiLogEntities;
    }



    /**
     * Runs after saveToDb, so code 400001 also deletes the batch just saved. Codes 401001 and
     * 401002 call LaunchTokenHelper.getToken(true), and other codes do nothing.
     */
    private void handleErrorCode(int errorCode) {
        switch (errorCode) {
            case 400001:
                Log.d("checkErrorCode","清除接口日志");
                clearAll();
                break;
            case 401001:
            case 401002:
                LaunchTokenHelper.getInstance().getToken(true);
                break;
        }
    }
}
