/*
 * Binds a NewPhasePlayerActivity to its inflated layout by finding each view by id under source,
 * casting it to the matching field's type and storing it on target. Six views also forward
 * debounced clicks to target.onClickAction: the player view, four PlayLimitTimeButtons and the ad
 * image. Binding happens entirely in the constructor, in declaration order.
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
import com.zalnenia.client.tv.widget.growth.GrowthDiffView;
import com.zalnenia.client.tv.widget.player.LimitEndTypeView;
import com.zalnenia.client.tv.widget.player.NewPhasePlayerView;
import com.zalnenia.client.tv.widget.player.PlayLimitTimeButton;

public class NewPhasePlayerActivity_ViewBinding implements Unbinder {
  /**
   * Must run on the main thread after the layout is inflated into source. A missing id or a wrong
   * view class throws IllegalStateException naming the field, and earlier fields stay assigned.
   */
  @UiThread
  public NewPhasePlayerActivity_ViewBinding(final NewPhasePlayerActivity target, View source) {
    // The field name and id differ here: rootLayout comes from R.id.newphaseRootLayout, and
    // phaseName below comes from R.id.newPhase_phaseName.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.newphaseRootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.playLayout = Utils.findRequiredViewAsType(source, R.id.playLayout, "field 'playLayout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.playView, "field 'playView' and method 'onClickAction'");
    target.playView = Utils.castView(view, R.id.playView, "field 'playView'", NewPhasePlayerView.class);
    // Clicks that arrive before the debouncer's main-thread post re-enables it are dropped. Its
    // enabled flag is shared across all its listeners, so fast presses on different buttons
    // collapse to one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The same handler serves all six clickable views, so onClickAction must tell them apart
        // by the view passed in.
        target.onClickAction(clicked);
      }
    });
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.infoLayout, "field 'infoLayout'", RelativeLayout.class);
    target.phaseName = Utils.findRequiredViewAsType(source, R.id.newPhase_phaseName, "field 'phaseName'", TextView.class);
    // growthDiffView is stored without a listener, and the view must be a GrowthDiffView or
    // castView throws.
    target.growthDiffView = Utils.findRequiredViewAsType(source, R.id.growthDiffView, "field 'growthDiffView'", GrowthDiffView.class);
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
    // Four grids and two titles follow: rvLesson and rvList0 have no title view bound here, while
    // rvList1 and rvList2 pair with rvTitle1 and rvTitle2.
    target.rvLesson = Utils.findRequiredViewAsType(source, R.id.rvLesson, "field 'rvLesson'", MyHorizontalGridView.class);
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
    // menuBtnLayout is bound as a plain LinearLayout; its children are not bound individually.
    target.menuBtnLayout = Utils.findRequiredViewAsType(source, R.id.menuBtnLayout, "field 'menuBtnLayout'", LinearLayout.class);
    // Looked up under R.id.arithmeticCheck, not an id matching the field name.
    target.arithmeticCheckView = Utils.findRequiredViewAsType(source, R.id.arithmeticCheck, "field 'arithmeticCheckView'", ArithmeticCheckView.class);
  }

  /**
   * Empty: unbinding leaves every target field and click listener as set.
   */
  @Override
  public void unbind() {
  }
}
