/*
 * Shows a full-screen tip built around a HomeChildButton that carries the nickname and avatar
 * stored for the current user token. onCreateDialog inflates the layout, binds the views through
 * ButterKnife, then runs initView and initData in that order, since both read the bound fields.
 * Each creation also sets the child-change tip flag in ChildPrefs. The center or back key closes
 * it, and the registered listener hears onDismiss after each call to this fragment's dismiss.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.BaseDialogFragment;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.GreenChildInfo;
import com.zalnenia.client.tv.greendao.gen.GreenChildInfoDao;
import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.client.tv.widget.UpArrowView;
import com.zalnenia.client.tv.widget.home.HomeChildButton;
import com.zalnenia.library.utils.ResolutionUtil;

import app.prefs.ChildPrefs;
import com.zalnenia.client.tv.f.UrlConfig;

@SuppressLint("ValidFragment")
public class ChangeChildTipDialog extends BaseDialogFragment implements
    DialogInterface.OnKeyListener {

  /**
   * The listener is kept in a plain field on the new instance, not in the fragment's arguments.
   */
  public static ChangeChildTipDialog getInstance(Context context,
      ChangeChildTipDialog.OnDialogListener onDialogListener) {
    ChangeChildTipDialog roundedText = new ChangeChildTipDialog();
    roundedText.onDialogListener = onDialogListener;
    return roundedText;
  }

  @BindView(R.id.contentLayout)
  RelativeLayout contentLayout;
  @BindView(R.id.homeChildButton)
  HomeChildButton homeChildButton;
  @BindView(R.id.upArrowView)
  UpArrowView upArrowView;
  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.btnText)
  TextView btnText;

  private ChangeChildTipDialog.OnDialogListener onDialogListener;

  private ResolutionUtil resolutionUtil;

  /**
   * Converts design-pixel values to screen sizes with ResolutionUtil and writes them into each
   * view's existing layout params in place, before the dialog is first laid out. Every cast
   * assumes the view's parent is a RelativeLayout; any other parent type throws
   * ClassCastException. Must run after ButterKnife.bind, since the fields are null until then.
   */
  private void initView() {
    resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) homeChildButton
        .getLayoutParams();
    params.height = resolutionUtil.px2dp2pxHeight(80);
    params.topMargin = resolutionUtil.px2dp2pxHeight(42);
    params.leftMargin = resolutionUtil.px2dp2pxWidth(90);

    params = (RelativeLayout.LayoutParams) upArrowView.getLayoutParams();
    params.width = resolutionUtil.px2dp2pxWidth(24);
    params.height = resolutionUtil.px2dp2pxHeight(17);
    params.leftMargin = resolutionUtil.px2dp2pxWidth(60);
    params.topMargin = resolutionUtil.px2dp2pxHeight(20);

    params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
    params.width = resolutionUtil.px2dp2pxWidth(888);
    params.height = resolutionUtil.px2dp2pxHeight(270);

    params = (RelativeLayout.LayoutParams) title.getLayoutParams();
    params.topMargin = resolutionUtil.px2dp2pxHeight(40);

    params = (RelativeLayout.LayoutParams) btnText.getLayoutParams();
    params.topMargin = resolutionUtil.px2dp2pxHeight(40);
    params.width = resolutionUtil.px2dp2pxWidth(280);
    params.height = resolutionUtil.px2dp2pxHeight(100);

    // Text sizes go through px2sp2px, while sizes and margins use the width or height variant to
    // match their axis.
    title.setTextSize(resolutionUtil.px2sp2px(36));
    btnText.setTextSize(resolutionUtil.px2sp2px(36));
  }

  /**
   * The listener is told only when this fragment's dismiss is called, as onKey does, and only
   * after the super call has run.
   */
  @Override
  public void dismiss() {
    super.dismiss();
    if (onDialogListener != null) {
      onDialogListener.onDismiss();
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle paramBundle) {
    View root = this.getActivity().getLayoutInflater().inflate(R.layout.dialog_changechild, null);
    Dialog localDialog = new Dialog(this.getActivity(), R.style.Dialog);
    // This must precede setContentView.
    localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    localDialog.setContentView(root);
    // The dim layer covers the whole screen.
    localDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    // Touches outside the content do not close it.
    localDialog.setCanceledOnTouchOutside(false);
    localDialog.setOnKeyListener(this);
    // Binding must follow setContentView and precede initView and initData, which read the bound
    // fields.
    ButterKnife.bind(this, root);
    initView();
    initData();
    return localDialog;
  }

  /**
   * Sets the tip flag in ChildPrefs every time the dialog is created, then fills the child button
   * from the database. When no row matches the current token, a fixed nickname and
   * UrlConfig.DEFAULT_AVATAR_URL are used instead. Focus goes to the child button so D-pad input
   * starts there.
   */
  private void initData() {
    ChildPrefs.getInstance(ZalneNiaApplication.getInstance()).setChildChangeTip(true);
    GreenChildInfo greenChildInfo = queryBabyInfoDb();
    if (greenChildInfo != null) {
      homeChildButton.setChildInfo(greenChildInfo.getNickName(), greenChildInfo.getAvatarUrl());
    } else {
      homeChildButton.setChildInfo("宝贝", UrlConfig.DEFAULT_AVATAR_URL);
    }
    homeChildButton.requestFocus();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Only key-down events act, so the matching key-up is not consumed. Center and back both
    // dismiss and return true, which keeps the dialog's default back handling from running; other
    // keys return false and pass on.
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_BACK:
          dismiss();
          return true;
        default:
          break;
      }
    }
    return false;
  }

  /**
   * Callback for the owner; onDismiss fires from this fragment's dismiss override.
   */
  public interface OnDialogListener {
    public void onDismiss();
  }

  /**
   * Finds the child row whose Token equals the tag from SPUtils. limit(1) keeps unique from ever
   * seeing more than one row, and unique returns null when nothing matches, which initData handles
   * with its fallback.
   */
  public GreenChildInfo queryBabyInfoDb() {
    GreenChildInfo greenChildInfo = ZalneNiaApplication.getInstance().getDaoSession2().getGreenChildInfoDao()
        .queryBuilder().where(
            GreenChildInfoDao.Properties.Token.eq(
                SPUtils.getInstance().getUTag())).limit(1)
        .build().unique();
    return greenChildInfo;
  }

}
