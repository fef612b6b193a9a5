/*
 * Fills the view fields of a banner row holder from its inflated row layout. ButterKnife.bind,
 * called in the holder's constructor, finds this class by the holder's binary class name plus
 * "_ViewBinding" and runs its constructor. The fields are therefore set before the holder styles
 * them.
 */
package com.zalnenia.client.tv.adapter;

import android.support.annotation.UiThread;
import androidx.leanback.widget.VerticalGridView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.MyImageView;

public class HomeListAdapter$BannerViewHolder_ViewBinding implements Unbinder {
    private HomeListAdapter.BannerViewHolder target;

    @UiThread
    public HomeListAdapter$BannerViewHolder_ViewBinding(HomeListAdapter.BannerViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type; the
        // quoted field name appears in that error.
        target.plateLayoutId = Utils.findRequiredViewAsType(source, R.id.plate_layout_id, "field 'plateLayoutId'", LinearLayout.class);
        target.plateTitle = Utils.findRequiredViewAsType(source, R.id.plate_title, "field 'plateTitle'", TextView.class);
        target.labelText = Utils.findRequiredViewAsType(source, R.id.label_text, "field 'labelText'", TextView.class);
        target.homeItemRecycler = Utils.findRequiredViewAsType(source, R.id.home_item_recycler, "field 'homeItemRecycler'", VerticalGridView.class);
        target.horBannerOne = Utils.findRequiredViewAsType(source, R.id.hor_banner_one, "field 'horBannerOne'", MyImageView.class);
        target.horBannerTwo = Utils.findRequiredViewAsType(source, R.id.hor_banner_two, "field 'horBannerTwo'", MyImageView.class);
    }

  @Override
  public void unbind() {
  }
}
