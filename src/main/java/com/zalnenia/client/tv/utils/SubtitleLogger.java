/*
 * Reports subtitle problems to the log server. buildLogEntity fills a record with the given ids
 * and error, the current subtitle type from preferences, the app version and a fixed platform
 * value. sendSubtitleLog2 turns its int arguments into strings and posts the record, then writes
 * the outcome to the feedback log.
 */
package com.zalnenia.client.tv.utils;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.bean.http.HttpResult;
import com.zalnenia.library.bean.log.SubtitleLogEntity;
import com.zalnenia.library.http.LogRetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.FeedBackUtil;
import com.zalnenia.library.utils.SysUtil;

import io.reactivex.disposables.Disposable;

import app.prefs.SubtitlePrefs;

public class SubtitleLogger {
    private static SubtitleLogger instance;

    private SubtitleLogger() {}

    private ZalneNiaApplication getApplication() {
        return ZalneNiaApplication.getInstance();
    }

    public static SubtitleLogger getInstance() {
        if (instance == null) {
            synchronized (SubtitleLogger.class) {
                instance = new SubtitleLogger();
            }
        }
        return instance;
    }

    private void log(String log) {
        // Every line is saved with the "SubtitLogUtils: " prefix through FeedBackUtil.
        FeedBackUtil.getInstance(ZalneNiaApplication.getInstance()).save("SubtitLogUtils: " + log);
    }

    public SubtitleLogEntity buildLogEntity(String ipid, String seasonID, String dramaID, String error) {
        SubtitleLogEntity subtitLogEntity = new SubtitleLogEntity();
        subtitLogEntity.setIpid(ipid);
        subtitLogEntity.setSeasonid(seasonID);
        subtitLogEntity.setDramaid(dramaID);
        // Concatenating with an empty string turns the preference value into text.
        subtitLogEntity.setSubtitle("" + SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType());
        subtitLogEntity.setError(error);
        subtitLogEntity.setVersion(SysUtil.getVersion(getApplication()));
        // Platform is "3" for every record.
        subtitLogEntity.setPlatform("3");
        return subtitLogEntity;
    }

    //发送日志接口
    public void sendSubtitleLog2(int ipid, int seasonID, int dramaID, int error) {
        log("sendSubtitLog");
        // Ints are sent as decimal text; for example, ipid 12 becomes "12".
        SubtitleLogEntity subtitLogEntity = SubtitleLogger.getInstance().buildLogEntity(
                "" + ipid, "" + seasonID, "" + dramaID, "" + error);
        LogRetrofitManager.getInstance().sendSubtitleLog(subtitLogEntity, new ZalneniaObserver<HttpResult<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(HttpResult<String> result) {
                super.onNext(result);
                // A null result is not logged.
                if (result == null) {
                    return;
                }
                SubtitleLogger.this.log("sendSubtitleLog: " + result.isSuccess());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Failures are only recorded locally; nothing is retried.
                SubtitleLogger.this.log("sendSubtitleLog onError e: " + e.toString());
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }
}
