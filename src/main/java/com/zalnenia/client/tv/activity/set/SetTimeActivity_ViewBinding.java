/*
 * Binds the time-settings views of SetTimeActivity from its layout and sends clicks on the four
 * setting rows to onClickAction. The two titles and the download tip are only stored. unbind
 * clears all seven fields and can be called once.
 */
package com.zalnenia.client.tv.activity.set;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.DownloadAppTipView;
import com.zalnenia.client.tv.widget.set.SetButton;

public class SetTimeActivity_ViewBinding implements Unbinder {
  private SetTimeActivity target;

  @UiThread
  public SetTimeActivity_ViewBinding(final SetTimeActivity target, View source) {
    this.target = target;

    target.eyeSetTitle = Utils.findRequiredViewAsType(source, R.id.eyeSetTitle, "field 'eyeSetTitle'", TextView.class);
    target.timeSetTitle = Utils.findRequiredViewAsType(source, R.id.timeSetTitle, "field 'timeSetTitle'", TextView.class);
    View view;
    // The four rows share one handler, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.eachWatchTime, "field 'eachWatchTime' and method 'onClickAction'");
    target.eachWatchTime = Utils.castView(view, R.id.eachWatchTime, "field 'eachWatchTime'", SetButton.class);
    // Debounced, so a click that arrives before the previous one is handled is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dayWatchTime, "field 'dayWatchTime' and method 'onClickAction'");
    target.dayWatchTime = Utils.castView(view, R.id.dayWatchTime, "field 'dayWatchTime'", SetButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.workTime, "field 'workTime' and method 'onClickAction'");
    target.workTime = Utils.castView(view, R.id.workTime, "field 'workTime'", SetButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weekendTime, "field 'weekendTime' and method 'onClickAction'");
    target.weekendTime = Utils.castView(view, R.id.weekendTime, "field 'weekendTime'", SetButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    // Bound last and without a listener; its key handling is in SetTimeActivity.dispatchKeyEvent.
    target.downloadView = Utils.findRequiredViewAsType(source, R.id.downloadView, "field 'downloadView'", DownloadAppTipView.class);
  }

  @Override
  public void unbind() {
    // Throws IllegalStateException on a second call, because this.target is cleared before the
    // fields.
    SetTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eyeSetTitle = null;
    target.timeSetTitle = null;
    target.eachWatchTime = null;
    target.dayWatchTime = null;
    target.weekendTime = null;
    target.workTime = null;
    target.downloadView = null;
  }
}
