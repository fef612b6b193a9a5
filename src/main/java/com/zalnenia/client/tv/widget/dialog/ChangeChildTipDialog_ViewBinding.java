/*
 * Wires ChangeChildTipDialog's five view fields to views found by id in the inflated root, and
 * clears them again on unbind. Each lookup throws an exception naming the field when the view is
 * missing or of another type, so layout ids and field types must stay in step.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.UpArrowView;
import com.zalnenia.client.tv.widget.home.HomeChildButton;

public class ChangeChildTipDialog_ViewBinding implements Unbinder {
  private ChangeChildTipDialog target;

  @UiThread
  public ChangeChildTipDialog_ViewBinding(ChangeChildTipDialog target, View source) {
    this.target = target;

    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", RelativeLayout.class);
    target.homeChildButton = Utils.findRequiredViewAsType(source, R.id.homeChildButton, "field 'homeChildButton'", HomeChildButton.class);
    target.upArrowView = Utils.findRequiredViewAsType(source, R.id.upArrowView, "field 'upArrowView'", UpArrowView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.btnText = Utils.findRequiredViewAsType(source, R.id.btnText, "field 'btnText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeChildTipDialog target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once; target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.homeChildButton = null;
    target.upArrowView = null;
    target.title = null;
    target.btnText = null;
  }
}
