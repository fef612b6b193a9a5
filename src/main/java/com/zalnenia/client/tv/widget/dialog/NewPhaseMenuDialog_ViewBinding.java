/*
 * Binds the dialog's single required view, a NewPhaseMenuWidget, into playerMenuWidget and clears
 * it in unbind(). A missing or differently typed view makes the bind fail with an exception naming
 * the field, and a second unbind() throws.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.player.NewPhaseMenuWidget;

public class NewPhaseMenuDialog_ViewBinding implements Unbinder {
  private NewPhaseMenuDialog target;

  @UiThread
  public NewPhaseMenuDialog_ViewBinding(NewPhaseMenuDialog target, View source) {
    this.target = target;

    target.playerMenuWidget = Utils.findRequiredViewAsType(source, R.id.player_menu_widget, "field 'playerMenuWidget'", NewPhaseMenuWidget.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    NewPhaseMenuDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerMenuWidget = null;
  }
}
