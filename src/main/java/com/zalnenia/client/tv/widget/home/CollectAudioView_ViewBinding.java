/*
 * Binds a CollectAudioView to views in its layout. It finds the four top image views and the
 * all-collect view by id, stores each in the matching field of the target, and sends clicks on all
 * five to the target's clickAction. The binding keeps the target and each clicked view so that
 * unbind can clear those fields and detach every listener. The constructor must run on the UI
 * thread before unbind, and unbind may run only once.
 */
package com.zalnenia.client.tv.widget.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.LikeVideoView;
import com.zalnenia.client.tv.widget.MyImageView;

public class CollectAudioView_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null here is how unbind detects a second
     * call.
     */
    private CollectAudioView target;
    /**
     * Held only so unbind can remove the listener set on this view; the other three click-view
     * fields serve the same purpose.
     */
    private View topImg1ClickView;
    private View topImg2ClickView;
    private View topImg3ClickView;
    private View topImg4ClickView;
    private View allCollectClickView;

    @UiThread
    public CollectAudioView_ViewBinding(CollectAudioView collectAudioView) {
        // Uses the target itself as the root to search, since the bound ids live in its own view
        // tree.
        this(collectAudioView, collectAudioView);
    }

    @UiThread
    public CollectAudioView_ViewBinding(final CollectAudioView collectAudioView, View view) {
        this.target = collectAudioView;
        // findRequiredView throws if the id is absent; the description string only feeds that
        // error message.
        View view1 = Utils.findRequiredView(view, R.id.top_img1, "field 'topImg1' and method 'clickAction'");
        // The same view is cast as LikeVideoView here, while the other three top images are cast
        // as MyImageView.
        collectAudioView.topImg1 = Utils.findRequiredViewAsType(view1, R.id.top_img1, "field 'topImg1'", LikeVideoView.class);
        this.topImg1ClickView = view1;
        // ButterKnife's debounced listener drops a click that lands right after another one. All
        // five views call the same clickAction with the clicked view, so the target tells them
        // apart by the view passed in.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                collectAudioView.clickAction(clicked);
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.top_img2, "field 'topImg2' and method 'clickAction'");
        collectAudioView.topImg2 = Utils.findRequiredViewAsType(view2, R.id.top_img2, "field 'topImg2'", MyImageView.class);
        this.topImg2ClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                collectAudioView.clickAction(clicked);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.top_img3, "field 'topImg3' and method 'clickAction'");
        collectAudioView.topImg3 = Utils.findRequiredViewAsType(view3, R.id.top_img3, "field 'topImg3'", MyImageView.class);
        this.topImg3ClickView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                collectAudioView.clickAction(clicked);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.top_img4, "field 'topImg4' and method 'clickAction'");
        collectAudioView.topImg4 = Utils.findRequiredViewAsType(view4, R.id.top_img4, "field 'topImg4'", MyImageView.class);
        this.topImg4ClickView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                collectAudioView.clickAction(clicked);
            }
        });
        View view5 = Utils.findRequiredView(view, R.id.all_collect, "field 'allCollect' and method 'clickAction'");
        collectAudioView.allCollect = Utils.findRequiredViewAsType(view5, R.id.all_collect, "field 'allCollect'", NativeImageView.class);
        this.allCollectClickView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                collectAudioView.clickAction(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectAudioView collectAudioView = this.target;
        // Fails on a second unbind instead of touching state that is already cleared.
        if (collectAudioView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        collectAudioView.topImg1 = null;
        collectAudioView.topImg2 = null;
        collectAudioView.topImg3 = null;
        collectAudioView.topImg4 = null;
        collectAudioView.allCollect = null;
        // Removing each listener drops the anonymous class's hold on the target, so the views stop
        // keeping it reachable.
        this.topImg1ClickView.setOnClickListener(null);
        this.topImg1ClickView = null;
        this.topImg2ClickView.setOnClickListener(null);
        this.topImg2ClickView = null;
        this.topImg3ClickView.setOnClickListener(null);
        this.topImg3ClickView = null;
        this.topImg4ClickView.setOnClickListener(null);
        this.topImg4ClickView = null;
        this.allCollectClickView.setOnClickListener(null);
        this.allCollectClickView = null;
    }
}
