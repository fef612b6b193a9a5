/*
 * Binds the views of a PayActivity layout to the activity's fields and sends clicks on six views
 * to the activity's onViewClicked. The constructor resolves every id under source, stores typed
 * views on the target and keeps the clickable ones locally. unbind reverses this once, nulling the
 * target's fields and detaching each listener. Both run on the UI thread, as the annotation marks.
 */
package com.zalnenia.client.tv.activity.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.bbk.BbkBackBtn;
import com.zalnenia.client.tv.widget.home.HomeSetButton;
import com.zalnenia.client.tv.widget.tmcc.TMCCMenu;
import com.zalnenia.client.tv.widget.user.UserCenterBtn;
import com.zalnenia.client.tv.widget.user.VipCardListView;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind uses its null state to reject a
   * second call.
   */
  private PayActivity target;

  /**
   * Kept only to detach listeners in unbind. Each is set exactly once in the constructor, in an
   * order different from this declaration order.
   */
  private View loginBtnView;
  private View serviceBtnView;
  private View redemptionCodeBtnView;
  private View ivBackView;
  private View tmccBackView;
  private View tmccHomeView;

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    target.rootBg = Utils.findRequiredViewAsType(source, R.id.root_bg, "field 'rootBg'", RelativeLayout.class);
    // viewBg is bound as a plain View with no cast, so any widget type under view_bg is accepted;
    // only its presence is required.
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    target.topVip = Utils.findRequiredViewAsType(source, R.id.top_vip, "field 'topVip'", ImageLoadView.class);
    target.vipPayTv1 = Utils.findRequiredViewAsType(source, R.id.vip_pay_tv_1, "field 'vipPayTv1'", TextView.class);
    target.vipPayPhone = Utils.findRequiredViewAsType(source, R.id.vip_pay_phone, "field 'vipPayPhone'", TextView.class);
    target.vipPayTv2 = Utils.findRequiredViewAsType(source, R.id.vip_pay_tv_2, "field 'vipPayTv2'", TextView.class);
    target.titleLinear = Utils.findRequiredViewAsType(source, R.id.title_linear, "field 'titleLinear'", LinearLayout.class);
    target.vipPayImgtitle = Utils.findRequiredViewAsType(source, R.id.vip_pay_imgtitle, "field 'vipPayImgtitle'", ImageLoadView.class);
    target.vipPayCardList = Utils.findRequiredViewAsType(source, R.id.vip_pay_card_list, "field 'vipPayCardList'", VipCardListView.class);
    target.vipPayImgbottom = Utils.findRequiredViewAsType(source, R.id.vip_pay_imgbottom, "field 'vipPayImgbottom'", ImageLoadView.class);
    target.titleLogin = Utils.findRequiredViewAsType(source, R.id.title_login, "field 'titleLogin'", LinearLayout.class);
    View view;
    // The login button is cast to HomeSetButton here. A layout that puts another widget type under
    // login_btn fails in castView with a message naming loginBtn.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", HomeSetButton.class);
    loginBtnView = view;
    // Like every listener in this constructor, it forwards the clicked view to onViewClicked, so
    // one activity method handles login, service, redemption code, back and the two tmcc views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleNoLogin = Utils.findRequiredViewAsType(source, R.id.title_nologin, "field 'titleNoLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.service_btn, "field 'serviceBtn' and method 'onViewClicked'");
    target.serviceBtn = Utils.castView(view, R.id.service_btn, "field 'serviceBtn'", UserCenterBtn.class);
    serviceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redemption_code_btn, "field 'redemptionCodeBtn' and method 'onViewClicked'");
    target.redemptionCodeBtn = Utils.castView(view, R.id.redemption_code_btn, "field 'redemptionCodeBtn'", UserCenterBtn.class);
    redemptionCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tmccMenu = Utils.findRequiredViewAsType(source, R.id.tmcc_menu, "field 'tmccMenu'", TMCCMenu.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", BbkBackBtn.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tmcc_back and tmcc_home are required views that only get a listener. The activity has no
    // field for them, so unbind clears only their listeners.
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
    PayActivity target = this.target;
    // A second unbind throws because the first already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before listeners, all on the UI thread; after this the activity must not
    // read any of these views.
    target.rootBg = null;
    target.viewBg = null;
    target.topVip = null;
    target.vipPayTv1 = null;
    target.vipPayPhone = null;
    target.vipPayTv2 = null;
    target.titleLinear = null;
    target.vipPayImgtitle = null;
    target.vipPayCardList = null;
    target.vipPayImgbottom = null;
    target.titleLogin = null;
    target.loginBtn = null;
    target.titleNoLogin = null;
    target.serviceBtn = null;
    target.redemptionCodeBtn = null;
    target.tmccMenu = null;
    target.ivBack = null;

    // Each anonymous listener holds the activity through the captured final parameter, so removing
    // the listener is what actually drops that reference from the views.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    serviceBtnView.setOnClickListener(null);
    serviceBtnView = null;
    redemptionCodeBtnView.setOnClickListener(null);
    redemptionCodeBtnView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tmccBackView.setOnClickListener(null);
    tmccBackView = null;
    tmccHomeView.setOnClickListener(null);
    tmccHomeView = null;
  }
}
