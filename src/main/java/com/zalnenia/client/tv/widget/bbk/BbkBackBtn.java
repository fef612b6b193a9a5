/*
 * Builds a back button in code: a FrameLayout with a rounded background holding a centered row of
 * an icon and the label "返回". Every constructor runs initView, which fetches the shared
 * ResolutionUtil before anything else, so every size and the text size pass through it.
 * setWithAndHeight can later resize the button through the layout params that initView installs.
 */
package com.zalnenia.client.tv.widget.bbk;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

/**
 * Description: 带图标和文字的返回按钮
 */
public class BbkBackBtn extends FrameLayout {

    /**
     * Taken from the application-wide instance in initView and read again by setWithAndHeight, so
     * it is set once any constructor returns.
     */
    private ResolutionUtil resolutionUtil;

    public BbkBackBtn(@NonNull Context context) {
        super(context);
        initView();
    }
    /**
     * Writes into the object from getLayoutParams, so that must not be null; initView sets one.
     * Base sizes are 28*6.48 = 181.44 wide and 25*3.0 = 75 high before scaling.
     */
    public  void setWithAndHeight(){
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width=resolutionUtil.px2dp2pxWidth(28*6.48f);
        layoutParams.height=resolutionUtil.px2dp2pxHeight(25*3.0f);
    }

    public BbkBackBtn(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BbkBackBtn(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Must come first, since every size below is scaled through it.
        resolutionUtil= ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        setBackgroundResource(R.drawable.corners_bg_for_home_history_item);
        setLayoutParams(new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout contentLayout=new LinearLayout(getContext());
        LayoutParams contentParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // Centers the icon-and-text row inside the button at whatever size the button ends up.
        contentParams.gravity=Gravity.CENTER;
        contentLayout.setLayoutParams(contentParams);
        addView(contentLayout);
        ImageLoadView image=new ImageLoadView(getContext());
        // Uses the same scaled 30 by 39 size as the params below, so the image fills its slot.
        image.setLocalImg(getContext(),R.drawable.corners_20_tran_10_ffffff,resolutionUtil.px2dp2pxWidth(30),resolutionUtil.px2dp2pxHeight(39));
        LinearLayout.LayoutParams imageParams=new LinearLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(30), resolutionUtil.px2dp2pxHeight(39));
        imageParams.gravity= Gravity.CENTER_VERTICAL;
        image.setLayoutParams(imageParams);
        contentLayout.addView(image);
        TextView text=new TextView(getContext());
        LinearLayout.LayoutParams textParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        textParams.leftMargin=resolutionUtil.px2dp2pxWidth(5);
        textParams.gravity=Gravity.CENTER_VERTICAL;
        text.setLayoutParams(textParams);
        contentLayout.addView(text);
        // Base size 24*1.44 = 34.56 before scaling; the one-argument setTextSize reads it as sp.
        text.setTextSize(resolutionUtil.px2sp2px(24*1.44f));
        text.setTextColor(Color.parseColor("#EEEEEE"));
        text.setText("返回");
    }
}
