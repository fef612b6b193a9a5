/*
 * Shows a dialog with a code image built from the given URL, laid over a fixed background with two
 * tip lines. onCreateDialog resets the dismissal flag, binds the views and calls initView to size
 * them and draw the code. Closing reaches an optional ShutDownListening through notifyDismiss from
 * either onDismiss or onDestroyView.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.BaseDialogFragment;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 微信扫码
 */
@SuppressLint("ValidFragment")
public class LappShowDialog extends BaseDialogFragment  {

  /**
   * The URL is held in a plain field and encoded when the view is built, so it must be set before
   * the dialog is created.
   */
  public static LappShowDialog getInstance(Context context,String mUrl) {
    LappShowDialog roundedText = new LappShowDialog();
    roundedText.mUrl = mUrl;
    return roundedText;
  }

  private String mUrl;
  private ResolutionUtil resolution;

  @BindView(R.id.lappLayout) LinearLayout lappLayout;
  @BindView(R.id.wechatLapp) ImageLoadView wechatLapp;
  @BindView(R.id.wechatLappTip1) TextView wechatLappTip1;
  @BindView(R.id.wechatLappTip2) TextView wechatLappTip2;

  /**
   * Both sides of the code image use px2dp2pxWidth(576), so they get the same value and the image
   * stays square whatever the screen's aspect ratio.
   */
  private void initView() {
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lappLayout.getLayoutParams();
    params.width = resolution.px2dp2pxWidth(672);
    params.height = resolution.px2dp2pxHeight(784);

    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) wechatLapp.getLayoutParams();
    lp.width = resolution.px2dp2pxWidth(576);
    lp.height = resolution.px2dp2pxWidth(576);

    wechatLappTip1.setTextSize(resolution.px2sp2px(36));
    wechatLappTip2.setTextSize(resolution.px2sp2px(30));
    
    // setBackground exists from API 16; older versions use setBackgroundDrawable with the same
    // drawable.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      lappLayout.setBackground(getResources().getDrawable(R.drawable.wechat_lapp_bg));
    } else {
      lappLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.wechat_lapp_bg));
    }

    // The zxing helper encodes mUrl at a fixed 576 by 576 pixels, not scaled, and the bitmap is
    // then shown in the scaled view.
    Bitmap bitmap = CodeUtils.createImage(mUrl,
        576, 576,
        BitmapFactory.decodeResource(getResources(), 0));
    wechatLapp.setImageBitmap(bitmap);
  }

  @Override
  public Dialog onCreateDialog(Bundle paramBundle) {
    // Reset on each creation so a recreated dialog can report its own close once.
    dismissNotified = false;
    View root = this.getActivity().getLayoutInflater().inflate(R.layout.dialog_wechat_layout, null);
    Dialog localDialog = new Dialog(this.getActivity(), R.style.Dialog_Wechat);
    localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    localDialog.setCanceledOnTouchOutside(false);
    localDialog.setContentView(root);
    //添加绑定
    ButterKnife.bind(LappShowDialog.this, root);
    resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

    initView();
    return localDialog;
  }

  @Override
  public void onDestroyView() {
    // shutDownListening may be unset. It is notified at most once per close, from here or
    // from onDismiss, whichever runs first.
    super.onDestroyView();
    notifyDismiss();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    notifyDismiss();
  }

  /**
   * Set only when the listener was actually called; with no listener attached the flag stays
   * false, so a listener set later can still hear the close.
   */
  private boolean dismissNotified;

  private void notifyDismiss() {
    if (dismissNotified || shutDownListening == null) {
      return;
    }
    dismissNotified = true;
    shutDownListening.lappShowDismiss();
  }

  private ShutDownListening shutDownListening;

  /**
   * Can be set at any time before the close; notifyDismiss reads the field at that moment.
   */
  public void setShutDownListening(ShutDownListening shutDownListening) {
    this.shutDownListening = shutDownListening;
  }

  public interface ShutDownListening {
    void lappShowDismiss();
  }

}
