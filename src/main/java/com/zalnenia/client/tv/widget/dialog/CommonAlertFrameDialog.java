/*
 * Shows a fixed two-button alert with a clock image and a title from string resources, reporting
 * the user's choice to an OnDialogListener. onCreateDialog inflates the layout, binds the views
 * and their click handlers with ButterKnife, then sizes and fills them in initView. Either button
 * calls its listener method and then dismisses the dialog.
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
public class CommonAlertFrameDialog extends BaseDialogFragment {

  /**
   * The listener is held in a plain field of the new instance, not in fragment arguments.
   */
  public static CommonAlertFrameDialog getInstance(Context context,
      OnDialogListener onDialogListener) {
    CommonAlertFrameDialog roundedText = new CommonAlertFrameDialog();
    roundedText.onDialogListener = onDialogListener;
    return roundedText;
  }

  @BindView(R.id.rootLayout)
  FrameLayout rootLayout;
  @BindView(R.id.contentLayout)
  LinearLayout contentLayout;
  @BindView(R.id.tipTitle)
  TextView tipTitle;
  @BindView(R.id.cancelBtn)
  NetErrorButton cancelBtn;
  @BindView(R.id.confirmBtn)
  NetErrorButton confirmBtn;
  @BindView(R.id.btnLayout)
  LinearLayout btnLayout;
  @BindView(R.id.topTipImg)
  ImageLoadView topTipImg;

  private OnDialogListener onDialogListener;

  private ResolutionUtil resolutionUtil;

  /**
   * Scales design-pixel sizes through ResolutionUtil into each view's layout params in place. The
   * casts encode the layout's nesting: contentLayout and topTipImg must sit in a FrameLayout, and
   * tipTitle, btnLayout and confirmBtn in a LinearLayout, or the cast throws. For example the root
   * is set to 780 by 532 design pixels, each axis converted separately.
   */
  private void initView() {
    resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
    ViewGroup.LayoutParams params = rootLayout
        .getLayoutParams();
    params.height = resolutionUtil.px2dp2pxHeight(532);
    params.width = resolutionUtil.px2dp2pxWidth(780);

    params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
    params.width = resolutionUtil.px2dp2pxWidth(780);
    params.height = resolutionUtil.px2dp2pxHeight(440);

    LinearLayout.LayoutParams tipTextParama = (LinearLayout.LayoutParams) tipTitle
        .getLayoutParams();
    tipTextParama.topMargin = resolutionUtil.px2dp2pxHeight(162);

    params = (FrameLayout.LayoutParams) topTipImg.getLayoutParams();
    params.width = resolutionUtil.px2dp2pxWidth(780);
    params.height = resolutionUtil.px2dp2pxHeight(238);

    LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) btnLayout.getLayoutParams();
    llParams.topMargin = resolutionUtil.px2dp2pxHeight(60);

    llParams = (LinearLayout.LayoutParams) confirmBtn.getLayoutParams();
    llParams.leftMargin = resolutionUtil.px2dp2pxWidth(40);

    tipTitle.setTextSize(resolutionUtil.px2sp2px(40));
    // The title and the confirm label come from string resources, the cancel label from a fixed
    // literal.
    tipTitle.setText(getString(R.string.two_hour_close_tip));
    cancelBtn.setTitle("我知道了");
    confirmBtn.setTitle(getString(R.string.close_it));
    topTipImg.setBackgroundResource(R.drawable.popup_clock);
  }

  @Override
  public Dialog onCreateDialog(Bundle paramBundle) {
    View root = this.getActivity().getLayoutInflater()
        .inflate(R.layout.dialog_common_alert_frame_layout, null);
    Dialog localDialog = new Dialog(this.getActivity(), R.style.Dialog);
    // This must come before setContentView.
    localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    localDialog.setContentView(root);
    // Outside touches do not close it; no key listener is set here, so back is left to the default
    // dialog handling.
    localDialog.setCanceledOnTouchOutside(false);
    ButterKnife.bind(this, root);
    initView();

    return localDialog;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  public interface OnDialogListener {
    public void onCancel();

    public void onConfirm();
  }

  /**
   * With no listener set the click does nothing and the dialog stays open; otherwise onCancel runs
   * before dismiss.
   */
  @OnClick(R.id.cancelBtn)
  public void onCancelBtnClicked() {
    if (onDialogListener != null) {
      onDialogListener.onCancel();
      dismiss();
    }
  }

  /**
   * Same rule as the cancel handler: nothing happens without a listener, and onConfirm runs before
   * the dialog is dismissed.
   */
  @OnClick(R.id.confirmBtn)
  public void onConfirmBtnClicked() {
    if (onDialogListener != null) {
      onDialogListener.onConfirm();
      dismiss();
    }
  }
}
