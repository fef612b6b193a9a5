/*
 * Looks up the ten child views a VipCardView works with by id and stores them in its fields, then
 * nulls them on unbind; each binding can be unbound once.
 */
package com.zalnenia.client.tv.widget.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;

public class VipCardView_ViewBinding implements Unbinder {
  private VipCardView target;

  @UiThread
  public VipCardView_ViewBinding(VipCardView target) {
    // The card itself is the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public VipCardView_ViewBinding(VipCardView target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong class throws with the quoted
    // field name, so the inflated layout must hold all ten ids with matching types.
    target.cardLeftLayout = Utils.findRequiredViewAsType(source, R.id.card_left_layout, "field 'cardLeftLayout'", LinearLayout.class);
    target.cardTitle = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'cardTitle'", TextView.class);
    target.cardSubtitle = Utils.findRequiredViewAsType(source, R.id.card_subtitle, "field 'cardSubtitle'", TextView.class);
    target.cardRightLayout = Utils.findRequiredViewAsType(source, R.id.card_right_layout, "field 'cardRightLayout'", LinearLayout.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.priceUnit = Utils.findRequiredViewAsType(source, R.id.price_unit, "field 'priceUnit'", TextView.class);
    target.originPrice = Utils.findRequiredViewAsType(source, R.id.origin_price, "field 'originPrice'", TextView.class);
    target.originPriceUnit = Utils.findRequiredViewAsType(source, R.id.origin_price_unit, "field 'originPriceUnit'", TextView.class);
    target.arrowImg = Utils.findRequiredViewAsType(source, R.id.arrow_img, "field 'arrowImg'", ImageView.class);
    target.originPriceLayout = Utils.findRequiredViewAsType(source, R.id.origin_price_layout, "field 'originPriceLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipCardView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardLeftLayout = null;
    target.cardTitle = null;
    target.cardSubtitle = null;
    target.cardRightLayout = null;
    target.price = null;
    target.priceUnit = null;
    target.originPrice = null;
    target.originPriceUnit = null;
    target.arrowImg = null;
    // After this the card's view fields are null, so calling setData, selected or onFocusChange on
    // it would fail.
    target.originPriceLayout = null;
  }
}
