/*
 * Sends playback-related reports: growth-tree play completion, growth play reports, word-card
 * submissions and play records. The first four methods build an entity or a string map and post it
 * through RetrofitManager with a ZalneniaObserver. Three of them also append failures to the
 * feedback log through saveLog. savePlayRecord posts nothing itself; it fills a PlayRecordEntity
 * and passes it to PlayRecordHelper.instance.uploadAudioRecordQuiet. The class is a lazily created
 * singleton with no state of its own.
 */
package com.zalnenia.client.tv.utils;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.growthtree.GrowingTreeVideoPlayReportEntity;
import com.zalnenia.library.bean.growthtree.GrowthPlayReportEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.FeedBackUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 汇报数据
 */

public class PlayRecordReporter {

    private static PlayRecordReporter instance;

    public static PlayRecordReporter getInstance() {
        if (instance == null) {
            synchronized (PlayRecordReporter.class) {
                instance = new PlayRecordReporter();
            }
        }
        return instance;
    }


    /**
     * Every message is prefixed with "PlayRecordUtils: " and stored through FeedBackUtil using the
     * application instance.
     */
    private void saveLog(String msg) {
        FeedBackUtil.getInstance(ZalneNiaApplication.getInstance()).save("PlayRecordUtils: " + msg);
    }

