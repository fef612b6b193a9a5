/*
 * Sets FeedbackActivity's seven @BindView fields by looking each id up in the source view and
 * casting it to the field's type. Utils.findRequiredViewAsType throws when an id is missing or the
 * view has another type, putting the quoted field description in the message. A layout edit that
 * drops or retypes one of these views therefore fails at bind time rather than later.
 */
package com.zalnenia.client.tv.activity.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;

public class FeedbackActivity_ViewBinding implements Unbinder {

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        target.rootbg = Utils.findRequiredViewAsType(source, R.id.rootbg, "field 'rootbg'", RelativeLayout.class);
        target.feedbackRoot = Utils.findRequiredViewAsType(source, R.id.feedback_root, "field 'feedbackRoot'", RelativeLayout.class);
        target.feedbackLeftIcon = Utils.findRequiredViewAsType(source, R.id.feedback_left_icon, "field 'feedbackLeftIcon'", ImageView.class);
        target.feedbackLeftTitle = Utils.findRequiredViewAsType(source, R.id.feedback_left_title, "field 'feedbackLeftTitle'", TextView.class);
        target.feedbackCenterPic = Utils.findRequiredViewAsType(source, R.id.feedback_center_pic, "field 'feedbackCenterPic'", ImageView.class);
        target.feedbackTitle = Utils.findRequiredViewAsType(source, R.id.feedback_title, "field 'feedbackTitle'", RelativeLayout.class);
        target.feedbackRel = Utils.findRequiredViewAsType(source, R.id.feedback_rel, "field 'feedbackRel'", LinearLayout.class);
    }

    @Override
    public void unbind() {

    }
}
