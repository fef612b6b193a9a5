/*
 * Shows a fixed-size logout confirmation dialog with a header image, a two-line prompt and
 * Cancel/Confirm buttons, and forwards each button press to a listener supplied by the caller.
 * getInstance stores the listener. onCreateDialog inflates the layout, binds the views through
 * ButterKnife and then runs initView, which sizes the parts through ResolutionUtil and fills in
 * the texts. A click never dismisses the dialog, so closing it after a choice is up to the
 * listener.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.BaseDialogFragment;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.NetErrorButton;
import com.zalnenia.library.utils.ResolutionUtil;

@SuppressLint("ValidFragment")
public class LogoutAlertFrameDialog extends BaseDialogFragment {
    @BindView(R.id.btnLayout)
    LinearLayout btnLayout;
    @BindView(R.id.cancelBtn)
    NetErrorButton cancelBtn;
    @BindView(R.id.confirmBtn)
    NetErrorButton confirmBtn;
    @BindView(R.id.logout_content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.rootLayout)
    FrameLayout rootLayout;
    @BindView(R.id.tipTitle)
    TextView tipTitle;
    @BindView(R.id.topTipImg)
    ImageLoadView topTipImg;
    /**
     * May be null, in which case both click handlers do nothing.
     */
    private OnDialogListener onDialogListener;
    private ResolutionUtil resolutionUtil;

    public static LogoutAlertFrameDialog getInstance(Context context, OnDialogListener listen) {
        LogoutAlertFrameDialog dialog = new LogoutAlertFrameDialog();
        dialog.onDialogListener = listen;
        return dialog;
    }

    /**
     * Must run after ButterKnife.bind, because every field it touches is a bound view. The casts
     * require contentLayout and topTipImg to sit in a FrameLayout, and tipTitle, btnLayout and
     * confirmBtn to sit in a LinearLayout; moving any of them under another parent in the layout
     * file throws ClassCastException here.
     */
    private void initView() {
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        ViewGroup.LayoutParams rootLayout_layLp = rootLayout.getLayoutParams();
        rootLayout_layLp.height = resolutionUtil.px2dp2pxHeight(600);
        // rootLayout, contentLayout and topTipImg all take their width from the same
        // px2dp2pxWidth(780) call, so all three get equal widths.
        rootLayout_layLp.width = resolutionUtil.px2dp2pxWidth(780);
        FrameLayout.LayoutParams contentLayout_frLay = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayout_frLay.width = resolutionUtil.px2dp2pxWidth(780);
        contentLayout_frLay.height = resolutionUtil.px2dp2pxHeight(487);
        LinearLayout.LayoutParams tipTitle_Lparms = (LinearLayout.LayoutParams) tipTitle.getLayoutParams();

        tipTitle_Lparms.topMargin = resolutionUtil.px2dp2pxHeight(147);
        // Left and right margins come from the same value 20, so the prompt has equal insets on
        // both sides.
        tipTitle_Lparms.leftMargin = resolutionUtil.px2dp2pxWidth(20);
        tipTitle_Lparms.rightMargin = resolutionUtil.px2dp2pxWidth(20);
        FrameLayout.LayoutParams topTipImg_Lparms = (FrameLayout.LayoutParams) topTipImg.getLayoutParams();
        topTipImg_Lparms.width = resolutionUtil.px2dp2pxWidth(780);
        topTipImg_Lparms.height = resolutionUtil.px2dp2pxHeight(238);
        topTipImg.setBackgroundResource(R.drawable.pic_logout);

        LinearLayout.LayoutParams btnLayou_Lparms = (LinearLayout.LayoutParams) btnLayout.getLayoutParams();
        btnLayou_Lparms.topMargin = resolutionUtil.px2dp2pxHeight(50);

        LinearLayout.LayoutParams Confirm_Lparms = (LinearLayout.LayoutParams) confirmBtn.getLayoutParams();
        // Only the confirm button gets a left margin (scaled 40); the cancel button keeps the
        // margins from the layout file.
        Confirm_Lparms.leftMargin = resolutionUtil.px2dp2pxWidth(40);

        tipTitle.setTextSize(resolutionUtil.px2sp2px(38));
        tipTitle.setText("退出后将无法同步账号信息\n确认退出吗？");

        cancelBtn.setTitle("取消");
        confirmBtn.setTitle("确认");
        confirmBtn.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.cancelBtn)
    public void onCancelBtnClicked() {
        if (onDialogListener != null) {
            onDialogListener.onCancel();
        }
    }

    @OnClick(R.id.confirmBtn)
    public void onConfirmBtnClicked() {
        if (onDialogListener != null) {
            onDialogListener.onConfirm();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_logout_alert_frame, null);
        Dialog dialog = new Dialog(getActivity(), R.style.FrameDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        // Outside touches do not close the dialog, so it closes only through the Back key (default
        // Dialog behaviour) or from code.
        dialog.setCanceledOnTouchOutside(false);
        ButterKnife.bind(this, contentView);

        // initView only edits layout params and texts before the dialog is first shown, so the new
        // values apply in the first layout pass without a requestLayout call.
        initView();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface OnDialogListener {
        void onCancel();

        void onConfirm();
    }
}
