/*
 * A ButterKnife binding for ExitView, built once after the layout is inflated. It fills the five
 * view fields from the source view, failing if an id is missing or has the wrong type. Each button
 * gets a debounced click listener and a touch listener, both forwarding to the target. The button
 * views are kept so unbind can detach the listeners later. unbind nulls the fields and listeners
 * and may be called only once.
 */
package com.zalnenia.client.tv.widget;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.home.HomeLogoutButton;

public class ExitView_ViewBinding implements Unbinder {
  private ExitView target;

  private View watchMoreView;

  private View logoutButtonView;

  @UiThread
  public ExitView_ViewBinding(ExitView target) {
    // With no separate source, the target itself is searched for the child views.
    this(target, target);
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public ExitView_ViewBinding(final ExitView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // so a layout mismatch fails here.
    target.logoutText = Utils.findRequiredViewAsType(source, R.id.logout_text, "field 'logoutText'",
        TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.watch_more, "field 'watchMore', method 'onClick', and method 'onTouch'");
    target.watchMore = Utils.findRequiredViewAsType(view, R.id.watch_more, "field 'watchMore'", HomeLogoutButton.class);
    watchMoreView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly, so a rapid double press
    // triggers only one callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The target's onTouch always returns true, so a touch is consumed and never becomes a click
    // on this view.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    // The exit button gets the same click and touch wiring as watch_more.
    view = Utils.findRequiredView(source, R.id.logout_button, "field 'logoutButton', method 'onClick', and method 'onTouch'");
    target.logoutButton = Utils.findRequiredViewAsType(view, R.id.logout_button, "field 'logoutButton'", HomeLogoutButton.class);
    logoutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    target.logoutIcon = Utils.findRequiredViewAsType(source, R.id.logout_icon, "field 'logoutIcon'", ImageView.class);

    target.logoutBtnLayout = Utils.findRequiredViewAsType(source, R.id.logout_btn_layout, "field 'logoutBtnLayout'",
        RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExitView target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoutText = null;
    target.watchMore = null;
    target.logoutButton = null;
    target.logoutIcon = null;
    target.logoutBtnLayout = null;

    // The listeners are removed through the saved view references, because the target's fields
    // were already cleared above.
    watchMoreView.setOnClickListener(null);
    watchMoreView.setOnTouchListener(null);
    watchMoreView = null;
    logoutButtonView.setOnClickListener(null);
    logoutButtonView.setOnTouchListener(null);
    logoutButtonView = null;
  }
}
