/*
 * Wires a VIP card item layout to its view holder: the constructor finds seven child views by id
 * and stores them in the holder's fields, and unbind later nulls those same fields.
 */
package com.zalnenia.client.tv.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;

public class VipCardAdapter$VipCardViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; set to null on unbind, which marks the bindings as cleared.
     */
    private VipCardAdapter.VipCardViewHolder target;

    @UiThread
    public VipCardAdapter$VipCardViewHolder_ViewBinding(VipCardAdapter.VipCardViewHolder target, View source) {
        this.target = target;
        // Each lookup throws, naming the field, if the id is absent or the view has another type,
        // so the layout must contain all seven ids.
        target.itemVipcardBg = Utils.findRequiredViewAsType(source,R.id.item_vipcard_bg, "field 'itemVipcardBg'", ImageLoadView.class);
        target.itemTitleName = Utils.findRequiredViewAsType(source,R.id.item_title_name, "field 'itemTitleName'", TextView.class);
        target.itemActiveInfo = Utils.findRequiredViewAsType(source,R.id.item_active_info, "field 'itemActiveInfo'", TextView.class);
        target.itemUnit = Utils.findRequiredViewAsType(source,R.id.item_unit, "field 'itemUnit'", TextView.class);
        target.itemPrice = Utils.findRequiredViewAsType(source,R.id.item_price, "field 'itemPrice'", TextView.class);
        target.itemActiveImg = Utils.findRequiredViewAsType(source,R.id.item_active_img, "field 'itemActiveImg'", ImageLoadView.class);
        target.itemOriginalPrice = Utils.findRequiredViewAsType(source,R.id.item_original_price, "field 'itemOriginalPrice'", TextView.class);
    }

    public void unbind() {
        VipCardAdapter.VipCardViewHolder target = this.target;
        // A second unbind finds null here and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding no longer holds the holder.
        this.target = null;
        target.itemVipcardBg = null;
        target.itemTitleName = null;
        target.itemActiveInfo = null;
        target.itemUnit = null;
        target.itemPrice = null;
        target.itemActiveImg = null;
        target.itemOriginalPrice = null;
    }
}
