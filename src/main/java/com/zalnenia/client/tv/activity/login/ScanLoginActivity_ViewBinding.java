/*
 * Binds the four layout views of ScanLoginActivity to its fields by id; findRequiredViewAsType
 * throws when a view is missing or has the wrong type.
 */
package com.zalnenia.client.tv.activity.login;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.login.widget.AgreementView;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.user.ScanLoginViewV2;

public class ScanLoginActivity_ViewBinding implements Unbinder {
  @UiThread
  public ScanLoginActivity_ViewBinding(ScanLoginActivity target, View source) {
    // Each lookup passes the field name so that a failure message names the field; source is the
    // view tree searched.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
    target.scanLoginViewV2 = Utils.findRequiredViewAsType(source, R.id.scan_login_view, "field 'scanLoginViewV2'", ScanLoginViewV2.class);
    target.leftImg = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'leftImg'", ImageLoadView.class);
    target.agreementArea = Utils.findRequiredViewAsType(source, R.id.agreement_view, "field 'agreementArea'", AgreementView.class);
  }

  /**
   * Unbinding does nothing, so the activity's view fields stay set.
   */
  @Override
  public void unbind() {
  }
}
