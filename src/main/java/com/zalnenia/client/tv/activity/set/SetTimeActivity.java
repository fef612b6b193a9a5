/*
 * Shows the viewing-time limit settings as read-only text and opens a download tip when any of
 * them is chosen. For logged-in users the presenter supplies the settings; otherwise they come
 * from local storage. onSettingLoaded decodes the stored JSON into SettingInfo and writes labels
 * onto four SetButton rows. A key press while the tip is visible only hides it. onCreate must bind
 * views and create the presenter before updateLayout runs.
 */
package com.zalnenia.client.tv.activity.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.SettingInfo;
import com.zalnenia.client.tv.widget.DownloadAppTipView;
import com.zalnenia.client.tv.widget.set.SetButton;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.setting.SettingEntity;
import com.zalnenia.library.utils.DateUtils;
import com.zalnenia.library.utils.GsonUtils;

import com.zalnenia.client.tv.activity.set.presenter.SettingPresenter;
import com.zalnenia.client.tv.activity.set.view.SettingView;

@Route(path = "/activity/set_time")
public class SetTimeActivity extends BaseActivity implements SettingView {

    /**
     * Both section titles share one left margin, set in updateLayout.
     */
    @BindView(R.id.eyeSetTitle)
    TextView eyeSetTitle;
    @BindView(R.id.timeSetTitle)
    TextView timeSetTitle;
    @BindView(R.id.eachWatchTime)
    SetButton eachWatchTime;
    @BindView(R.id.dayWatchTime)
    SetButton dayWatchTime;
    @BindView(R.id.weekendTime)
    SetButton weekendTime;
    @BindView(R.id.workTime)
    SetButton workTime;

    /**
     * A tip that stays hidden until a row is clicked; while it is visible it takes the next key
     * down.
     */
    @BindView(R.id.downloadView)
    DownloadAppTipView downloadView;

    /**
     * Logged-in users load settings through the presenter, passing the login token. Others get the locally stored entity at once. The layout sizes below
     * are design pixels converted by resolutionUtil.
     */
    private void updateLayout() {
        // The presenter path reports back through onSettingLoaded later. The other path fills the
        // labels before the layout params below are set.
        if (isLogin()) {
            presenter.loadSetting(getToken2());
        } else {
            onSettingLoaded(getSettingEntity());
        }
        LinearLayout.LayoutParams eyeTitleParams = (LinearLayout.LayoutParams) eyeSetTitle.getLayoutParams();
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) timeSetTitle.getLayoutParams();
        titleParams.leftMargin = eyeTitleParams.leftMargin = resolutionUtil.px2dp2pxWidth(80.0F);
        eyeTitleParams.topMargin = resolutionUtil.px2dp2pxHeight(80.0F);
        titleParams.topMargin = resolutionUtil.px2dp2pxHeight(60.0F);
        LinearLayout.LayoutParams eachParams = (LinearLayout.LayoutParams) eachWatchTime.getLayoutParams();
        LinearLayout.LayoutParams dayParams = (LinearLayout.LayoutParams) dayWatchTime.getLayoutParams();
        LinearLayout.LayoutParams workParams = (LinearLayout.LayoutParams) workTime.getLayoutParams();
        LinearLayout.LayoutParams weekParams = (LinearLayout.LayoutParams) weekendTime.getLayoutParams();
        eachParams.topMargin = dayParams.topMargin = workParams.topMargin = weekParams.topMargin = resolutionUtil.px2dp2pxHeight(40.0F);
        eachParams.width = dayParams.width = workParams.width = weekParams.width = resolutionUtil.px2dp2pxWidth(1740.0F);
        eachParams.height = dayParams.height = workParams.height = weekParams.height = resolutionUtil.px2dp2pxHeight(120.0F);
        eyeSetTitle.setTextSize(resolutionUtil.px2sp2px(45.0F));
        eyeSetTitle.getPaint().setFakeBoldText(true);
        timeSetTitle.setTextSize(resolutionUtil.px2sp2px(45.0F));
        timeSetTitle.getPaint().setFakeBoldText(true);

        eachWatchTime.setTitle("每次播放");
        eachWatchTime.setSubTitle("(每次打开星星乐园总时长)");
        dayWatchTime.setTitle("每日播放");
        dayWatchTime.setSubTitle("(一天内使用星星乐园总时长)");
        workTime.setTitle("周一至周五");
        weekendTime.setTitle("周六至周日");

        eachWatchTime.hideArrow();
        dayWatchTime.hideArrow();
        workTime.hideArrow();
        weekendTime.hideArrow();

