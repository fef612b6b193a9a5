/*
 * Builds a focusable frame holding one image sized from fixed pixel values scaled through
 * ResolutionUtil, with every constructor ending in init so each creation path gets the same child
 * and listener. The view listens to its own focus changes: gaining focus scales it to 1.1 over 500
 * ms and swaps in the focused drawable, and losing focus resets the scale and restores the normal
 * drawable.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.library.utils.ResolutionUtil;

/**
 * 查看全部
 */
public class HomeHistoryAllView extends FrameLayout implements View.OnFocusChangeListener {
    private ResolutionUtil resolution;
    private ImageView img;

    public HomeHistoryAllView(Context context) {
        super(context);
        init();
    }

    public HomeHistoryAllView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeHistoryAllView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFocusable(true);
        setOnFocusChangeListener(this);
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        img = new ImageView(getContext());
        addView(img);
        // The cast holds because adding a child to a FrameLayout gives it
        // FrameLayout.LayoutParams, and its size is edited in place.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) img.getLayoutParams();
        // 405 and 153 are converted separately against screen width and height.
        lp.width = resolution.px2dp2pxWidth(405.0f);
        lp.height = resolution.px2dp2pxHeight(153.0f);
        img.setImageResource(R.drawable.all_history_img);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Raised above its siblings so the enlarged tile is drawn over neighbours it now
            // overlaps.
            bringToFront();
            ViewScaleAnimator.scaleToWithDuration(this, 1.1f, 1.1f, 500L);
            img.setImageResource(R.drawable.all_history_focus_img);
        } else {
            ViewScaleAnimator.resetScale(this);
            img.setImageResource(R.drawable.all_history_img);
        }
    }
}
