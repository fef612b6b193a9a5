/*
 * Full-size overlay with a looping main animation above a row that holds a small animation and a
 * tip text. start() sizes these parts for the requested style, shows the view and plays both
 * animations. stop() hides the view and halts them. The view begins hidden, and the sizes set in
 * initView are replaced on each start by setFullStyle.
 */
package com.zalnenia.client.tv.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.utils.ResolutionUtil;

public class LoadingView extends LinearLayout {

    private LottieAnimationView loadingLottie;

    private LottieAnimationView speedAniLottie;

    private TextView tipText;

    private LinearLayout.LayoutParams loadingLottieParams;

    private LinearLayout.LayoutParams speedAniLottieParas;

    private ResolutionUtil resolutionUtil;

    public LoadingView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setVisibility(GONE);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The CC alpha makes the dark background partly transparent, so content beneath shows
        // faintly.
        setBackgroundColor(Color.parseColor("#CC182234"));
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);

        LinearLayout linearLayout;

        loadingLottie = new LottieAnimationView(getContext());
        loadingLottieParams = new LinearLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(150), resolutionUtil.px2dp2pxWidth(150));
        loadingLottie.setLayoutParams(loadingLottieParams);
        addView(loadingLottie);

        // This row keeps the small animation and the tip text side by side under the main
        // animation, each centred vertically.
        linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(linearLayout);

        speedAniLottie = new LottieAnimationView(getContext());
        speedAniLottieParas = new LinearLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(40), resolutionUtil.px2dp2pxWidth(40));
        speedAniLottieParas.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.addView(speedAniLottie, speedAniLottieParas);

        tipText = new TextView(getContext());
        tipText.setText("加载中，请用心等待哦");
        tipText.setSingleLine(true);
        tipText.setTextColor(Color.WHITE);
        tipText.setTextSize(resolutionUtil.px2sp2px(30));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.addView(tipText, params);

        // Both animations are loaded from asset files by name and loop without end, so they run
        // until stop() halts them.
        loadingLottie.setAnimation("public_play_loading.json");
        loadingLottie.setRepeatCount(LottieDrawable.INFINITE);
        speedAniLottie.setAnimation("play_speed_loading.json");
        speedAniLottie.setRepeatCount(LottieDrawable.INFINITE);
    }

    /**
     * isFull == 2 picks the larger set: main animation 250, small animation 30, text 30. Any other
     * value gives 200, 20 and 20. The stored params objects are changed in place, so the new sizes
     * take effect at the next layout pass.
     */
    public void setFullStyle(int isFull) {
        if (isFull == 2) {
            loadingLottieParams.width = resolutionUtil.px2dp2pxWidth(250);
            loadingLottieParams.height = resolutionUtil.px2dp2pxWidth(250);

            speedAniLottieParas.width = resolutionUtil.px2dp2pxWidth(30);
            speedAniLottieParas.height = resolutionUtil.px2dp2pxWidth(30);

            tipText.setTextSize(resolutionUtil.px2sp2px(30));
        }else{
            loadingLottieParams.width = resolutionUtil.px2dp2pxWidth(200);
            loadingLottieParams.height = resolutionUtil.px2dp2pxWidth(200);

            speedAniLottieParas.width = resolutionUtil.px2dp2pxWidth(20);
            speedAniLottieParas.height = resolutionUtil.px2dp2pxWidth(20);

            tipText.setTextSize(resolutionUtil.px2sp2px(20));
        }
    }

    public void start(int isFull) {
        // When the view was GONE, switching to VISIBLE afterwards requests a layout, which applies
        // the sizes just set.
        setFullStyle(isFull);
        setVisibility(VISIBLE);
        if (loadingLottie != null) {
            loadingLottie.playAnimation();
        }
        if (speedAniLottie != null) {
            speedAniLottie.playAnimation();
        }
    }

    public void stop() {
        setVisibility(GONE);
        // Each animation is halted only if it is running. The main one is cancelled, while the
        // small one is paused.
        if (loadingLottie != null && loadingLottie.isAnimating()) {
            loadingLottie.cancelAnimation();
        }
        if (speedAniLottie != null && speedAniLottie.isAnimating()) {
            speedAniLottie.pauseAnimation();
        }
    }
}
