/*
 * A focusable round control that shows either an icon or a time text in the same centered spot,
 * never both after setTime or setTimeDone. setFocusImg loads the icon and marks it active (full
 * alpha, orange text) or inactive (40% alpha, white text). Focus also changes the look: it scales
 * the whole control to 130% at full alpha, and losing focus returns it to 40% alpha and normal
 * scale.
 */
package com.zalnenia.client.tv.widget.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

public class MusicControllerRightButton extends RelativeLayout implements View.OnFocusChangeListener{
    private ImageLoadView imageView;
    private TextView textView;
    ResolutionUtil resolutionUtil;
    public MusicControllerRightButton(Context context) {
        super(context);
        initView();
    }

    public MusicControllerRightButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MusicControllerRightButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        setFocusable(true);
        setOnFocusChangeListener(this);
        setClickable(true);
        resolutionUtil=ResolutionUtil.getInstance(ZalneNiaApplication.appContext);
        imageView=new ImageLoadView(getContext());
        addView(imageView);
        LayoutParams params= (LayoutParams) imageView.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Width and height both use the width scale, so the icon stays square at a base of 62.
        params.width=params.height=resolutionUtil.px2dp2pxWidth(60+2);
        textView=new TextView(getContext());
        addView(textView);
        textView.setTextSize(resolutionUtil.px2sp2px(28));
        textView.setTextColor(getResources().getColor(R.color.tv_text_white));
        LayoutParams params1= (LayoutParams) textView.getLayoutParams();
        // The text is centered like the image, so when setTime swaps one for the other the content
        // stays in the same place.
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
    }
    /**
     * Loads the icon at its current layout size. The alpha set here lasts only until the next
     * focus change, which sets alpha on its own.
     */
    public void setFocusImg(int id,boolean isActive){
        LayoutParams params= (LayoutParams) imageView.getLayoutParams();
        imageView.setLocalImg(getContext(),id,params.width,params.height);
        if(isActive){
            imageView.setAlpha(1.0f);
            textView.setTextColor(getResources().getColor(R.color.common_main_orange));
        }else{
            imageView.setAlpha(0.4f);
            textView.setTextColor(getResources().getColor(R.color.tv_text_white));
        }
    }
    public void setTime(String time){
        // Shows the time text and hides the icon; setTimeDone reverses this.
        textView.setVisibility(VISIBLE);
        imageView.setVisibility(GONE);
        textView.setText(time);
    }
    public void setTimeDone(){
        textView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus loss always returns to 40% alpha, even when setFocusImg last marked the icon
        // active.
        if(hasFocus){
            imageView.setAlpha(1.0f);
            ViewScaleAnimator.scaleTo(this, 1.3f, 1.3f);
        }else{
            imageView.setAlpha(0.4f);
            ViewScaleAnimator.resetScale(this);
        }
    }
}
