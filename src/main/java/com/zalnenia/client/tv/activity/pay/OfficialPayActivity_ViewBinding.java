/*
 * Binds OfficialPayActivity's user header, QR-code payment panel, price, rights list and action
 * buttons to views by id; each lookup throws if the id is missing or its view has another type.
 * Four views (login, member update, redemption code and service) get debounced click listeners
 * that all call target.onViewClicked(view). That one method must therefore tell them apart by the
 * view it receives.
 */
package com.zalnenia.client.tv.activity.pay;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.home.HomeSetButton;
import com.zalnenia.client.tv.widget.user.MemberUpdateTipView;
import com.zalnenia.client.tv.widget.user.UserCenterBtn;

public class OfficialPayActivity_ViewBinding implements Unbinder {
  @UiThread
  public OfficialPayActivity_ViewBinding(OfficialPayActivity target, View view) {
    target.userHeader = Utils.findRequiredViewAsType(view, R.id.user_header, "field 'userHeader'", ImageLoadView.class);
    target.userName = Utils.findRequiredViewAsType(view, R.id.user_name, "field 'userName'", TextView.class);
    target.userVip = Utils.findRequiredViewAsType(view, R.id.user_vip, "field 'userVip'", ImageView.class);
    // Clickable views are found first as a plain View, so the same reference can be cast for the
    // field and also get the listener. The description names both the field and the method for the
    // error message.
    View view2 = Utils.findRequiredView(view, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view2, R.id.login_btn, "field 'loginBtn'", HomeSetButton.class);
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a fast double press calls onViewClicked only once.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.userDate = Utils.findRequiredViewAsType(view, R.id.user_date, "field 'userDate'", TextView.class);
    // memberUpdate is a MemberUpdateTipView rather than a button, yet it shares the same
    // onViewClicked handler.
    View view3 = Utils.findRequiredView(view, R.id.member_update, "field 'memberUpdate' and method 'onViewClicked'");
    target.memberUpdate = Utils.castView(view3, R.id.member_update, "field 'memberUpdate'", MemberUpdateTipView.class);
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.filingText = Utils.findRequiredViewAsType(view, R.id.filing_text, "field 'filingText'", TextView.class);
    target.cardList = Utils.findRequiredViewAsType(view, R.id.card_list, "field 'cardList'", VerticalGridView.class);
    target.userLayout = Utils.findRequiredViewAsType(view, R.id.user_layout, "field 'userLayout'", RelativeLayout.class);
    target.priceLayout = Utils.findRequiredViewAsType(view, R.id.price_layout, "field 'priceLayout'", RelativeLayout.class);
    target.qrTitle = Utils.findRequiredViewAsType(view, R.id.qr_title, "field 'qrTitle'", TextView.class);
    target.qrImg = Utils.findRequiredViewAsType(view, R.id.qr_img, "field 'qrImg'", ImageLoadView.class);
    target.qrLoad = Utils.findRequiredViewAsType(view, R.id.qr_load, "field 'qrLoad'", ProgressBar.class);
    target.qrTip1 = Utils.findRequiredViewAsType(view, R.id.qr_tip1, "field 'qrTip1'", TextView.class);
    target.qrTip2 = Utils.findRequiredViewAsType(view, R.id.qr_tip2, "field 'qrTip2'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(view, R.id.price_text, "field 'priceText'", TextView.class);
    target.priceUnit = Utils.findRequiredViewAsType(view, R.id.price_unit, "field 'priceUnit'", TextView.class);
    target.rqRootLayout = Utils.findRequiredViewAsType(view, R.id.rq_root_layout, "field 'rqRootLayout'", LinearLayout.class);
    target.qrLayout = Utils.findRequiredViewAsType(view, R.id.qr_layout, "field 'qrLayout'", RelativeLayout.class);
    // The redemption and service buttons are UserCenterBtn, unlike the HomeSetButton used for
    // login. castView throws if the layout holds a different class at these ids.
    View view4 = Utils.findRequiredView(view, R.id.redemption_code_btn, "field 'redemptionCodeBtn' and method 'onViewClicked'");
    target.redemptionCodeBtn = Utils.castView(view4, R.id.redemption_code_btn, "field 'redemptionCodeBtn'", UserCenterBtn.class);
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View view5 = Utils.findRequiredView(view, R.id.service_btn, "field 'serviceBtn' and method 'onViewClicked'");
    target.serviceBtn = Utils.castView(view5, R.id.service_btn, "field 'serviceBtn'", UserCenterBtn.class);
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The remaining fields are plain lookups with no listener. rightsRvList is a horizontal grid,
    // while cardList above is vertical.
    target.cardListRoot = Utils.findRequiredViewAsType(view, R.id.card_list_root, "field 'cardListRoot'", FrameLayout.class);
    target.payLayout = Utils.findRequiredViewAsType(view, R.id.pay_layout, "field 'payLayout'", FrameLayout.class);
    target.payeeText = Utils.findRequiredViewAsType(view, R.id.payee_text, "field 'payeeText'", TextView.class);
    target.rightsLayout = Utils.findRequiredViewAsType(view, R.id.rights_layout, "field 'rightsLayout'", LinearLayout.class);
    target.rightsTitle = Utils.findRequiredViewAsType(view, R.id.rights_title, "field 'rightsTitle'", TextView.class);
    target.rightsRvList = Utils.findRequiredViewAsType(view, R.id.rights_rv_list, "field 'rightsRvList'", HorizontalGridView.class);
    target.rightsImg = Utils.findRequiredViewAsType(view, R.id.rights_img, "field 'rightsImg'", ImageLoadView.class);
  }

  @Override
  public void unbind() {
  }
}
