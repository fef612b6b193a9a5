/*
 * Wires the three bound fields of PlayerSubtitleErrorView to views found under a source view and
 * forwards clicks on the error text to onClickAction; unbind clears those fields and the listener.
 */
package com.zalnenia.client.tv.widget.player;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;

public class PlayerSubtitleErrorView_ViewBinding implements Unbinder {
  private PlayerSubtitleErrorView target;

  private View errorTextView;

  @UiThread
  public PlayerSubtitleErrorView_ViewBinding(PlayerSubtitleErrorView target) {
    // Uses the target itself as the root to search, since the view inflates its own children.
    this(target, target);
  }

  @UiThread
  public PlayerSubtitleErrorView_ViewBinding(final PlayerSubtitleErrorView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field name in its message if the id is missing
    // or the view has another type.
    target.subtitleErrorTipLayout = Utils.findRequiredViewAsType(source, R.id.subtitle_error_tip_layoutfullkey, "field 'subtitleErrorTipLayout'", LinearLayout.class);
    target.errorCode = Utils.findRequiredViewAsType(source, R.id.subtitle_error_tip_codefullkey, "field 'errorCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.subtitle_error_tip_textfullkey, "field 'errorText' and method 'onClickAction'");
    target.errorText = Utils.castView(view, R.id.subtitle_error_tip_textfullkey, "field 'errorText'", TextView.class);
    // Kept so unbind can remove the click listener set below.
    errorTextView = view;
    // DebouncingOnClickListener drops a click that follows too closely on another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAction(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    PlayerSubtitleErrorView target = this.target;
    // A second unbind throws instead of clearing again, because target is nulled on the first
    // call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.subtitleErrorTipLayout = null;
    target.errorCode = null;
    target.errorText = null;

    errorTextView.setOnClickListener(null);
    errorTextView = null;
  }
}
