/*
 * A full-size overlay that shows a ProgressBar with one line of progress text, centered over a
 * transparent, clickable backdrop. It starts GONE. start makes it VISIBLE and brings it in front
 * of its siblings, and stop hides it again. Both return early when the overlay is already in that
 * state. setProgress only changes the text, so it can be called whether or not the overlay is
 * showing.
 */
package com.zalnenia.client.tv.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnenia.library.utils.ResolutionUtil;

public class WebLoadingView  extends RelativeLayout {

    private static final int MSG_WHAT_HIDE_LOADING = 1;

    private FrameLayout  rootLayout; //整个页面的根布局
    private ImageView    loadingBgImg; //加载时遮罩
    private ImageView loadingImg;
    private TextView     progressText; //进度
    private ProgressBar  progressBar; //进度
    private int timeOut =15*1000;//超时时间 默认15秒
    private ResolutionUtil resolutionUtil;


    public WebLoadingView(Context context) {
        super(context);
        resolutionUtil = ResolutionUtil.getInstance(context);
        //根布局
        rootLayout = new FrameLayout(getContext());
        LinearLayout.LayoutParams rootParems = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootParems);
        rootParems.gravity = Gravity.CENTER;
        addView(rootLayout);
        initView();
    }


    private void initView() {

        //加载背景
        loadingBgImg = new ImageView(getContext());
        // Because it is clickable, the full-size transparent backdrop consumes touches that land
        // on it. Views behind the overlay do not get them while it is visible.
        loadingBgImg.setClickable(true);
        loadingBgImg.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingBgImg.setLayoutParams(bgParams);
        rootLayout.addView(loadingBgImg);
        LinearLayout progressLayout = new LinearLayout(getContext());
        progressLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        progressParams.gravity = Gravity.CENTER;
        progressLayout.setLayoutParams(progressParams);
        rootLayout.addView(progressLayout);
        //加载进度圆圈
        progressBar = new ProgressBar(getContext());
        progressLayout.addView(progressBar);

        // The cast works only because progressBar was added first. addView gives it LinearLayout
        // params from its parent, and those are edited in place here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        //进度显示
        progressText = new TextView(getContext());
        progressText.setTextColor(0xffffffff);
        progressText.setTextSize(resolutionUtil.px2sp2px(40));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = resolutionUtil.px2dp2pxHeight(30);
        textParams.gravity = Gravity.CENTER_HORIZONTAL;
        progressText.setLayoutParams(textParams);
        progressLayout.addView(progressText);
        // The overlay is hidden from construction, so it shows only after start().
        setVisibility(View.GONE);
    }


    public boolean isShowing() {
        // Only VISIBLE counts as showing; INVISIBLE and GONE both return false.
        return getVisibility() == View.VISIBLE;
    }


    public void setProgress(String msg) {
        progressText.setText(msg);
    }


    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }


    public void start() {
        // Returns before bringToFront when already visible, so repeated start calls do not reorder
        // siblings.
        if (getVisibility() == View.VISIBLE) return;
        setVisibility(VISIBLE);
        bringToFront();
    }


    public void stop() {
        if (getVisibility() == View.GONE) return;
        setVisibility(View.GONE);
    }


}
