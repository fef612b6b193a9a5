/*
 * Binds SubjectActivity's four view fields to layout views by id. findRequiredViewAsType checks
 * that each view exists and has the expected type. unbind later sets the fields back to null.
 */
package com.zalnenia.client.tv.activity.subject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.tmcc.TMCCMenu;

public class SubjectActivity_ViewBinding implements Unbinder {
  private SubjectActivity target;

  @UiThread
  public SubjectActivity_ViewBinding(SubjectActivity target, View source) {
    this.target = target;

    target.root_bg = Utils.findRequiredViewAsType(source, R.id.root_bg, "field 'root_bg'", ImageView.class);
    target.classifyList = Utils.findRequiredViewAsType(source, R.id.classify_list, "field 'classifyList'", HorizontalGridView.class);
    target.classifyContentList = Utils.findRequiredViewAsType(source, R.id.classify_content_list, "field 'classifyContentList'", VerticalGridView.class);
    target.tmccMenu = Utils.findRequiredViewAsType(source, R.id.tmcc_menu, "field 'tmccMenu'", TMCCMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectActivity target = this.target;
    // unbind works only once; a second call throws because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding no longer
    // holds the activity.
    this.target = null;

    target.root_bg = null;
    target.classifyList = null;
    target.classifyContentList = null;
    target.tmccMenu = null;
  }
}
