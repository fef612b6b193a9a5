/*
 * A focusable vertical tile for a TV screen: a title label on top, a square image area holding a
 * main icon and a small corner marker, and a bold caption below. Every constructor calls initView,
 * which builds all the children once and scales each design-pixel size through ResolutionUtil.
 * Focus changes show the title and draw a white ring behind the image area. setSelected separately
 * toggles the corner marker.
 */
package com.zalnenia.client.tv.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.utils.ResolutionUtil;

/**
 * 模式切换
 */

public class ModeSwitchView extends LinearLayout implements View.OnFocusChangeListener{
    /**
     * Title label, visible only while this view has focus.
     */
    private TextView textView;
    private RelativeLayout imgLayout;
    private ImageLoadView icon;
    private ImageLoadView point;
    private TextView bottomText;
    /**
     * Converts design-pixel values into scaled sizes; it is taken from the application instance
     * rather than this view's context.
     */
    private ResolutionUtil resolutionUtil;

    public ModeSwitchView(Context context) {
        super(context);
        initView();
    }

    public ModeSwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public ModeSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView(){
        setOrientation(VERTICAL);
        setFocusable(true);
        setOnFocusChangeListener(this);
        setGravity(Gravity.CENTER);
        resolutionUtil=ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        textView=new TextView(getContext());
        // Each child is added before its layout params are read, so the params already exist as
        // LinearLayout params and the casts below succeed.
        addView(textView);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTextSize(resolutionUtil.px2sp2px(30));
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setPadding(resolutionUtil.px2dp2pxWidth(40),resolutionUtil.px2dp2pxHeight(10),resolutionUtil.px2dp2pxWidth(40),resolutionUtil.px2dp2pxHeight(25));
        textView.setBackgroundResource(R.drawable.modelswitchtv);
        // INVISIBLE rather than GONE keeps the title's space reserved, so the image area does not
        // shift when focus toggles it.
        textView.setVisibility(INVISIBLE);
        ((LayoutParams)textView.getLayoutParams()).width=LayoutParams.WRAP_CONTENT;

        imgLayout =new RelativeLayout(getContext());
        addView(imgLayout);
        imgLayout.setGravity(Gravity.CENTER);
        LayoutParams layoutParams= (LayoutParams) imgLayout.getLayoutParams();
        // The container is 310 square and the icon is 300 with a 5 margin on the left and top, so
        // 5 + 300 + 5 = 310 leaves an even border for the focus ring.
        layoutParams.width=resolutionUtil.px2dp2pxWidth(310);
        layoutParams.height=resolutionUtil.px2dp2pxHeight(310);
        layoutParams.topMargin=resolutionUtil.px2dp2pxHeight(20);

        icon=new ImageLoadView(getContext());
        imgLayout.addView(icon);
        RelativeLayout.LayoutParams layoutParams1= (RelativeLayout.LayoutParams) icon.getLayoutParams();
        layoutParams1.width=resolutionUtil.px2dp2pxWidth(300);
        layoutParams1.height=resolutionUtil.px2dp2pxHeight(300);
        layoutParams1.leftMargin =resolutionUtil.px2dp2pxWidth(5);
        layoutParams1.topMargin=resolutionUtil.px2dp2pxHeight(5);
        imgLayout.setGravity(Gravity.CENTER);

        point=new ImageLoadView(getContext());
        imgLayout.addView(point);
        RelativeLayout.LayoutParams layoutParams2=(RelativeLayout.LayoutParams) point.getLayoutParams();
        layoutParams2.width=resolutionUtil.px2dp2pxWidth(60);
        layoutParams2.height=resolutionUtil.px2dp2pxHeight(60);
        // Pins the marker to the bottom-right corner, pulled 35 in from the right edge.
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams2.rightMargin=resolutionUtil.px2dp2pxWidth(35);
        layoutParams2.bottomMargin=resolutionUtil.px2dp2pxHeight(5);
        // The marker image is loaded once here; setSelected only toggles its visibility.
        point.setLocalImg(getContext(),R.drawable.icon_bottom_fouced,resolutionUtil.px2dp2pxWidth(60),resolutionUtil.px2dp2pxHeight(60));
        point.setVisibility(INVISIBLE);

        bottomText =new TextView(getContext());
        addView(bottomText);
        ((LayoutParams)bottomText.getLayoutParams()).topMargin=resolutionUtil.px2dp2pxHeight(35);
        bottomText.setTextSize(resolutionUtil.px2sp2px(40));
        bottomText.setTextColor(getResources().getColor(R.color.white));
        bottomText.setGravity(Gravity.CENTER);
        bottomText.getPaint().setFakeBoldText(true);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            textView.setVisibility(VISIBLE);
            imgLayout.setBackgroundResource(R.drawable.circle_white_draw);
            // The cast depends on circle_white_draw being a shape drawable. A corner radius of 200
            // is well above half the 310 side, which rounds the square into a circle.
            GradientDrawable drawable= (GradientDrawable) imgLayout.getBackground();
            drawable.setCornerRadius(resolutionUtil.px2dp2pxWidth(200));
            drawable.setStroke(resolutionUtil.px2dp2pxWidth(4), Color.WHITE);
        }else{
            textView.setVisibility(INVISIBLE);
            // Resource id 0 removes the ring background.
            imgLayout.setBackgroundResource(0);
        }
    }

    public void setBottomText(String text){
        this.bottomText.setText(text);
    }

    /**
     * Loads at 300 × 300, the same scaled size as the icon's layout params, so the image matches
     * its slot.
     */
    public void setIcon(int id){
        icon.setLocalImg(getContext(),id,resolutionUtil.px2dp2pxWidth(300),resolutionUtil.px2dp2pxHeight(300));
    }

    /**
     * Selection is shown only through the corner marker, independently of the focus styling.
     */
    @Override
    public void setSelected(boolean selected) {
        if(selected)
            point.setVisibility(VISIBLE);
        else
            point.setVisibility(INVISIBLE);
    }

    public void setTitle(String text){
        textView.setText(text);
    }
}
