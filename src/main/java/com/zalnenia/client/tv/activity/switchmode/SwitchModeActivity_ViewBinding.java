/*
 * ButterKnife binding for SwitchModeActivity: the constructor looks up five views in source by id
 * and assigns them to the activity's fields. unbind does nothing, so the fields keep their views
 * afterwards.
 */
package com.zalnenia.client.tv.activity.switchmode;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ModeSwitchView;

public class SwitchModeActivity_ViewBinding implements Unbinder {
    @UiThread
    public SwitchModeActivity_ViewBinding(SwitchModeActivity target, View source) {
        // Each lookup throws if the id is missing from source or the view has another type, and
        // the message names the field.
        target.topTitle2 = Utils.findRequiredViewAsType(source, R.id.top_title2, "field 'topTitle2'", TextView.class);
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
        target.normalBtn = Utils.findRequiredViewAsType(source, R.id.normal_btn, "field 'normalBtn'", ModeSwitchView.class);
        target.fastBtn = Utils.findRequiredViewAsType(source, R.id.fast_btn, "field 'fastBtn'", ModeSwitchView.class);
        target.linge = Utils.findRequiredViewAsType(source, R.id.linge, "field 'linge'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
