/*
 * Fills PhaseMenuDialog's two annotated fields from the inflated view by id and clears them again
 * on unbind. findRequiredViewAsType fails if an id is missing or the view has the wrong type.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.player.PhaseMenuWidget;

public class PhaseMenuDialog_ViewBinding implements Unbinder {
  private PhaseMenuDialog target;

  @UiThread
  public PhaseMenuDialog_ViewBinding(PhaseMenuDialog target, View source) {
    this.target = target;

    target.videoName = Utils.findRequiredViewAsType(source, R.id.dialog_player_menu_video_name, "field 'videoName'", TextView.class);
    target.playerMenuWidget = Utils.findRequiredViewAsType(source, R.id.tv_player_menu, "field 'playerMenuWidget'", PhaseMenuWidget.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PhaseMenuDialog target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoName = null;
    target.playerMenuWidget = null;
  }
}
