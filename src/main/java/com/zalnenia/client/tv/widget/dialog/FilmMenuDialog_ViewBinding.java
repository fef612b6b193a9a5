/*
 * Assigns FilmMenuDialog's four view fields from views found by id in the inflated root and clears
 * them on unbind. Two field names differ from their ids: videoName comes from R.id.name and
 * onLineTime from R.id.onlineTime. A missing or mistyped view makes the constructor throw with the
 * field's name.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.player.FilmMenuWidgetNew;

public class FilmMenuDialog_ViewBinding implements Unbinder {
  private FilmMenuDialog target;

  @UiThread
  public FilmMenuDialog_ViewBinding(FilmMenuDialog target, View source) {
    this.target = target;

    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.nameLayout, "field 'nameLayout'", RelativeLayout.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.name, "field 'videoName'", TextView.class);
    target.onLineTime = Utils.findRequiredViewAsType(source, R.id.onlineTime, "field 'onLineTime'", TextView.class);
    target.playerMenuWidget = Utils.findRequiredViewAsType(source, R.id.playerMenuWidget, "field 'playerMenuWidget'", FilmMenuWidgetNew.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilmMenuDialog target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameLayout = null;
    target.videoName = null;
    target.onLineTime = null;
    target.playerMenuWidget = null;
  }
}
