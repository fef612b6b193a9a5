/*
 * Shows a TV screen where the user picks one device from a grid and makes it the primary device,
 * or skips. initViews reads the launch extras, attaches LiveData observers and asks the ViewModel
 * for the list, and each later UI change is driven by those observers. The adapter holds the
 * selected udid. On confirm, a device whose isPd is true goes straight to confirmPrimary, while
 * any other device opens a verify-code dialog whose submit and resend call modifyPrimary and
 * sendVerifyCode. The skip button, the result dialog's exit and the back key all end in exitFlow;
 * isConfirming and the dialog-showing checks block repeated requests.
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
import androidx.lifecycle.ViewModelProvider;

import viewmodel.SetPrimaryDeviceViewModel;

import app.binding.NetErrorListBinding;
import app.devices.DeviceSelectAdapter;

import ui.dialog.SetPrimaryResultDialog;
import ui.dialog.VerifyCodeDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.BaseDataBindingActivity;
import com.zalnenia.client.tv.utils.NetworkMonitor;
import com.zalnenia.client.tv.utils.RouteNavigator;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.library.bean.user.UserUdAggrVO;
import com.zalnenia.library.bean.user.UserUdInfoVO;
import com.zalnenia.library.utils.ToastUtil;

import java.util.List;

/**
 * 设置主设备页:展示设备列表,选中设备后设为主设备
 * (pd=true 的设备直接 pd/confirm,其它设备经验证码校验后 pd/modify)。
 */
