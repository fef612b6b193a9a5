/*
 * Full-screen overlay shown over the player when playback fails, with a translucent background, an
 * icon, a title, a message line and a row of action buttons picked by error code or by a kind
 * value. Every show call stores the code (except showLimitView and showView(String)), increments
 * probeSeq and makes the view visible. showViewPendingActions leaves the button row empty and
 * returns that sequence number, so a later applyActionsForKind fills the row only if no newer
 * error has replaced it. Buttons are built once per action and reused; clicks and the back key
 * become EventBus messages or navigation calls. setFullStyle switches between full, half and small
 * layouts, and only the full style shows the button row.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.utils.RouteNavigator;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.FeedBackUtil;
import com.zalnenia.library.utils.ResolutionUtil;
import com.zalnenia.playerkit.http.HttpErrorCode;

import org.greenrobot.eventbus.EventBus;

public class PlayErrorWidget extends FrameLayout {
    public static final String CLASS_NAME = PlayErrorWidget.class.getName();

    /**
     * 错误页操作按钮定义
     */
    public static final int SWITCH_PLAYER = 5;
    public static final int CALL_SERVER = 2;
    public static final int RETRY = 1;
    /**
     * BACK is never shown as a button; dispatchKeyEvent posts it when Back or Escape is pressed.
     */
    public static final int BACK = 0;
    private static final int DEVICE_MANAGER = 3;
    /**
     * 网络检测
     */
    private static final int NETWORK_TEST = 4;
    private static final int DEVICE_LIST = 6;
    private static final String ERROR_TITLE_DEFAULT = "播放出错";

    /**
     * These action sets are shared arrays, and syncActionButtons compares them by reference, so
     * returning the same constant again skips rebuilding the row.
     */
    private static final int[] DEFAULT_ACTIONS = {RETRY, CALL_SERVER};
    private static final int[] NETWORK_ACTIONS = {NETWORK_TEST, RETRY};
    private static final int[] COMPATIBLE_ACTIONS = {SWITCH_PLAYER, CALL_SERVER};
    /**
     * Per-code overrides, read only when kind is neither 1 nor 2; a code absent from this table
     * falls back to DEFAULT_ACTIONS.
     */
    private static final SparseArray<int[]> ERROR_ACTION_CONFIG = new SparseArray<>();

    static {
        ERROR_ACTION_CONFIG.put(201005, new int[]{DEVICE_LIST});
        ERROR_ACTION_CONFIG.put(201007, new int[]{DEVICE_MANAGER});
        ERROR_ACTION_CONFIG.put(HttpErrorCode.AUTH_CONNECT_TIMEOUT, NETWORK_ACTIONS);
        ERROR_ACTION_CONFIG.put(HttpErrorCode.AUTH_SOCKET_TIMEOUT, NETWORK_ACTIONS);
        ERROR_ACTION_CONFIG.put(HttpErrorCode.AUTH_UNKNOWN_HOST, NETWORK_ACTIONS);
        ERROR_ACTION_CONFIG.put(HttpErrorCode.AUTH_JSON, NETWORK_ACTIONS);
        ERROR_ACTION_CONFIG.put(HttpErrorCode.NET_ERROR, NETWORK_ACTIONS);
    }

    /**
     * One button per action id, created on first use, so switching between action sets reuses the
     * same views.
     */
    private final SparseArray<PlayErrorButton> actionButtons = new SparseArray<>();
    private final View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag set in obtainActionButton carries the action id; views without an Integer
            // tag are ignored.
            Object action = v.getTag();
            if (action instanceof Integer) {
                performAction((Integer) action);
            }
        }
    };
    private LinearLayout fullRetryLayout;
    private LinearLayout smallRetryLayout;
    private TextView retryText;
    private TextView errorTitle;
    private TextView errorCode;
    private ResolutionUtil resolutionUtil;

    private LinearLayout.LayoutParams topImageParams;

    private ImageView topImg;
    private ImageLoadView bgImage;

    /**
     * Code of the error currently shown; it goes into retry and switch messages and log lines, and
     * it must match for a late applyActionsForKind to take effect.
     */
    private int errorCodes;
    /**
     * Incremented by every show call; a pending probe result carries the value it was given and is
     * dropped once this has moved on.
     */
    private int probeSeq;
    /**
     * Array last laid out in fullRetryLayout; null forces the next sync to rebuild the row.
     */
    private int[] currentActions;

    public PlayErrorWidget(Context context) {
        super(context);
        initView();
    }

    public PlayErrorWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayErrorWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * kind: 1 兼容性问题，2 网络问题，其它按错误码配置
     */
    private int[] actionsForKind(int code, int kind) {
        // Example: kind 0 with code 201007 gives a single device-manager button, kind 0 with an
        // unmapped code gives retry plus contact, and kind 2 gives network test plus retry
        // whatever the code.
        if (kind == 1) {
            return COMPATIBLE_ACTIONS;
        }
        if (kind == 2) {
            return NETWORK_ACTIONS;
        }
        int[] actions = ERROR_ACTION_CONFIG.get(code);
        return actions != null ? actions : DEFAULT_ACTIONS;
    }

    private String errorTextForKind(int code, int kind) {
        int resId;
        if (kind == 1) {
            resId = R.string.play_error_compatible;
        } else if (kind == 2) {
            resId = R.string.play_error_network;
        } else {
            resId = R.string.play_error_other;
        }
        // The chosen string resource is a format pattern, and the code is passed to it as text.
        return String.format(getResources().getString(resId), String.valueOf(code));
    }

    private void focusFirstActionButton() {
        // Focus moves only when the row is visible (full style) and already holds buttons, so
        // nothing happens while showViewPendingActions keeps the row empty.
        if (fullRetryLayout.getVisibility() != VISIBLE || fullRetryLayout.getChildCount() == 0) {
            return;
        }
        fullRetryLayout.getChildAt(0).requestFocus();
    }

    private void initView() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);


        bgImage = new ImageLoadView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bgImage.setLayoutParams(lp);
        addView(bgImage);
        // setFullStyle later casts this background to GradientDrawable, so the drawable resource
        // must inflate to one.
        bgImage.setBackgroundResource(R.drawable.szy_bg_play_error);
        bgImage.setAlpha(0.85f);

        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.CENTER;
        contentLayout.setLayoutParams(lp1);
        addView(contentLayout);

        topImg = new ImageView(getContext());
        contentLayout.addView(topImg);
        // topImg was just added to a LinearLayout, so its generated params are
        // LinearLayout.LayoutParams; setFullStyle keeps this object and resizes it.
        topImageParams = (LinearLayout.LayoutParams) topImg.getLayoutParams();
        topImageParams.gravity = Gravity.CENTER_HORIZONTAL;
        topImageParams.width = resolutionUtil.px2dp2pxWidth(240);
        topImageParams.height = resolutionUtil.px2dp2pxHeight(180);
        topImg.setBackgroundResource(R.drawable.szy_info_error);


        errorTitle = new TextView(getContext());
        contentLayout.addView(errorTitle);
        LinearLayout.LayoutParams errorTitleParams = (LinearLayout.LayoutParams) errorTitle.getLayoutParams();
        errorTitleParams.width = LayoutParams.WRAP_CONTENT;
        errorTitleParams.topMargin = resolutionUtil.px2dp2pxHeight(12);
        errorTitleParams.gravity = Gravity.CENTER_HORIZONTAL;
        errorTitle.setTextColor(getResources().getColor(R.color.szy_pure_white));
        errorTitle.setTextSize(resolutionUtil.px2sp2px(26));
        errorTitle.setText(ERROR_TITLE_DEFAULT);


        errorCode = new TextView(getContext());
        contentLayout.addView(errorCode);
        LinearLayout.LayoutParams errorCodeParams = (LinearLayout.LayoutParams) errorCode.getLayoutParams();
        errorCodeParams.width = LayoutParams.WRAP_CONTENT;
        errorCodeParams.topMargin = resolutionUtil.px2dp2pxHeight(15);
        errorCodeParams.gravity = Gravity.CENTER_HORIZONTAL;
        errorCode.setTextColor(Color.parseColor("#9b9b9b"));
        errorCode.setTextSize(resolutionUtil.px2sp2px(20));
        errorCode.setGravity(Gravity.CENTER);

        smallRetryLayout = new LinearLayout(getContext());
        smallRetryLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.addView(smallRetryLayout);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) smallRetryLayout.getLayoutParams();
        layoutParams1.width = LayoutParams.WRAP_CONTENT;
        layoutParams1.topMargin = resolutionUtil.px2dp2pxHeight(60);
        layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;

        retryText = new TextView(getContext());
        smallRetryLayout.addView(retryText);
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) retryText.getLayoutParams();
        lp2.gravity = Gravity.CENTER_VERTICAL;
        lp2.leftMargin = resolutionUtil.px2dp2pxWidth(8);
        retryText.setTextSize(resolutionUtil.px2sp2px(24));
        retryText.setTextColor(Color.parseColor("#ff5000"));
        retryText.setText("全屏查看更多选项");
        // This hint row appears only in the small style chosen by setFullStyle.
        smallRetryLayout.setVisibility(GONE);

        fullRetryLayout = new LinearLayout(getContext());
        contentLayout.addView(fullRetryLayout);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) fullRetryLayout.getLayoutParams();
        layoutParams2.width = LayoutParams.WRAP_CONTENT;
        layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams2.topMargin = resolutionUtil.px2dp2pxHeight(80);
        fullRetryLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The button row stays hidden until setFullStyle(2).
        fullRetryLayout.setVisibility(GONE);
    }

    private boolean isActionButtonFocused() {
        View focusView = findFocus();
        // Only direct children of the action row count, which limits the arrow handling in
        // dispatchKeyEvent to the buttons.
        return focusView != null && focusView.getParent() == fullRetryLayout;
    }

    /**
     * direction is -1 for left and +1 for right. At either end nothing moves, and dispatchKeyEvent
     * still consumes the key, so focus cannot leave the row sideways. Example: with three buttons
     * and index 2 focused, right gives 3, which is out of range.
     */
    private void moveActionFocus(int direction) {
        int childCount = fullRetryLayout.getChildCount();
        if (childCount <= 1) {
            return;
        }
        View focusView = findFocus();
        if (focusView == null) {
            return;
        }
        int focusIndex = fullRetryLayout.indexOfChild(focusView);
        if (focusIndex < 0) {
            return;
        }
        int nextIndex = focusIndex + direction;
        if (nextIndex >= 0 && nextIndex < childCount) {
            fullRetryLayout.getChildAt(nextIndex).requestFocus();
        }
    }

    private PlayErrorButton obtainActionButton(int action) {
        // A cached button is returned as is; its label, tag and listener were set once when it was
        // created.
        PlayErrorButton button = actionButtons.get(action);
        if (button != null) {
            return button;
        }
        button = new PlayErrorButton(getContext());
        button.setText(getActionText(action));
        button.setGravity(Gravity.CENTER);
        button.setTag(action);
        button.setOnClickListener(actionClickListener);
        actionButtons.put(action, button);
        return button;
    }

    private void performAction(int action) {
        switch (action) {
            case RETRY:
                // Retry hides the overlay first, then posts the retry message with the current
                // code so the receiver knows which error to retry.
                hideView();
                EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, RETRY, errorCodes));
                break;
            case CALL_SERVER:
                // Unlike retry and switch, the contact message carries no error code.
                EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, CALL_SERVER));
                break;
            case DEVICE_MANAGER:
                saveLog("播放错误码=" + errorCodes + ",点击设备管理,跳转设备管理页");
                RouteNavigator.INSTANCE.openDeviceManager();
                break;
            case NETWORK_TEST:
                saveLog("播放错误码=" + errorCodes + ",点击网络检测,跳转网络检测页");
                RouteNavigator.INSTANCE.openNetworkTesting();
                break;
            case SWITCH_PLAYER:
                saveLog("播放错误码=" + errorCodes + ",点击切换播放器,打开菜单并定位播放器设置");
                EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, SWITCH_PLAYER, errorCodes));
                break;
            case DEVICE_LIST:
                saveLog("播放错误码=" + errorCodes + ",点击查看设备,跳转查看设备页");
                RouteNavigator.INSTANCE.openDeviceList();
                break;
            default:
                break;
        }
    }

    private void saveLog(String msg) {
        FeedBackUtil.getInstance(ZalneNiaApplication.instance).save(msg);
    }

    private void showActionsForError(int code) {
        showActionsForKind(code, 0);
    }

    private void showActionsForKind(int code, int kind) {
        syncActionButtons(actionsForKind(code, kind));
        focusFirstActionButton();
    }

    private void syncActionButtons(int[] actions) {
        // This is a reference check, not a content check: a different array with the same actions
        // still rebuilds the row.
        if (actions == currentActions) {
            return;
        }
        currentActions = actions;
        // Removing every child first detaches the cached buttons, so they can be added again
        // without already having a parent.
        fullRetryLayout.removeAllViews();
        for (int i = 0; i < actions.length; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Example: for two actions the first button gets margin 0 and the second gets 75
            // scaled width units, spacing them apart.
            layoutParams.leftMargin = i == 0 ? 0 : resolutionUtil.px2dp2pxWidth(75);
            fullRetryLayout.addView(obtainActionButton(actions[i]), layoutParams);
        }
    }

    public void applyActionsForKind(int code, int kind, int requestSeq) {
        // Results arriving after the widget is detached or hidden are ignored.
        if (getWindowToken() == null || getVisibility() != VISIBLE) {
            return;
        }
        // Example: showViewPendingActions(500) returns 7; if showView(600) runs before the probe
        // finishes, probeSeq becomes 8 and errorCodes 600, so applyActionsForKind(500, 2, 7) is
        // dropped.
        if (code != errorCodes || requestSeq != probeSeq) {
            return;
        }
        errorCode.setText(errorTextForKind(code, kind));
        showActionsForKind(code, kind);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down is handled here; key-up and all other keys fall through to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (isActionButtonFocused()) {
                    moveActionFocus(-1);
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (isActionButtonFocused()) {
                    moveActionFocus(1);
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
                // Back is always consumed and turned into a BACK message; the widget does not hide
                // itself, so the receiver decides what happens next.
                EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, BACK, false));
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void hideView() {
        setVisibility(GONE);
    }

    /**
     * 设置显示样式：2 全屏，1 半屏，其它为小窗
     */
    public void setFullStyle(int style) {

        // The cast relies on the background set in initView being a GradientDrawable.
        GradientDrawable gradientDrawable = (GradientDrawable) bgImage.getBackground();
        if (style == 2) {
            setPadding(0, 0, 0, 0);
            gradientDrawable.setCornerRadius(resolutionUtil.px2dp2pxWidth(0));
            fullRetryLayout.setVisibility(VISIBLE);
            smallRetryLayout.setVisibility(GONE);
            // Focus is requested right after the row becomes visible, so the D-pad starts on the
            // first button.
            focusFirstActionButton();

            // The image and title are enlarged for full screen; the small style restores the
            // initial 240x180 and 26 set in initView.
            topImageParams.width = resolutionUtil.px2dp2pxWidth(360);
            topImageParams.height = resolutionUtil.px2dp2pxHeight(270);

            errorTitle.setTextSize(resolutionUtil.px2sp2px(35));
        } else if (style == 1) {
            setPadding(resolutionUtil.px2dp2pxWidth(4), resolutionUtil.px2dp2pxWidth(4), resolutionUtil.px2dp2pxWidth(4), resolutionUtil.px2dp2pxWidth(4));
            gradientDrawable.setCornerRadius(resolutionUtil.px2dp2pxWidth(20));
            fullRetryLayout.setVisibility(GONE);
            smallRetryLayout.setVisibility(GONE);

            topImageParams.width = resolutionUtil.px2dp2pxWidth(120);
            topImageParams.height = resolutionUtil.px2dp2pxHeight(90);

            errorTitle.setTextSize(resolutionUtil.px2sp2px(20));
        } else {
            setPadding(resolutionUtil.px2dp2pxWidth(4), resolutionUtil.px2dp2pxWidth(4), resolutionUtil.px2dp2pxWidth(4), resolutionUtil.px2dp2pxWidth(4));
            gradientDrawable.setCornerRadius(resolutionUtil.px2dp2pxWidth(20));
            fullRetryLayout.setVisibility(GONE);
            smallRetryLayout.setVisibility(VISIBLE);

            topImageParams.width = resolutionUtil.px2dp2pxWidth(240);
            topImageParams.height = resolutionUtil.px2dp2pxHeight(180);

            errorTitle.setTextSize(resolutionUtil.px2sp2px(26));
        }
    }

    /**
     * errorCodes is left unchanged, so a retry from this screen carries the code set by the last
     * code-based show call; no focus is requested here.
     */
    public void showLimitView() {
        probeSeq++;
        setVisibility(VISIBLE);
        errorTitle.setText("该内容已被禁看");
        errorCode.setText("您可在“手机端App-家长模式-我的-禁看”\n内容里取消禁看哦");
        syncActionButtons(DEFAULT_ACTIONS);
    }

    public void showView(int code) {
        errorCodes = code;
        probeSeq++;
        setVisibility(VISIBLE);
        errorTitle.setText(ERROR_TITLE_DEFAULT);
        // The network-text pattern is used whatever the code, while the buttons still come from
        // the code table.
        errorCode.setText(String.format(getResources().getString(R.string.play_error_network), String.valueOf(code)));
        showActionsForError(code);
    }

    /**
     * 立即显示错误容器，按钮区保持为空；兼容性/网络检测完成后再按分类填充按钮。
     */
    public int showViewPendingActions(int code) {
        errorCodes = code;
        probeSeq++;
        setVisibility(VISIBLE);
        errorTitle.setText(ERROR_TITLE_DEFAULT);
        errorCode.setText(String.format(getResources().getString(R.string.play_error_network), String.valueOf(code)));
        // Clearing currentActions makes the later sync rebuild the row even if the same constant
        // array is chosen.
        currentActions = null;
        fullRetryLayout.removeAllViews();
        return probeSeq;
    }

    public void showView(int code, String message) {
        errorCodes = code;
        probeSeq++;
        setVisibility(VISIBLE);
        errorTitle.setText(ERROR_TITLE_DEFAULT);
        if (TextUtils.isEmpty(message)) {
            errorCode.setText(String.format(getResources().getString(R.string.play_error_network), String.valueOf(code)));
        } else {
            // A non-empty message replaces the resource text and has the code appended after it.
            errorCode.setText(message + " code:" + errorCodes);
        }
        showActionsForError(code);
    }

    public void showView(int code, int kind) {
        errorCodes = code;
        probeSeq++;
        setVisibility(VISIBLE);
        errorTitle.setText(ERROR_TITLE_DEFAULT);
        errorCode.setText(errorTextForKind(code, kind));
        showActionsForKind(code, kind);
    }

    public void showView(String msg) {
        // A null or empty message ignores the whole call, leaving visibility, probeSeq and the
        // buttons as they were.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        probeSeq++;
        setVisibility(VISIBLE);
        errorTitle.setText(ERROR_TITLE_DEFAULT);
        errorCode.setText(msg);
        syncActionButtons(DEFAULT_ACTIONS);
    }

    private String getActionText(int action) {
        switch (action) {
            case RETRY:
                return "重新加载";
            case CALL_SERVER:
                return "联系客服";
            case DEVICE_MANAGER:
                return "设备管理";
            case NETWORK_TEST:
                return "网络检测";
            case SWITCH_PLAYER:
                return "切换播放器";
            case DEVICE_LIST:
                return "查看设备";
            default:
                // An unknown action gets an empty label.
                return "";
        }
    }

}
