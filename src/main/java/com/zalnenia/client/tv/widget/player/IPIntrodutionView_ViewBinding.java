/*
 * Looks up the four child views of IPIntrodutionView by id and stores them in its package-visible
 * fields, then clears them again in unbind. Each lookup through Utils.findRequiredViewAsType
 * throws if the id is missing or the view has a different type.
 */
package com.zalnenia.client.tv.widget.player;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;

public class IPIntrodutionView_ViewBinding implements Unbinder {
  private IPIntrodutionView target;

  @UiThread
  public IPIntrodutionView_ViewBinding(IPIntrodutionView target) {
    // The one-argument form searches the target view itself for the ids.
    this(target, target);
  }

  @UiThread
  public IPIntrodutionView_ViewBinding(IPIntrodutionView target, View source) {
    this.target = target;

    target.ipIcon = Utils.findRequiredViewAsType(source, R.id.play_ip_icon, "field 'ipIcon'", ImageLoadView.class);
    target.ipTitle = Utils.findRequiredViewAsType(source, R.id.play_ip_title, "field 'ipTitle'", TextView.class);
    target.ipDescp = Utils.findRequiredViewAsType(source, R.id.play_ip_descp, "field 'ipDescp'", TextView.class);
    target.ipDescpScroll = Utils.findRequiredViewAsType(source, R.id.play_ip_descp_scroll, "field 'ipDescpScroll'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IPIntrodutionView target = this.target;
    // Only one unbind is allowed. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ipIcon = null;
    target.ipTitle = null;
    target.ipDescp = null;
    target.ipDescpScroll = null;
  }
}
