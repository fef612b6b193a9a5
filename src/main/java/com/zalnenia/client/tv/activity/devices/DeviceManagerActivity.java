/*
 * Shows the account's device list on a TV screen and runs the device actions: logging a device
 * out, making this device the primary one, lifting a block for a while, and a same-network check
 * against the primary device. Clicks become DeviceManagerViewModel requests, and the activity
 * observes the view model's LiveData streams to draw the list, the tip panels and the result
 * dialogs. The set-primary and unblock flows share one verify-code dialog field and one SMS result
 * stream, so only one of them is open at a time. The same-network check runs a 10-second
 * countdown, a 10-second timeout and 2-second retry polls, all held in one CompositeDisposable and
 * gated by authPolling, and stopAuthPolling ends them together. D-pad focus is placed by hand
 * after each render, because rows are rebuilt and hidden panels change.
 */
package com.zalnenia.client.tv.activity.devices;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.DetailPanelBinding;
import app.devices.UserListAdapter;
import ui.dialog.DeviceManagerAlertDialog;
import ui.dialog.SetPrimaryResultDialog;
import ui.dialog.VerifyCodeDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.BaseDataBindingActivity;
import com.zalnenia.client.tv.utils.NetworkMonitor;
import com.zalnenia.client.tv.utils.RouteNavigator;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.library.bean.user.UcUdAuthVO;
import com.zalnenia.library.bean.user.UserUdAggrVO;
import com.zalnenia.library.bean.user.UserUdInfoVO;
import com.zalnenia.library.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements the adapter's LogoutListener, so the logout action on each row comes back through
 * onLogout with that row's item.
 */
@Route(path = "/activity/device_manager")
public class DeviceManagerActivity extends BaseDataBindingActivity<DetailPanelBinding> implements UserListAdapter.LogoutListener {

    /**
     * Holds the countdown, timeout and retry timers of the same-network check; stopAuthPolling
     * clears it, and a cleared CompositeDisposable still accepts new timers when the check is
     * started again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Created in initViews; errorCallback checks it for null because a base-class error may arrive
     * before that.
     */
    private DeviceManagerViewModel viewModel;
    private UserListAdapter deviceAdapter;
    /**
     * A private copy of the last list from the server, so removeDeviceLocally can drop rows
     * without touching the response object; null until the first non-null response.
     */
    private List<UserUdInfoVO> deviceList;
    /**
     * The last non-null aggregate response; onFaqClick and onSetPrimaryClick read it, and both
     * handle it still being null.
     */
    private UserUdAggrVO aggrInfo;
    /**
     * Shared by the set-primary and unblock code flows; isVerifyDialogShowing guards against
     * opening a second one, and dismissVerifyDialog clears it once a result arrives.
     */
    private VerifyCodeDialog verifyDialog;
    private SetPrimaryResultDialog setPrimaryResultDialog;
    private SetPrimaryResultDialog unblockResultDialog;
    private DeviceManagerAlertDialog authDialog;

    /**
     * True only between startSameNetworkAuth and stopAuthPolling; every timer and poll callback
     * checks it, so late emissions after success, failure or timeout do nothing.
     */
    private boolean authPolling;
    /**
     * Attempt number sent with each pollUdAuthPool call: 1 for the first poll, then raised by one
     * before each 2-second retry.
     */
    private int authCount;
    /**
     * Wall-clock start of the check in milliseconds; handleAuthResult turns it into whole elapsed
     * seconds to decide whether a retry is still allowed.
     */
    private long authStartTime;
    /**
     * Seconds shown in the countdown dialog, set to 10 at start and lowered once per interval tick
     * down to 0.
     */
    private int authCountdown;
    /**
     * The last message from a retry result; onAuthTimeout shows it in the failure dialog, or the
     * default tips when it is still null.
     */
    private String authMsg;
    /**
     * Set by showSetPrimaryConfirm from the current device's name and read later by
     * showSetPrimaryResult, so the result dialog names the device that was confirmed.
     */
    private String deviceName;

    @Override
    protected DetailPanelBinding createBinding() {
        return DetailPanelBinding.inflate(getLayoutInflater());
    }

    @Override
    public void errorCallback(int code, String message) {
        // When the view model accepts the message as pending, the base error handling is skipped;
        // the logout, set-primary and unblock result handlers later read a message back through
        // takePendingToken and show it.
        if (viewModel != null && viewModel.setPendingToken(message)) {
            saveFeedback("errorCallback: 拦截业务流程业务错误,code=" + code + ",msg=" + message);
            return;
        }
        super.errorCallback(code, message);
    }

    @Override
    protected void initViews() {
        // Observers are attached before the adapter is built and before the first query, so the
        // loading state and the first list reach the screen through the same path as later
        // refreshes.
        saveFeedback("设备管理页初始化,scn=other");
        viewModel = new ViewModelProvider(this).get(DeviceManagerViewModel.class);
        observeViewModel();
        deviceAdapter = new UserListAdapter();
        deviceAdapter.setOnLogoutClickListener(this);
        binding.gridView.setAdapter(deviceAdapter);
        // The same query with the same argument is repeated by retry, by the result dialogs' exit
        // action, after a successful check, and when the last non-primary device is removed.
        viewModel.queryUdInfo("other");
    }

