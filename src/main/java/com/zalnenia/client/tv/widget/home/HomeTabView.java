/*
 * Builds a focusable tab that is a single 405 by 120 framed image. On its own focus change it
 * scales itself to 1.1 with a duration argument of 500 and swaps between focused and unfocused
 * layer backgrounds, and setData loads the image with rounded corners.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

public class HomeTabView extends FrameLayout implements View.OnFocusChangeListener{
    private ResolutionUtil resolution;
    private ImageLoadView img;
    private FrameLayout.LayoutParams imgParams;

    public HomeTabView(Context context) {
        super(context);
        init();
    }


    public HomeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFocusable(true);
        setOnFocusChangeListener(this);
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        setBackgroundResource(R.drawable.layer_kt_xj_ts);//默认是非焦点状态
        FrameLayout.LayoutParams parentPar = new FrameLayout.LayoutParams(resolution.px2dp2pxWidth(405), resolution.px2dp2pxWidth(120));
        setLayoutParams(parentPar);

        img = new ImageLoadView(this.getContext());
        this.addView(img);
        imgParams = (FrameLayout.LayoutParams) img.getLayoutParams();
        // Only the gravity is set on the default params that addView assigned.
        imgParams.gravity = Gravity.CENTER_VERTICAL;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            ViewScaleAnimator.scaleToWithDuration(this,1.1f,1.1f,500);
            setBackgroundResource(R.drawable.layer_kt_xj_tf);
        } else {
            // Losing focus undoes both changes, returning the view to the look set in init.
            ViewScaleAnimator.resetScale(this);
            setBackgroundResource(R.drawable.layer_kt_xj_ts);
        }
    }


    public void setData(String url){
        // Corner radius 18 and size 405 by 120, all converted, the same figures HomeTabArrowView
        // uses.
        img.setRoundedCornersImg(getContext(), url, resolution.px2dp2pxWidth(18)
                ,resolution.px2dp2pxWidth(405),resolution.px2dp2pxHeight(120));
    }

}