@Route(path = "/activity/set_primary_device")
public class SetPrimaryDeviceActivity extends BaseDataBindingActivity<NetErrorListBinding>
        implements DeviceSelectAdapter.ItemClickListener {

    /**
     * Tag passed to queryDeviceList on both the first load and each retry, so both requests are
     * made the same way.
     */
    private static final String PATH_TAG = "pd_confirm";

    private SetPrimaryDeviceViewModel viewModel;
    /**
     * Owns the current selection as a udid; getSelectedDevice maps it back to an item in
     * deviceList.
     */
    private DeviceSelectAdapter adapter;
    /** 当前展示的设备列表 */
    private List<UserUdInfoVO> deviceList;

    /** Splash 冷启动携带的跳转参数,退出流程时透传 */
    private String deepLinkUri;
    /** 是否从 Splash 冷启动链路进入:true 时退出本页需经 RouteNavigator 跳转 */
    private boolean isFromSplash;

    /** 为 true 表示 pd/confirm 请求进行中,用于防连点 */
    private boolean isConfirming = false;

    /** 验证码弹窗(pd/modify 校验验证码) */
    private VerifyCodeDialog verifyDialog;
    /** 操作结果弹窗(pd/confirm 与 pd/modify 共用) */
    private SetPrimaryResultDialog resultDialog;

    @Override
    protected NetErrorListBinding createBinding() {
        return NetErrorListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViews() {
        // Missing extras give false and null, so a plain launch finishes back to the caller and a
        // null deepLinkUri is passed on unchanged.
        isFromSplash = getIntent().getBooleanExtra("isFromSplash", false);
        deepLinkUri = getIntent().getStringExtra("deepLinkUri");
        saveFeedback("设置主设备页初始化: isFromSplash=" + isFromSplash + ",deepLinkUri=" + deepLinkUri);

        // The ViewModel is scoped to this activity, and the observers are attached before the
        // first query below is issued.
        viewModel = new ViewModelProvider(this).get(SetPrimaryDeviceViewModel.class);
        observeViewModel();

        // The activity is the click listener, so grid clicks arrive in onItemClick, which
        // validates the item before changing the selection.
        adapter = new DeviceSelectAdapter(this);
        adapter.setOnItemClickListener(this);
        binding.deviceGrid.setAdapter(adapter);

        // Results come back asynchronously through getLoadState and getDeviceListData, not as a
        // return value.
        viewModel.queryDeviceList(PATH_TAG);
    }

    @Override
    protected void initData() {
        // 标题区
        ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams) binding.headerLayout.getLayoutParams();
        // Every size here is a design pixel value that resolutionUtil scales to the current screen
        // width or height.
        titleParams.leftMargin = resolutionUtil.px2dp2pxWidth(90f);
        titleParams.rightMargin = resolutionUtil.px2dp2pxWidth(90f);
        titleParams.topMargin = resolutionUtil.px2dp2pxHeight(80f);

        ViewGroup.LayoutParams logoParams = binding.logoImage.getLayoutParams();
        logoParams.width = resolutionUtil.px2dp2pxWidth(44f);
        logoParams.height = resolutionUtil.px2dp2pxHeight(44f);
        // The logo is decoded at the scaled size just computed, not at the drawable's own size.
        binding.logoImage.setLocalImg(this, R.drawable.logo, logoParams.width, logoParams.height);

        binding.titleText.setTextSize(resolutionUtil.px2sp2px(45f));
        binding.titleText.getPaint().setFakeBoldText(true);
        binding.subtitleText.setTextSize(resolutionUtil.px2sp2px(38f));

        // 功能说明容器顶部间距
        ViewGroup.MarginLayoutParams pdDescParams = (ViewGroup.MarginLayoutParams) binding.descContainer.getLayoutParams();
        pdDescParams.topMargin = resolutionUtil.px2dp2pxHeight(40f);
        binding.descContainer.setLayoutParams(pdDescParams);

        ViewGroup.MarginLayoutParams mainParams = (ViewGroup.MarginLayoutParams) binding.leftPanel.getLayoutParams();
        mainParams.leftMargin = resolutionUtil.px2dp2pxWidth(90f);
        mainParams.bottomMargin = resolutionUtil.px2dp2pxHeight(60f);
        binding.leftPanel.setLayoutParams(mainParams);

        ViewGroup.MarginLayoutParams contentParams = (ViewGroup.MarginLayoutParams) binding.rightPanel.getLayoutParams();
        contentParams.leftMargin = resolutionUtil.px2dp2pxWidth(60f);
        contentParams.rightMargin = resolutionUtil.px2dp2pxWidth(90f);
        contentParams.bottomMargin = resolutionUtil.px2dp2pxHeight(60f);
        binding.rightPanel.setLayoutParams(contentParams);

        // 设备列表
        FrameLayout.LayoutParams listParams = (FrameLayout.LayoutParams) binding.deviceGrid.getLayoutParams();
        listParams.leftMargin = resolutionUtil.px2dp2pxWidth(20f);
        listParams.rightMargin = resolutionUtil.px2dp2pxWidth(20f);
        listParams.topMargin = resolutionUtil.px2dp2pxHeight(10f);
        binding.deviceGrid.setVerticalMargin(resolutionUtil.px2dp2pxHeight(30f));
        // 列表内按下键时焦点落到"设为主设备"按钮
        binding.deviceGrid.setForcedDownFocusView(binding.setPrimaryButton);

        // 底部按钮区
        ConstraintLayout.LayoutParams btnBarParams = (ConstraintLayout.LayoutParams) binding.buttonBar.getLayoutParams();
        btnBarParams.bottomMargin = resolutionUtil.px2dp2pxHeight(80f);

        binding.setPrimaryButton.setTitle("设为主设备");
        binding.skipButton.setTitle("暂不设置");
        LinearLayout.LayoutParams skipBtnParams = (LinearLayout.LayoutParams) binding.skipButton.getLayoutParams();
        skipBtnParams.leftMargin = resolutionUtil.px2dp2pxWidth(40f);
        binding.retryButton.setTitle("重试");

        // Both footer buttons share one scaled width so they line up; the retry button keeps its
        // own size.
        int buttonWidth = resolutionUtil.px2dp2pxWidth(400f);
        binding.setPrimaryButton.setButtonWidth(buttonWidth);
        binding.skipButton.setButtonWidth(buttonWidth);

        // Each button delegates to a method below, so the click rules stay out of layout setup.
        binding.setPrimaryButton.setOnClickListener(v -> onSetPrimaryClick());
        binding.skipButton.setOnClickListener(v -> onSkipClick());
        binding.retryButton.setOnClickListener(v -> onRetryClick());
    }

    private void observeViewModel() {
        // State 1 shows the loader and any other non-null value hides it; only 2 and 6 also switch
        // to the page error view, so a state of 3, for example, just hides the loader and leaves
        // the content as it is.
        viewModel.getLoadState().observe(this, state -> {
            if (state == null) return;
            if (state == 1) {
                showLoading();
            } else {
                hideLoading();
                if (state == 2 || state == 6) {
                    // 列表加载失败,展示页面级错误态
                    showLoadFailedState();
                }
            }
        });
        // Each emitted list, including a null one, replaces what is on screen.
        viewModel.getDeviceListData().observe(this, this::onDeviceListLoaded);
        // pd/confirm 确认主设备结果
        viewModel.getConfirmResult().observe(this, this::onConfirmResult);
        // pd/modify 校验验证码结果
        viewModel.getModifyResult().observe(this, this::onModifyResult);
        // 主设备验证码发送结果
        viewModel.getSendCodeResult().observe(this, this::onBindVerifyResult);
    }

    /**
     * Picks one of three outcomes: a null result shows the error view, an empty list shows the
     * empty view with focus on skip, and otherwise the grid is filled and a default selection is
     * made.
     */
    private void onDeviceListLoaded(UserUdAggrVO loadVO) {
        // 隐藏错误态
        binding.errorView.setVisibility(View.GONE);
        if (loadVO == null) {
            saveFeedback("设备列表返回null,展示错误态");
            showLoadFailedState();
            return;
        }
        // The description is rendered before the empty check, so it still shows when there are no
        // devices.
        renderPdDesc(loadVO.getPdDesc());
        // Replaces the list that onItemClick and getSelectedDevice index into, so a reload
        // invalidates any older positions.
        deviceList = loadVO.getList();
        if (deviceList == null || deviceList.isEmpty()) {
            saveFeedback("设备列表为空,展示空态(暂无可设置的设备)");
            binding.deviceGrid.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.buttonBar.setVisibility(View.VISIBLE);
            // 焦点默认落在底部"暂不设置"按钮
            binding.skipButton.requestFocus();
            return;
        }
        binding.deviceGrid.setVisibility(View.VISIBLE);
        binding.emptyView.setVisibility(View.GONE);
        binding.buttonBar.setVisibility(View.VISIBLE);
        adapter.setData(deviceList);
        // 默认选中:优先 pd=true,其次 current
        int defaultIndex = findPrimaryIndex(deviceList);
        saveFeedback("设备列表渲染完成: 设备数=" + deviceList.size() + ",默认选中index=" + defaultIndex);
        // For example, a list [A current, B pd] gives index 1, so B is selected and focused
        // instead of the current device A.
        if (defaultIndex >= 0) {
            // Selection is set both on the adapter by udid and on the grid by position; the udid
            // is what confirmation later reads.
            adapter.setSelectedUdid(deviceList.get(defaultIndex).getUdid());
            binding.deviceGrid.setSelectedPosition(defaultIndex);
            scrollToSelected(defaultIndex);
        } else {
            // 无默认选中项,焦点落在底部"暂不设置"按钮
            binding.skipButton.requestFocus();
        }
    }

    /**
     * Posted so it runs after the grid has laid out the new data; if the row view does not exist
     * yet or there is no layout manager, the grid itself takes focus.
     */
    private void scrollToSelected(int position) {
        binding.deviceGrid.post(() -> {
            View targetView = binding.deviceGrid.getLayoutManager() == null
                    ? null
                    : binding.deviceGrid.getLayoutManager().findViewByPosition(position);
            if (targetView != null) {
                targetView.requestFocus();
            } else {
                binding.deviceGrid.requestFocus();
            }
        });
    }

    /**
     * Returns the first device with isPd true at once; failing that, the first with isCurrent;
     * otherwise -1. For [A current, B pd, C pd] it returns 1, for [A, B current, C current] it
     * returns 1, and for an empty or null list -1.
     */
    private int findPrimaryIndex(List<UserUdInfoVO> list) {
        if (list == null) return -1;
        int currentIndex = -1;
        for (int i = 0; i < list.size(); i++) {
            UserUdInfoVO item = list.get(i);
            if (item.isPd()) {
                return i;
            }
            if (currentIndex < 0 && item.isCurrent()) {
                currentIndex = i;
            }
        }
        return currentIndex;
    }

    /**
     * 展示页面级加载失败态,并聚焦重试按钮。
     */
    private void showLoadFailedState() {
        saveFeedback("设置主设备页展示加载失败态,聚焦重试按钮");
        // The button bar is made INVISIBLE rather than GONE, so it keeps its space while the error
        // view is shown.
        binding.deviceGrid.setVisibility(View.GONE);
        binding.emptyView.setVisibility(View.GONE);
        binding.buttonBar.setVisibility(View.INVISIBLE);
        binding.errorView.setVisibility(View.VISIBLE);
        binding.retryButton.requestFocus();
    }

    /**
     * 按换行符渲染功能说明,每行左侧小圆点 + 正文。
     */
    private void renderPdDesc(String pdDesc) {
        // Clearing first keeps rows from piling up when a retry renders the description again.
        binding.descContainer.removeAllViews();
        if (TextUtils.isEmpty(pdDesc)) {
            binding.descContainer.setVisibility(View.GONE);
            return;
        }
        int greenColor = ContextCompat.getColor(this, R.color.color_699D6AD);
        // Each line is trimmed and blank lines are skipped, so "a\n\n  b" gives two rows, "a" and
        // "b", and a trailing "\r" is removed as well.
        String[] lines = pdDesc.split("\n");
        for (String line : lines) {
            String content = line.trim();
            if (TextUtils.isEmpty(content)) continue;
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            View dot = new View(this);
            GradientDrawable dotDrawable = new GradientDrawable();
            dotDrawable.setShape(GradientDrawable.OVAL);
            dotDrawable.setColor(greenColor);
            dot.setBackground(dotDrawable);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
                    resolutionUtil.px2dp2pxWidth(10f), resolutionUtil.px2dp2pxHeight(10f));
            dotParams.topMargin = resolutionUtil.px2dp2pxHeight(16f);
            dotParams.rightMargin = resolutionUtil.px2dp2pxWidth(20f);
            row.addView(dot, dotParams);
            TextView text = new TextView(this);
            text.setText(content);
            text.setTextColor(greenColor);
            text.setTextSize(resolutionUtil.px2sp2px(30f));
            text.setLineSpacing(0f, 1.4f);
            // Zero width with weight 1 gives the text all the space left of the row after the dot,
            // so long lines wrap beside it.
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            binding.descContainer.addView(row);
        }
        // A description made only of blank lines produces no rows and so hides the container, even
        // though the string was not empty.
        binding.descContainer.setVisibility(binding.descContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 展示操作结果弹窗。
     */
    private void showResultDialog(int type, String deviceName, String msg) {
        // Only one result dialog is shown at a time; a second call while one is up is dropped
        // along with its message.
        if (isResultDialogShowing()) {
            saveFeedback("showResultDialog: 结果弹窗已展示,防抖忽略");
            return;
        }
        saveFeedback("showResultDialog: type=" + type + ",deviceName=" + deviceName);
        // The type is 1, 0 or -1 as chosen in onConfirmResult and onModifyResult; msg is non-null
        // only for a business failure from confirm.
        resultDialog = SetPrimaryResultDialog.newDefault(type, deviceName, msg, new SetPrimaryResultDialog.ResultListener() {
            @Override
            public void onRetry() {
                // 留在当前设备页
                saveFeedback("结果弹窗返回重试,留在设备页");
                // Retry keeps the current selection and just returns focus to the confirm button
                // so the user can try again.
                binding.setPrimaryButton.requestFocus();
            }

            @Override
            public void onExit() {
                // "确定"触发:结束本页流程
                saveFeedback("结果弹窗确定,结束流程");
                exitFlow();
            }
        });
        resultDialog.show(getFragmentManager(), "SetPrimaryResultDialog");
    }

    // ==================== 按钮交互 ====================

    /**
     * 点击"设为主设备":未选中设备时提示,否则进入确认流程。
     */
    private void onSetPrimaryClick() {
        // 未选中设备,拦截并提示
        if (TextUtils.isEmpty(adapter.getSelectedUdid())) {
            saveFeedback("点击设为主设备: 未选中设备,toast提示");
            ToastUtil.showShortToast(getApplicationContext(), "请先选择要设置为主设备的设备");
            return;
        }
        saveFeedback("点击设为主设备: 选中udid=" + adapter.getSelectedUdid());
        // The selected udid is checked again against deviceList in confirmSetPrimary, which may
        // still stop if it is not found there.
        confirmSetPrimary();
    }

    /**
     * 重试:重新查询设备列表。
     */
    private void onRetryClick() {
        saveFeedback("点击重试,重新查询设备列表");
        // The load-state observer shows the loader, and onDeviceListLoaded hides the error view
        // when data arrives.
        viewModel.queryDeviceList(PATH_TAG);
    }

    private void onSkipClick() {
        saveFeedback("点击暂不设置,退出流程");
        exitFlow();
    }

    /**
     * 确认设为主设备:选中设备 pd=true 时直接 pd/confirm,否则弹验证码弹窗走 pd/modify。
     */
    private void confirmSetPrimary() {
        UserUdInfoVO target = getSelectedDevice();
        // Null when nothing matching the selected udid is in the current list, for example after a
        // reload that dropped it.
        if (target == null) {
            saveFeedback("confirmSetPrimary: 未找到选中设备,中断");
            return;
        }
        // Blocks a second request while a confirm is in flight or while either dialog is open, so
        // repeated clicks send nothing.
        if (isConfirming || isVerifyDialogShowing() || isResultDialogShowing()) {
            saveFeedback("confirmSetPrimary: 请求进行中或弹窗展示中,防抖忽略");
            return;
        }
        // Checked before the branch, so offline neither a confirm is sent nor the verify dialog
        // opened.
        if (!NetworkMonitor.isNetworkConnected(this)) {
            saveFeedback("confirmSetPrimary: 无网络,toast拦截");
            ToastUtil.showShortToast(getApplicationContext(), "网络走丢了");
            return;
        }
        saveFeedback("confirmSetPrimary: 选中udid=" + target.getUdid() + ",pd=" + target.isPd());
        if (target.isPd()) {
            // Set before the request and cleared only when onConfirmResult receives a non-null
            // result.
            isConfirming = true;
            showLoading();
            viewModel.confirmPrimary();
        } else {
            showVerifyDialog();
        }
    }

    /**
     * 展示验证码弹窗;登录手机号为空时拦截。
     */
    private void showVerifyDialog() {
        // The verify dialog needs the stored phone number; an empty one stops the flow with a
        // toast and no dialog.
        String phone = TokenPrefs.getInstance(getApplicationContext()).getPhone();
        if (TextUtils.isEmpty(phone)) {
            saveFeedback("showVerifyDialog: 登录手机号为空,toast拦截");
            ToastUtil.showShortToast(getApplicationContext(), "手机号为空，验证码发送失败");
            return;
        }
        if (isVerifyDialogShowing()) {
            saveFeedback("showVerifyDialog: 验证码弹窗已展示,防抖忽略");
            return;
        }
        saveFeedback("showVerifyDialog: 展示验证码弹窗");
        // Submit sends the code to modifyPrimary with the outcome returned through onModifyResult;
        // resend calls sendVerifyCode, whose outcome arrives in onBindVerifyResult.
        verifyDialog = VerifyCodeDialog.newInstance(phone, new VerifyCodeDialog.VerifyCallback() {
            @Override
            public void onSubmit(String code) {
                saveFeedback("验证码弹窗提交校验,验证码长度=" + (code == null ? 0 : code.length()));
                viewModel.modifyPrimary(code);
            }

            @Override
            public void onResend() {
                // 请求发送短信验证码
                saveFeedback("验证码弹窗请求发送短信,type=8");
                viewModel.sendVerifyCode(phone);
            }

            @Override
            public void onCancel() {
                saveFeedback("验证码弹窗关闭,留在设备页");
                binding.setPrimaryButton.requestFocus();
            }
        });
        verifyDialog.show(getFragmentManager(), "SetPrimaryVerifyDialog");
    }

    /**
     * Result 1 is success, 0 is a business failure that carries the server message, and any other
     * value is treated as a network failure. The device name is read from the selection at the
     * moment the result arrives.
     */
    private void onConfirmResult(Integer result) {
        if (result == null) return;
        isConfirming = false;
        hideLoading();
        String deviceName = getSelectedDeviceName();
        if (result == 1) {
            saveFeedback("pd/confirm成功,弹结果弹窗type=1");
            showResultDialog(1, deviceName, null);
        } else if (result == 0) {
            // 业务失败:透传服务端 msg 至结果弹窗
            String errMsg = viewModel.getErrorMsg();
            saveFeedback("pd/confirm业务失败,弹结果弹窗type=0,msg=" + errMsg);
            showResultDialog(0, deviceName, errMsg);
        } else {
            // 网络失败
            saveFeedback("pd/confirm网络失败,弹结果弹窗type=-1");
            showResultDialog(-1, deviceName, null);
        }
    }

    /**
     * Unlike confirm, this path never shows the loader or sets isConfirming; failures stay inside
     * the verify dialog so the user can enter the code again.
     */
    private void onModifyResult(Integer result) {
        if (result == null) return;
        if (result == 1) {
            // 成功:关闭验证码弹窗,结果弹窗 type=1
            saveFeedback("pd/modify成功,关闭验证码弹窗并弹结果弹窗type=1");
            // The verify dialog is closed before the result dialog opens, so the back key and
            // confirmSetPrimary then see only the result dialog.
            dismissVerifyDialog();
            showResultDialog(1, getSelectedDeviceName(), null);
        } else if (result == 0) {
            // 业务失败:弹窗内红字提示 msg,留在弹窗等待重输
            String errMsg = viewModel.getErrorMsg();
            saveFeedback("pd/modify业务失败,弹窗内红字提示,msg=" + errMsg);
            if (isVerifyDialogShowing()) {
                // An empty server message falls back to a fixed wrong-code text; if the dialog is
                // already closed, nothing is shown.
                verifyDialog.onVerifyFailed(TextUtils.isEmpty(errMsg) ? "验证码错误" : errMsg, true);
            }
        } else {
            // 网络失败:弹窗内提示网络异常,留在弹窗
            saveFeedback("pd/modify网络失败,弹窗内提示");
            if (isVerifyDialogShowing()) {
                verifyDialog.onVerifyFailed("网络连接异常，请检查网络后重试", false);
            }
        }
    }

    /**
     * 验证码发送结果(1=成功),通知验证码弹窗。
     */
    private void onBindVerifyResult(Integer result) {
        // Only 1 counts as sent, and any other value reports failure; the result is dropped if the
        // dialog is no longer showing.
        if (result == null) return;
        saveFeedback("绑定主设备验证码发送结果=" + result);
        if (isVerifyDialogShowing()) {
            verifyDialog.onSendFinished(result == 1);
        }
    }

    private void dismissVerifyDialog() {
        if (isVerifyDialogShowing()) {
            // The reference is cleared even when the dialog was not showing, so later checks treat
            // it as gone.
            verifyDialog.dismiss();
        }
        verifyDialog = null;
    }

    private boolean isVerifyDialogShowing() {
        // A dialog fragment that has no Dialog yet counts as not showing, the same as a null
        // reference.
        return verifyDialog != null && verifyDialog.getDialog() != null && verifyDialog.getDialog().isShowing();
    }

    private boolean isResultDialogShowing() {
        return resultDialog != null && resultDialog.getDialog() != null && resultDialog.getDialog().isShowing();
    }

    // ==================== 流程出口 ====================

    /**
     * 结束本页流程,按启动入口处理出口:
     * - Splash 冷启动链路进入:经 RouteNavigator 跳转首页并透传 deepLinkUri,再 finish 本页
     * - 其它入口:直接 finish 回来源页
     */
    private void exitFlow() {
        // Reached from the skip button, the result dialog's exit and the back key when no dialog
        // is open.
        saveFeedback("exitFlow: 退出设置主设备流程,isFromSplash=" + isFromSplash
                + (isFromSplash ? "(接力跳HOME兜底)" : "(finish回来源页)"));
        if (isFromSplash) {
            // Only a launch from splash goes home first, passing deepLinkUri on; both paths then
            // finish this page.
            RouteNavigator.INSTANCE.openHome(deepLinkUri, true);
        }
        finish();
    }

    @Override
    public void onItemClick(int position) {
        // Ignores positions outside the current list, which can happen if a click arrives from an
        // older list.
        if (deviceList == null || position < 0 || position >= deviceList.size()) return;
        UserUdInfoVO item = deviceList.get(position);
        // Devices the adapter marks as not selectable get a toast, and the existing selection is
        // left unchanged.
        if (!DeviceSelectAdapter.isSelectable(item)) {
            saveFeedback("点击不可选设备,toast拦截: position=" + position);
            ToastUtil.showShortToast(getApplicationContext(), "仅支持选择本机或推荐设备");
            return;
        }
        saveFeedback("选中设备: position=" + position + ",udid=" + item.getUdid());
        // Only the udid is stored; confirmSetPrimary resolves it back to the item when the user
        // confirms.
        adapter.setSelectedUdid(item.getUdid());
    }

    /**
     * Linear search by udid; returns null when the adapter is not built yet, nothing is selected,
     * there is no list, or the udid is not in it.
     */
    private UserUdInfoVO getSelectedDevice() {
        String selectedUdid = adapter == null ? null : adapter.getSelectedUdid();
        if (TextUtils.isEmpty(selectedUdid) || deviceList == null) return null;
        for (UserUdInfoVO item : deviceList) {
            if (selectedUdid.equals(item.getUdid())) return item;
        }
        return null;
    }

    /**
     * Null when there is no selected device; this null is passed as is to the result dialog.
     */
    private String getSelectedDeviceName() {
        UserUdInfoVO device = getSelectedDevice();
        return device == null ? null : device.getUdName();
    }

    // ==================== 返回键 ====================

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled here; key-up and other actions go to the default
        // dispatch.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }
        // 返回键:弹窗均未展示时结束本页流程,弹窗展示中仅消费按键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
            if (!isVerifyDialogShowing() && !isResultDialogShowing()) {
                exitFlow();
            }
            // Back and Escape are consumed on both paths, so the default handling never receives
            // the key-down event.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * ViewModel 判定为本页业务流程的错误在此拦截,不交给基类处理。
     */
    @Override
    public void errorCallback(int code, String msg) {
        // viewModel is null before initViews; errors it recognises as part of this flow from their
        // message are only logged, and all others go to the base class.
        if (viewModel != null && viewModel.isFlowError(msg)) {
            saveFeedback("errorCallback: 拦截业务流程业务错误,code=" + code + ",msg=" + msg);
            return;
        }
        super.errorCallback(code, msg);
    }
}
