/*
 * Builds a horizontal on-screen hint row, which the constructors assemble in this order: a red
 * countdown label, a "按" label, a back-button image and a "选择观看动画" label. Sizes and margins are
 * given as fixed pixel values and scaled through ResolutionUtil. Callers refresh only the
 * countdown text, through setCount.
 */
package com.zalnenia.client.tv.widget.user;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.library.utils.ResolutionUtil;

/**
 * 后面倒数
 */
public class LoginAutoBack extends LinearLayout {


    /**
     * Set once in initView and used to scale every text size, width, height and margin in the row.
     */
    ResolutionUtil resolutionUtil;

    /**
     * All three constructors run initView, so the child views exist however the widget is created.
     */
    public LoginAutoBack(Context context) {
        super(context);
        initView();
    }

    public LoginAutoBack(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoginAutoBack(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    TextView imgLeft;
    TextView imgRight;
    ImageView imgBack;
    TextView  countDown;

    private void initView(){

        setOrientation(LinearLayout.HORIZONTAL);
        resolutionUtil = ResolutionUtil.getInstance(getContext().getApplicationContext());

        countDown = new TextView(getContext());
        countDown.setTextSize(resolutionUtil.px2sp2px(30));
        countDown.setTextColor(Color.parseColor("#ff4344"));

        addView(countDown);
        // The cast is only valid after addView, because a view created in code has no layout
        // params until it is added. addView then gives it default LinearLayout.LayoutParams, which
        // these lines change in place.
        LayoutParams params_countDown = (LayoutParams) countDown.getLayoutParams();
        params_countDown.gravity = Gravity.CENTER;
        params_countDown.rightMargin = resolutionUtil.px2dp2pxWidth(15);

        imgLeft = new TextView(getContext());
        imgLeft.setTextSize(resolutionUtil.px2sp2px(30));
        imgLeft.setTextColor(getResources().getColor(R.color.transparent_white_60));
        imgLeft.setText("按");
        addView(imgLeft);
        LayoutParams params_leftText = (LayoutParams) imgLeft.getLayoutParams();
        params_leftText.gravity = Gravity.CENTER;


        imgBack = new ImageView(getContext());

        addView(imgBack);
        LayoutParams params_imgBack = (LayoutParams)imgBack.getLayoutParams();

        // Scales the image box from 90 by 50 design pixels, with a 15-pixel gap on each side.
        params_imgBack.width = resolutionUtil.px2dp2pxWidth(90);
        params_imgBack.height = resolutionUtil.px2dp2pxHeight(50);
        params_imgBack.leftMargin = resolutionUtil.px2dp2pxWidth(15);
        params_imgBack.rightMargin = resolutionUtil.px2dp2pxWidth(15);
        params_imgBack.gravity = Gravity.CENTER;

        imgBack.setImageResource(R.drawable.pic_back);

        imgRight = new TextView(getContext());
        imgRight.setTextSize(resolutionUtil.px2sp2px(30));
        imgRight.setTextColor(getResources().getColor(R.color.transparent_white_60));
        imgRight.setText("选择观看动画");
        addView(imgRight);
        LayoutParams params_rightText = (LayoutParams) imgRight.getLayoutParams();
        params_rightText.gravity = Gravity.CENTER;

    }

    /**
     * Wraps the number in the label text, so a count of 5 shows "(5秒)". The value is not
     * range-checked, so zero or a negative number is shown as given.
     */
    public void setCount(int count){
        countDown.setText("("+count+"秒)");
    }
}