        FrameLayout.LayoutParams downParams = (FrameLayout.LayoutParams) downloadView.getLayoutParams();
        downParams.width = resolutionUtil.px2dp2pxWidth(698.0F);
    }

    /**
     * Created in onCreate before updateLayout, which may call loadSetting on it.
     */
    private SettingPresenter presenter;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is consumed. While the tip is visible, any key, Back included, hides it
        // and is not passed on. The matching ACTION_UP still goes to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (downloadView.getVisibility() == View.VISIBLE) {
                downloadView.dismiss();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onSettingSaved(MsgInfo msgInfo) {
        // Only logs the result; the labels are not refreshed here.
        Log.d("getSettingCallBack", "-->" + msgInfo);
    }

    /**
     * Encodes the daily limit: 0 means unlimited, 5 and above are minutes, and any other value
     * below 5, negatives included, is an episode count. For example, 60 shows the one-hour label,
     * 30 shows "30分钟", and 3 shows "播放3集".
     */
    public void setDayWatchTimeText(int value) {
        if (value == 0) {
            dayWatchTime.setSwitchText("不限");
        } else if (value >= 5) {
            if (value == 60) {
                dayWatchTime.setSwitchText("1小时");
            } else {
                dayWatchTime.setSwitchText(value + "分钟");
            }
        } else {
            dayWatchTime.setSwitchText("播放" + value + "集");
        }
    }

    /**
     * Uses the same encoding as setDayWatchTimeText. A value of 0 also zeroes
     * ZalneNiaApplication.currentPlayedTime and currentPlayedCount.
     */
    public void setEachWatchTimeText(int value) {
        if (value == 0) {
            eachWatchTime.setSwitchText("不限");
        } else if (value >= 5) {
            if (value == 60) {
                eachWatchTime.setSwitchText("1小时");
            } else {
                eachWatchTime.setSwitchText(value + "分钟");
            }
        } else {
            eachWatchTime.setSwitchText("播放" + value + "集");
        }
        if (value == 0) {
            ZalneNiaApplication.currentPlayedTime = 0L;
            ZalneNiaApplication.currentPlayedCount = 0L;
        }
    }

    /**
     * value chooses between showing the time ranges and the unlimited label. Each of the four
     * times falls back to its own fixed default when settingInfo or that field is null. For
     * example, a null settingInfo gives "今日22:00 - 次日08:00" on the weekday row.
     */
    public void updateWorkTimeRange(boolean value, SettingInfo settingInfo) {
        if (value) {
            String start1 = "今日22:00";
            if (settingInfo != null && settingInfo.updateWorkdayStartTime != null) {
                start1 = DateUtils.getTodayHour1(settingInfo.updateWorkdayStartTime);
            }
            String end1 = "次日08:00";
            if (settingInfo != null && settingInfo.updateWorkdayEndTime != null) {
                end1 = DateUtils.getTodayHour1(settingInfo.updateWorkdayEndTime);
            }

            String start2 = "今日22:30";
            if (settingInfo != null && settingInfo.updateSundayStartTime != null) {
                start2 = DateUtils.getTodayHour1(settingInfo.updateSundayStartTime);
            }
            String end2 = "次日07:00";
            if (settingInfo != null && settingInfo.updateSundayEndTime != null) {
                end2 = DateUtils.getTodayHour1(settingInfo.updateSundayEndTime);
            }
            // The workday fields go to workTime and the Sunday fields go to weekendTime.
            workTime.setSwitchText(start1 + " - " + end1);
            weekendTime.setSwitchText(start2 + " - " + end2);
        } else {
            workTime.setSwitchText("不限");
            weekendTime.setSwitchText("不限");
        }
    }

    @Override
    public void onSettingLoaded(SettingEntity settingEntity) {
        // A null entity, or one with empty settingInfo, triggers a sync and a retry with the
        // locally stored entity. That recursion ends only when getSettingEntity() returns an
        // entity whose settingInfo is not empty.
        if (settingEntity != null) {
            if (!TextUtils.isEmpty(settingEntity.getSettingInfo())) {
                try {
                    // A parse failure or a null result throws inside the try. The exception is
                    // printed and the labels stay as they were.
                    SettingInfo info = GsonUtils.fromJson(settingEntity.getSettingInfo(), SettingInfo.class);
                    setEachWatchTimeText(info.everyTimeWatchDuration);
                    setDayWatchTimeText(info.updateWitchDuration);
                    updateWorkTimeRange(info.canSettingPlay, info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Outside the try, so the entity is stored locally even when decoding failed.
                saveSettingLocal(settingEntity);
            } else {
                syncSettingToServer();
                onSettingLoaded(getSettingEntity());
            }
        } else {
            syncSettingToServer();
            onSettingLoaded(getSettingEntity());
        }
    }

    @OnClick({R.id.eachWatchTime, R.id.dayWatchTime, R.id.workTime, R.id.weekendTime})
    void onClickAction(View view) {
        // Each of the four rows only shows the download tip; no setting is changed on this screen.
        switch (view.getId()) {
            case R.id.eachWatchTime: {
                downloadView.show();
            }
            break;
            case R.id.dayWatchTime: {
                downloadView.show();
            }
            break;
            case R.id.workTime: {
                downloadView.show();
            }
            break;
            case R.id.weekendTime: {
                downloadView.show();
            }
            break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, whose lookups fail on missing views.
        setContentView(R.layout.activity_set_time);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(SetTimeActivity.this);
        // Must exist before updateLayout, which calls loadSetting for logged-in users.
        presenter = new SettingPresenter(this);
        updateLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops requests the presenter started, such as loadSetting, once the activity is being
        // destroyed.
        presenter.cancelAllRequest();
    }
}
