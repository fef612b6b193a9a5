/*
 * Assigns PhoneLoginActivity's four @BindView fields by looking up each id under the given root
 * view. ButterKnife.bind in onCreate uses this class, so the fields are set before initViews runs.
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
import com.zalnenia.client.tv.widget.user.PhoneLoginViewV2;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
	@UiThread
	public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target, View source) {
		// findRequiredViewAsType throws when the id is absent from the layout, naming the field in
		// its message.
		target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
		target.phoneLoginViewV2 = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'phoneLoginViewV2'", PhoneLoginViewV2.class);
		target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageLoadView.class);
		target.agreementArea = Utils.findRequiredViewAsType(source, R.id.agreement_area, "field 'agreementArea'", AgreementView.class);
	}

  /**
   * Does nothing, so the activity keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
