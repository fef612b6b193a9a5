/*
 * Connects MusicTitleView's annotated fields to the views in its inflated layout and can later
 * clear them. The constructor looks up each id under the source view, checks its type and stores
 * it in the matching field. unbind sets every field back to null and may run only once.
 */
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

public class MusicTitleView_ViewBinding implements Unbinder {
  private MusicTitleView target;

  /**
   * Uses the target itself as the view tree to search.
   */
  @UiThread
  public MusicTitleView_ViewBinding(MusicTitleView target) {
    this(target, target);
  }

  @UiThread
  public MusicTitleView_ViewBinding(MusicTitleView target, View source) {
    this.target = target;

    // Each lookup is required: if an id is missing from source or its view has another type,
    // ButterKnife throws an exception naming the field. The layout must therefore contain all
    // eight ids with these types.
    target.titleImg = Utils.findRequiredViewAsType(source, R.id.title_img, "field 'titleImg'", ImageLoadView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.buttonPlayAll = Utils.findRequiredViewAsType(source, R.id.button_play_all, "field 'buttonPlayAll'", PlayCollectButton.class);
    target.buttonCollect = Utils.findRequiredViewAsType(source, R.id.button_collect, "field 'buttonCollect'", PlayCollectButton.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonLayout'", LinearLayout.class);
    target.contentAndButton = Utils.findRequiredViewAsType(source, R.id.content_and_button, "field 'contentAndButton'", RelativeLayout.class);
    target.textIntroduction = Utils.findRequiredViewAsType(source, R.id.text_introduction, "field 'textIntroduction'", TextView.class);
    target.rootTitle = Utils.findRequiredViewAsType(source, R.id.root_title, "field 'rootTitle'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MusicTitleView target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
