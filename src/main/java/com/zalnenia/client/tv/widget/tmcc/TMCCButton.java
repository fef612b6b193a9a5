/*
 * A square touch button holding a centred image: a 64 by 64 pixel frame around a 44 by 44
 * ImageLoadView. A rounded background shows while the button is pressed. Touch handling only swaps
 * the background and leaves click dispatch to the base class.
 */
package com.zalnenia.client.tv.widget.tmcc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

public class TMCCButton extends RelativeLayout{
    private ImageLoadView imageLoadView;
    ResolutionUtil resolutionUtil;
    public TMCCButton(Context context) {
        super(context);
        initView();
    }

    public TMCCButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TMCCButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        resolutionUtil= ResolutionUtil.getInstance(ZalneNiaApplication.appContext);
        // Raw pixel sizes, not scaled through resolutionUtil.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(64,64);
        setLayoutParams(layoutParams);
        imageLoadView = new ImageLoadView(getContext());
        addView(imageLoadView);
        // After addView the child holds RelativeLayout params, so the cast holds; no layout has
        // run yet, so these edits take effect at the first pass.
        LayoutParams layoutParams1 = (LayoutParams) imageLoadView.getLayoutParams();
        layoutParams1.width=44;
        layoutParams1.height=44;
        layoutParams1.addRule(CENTER_IN_PARENT);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            setBackgroundResource(R.drawable.corners_bg_for_tmcc_button);
        }else if(event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL){
            setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        // Returning the base result keeps its click handling, which fires onClick on release.
        return super.onTouchEvent(event);
    }

    public void setLocalImg(int i) {
        // The requested size matches the 44 by 44 inner view.
        imageLoadView.setLocalImg(getContext(), i, 44, 44);
    }
}
