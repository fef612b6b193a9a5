/*
 * Shows an empty-state column: a centered image above a centered single-line white caption, both
 * sized through ResolutionUtil. Callers set the image and caption after construction.
 * setSmallImageView swaps the image and shrinks it by editing the same LayoutParams objects the
 * two children hold, which is why those params are kept in fields.
 */
package com.zalnenia.client.tv.widget.history;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.utils.ResolutionUtil;

/**
 * 播放历史空列表view
 */

public class NoDataView extends LinearLayout{

    private Context mContext;
    ImageView imageView;
    TextView textView;
    private LayoutParams layoutParams,textViewParams;
    protected ResolutionUtil resolution;

    public NoDataView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public NoDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public NoDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init(){
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        imageView = new ImageView(getContext());
        // Both sides use the width scale, giving a square image at a scaled 300.
        layoutParams = new LayoutParams(resolution.px2dp2pxWidth(300),resolution.px2dp2pxWidth(300));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        imageView.setLayoutParams(layoutParams);
        addView(imageView);

        textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextSize(resolution.px2sp2px(32));
        textView.setTextColor(Color.WHITE);
        textView.setSingleLine();
        textViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        textViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        textViewParams.topMargin = resolution.px2dp2pxHeight(30);
        addView(textView, textViewParams);
    }

    public void setImageView(int resId){
        imageView.setImageResource(resId);
    }

    /**
     * Despite its parameter name, this takes the caption text itself. The int overload below takes
     * a string resource id.
     */
    public void setNoDataTitle(String strId){
        textView.setText(strId);
    }

    /**
     * 设置较小的空图片和标题
     */
    public void setSmallImageView(int resId){
        // Shrinks the image to a scaled 220 square using the height scale, and cuts the caption
        // gap from 30 to 12. The caption text grows from 32 to 36 before scaling.
        imageView.setImageResource(resId);
        layoutParams.width = resolution.px2dp2pxHeight(220);
        layoutParams.height = resolution.px2dp2pxHeight(220);
        textViewParams.topMargin = resolution.px2dp2pxHeight(12);
        textView.setTextSize(resolution.px2sp2px(36));
    }

    public void setNoDataTitle(int strId){
        textView.setText(strId);
    }
}
