/*
 * Full-screen player menu for a film that shows its title and hands the rest of the menu to
 * FilmMenuWidgetNew. The factory copies the caller's flags and lists into fields; onCreateDialog
 * binds views, sets resolutionUtil and calls initView, which picks the trailer or regular setup
 * and then passes the CDN line list on. Focus requests made before the dialog is showing are
 * stored in flags and replayed in onStart. Menu or back closes it.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.BaseDialogFragment;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.player.FilmMenuWidgetNew;
import com.zalnenia.library.bean.film.FilmRecommendEntity;
import com.zalnenia.library.bean.video.PlayerMenuEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

/**
 * 电影菜单
 */
@SuppressLint("ValidFragment")
public class FilmMenuDialog extends BaseDialogFragment implements
    DialogInterface.OnKeyListener {

  /**
   * Every value is stored in a plain field of the new instance; the lists are kept by reference.
   */
  public static FilmMenuDialog getInstance(boolean isTrailer, String name, String onlineTime,
      boolean isAppointment, List<FilmRecommendEntity> filmRecommendEntityList,
      List<FilmRecommendEntity> trailerList, List<PlayerMenuEntity.Set> cdnList) {
    FilmMenuDialog roundedText = new FilmMenuDialog();
    roundedText.isTrailer = isTrailer;
    roundedText.name = name;
    roundedText.onlineTime = onlineTime;
    roundedText.isAppointment = isAppointment;
    roundedText.filmRecommendEntityList = filmRecommendEntityList;
    roundedText.trailerList = trailerList;
    roundedText.cdnList = cdnList;

    return roundedText;
  }

  private boolean isTrailer;
  private String name;
  private String onlineTime;
  private boolean isAppointment;
  private List<FilmRecommendEntity> filmRecommendEntityList;
  private List<FilmRecommendEntity> trailerList;

  private ResolutionUtil resolutionUtil;

  private List<PlayerMenuEntity.Set> cdnList;

  @BindView(R.id.nameLayout)
  RelativeLayout nameLayout;
  @BindView(R.id.name) TextView videoName;
  @BindView(R.id.onlineTime) TextView onLineTime;
  @BindView(R.id.playerMenuWidget) FilmMenuWidgetNew playerMenuWidget;

  /**
   * Needs resolutionUtil set and the views bound first, as onCreateDialog arranges. In trailer
   * mode the online time is wrapped in parentheses, so an onlineTime of "soon" shows as "(soon)",
   * and the appointment state, time and both lists go to initTrailer. Otherwise only the name is
   * set, onLineTime keeps its layout text, and the widget loads through initData.
   */
  private void initView() {
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) nameLayout.getLayoutParams();
    params.leftMargin = resolutionUtil.px2dp2pxWidth(90);
    params.topMargin = resolutionUtil.px2dp2pxWidth(55);

    videoName.setTextSize(resolutionUtil.px2sp2px(45));
    onLineTime.setTextSize(resolutionUtil.px2sp2px(40));

    if (isTrailer) {
      videoName.setText(name);
      onLineTime.setText("(" + onlineTime + ")");
      playerMenuWidget.initTrailer(isAppointment, onlineTime, filmRecommendEntityList, trailerList);
    } else {
      videoName.setText(name);
      playerMenuWidget.initData();
    }

    setCDNList();
  }

  /**
   * Pending-focus flags, set by the focus methods and cleared once the widget has taken focus
   * while the dialog is showing.
   */
  private boolean focusCDNOnShow;
  private boolean focusPlayerOnShow;

  /**
   * A call made before the dialog exists or is showing only sets the flag, and onStart repeats the
   * call later; when focus is applied at once, the flag is cleared at once.
   */
  public void focusCDNItem() {
    focusCDNOnShow = true;
    if (playerMenuWidget != null && getDialog() != null && getDialog().isShowing()) {
      playerMenuWidget.focusCDNItem();
      focusCDNOnShow = false;
    }
  }

  public void focusPlayerItem() {
    focusPlayerOnShow = true;
    if (playerMenuWidget != null && getDialog() != null && getDialog().isShowing()) {
      playerMenuWidget.focusPlayerItem();
      focusPlayerOnShow = false;
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle bundle) {
    View root = this.getActivity().getLayoutInflater().inflate(R.layout.dialog_film_menu_new, null);
    Dialog localDialog = new Dialog(this.getActivity(), R.style.LandscapeDialog);
    // This must precede setContentView.
    localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    localDialog.setContentView(root);
    localDialog.setCanceledOnTouchOutside(false);
    localDialog.setOnKeyListener(this);
    Window mWindow = localDialog.getWindow();
    mWindow.setGravity(Gravity.BOTTOM);
    // The decor view's default padding is removed and the window matches the parent both ways, so
    // the bottom-gravity menu fills the screen.
    mWindow.getDecorView().setPadding(0, 0, 0, 0);
    WindowManager.LayoutParams lp = mWindow.getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    mWindow.setAttributes(lp);
    ButterKnife.bind(this, root);
    // Must be set before initView, which reads it for every size.
    resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
    initView();
    return localDialog;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Only key-down acts; menu and back both dismiss and consume the event, while any other key
    // returns false and goes to the dialog's normal handling.
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      switch (keyCode) {
        case KeyEvent.KEYCODE_MENU:
        case KeyEvent.KEYCODE_BACK:
          dismiss();
          return true;
      }
    }
    return false;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Apply a focus request made before the dialog was showing
    if (focusCDNOnShow) {
      focusCDNItem();
    } else if (focusPlayerOnShow) {
      focusPlayerItem();
    }
  }

  /**
   * Reads the cdnList given to the factory; playerMenuWidget is null until the views are bound, so
   * this needs onCreateDialog to have run.
   */
  public void setCDNList() {
    playerMenuWidget.updateCDNLine(cdnList);
  }
}
