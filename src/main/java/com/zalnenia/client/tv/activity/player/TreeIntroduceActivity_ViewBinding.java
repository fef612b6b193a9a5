/*
 * Connects TreeIntroduceActivity's six view fields to the views of its inflated layout and clears
 * them again. The constructor looks up each id in source and casts it to the field's type, and
 * unbind nulls the same fields. The binding holds the activity until unbind runs, and unbind may
 * run only once.
 */
package com.zalnenia.client.tv.activity.player;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.player.TreeIntroducePlayerView;

public class TreeIntroduceActivity_ViewBinding implements Unbinder {
    private TreeIntroduceActivity target;

    @UiThread
    public TreeIntroduceActivity_ViewBinding(TreeIntroduceActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or of another type; the quoted field
        // name appears in that error.
        target.playView = Utils.findRequiredViewAsType(source, R.id.play_view, "field 'playView'", TreeIntroducePlayerView.class);
        target.tipLayout = Utils.findRequiredViewAsType(source, R.id.tip_layout, "field 'tipLayout'", LinearLayout.class);
        target.svipHead = Utils.findRequiredViewAsType(source, R.id.svip_head, "field 'svipHead'", ImageView.class);
        target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
        target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
        target.title3 = Utils.findRequiredViewAsType(source, R.id.title3, "field 'title3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TreeIntroduceActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference lets the activity be collected once it is otherwise unreachable.
        this.target = null;

        target.playView = null;
        target.tipLayout = null;
        target.svipHead = null;
        target.title1 = null;
        target.title2 = null;
        target.title3 = null;
    }
}
