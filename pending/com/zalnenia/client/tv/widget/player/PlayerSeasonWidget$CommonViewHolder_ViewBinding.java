/*
 * Binds CommonViewHolder's four fields to views in the given source tree and nulls them on unbind.
 * Unlike the widget binding there is no one-argument constructor, since the holder is not itself a
 * view.
 */
package com.zalnenia.client.tv.widget.player;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.leanback.widget.HorizontalGridView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;

public class PlayerSeasonWidget$CommonViewHolder_ViewBinding implements Unbinder {
  private PlayerSeasonWidget.CommonViewHolder target;

  @UiThread
  public PlayerSeasonWidget$CommonViewHolder_ViewBinding(PlayerSeasonWidget.CommonViewHolder target,
      View source) {
    this.target = target;

    target.plateLayoutId = Utils.findRequiredViewAsType(source, R.id.plate_layout_id, "field 'plateLayoutId'", LinearLayout.class);
    target.plateTitle = Utils.findRequiredViewAsType(source, R.id.plate_title, "field 'plateTitle'", TextView.class);
    target.labelText = Utils.findRequiredViewAsType(source, R.id.label_text, "field 'labelText'", TextView.class);
    // The recycler field is looked up under the home_item_recycler id, so the inflated layout must
    // hold a HorizontalGridView with that id.
    target.likeRecycler = Utils.findRequiredViewAsType(source, R.id.home_item_recycler, "field 'likeRecycler'", HorizontalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerSeasonWidget.CommonViewHolder target = this.target;
    // Clearing target first means any later unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plateLayoutId = null;
    target.plateTitle = null;
    target.labelText = null;
    target.likeRecycler = null;
  }
}
