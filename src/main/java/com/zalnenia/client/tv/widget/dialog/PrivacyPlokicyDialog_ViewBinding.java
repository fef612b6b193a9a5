/*
 * Fills the twelve view fields of PrivacyPlokicyDialog from the inflated layout by resource id and
 * nulls them all on unbind. Every field uses findRequiredViewAsType, so a layout lacking any of
 * these ids, or holding a view of another type under one, fails at bind time, before initView can
 * run. Fields are filled in declaration order, which does not affect the result.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.login.widget.AgreementView;
import com.zalnenia.client.tv.widget.MyButton;
import com.zalnenia.client.tv.widget.MyCheckBox;

public class PrivacyPlokicyDialog_ViewBinding implements Unbinder {
  private PrivacyPlokicyDialog target;

  /**
   * Runs on the UI thread during ButterKnife.bind in onCreateDialog, and it must finish before
   * initView reads any of these fields.
   */
  @UiThread
  public PrivacyPlokicyDialog_ViewBinding(PrivacyPlokicyDialog target, View source) {
    this.target = target;

    target.title1 = Utils.findRequiredViewAsType(source, R.id.tv_login_agreement_title1, "field 'title1'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.tv_login_agreement_title2, "field 'title2'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_login_agreement, "field 'tvContent'", TextView.class);
    target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_login_agreement2, "field 'tvContent2'", TextView.class);
    // AgreementView, MyButton and MyCheckBox are checked against their exact classes, so swapping
    // one for a plain view in the layout breaks binding.
    target.agreementArea = Utils.findRequiredViewAsType(source, R.id.area_login_agreement, "field 'agreementArea'", AgreementView.class);
    target.btnLayout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'btnLayout'", LinearLayout.class);
    target.btnAgree = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'btnAgree'", MyButton.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", MyButton.class);
    // The ll_logout id is bound to bottomLayout, the row that shakes when Agree is pressed
    // unticked.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_logout, "field 'bottomLayout'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", MyCheckBox.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvBottom'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
  }

  /**
   * Must be called at most once. After it runs, the dialog's view fields are null, and initView or
   * onClick would then fail on them.
   */
  @CallSuper
  @Override
  public void unbind() {
    PrivacyPlokicyDialog target = this.target;
    // Clearing target first makes any repeated unbind throw instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset to null so the fragment no longer holds these views.
    target.title1 = null;
    target.title2 = null;
    target.tvContent = null;
    target.tvContent2 = null;
    target.agreementArea = null;
    target.btnLayout = null;
    target.btnAgree = null;
    target.btnCancel = null;
    target.bottomLayout = null;
    target.checkBox = null;
    target.tvBottom = null;
    target.contentLayout = null;
  }
}
