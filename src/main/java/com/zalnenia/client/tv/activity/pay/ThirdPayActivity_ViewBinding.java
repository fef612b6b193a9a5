/*
 * Binds ThirdPayActivity's user header, card list, rights list and three buttons to views by id;
 * Utils throws if a required id is missing or its view has another type. Login, redemption code
 * and service each get a debounced listener that forwards to target.onViewClicked(view), the
 * single handler that must branch on which view was clicked. Unlike the official pay binding, it
 * has no QR, price or member-update views, but it adds userNameLayout and rightImg.
 */
package com.zalnenia.client.tv.activity.pay;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zalnenia.client.tv.widget.user.UserCenterBtn;

public class ThirdPayActivity_ViewBinding implements Unbinder {
  @UiThread
  public ThirdPayActivity_ViewBinding(ThirdPayActivity target, View view) {
    target.userHeader = Utils.findRequiredViewAsType(view, R.id.user_header, "field 'userHeader'", ImageLoadView.class);
    target.userNameLayout = Utils.findRequiredViewAsType(view, R.id.user_name_layout, "field 'userNameLayout'", LinearLayout.class);
    // The view is found first as a plain View, so one reference serves both the typed field and
    // the click listener. The description string names the field and the method for the exception
    // text.
    View view2 = Utils.findRequiredView(view, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view2, R.id.login_btn, "field 'loginBtn'", HomeSetButton.class);
    // The debounced listener ignores repeat clicks until the main thread has processed the first,
    // so one press reaches onViewClicked only once.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.userName = Utils.findRequiredViewAsType(view, R.id.user_name, "field 'userName'", TextView.class);
    target.userVip = Utils.findRequiredViewAsType(view, R.id.user_vip, "field 'userVip'", ImageView.class);
    target.userDate = Utils.findRequiredViewAsType(view, R.id.user_date, "field 'userDate'", TextView.class);
    target.filingText = Utils.findRequiredViewAsType(view, R.id.filing_text, "field 'filingText'", TextView.class);
    target.cardList = Utils.findRequiredViewAsType(view, R.id.card_list, "field 'cardList'", VerticalGridView.class);
    target.userLayout = Utils.findRequiredViewAsType(view, R.id.user_layout, "field 'userLayout'", RelativeLayout.class);
    // The same pattern is used for the two UserCenterBtn buttons; if either id holds a view that
    // is not a UserCenterBtn, castView throws.
    View view3 = Utils.findRequiredView(view, R.id.redemption_code_btn, "field 'redemptionCodeBtn' and method 'onViewClicked'");
    target.redemptionCodeBtn = Utils.castView(view3, R.id.redemption_code_btn, "field 'redemptionCodeBtn'", UserCenterBtn.class);
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View view4 = Utils.findRequiredView(view, R.id.service_btn, "field 'serviceBtn' and method 'onViewClicked'");
    target.serviceBtn = Utils.castView(view4, R.id.service_btn, "field 'serviceBtn'", UserCenterBtn.class);
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // From here on there are only plain typed lookups. Binding stops at the first missing id, so
    // the fields after it stay unset.
    target.cardListRoot = Utils.findRequiredViewAsType(view, R.id.card_list_root, "field 'cardListRoot'", FrameLayout.class);
    target.rightImg = Utils.findRequiredViewAsType(view, R.id.right_img, "field 'rightImg'", ImageLoadView.class);
    target.payLayout = Utils.findRequiredViewAsType(view, R.id.pay_layout, "field 'payLayout'", FrameLayout.class);
    target.rightsLayout = Utils.findRequiredViewAsType(view, R.id.rights_layout, "field 'rightsLayout'", LinearLayout.class);
    target.rightsTitle = Utils.findRequiredViewAsType(view, R.id.rights_title, "field 'rightsTitle'", TextView.class);
    target.rightsRvList = Utils.findRequiredViewAsType(view, R.id.rights_rv_list, "field 'rightsRvList'", HorizontalGridView.class);
    target.rightsImg = Utils.findRequiredViewAsType(view, R.id.rights_img, "field 'rightsImg'", ImageLoadView.class);
  }

  @Override
  public void unbind() {
  }
}
