/*
 * Shows a centered square panel with a looping Lottie animation as a loading indicator. It stays
 * hidden until start or showLoadingView makes it visible. Visibility doubles as the running state:
 * start returns early when the panel is already visible, and hiddenLoadingView returns early when
 * it is gone. When started with a timeout, a delayed handler message later hides the panel and
 * shows a no-data toast. hiddenLoadingView removes that message, so hiding before the deadline
 * suppresses the toast, and detaching from the window drops every pending message and stops the
 * animation.
 */
package com.zalnenia.client.tv.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.utils.ResolutionUtil;
import com.zalnenia.library.utils.ToastUtil;

public class ActivityLoadingView extends FrameLayout {

    private LottieAnimationView loadingLottie;       //循环效果
    private ResolutionUtil resolutionUtil;

    private final static int MSG_WHAT_HIDE_LOADING = 1;
    /**
     * Delay in milliseconds before the timeout hide; 30000 is 30 seconds. setTimeOut only affects
     * later start calls, because a message already queued keeps its original delay.
     */
    private int timeOut = 30000;
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only the timeout message is acted on; it shows the toast first and then hides the
            // panel through the normal hide path.
            if (msg.what == MSG_WHAT_HIDE_LOADING) {
                mHandler.removeMessages(MSG_WHAT_HIDE_LOADING);
                ToastUtil.showShortToast(ZalneNiaApplication.getInstance(), getContext().getString(R.string.zalnenia_network_loading_no_data));
                hiddenLoadingView();
            }
            return false;
        }
    });

    public ActivityLoadingView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        // The panel is 240 by 240 scaled units and the animation inside it is 200 by 200, leaving
        // a 20-unit margin on each side.
        LayoutParams params = new LayoutParams(resolutionUtil.px2dp2pxWidth(240), resolutionUtil.px2dp2pxWidth(240));
        params.gravity = Gravity.CENTER;
        setBackgroundResource(R.drawable.public_loading_bg);
        setLayoutParams(params);


        /**
         * 加载lottie资源
         */
        loadingLottie = new LottieAnimationView(getContext());
        LayoutParams loadingParams = new LayoutParams(resolutionUtil.px2dp2pxWidth(200), resolutionUtil.px2dp2pxWidth(200));
        loadingParams.gravity = Gravity.CENTER;
        loadingLottie.setLayoutParams(loadingParams);
        addView(loadingLottie);
        loadingLottie.setAnimation("public_loading.json");
        loadingLottie.setRepeatCount(ValueAnimator.INFINITE);

        // The panel starts gone so that the first start call gets past its visibility check.
        setVisibility(View.GONE);
    }

    public void hiddenLoadingView() {
        if(getVisibility()==View.GONE) return;
        setVisibility(View.GONE);
        if(loadingLottie!=null&&loadingLottie.isAnimating()){
            loadingLottie.cancelAnimation();
        }
        mHandler.removeMessages(MSG_WHAT_HIDE_LOADING);
    }


    public boolean isShowing(){
        return getVisibility()==View.VISIBLE;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passing null clears every pending message and callback, so a queued timeout cannot fire
        // and toast after the view has left the window.
        mHandler.removeCallbacksAndMessages(null);
        if(loadingLottie!=null&&loadingLottie.isAnimating()){
            loadingLottie.cancelAnimation();
        }
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }


    public void showLoadingView(){
        start(true);
    }

    public void start(boolean hasTimeOut) {
        // A second start while the panel is visible is ignored, so no second timeout is queued and
        // the first deadline stands.
        if (getVisibility() == View.VISIBLE) {
            return;
        }
        setVisibility(View.VISIBLE);
        // Raises the panel above its siblings so it draws over content added to the parent after
        // it.
        bringToFront();
        if(loadingLottie!=null){
            loadingLottie.playAnimation();
        }
        // With hasTimeOut false, the panel stays up until hiddenLoadingView is called or the view
        // is detached.
        if (hasTimeOut) {
            mHandler.sendEmptyMessageDelayed(MSG_WHAT_HIDE_LOADING, timeOut);
        }
    }



}
