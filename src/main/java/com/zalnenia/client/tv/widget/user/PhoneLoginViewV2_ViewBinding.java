/*
 * Connects a PhoneLoginViewV2 to views found inside a source view: the constructor looks up each
 * required id, casts it, stores it in the target's fields and attaches click listeners to four of
 * them, and unbind later reverses all of that. Those four clickable views are also held in this
 * object's own fields, so their listeners can still be removed after the target's references have
 * been cleared. The arrow sends clicks to onBtnClick, while the three code buttons share
 * btnClickAction, so that method has to tell them apart by the view it receives. unbind can run
 * only once.
 */
package com.zalnenia.client.tv.widget.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalnenia.client.tv.R;

public class PhoneLoginViewV2_ViewBinding implements Unbinder {
  private PhoneLoginViewV2 target;

  private View view2131361894;

  private View view2131362200;

  private View view2131362585;

  private View view2131362884;

  @UiThread
  public PhoneLoginViewV2_ViewBinding(PhoneLoginViewV2 target) {
    // Passes the target itself as the source, so every lookup searches the target's own hierarchy;
    // all the ids below must already be among its children when this runs.
    this(target, target);
  }

  @UiThread
  public PhoneLoginViewV2_ViewBinding(final PhoneLoginViewV2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted description names the field and
    // method, so a layout missing any of these ids fails here instead of causing a later null
    // dereference.
    view = Utils.findRequiredView(source, R.id.arrow_up, "field 'arrowUp' and method 'onBtnClick'");
    target.arrowUp = Utils.castView(view, R.id.arrow_up, "field 'arrowUp'", ImageView.class);
    view2131361894 = view;
    // The debouncing listener drops a click that follows another handled click too closely, so a
    // quick double press calls onBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.scanLoginTip = Utils.findRequiredViewAsType(source, R.id.scan_login_tip, "field 'scanLoginTip'", TextView.class);
    target.loginErrorTip = Utils.findRequiredViewAsType(source, R.id.login_error_tip, "field 'loginErrorTip'", TextView.class);
    target.phoneNumberText = Utils.findRequiredViewAsType(source, R.id.phone_number_text, "field 'phoneNumberText'", TextView.class);
    target.phoneNumberBottomLine = Utils.findRequiredViewAsType(source, R.id.phone_Number_bottom_line, "field 'phoneNumberBottomLine'", ImageView.class);
    target.numberBtnLayout = Utils.findRequiredViewAsType(source, R.id.number_btn_layout, "field 'numberBtnLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.get_code_btn, "field 'getCodeBtn' and method 'btnClickAction'");
    target.getCodeBtn = Utils.castView(view, R.id.get_code_btn, "field 'getCodeBtn'", SendMsgBtnView.class);
    view2131362200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_get_code_btn, "field 'retryGetCodeBtn' and method 'btnClickAction'");
    target.retryGetCodeBtn = Utils.castView(view, R.id.retry_get_code_btn, "field 'retryGetCodeBtn'", SendMsgBtnView.class);
    view2131362585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verify_code_btn, "field 'verifyCodeBtn' and method 'btnClickAction'");
    target.verifyCodeBtn = Utils.castView(view, R.id.verify_code_btn, "field 'verifyCodeBtn'", SendMsgBtnView.class);
    view2131362884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickAction(p0);
      }
    });
    target.completeBtnLayout = Utils.findRequiredViewAsType(source, R.id.complete_btn_Layout, "field 'completeBtnLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginViewV2 target = this.target;
    // Guards against a second unbind: target is set to null just below, so any later call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrowUp = null;
    target.scanLoginTip = null;
    target.loginErrorTip = null;
    target.phoneNumberText = null;
    target.phoneNumberBottomLine = null;
    target.numberBtnLayout = null;
    target.getCodeBtn = null;
    target.retryGetCodeBtn = null;
    target.verifyCodeBtn = null;
    target.completeBtnLayout = null;

    // Listeners are cleared through the views kept in this object, because the target's fields
    // were already nulled above.
    view2131361894.setOnClickListener(null);
    view2131361894 = null;
    view2131362200.setOnClickListener(null);
    view2131362200 = null;
    view2131362585.setOnClickListener(null);
    view2131362585 = null;
    view2131362884.setOnClickListener(null);
    view2131362884 = null;
  }
}
