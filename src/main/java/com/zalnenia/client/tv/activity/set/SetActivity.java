/*
 * Drives a TV settings screen: adjustLayoutParams scales every bound view from design pixels
 * through resolutionUtil, then fills labels from PlayerConfig2, SPUtils and SubtitlePrefs. Rows
 * change through clicks or D-pad left/right in dispatchKeyEvent; subtitle rows first open an
 * ArithmeticCheckView overlay and then pass login and isPlayerPaused checks. Changed skip-opening
 * and subtitle values are merged into the locally stored SettingEntity by saveSettingInfo and sent
 * through SettingPresenter. onResume reloads the remote settings into onSettingLoaded, and each
 * focus change inside the scroll view starts a per-frame scroll that centres the focused row.
 */
package com.zalnenia.client.tv.activity.set;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.entity.SettingInfo;
import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.client.tv.utils.ExceptionReporter;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.utils.PlayerConfig2;
import com.zalnenia.client.tv.utils.RouteNavigator;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.widget.ArithmeticCheckView;
import com.zalnenia.client.tv.widget.FocusScrollView;
import com.zalnenia.client.tv.widget.set.OtherSetButton;
import com.zalnenia.client.tv.widget.set.SelectView;
import com.zalnenia.client.tv.widget.set.SetButton;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.setting.SettingEntity;
import com.zalnenia.library.utils.GsonUtils;
import com.zalnenia.library.utils.SysUtil;
import com.zalnenia.library.utils.ToastUtil;
import com.zalnenia.playerkit.controller.VideoViewBuilder;

import org.greenrobot.eventbus.EventBus;

import com.zalnenia.client.tv.activity.set.view.SettingView;
import app.prefs.LanguagePrefs;
import app.prefs.SubtitlePrefs;
import com.zalnenia.client.tv.activity.set.presenter.SettingPresenter;

/**
 * Registered with ARouter under this path; the other screens here are opened the same way, by
 * route strings.
 */
