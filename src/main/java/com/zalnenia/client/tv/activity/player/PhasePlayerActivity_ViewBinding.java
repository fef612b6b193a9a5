/*
 * Binds a PhasePlayerActivity to its inflated layout. Each view is found by id under source, cast
 * to the type of the matching target field and stored there. Six views also get debounced click
 * listeners that call target.onClickAction: the player view, four PlayLimitTimeButtons and the ad
 * image. The ids largely match NewPhasePlayerActivity's binding, with subPhaseName, an
 * introduction view and a titled rvList0 where that binding has growthDiffView and rvLesson.
 */
package com.zalnenia.client.tv.activity.player;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ArithmeticCheckView;
import com.zalnenia.client.tv.widget.LimitTimeView;
import com.zalnenia.client.tv.widget.MyHorizontalGridView;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.client.tv.widget.player.LimitEndTypeView;
import com.zalnenia.client.tv.widget.player.PhaseIntroductionView;
import com.zalnenia.client.tv.widget.player.PhasePlayerView;
import com.zalnenia.client.tv.widget.player.PlayLimitTimeButton;

public class PhasePlayerActivity_ViewBinding implements Unbinder {
  /**
   * Call this on the main thread once source holds every id below. Any required lookup that fails
   * throws IllegalStateException quoting the description string, and fields bound before it remain
   * set.
   */
  @UiThread
  public PhasePlayerActivity_ViewBinding(final PhasePlayerActivity target, View source) {
    // rootLayout is looked up under R.id.newphaseRootLayout, and the phase name fields under ids
    // with the newPhase_ prefix.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.newphaseRootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.playLayout = Utils.findRequiredViewAsType(source, R.id.playLayout, "field 'playLayout'", RelativeLayout.class);
    // view bridges lookup and listener: the cast reference goes to the field, and the raw View
    // gets the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.playView, "field 'playView' and method 'onClickAction'");
    target.playView = Utils.castView(view, R.id.playView, "field 'playView'", PhasePlayerView.class);
    // The debouncer ignores clicks until its shared enabled flag is reset by a main-thread post,
    // so two buttons pressed in one frame give a single onClickAction call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // One handler serves all clickable views and receives the clicked view, so onClickAction
        // can switch on its id.
        target.onClickAction(clicked);
      }
    });
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.infoLayout, "field 'infoLayout'", RelativeLayout.class);
    target.phaseName = Utils.findRequiredViewAsType(source, R.id.newPhase_phaseName, "field 'phaseName'", TextView.class);
    target.subPhaseName = Utils.findRequiredViewAsType(source, R.id.newPhase_subPhaseName, "field 'subPhaseName'", TextView.class);
    // Here videoIntroduce is a PhaseIntroductionView stored without a click listener, so taps on
    // it produce no onClickAction call from this binding.
    target.videoIntroduce = Utils.findRequiredViewAsType(source, R.id.videoIntroduce, "field 'videoIntroduce'", PhaseIntroductionView.class);
    view = Utils.findRequiredView(source, R.id.openVipButton, "field 'openVipButton' and method 'onClickAction'");
    target.openVipButton = Utils.castView(view, R.id.openVipButton, "field 'openVipButton'", PlayLimitTimeButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAction(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.playChangeLanguage, "field 'playChangeLanguage' and method 'onClickAction'");
    target.playChangeLanguage = Utils.castView(view, R.id.playChangeLanguage, "field 'playChangeLanguage'", PlayLimitTimeButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAction(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lockScreenBtn, "field 'lockScreenBtn' and method 'onClickAction'");
    target.lockScreenBtn = Utils.castView(view, R.id.lockScreenBtn, "field 'lockScreenBtn'", PlayLimitTimeButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAction(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.playCollect, "field 'playCollect' and method 'onClickAction'");
    target.playCollect = Utils.castView(view, R.id.playCollect, "field 'playCollect'", PlayLimitTimeButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAction(clicked);
      }
    });
    target.limitTimeView = Utils.findRequiredViewAsType(source, R.id.limitTimeView, "field 'limitTimeView'", LimitTimeView.class);
    target.limitTimeTypeView = Utils.findRequiredViewAsType(source, R.id.limitTimeTypeView, "field 'limitTimeTypeView'", LimitEndTypeView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    // Three title-and-grid pairs follow, rvTitle0/rvList0 through rvTitle2/rvList2, with each
    // title bound as a TextView and each list as a MyHorizontalGridView.
    target.rvTitle0 = Utils.findRequiredViewAsType(source, R.id.rvTitle0, "field 'rvTitle0'", TextView.class);
    target.rvList0 = Utils.findRequiredViewAsType(source, R.id.rvList0, "field 'rvList0'", MyHorizontalGridView.class);
    target.rvTitle1 = Utils.findRequiredViewAsType(source, R.id.rvTitle1, "field 'rvTitle1'", TextView.class);
    target.rvList1 = Utils.findRequiredViewAsType(source, R.id.rvList1, "field 'rvList1'", MyHorizontalGridView.class);
    target.rvTitle2 = Utils.findRequiredViewAsType(source, R.id.rvTitle2, "field 'rvTitle2'", TextView.class);
    target.rvList2 = Utils.findRequiredViewAsType(source, R.id.rvList2, "field 'rvList2'", MyHorizontalGridView.class);
    view = Utils.findRequiredView(source, R.id.adImg, "field 'adImg' and method 'onClickAction'");
    target.adImg = Utils.castView(view, R.id.adImg, "field 'adImg'", MyImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAction(clicked);
      }
    });
    target.menuBtnLayout = Utils.findRequiredViewAsType(source, R.id.menuBtnLayout, "field 'menuBtnLayout'", LinearLayout.class);
    // Field and id names differ: arithmeticCheckView is found under R.id.arithmeticCheck.
    target.arithmeticCheckView = Utils.findRequiredViewAsType(source, R.id.arithmeticCheck, "field 'arithmeticCheckView'", ArithmeticCheckView.class);
  }

  /**
   * Empty, so nothing bound above is released or detached when unbind is called.
   */
  @Override
  public void unbind() {
  }
}
