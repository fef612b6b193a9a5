/*
 * Binds ModelPhaseBannerView's banner field to the view with id banner and clears it again in
 * unbind. The one-argument constructor searches the target's own hierarchy. unbind may run only
 * once; a second call throws IllegalStateException.
 */
package com.zalnenia.client.tv.widget.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;

public class ModelPhaseBannerView_ViewBinding implements Unbinder {
  private ModelPhaseBannerView target;

  @UiThread
  public ModelPhaseBannerView_ViewBinding(ModelPhaseBannerView target) {
    this(target, target);
  }

  @UiThread
  public ModelPhaseBannerView_ViewBinding(ModelPhaseBannerView target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not an ImageLoadView.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageLoadView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelPhaseBannerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