@Route(path = "/activity/set")
public class SetActivity extends BaseActivity implements SettingView {
    /**
     * Also used as the source of the MessageEvent posted when the loaded language filter differs
     * from the local one.
     */
    public static final String TAG = "SetActivity";
    @BindView(R.id.scrollView)
    FocusScrollView scrollView;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.top_set_img)
    ImageView topSetImg;
    @BindView(R.id.bottom_set_img)
    ImageView bottomSetImg;
    @BindView(R.id.top_set_title)
    TextView topSetTitle;
    @BindView(R.id.bottom_set_title)
    TextView bottomSetTitle;
    @BindView(R.id.jumpTitleSwitch)
    SetButton jumpTitleSwitch;
    @BindView(R.id.limitTimeSwitch)
    SetButton limitTimeSwitch;
    @BindView(R.id.playerSwitch)
    SetButton playerSwitch;
    @BindView(R.id.defaultSubtitle)
    SetButton defaultSubtitle;
    @BindView(R.id.changeSubtitle)
    SetButton changeSubtitle;
    @BindView(R.id.noticeSwitch)
    SetButton noticeSwitch;
    @BindView(R.id.helpBtn)
    OtherSetButton helpBtn;
    @BindView(R.id.opinionBtn)
    OtherSetButton opinionBtn;
    @BindView(R.id.debugBtn)
    OtherSetButton debugBtn;
    @BindView(R.id.wifiBtn)
    OtherSetButton wifiBtn;
    @BindView(R.id.devicesBtn)
    OtherSetButton devicesBtn;
    @BindView(R.id.complaintBtn)
    OtherSetButton complaintBtn;
    @BindView(R.id.commonFunctions)
    LinearLayout commonFunctions;
    @BindView(R.id.commonFunctions2)
    LinearLayout commonFunctions2;
    @BindView(R.id.versionCodeTip)
    TextView versionCodeTip;
    @BindView(R.id.playerSelectView)
    SelectView playerSelectView;
    @BindView(R.id.rootLayout)
    FrameLayout rootLayout;
    @BindView(R.id.privacyPolicy)
    OtherSetButton privacyPolicy;
    /**
     * Created lazily by showArithmeticCheck and set back to null by the overlay's dismiss
     * callback, so non-null means an overlay may still be attached; the BACK handling relies on
     * this.
     */
    private ArithmeticCheckView arithmeticCheckView;
    /**
     * Mirrors what the skip-opening row shows; only setSkipFilmHeadSwitch writes it, and
     * saveSettingInfo copies it into SettingInfo.isSkipFilmHead.
     */
    private boolean skipFilmHead;
    /**
     * Latest clamped scroll position wanted by scrollToView, -1 until first set; scrollRunnable
     * rereads it every frame, so a new focus retargets a scroll already in progress.
     */
    private int scrollTargetY = -1;
    /**
     * True while a scrollRunnable chain is scheduled, so repeated focus changes never start a
     * second chain.
     */
    private boolean scrolling = false;

    /**
     * Labels split from set_player_options; index 0, 1, 2 stand for Android_SYS, Video_HARD and
     * Video_SOFT in the callback, showPlayerList and adjustLayoutParams alike.
     */
    private String[] playerOptions;
    /**
     * Labels split from set_subtitle_options; index 0, 1, 2, 3 stand for stored subtitle types 2,
     * 1, 3, 4, so list order differs from the stored numbers.
     */
    private String[] subtitleOptions;
    // 选中项变化监听

    SelectView.choiceLimitTimeCallBack playerChoiceCallback = new SelectView.choiceLimitTimeCallBack() {
        @Override
        public void choiceLimitTime(int tag, int position) {

            // The tag is whatever was passed to playerSelectView.setData: 1 for the player list
            // from showPlayerList, 2 for the subtitle list from showSubtitleSelector.
            if (tag == 1) {
                Log.d("player_is", playerOptions[position]);
                // Only positions 0 to 2 store a player type; the label and the report below still
                // use the chosen position.
                switch (position) {
                    case 0:
                        SPUtils.getInstance().setPlayerTypeParams(VideoViewBuilder.VideoType.Android_SYS.getValue());
                        break;
                    case 1:
                        SPUtils.getInstance().setPlayerTypeParams(VideoViewBuilder.VideoType.Video_HARD.getValue());
                        break;
                    case 2:
                        SPUtils.getInstance().setPlayerTypeParams(VideoViewBuilder.VideoType.Video_SOFT.getValue());
                        break;
                }
                playerSwitch.setSwitchText(playerOptions[position]);

                // Records the chosen player label under the "ott_switch_player" key through
                // ExceptionReporter.
                ExceptionReporter.getInstance().reportError("ott_switch_player", "", playerOptions[position]);

            } else if (tag == 2) {

                // Inverse of the mapping used to preselect: position 0 stores 2, 1 stores 1, 2
                // stores 3, 3 stores 4; picking the second entry, for example, saves type 1.
                switch (position) {
                    case 0:
                        SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).setSubtitleType(2);
                        break;
                    case 1:
                        SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).setSubtitleType(1);
                        break;
                    case 2:
                        SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).setSubtitleType(3);
                        break;
                    case 3:
                        SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).setSubtitleType(4);
                        break;
                }

                defaultSubtitle.setSwitchText(subtitleOptions[position]);
                // Only a subtitle change is pushed through saveSettingInfo; the player choice
                // stays in SPUtils alone.
                saveSettingInfo();

            }


            // The list closes after every pick, which lets dismiss(tag) hand focus back to the row
            // that opened it.
            if (playerSelectView.isShown()) {
                playerSelectView.dismiss();
            }
        }

        @Override
        public void dismiss(int tag) {
            // Returning focus to the opening row keeps D-pad navigation where the user left it,
            // instead of wherever the list left focus.
            if (tag == 1) {
                playerSwitch.requestFocus();
            } else if (tag == 2) {
                defaultSubtitle.requestFocus();
            }
        }
    };
    /**
     * Only answerCorrect and dismiss act; unLock and answerError are left empty.
     */
    ArithmeticCheckView.arithmeticCheckCallBack arithmeticCallback = new ArithmeticCheckView.arithmeticCheckCallBack() {
        @Override
        public void unLock() {

        }

        @Override
        public void answerError() {

        }

        @Override
        public void answerCorrect(int type) {
            // Type 3 comes from the default-subtitle row and type 4 from the allow-switch row, as
            // set by showArithmeticCheck.
            if (type == 3) {
                showSubtitleSelector();
            } else if (type == 4) {
                toggleChangeSubtitle();
                // After toggling, focus goes back to the row; for type 3 the selector list takes
                // focus itself.
                changeSubtitle.requestFocus();
            }
        }

        @Override
        public void dismiss() {
            // Detaching and clearing the field makes the next showArithmeticCheck build a fresh
            // view and makes the BACK handler skip the overlay.
            rootLayout.removeView(arithmeticCheckView);
            arithmeticCheckView = null;
        }

    };

    /**
     * Checks run in order: not logged in opens the scan login page, player not paused opens the
     * type page, and only then is the list shown with the stored type preselected.
     */
    private void showSubtitleSelector() {
        if (!isLogin()) {
            navigateToScanLogin(0);
            return;
        }
        if (!isPlayerPaused()) {
            navigateToTypePage(0);
            return;
        }
        // Tag 2 makes playerChoiceCallback write SubtitlePrefs instead of the player type.
        playerSelectView.setData(2, subtitleOptions);
        int subtitleType = SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType();
        Log.d("showSubtitleList", "-->" + subtitleType);
        // For example a stored type of 3 calls show(2), highlighting the third label; a type
        // outside 1 to 4 sets the data but never calls show.
        if (subtitleType == 2) {
            playerSelectView.show(0);
        } else if (subtitleType == 1) {
            playerSelectView.show(1);
        } else if (subtitleType == 3) {
            playerSelectView.show(2);
        } else if (subtitleType == 4) {
            playerSelectView.show(3);
        }
    }

    /**
     * Flips the allow-switch flag between 1 and 2. Any other stored value, which shows as on,
     * becomes 2.
     */
    private void toggleChangeSubtitle() {
        // Same two gates as showSubtitleSelector, but with the paused check failing it goes to the
        // type page without toggling.
        if (isLogin()) {
            if (isPlayerPaused()) {
                SubtitlePrefs.getInstance(ZalneNiaApplication.instance).setCanChangeSubtitle(SubtitlePrefs.getInstance(this).getCanChangeSubtitle() != 2 ? 2 : 1);
                // The label is read back after the write; here only 1 shows as on, while
                // refreshSubtitleState shows every value but 2 as on.
                if (SubtitlePrefs.getInstance(ZalneNiaApplication.instance).getCanChangeSubtitle() == 1) {
                    changeSubtitle.setSwitchText(getString(R.string.set_time_switch_on));
                } else {
                    changeSubtitle.setSwitchText(getString(R.string.set_time_switch_off));
                }
                // Pushes the new allow-switch value into the stored entity and to the server.
                saveSettingInfo();
            } else {
                navigateToTypePage(0);
            }
        } else {
            navigateToScanLogin(0);
        }
    }

    /**
     * Posting defers the geometry work to a later message on the view's queue, after the focus
     * change that triggered it has been handled.
     */
    private void scrollToView(final View focusedView) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                View content = scrollView.getChildAt(0);
                // Without a content child there is nothing to measure or scroll.
                if (content == null) {
                    return;
                }

                Rect rect = new Rect();
                // The drawing rect is in the focused view's own coordinates;
                // offsetDescendantRectToMyCoords moves it into the scroll view's content
                // coordinates so it can be compared with scroll positions.
                focusedView.getDrawingRect(rect);
                scrollView.offsetDescendantRectToMyCoords(focusedView, rect);

                // Centres the row: a row centred at 1500 in a 1080-high scroll view gives a target
                // of 1500 - 540 = 960.
                int target = rect.centerY() - (scrollView.getHeight() / 2);
                // Largest reachable scroll: content 3000 high with no padding in a 1080 view gives
                // 1920; content shorter than the view gives 0.
                int maxScrollY = Math.max(0, content.getHeight()
                        + scrollView.getPaddingTop() + scrollView.getPaddingBottom()
                        - scrollView.getHeight());
                // Clamps to 0..maxScrollY, so a row near either end scrolls only as far as the
                // content allows.
                target = Math.max(0, Math.min(target, maxScrollY));

                // The target is replaced even mid-animation; a new chain starts only when none is
                // running.
                scrollTargetY = target;
                if (!scrolling) {
                    scrolling = true;
                    scrollView.postOnAnimation(scrollRunnable);
                }
            }
        });
    }

    // 每帧滚动剩余距离的五分之一，直到到达目标位置
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            int current = scrollView.getScrollY();
            int delta = scrollTargetY - current;

            // Within 2 px the remainder is applied at once and the chain stops, clearing scrolling
            // so the next scrollToView can start a new one.
            if (Math.abs(delta) <= 2) {
                if (delta != 0) {
                    scrollView.scrollBy(0, delta);
                }
                scrolling = false;
                return;
            }

            // With delta 400 the step is 80, then capped at 60 design px scaled to the screen;
            // with delta 4 integer division gives 0, forced to 1 so every frame makes progress.
            int step = delta / 5;
            int maxStep = resolutionUtil.px2dp2pxHeight(60);
            if (step > maxStep) {
                step = maxStep;
            } else if (step < -maxStep) {
                step = -maxStep;
            }
            if (step == 0) {
                step = delta > 0 ? 1 : -1;
            }
            scrollView.scrollBy(0, step);
            // Reschedules itself for the next animation frame until the 2 px stop above is
            // reached.
            scrollView.postOnAnimation(this);
        }
    };

    /**
     * The overlay is added to rootLayout on every call; FrameLayout gives it default
     * FrameLayout.LayoutParams when added, which is why the params are read after addView and then
     * set to 600 design px wide, full height, right-aligned.
     */
    private void showArithmeticCheck(int type) {
        if (arithmeticCheckView == null) {
            arithmeticCheckView = new ArithmeticCheckView(this);
        }
        rootLayout.addView(arithmeticCheckView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) arithmeticCheckView.getLayoutParams();
        params.width = resolutionUtil.px2dp2pxWidth(600);
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.RIGHT;
        // Type is set before show so answerCorrect and the BACK handler can tell which row opened
        // the check.
        arithmeticCheckView.setType(type);
        arithmeticCheckView.setListener(arithmeticCallback);
        arithmeticCheckView.show(false);
    }

    /**
     * Uses the same type-to-index mapping as showSubtitleSelector; an unknown type leaves the
     * label as it was.
     */
    private void refreshSubtitleState() {
        int subtitleType = SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType();
        if (subtitleType == 2) {
            defaultSubtitle.setSwitchText(subtitleOptions[0]);
        } else if (subtitleType == 1) {
            defaultSubtitle.setSwitchText(subtitleOptions[1]);
        } else if (subtitleType == 3) {
            defaultSubtitle.setSwitchText(subtitleOptions[2]);
        } else if (subtitleType == 4) {
            defaultSubtitle.setSwitchText(subtitleOptions[3]);
        }
        // The allow-switch row shows on only when logged in and the stored flag is anything but 2;
        // logged out always shows off.
        if (isLogin() && SubtitlePrefs.getInstance(this).getCanChangeSubtitle() != 2) {
            changeSubtitle.setSwitchText(getString(R.string.set_time_switch_on));
        } else {
            changeSubtitle.setSwitchText(getString(R.string.set_time_switch_off));
        }
    }

    /**
     * Called once from onCreate after binding; besides sizing, it loads the option arrays, the
     * initial labels, the initial focus and the list listener, so it must run before any row can
     * be activated.
     */
    private void adjustLayoutParams() {
        LinearLayout.LayoutParams topLayoutlp = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        // All sizes are design pixels converted by resolutionUtil for the current screen, for
        // example 80 for the left margin.
        topLayoutlp.leftMargin = resolutionUtil.px2dp2pxWidth(80);
        topLayoutlp.topMargin = resolutionUtil.px2dp2pxHeight(80);

        LinearLayout.LayoutParams bottomLayoutlp = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
        bottomLayoutlp.leftMargin = resolutionUtil.px2dp2pxWidth(80);
        bottomLayoutlp.topMargin = resolutionUtil.px2dp2pxHeight(60);
        bottomLayoutlp.bottomMargin = resolutionUtil.px2dp2pxHeight(60);

        LinearLayout.LayoutParams parmsSetImgT = (LinearLayout.LayoutParams) topSetImg.getLayoutParams();
        parmsSetImgT.width = resolutionUtil.px2dp2pxWidth(44);
        parmsSetImgT.height = resolutionUtil.px2dp2pxWidth(44);
        parmsSetImgT.leftMargin = resolutionUtil.px2dp2pxWidth(20);

        LinearLayout.LayoutParams parmsSetImgB = (LinearLayout.LayoutParams) bottomSetImg.getLayoutParams();
        parmsSetImgB.width = parmsSetImgB.height = resolutionUtil.px2dp2pxWidth(50);
        parmsSetImgB.leftMargin = resolutionUtil.px2dp2pxWidth(20);

        // The skip-opening row's margin and 1740 x 120 size serve as the template copied into
        // every other SetButton row below.
        LinearLayout.LayoutParams parmsJump = (LinearLayout.LayoutParams) jumpTitleSwitch.getLayoutParams();
        parmsJump.topMargin = resolutionUtil.px2dp2pxHeight(40);
        parmsJump.width = resolutionUtil.px2dp2pxWidth(1740);
        parmsJump.height = resolutionUtil.px2dp2pxHeight(120);

        LinearLayout.LayoutParams parms2 = (LinearLayout.LayoutParams) limitTimeSwitch.getLayoutParams();
        parms2.topMargin = parmsJump.topMargin;
        parms2.width = parmsJump.width;
        parms2.height = parmsJump.height;

        LinearLayout.LayoutParams parms4 = (LinearLayout.LayoutParams) playerSwitch.getLayoutParams();
        parms4.topMargin = parmsJump.topMargin;
        parms4.width = parmsJump.width;
        parms4.height = parmsJump.height;

        LinearLayout.LayoutParams defaultSubtitleLp = (LinearLayout.LayoutParams) defaultSubtitle.getLayoutParams();
        LinearLayout.LayoutParams changeSubtitleLp = (LinearLayout.LayoutParams) changeSubtitle.getLayoutParams();
        defaultSubtitleLp.topMargin = changeSubtitleLp.topMargin = parmsJump.topMargin;
        defaultSubtitleLp.width = changeSubtitleLp.width = parmsJump.width;
        defaultSubtitleLp.height = changeSubtitleLp.height = parmsJump.height;

        LinearLayout.LayoutParams noticeSwitchlp = (LinearLayout.LayoutParams) noticeSwitch.getLayoutParams();
        noticeSwitchlp.topMargin = parmsJump.topMargin;
        noticeSwitchlp.width = parmsJump.width;
        noticeSwitchlp.height = parmsJump.height;

        // One size, 405 x 150 design px, is shared by every OtherSetButton tile.
        int btnWidth = resolutionUtil.px2dp2pxWidth(405);
        int btnHeight = resolutionUtil.px2dp2pxHeight(150);

        LinearLayout.LayoutParams parms10 = (LinearLayout.LayoutParams) opinionBtn.getLayoutParams();
        parms10.width = btnWidth;
        parms10.height = btnHeight;
        parms10.leftMargin = resolutionUtil.px2dp2pxWidth(40);

        opinionBtn.setLogo(R.drawable.btn_opinion_selector);
        opinionBtn.setLogoLeftMargin(resolutionUtil.px2dp2pxWidth(0));
        opinionBtn.setLogoWidthandHight(resolutionUtil.px2dp2pxWidth(40), resolutionUtil.px2dp2pxWidth(40));


        LinearLayout.LayoutParams parms11 = (LinearLayout.LayoutParams) helpBtn.getLayoutParams();
        parms11.width = btnWidth;
        parms11.height = btnHeight;
        parms11.leftMargin = resolutionUtil.px2dp2pxWidth(40);

        helpBtn.setLogo(R.drawable.btn_help_selector);
        helpBtn.setLogoLeftMargin(resolutionUtil.px2dp2pxWidth(0));
        helpBtn.setLogoWidthandHight(resolutionUtil.px2dp2pxWidth(40), resolutionUtil.px2dp2pxWidth(40));

        LinearLayout.LayoutParams devicelp = (LinearLayout.LayoutParams) devicesBtn.getLayoutParams();
        devicelp.width = btnWidth;
        devicelp.height = btnHeight;
        devicelp.leftMargin = resolutionUtil.px2dp2pxWidth(40);

        devicesBtn.setLogo(R.drawable.btn_device_selector);
        devicesBtn.setLogoLeftMargin(resolutionUtil.px2dp2pxWidth(0));
        devicesBtn.setLogoWidthandHight(resolutionUtil.px2dp2pxWidth(40), resolutionUtil.px2dp2pxWidth(40));

        LinearLayout.LayoutParams privacylp = (LinearLayout.LayoutParams) privacyPolicy.getLayoutParams();
        privacylp.width = btnWidth;
        privacylp.height = btnHeight;
        // The privacy and network tiles get a 90 px left margin, the other tiles 40.
        privacylp.leftMargin = resolutionUtil.px2dp2pxWidth(90);

        privacyPolicy.setLogo(R.drawable.btn_privacy_selector);
        privacyPolicy.setLogoLeftMargin(resolutionUtil.px2dp2pxWidth(0));
        privacyPolicy.setLogoWidthandHight(resolutionUtil.px2dp2pxWidth(40), resolutionUtil.px2dp2pxWidth(40));

        LinearLayout.LayoutParams complaintlp = (LinearLayout.LayoutParams) complaintBtn.getLayoutParams();
        complaintlp.width = btnWidth;
        complaintlp.height = btnHeight;
        complaintlp.leftMargin = resolutionUtil.px2dp2pxWidth(40);

        complaintBtn.setLogo(R.drawable.btn_complaint_selector);
        complaintBtn.setLogoLeftMargin(resolutionUtil.px2dp2pxWidth(0));
        complaintBtn.setLogoWidthandHight(resolutionUtil.px2dp2pxWidth(40), resolutionUtil.px2dp2pxHeight(40));

        LinearLayout.LayoutParams debugParms10 = (LinearLayout.LayoutParams) debugBtn.getLayoutParams();
        debugParms10.width = btnWidth;
        debugParms10.height = btnHeight;
        debugParms10.leftMargin = resolutionUtil.px2dp2pxWidth(40);

        debugBtn.setLogo(R.drawable.btn_complaint_selector);
        debugBtn.setLogoLeftMargin(resolutionUtil.px2dp2pxWidth(0));
        debugBtn.setLogoWidthandHight(resolutionUtil.px2dp2pxWidth(40), resolutionUtil.px2dp2pxHeight(40));

        LinearLayout.LayoutParams wifilp = (LinearLayout.LayoutParams) wifiBtn.getLayoutParams();
        wifilp.width = btnWidth;
        wifilp.height = btnHeight;
        wifilp.leftMargin = resolutionUtil.px2dp2pxWidth(90);

        wifiBtn.setLogo(R.drawable.btn_wifi_selector);
        wifiBtn.setLogoLeftMargin(resolutionUtil.px2dp2pxWidth(0));
        wifiBtn.setLogoWidthandHight(resolutionUtil.px2dp2pxWidth(36), resolutionUtil.px2dp2pxHeight(40));

        LinearLayout.LayoutParams commonParams2 = (LinearLayout.LayoutParams) commonFunctions2.getLayoutParams();
        commonParams2.topMargin = resolutionUtil.px2dp2pxHeight(40);
        commonParams2.bottomMargin = resolutionUtil.px2dp2pxHeight(80);

        // FocusScrollView's own focus scrolling is turned off; focus-driven scrolling goes through
        // logFocusChange and scrollToView instead.
        scrollView.setFocusScrollEnabled(false);

        LinearLayout.LayoutParams versionCodeLp = (LinearLayout.LayoutParams) versionCodeTip.getLayoutParams();
        versionCodeLp.bottomMargin = resolutionUtil.px2dp2pxHeight(80);
        versionCodeTip.setTextSize(resolutionUtil.px2sp2px(36));
        versionCodeTip.setText("当前版本：" + SysUtil.getVersion(this));


        topSetTitle.setTextSize(resolutionUtil.px2sp2px(45));
        topSetTitle.getPaint().setFakeBoldText(true);
        bottomSetTitle.setTextSize(resolutionUtil.px2sp2px(45));
        bottomSetTitle.getPaint().setFakeBoldText(true);

        jumpTitleSwitch.setTitle(getString(R.string.set_time_open_title));
        limitTimeSwitch.setTitle(getString(R.string.set_time));
        limitTimeSwitch.isTimeStyle(true);
        playerSwitch.setTitle(getResources().getString(R.string.set_player) + "");
        playerSwitch.setSubTitle("（当您遇到播放黑屏、卡顿或者音画不同步时，可尝试切换硬解/软解/系统播放器）");
        playerSwitch.isTimeStyle(true);
        opinionBtn.setTitle(getResources().getString(R.string.set_opinion) + "");
        devicesBtn.setTitle("设备管理");
        privacyPolicy.setTitle("隐私政策");
        helpBtn.setTitle(getResources().getString(R.string.set_help) + "");
        complaintBtn.setTitle("投诉举报");
        debugBtn.setTitle("DEBUG");
        wifiBtn.setTitle("网络检测");
        noticeSwitch.setTitle(getString(R.string.set_notice_title));
        noticeSwitch.setSubTitle("（将为您推荐最新动画内容或会员优惠活动）");
        defaultSubtitle.setTitle(getString(R.string.set_default_subtitle_title));
        changeSubtitle.setTitle(getString(R.string.set_can_change_subtitle_title));
        defaultSubtitle.isTimeStyle(true);

        // 获取跳片头配置
        if (PlayerConfig2.getInstance(this).getJumpHeadType() == 1) {
            // Stored jump type 1 means on; any other value shows off and sets skipFilmHead false.
            setSkipFilmHeadSwitch(true, true);
        } else {
            setSkipFilmHeadSwitch(false, true);
        }

        // Notice type 1 shows on; any other stored value shows off.
        if (PlayerConfig2.getInstance(this).getNoticeType() == 1) {
            noticeSwitch.setSwitchText(getString(R.string.set_time_switch_on));
        } else {
            noticeSwitch.setSwitchText(getString(R.string.set_time_switch_off));
        }
        
        // 设置播放器列表宽度
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerSelectView.getLayoutParams();
        // The list overlay is sized here as a FrameLayout child, 540 design px wide.
        params.width = resolutionUtil.px2dp2pxWidth(540);
        
        // 获取播放器选项
        playerOptions = StringUtils.splitByDelimiter(getString(R.string.set_player_options), ",");
        
        // 获取已保存的播放器类型
        int playerType = SPUtils.getInstance().getPlayerTypeParams();
        
        // An unrecognised stored type is rewritten to the system player so the saved value and the
        // label agree.
        if (playerType == VideoViewBuilder.VideoType.Android_SYS.getValue()) {
            playerSwitch.setSwitchText(playerOptions[0]);
        } else if (playerType == VideoViewBuilder.VideoType.Video_HARD.getValue()) {
            playerSwitch.setSwitchText(playerOptions[1]);
        } else if (playerType == VideoViewBuilder.VideoType.Video_SOFT.getValue()) {
            playerSwitch.setSwitchText(playerOptions[2]);
        } else {
            // 默认使用系统播放器
            SPUtils.getInstance().setPlayerTypeParams(VideoViewBuilder.VideoType.Android_SYS.getValue());
            playerSwitch.setSwitchText(playerOptions[0]);
        }

        // Initial focus on the first row, so the D-pad has a starting point.
        jumpTitleSwitch.requestFocus();
        // The subtitle options must be split before refreshSubtitleState, which indexes into them.
        subtitleOptions = StringUtils.splitByDelimiter(getString(R.string.set_subtitle_options), ",");
        refreshSubtitleState();
        // From here on the shared list reports picks to playerChoiceCallback.
        playerSelectView.setListener(playerChoiceCallback);

        // 仅 atv10 渠道显示投诉举报
        if (ZalneNiaApplication.channel.equals("atv10")) {
            // The complaint tile is made visible only for the "atv10" channel; otherwise it keeps
            // the layout's visibility.
            complaintBtn.setVisibility(View.VISIBLE);
        }
        wifiBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: ButterKnife binds the fields and the presenter is created before
        // adjustLayoutParams touches the views.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        // Lets ARouter inject any route extras into this activity.
        ARouter.getInstance().inject(this);
        settingPresenter = new SettingPresenter(this);
        adjustLayoutParams();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's pending requests when the screen goes away.
        settingPresenter.cancelAllRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from another screen refreshes the values; the
        // result arrives in onSettingLoaded.
        if (isLogin()) {
            settingPresenter.loadSetting(getToken2());
        }
    }

    /**
     * Created in onCreate; used to load in onResume, to save in saveSettingInfo and to cancel in
     * onDestroy.
     */
    private SettingPresenter settingPresenter;

    @Override
    protected void logFocusChange(View oldFocus, View newFocus) {
        super.logFocusChange(oldFocus, newFocus);
        // Only views inside the scroll view trigger scrolling; focus elsewhere leaves the scroll
        // position alone.
        if (newFocus != null && isInScrollView(newFocus)) {
            scrollToView(newFocus);
        }
    }

    /**
     * Walks up the ancestors until a parent that is not a View is reached, returning true as soon
     * as scrollView is found.
     */
    private boolean isInScrollView(View view) {
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            if (parent == scrollView) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    /**
     * Both the label and the stored value come from the old stored value: stored 1 shows off and
     * stores 0, anything else shows on and stores 1; skipFilmHead is updated before
     * saveSettingInfo reads it.
     */
    private void toggleSkipFilmHead() {
        if (PlayerConfig2.getInstance(this).getJumpHeadType() == 1) {
            setSkipFilmHeadSwitch(false, true);
        } else {
            setSkipFilmHeadSwitch(true, true);
        }
        PlayerConfig2.getInstance(ZalneNiaApplication.instance).setJumpHeadType(PlayerConfig2.getInstance(this).getJumpHeadType() == 1 ? 0 : 1);
        saveSettingInfo();
    }

    /**
     * Opens the time-limit screen with no login check, from both a click and left/right.
     */
    private void openSetTime() {
        ARouter.getInstance()
                .build("/activity/set_time").navigation();
    }

    /**
     * Stored 1 shows off and becomes 2; any other value shows on and becomes 1; the notice flag
     * stays in PlayerConfig2 and is not sent through saveSettingInfo.
     */
    private void toggleNotice() {
        if (PlayerConfig2.getInstance(this).getNoticeType() == 1) {
            noticeSwitch.setSwitchText(getString(R.string.set_time_switch_off));
        } else {
            noticeSwitch.setSwitchText(getString(R.string.set_time_switch_on));
        }
        PlayerConfig2.getInstance(ZalneNiaApplication.instance).setNoticeType(PlayerConfig2.getInstance(this).getNoticeType() == 1 ? 2 : 1);
    }

    /**
     * The entity stored for the current token is updated only when it exists and holds non-empty
     * JSON: Gson parses it, three fields are overwritten, fastjson writes it back and it is saved
     * locally; a parse failure is printed and skips the local save.
     */
    private void saveSettingInfo() {
        SettingEntity settingEntity = querySettingByToken(getCurrentToken());
        //如果能查出对应的表,更新
        if (null != settingEntity && !TextUtils.isEmpty(settingEntity.getSettingInfo())) {
            try {
                String settingInfoString = settingEntity.getSettingInfo();
                SettingInfo settingInfo = GsonUtils.fromJson(settingInfoString, SettingInfo.class);
                settingInfo.isSkipFilmHead = skipFilmHead;
                settingInfo.allowSwitchSubtitle = SubtitlePrefs.getInstance(ZalneNiaApplication.instance).getCanChangeSubtitle();
                settingInfo.subtitleLang = SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType();
                settingEntity.setSettingInfo(JSON.toJSONString(settingInfo));
                saveSettingLocal(settingEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Sending depends only on a non-empty TokenPrefs token, and passes the entity as looked
        // up, updated only when the branch above succeeded.
        if (!TextUtils.isEmpty(TokenPrefs.getInstance(this).getToken())) {
            settingPresenter.saveSetting(TokenPrefs.getInstance(this).getToken(), settingEntity);
        }
    }

    @Override
    public void onSettingLoaded(SettingEntity entity) {
        // A null entity or empty settings JSON is ignored, leaving the screen unchanged.
        if (null != entity) {
            if (!TextUtils.isEmpty(entity.getSettingInfo())) {
                try {
                    String settingInfoString = entity.getSettingInfo();
                    SettingInfo settingInfo = GsonUtils.fromJson(settingInfoString, SettingInfo.class);
                    boolean filterEng = LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish();
                    // isEnglish is compared with a filterLang of "2": true with "2" matches and
                    // posts nothing, true with "1" differs and posts MessageEvent(TAG, 1).
                    if (filterEng != String.valueOf(2).equals(settingInfo.getFilterLang())) {
                        //语言设置有变化,发送事件
                        EventBus.getDefault().post(new MessageEvent(TAG, 1));
                    }
                    // The loaded entity replaces the local copy before the labels update, so a
                    // later saveSettingInfo starts from the server's values.
                    saveSettingLocal(entity);
                    setSkipFilmHeadSwitch(settingInfo.isSkipFilmHead,false);
                    refreshSubtitleState();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets the skip-opening label and skipFilmHead together, so the field always matches what the
     * row shows.
     */
    private void setSkipFilmHeadSwitch(boolean isSkipFilmHead, boolean isLocal) {
        if (isSkipFilmHead) {
            jumpTitleSwitch.setSwitchText(getString(R.string.set_time_switch_on));
            skipFilmHead = true;
        } else {
            jumpTitleSwitch.setSwitchText(getString(R.string.set_time_switch_off));
            skipFilmHead = false;
        }
    }

    /**
     * The save result is only logged; nothing on screen changes.
     */
    @Override
    public void onSettingSaved(MsgInfo errorMsg) {
        Log.d("getSettingCallBack", "-->" + errorMsg);
    }

    /**
     * Subtitle rows require login before the arithmetic check (type 3 or 4); the checks that
     * follow in answerCorrect also require a paused player.
     */
    @OnClick({R.id.jumpTitleSwitch, R.id.noticeSwitch, R.id.limitTimeSwitch, R.id.playerSwitch, R.id.defaultSubtitle, R.id.changeSubtitle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.limitTimeSwitch:
                openSetTime();
                break;
            case R.id.jumpTitleSwitch:
                toggleSkipFilmHead();
                break;
            case R.id.noticeSwitch:
                toggleNotice();
                break;
            case R.id.playerSwitch:
                showPlayerList();
                break;
            case R.id.defaultSubtitle:
                if (isLogin()) {
                    showArithmeticCheck(3);
                } else {
                    navigateToScanLogin(0);
                }
                break;
            case R.id.changeSubtitle:
                if (isLogin()) {
                    showArithmeticCheck(4);
                } else {
                    navigateToScanLogin(0);
                }
                break;
        }
    }

    /**
     * Action tiles that open other screens; only device management needs login, otherwise a toast
     * is shown.
     */
    @OnClick({R.id.opinionBtn, R.id.helpBtn, R.id.devicesBtn, R.id.privacyPolicy, R.id.complaintBtn, R.id.debugBtn, R.id.wifiBtn})
    void onClickAction(View v) {
        switch (v.getId()) {
            case R.id.opinionBtn:
                // 联系客服
                ARouter.getInstance()
                        .build("/activity/feedback")
                        .withString("title", "联系客服")
                        .withString("subtitle", "微信扫码联系客服，回复更快哦")
                        .navigation();
                break;
            case R.id.helpBtn:
                //  使用帮助
                ARouter.getInstance()
                        .build("/activity/help")
                        .navigation();
                break;
            case R.id.devicesBtn:
                //  设备管理
                if (isLogin()) {
                    RouteNavigator.INSTANCE.openDeviceManager();
                } else {
                    ToastUtil.showShortToast(getApplicationContext(), "您还没有登录哦~");
                }
                break;
            // Opens the web activity path with the privacy page address passed as the "gameUrl"
            // extra.
            case R.id.privacyPolicy:
                //  隐私政策
                ARouter.getInstance()
                        .build(getWebActivityPath())
                        .withString("gameUrl", "https://static.example/h5/privacy/ott.html")
                        .navigation();
                break;
            case R.id.complaintBtn:
                // 投诉举报
                ARouter.getInstance()
                        .build("/activity/feedback")
                        .withString("title", "投诉举报")
                        .withString("subtitle", "微信扫码联系客服投诉或举报")
                        .navigation();
                break;
            case R.id.debugBtn:
                //  调试页面
                ARouter.getInstance()
                        .build("/activity/debug")
                        .navigation();
                break;
            case R.id.wifiBtn:
                RouteNavigator.INSTANCE.openNetworkTesting();
                break;
        }
    }

    /**
     * Tag 1 routes the pick to the player branch of playerChoiceCallback; an unrecognised stored
     * type is reset to the system player and the first entry preselected.
     */
    private void showPlayerList() {
        playerSelectView.setData(1, playerOptions);
        int playerType = SPUtils.getInstance().getPlayerTypeParams();
        Log.d("showPlayerList", "-->" + playerType);
        if (playerType == VideoViewBuilder.VideoType.Android_SYS.getValue()) {
            playerSelectView.show(0);
        } else if (playerType == VideoViewBuilder.VideoType.Video_HARD.getValue()) {
            playerSelectView.show(1);
        } else if (playerType == VideoViewBuilder.VideoType.Video_SOFT.getValue()) {
            playerSelectView.show(2);
        } else {
            // 默认使用系统播放器
            SPUtils.getInstance().setPlayerTypeParams(VideoViewBuilder.VideoType.Android_SYS.getValue());
            playerSelectView.show(0);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is handled, so each key press acts once.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Left or right on a row acts instead of moving focus: skip-opening, notice, time
            // limit and allow-switch react to both directions, the player and default-subtitle
            // rows only to right; returning true keeps focus from moving.
            if((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                if (jumpTitleSwitch.hasFocus()) {
                    toggleSkipFilmHead();
                    return true;
                }
                if (limitTimeSwitch.hasFocus()) {
                    openSetTime();
                    return true;
                }
                if (playerSwitch.hasFocus() && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    showPlayerList();
                    return true;
                }
                if (defaultSubtitle.hasFocus() && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (isLogin()) {
                        showArithmeticCheck(3);
                    } else {
                        navigateToScanLogin(0);
                    }
                    return true;
                }
                if (noticeSwitch.hasFocus()) {
                    toggleNotice();
                    return true;
                }
                if (changeSubtitle.hasFocus()) {
                    if (isLogin()) {
                        showArithmeticCheck(4);
                    } else {
                        navigateToScanLogin(0);
                    }
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // BACK closes the player/subtitle list first, then the arithmetic overlay; only
                // when neither is visible does it reach super.
                if (playerSelectView.getVisibility() == View.VISIBLE) {
                    playerSelectView.dismiss();
                    return true;
                } else if (arithmeticCheckView != null && arithmeticCheckView.getVisibility() == View.VISIBLE) {
                    // The type is kept in a local before dismissing, so restoring focus to the
                    // opening row doesn't depend on the field afterwards.
                    int type = arithmeticCheckView.getType();
                    arithmeticCheckView.dismiss();
                    if (type == 4) {
                        changeSubtitle.requestFocus();
                    } else if (type == 3) {
                        defaultSubtitle.requestFocus();
                    }
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
