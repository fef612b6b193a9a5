/*
 * Binds ModelFourView's four tiles, four tabs and title from its inflated layout, and sends clicks
 * on all eight tile and tab views to the one clickAction method. Each clickable view gets its own
 * debouncing listener and is also kept in a field here, so unbind can take every listener off
 * again. The constructor runs once before the view uses its fields. unbind may run only once after
 * that, and it nulls both the view's fields and this object's references.
 */
package com.zalnenia.client.tv.widget.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.TwoTitleImageView;

public class ModelFourView_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; a null value means unbind has already run.
     */
    private ModelFourView target;

    /**
     * Each of the eight click-view fields keeps the exact view that was given a listener, separate
     * from the target's fields, which unbind nulls first.
     */
    private View topImg1ClickView;

    private View topImg2ClickView;

    private View topImg3ClickView;

    private View topImg4ClickView;

    private View tabImg1ClickView;

    private View tabImg2ClickView;

    private View tabImg3ClickView;

    private View tabImg4ClickView;

    @UiThread
    public ModelFourView_ViewBinding(ModelFourView target) {
        // With no separate source, the views are searched for within the target itself, which fits
        // a layout inflated into that view.
        this(target, target);
    }

    @UiThread
    public ModelFourView_ViewBinding(final ModelFourView target, View source) {
        this.target = target;

        View view;

        // findRequiredView fails with the quoted description if the id is missing from the layout,
        // naming the field and method that needed it.
        view = Utils.findRequiredView(source, R.id.top_img1, "field 'topImg1' and method 'clickAction'");
        target.topImg1 = Utils.findRequiredViewAsType(view, R.id.top_img1, "field 'topImg1'", TwoTitleImageView.class);
        topImg1ClickView = view;
        // All eight listeners call the same clickAction, which tells the views apart by their
        // tags.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAction(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.top_img2, "field 'topImg2' and method 'clickAction'");
        target.topImg2 = Utils.findRequiredViewAsType(view, R.id.top_img2, "field 'topImg2'", TwoTitleImageView.class);
        topImg2ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAction(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.top_img3, "field 'topImg3' and method 'clickAction'");
        target.topImg3 = Utils.findRequiredViewAsType(view, R.id.top_img3, "field 'topImg3'", TwoTitleImageView.class);
        topImg3ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAction(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.top_img4, "field 'topImg4' and method 'clickAction'");
        target.topImg4 = Utils.findRequiredViewAsType(view, R.id.top_img4, "field 'topImg4'", TwoTitleImageView.class);
        topImg4ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAction(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_img1, "field 'tabImg1' and method 'clickAction'");
        // The four tab ids are cast to HomeTabView and the four tile ids to TwoTitleImageView; a
        // view of a different type in the layout fails here.
        target.tabImg1 = Utils.findRequiredViewAsType(view, R.id.tab_img1, "field 'tabImg1'", HomeTabView.class);
        tabImg1ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAction(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_img2, "field 'tabImg2' and method 'clickAction'");
        target.tabImg2 = Utils.findRequiredViewAsType(view, R.id.tab_img2, "field 'tabImg2'", HomeTabView.class);
        tabImg2ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAction(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_img3, "field 'tabImg3' and method 'clickAction'");
        target.tabImg3 = Utils.findRequiredViewAsType(view, R.id.tab_img3, "field 'tabImg3'", HomeTabView.class);
        tabImg3ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAction(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_img4, "field 'tabImg4' and method 'clickAction'");
        target.tabImg4 = Utils.findRequiredViewAsType(view, R.id.tab_img4, "field 'tabImg4'", HomeTabView.class);
        tabImg4ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAction(p0);
            }
        });
        // The title gets no listener and so no click-view field.
        target.newHomeItemTitle = Utils.findRequiredViewAsType(source, R.id.new_home_item_title, "field 'newHomeItemTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModelFourView target = this.target;
        // Reads and clears target first, so a repeated call throws before touching anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topImg1 = null;
        target.topImg2 = null;
        target.topImg3 = null;
        target.topImg4 = null;
        target.tabImg1 = null;
        target.tabImg2 = null;
        target.tabImg3 = null;
        target.tabImg4 = null;
        target.newHomeItemTitle = null;

        // Listeners are removed through the saved views because the target's own fields were
        // nulled just above.
        topImg1ClickView.setOnClickListener(null);
        topImg1ClickView = null;
        topImg2ClickView.setOnClickListener(null);
        topImg2ClickView = null;
        topImg3ClickView.setOnClickListener(null);
        topImg3ClickView = null;
        topImg4ClickView.setOnClickListener(null);
        topImg4ClickView = null;
        tabImg1ClickView.setOnClickListener(null);
        tabImg1ClickView = null;
        tabImg2ClickView.setOnClickListener(null);
        tabImg2ClickView = null;
        tabImg3ClickView.setOnClickListener(null);
        tabImg3ClickView = null;
        tabImg4ClickView.setOnClickListener(null);
        tabImg4ClickView = null;
    }
}
