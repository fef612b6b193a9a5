package com.zalnenia.client.tv.widget.audio;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.player.PlayCollectButton;

/**
 * Fills MusicTitleView's fields from the inflated view and clears them in unbind.
 */
public class MusicTitleView_ViewBinding implements Unbinder {
  private MusicTitleView target;

  @UiThread
  public MusicTitleView_ViewBinding(MusicTitleView target) {
    this(target, target);
  }

  @UiThread
  public MusicTitleView_ViewBinding(MusicTitleView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.titleImg = Utils.findRequiredViewAsType(source, 2131362817, "field 'titleImg'", ImageLoadView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.buttonPlayAll = Utils.findRequiredViewAsType(source, 2131361953, "field 'buttonPlayAll'", PlayCollectButton.class);
    target.buttonCollect = Utils.findRequiredViewAsType(source, 2131361951, "field 'buttonCollect'", PlayCollectButton.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, 2131361952, "field 'buttonLayout'", LinearLayout.class);
    target.contentAndButton = Utils.findRequiredViewAsType(source, 2131362004, "field 'contentAndButton'", RelativeLayout.class);
    target.textIntroduction = Utils.findRequiredViewAsType(source, 2131362801, "field 'textIntroduction'", TextView.class);
    target.rootTitle = Utils.findRequiredViewAsType(source, 2131362602, "field 'rootTitle'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MusicTitleView target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated call is detected.
    this.target = null;

    target.titleImg = null;
    target.title = null;
    target.buttonPlayAll = null;
    target.buttonCollect = null;
    target.buttonLayout = null;
    target.contentAndButton = null;
    target.textIntroduction = null;
    target.rootTitle = null;
  }
}