    @Override
    protected void initData() {
        // All sizes below are design pixel values passed through resolutionUtil, so the layout
        // scales with the screen; the casts assume the layout parameter types of each view's
        // parent.
        ViewGroup.MarginLayoutParams detailParams = (ViewGroup.MarginLayoutParams) binding.detailLayout.getLayoutParams();
        detailParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        detailParams.rightMargin = resolutionUtil.px2dp2pxWidth(90);
        detailParams.topMargin = resolutionUtil.px2dp2pxHeight(80);
        binding.detailLayout.setLayoutParams(detailParams);

        ViewGroup.LayoutParams coverParams = binding.coverImage.getLayoutParams();
        coverParams.width = resolutionUtil.px2dp2pxWidth(44);
        coverParams.height = resolutionUtil.px2dp2pxHeight(44);
        binding.coverImage.setLocalImg(this, R.drawable.detail_logo, coverParams.width, coverParams.height);

        binding.durationText.setTextSize(resolutionUtil.px2sp2px(45));
        binding.durationText.getPaint().setFakeBoldText(true);
        binding.summaryText.setTextSize(resolutionUtil.px2sp2px(30));

        ViewGroup.MarginLayoutParams infoParams = (ViewGroup.MarginLayoutParams) binding.infoLayout.getLayoutParams();
        infoParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        infoParams.bottomMargin = resolutionUtil.px2dp2pxHeight(60);
        binding.infoLayout.setLayoutParams(infoParams);
        binding.infoLayout.setPadding(0, resolutionUtil.px2dp2pxHeight(41), 0, 0);

        LinearLayout.LayoutParams sideParams = (LinearLayout.LayoutParams) binding.sideLayout.getLayoutParams();
        sideParams.topMargin = resolutionUtil.px2dp2pxHeight(24);
        binding.sideLayout.setLayoutParams(sideParams);

        LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) binding.bottomLayout.getLayoutParams();
        bottomParams.topMargin = resolutionUtil.px2dp2pxHeight(24);
        binding.bottomLayout.setLayoutParams(bottomParams);
        styleDivider(binding.divider);

        LinearLayout.LayoutParams footerParams = (LinearLayout.LayoutParams) binding.footerLayout.getLayoutParams();
        footerParams.topMargin = resolutionUtil.px2dp2pxHeight(30);
        binding.footerLayout.setLayoutParams(footerParams);
        styleButton(binding.directorText);
        styleButton(binding.genreText);
        styleButton(binding.castText);
        styleSmallText(binding.yearText);
        styleSmallText(binding.ratingText);

        ViewGroup.MarginLayoutParams ratingParams = (ViewGroup.MarginLayoutParams) binding.ratingLayout.getLayoutParams();
        ratingParams.leftMargin = resolutionUtil.px2dp2pxWidth(60);
        ratingParams.rightMargin = resolutionUtil.px2dp2pxWidth(90);
        binding.ratingLayout.setLayoutParams(ratingParams);

        FrameLayout.LayoutParams gridParams = (FrameLayout.LayoutParams) binding.gridView.getLayoutParams();
        gridParams.leftMargin = resolutionUtil.px2dp2pxWidth(20);
        gridParams.rightMargin = resolutionUtil.px2dp2pxWidth(20);
        gridParams.topMargin = resolutionUtil.px2dp2pxHeight(10);
        binding.gridView.setLayoutParams(gridParams);

        // One column makes the grid a vertical list, so D-pad up and down move between rows and
        // dispatchKeyEvent handles the edges.
        binding.gridView.setNumColumns(1);
        binding.gridView.setVerticalMargin(resolutionUtil.px2dp2pxHeight(30));
        binding.gridView.setVerticalFadingEdgeEnabled(true);
        binding.gridView.setFadingEdgeLength(resolutionUtil.px2dp2pxHeight(80));
        // The primary button is passed as the grid's forced down focus view; dispatchKeyEvent
        // handles the way back up from the buttons.
        binding.gridView.setForcedDownFocusView(binding.primaryButton);

        binding.subtitleText.setTextSize(resolutionUtil.px2sp2px(32));
        binding.tertiaryButton.setTitle("重试");
        binding.titleText.setTextSize(resolutionUtil.px2sp2px(32));

        ViewGroup.MarginLayoutParams headerParams = (ViewGroup.MarginLayoutParams) binding.headerLayout.getLayoutParams();
        headerParams.bottomMargin = resolutionUtil.px2dp2pxHeight(30);
        headerParams.topMargin = resolutionUtil.px2dp2pxHeight(40);
        binding.headerLayout.setLayoutParams(headerParams);

        binding.primaryButton.setTitle("同网认证");
        binding.secondaryButton.setTitle("设置本机为主设备");
        int buttonWidth = resolutionUtil.px2dp2pxWidth(400);
        binding.primaryButton.setButtonWidth(buttonWidth);
        binding.secondaryButton.setButtonWidth(buttonWidth);
        LinearLayout.LayoutParams secondaryParams = (LinearLayout.LayoutParams) binding.secondaryButton.getLayoutParams();
        secondaryParams.leftMargin = resolutionUtil.px2dp2pxWidth(40);
        binding.secondaryButton.setLayoutParams(secondaryParams);

