/*
 * Binds PhaseMusicTitleView's six annotated fields to views found by id in its inflated layout,
 * and clears them on unbind. Only one call to unbind is allowed; a second one throws.
 */
package com.zalnenia.client.tv.widget.audio;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;

public class PhaseMusicTitleView_ViewBinding implements Unbinder {
  private PhaseMusicTitleView target;

  @UiThread
  public PhaseMusicTitleView_ViewBinding(PhaseMusicTitleView target) {
    // Searches the target's own view tree.
    this(target, target);
  }

  @UiThread
  public PhaseMusicTitleView_ViewBinding(PhaseMusicTitleView target, View source) {
    this.target = target;

    // Each view is required and type-checked: a missing id or a wrong type makes ButterKnife
    // throw, with the field named in the message.
    target.phaseImg = Utils.findRequiredViewAsType(source, R.id.phase_img, "field 'phaseImg'", ImageLoadView.class);
    target.phaseName = Utils.findRequiredViewAsType(source, R.id.phase_name, "field 'phaseName'", TextView.class);
    target.phaseTitle = Utils.findRequiredViewAsType(source, R.id.phase_title, "field 'phaseTitle'", TextView.class);
    target.songNum = Utils.findRequiredViewAsType(source, R.id.song_num, "field 'songNum'", TextView.class);
    target.phaseTip = Utils.findRequiredViewAsType(source, R.id.phase_tip, "field 'phaseTip'", TextView.class);
    target.phaseIntro = Utils.findRequiredViewAsType(source, R.id.phase_intro, "field 'phaseIntro'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PhaseMusicTitleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.phaseImg = null;
    target.phaseName = null;
    target.phaseTitle = null;
    target.songNum = null;
    target.phaseTip = null;
    target.phaseIntro = null;
  }
}
