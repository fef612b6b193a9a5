/*
 * Binds HomeActivity's views from an inflated view hierarchy. The constructor looks up each
 * required id, casts the view to the declared widget type and stores it in the activity's field.
 * For the clickable views it also installs a debouncing click listener that forwards to
 * target.onClickAction. unbind reverses this: it nulls the activity's view fields and removes
 * every listener the constructor installed. unbind works once per instance; a second call throws.
 */
package com.zalnenia.client.tv.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.leanback.widget.VerticalGridView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ExitView;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.client.tv.widget.home.HomeBannnerButton;
import com.zalnenia.client.tv.widget.home.HomeClassifyWidget;
import com.zalnenia.client.tv.widget.home.HomeIPWidget;
import com.zalnenia.client.tv.widget.home.HomeSetButton;
import com.zalnenia.client.tv.widget.home.HomeUserButton;
import com.zalnenia.client.tv.widget.home.TopTipView;
import com.zalnenia.client.tv.widget.player.NewPlayerView;
import com.zalnenia.client.tv.widget.tmcc.TMCCMenu;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which is also how a repeated
   * unbind is detected.
   */
  private HomeActivity target;

  /**
   * Raw views that were given a click listener, kept only so that unbind can remove those
   * listeners again.
   */
  private View homeTopVerBannerView;
  private View homePlayViewView;
  private View historyBtnView;
  private View userBtnView;
  private View setBtnView;
  private View searchBtnView;
  private View setToBuyVipView;
  private View imgDownView;
  private View homeTopHorBannerView;
  private View collectBtnView;
  private View setToVipView;
  /**
   * Clickable view with no matching activity field, so this reference is its only binding.
   */
  private View setAppPhoneView;

  /**
   * Every lookup is required. If an id is missing from source, Utils throws an
   * IllegalStateException whose message includes the quoted description, such as field
   * 'setLayout'. A view of the wrong class fails the typed lookup or castView. Views that only
   * need a field use findRequiredViewAsType. Clickable views go through findRequiredView and then
   * castView, so the untyped view can be kept for its listener.
   */
  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. It is copied to its own field before the next lookup
    // overwrites it.
    View view;
    target.setLayout = Utils.findRequiredViewAsType(source, R.id.set_layout, "field 'setLayout'", RelativeLayout.class);
    target.homeTopLogo = Utils.findRequiredViewAsType(source, R.id.home_top_logo, "field 'homeTopLogo'", ImageView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.playLayout = Utils.findRequiredViewAsType(source, R.id.play_layout, "field 'playLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.home_top_ver_banner, "field 'homeTopVerBanner' and method 'onClickAction'");
    target.homeTopVerBanner = Utils.castView(view, R.id.home_top_ver_banner, "field 'homeTopVerBanner'", MyImageView.class);
    homeTopVerBannerView = view;
    // The anonymous listener captures target, so this view holds a reference to the activity until
    // unbind clears it. DebouncingOnClickListener filters rapid repeated clicks before doClick
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    // All clickable views, the player view included, share onClickAction. The View argument is
    // therefore the only thing that tells the handler which one was clicked.
    view = Utils.findRequiredView(source, R.id.home_play_view, "field 'homePlayView' and method 'onClickAction'");
    target.homePlayView = Utils.castView(view, R.id.home_play_view, "field 'homePlayView'", NewPlayerView.class);
    homePlayViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    target.horBannerLayout = Utils.findRequiredViewAsType(source, R.id.hor_banner_layout, "field 'horBannerLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.home_top_hor_banner, "field 'homeTopHorBanner' and method 'onClickAction'");
    target.homeTopHorBanner = Utils.castView(view, R.id.home_top_hor_banner, "field 'homeTopHorBanner'", MyImageView.class);
    homeTopHorBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_btn, "field 'historyBtn' and method 'onClickAction'");
    target.historyBtn = Utils.castView(view, R.id.history_btn, "field 'historyBtn'", MyImageView.class);
    historyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    target.homeList = Utils.findRequiredViewAsType(source, R.id.home_list, "field 'homeList'", VerticalGridView.class);
    view = Utils.findRequiredView(source, R.id.user_btn, "field 'userBtn' and method 'onClickAction'");
    target.userBtn = Utils.castView(view, R.id.user_btn, "field 'userBtn'", HomeUserButton.class);
    userBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_btn, "field 'setBtn' and method 'onClickAction'");
    target.setBtn = Utils.castView(view, R.id.set_btn, "field 'setBtn'", HomeSetButton.class);
    setBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onClickAction'");
    // searchBtn is cast to HomeSetButton, the same class as setBtn, so the activity's field must
    // accept that type.
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", HomeSetButton.class);
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    // These widgets get no listener, so unbind only has to null their fields.
    target.homeLogout = Utils.findRequiredViewAsType(source, R.id.home_logout, "field 'homeLogout'", ExitView.class);
    target.homeRoot = Utils.findRequiredViewAsType(source, R.id.home_root, "field 'homeRoot'", RelativeLayout.class);
    target.homeClassifyList = Utils.findRequiredViewAsType(source, R.id.home_classify_list, "field 'homeClassifyList'", HomeClassifyWidget.class);
    target.homeIpList = Utils.findRequiredViewAsType(source, R.id.home_ip_list, "field 'homeIpList'", HomeIPWidget.class);
    view = Utils.findRequiredView(source, R.id.set_to_buy_vip, "field 'setToBuyVip' and method 'onClickAction'");
    target.setToBuyVip = Utils.castView(view, R.id.set_to_buy_vip, "field 'setToBuyVip'", HomeBannnerButton.class);
    setToBuyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_btn, "field 'collectBtn' and method 'onClickAction'");
    target.collectBtn = Utils.castView(view, R.id.collect_btn, "field 'collectBtn'", MyImageView.class);
    collectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    target.homeCollectHistory = Utils.findRequiredViewAsType(source, R.id.home_collect_history, "field 'homeCollectHistory'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_down, "field 'imgDown' and method 'onClickAction'");
    target.imgDown = Utils.castView(view, R.id.img_down, "field 'imgDown'", ImageView.class);
    imgDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    target.tmccMenu = Utils.findRequiredViewAsType(source, R.id.tmcc_menu, "field 'tmccMenu'", TMCCMenu.class);
    target.homeTopTips = Utils.findRequiredViewAsType(source, R.id.home_top_tips, "field 'homeTopTips'", TopTipView.class);
    view = Utils.findRequiredView(source, R.id.set_to_vip, "field 'setToVip' and method 'onClickAction'");
    target.setToVip = Utils.castView(view, R.id.set_to_vip, "field 'setToVip'", HomeSetButton.class);
    setToVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    // Only a click handler is bound here. The description names no field, and the activity gets no
    // reference to this view.
    view = Utils.findRequiredView(source, R.id.set_app_phone, "method 'onClickAction'");
    setAppPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second call finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the instance already counts as unbound even if a
    // later step throws.
    this.target = null;

    // After these assignments the activity no longer holds references to the bound views.
    target.setLayout = null;
    target.homeTopLogo = null;
    target.contentLayout = null;
    target.playLayout = null;
    target.homeTopVerBanner = null;
    target.homePlayView = null;
    target.horBannerLayout = null;
    target.homeTopHorBanner = null;
    target.historyBtn = null;
    target.homeList = null;
    target.userBtn = null;
    target.setBtn = null;
    target.searchBtn = null;
    target.homeLogout = null;
    target.homeRoot = null;
    target.homeClassifyList = null;
    target.homeIpList = null;
    target.setToBuyVip = null;
    target.collectBtn = null;
    target.homeCollectHistory = null;
    target.imgDown = null;
    target.tmccMenu = null;
    target.homeTopTips = null;
    target.setToVip = null;

    // Removing each listener breaks the view-to-activity link the anonymous listeners created.
    // After a completed constructor all these view fields are non-null, so a first unbind cannot
    // hit a null here.
    homeTopVerBannerView.setOnClickListener(null);
    homeTopVerBannerView = null;
    homePlayViewView.setOnClickListener(null);
    homePlayViewView = null;
    historyBtnView.setOnClickListener(null);
    historyBtnView = null;
    userBtnView.setOnClickListener(null);
    userBtnView = null;
    setBtnView.setOnClickListener(null);
    setBtnView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    setToBuyVipView.setOnClickListener(null);
    setToBuyVipView = null;
    imgDownView.setOnClickListener(null);
    imgDownView = null;
    homeTopHorBannerView.setOnClickListener(null);
    homeTopHorBannerView = null;
    collectBtnView.setOnClickListener(null);
    collectBtnView = null;
    setToVipView.setOnClickListener(null);
    setToVipView = null;
    setAppPhoneView.setOnClickListener(null);
    setAppPhoneView = null;
  }
}
