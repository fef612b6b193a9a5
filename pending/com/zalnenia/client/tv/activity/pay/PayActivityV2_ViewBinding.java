/*
 * Wires the views of a PayActivityV2 layout into the activity's fields and routes six clickable
 * views to its single onViewClicked handler, then undoes both on unbind. The constructor looks up
 * each id under the given source view, casts it to the field's widget type and stores it on the
 * target. Clickable views are also kept in this object's own fields so their listeners can be
 * detached later. unbind may run only once after the constructor, since it clears the target and
 * every kept view.
 */
package com.zalnenia.client.tv.activity.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.leanback.widget.VerticalGridView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.bbk.BbkBackBtn;
import com.zalnenia.client.tv.widget.tmcc.TMCCMenu;
import com.zalnenia.client.tv.widget.user.UserCenterBtn;
import com.zalnenia.client.tv.widget.user.UserCenterLoginBtn;

public class PayActivityV2_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private PayActivityV2 target;

  /**
   * Clickable views held here only so unbind can remove their listeners; tmccBackView and
   * tmccHomeView have no matching field on the activity.
   */
  private View ivBackView;
  private View loginBtnView;
  private View redemptionCodeBtnView;
  private View serviceBtnView;
  private View tmccBackView;
  private View tmccHomeView;

  @UiThread
  public PayActivityV2_ViewBinding(final PayActivityV2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent from source or the view has another type. A layout missing any of these ids therefore
    // fails here rather than later with a null field.
    target.tmccMenu = Utils.findRequiredViewAsType(source, R.id.tmcc_menu, "field 'tmccMenu'", TMCCMenu.class);
    View view;
    // For views that are both a field and a click target, the view is fetched once, then cast,
    // stored locally and given a listener, so the field and the listener refer to the same
    // instance.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", BbkBackBtn.class);
    ivBackView = view;
    // Every clickable view funnels into the same onViewClicked, and the activity tells them apart
    // by the view passed in. DebouncingOnClickListener drops clicks that follow one another too
    // quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userHeader = Utils.findRequiredViewAsType(source, R.id.user_header, "field 'userHeader'", ImageLoadView.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", UserCenterLoginBtn.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userDate = Utils.findRequiredViewAsType(source, R.id.user_date, "field 'userDate'", TextView.class);
    target.vipImg = Utils.findRequiredViewAsType(source, R.id.vip_img, "field 'vipImg'", ImageView.class);
    target.scanTip1 = Utils.findRequiredViewAsType(source, R.id.scan_tip1, "field 'scanTip1'", TextView.class);
    target.scanTip2 = Utils.findRequiredViewAsType(source, R.id.scan_tip2, "field 'scanTip2'", TextView.class);
    target.cardList = Utils.findRequiredViewAsType(source, R.id.card_list, "field 'cardList'", VerticalGridView.class);
    target.userLayout = Utils.findRequiredViewAsType(source, R.id.user_layout, "field 'userLayout'", RelativeLayout.class);
    target.qrImg = Utils.findRequiredViewAsType(source, R.id.qr_img, "field 'qrImg'", ImageLoadView.class);
    target.qrLoad = Utils.findRequiredViewAsType(source, R.id.qr_load, "field 'qrLoad'", ProgressBar.class);
    target.qrTip1 = Utils.findRequiredViewAsType(source, R.id.qr_tip1, "field 'qrTip1'", TextView.class);
    target.qrTip2 = Utils.findRequiredViewAsType(source, R.id.qr_tip2, "field 'qrTip2'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
    target.priceUnit = Utils.findRequiredViewAsType(source, R.id.price_unit, "field 'priceUnit'", TextView.class);
    target.rqRootLayout = Utils.findRequiredViewAsType(source, R.id.rq_root_layout, "field 'rqRootLayout'", LinearLayout.class);
    target.qrLayout = Utils.findRequiredViewAsType(source, R.id.qr_layout, "field 'qrLayout'", RelativeLayout.class);
    target.serviceTip = Utils.findRequiredViewAsType(source, R.id.service_tip, "field 'serviceTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.redemption_code_btn, "field 'redemptionCodeBtn' and method 'onViewClicked'");
    target.redemptionCodeBtn = Utils.castView(view, R.id.redemption_code_btn, "field 'redemptionCodeBtn'", UserCenterBtn.class);
    redemptionCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_btn, "field 'serviceBtn' and method 'onViewClicked'");
    target.serviceBtn = Utils.castView(view, R.id.service_btn, "field 'serviceBtn'", UserCenterBtn.class);
    serviceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cardListRoot = Utils.findRequiredViewAsType(source, R.id.card_list_root, "field 'cardListRoot'", FrameLayout.class);
    // tmcc_back and tmcc_home get a listener but no activity field, so the description names only
    // the method; they must still exist in the layout.
    view = Utils.findRequiredView(source, R.id.tmcc_back, "method 'onViewClicked'");
    tmccBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tmcc_home, "method 'onViewClicked'");
    tmccHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling this.target before clearing the fields makes a second call
    // throw instead of clearing the activity twice.
    PayActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views of a torn-down layout; after this
    // the activity must not touch these fields.
    target.tmccMenu = null;
    target.ivBack = null;
    target.userHeader = null;
    target.loginBtn = null;
    target.userName = null;
    target.userDate = null;
    target.vipImg = null;
    target.scanTip1 = null;
    target.scanTip2 = null;
    target.cardList = null;
    target.userLayout = null;
    target.qrImg = null;
    target.qrLoad = null;
    target.qrTip1 = null;
    target.qrTip2 = null;
    target.priceText = null;
    target.priceUnit = null;
    target.rqRootLayout = null;
    target.qrLayout = null;
    target.serviceTip = null;
    target.redemptionCodeBtn = null;
    target.serviceBtn = null;
    target.cardListRoot = null;

    // Listeners must be removed explicitly. Each anonymous listener captured the final target
    // parameter, so clearing this.target alone would leave the views still referencing the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    redemptionCodeBtnView.setOnClickListener(null);
    redemptionCodeBtnView = null;
    serviceBtnView.setOnClickListener(null);
    serviceBtnView = null;
    tmccBackView.setOnClickListener(null);
    tmccBackView = null;
    tmccHomeView.setOnClickListener(null);
    tmccHomeView = null;
  }
}