    /**
     * type becomes the biz string and isComplete becomes rst. For example, type 3 with isComplete
     * false sends biz "3" and rst "incomplete".
     */
    public void postGrowingTreeComplete(int type, String songCode, boolean isComplete, String lastErrorCode) {
        saveLog("成长树播放完成 ----->--isComplete：" + isComplete);
        GrowingTreeVideoPlayReportEntity growingTreeVideoPlayReportEntity = new GrowingTreeVideoPlayReportEntity();
        growingTreeVideoPlayReportEntity.setBiz(String.valueOf(type));
        growingTreeVideoPlayReportEntity.setCode(songCode);
        growingTreeVideoPlayReportEntity.setRst(isComplete ? "complete" : "incomplete");
        // 最后播放失败后的ErrorCode
        growingTreeVideoPlayReportEntity.setScn(lastErrorCode);
        RetrofitManager.getInstance().postGrowingTreeVideoPlayCompleteState(growingTreeVideoPlayReportEntity, new ZalneniaObserver<MsgInfo>() {
            @Override
            public void onNext(MsgInfo msgInfo) {
                super.onNext(msgInfo);
            }

            @Override
            public void onComplete() {
                super.onComplete();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only the error path writes a second log entry. The same message text is used by
                // both word-card methods.
                saveLog("postComplete onError e: " + e.toString());
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        });
    }

    /**
     * This uses the same result mapping as postGrowingTreeComplete. Only onNext is overridden, so
     * errors go to ZalneniaObserver alone and are not saved to the log.
     */
    public void postGrowthPlayReport2(int growthSeasonCode, String growthIpId, String songCode,String code, boolean isComplete, String scn){
        saveLog("成长树播放完成 ----->--isComplete：" + isComplete);
        GrowthPlayReportEntity growthPlayReportEntity = new GrowthPlayReportEntity();
        // Argument-to-field mapping: growthSeasonCode goes to phaseNo, growthIpId to mid, songCode
        // to lessonId, and code to code.
        growthPlayReportEntity.setPhaseNo(growthSeasonCode);
        growthPlayReportEntity.setMid(growthIpId);
        growthPlayReportEntity.setLessonId(songCode);
        growthPlayReportEntity.setCode(code);
        growthPlayReportEntity.setRst(isComplete ? "complete" : "incomplete");
        growthPlayReportEntity.setScn(scn);
        RetrofitManager.getInstance().postGrowthPlayReport(growthPlayReportEntity, new ZalneniaObserver<MsgInfo>() {
            @Override
            public void onNext(MsgInfo msgInfo) {
                super.onNext(msgInfo);
            }

        });
    }

    /**
     * ids passes through String.valueOf, so a null ids is sent as the text "null". growthIpId,
     * growthSeason and wordIds go into the map unchanged.
     */
    public void postGrowthWordCard2(int growthSeasonNo, String growthIpId,String growthSeason, String ids, String wordIds) {
        Map<String, String> params = new HashMap<>();
        params.put("phaseNo", String.valueOf(growthSeasonNo));
        params.put("code", String.valueOf(ids));
        params.put("growthIpId", growthIpId);
        params.put("growthSeasonId", growthSeason);
        params.put("wordIds", wordIds);
        RetrofitManager.getInstance().postGrowthWordCard(params, new ZalneniaObserver<MsgInfo>() {
            @Override
            public void onNext(MsgInfo msgInfo) {
                super.onNext(msgInfo);
            }

            @Override
            public void onComplete() {
                super.onComplete();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                saveLog("postComplete onError e: " + e.toString());
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        });
    }

    /**
     * type, songCode and scn pass through String.valueOf, so null strings become "null". wordIds
     * is put as given.
     */
    public void postWordCard2(int type, String songCode, String wordIds, String scn) {
        Map<String, String> params = new HashMap<>();
        params.put("biz", String.valueOf(type));
        params.put("code", String.valueOf(songCode));
        params.put("scn", String.valueOf(scn));
        params.put("wordIds", wordIds);
        RetrofitManager.getInstance().postWordCard(params, new ZalneniaObserver<MsgInfo>() {
            @Override
            public void onNext(MsgInfo msgInfo) {
                super.onNext(msgInfo);
            }

            @Override
            public void onComplete() {
                super.onComplete();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                saveLog("postComplete onError e: " + e.toString());
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        });


    }




    /**
     * 储存播放记录
     *
     * @param ipId          IPID
     * @param vdId          歌曲ID
     * @param dmId          栏目ID
     * @param vId           云播ID
     * @param vdName        歌曲名称
     * @param vdCvUrl       歌曲封面Url
     * @param duration      歌曲总时长
     * @param playTime      歌曲播放时长
     * @param pointTime     歌曲播放结束点
     * @param playId        播放ID
     * @param lang          语言
     * @param ipName        IP名称
     * @param ipCvUrl       IP封面
     * @param pageType      页面类型
     * @param dmSortBy      栏目排序方式
     * @param type          播放类型
     * @param planId        课程计划ID
     * @param signId        课程ID
     * @param lessonContent 课程视频类型
     */

    public void savePlayRecord(int ipId, int vdId, int dmId, String vId, String vdName, String vdCvUrl,
                               long duration, long playTime, long pointTime, long playId, int lang, String ipName, String ipCvUrl,
                               int pageType,int dmSortBy,String type,String planId, String signId,int... lessonContent) {
        // lessonContent is an optional trailing argument, and only its first element is used.
        // Omitting it gives 0, while passing (…, 2, 5) sets source to 2.
        int lesson = 0;
        if (lessonContent != null && lessonContent.length > 0) {lesson = lessonContent[0];}
        PlayRecordEntity entity = new PlayRecordEntity();
        entity.setIpId(ipId);
        entity.setDmId(dmId);
        entity.setVdId(vdId);
        entity.setVid(vId);
        entity.setVdName(vdName);
        entity.setVdCvUrl(vdCvUrl);
        entity.setDuration(duration);
        entity.setPlayTime(playTime);
        entity.setPointTime(pointTime);
        // The same playId is stored twice, as the string playId and as the numeric playStart.
        entity.setPlayId(String.valueOf(playId));
        entity.setPlayStart(playId);
        entity.setLang(lang);
        // Renamed mappings: pageType goes to entrance, ipCvUrl to headImg, lesson to source, type
        // to playMode, planId to biz, and signId to sign.
        entity.setEntrance(pageType);
        entity.setIpName(ipName);
        entity.setHeadImg(ipCvUrl);
        entity.setSource(lesson);
        entity.setDmSortby(dmSortBy);
        entity.setPlayMode(type);
        entity.setBiz(planId);
        entity.setSign(signId);
        // Uploading is left to PlayRecordHelper, so this method returns without waiting for a
        // result.
        PlayRecordHelper.instance.uploadAudioRecordQuiet(entity);
    }


}
