/*
 * Connects the five annotated view fields of an XTMusicTitleView to views found by id under a
 * source view, and clears them again on unbind.
 */
package com.zalnenia.client.tv.widget.audio;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;

public class XTMusicTitleView_ViewBinding implements Unbinder {
    private XTMusicTitleView target;

    /**
     * Uses the target itself as the root to search, for the case where its children were inflated
     * directly into it.
     */
    @UiThread
    public XTMusicTitleView_ViewBinding(XTMusicTitleView target) {
        this(target, target);
    }

    @UiThread
    public XTMusicTitleView_ViewBinding(XTMusicTitleView target, View source) {
        this.target = target;

        target.imgLayout = Utils.findRequiredViewAsType(source, R.id.img_layout, "field 'imgLayout'", FrameLayout.class);
        target.xtImg = Utils.findRequiredViewAsType(source, R.id.xt_img, "field 'xtImg'", ImageLoadView.class);
        target.phaseName = Utils.findRequiredViewAsType(source, R.id.phase_name, "field 'phaseName'", TextView.class);
        target.phaseTitle = Utils.findRequiredViewAsType(source, R.id.phase_title, "field 'phaseTitle'", TextView.class);
        target.songNum = Utils.findRequiredViewAsType(source, R.id.song_num, "field 'songNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind may run only once per binding. The target reference is cleared first, so a second
        // call finds null and throws.
        XTMusicTitleView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgLayout = null;
        target.xtImg = null;
        target.phaseName = null;
        target.phaseTitle = null;
        target.songNum = null;
    }
}
