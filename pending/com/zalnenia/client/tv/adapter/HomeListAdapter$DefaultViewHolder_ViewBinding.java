/*
 * Fills the four view fields of a plain grid row holder, which has no banners. ButterKnife.bind in
 * the holder's constructor finds this class by the holder's binary class name and runs it.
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

public class HomeListAdapter$DefaultViewHolder_ViewBinding implements Unbinder {
    private HomeListAdapter.DefaultViewHolder target;

    @UiThread
    public HomeListAdapter$DefaultViewHolder_ViewBinding(HomeListAdapter.DefaultViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup throw, naming the quoted field.
        target.plateLayoutId = Utils.findRequiredViewAsType(source, R.id.plate_layout_id, "field 'plateLayoutId'", LinearLayout.class);
        target.plateTitle = Utils.findRequiredViewAsType(source, R.id.plate_title, "field 'plateTitle'", TextView.class);
        target.labelText = Utils.findRequiredViewAsType(source, R.id.label_text, "field 'labelText'", TextView.class);
        target.homeItemRecycler = Utils.findRequiredViewAsType(source, R.id.home_item_recycler, "field 'homeItemRecycler'", VerticalGridView.class);
    }

  @Override
  public void unbind() {
  }
}
