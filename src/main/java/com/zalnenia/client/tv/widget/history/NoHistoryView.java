/*
 * Shows an empty-state placeholder: an image above a single-line gray caption, both centered in a
 * vertical layout. init creates both children and keeps their layout params in fields. The setters
 * later read or rewrite those same params, so the size used to load a picture depends on which
 * setters ran before. setImageView loads a local resource at the currently stored size, and the
 * two visibility methods also shrink the image box and reduce the caption's top margin.
 */
package com.zalnenia.client.tv.widget.history;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

public class NoHistoryView extends LinearLayout {
    ImageLoadView imageView;
    TextView textView;
    protected ResolutionUtil resolution;
    /**
     * layoutParams sizes the image and also supplies the target size passed to setLocalImg, while
     * textViewParams holds the caption's margin and gravity.
     */
    private LayoutParams layoutParams,textViewParams;
    private Context mContext;

    public NoHistoryView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public NoHistoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public NoHistoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        imageView = new ImageLoadView(getContext());
        addView(imageView);
        // The default image box is 451 by 369 design pixels, scaled for the device.
        layoutParams = new LayoutParams(resolution.px2dp2pxWidth(451), resolution.px2dp2pxHeight(369));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        imageView.setLayoutParams(layoutParams);

        textView = new TextView(getContext());
        addView(textView);
        textView.setTextSize(resolution.px2sp2px(32));
        textView.setTextColor(Color.parseColor("#929398"));
        textView.setSingleLine();
        // The cast holds because addView has already attached LinearLayout params to the caption.
        textViewParams = (LinearLayout.LayoutParams)textView.getLayoutParams();
        textViewParams.gravity=Gravity.CENTER_HORIZONTAL;
        textViewParams.topMargin=resolution.px2dp2pxHeight(40);
        textView.setGravity(Gravity.CENTER);
    }

    public void setNoDataTitle(String title) {
        textView.setText(title);
    }

    /**
     * This overload takes a string resource id instead of literal text.
     */
    public void setNoDataTitle(int title) {
        textView.setText(title);
    }

    public void setImageView(int resId) {
        imageView.setLocalImg(mContext, resId,layoutParams.width,layoutParams.height);
    }

    /**
     * Besides visibility, this rewrites the stored sizes to 351 by 269 and the margin to 20, in
     * place, so a later setImageView call loads at the smaller size.
     */
    public void setImageImageViewVisibility(int status){
        imageView.setVisibility(status);
        layoutParams.width =resolution.px2dp2pxHeight(351);
        layoutParams.height = resolution.px2dp2pxHeight(269);
        textViewParams.topMargin=resolution.px2dp2pxHeight(20);
    }
    public void setSearchImageImageVisibility(int status,int resId){
        imageView.setVisibility(status);
        // The image loads with the size stored before this call, for example the scaled 451 by 369
        // on a fresh view, and only afterwards is the box set to 429 by 304.
        imageView.setLocalImg(mContext, resId,layoutParams.width,layoutParams.height);
        layoutParams.width =resolution.px2dp2pxHeight(429);
        layoutParams.height = resolution.px2dp2pxHeight(304);
        textViewParams.topMargin=resolution.px2dp2pxHeight(20);
    }
}
