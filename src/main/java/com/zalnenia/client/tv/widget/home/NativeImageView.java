/*
 * A focusable frame that holds one ImageView and swaps between two drawable resources as it gains
 * and loses focus, scaling itself up while focused. setImageResource must be called first. It
 * stores both resources and the scaled size, and later focus changes reuse them for each Glide
 * load. The view is its own focus listener.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.library.utils.ResolutionUtil;

import com.bumptech.glide.Glide;

public class NativeImageView extends FrameLayout implements View.OnFocusChangeListener {


    private ImageView img;
    /**
     * The child's own LayoutParams object. setImageResource sizes the child through it, and focus
     * changes reuse that size for Glide's override.
     */
    private LayoutParams imgParas;
    private ResolutionUtil resolution;
    private int defaultRes;
    private int focusRes;

    private void init() {
        setFocusable(true);
        setOnFocusChangeListener(this);
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        img = new ImageView(getContext());
        addView(img);

        imgParas = (LayoutParams) img.getLayoutParams();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Raises this view above its siblings so the 1.1 scale is drawn over its neighbours
            // and not under them.
            bringToFront();
            ViewScaleAnimator.scaleToWithDuration(this, 1.1f, 1.1f, 500L);
            Glide.with(img).load(focusRes).override(imgParas.width, imgParas.height).into(img);
        } else {
            ViewScaleAnimator.resetScale(this);
            Glide.with(img).load(defaultRes).override(imgParas.width, imgParas.height).into(img);
        }


    }

    /**
     * resIn is shown while unfocused and resOut while focused. width and height are design px,
     * converted on their own axes.
     */
    public void setImageResource(int resIn, int resOut, int width, int height) {
        defaultRes = resIn;
        focusRes = resOut;
        imgParas.width = resolution.px2dp2pxWidth(width);
        imgParas.height = resolution.px2dp2pxHeight(height);
        Glide.with(img).load(resIn).override(imgParas.width, imgParas.height).into(img);
    }

    public NativeImageView(Context context) {
        super(context);
        init();
    }

    public NativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NativeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
