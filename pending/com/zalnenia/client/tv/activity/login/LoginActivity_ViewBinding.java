/*
 * Binds LoginActivity's views the same way. The constructor resolves each required id into the
 * activity's typed fields. It routes clicks on the back button and on the two tmcc views to
 * target.clickAction through debouncing listeners. unbind can be called once; it nulls those
 * fields and removes the three listeners.
 */
package com.zalnenia.client.tv.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.bbk.BbkBackBtn;
import com.zalnenia.client.tv.widget.tmcc.TMCCMenu;
import com.zalnenia.client.tv.widget.user.LoginAutoBack;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Views that were given a click listener, kept so unbind can detach them. tmccBackView and
   * tmccHomeView have no matching activity field.
   */
  private View ivBackView;
  private View tmccBackView;
  private View tmccHomeView;

  /**
   * The layout must contain all eleven ids. A missing id, or a view of another class where a type
   * is given, makes the lookup throw IllegalStateException with the quoted description.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.loginRootLayout = Utils.findRequiredViewAsType(source, R.id.login_root_layout, "field 'loginRootLayout'", RelativeLayout.class);
    target.loginIcon = Utils.findRequiredViewAsType(source, R.id.login_icon, "field 'loginIcon'", ImageLoadView.class);
    target.loginRightImage = Utils.findRequiredViewAsType(source, R.id.login_right_image, "field 'loginRightImage'", ImageLoadView.class);
    target.loginRoot = Utils.findRequiredViewAsType(source, R.id.login_root, "field 'loginRoot'", RelativeLayout.class);
    target.loginBottom = Utils.findRequiredViewAsType(source, R.id.login_bottom, "field 'loginBottom'", LinearLayout.class);
    target.tmccMenu = Utils.findRequiredViewAsType(source, R.id.tmcc_menu, "field 'tmccMenu'", TMCCMenu.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'clickAction'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", BbkBackBtn.class);
    ivBackView = view;
    // The listener captures target, so the view keeps the activity reachable until unbind removes
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction(v);
      }
    });
    target.loadingRel = Utils.findRequiredViewAsType(source, R.id.loading_rel, "field 'loadingRel'", RelativeLayout.class);
    target.loginAutoBack = Utils.findRequiredViewAsType(source, R.id.login_auto_back, "field 'loginAutoBack'", LoginAutoBack.class);
    // Bound for clicks only; the activity keeps no field for this view. tmcc_home below is handled
    // the same way.
    view = Utils.findRequiredView(source, R.id.tmcc_back, "method 'clickAction'");
    tmccBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tmcc_home, "method 'clickAction'");
    tmccHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Throws on a second call, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginRootLayout = null;
    target.loginIcon = null;
    target.loginRightImage = null;
    target.loginRoot = null;
    target.loginBottom = null;
    target.tmccMenu = null;
    target.ivBack = null;
    target.loadingRel = null;
    target.loginAutoBack = null;

    // Detaching the listeners releases the activity references they captured.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tmccBackView.setOnClickListener(null);
    tmccBackView = null;
    tmccHomeView.setOnClickListener(null);
    tmccHomeView = null;
  }
}
