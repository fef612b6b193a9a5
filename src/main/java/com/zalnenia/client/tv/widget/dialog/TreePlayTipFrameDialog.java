/*
 * Shows a fixed tip dialog with an image on top, a message and one labelled button, all sized
 * through ResolutionUtil for the current screen. onCreateDialog inflates the layout, binds the
 * views and calls initView, which sets sizes, text and the top image. The button tells the
 * listener onConfirm and then dismisses. Touches outside do not close the dialog.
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
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.common.BaseDialogFragment;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.NetErrorButton;
import com.zalnenia.library.utils.ResolutionUtil;

@SuppressLint("ValidFragment")
public class TreePlayTipFrameDialog extends BaseDialogFragment {
    private ResolutionUtil resolutionUtil;

    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.tip_title)
    TextView tipTitle;
    @BindView(R.id.cancel_btn)
    NetErrorButton cancelBtn;
    @BindView(R.id.confirm_btn)
    NetErrorButton confirmBtn;
    @BindView(R.id.btn_layout)
    LinearLayout btnLayout;
    @BindView(R.id.top_tip_img)
    ImageLoadView topTipImg;
    @BindView(R.id.tree_tip_root)
    FrameLayout rootLayout;


    private OnDialogListener onDialogListener;

    /**
     * context is not kept; only the listener is stored on the new instance.
     */
    public static TreePlayTipFrameDialog getInstance(Context context, OnDialogListener onDialogListener) {
        TreePlayTipFrameDialog dialog = new TreePlayTipFrameDialog();
        dialog.onDialogListener = onDialogListener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_tree_play_tip_frame, null);
        Dialog dialog = new Dialog(getActivity(), R.style.zoomImgDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // bind must come before initView, which reads every bound view field.
        ButterKnife.bind(this, view);
        initView();
        return dialog;
    }


    private void initView() {
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        // Widths use the width scale and heights the height scale, so the boxes follow the
        // screen's aspect ratio. The root, the content area and the top image all share the 780
        // design-pixel width.
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.height = resolutionUtil.px2dp2pxHeight(623.0F);
        layoutParams.width = resolutionUtil.px2dp2pxWidth(780.0F);
        FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayoutParams.width = resolutionUtil.px2dp2pxWidth(780.0F);
        contentLayoutParams.height = resolutionUtil.px2dp2pxHeight(503.0F);
        LinearLayout.LayoutParams tipLayoutParams = (LinearLayout.LayoutParams) tipTitle.getLayoutParams();
        tipLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(155.0F);
        FrameLayout.LayoutParams topImageLayoutParams = (FrameLayout.LayoutParams) topTipImg.getLayoutParams();
        topImageLayoutParams.width = resolutionUtil.px2dp2pxWidth(780.0F);
        topImageLayoutParams.height = resolutionUtil.px2dp2pxHeight(240.0F);
        LinearLayout.LayoutParams btnLayoutLayoutParams = (LinearLayout.LayoutParams) btnLayout.getLayoutParams();
        btnLayoutLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(60.0F);
        LinearLayout.LayoutParams cancelBtnLayoutParams = (LinearLayout.LayoutParams) confirmBtn.getLayoutParams();
        cancelBtnLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(40.0F);
        tipTitle.setTextSize(resolutionUtil.px2sp2px(36.0F));
        // The two line breaks leave a blank line between the two halves of the message.
        tipTitle.setText("动画完成后，可在移动端巩固本集的\n\n核心词句哦～");
        cancelBtn.setTitle("我知道了");
        // The converted width and height are passed so the image loads at its laid-out size. This
        // step is skipped when the fragment has no activity, because getActivity then returns
        // null.
        if (getActivity() != null) {
            topTipImg.setLocalImg(getActivity(), R.drawable.tree_small_top_tip_icon, topImageLayoutParams.width,
                    topImageLayoutParams.height);
        }
    }


    /**
     * With no listener nothing happens, not even dismiss, so the dialog stays open.
     */
    @OnClick(R.id.cancel_btn)
    public void onCancelBtnClicked() {
        if (onDialogListener != null) {
            onDialogListener.onConfirm();
            dismiss();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    public interface OnDialogListener {
        void onConfirm();
    }
}
