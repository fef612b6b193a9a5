/*
 * Fills PlayerMenuDialog's videoName and playerMenuWidget fields from the inflated view by id and
 * nulls them on unbind. A missing id or wrong view type makes findRequiredViewAsType fail while
 * binding.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.player.PlayerNewMenuWidget;

public class PlayerMenuDialog_ViewBinding implements Unbinder {
  private PlayerMenuDialog target;

  @UiThread
  public PlayerMenuDialog_ViewBinding(PlayerMenuDialog target, View source) {
    this.target = target;

    target.videoName = Utils.findRequiredViewAsType(source, R.id.dialog_player_menu_video_name, "field 'videoName'", TextView.class);
    target.playerMenuWidget = Utils.findRequiredViewAsType(source, R.id.tv_player_menu, "field 'playerMenuWidget'", PlayerNewMenuWidget.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PlayerMenuDialog target = this.target;
    // The first unbind nulls target, so a repeated call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoName = null;
    target.playerMenuWidget = null;
  }
}
