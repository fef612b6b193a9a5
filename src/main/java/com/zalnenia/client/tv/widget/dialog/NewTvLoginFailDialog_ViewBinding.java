/*
 * Binds six required views of NewTvLoginFailDialog from the inflated source into its fields; the
 * dialog's ButterKnife.bind call creates this object before initView reads those views. unbind()
 * clears the target first, so a second call throws IllegalStateException, and then sets every
 * bound field to null.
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
import com.zalnenia.client.tv.widget.ImageLoadView;

public class NewTvLoginFailDialog_ViewBinding implements Unbinder {
  private NewTvLoginFailDialog target;

  @UiThread
  public NewTvLoginFailDialog_ViewBinding(NewTvLoginFailDialog target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field in its message if the id is absent or the view has
    // another type, so the layout must hold all six ids.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.login_fail_content_layout, "field 'contentLayout'", LinearLayout.class);
    target.errorMsgTitle = Utils.findRequiredViewAsType(source, R.id.errorMsgTitle, "field 'errorMsgTitle'", TextView.class);
    target.codeTitle = Utils.findRequiredViewAsType(source, R.id.codeTitle, "field 'codeTitle'", TextView.class);
    target.macTitle = Utils.findRequiredViewAsType(source, R.id.macTitle, "field 'macTitle'", TextView.class);
    target.qrcodeImg = Utils.findRequiredViewAsType(source, R.id.qrcodeImg, "field 'qrcodeImg'", ImageLoadView.class);
    target.scanTitle = Utils.findRequiredViewAsType(source, R.id.scanTitle, "field 'scanTitle'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    NewTvLoginFailDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.errorMsgTitle = null;
    target.codeTitle = null;
    target.macTitle = null;
    target.qrcodeImg = null;
    target.scanTitle = null;
  }
}
