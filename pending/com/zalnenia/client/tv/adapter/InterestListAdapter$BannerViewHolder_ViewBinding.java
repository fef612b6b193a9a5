/*
 * Wires the six view fields of a banner row holder by looking each one up by id in the row's view,
 * and clears them again on unbind. The constructor fills the target's fields and keeps the target;
 * unbind can succeed only once, because it drops that reference and a second call throws
 * IllegalStateException.
 */
package com.zalnenia.client.tv.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.leanback.widget.VerticalGridView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.MyImageView;

public class InterestListAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private InterestListAdapter.BannerViewHolder target;

  @UiThread
  public InterestListAdapter$BannerViewHolder_ViewBinding(InterestListAdapter.BannerViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a layout lacking one of these ids, or holding a view of another
    // type, fails here instead of leaving a null field, and the quoted string names the field in
    // that error.
    target.plateLayoutId = Utils.findRequiredViewAsType(source, R.id.plate_layout_id, "field 'plateLayoutId'", LinearLayout.class);
    target.plateTitle = Utils.findRequiredViewAsType(source, R.id.plate_title, "field 'plateTitle'", TextView.class);
    target.labelText = Utils.findRequiredViewAsType(source, R.id.label_text, "field 'labelText'", TextView.class);
    target.homeItemRecycler = Utils.findRequiredViewAsType(source, R.id.home_item_recycler, "field 'homeItemRecycler'", VerticalGridView.class);
    target.horBannerOne = Utils.findRequiredViewAsType(source, R.id.hor_banner_one, "field 'horBannerOne'", MyImageView.class);
    target.horBannerTwo = Utils.findRequiredViewAsType(source, R.id.hor_banner_two, "field 'horBannerTwo'", MyImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestListAdapter.BannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields is what makes a repeated unbind hit the
    // check above.
    this.target = null;

    target.plateLayoutId = null;
    target.plateTitle = null;
    target.labelText = null;
    target.homeItemRecycler = null;
    target.horBannerOne = null;
    target.horBannerTwo = null;
  }
}
