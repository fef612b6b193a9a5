/*
 * Binds ModelFourTabOneView's title text, top image and tab grid from its inflated layout, and
 * sends the top image's clicks to the view's clickAction. The constructor fills the view's fields
 * and installs the listener. unbind undoes that once, clearing the fields and the listener.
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
import com.zalnenia.client.tv.widget.MyHorizontalGridView;
import com.zalnenia.client.tv.widget.MyImageView;

public class ModelFourTabOneView_ViewBinding implements Unbinder {

    private ModelFourTabOneView target;

    /**
     * Kept only so unbind can remove the click listener from the top image.
     */
    private View topImgClickView;

    @UiThread
    public ModelFourTabOneView_ViewBinding(ModelFourTabOneView target) {
        this(target, target);
    }

    @UiThread
    public ModelFourTabOneView_ViewBinding(final ModelFourTabOneView target, View source) {
        this.target = target;

        View view;
        target.newHomeItemTitle = Utils.findRequiredViewAsType(source, R.id.new_home_item_title, "field 'newHomeItemTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.top_img, "field 'topImg' and method 'clickAction'");
        // Looking up top_img inside the view just found returns that same view, now cast to
        // MyImageView.
        target.topImg = Utils.findRequiredViewAsType(view, R.id.top_img, "field 'topImg'", MyImageView.class);
        topImgClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAction(p0);
            }
        });
        target.tabList = Utils.findRequiredViewAsType(source, R.id.tab_list, "field 'tabList'", MyHorizontalGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModelFourTabOneView target = this.target;
        // A second unbind call throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newHomeItemTitle = null;
        target.topImg = null;
        target.tabList = null;

        topImgClickView.setOnClickListener(null);
        topImgClickView = null;
    }
}
