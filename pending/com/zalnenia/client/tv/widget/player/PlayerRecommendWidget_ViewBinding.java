/*
 * Wires PlayerRecommendWidget's two @BindView fields to views found by id and clears them again on
 * unbind. The one-argument constructor uses the widget itself as the view tree to search.
 */
package com.zalnenia.client.tv.widget.player;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.leanback.widget.VerticalGridView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;

public class PlayerRecommendWidget_ViewBinding implements Unbinder {
  private PlayerRecommendWidget target;

  @UiThread
  public PlayerRecommendWidget_ViewBinding(PlayerRecommendWidget target) {
    this(target, target);
  }

  @UiThread
  public PlayerRecommendWidget_ViewBinding(PlayerRecommendWidget target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the given class, so
    // a layout change surfaces here during binding.
    target.plateTitle = Utils.findRequiredViewAsType(source, R.id.plate_title, "field 'plateTitle'", TextView.class);
    target.playerBottomList = Utils.findRequiredViewAsType(source, R.id.player_bottom_list, "field 'playerBottomList'", VerticalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerRecommendWidget target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plateTitle = null;
    target.playerBottomList = null;
  }
}
