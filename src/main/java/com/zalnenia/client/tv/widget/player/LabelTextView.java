/*
 * Builds a player label as a white, single-line, centred caption inside an inner frame with a
 * drawable background and padding, all scaled through ResolutionUtil. Every constructor calls init
 * to create both child views, and addTitle then only changes the caption text.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.utils.ResolutionUtil;

public class LabelTextView extends FrameLayout {
    private TextView title;
    private ResolutionUtil resolution;
    private FrameLayout rootLayout;

    public LabelTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        rootLayout = new FrameLayout(getContext());
        // Base padding unit; horizontal padding is twice the vertical, so a unit of 8 gives 16
        // left and right and 8 top and bottom.
        int dpx = resolution.px2dp2pxWidth(8);
        rootLayout.setPadding(dpx * 2, dpx, dpx * 2, dpx);
        rootLayout.setBackgroundResource(R.drawable.bbk_player_label_bg);
        // WRAP_CONTENT makes the background drawable hug the caption rather than fill this outer
        // frame.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(lp);
        addView(rootLayout);
        title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(resolution.px2sp2px(20));
        title.setSingleLine();
        rootLayout.addView(title);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Relies on init having created title, which each constructor ensures.
     */
    public void addTitle(String s) {
        title.setText(s);
    }
}
