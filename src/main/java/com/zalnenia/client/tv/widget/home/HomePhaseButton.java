/*
 * Builds a focusable card that stacks, in drawing order, a loaded background image, a small
 * rounded phase badge, a title line and a full-size overlay used only for the focus frame. Focus
 * scales the whole card and either gives the overlay a frame background or clears it. Callers fill
 * the card through setBackResource, setPhaseNo and setTitle after construction.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

public class HomePhaseButton extends FrameLayout implements View.OnFocusChangeListener{

    private ImageLoadView imageView;
    private TextView phaseName;
    private ResolutionUtil resolutionUtil;
    private FrameLayout.LayoutParams textViewParams;
    private FrameLayout.LayoutParams focusParams;
    private TextView textView;
    private ImageView focusImg;

    public HomePhaseButton(Context context) {
        super(context);
        initView();
    }

    public HomePhaseButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomePhaseButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    private void initView(){
        setFocusable(true);
        setOnFocusChangeListener(this);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);

        imageView = new ImageLoadView(getContext());
        addView(imageView);
        // The cast works because addView has already given the child default FrameLayout params;
        // only the gravity is changed here.
        LayoutParams imageParams = (LayoutParams) imageView.getLayoutParams();
        imageParams.gravity = Gravity.CENTER;


        phaseName = new TextView(getContext());
        phaseName.setTextColor(Color.parseColor("#261f37"));
        phaseName.setGravity(Gravity.CENTER);
        phaseName.setTextSize(resolutionUtil.px2sp2px(24));
        // The badge is a fixed 70 by 40 box, offset 30 from the left and top, with its text
        // centred inside it.
        LayoutParams nameP = new LayoutParams(resolutionUtil.px2dp2pxWidth(70), resolutionUtil.px2dp2pxHeight(40));
        nameP.leftMargin = resolutionUtil.px2dp2pxWidth(30);
        nameP.topMargin = resolutionUtil.px2dp2pxHeight(30);
        phaseName.setLayoutParams(nameP);
        this.addView(phaseName);


        textView = new TextView(getContext());
        textView.setTextSize(resolutionUtil.px2sp2px(28));
        textView.setTextColor(Color.parseColor("#eeeeee"));
        textViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textViewParams.leftMargin = resolutionUtil.px2dp2pxWidth(30);
        // A top margin of 80 places the title below the badge, whose top margin of 30 plus height
        // of 40 ends at 70.
        textViewParams.topMargin = resolutionUtil.px2dp2pxHeight(80);
        textView.setLayoutParams(textViewParams);
        this.addView(textView);

        focusImg = new ImageView(getContext());
        // Added last so it draws above every other child; it stays empty until focus gives it a
        // background.
        this.addView(focusImg);
        focusParams = (LayoutParams) focusImg.getLayoutParams();
        focusParams.width = LayoutParams.MATCH_PARENT;
        focusParams.height = LayoutParams.MATCH_PARENT;

        Typeface tf = ResourcesCompat.getFont(getContext(), R.font.bat_bat);
        phaseName.setTypeface(tf);

    }
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus){
            ViewScaleAnimator.scaleUp(this);
            focusImg.setBackgroundResource(R.drawable.corners_bg_for_commom_item_focuse_bg);
        }else{
            ViewScaleAnimator.resetScale(this);
            // Resource id 0 removes the background, leaving the overlay transparent so the card
            // underneath shows unframed.
            focusImg.setBackgroundResource(0);
        }
    }
    public void setBackResource(int id){
        // Loads a local drawable into the background image, passing a size of 365 by 135 after
        // conversion.
        imageView.setLocalImg(ZalneNiaApplication.getInstance(),id,13,resolutionUtil.px2dp2pxWidth(365),resolutionUtil.px2dp2pxHeight(135));

    }

    public void setPhaseNo(int no){
        // A new drawable is built on every call, so repeated calls never change a badge background
        // that was set earlier.
        GradientDrawable bgdDrawable = new GradientDrawable();
        // 设置圆角半径
        bgdDrawable.setCornerRadius(180);
        // The colour is picked by ranges of six: for example no = 8 falls in 7 to 12 and gets the
        // second colour. Values outside 1 to 24 match no branch and leave the fill colour unset.
        if(no>=1&&no<=6){
            bgdDrawable.setColor(Color.parseColor("#6DC85B"));
        }else if(no>=7&&no<=12){
            bgdDrawable.setColor(Color.parseColor("#68DDDF"));
        }else if(no>=13&&no<=18){
            bgdDrawable.setColor(Color.parseColor("#F4CD6A"));
        }else if(no>=19&&no<=24){
            bgdDrawable.setColor(Color.parseColor("#A884F5"));
        }
        // The label is always "P" followed by the number, whatever its range, so no = 8 shows
        // "P8".
        phaseName.setText("P"+no);
        phaseName.setBackgroundDrawable(bgdDrawable);

    }
    public void setTitle(String title){
        textView.setText(title);
    }
}
