/*
 * Binds the four views of an EpisodeWidgetHolder from its inflated layout and clears them on
 * unbind. The constructor must run before the holder's fields are read.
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

public class EpisodeWidget$EpisodeWidgetHolder_ViewBinding implements Unbinder {
  private EpisodeWidget.EpisodeWidgetHolder target;

  @UiThread
  public EpisodeWidget$EpisodeWidgetHolder_ViewBinding(EpisodeWidget.EpisodeWidgetHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the field name
    // goes in the error message.
    target.plateLayoutId = Utils.findRequiredViewAsType(source, R.id.plate_layout_id, "field 'plateLayoutId'", LinearLayout.class);
    target.plateTitle = Utils.findRequiredViewAsType(source, R.id.plate_title, "field 'plateTitle'", TextView.class);
    target.labelText = Utils.findRequiredViewAsType(source, R.id.label_text, "field 'labelText'", TextView.class);
    target.episodeRecycler = Utils.findRequiredViewAsType(source, R.id.home_item_recycler, "field 'episodeRecycler'", HorizontalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EpisodeWidget.EpisodeWidgetHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled makes any second unbind call throw instead of
    // running again.
    this.target = null;

    target.plateLayoutId = null;
    target.plateTitle = null;
    target.labelText = null;
    target.episodeRecycler = null;
  }
}
