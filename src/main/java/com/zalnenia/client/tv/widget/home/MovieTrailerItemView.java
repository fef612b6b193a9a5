/*
 * Builds a vertical trailer item from code: a time label on top, a timeline row with a line and a
 * point, and an image at the bottom. Each constructor stores the context and calls init. init gets
 * the shared ResolutionUtil and adds the children in order, and that order is the top-to-bottom
 * order. Callers fill the public time and myImageView fields after construction. Clipping is
 * turned off on this view.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.library.utils.ResolutionUtil;

public class MovieTrailerItemView extends LinearLayout {

    private Context mContext;
    private ResolutionUtil resolution;
    public MyImageView myImageView;

    public TextView time;


    private void init() {
        setFocusable(true);
        // Needs ZalneNiaApplication.instance to be set before any of these views is built, because
        // every size below goes through this ResolutionUtil.
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        setOrientation(LinearLayout.VERTICAL);
        setClipChildren(false);
        setClipToPadding(false);


        //top時間
        time = new TextView(getContext());
        time.setGravity(Gravity.CENTER_HORIZONTAL);
        time.setTextColor(Color.WHITE);
        time.setTextSize(resolution.px2sp2px(30F));
        addView(time);
        // getLayoutParams only returns params after addView, and the params are LinearLayout ones
        // because this view is the parent. Reading them before addView would give null.
        LayoutParams lp = (LayoutParams) time.getLayoutParams();
        // The 316 px label width is the width the point offset below centers on.
        lp.width = resolution.px2dp2pxWidth(316F);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;


        // A FrameLayout stacks its children, so the 1 px line and the point overlap in one row.
        FrameLayout bottomlayout = new FrameLayout(getContext());
        addView(bottomlayout);
        lp = (LayoutParams) bottomlayout.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.topMargin = resolution.px2dp2pxHeight(20f);
        ImageView line = new ImageView(getContext());
        line.setBackgroundResource(R.color.trailer_line);
        bottomlayout.addView(line);
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) line.getLayoutParams();
        flp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        flp.height = resolution.px2dp2pxHeight(1f);
        // The line is centred vertically, so it runs through the middle of the point rather than
        // along its top.
        flp.gravity= Gravity.CENTER_VERTICAL;


        ImageView point = new ImageView(getContext());
        point.setBackgroundResource(R.drawable.vip_trailer_point);
        bottomlayout.addView(point);
        flp = (FrameLayout.LayoutParams) point.getLayoutParams();
        flp.width = resolution.px2dp2pxWidth(16f);
        flp.height = resolution.px2dp2pxWidth(16f);
        // Half the 316 px width minus half the 16 px point puts the point's centre under the
        // label's centre. At a 1:1 scale that is 158 - 8 = 150, so the point spans 150 to 166 and
        // is centred on 158.
        flp.leftMargin=resolution.px2dp2pxWidth(316f)/2-resolution.px2dp2pxWidth(8f);


        //图片
        myImageView = new MyImageView(getContext());
        addView(myImageView);
        lp = (LayoutParams) myImageView.getLayoutParams();
        // Adds a 30 px gap between the timeline row and the image.
        lp.topMargin=resolution.px2dp2pxHeight(30f);

    }

    public MovieTrailerItemView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MovieTrailerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public MovieTrailerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }


}
