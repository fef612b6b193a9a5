/*
 * Fills every field of the top bar holder, which needs its buttons, logo and text looked up by ID
 * in its row view. ButterKnife.bind in the holder constructor triggers this. That constructor
 * reads the fields right away to set sizes, labels and click handlers, so every one of them must
 * resolve here. A view that is missing from item_new_home_top_button or has a different class
 * throws during holder creation.
 */
package com.zalnenia.client.tv.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.home.HomeChildButton;
import com.zalnenia.client.tv.widget.home.HomeLanguageButton;
import com.zalnenia.client.tv.widget.home.HomeSetButton;

public class NewHomeAdapter$NewHomeTopButtonViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public NewHomeAdapter$NewHomeTopButtonViewHolder_ViewBinding(
      NewHomeAdapter.NewHomeTopButtonViewHolder target, View source) {
    // The root layout is bound as a RelativeLayout. Its own layout params are read later as
    // FrameLayout params, so they depend on its parent in the layout.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.home_root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.home_btn_search, "field 'searchBtn'", HomeSetButton.class);
    target.userBtn = Utils.findRequiredViewAsType(source, R.id.home_btn_user, "field 'userBtn'", HomeSetButton.class);
    // The child button has its own HomeChildButton class and the language button has
    // HomeLanguageButton. The other buttons share HomeSetButton.
    target.childBtn = Utils.findRequiredViewAsType(source, R.id.home_btn_child, "field 'childBtn'", HomeChildButton.class);
    target.setBtn = Utils.findRequiredViewAsType(source, R.id.home_btn_set, "field 'setBtn'", HomeSetButton.class);
    target.vipBtn = Utils.findRequiredViewAsType(source, R.id.home_btn_vip, "field 'vipBtn'", HomeSetButton.class);
    target.logoLayout = Utils.findRequiredViewAsType(source, R.id.home_top_logo_layout, "field 'logoLayout'", RelativeLayout.class);
    target.homeTopLogo = Utils.findRequiredViewAsType(source, R.id.home_top_logo, "field 'homeTopLogo'", ImageLoadView.class);
    target.filingText = Utils.findRequiredViewAsType(source, R.id.home_top_text, "field 'filingText'", TextView.class);
    target.languageBtn = Utils.findRequiredViewAsType(source, R.id.home_btn_language, "field 'languageBtn'", HomeLanguageButton.class);
  }

  /**
   * Unbind does nothing, so the fields keep their views for later payload refreshes.
   */
  @Override
  public void unbind() {
  }
}
