/*
 * A focusable Android button made of a full-size image with centered white text on top. All three
 * constructors run init, which builds both children, so the setters work right after construction.
 * Gaining focus scales the view up and loads the green image. Losing focus resets the scale and
 * loads the default image. Every image load uses the 328x98 size passed through ResolutionUtil.
 */
package com.zalnenia.client.tv.widget.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewAnimationUtils;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

public class RefreshButton2 extends RelativeLayout implements View.OnFocusChangeListener {


    ImageLoadView imageView;
    TextView textView;
    private Context mContext;
    private ResolutionUtil resolution;

    public RefreshButton2(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        setFocusable(true);
        setOnFocusChangeListener(this);
        // resolution has to be set before any setLocalImg call below, because each call sizes the
        // image through it.
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        imageView = new ImageLoadView(getContext());
        addView(imageView);
        imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setLocalImg(mContext, R.drawable.zhifu_img, resolution.px2dp2pxWidth(328), resolution.px2dp2pxHeight(98));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        textView = new TextView(getContext());
        addView(textView);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        // The rule is added after setLayoutParams, but it still applies because params is the same
        // object the view keeps until layout.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            requestLayout();
            invalidate();
            ViewAnimationUtils.scaleUp(this);

            // The next focus change replaces any image set through setImageView with one of these
            // two built-in images.
            imageView.setLocalImg(mContext, R.drawable.zhifu_img_green,resolution.px2dp2pxWidth(328), resolution.px2dp2pxHeight(98));
        } else {
            ViewAnimationUtils.resetScale(this);
            imageView.setLocalImg(mContext, R.drawable.zhifu_img,resolution.px2dp2pxWidth(328), resolution.px2dp2pxHeight(98));
        }
    }

    public void setImageView(int img){
        imageView.setLocalImg(mContext, img, resolution.px2dp2pxWidth(328), resolution.px2dp2pxHeight(98));
    }
    /**
     * content is a string resource id, not a number to show as text.
     */
    public void setText(int content){
        textView.setText(content);
    }
    /**
     * TextView.setTextSize(float) reads the value in scaled pixels (sp).
     */
    public void setTextSize(int size){textView.setTextSize(size);}
    public RefreshButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public RefreshButton2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }
}
