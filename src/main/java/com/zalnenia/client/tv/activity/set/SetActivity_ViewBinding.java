/*
 * Looks up each view of the settings screen in the inflated layout, stores it in the matching
 * field of SetActivity, and attaches click handlers. Six SetButton switches route clicks to
 * onClick, and seven OtherSetButton entries route them to onClickAction. The remaining twelve
 * views are only stored. unbind clears all twenty-five fields and can run once per binding.
 */
package com.zalnenia.client.tv.activity.set;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.FocusScrollView;
import com.zalnenia.client.tv.widget.set.OtherSetButton;
import com.zalnenia.client.tv.widget.set.SelectView;
import com.zalnenia.client.tv.widget.set.SetButton;

/**
 * Holds the activity between construction and unbind; a null value afterwards marks the binding as
 * cleared.
 */
public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  /**
   * Must run after the layout holding these ids is set, because each lookup fails on a missing
   * view instead of returning null.
   */
  @UiThread
  public SetActivity_ViewBinding(SetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field from the quoted text,
    // if the id is absent or the view has another type.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.baseLayout, "field 'rootLayout'", FrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", FocusScrollView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.topSetImg = Utils.findRequiredViewAsType(source, R.id.topSetImg, "field 'topSetImg'", ImageView.class);
    target.topSetTitle = Utils.findRequiredViewAsType(source, R.id.topSetTitle, "field 'topSetTitle'", TextView.class);
    target.bottomSetImg = Utils.findRequiredViewAsType(source, R.id.bottomSetImg, "field 'bottomSetImg'", ImageView.class);
    target.bottomSetTitle = Utils.findRequiredViewAsType(source, R.id.bottomSetTitle, "field 'bottomSetTitle'", TextView.class);
    // Reused for each clickable view, so the same instance gets both the field and its listener.
    View view;
    // The view is fetched untyped first and cast separately, because the untyped reference is
    // needed for setOnClickListener. castView throws if the view is not a SetButton.
    view = Utils.findRequiredView(source, R.id.jumpTitleSwitch, "field 'jumpTitleSwitch' and method 'onClick'");
    target.jumpTitleSwitch = Utils.castView(view, R.id.jumpTitleSwitch, "field 'jumpTitleSwitch'", SetButton.class);
    // DebouncingOnClickListener ignores a click that arrives before the main thread has finished
    // with the previous one, then passes the view to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.limitTimeSwitch, "field 'limitTimeSwitch' and method 'onClick'");
    target.limitTimeSwitch = Utils.castView(view, R.id.limitTimeSwitch, "field 'limitTimeSwitch'", SetButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on, OtherSetButton entries go to onClickAction while SetButton switches go to
    // onClick.
    view = Utils.findRequiredView(source, R.id.opinionBtn, "field 'opinionBtn' and method 'onClickAction'");
    target.opinionBtn = Utils.castView(view, R.id.opinionBtn, "field 'opinionBtn'", OtherSetButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.helpBtn, "field 'helpBtn' and method 'onClickAction'");
    target.helpBtn = Utils.castView(view, R.id.helpBtn, "field 'helpBtn'", OtherSetButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.defaultSubtitle, "field 'defaultSubtitle' and method 'onClick'");
    target.defaultSubtitle = Utils.castView(view, R.id.defaultSubtitle, "field 'defaultSubtitle'", SetButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeSubtitle, "field 'changeSubtitle' and method 'onClick'");
    target.changeSubtitle = Utils.castView(view, R.id.changeSubtitle, "field 'changeSubtitle'", SetButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.playerSwitch, "field 'playerSwitch' and method 'onClick'");
    target.playerSwitch = Utils.castView(view, R.id.playerSwitch, "field 'playerSwitch'", SetButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // playerSelectView gets no listener; only the field is filled.
    target.playerSelectView = Utils.findRequiredViewAsType(source, R.id.playerSelectView, "field 'playerSelectView'", SelectView.class);
    view = Utils.findRequiredView(source, R.id.noticeSwitch, "field 'noticeSwitch' and method 'onClick'");
    target.noticeSwitch = Utils.castView(view, R.id.noticeSwitch, "field 'noticeSwitch'", SetButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // commonFunctions and commonFunctions2 are containers stored without click handling.
    target.commonFunctions = Utils.findRequiredViewAsType(source, R.id.commonFunctions, "field 'commonFunctions'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.devicesBtn, "field 'devicesBtn' and method 'onClickAction'");
    target.devicesBtn = Utils.castView(view, R.id.devicesBtn, "field 'devicesBtn'", OtherSetButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyPolicy, "field 'privacyPolicy' and method 'onClickAction'");
    target.privacyPolicy = Utils.castView(view, R.id.privacyPolicy, "field 'privacyPolicy'", OtherSetButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    target.commonFunctions2 = Utils.findRequiredViewAsType(source, R.id.commonFunctions2, "field 'commonFunctions2'", LinearLayout.class);
    // versionCodeTip is bound as a plain TextView with no handler.
    target.versionCodeTip = Utils.findRequiredViewAsType(source, R.id.versionCodeTip, "field 'versionCodeTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.complaintBtn, "field 'complaintBtn' and method 'onClickAction'");
    target.complaintBtn = Utils.castView(view, R.id.complaintBtn, "field 'complaintBtn'", OtherSetButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.debugBtn, "field 'debugBtn' and method 'onClickAction'");
    target.debugBtn = Utils.castView(view, R.id.debugBtn, "field 'debugBtn'", OtherSetButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    // Last binding; wifiBtn, like debugBtn and complaintBtn, goes to onClickAction.
    view = Utils.findRequiredView(source, R.id.wifiBtn, "field 'wifiBtn' and method 'onClickAction'");
    target.wifiBtn = Utils.castView(view, R.id.wifiBtn, "field 'wifiBtn'", OtherSetButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call. this.target is cleared before the fields, so a
   * repeated call fails at once instead of nulling the fields again.
   */
  @Override
  public void unbind() {
    SetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each of the twenty-five fields the constructor set, so none of them keeps its view
    // after unbind. The order differs from binding, but each assignment is independent.
    target.rootLayout = null;
    target.scrollView = null;
    target.topLayout = null;
    target.bottomLayout = null;
    target.topSetImg = null;
    target.topSetTitle = null;
    target.bottomSetImg = null;
    target.bottomSetTitle = null;
    target.jumpTitleSwitch = null;
    target.limitTimeSwitch = null;
    target.opinionBtn = null;
    target.helpBtn = null;
    target.defaultSubtitle = null;
    target.changeSubtitle = null;
    target.playerSwitch = null;
    target.playerSelectView = null;
    target.noticeSwitch = null;
    target.commonFunctions = null;
    target.devicesBtn = null;
    target.privacyPolicy = null;
    target.commonFunctions2 = null;
    target.versionCodeTip = null;
    target.complaintBtn = null;
    target.debugBtn = null;
    target.wifiBtn = null;
  }
}
