/*
 * Base RelativeLayout for player views. Subclasses supply the playback controls and the position
 * and duration queries, while this class keeps the current PlayInfoEntity in mPlayInfo and derives
 * the sign, edify image, start time and CDN line menu from it. A play-URL probe started through
 * PlayUrlChecker is held as a single Disposable, which is disposed before each new probe and when
 * the view is detached. Play and stop events go to SensorsDataAPI at most once per playId, and a
 * stop is sent only after the play for the same playId has been recorded.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.PlayUrlChecker;
import com.zalnenia.client.tv.utils.SettingRepository;
import com.zalnenia.library.bean.video.PlayerMenuEntity;
import com.zalnenia.library.utils.DateUtils;
import com.zalnenia.library.utils.FeedBackUtil;
import com.zalnenia.library.utils.ResolutionUtil;
import com.zalnenia.playerkit.bean.CDNEntity;
import com.zalnenia.playerkit.bean.PlayInfoEntity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.CdnPrefs;

public abstract class AbsPlayerView extends RelativeLayout {

    protected static final String TAG = AbsPlayerView.class.getSimpleName();
    /**
     * Passed to PlayerAlertDefinitionWidget.setFullStyle when the loading-timeout alert is shown.
     */
    public int state;
    /**
     * The stored play mode is a percentage, and the float cast makes the division fractional: a
     * mode of 125 gives 1.25f, where integer division would give 1.
     */
    public float speed = (float) SettingRepository.INSTANCE.getPlayMode() / 100;
    public boolean isVip;

    private Runnable onRequestFullScreenListener;
    protected PlayInfoEntity mPlayInfo;

    /**
     * Menu entries for the CDN lines, rebuilt by initCDNSet. It is null when the entry has no
     * lines, and showLoadingTimeoutAlert needs at least two.
     */
    protected List<PlayerMenuEntity.Set> cdnList;
    /**
     * Only one probe is tracked at a time, so starting another replaces this one after
     * cancelProbe.
     */
    private Disposable probeDisposable;

    public ResolutionUtil resolutionUtil;

    public AbsPlayerView(@NonNull Context context) {
        super(context);
        resolutionUtil = ResolutionUtil.getInstance(context);
    }

    public AbsPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resolutionUtil = ResolutionUtil.getInstance(context);
    }

    public AbsPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resolutionUtil = ResolutionUtil.getInstance(context);
    }

    /**
     * 停止解析
     */
    protected void cancelProbe() {
        // Disposes only a probe that is still active, then clears the field so that later calls do
        // nothing.
        if (probeDisposable != null && !probeDisposable.isDisposed()) {
            probeDisposable.dispose();
        }
        probeDisposable = null;
    }

    /**
     * 转成毫秒数
     *
     */
    protected long convertTime(String playId) {
        try {
            // Long.parseLong throws NumberFormatException for null as well as non-numeric text, so
            // both take the fallback path. For example, "1700" returns 1700, while "abc" returns
            // the server-verified current time in milliseconds.
            long id = Long.parseLong(playId);
            saveLocalLog("playId转换成功:" + id);
            return id;
        } catch (NumberFormatException e) {
            long currentTime = DateUtils.getServerVerifyTimeMillis();
            saveLocalLog("playId转换失败:" + playId + "  " + e.getMessage() + "  " + currentTime);
            return currentTime;
        }
    }

    /**
     * 获取当前播放位置
     *
     * @return 当前播放位置
     */
    public abstract long getCurrentPosition();

    /**
     * 获取edifyimg标注
     *
     * @return edifyimg标注
     */
    public String getEdifyImg() {
        // Returns an empty string rather than null when there is no play info or drama attribute.
        if (mPlayInfo != null && mPlayInfo.getDramaAttr() != null)
            return mPlayInfo.getDramaAttr().getEdifyImg();
        else return "";
    }

    /**
     * 获取当前播放媒体时长
     *
     * @return 当前播放媒体时长
     */
    public abstract long getDuration();

    public String getSign() {
        if (mPlayInfo != null)
            return mPlayInfo.getSign();
        else
            return "";
    }

    /**
     * 获取总共播放了多久
     *
     * @return 总共播放了多久
     */
    public abstract long getPlayDuration();

    /**
     * 获取开始播放时的时间
     *
     */
    public long getStartPlayTimeMillis() {
        // Returns 0 with no play info; otherwise the playId is read as milliseconds, with the
        // fallback described in convertTime.
        return mPlayInfo != null ? convertTime(mPlayInfo.getPlayId()) : 0;
    }

    public int getState() {
        return state;
    }

    /**
     * cdn 索引
     */
    protected void initCDNSet(PlayInfoEntity entry) {
        // The field is reset first so that an entry without lines leaves cdnList null instead of
        // keeping the previous entry's menu.
        cdnList = null;
        List<CDNEntity> cdnEntities = entry.getCdnList();
        if (cdnEntities != null && !cdnEntities.isEmpty()) {
            //默认线路
            String defaultLine = CdnPrefs.getInstance(ZalneNiaApplication.instance).getCdnKey();

            cdnList = new ArrayList<>();
            boolean isSelected = false;
            for (int i = 0; i < cdnEntities.size(); i++) {
                CDNEntity cdnEntity = cdnEntities.get(i);
                PlayerMenuEntity.Set mSet = new PlayerMenuEntity.Set();
                mSet.setName(cdnEntity.getCdnLineName());
                mSet.setStrValue(cdnEntity.getCdnLineKey());
                //选择上次的线路
                if (TextUtils.equals(cdnEntity.getCdnLineKey(), defaultLine)) {
                    mSet.setSelected(true);
                    isSelected = true;
                }
                cdnList.add(mSet);
            }
            //线路匹配不到，默认选择第一条
            if (!isSelected) {
                // No key matched, so the first entry is marked. For keys [a, b] and a saved key of
                // c, a becomes selected.
                cdnList.get(0).setSelected(true);
            }
        }
    }

    /**
     * 设置视频
     */
    public abstract void setCurrentEpisodeData();

    /**
     * 切换线路
     */
    public void switchCDN(String cdnLineKey) {
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops any running probe when the view leaves the window.
        cancelProbe();
        super.onDetachedFromWindow();
    }

    public abstract void onPauseMedia();

    public abstract void onReleaseMedia();


    public abstract void onResetMedia();


    public abstract void onResumeMedia();

    /**
     * 开始播放
     */
    public abstract void onStartMedia();

    public abstract void onStopMedia();

    protected void requestFullScreen() {
        if (onRequestFullScreenListener != null) {
            onRequestFullScreenListener.run();
        }
    }

    protected void saveLocalLog(String s) {
        FeedBackUtil.getInstance(ZalneNiaApplication.instance).save(s);
    }

    public void sendNewTvPlayLog() {
        if (mPlayInfo == null) return;
        PlayInfoEntity.DramAttrEntity mDramAttr = mPlayInfo.getDramaAttr();
        if (mDramAttr == null) return;
        // newTVReport.first holds the last playId reported as played, so repeated calls for the
        // same playId are dropped.
        if (TextUtils.equals(newTVReport.first, mPlayInfo.getPlayId())) {
            saveLocalLog("--NewTvPLog--play-当前playId已经上报过");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cpID", mPlayInfo.getAuditId());
            jsonObject.put("cpName", mDramAttr.getDramaName());
            // An empty or null audit pid is sent as "0".
            jsonObject.put("programSetID", TextUtils.isEmpty(mPlayInfo.getAuditPid()) ? "0" : mPlayInfo.getAuditPid());
            jsonObject.put("programSetName", mDramAttr.getIpName());
            jsonObject.put("playType", "点播");
            // isFree is true exactly when getPaid() returns 1.
            jsonObject.put("isFree", mPlayInfo.getPaid() == 1);
            jsonObject.put("playid", mPlayInfo.getPlayId());
            SensorsDataAPI.sharedInstance().track("play", jsonObject);
            // The playId is recorded only after a successful track, so a JSONException leaves it
            // unrecorded and a later call can try again.
            newTVReport.first = mPlayInfo.getPlayId();
            saveLocalLog("--NewTvPLog--video play" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void sendNewTvStopLog() {
        if (mPlayInfo == null) return;
        PlayInfoEntity.DramAttrEntity mDramAttr = mPlayInfo.getDramaAttr();
        if (mDramAttr == null) return;
        // A stop is sent only for the playId whose play was recorded last.
        if (!TextUtils.equals(newTVReport.first, mPlayInfo.getPlayId())) {
            saveLocalLog("--NewTvPLog--stop-当前playId还没有触发play");
            return;
        }
        // newTVReport.second prevents a second stop for the same playId.
        if (TextUtils.equals(newTVReport.second, mPlayInfo.getPlayId())) {
            saveLocalLog("--NewTvPLog--stop-当前playId已经上报过");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cpID", mPlayInfo.getAuditId());
            jsonObject.put("cpName", mDramAttr.getDramaName());
            jsonObject.put("programSetID", TextUtils.isEmpty(mPlayInfo.getAuditPid()) ? "0" : mPlayInfo.getAuditPid());
            jsonObject.put("programSetName", mDramAttr.getIpName());
            jsonObject.put("playType", "点播");
            jsonObject.put("isFree", mPlayInfo.getPaid() == 1);
            jsonObject.put("playid", mPlayInfo.getPlayId());
            // The value sent is the time actually watched.
            jsonObject.put("playLengths", getPlayDuration());
            SensorsDataAPI.sharedInstance().track("stop", jsonObject);
            newTVReport.second = mPlayInfo.getPlayId();
            saveLocalLog("--NewTvPLog--video stop" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setOnRequestFullScreenListener(Runnable onRequestFullScreenListener) {
        this.onRequestFullScreenListener = onRequestFullScreenListener;
    }

    /**
     * 设置当前倍速
     *
     * @param speed 倍速
     * @return 是否设置成功
     */
    public boolean setPlaySpeed(float speed) {
        // Always reports success here; the base version only stores the value.
        this.speed = speed;
        return true;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 加载超时后，在此处理异常
     */
    protected boolean showLoadingTimeoutAlert(PlayerAlertDefinitionWidget playerAlert) {
        // Shows the alert only while the view is on screen and there is another line to switch to.
        // The return value tells the caller whether the alert was shown.
        if (isShown() && getWindowVisibility() == VISIBLE && cdnList != null && cdnList.size() >= 2) {
            playerAlert.setFullStyle(state);
            playerAlert.show();
            return true;
        }
        return false;
    }

    protected void startProbe(PlayInfoEntity playInfoEntity, PlayUrlChecker.ResultCallback resultCallback) {
        //停止上一次解析
        cancelProbe();
        //解析指定url
        probeDisposable = PlayUrlChecker.checkPlayUrl(getContext(), playInfoEntity, resultCallback);
    }

    /**
     * first is the playId last reported with a play event, and second is the playId last reported
     * with a stop event.
     */
    static class ReportState {
        public String first;
        public String second;
    }

    private final ReportState newTVReport = new ReportState();
}