        // directorText, genreText and castText are styled as buttons in styleButton and act as the
        // unblock link, the FAQ link and the contact link; directorText is shown only when
        // updateBlockTips allows unblocking.
        binding.tertiaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClick();
            }
        });
        binding.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSameNetworkClick();
            }
        });
        binding.directorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUnblockTemporarilyClick();
            }
        });
        binding.secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSetPrimaryClick();
            }
        });

        binding.genreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFaqClick();
            }
        });
        binding.castText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContactServiceClick();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends any running same-network check, clearing its timers and asking the view model to
        // cancel the poll; the timers are also bound to ON_DESTROY through AutoDispose.
        stopAuthPolling();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are intercepted; key-up and every other key go to the default
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                View focused = getCurrentFocus();
                // Up from either bottom button jumps to the last attached row of the list,
                // searched from the bottom; if no row can take focus, the default focus search
                // runs.
                if ((focused == binding.primaryButton || focused == binding.secondaryButton)
                        && requestFocusInList(true)) {
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Left is consumed while focus is inside the list, so focus cannot slide sideways
                // out of the single-column list.
                if (binding.gridView.hasFocus()) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onLogout(UserUdInfoVO item) {
        if (item == null) {
            return;
        }
        // Logout, contact, same-network and set-primary and unblock clicks each check the
        // connection first and show the same toast instead of starting a request.
        if (!NetworkMonitor.isNetworkConnected(this)) {
            saveFeedback("点击退出设备: 无网络,toast拦截");
            ToastUtil.showShortToast(getApplicationContext(), "网络走丢了");
            return;
        }
        saveFeedback("点击退出设备: udid=" + item.getUdid() + ",name=" + item.getUdName());
        showLogoutConfirm(item);
    }

    public void onFaqClick() {
        // The server's FAQ link is used when the aggregate data holds one; before the first
        // response, or when it is empty, the built-in page is opened instead.
        String url = aggrInfo == null ? null : aggrInfo.getPdQaUrl();
        if (TextUtils.isEmpty(url)) {
            url = "https://static.app.example/feres/commonquestions/commonquestions.html";
        }
        saveFeedback("点击常见问题,跳转WebView: " + url);
        RouteNavigator.INSTANCE.openWebUrl(url);
    }

    public void onRetryClick() {
        saveFeedback("点击重试,重新查询设备列表");
        viewModel.queryUdInfo("other");
    }

    public void onContactServiceClick() {
        if (!NetworkMonitor.isNetworkConnected(this)) {
            saveFeedback("点击联系客服: 无网络,toast拦截");
            ToastUtil.showShortToast(getApplicationContext(), "网络走丢了");
            return;
        }
        saveFeedback("点击联系客服,跳转反馈页");
        RouteNavigator.INSTANCE.openFeedback("联系客服", "微信扫码联系客服，回复更快哦");
    }

    public void onSameNetworkClick() {
        if (!NetworkMonitor.isNetworkConnected(this)) {
            saveFeedback("点击同网认证: 无网络,toast拦截");
            ToastUtil.showShortToast(getApplicationContext(), "网络走丢了");
            return;
        }
        // When this device is already the primary one there is nothing to check against, so the
        // view model only reports; otherwise the user is asked to confirm before polling starts.
        if (isLocalPrimary(deviceList)) {
            saveFeedback("点击同网认证: 本机为主设备,发起auth/report上报");
            viewModel.reportUdAuth();
            return;
        }
        showSameNetworkAuthDialog();
    }

    public void onSetPrimaryClick() {
        if (!NetworkMonitor.isNetworkConnected(this)) {
            saveFeedback("点击设置本机为主设备: 无网络,toast拦截");
            ToastUtil.showShortToast(getApplicationContext(), "网络走丢了");
            return;
        }
        // Only an explicit pdModify of false blocks the action; with no response yet (aggrInfo
        // null) the confirm dialog still opens. The button is dimmed, not hidden, for this case in
        // renderDeviceList, so this toast explains why nothing happens.
        if (aggrInfo != null && !aggrInfo.isPdModify()) {
            saveFeedback("点击设置本机为主设备: pdModify=false,toast拦截");
            ToastUtil.showShortToast(getApplicationContext(), "暂不可设置");
            return;
        }
        saveFeedback("点击设置本机为主设备: 弹出确认弹窗");
        showSetPrimaryConfirm();
    }

    public void onUnblockTemporarilyClick() {
        if (!NetworkMonitor.isNetworkConnected(this)) {
            saveFeedback("点击临时解除限制: 无网络,toast拦截");
            ToastUtil.showShortToast(getApplicationContext(), "网络走丢了");
            return;
        }
        startUnblockVerify();
    }

    private void observeViewModel() {
        viewModel.getCountLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer loadResult) {
                // Values other than 1 hide the loading indicator; only 2 and 6 also switch to the
                // failed state, and any other value just hides loading.
                if (loadResult == null) {
                    return;
                }
                if (loadResult == 1) {
                    showLoading();
                } else {
                    hideLoading();
                    if (loadResult == 2
                            || loadResult == 6) {
                        showLoadFailedState();
                    }
                }
            }
        });
        viewModel.getUdAggrData().observe(this, new Observer<UserUdAggrVO>() {
            @Override
            public void onChanged(UserUdAggrVO info) {
                // A null value from this stream is passed on as well; renderDeviceList shows the
                // failed state for it.
                renderDeviceList(info);
            }
        });
        viewModel.getLogoutData().observe(this, new Observer<DeviceManagerViewModel.LogoutResult>() {
            @Override
            public void onChanged(DeviceManagerViewModel.LogoutResult result) {
                onLogoutResult(result);
            }
        });
        viewModel.getPdModifyData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                onPdModifyResult(type);
            }
        });
        viewModel.getUnblockData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                onUnblockResult(type);
            }
        });
        viewModel.getAuthPoolData().observe(this, new Observer<DeviceManagerViewModel.AuthPoolResult>() {
            @Override
            public void onChanged(DeviceManagerViewModel.AuthPoolResult result) {
                handleAuthResult(result);
            }
        });
        viewModel.getSmsData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer result) {
                onVerifyCodeSent(result);
            }
        });
    }

    private void renderDeviceList(UserUdAggrVO info) {
        // The retry panel from an earlier failure is hidden first; showLoadFailedState shows it
        // again if this value is null.
        binding.actionLayout.setVisibility(View.GONE);
        if (info == null) {
            saveFeedback("设备列表返回null,展示错误态");
            showLoadFailedState();
            return;
        }
        aggrInfo = info;
        List<UserUdInfoVO> list = info.getList();
        // Copied so that local removals change only this activity's list; a null list becomes an
        // empty one so later loops need no null check.
        deviceList = list == null ? new ArrayList<UserUdInfoVO>() : new ArrayList<UserUdInfoVO>(list);
        // The two tip updates must run before updateRightPanelWidth, which reads the visibility
        // they set on the three tip containers.
        updatePdTip(info);
        updateBlockTips(info);
        updateRightPanelWidth();
        // The content panel with the action buttons is shown only with two or more devices;
        // INVISIBLE keeps its space in the layout when hidden.
        boolean multiDevice = list != null && list.size() > 1;
        binding.contentLayout.setVisibility(multiDevice ? View.VISIBLE : View.INVISIBLE);
        // Tested on the server list, not the copy; a null list counts as not primary, so the
        // set-primary button stays visible then.
        binding.secondaryButton.setVisibility(isLocalPrimary(list) ? View.GONE : View.VISIBLE);
        binding.secondaryButton.setAlpha(info.isPdModify() ? 1f : 0.3f);
        // An empty or null list shows the empty text instead of the grid; focusFirstItem then
        // falls back to a button.
        if (list == null || list.isEmpty()) {
            saveFeedback("设备列表为空,展示空态");
            binding.gridView.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.VISIBLE);
        } else {
            binding.gridView.setVisibility(View.VISIBLE);
            binding.titleText.setVisibility(View.GONE);
            deviceAdapter.setData(deviceList);
            saveFeedback("设备列表渲染完成: 设备数=" + list.size() + ",主设备本机=" + isLocalPrimary(list));
        }
        focusFirstItem();
    }

    private void focusFirstItem() {
        // Posted so it runs after the grid has laid out the rows just given to the adapter; before
        // that the layout manager has no children to focus.
        binding.gridView.post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // Order of focus: first row of a visible list, then the same-network button when
                // the content panel shows, else the FAQ link.
                if (binding.gridView.getVisibility() == View.VISIBLE
                        && requestFocusInList(false)) {
                    return;
                }
                if (binding.contentLayout.getVisibility() == View.VISIBLE) {
                    binding.primaryButton.requestFocus();
                } else {
                    binding.genreText.requestFocus();
                }
            }
        });
    }

    /**
     * Walks only the rows the layout manager has attached, from the top or, with fromBottom, from
     * the bottom; it returns the result of the first requestFocus it makes, or false with no
     * layout manager or no focusable row.
     */
    private boolean requestFocusInList(boolean fromBottom) {
        RecyclerView.LayoutManager lm = binding.gridView.getLayoutManager();
        if (lm == null) {
            return false;
        }
        int count = lm.getChildCount();
        for (int i = 0; i < count; i++) {
            // For count 5, fromBottom visits indexes 4, 3, 2, 1, 0; otherwise 0 to 4.
            View child = lm.getChildAt(fromBottom ? count - 1 - i : i);
            View focusTarget = findFocusTarget(child);
            if (focusTarget != null) {
                return focusTarget.requestFocus();
            }
        }
        return false;
    }

    /**
     * A focusable view with the ssv_short_content id wins anywhere in the row; only when none
     * exists is the first focusable visible view taken.
     */
    private View findFocusTarget(View root) {
        View target = findFocusableById(root);
        if (target != null) {
            return target;
        }
        return findFocusableChild(root);
    }

    private View findFocusableById(View root) {
        // Depth-first search; a hidden view ends the search of its whole subtree, so nothing
        // inside a GONE or INVISIBLE group is returned.
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == R.id.ssv_short_content && root.isFocusable()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View match = findFocusableById(group.getChildAt(i));
                if (match != null) {
                    return match;
                }
            }
        }
        return null;
    }

    private View findFocusableChild(View root) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The row itself counts when it is focusable, before any child is looked at.
        if (root.isFocusable()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = findFocusableChild(group.getChildAt(i));
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Only the first item flagged as primary decides: for [A primary not current, B current] the
     * result is false, and a list with no primary item, or null, also gives false.
     */
    private boolean isLocalPrimary(List<UserUdInfoVO> list) {
        if (list == null) {
            return false;
        }
        for (UserUdInfoVO item : list) {
            if (item.isPd()) {
                return item.isCurrent();
            }
        }
        return false;
    }

    /**
     * A tip appears only when the aggregate says this device is not primary: the server's list
     * text when modifying is allowed, else a built-in line naming the last modify time from
     * getPdMt; with neither, the bottom container is emptied and hidden.
     */
    private void updatePdTip(UserUdAggrVO info) {
        String tip = null;
        if (!info.isPd()) {
            if (info.isPdModify()) {
                tip = info.getListDesc();
            } else if (!TextUtils.isEmpty(info.getPdMt())) {
                tip = "账号于" + info.getPdMt() + "修改了主设备，30天后可再次修改";
            }
        }
        fillTipLines(binding.bottomLayout, tip);
        updateDividerVisibility();
    }

    /**
     * A server tip replaces the built-in text. Without one, a blocked device gets the same-network
     * instruction, numbered "1." only when unblocking is allowed so it pairs with the "2." line
     * put in sideLayout.
     */
    private void updateBlockTips(UserUdAggrVO info) {
        String tip = null;
        String commonTip = null;
        boolean showUnblock = false;
        if (!TextUtils.isEmpty(info.getTip())) {
            tip = info.getTip();
        } else if (info.isBlocked()) {
            String prefix = info.isUnblock() ? "1." : "";
            tip = prefix + "请将本机与主设备连接至同一网络（同一Wi-Fi或手机热点），完成认证后，即可恢复正常使用。";
            showUnblock = info.isUnblock();
            if (showUnblock) {
                commonTip = "2.你可以临时解除限制，接下来3天内正常使用，之后将继续播放受限。";
            }
        }
        fillTipLines(binding.extraLayout, tip);
        fillTipLines(binding.sideLayout, commonTip);
        // The unblock link and the text beside it follow showUnblock, so they also hide when a
        // server tip is present.
        binding.directorText.setVisibility(showUnblock ? View.VISIBLE : View.GONE);
        binding.yearText.setVisibility(showUnblock ? View.VISIBLE : View.GONE);
        updateDividerVisibility();
    }

    /**
     * The divider separates the block tips above from the primary tip below, so it shows only when
     * both sides have content.
     */
    private void updateDividerVisibility() {
        boolean hasTop = binding.extraLayout.getVisibility() == View.VISIBLE
                || binding.sideLayout.getVisibility() == View.VISIBLE;
        boolean hasBottom = binding.bottomLayout.getVisibility() == View.VISIBLE;
        binding.divider.setVisibility(hasTop && hasBottom ? View.VISIBLE : View.GONE);
    }

    /**
     * With any of the three tip containers visible the right panel starts at box_inset beside
     * them; with none it starts at the parent and takes the full width.
     */
    private void updateRightPanelWidth() {
        boolean leftOccupied = binding.extraLayout.getVisibility() == View.VISIBLE
                || binding.sideLayout.getVisibility() == View.VISIBLE
                || binding.bottomLayout.getVisibility() == View.VISIBLE;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.ratingLayout.getLayoutParams();
        // The layout is rebuilt only when the wanted state differs from the current one. For
        // example, with the left side empty and startToStart already PARENT_ID, it returns before touching the params
        // or logging.
        boolean currentFullWidth = params.startToStart == ConstraintLayout.LayoutParams.PARENT_ID;
        if (currentFullWidth == !leftOccupied) {
            return;
        }
        params.startToStart = leftOccupied ? R.id.box_inset : ConstraintLayout.LayoutParams.PARENT_ID;
        // startToEnd is cleared so only the startToStart constraint fixes the panel's left edge.
        params.startToEnd = ConstraintLayout.LayoutParams.UNSET;
        binding.ratingLayout.setLayoutParams(params);
        saveFeedback("右侧面板宽度切换: 左侧有文案=" + leftOccupied + ",占满宽度=" + (!leftOccupied));
    }

    private void fillTipLines(LinearLayout container, String tip) {
        // Old rows are removed first, so repeated renders replace the tips instead of stacking
        // them.
        container.removeAllViews();
        if (TextUtils.isEmpty(tip)) {
            container.setVisibility(View.GONE);
            return;
        }
        int dotSize = resolutionUtil.px2dp2pxWidth(10);
        int dotMargin = resolutionUtil.px2dp2pxWidth(20);
        int color = ContextCompat.getColor(this, R.color.item_tip);
        // Each non-blank line becomes a row with a dot and its trimmed text; for "a\n\n b " two
        // rows show "a" and "b", and if every line is blank the container ends up hidden.
        String[] lines = tip.split("\n");
        for (String line : lines) {
            String trimmed = line.trim();
            if (TextUtils.isEmpty(trimmed)) {
                continue;
            }
            LinearLayout lineLayout = new LinearLayout(this);
            lineLayout.setOrientation(LinearLayout.HORIZONTAL);

            View dot = new View(this);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(color);
            dot.setBackground(drawable);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dotSize, resolutionUtil.px2dp2pxHeight(10));
            dotParams.topMargin = resolutionUtil.px2dp2pxHeight(16);
            dotParams.rightMargin = dotMargin;
            lineLayout.addView(dot, dotParams);

            TextView textView = new TextView(this);
            textView.setText(trimmed);
            textView.setTextColor(color);
            textView.setTextSize(resolutionUtil.px2sp2px(24));
            textView.setLineSpacing(0, 1.4f);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            lineLayout.addView(textView, textParams);
            container.addView(lineLayout);
        }
        container.setVisibility(container.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void styleDivider(View divider) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) divider.getLayoutParams();
        params.height = resolutionUtil.px2dp2pxHeight(2);
        params.topMargin = resolutionUtil.px2dp2pxHeight(24);
        params.leftMargin = resolutionUtil.px2dp2pxWidth(20);
        params.rightMargin = resolutionUtil.px2dp2pxWidth(20);
        divider.setLayoutParams(params);
    }

    private void styleSmallText(TextView textView) {
        textView.setTextSize(resolutionUtil.px2sp2px(30));
        textView.setTextColor(ContextCompat.getColor(this, R.color.item_tip));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        params.leftMargin = resolutionUtil.px2dp2pxWidth(20);
        params.rightMargin = resolutionUtil.px2dp2pxWidth(20);
        textView.setLayoutParams(params);
    }

    private void styleButton(TextView button) {
        button.setTextSize(resolutionUtil.px2sp2px(30));
        button.setTextColor(ContextCompat.getColorStateList(this, R.color.item_episode));
        button.setBackgroundResource(R.drawable.detail_tag_selector);
        button.setFocusable(true);
        int paddingV = resolutionUtil.px2dp2pxHeight(10);
        button.setPadding(0, paddingV, 0, paddingV);
    }

    private void showLoadFailedState() {
        saveFeedback("设备管理页展示加载失败态,聚焦重试按钮");
        // Hides the list, the empty text and the content panel, shows the retry panel and
        // recalculates the right panel width before focusing the retry button.
        binding.gridView.setVisibility(View.GONE);
        binding.titleText.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.INVISIBLE);
        binding.actionLayout.setVisibility(View.VISIBLE);
        updateRightPanelWidth();
        binding.tertiaryButton.requestFocus();
    }

    private void showLogoutConfirm(final UserUdInfoVO item) {
        DeviceManagerAlertDialog.newInstance(
                "退出设备",
                "确定要退出「" + item.getUdName() + "」吗？",
                "取消",
                "退出",
                true,
                new DeviceManagerAlertDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        // The item captured from onLogout is used, so the logout targets that row
                        // even if the list changes while the dialog is open.
                        logoutDevice(item);
                    }

                    @Override
                    public void onCancel() {
                        saveFeedback("退出确认弹窗:取消");
                    }
                }).show(getFragmentManager(), "DeviceManagerAlertDialog");
    }

    private void logoutDevice(UserUdInfoVO item) {
        saveFeedback("确认退出设备,发起udLogout: udid=" + item.getUdid());
        showLoading();
        // The loading indicator stays up until onLogoutResult hides it.
        viewModel.logout(getToken2(), item.getUdid());
    }

    private void onLogoutResult(DeviceManagerViewModel.LogoutResult result) {
        if (result == null) {
            return;
        }
        hideLoading();
        // Result 1 is success, 0 is a business failure that shows the pending message when there
        // is one, and any other value gets the network message.
        if (result.getResult() == 1) {
            saveFeedback("退出设备成功,udid=" + result.getUdid());
            ToastUtil.showShortToast(getApplicationContext(), "退出成功");
            removeDeviceLocally(result.getUdid());
        } else {
            String tip;
            if (result.getResult() == 0) {
                tip = viewModel.takePendingToken();
                if (TextUtils.isEmpty(tip)) {
                    tip = "退出失败，请稍后重试";
                }
            } else {
                tip = "网络连接异常，请检查网络后重试";
            }
            saveFeedback("退出设备失败: result=" + result.getResult()
                    + ",udid=" + result.getUdid() + ",tip=" + tip);
            ToastUtil.showShortToast(getApplicationContext(), tip);
        }
    }

    private void removeDeviceLocally(String udid) {
        if (deviceList == null) {
            return;
        }
        boolean removed = false;
        Iterator<UserUdInfoVO> iterator = deviceList.iterator();
        while (iterator.hasNext()) {
            // Only the first row with this udid is removed; no match leaves the list and the
            // adapter unchanged.
            if (udid.equals(iterator.next().getUdid())) {
                iterator.remove();
                removed = true;
                break;
            }
        }
        if (!removed) {
            saveFeedback("本地移除未命中,udid=" + udid);
            return;
        }
        // No non-primary device is left, so the list is queried again
        boolean hasOtherDevice = false;
        for (UserUdInfoVO item : deviceList) {
            if (!item.isPd()) {
                hasOtherDevice = true;
                break;
            }
        }
        if (!hasOtherDevice) {
            saveFeedback("同住者设备已清空,重新查询列表");
            viewModel.queryUdInfo("other");
            return;
        }
        // The adapter gets the same list object again after the removal, so the removed row
        // disappears without a new query.
        deviceAdapter.setData(deviceList);
        saveFeedback("本地移除并刷新列表,剩余设备数=" + deviceList.size());
        // Posted for the same reason as focusFirstItem: the removed row may have held focus, and
        // the rows are only attached after the next layout.
        binding.gridView.post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (requestFocusInList(false)) {
                    return;
                }
                if (binding.contentLayout.getVisibility() == View.VISIBLE) {
                    binding.primaryButton.requestFocus();
                } else {
                    binding.genreText.requestFocus();
                }
            }
        });
    }

    private void showSetPrimaryConfirm() {
        // The dialog needs the current device's name; with no row marked current, the action ends
        // here with only a log line.
        final UserUdInfoVO current = findCurrentDevice();
        if (current == null) {
            saveFeedback("设置主设备确认: 未找到本机条目,中断");
            return;
        }
        // Stored in the field because the result dialog, opened later from onPdModifyResult, names
        // this device too.
        deviceName = current.getUdName();
        DeviceManagerAlertDialog.newInstance(
                "设置主设备",
                "确定设置本机 " + deviceName + " 为主设备吗？",
                "取消",
                "确认",
                true,
                new DeviceManagerAlertDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        startSetPrimaryVerify();
                    }

                    @Override
                    public void onCancel() {
                        saveFeedback("设置主设备确认弹窗:取消");
                    }
                }).show(getFragmentManager(), "DeviceManagerAlertDialog");
    }

    private UserUdInfoVO findCurrentDevice() {
        if (deviceList == null) {
            return null;
        }
        for (UserUdInfoVO item : deviceList) {
            if (item.isCurrent()) {
                return item;
            }
        }
        return null;
    }

    private void startSetPrimaryVerify() {
        // The code is sent to the login phone number, so with none stored the dialog is not opened
        // at all.
        final String phone = TokenPrefs.getInstance(getApplicationContext()).getPhone();
        if (TextUtils.isEmpty(phone)) {
            saveFeedback("设置主设备验证码: 登录手机号为空,toast拦截");
            ToastUtil.showShortToast(getApplicationContext(), "手机号为空，验证码发送失败");
            return;
        }
        if (isVerifyDialogShowing()) {
            saveFeedback("设置主设备验证码: 弹窗已展示,防抖忽略");
            return;
        }
        saveFeedback("设置主设备验证码: 展示验证码弹窗");
        verifyDialog = VerifyCodeDialog.newInstance(phone, new VerifyCodeDialog.VerifyCallback() {
            @Override
            public void onSubmit(String code) {
                saveFeedback("设置主设备验证码: 提交校验,验证码长度="
                        + (code == null ? 0 : code.length()));
                // The view model answers on the pd modify stream, which onPdModifyResult handles.
                viewModel.modifyPrimaryDevice(code);
            }

            @Override
            public void onResend() {
                saveFeedback("设置主设备验证码: 请求发送短信,type=8");
                // The set-primary flow passes 8 here and to its result dialog; the unblock flow
                // passes 9 in both places.
                viewModel.sendSms(phone, 8);
            }

            @Override
            public void onCancel() {
                saveFeedback("设置主设备验证码: 关闭弹窗,焦点回设置按钮");
                binding.secondaryButton.requestFocus();
            }
        });
        verifyDialog.show(getFragmentManager(), "SetPrimaryVerifyDialog");
    }

    private void startUnblockVerify() {
        final String phone = TokenPrefs.getInstance(getApplicationContext()).getPhone();
        if (TextUtils.isEmpty(phone)) {
            saveFeedback("解除限制验证码: 登录手机号为空,toast拦截");
            ToastUtil.showShortToast(getApplicationContext(), "手机号为空，验证码发送失败");
            return;
        }
        if (isVerifyDialogShowing()) {
            saveFeedback("解除限制验证码: 弹窗已展示,防抖忽略");
            return;
        }
        saveFeedback("解除限制验证码: 展示验证码弹窗");
        verifyDialog = VerifyCodeDialog.newInstance(phone, new VerifyCodeDialog.VerifyCallback() {
            @Override
            public void onSubmit(String code) {
                saveFeedback("解除限制验证码: 提交校验,验证码长度="
                        + (code == null ? 0 : code.length()));
                // The view model answers on the unblock stream, which onUnblockResult handles.
                viewModel.unblockUd(code);
            }

            @Override
            public void onResend() {
                saveFeedback("解除限制验证码: 请求发送短信,type=9");
                viewModel.sendSms(phone, 9);
            }

            @Override
            public void onCancel() {
                saveFeedback("解除限制验证码: 关闭弹窗,焦点回临时解除限制链接");
                binding.directorText.requestFocus();
            }
        });
        verifyDialog.show(getFragmentManager(), "SetPrimaryVerifyDialog");
    }

    private void onVerifyCodeSent(Integer result) {
        if (result == null) {
            return;
        }
        saveFeedback("验证码发送结果=" + result);
        // An SMS result that arrives after the dialog was closed is logged and ignored; only 1
        // counts as sent.
        if (isVerifyDialogShowing()) {
            verifyDialog.onSendFinished(result == 1);
        }
    }

    private void onPdModifyResult(Integer type) {
        if (type == null) {
            return;
        }
        // The verify dialog is closed before the result dialog opens, for every result value.
        dismissVerifyDialog();
        if (type == 1) {
            saveFeedback("pd/modify成功,弹结果弹窗type=1");
            showSetPrimaryResult(1, null);
        } else if (type == 0) {
            String msg = viewModel.takePendingToken();
            saveFeedback("pd/modify业务失败,弹结果弹窗type=0,msg=" + msg);
            showSetPrimaryResult(0, msg);
        } else {
            saveFeedback("pd/modify网络失败,弹结果弹窗type=-1");
            showSetPrimaryResult(-1, null);
        }
    }

    private void showSetPrimaryResult(int type, String message) {
        // A result dialog already on screen is kept and the new result is dropped, so repeated
        // results do not stack dialogs.
        if (isPrimaryResultShowing()) {
            saveFeedback("设置主设备结果弹窗: 已展示,防抖忽略");
            return;
        }
        saveFeedback("设置主设备结果弹窗: type=" + type + ",deviceName=" + deviceName);
        setPrimaryResultDialog = SetPrimaryResultDialog.newInstance(
                8,
                type,
                deviceName,
                message,
                "返回设备管理",
                new SetPrimaryResultDialog.ResultListener() {
                    @Override
                    public void onRetry() {
                        saveFeedback("设置主设备结果弹窗: 返回重试,焦点回设置按钮");
                        binding.secondaryButton.requestFocus();
                    }

                    @Override
                    public void onExit() {
                        saveFeedback("设置主设备结果弹窗: 返回设备管理,重查列表");
                        viewModel.queryUdInfo("other");
                    }
                });
        setPrimaryResultDialog.show(getFragmentManager(), "SetPrimaryResultDialog");
    }

    private void onUnblockResult(Integer type) {
        if (type == null) {
            return;
        }
        dismissVerifyDialog();
        if (type == 1) {
            // Success shows the message the view model returns for the unblock, while a business
            // failure shows the pending error message instead.
            String message = viewModel.takeUnblockMessage();
            saveFeedback("ud/unblock成功,弹结果弹窗type=1,msg=" + message);
            showUnblockResult(1, message);
        } else if (type == 0) {
            String msg = viewModel.takePendingToken();
            saveFeedback("ud/unblock业务失败,弹结果弹窗type=0,msg=" + msg);
            showUnblockResult(0, msg);
        } else {
            saveFeedback("ud/unblock网络失败,弹结果弹窗type=-1");
            showUnblockResult(-1, null);
        }
    }

    private void showUnblockResult(int type, String message) {
        if (isUnblockResultShowing()) {
            saveFeedback("解除限制结果弹窗: 已展示,防抖忽略");
            return;
        }
        saveFeedback("解除限制结果弹窗: type=" + type);
        unblockResultDialog = SetPrimaryResultDialog.newInstance(
                9,
                type,
                null,
                message,
                "返回设备管理",
                new SetPrimaryResultDialog.ResultListener() {
                    @Override
                    public void onRetry() {
                        saveFeedback("解除限制结果弹窗: 返回重试,焦点回临时解除限制链接");
                        binding.directorText.requestFocus();
                    }

                    @Override
                    public void onExit() {
                        saveFeedback("解除限制结果弹窗: 返回设备管理,重查列表");
                        viewModel.queryUdInfo("other");
                    }
                });
        unblockResultDialog.show(getFragmentManager(), "SetPrimaryResultDialog");
    }

    private void startSameNetworkAuth() {
        saveFeedback("同网认证: 开始认证轮询");
        // Every field of the check is reset here, so a restart from the failure dialog's retry
        // starts from attempt 1 and a full 10 seconds.
        authPolling = true;
        authCount = 1;
        authMsg = null;
        authCountdown = 10;
        authStartTime = System.currentTimeMillis();
        showAuthCountdownDialog();
        // Ten ticks, one per second, each lowering the countdown: 10 becomes 9 after the first
        // second and 0 after the tenth.
        disposables.add(Observable.interval(1, TimeUnit.SECONDS)
                .take(10)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<Long>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        onAuthCountdownTick(tick);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onAuthCountdownError(throwable);
                    }
                }));
        // Ends the check at 10 seconds if no result has ended it before, showing the last retry
        // message in the failure dialog.
        disposables.add(Observable.timer(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<Long>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        onAuthTimeout(tick);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onAuthTimeoutError(throwable);
                    }
                }));
        // The first poll is sent at once; later polls come only from the 2-second retry timer in
        // handleAuthResult.
        viewModel.pollUdAuthPool(authCount);
    }

    private void onAuthCountdownTick(Long tick) throws Exception {
        // Ticks after the check has stopped, or once the count reaches 0, leave the dialog text
        // unchanged.
        if (!authPolling || authCountdown <= 0) {
            return;
        }
        authCountdown--;
        if (authDialog != null) {
            authDialog.setMessage("认证中 " + authCountdown + "s");
        }
    }

    private void onAuthCountdownError(Throwable throwable) throws Exception {
        saveFeedback("同网认证倒计时异常: " + throwable.getMessage());
    }

    private void onAuthTimeout(Long tick) throws Exception {
        if (!authPolling) {
            return;
        }
        saveFeedback("同网认证10s超时,取消轮询并弹失败弹窗,msg=" + authMsg);
        stopAuthPolling();
        dismissAuthCountdown();
        showAuthFailedDialog(authMsg);
    }

    private void onAuthTimeoutError(Throwable throwable) throws Exception {
        saveFeedback("同网认证超时任务异常: " + throwable.getMessage());
    }

    private void handleAuthResult(DeviceManagerViewModel.AuthPoolResult poolResult) {
        // Results that arrive after the check has stopped, for example after the timeout, are
        // ignored.
        if (poolResult == null || !authPolling) {
            return;
        }
        // A failed request ends the check at once with the default tips, without waiting for the
        // timeout.
        if (!poolResult.getSuccess()) {
            saveFeedback("同网认证轮询网络异常,弹失败弹窗");
            stopAuthPolling();
            dismissAuthCountdown();
            showAuthFailedDialog(null);
            return;
        }
        UcUdAuthVO vo = poolResult.getVo();
        // A successful request without a body changes nothing; the timeout still ends the check.
        if (vo == null) {
            return;
        }
        // Whole seconds by integer division: a result at 9.9 s gives 9 and may retry, at 10.3 s
        // gives 10 and goes to the failure branch.
        long elapsed = (System.currentTimeMillis() - authStartTime) / 1000;
        if (vo.isRst()) {
            saveFeedback("同网认证成功,msg=" + vo.getMsg());
            stopAuthPolling();
            dismissAuthCountdown();
            showAuthSuccessDialog(vo.getMsg());
        } else if (vo.isRetry() && elapsed < 10) {
            authMsg = vo.getMsg();
            authCount++;
            saveFeedback("同网认证未完成,2s后重试,count=" + authCount + ",msg=" + authMsg);
            disposables.add(Observable.timer(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.<Long>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long tick) throws Exception {
                            retryAuthCheck(tick);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            onAuthRetryError(throwable);
                        }
                    }));
        } else {
            saveFeedback("同网认证失败(rst=false或retry已超时),msg=" + vo.getMsg());
            stopAuthPolling();
            dismissAuthCountdown();
            showAuthFailedDialog(vo.getMsg());
        }
    }

    private void retryAuthCheck(Long tick) throws Exception {
        // Checked again because the check may have ended during the 2-second wait.
        if (authPolling) {
            viewModel.pollUdAuthPool(authCount);
        }
    }

    private void onAuthRetryError(Throwable throwable) throws Exception {
        saveFeedback("同网认证重试任务异常: " + throwable.getMessage());
    }

    private void stopAuthPolling() {
        authPolling = false;
        // clear disposes the countdown, timeout and any pending retry timer while keeping the
        // container usable for the next start.
        disposables.clear();
        viewModel.cancelAuthPool();
    }

    private void showSameNetworkAuthDialog() {
        saveFeedback("同网认证: 弹出询问弹窗");
        DeviceManagerAlertDialog dialog = DeviceManagerAlertDialog.newInstance(
                "同网认证",
                "1.请确认主设备已打开APP；\n2.本机与主设备处于同一网络环境（同一Wi-Fi或手机热点）。",
                "取消",
                "开始认证",
                true,
                new DeviceManagerAlertDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        startSameNetworkAuth();
                    }

                    @Override
                    public void onCancel() {
                        saveFeedback("同网认证询问弹窗:取消");
                    }
                });
        // The confirm option, which starts the check, is marked as preferred in the dialog.
        dialog.setPreferConfirm(true);
        dialog.show(getFragmentManager(), "DeviceManagerAlertDialog");
    }

    private void showAuthCountdownDialog() {
        String message = "认证中 10s";
        // An open countdown dialog is reused with its text reset to 10 seconds; otherwise a new
        // one without buttons or callback is shown, so it only closes through
        // dismissAuthCountdown.
        if (isAuthDialogShowing()) {
            authDialog.setMessage(message);
        } else {
            authDialog = DeviceManagerAlertDialog.newInstance("", message, null, null, false, null);
            authDialog.show(getFragmentManager(), "DeviceManagerAlertDialog");
        }
    }

    private void dismissAuthCountdown() {
        if (isAuthDialogShowing()) {
            authDialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so late ticks find null and
        // update nothing.
        authDialog = null;
    }

    private void showAuthSuccessDialog(String msg) {
        saveFeedback("同网认证成功弹窗: msg=" + msg);
        DeviceManagerAlertDialog.newInstance(
                "同网认证成功",
                TextUtils.isEmpty(msg) ? "同网认证成功" : msg,
                null,
                "确认",
                true,
                new DeviceManagerAlertDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        saveFeedback("同网认证成功弹窗: 确认,重查列表");
                        // A confirmed success reloads the list, which redraws the block tips and
                        // the buttons for the new state.
                        viewModel.queryUdInfo("other");
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show(getFragmentManager(), "DeviceManagerAlertDialog");
    }

    private void showAuthFailedDialog(String msg) {
        saveFeedback("同网认证失败弹窗: msg=" + msg);
        // An empty message, including null after a network failure or a timeout without a retry
        // message, gets the built-in three-step tips.
        String tip = TextUtils.isEmpty(msg)
                ? "1.请确认主设备已打开APP；\n2.本机与主设备处于同一网络环境（同一Wi-Fi或手机热点）；\n3.仍未通过？可在主设备的【设备管理】中点击【同网认证】来加速验证。"
                : msg;
        DeviceManagerAlertDialog.newInstance(
                "同网认证失败",
                tip,
                "关闭",
                "重试",
                true,
                new DeviceManagerAlertDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        saveFeedback("同网认证失败弹窗: 重试,重新开始认证");
                        // Retry runs the whole check again, with its counters reset in
                        // startSameNetworkAuth.
                        startSameNetworkAuth();
                    }

                    @Override
                    public void onCancel() {
                        saveFeedback("同网认证失败弹窗: 关闭");
                    }
                }).show(getFragmentManager(), "DeviceManagerAlertDialog");
    }

    private boolean isAuthDialogShowing() {
        // A dialog object counts as showing only while its Dialog exists and is on screen; a
        // created but not yet shown or already dismissed one does not.
        return authDialog != null && authDialog.getDialog() != null
                && authDialog.getDialog().isShowing();
    }

    private void dismissVerifyDialog() {
        if (isVerifyDialogShowing()) {
            verifyDialog.dismiss();
        }
        verifyDialog = null;
    }

    private boolean isVerifyDialogShowing() {
        return verifyDialog != null && verifyDialog.getDialog() != null
                && verifyDialog.getDialog().isShowing();
    }

    private boolean isPrimaryResultShowing() {
        return setPrimaryResultDialog != null && setPrimaryResultDialog.getDialog() != null
                && setPrimaryResultDialog.getDialog().isShowing();
    }

    private boolean isUnblockResultShowing() {
        return unblockResultDialog != null && unblockResultDialog.getDialog() != null
                && unblockResultDialog.getDialog().isShowing();
    }
}
