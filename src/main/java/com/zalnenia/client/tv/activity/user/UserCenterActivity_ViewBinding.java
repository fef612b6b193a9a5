/*
 * Connects UserCenterActivity's fields to the views under the given root by id, casting each one
 * to its declared widget type. It also routes clicks on the logout button and the binding row to
 * onBtnClick.
 */
package com.zalnenia.client.tv.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.user.LogoutButton;
import com.zalnenia.client.tv.widget.user.UserCenterButton;
import com.zalnenia.client.tv.widget.user.WechatUserCenterButton;

public class UserCenterActivity_ViewBinding implements Unbinder {
  @UiThread
  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    // findRequiredViewAsType throws an exception naming the field when an id is missing or has
    // another type, so layout mismatches show up as soon as the screen opens.
    target.topUserImg = Utils.findRequiredViewAsType(source, R.id.top_user_img, "field 'topUserImg'", ImageView.class);
    target.topUserTitle = Utils.findRequiredViewAsType(source, R.id.top_user_title, "field 'topUserTitle'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    target.userHeaderImg = Utils.findRequiredViewAsType(source, R.id.user_header_img, "field 'userHeaderImg'", ImageLoadView.class);
    target.userPhoneText = Utils.findRequiredViewAsType(source, R.id.user_phone_text, "field 'userPhoneText'", TextView.class);
    // The view is looked up once and kept in a local, so the same object gets both the field cast
    // and the click listener. The local is reused for the binding row below.
    View view = Utils.findRequiredView(source, R.id.logout_btn, "field 'logoutBtn' and method 'onBtnClick'");
    target.logoutBtn = Utils.castView(view, R.id.logout_btn, "field 'logoutBtn'", LogoutButton.class);
    // The debouncing listener drops clicks that arrive while one is already being handled, so a
    // quick double press is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.logoutLayout = Utils.findRequiredViewAsType(source, R.id.logout_layout, "field 'logoutLayout'", LinearLayout.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", UserCenterButton.class);
    view = Utils.findRequiredView(source, R.id.wechat_layout, "field 'wechatLayout' and method 'onBtnClick'");
    target.wechatLayout = Utils.castView(view, R.id.wechat_layout, "field 'wechatLayout'", WechatUserCenterButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
