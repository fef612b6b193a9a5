/*
 * Shows a one-time tip bar in the player: an icon, a hint that the menu or down key switches
 * subtitles or speed, and a red countdown that starts at six seconds. show() checks a persisted
 * flag in PlayerConfig2 and sets it, so the tip appears only while that flag is still unset. It
 * then starts a TimeCount: each tick rewrites the countdown text, and the finish calls hideView(),
 * which hides the widget and cancels the timer. Every size and margin passes through
 * ResolutionUtil, so the layout scales with the screen resolution.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.PlayerConfig2;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

public class NewFunctionTipWidget extends LinearLayout {
    public static final String CLASS_NAME = NewFunctionTipWidget.class.getName();
    private ResolutionUtil resolutionUtil;
    private TimeCount timeCount;
    private TextView timeText;

    public NewFunctionTipWidget(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setBackgroundResource(R.drawable.pic_tips_bg);
        ImageLoadView mImageView = new ImageLoadView(getContext());
        addView(mImageView);
        // The params are read after addView because addView gives the child default LinearLayout
        // params, which can then be edited in place.
        LayoutParams mImageViewParas = (LayoutParams) mImageView.getLayoutParams();
        mImageViewParas.width = resolutionUtil.px2dp2pxWidth(250);
        mImageViewParas.height = resolutionUtil.px2dp2pxHeight(241);
        mImageViewParas.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        mImageViewParas.gravity = Gravity.BOTTOM;
        mImageView.setLocalImg(getContext(),R.drawable.ic_menu_tips,mImageViewParas.width,mImageViewParas.height);

        TextView textView = new TextView(getContext());
        addView(textView);
        LayoutParams textViewParas = (LayoutParams) textView.getLayoutParams();
        textViewParas.leftMargin = resolutionUtil.px2dp2pxWidth(50);
        textViewParas.topMargin = resolutionUtil.px2dp2pxHeight(130);
        textView.setTextSize(resolutionUtil.px2sp2px(40));
        textView.setTextColor(0xffffffff);
        textView.setText("按菜单或向下键切换字幕或倍速");


        timeText = new TextView(getContext());
        addView(timeText);
        LayoutParams timeTextParas = (LayoutParams) timeText.getLayoutParams();
        timeTextParas.leftMargin = resolutionUtil.px2dp2pxWidth(20);
        timeTextParas.topMargin = resolutionUtil.px2dp2pxHeight(130);
        timeText.setTextSize(resolutionUtil.px2sp2px(38));
        timeText.setTextColor(0xffffffff);
        SpannableString spannableString = new SpannableString("(6s)");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xffff0000);
        // The span covers indices 1 up to 3 of "(6s)", which are the digit and the "s", so only
        // those turn red and the brackets stay white.
        spannableString.setSpan(foregroundColorSpan, 1, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        timeText.setText(spannableString);
    }

    public void hideView() {
        // Returns early once the widget is gone, so a second call does nothing.
        if (getVisibility() == View.GONE) {
            return;
        }
        setVisibility(GONE);
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    public void show() {
        // The flag is set to true just below, before the timer starts, so the tip shows at most
        // once while the stored flag stays true.
        if (PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).isPlayMenuTip()) {
            return;
        }
        setVisibility(VISIBLE);
        PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuTip(true);
        // Six seconds in total, ticking once a second; each show creates a new timer that hideView
        // can cancel.
        timeCount = new TimeCount(6000, 1000);//构造CountDownTimer对象
        timeCount.start();
    }

    public NewFunctionTipWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewFunctionTipWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * A non-static inner class, so it can write timeText and call hideView on the enclosing
     * widget.
     */
    class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    总的时间
         * @param countDownInterval 间隔时间
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            hideView();
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division truncates, so 5400 ms left shows "(5s)". The fixed span indices 1
            // to 3 mark the digit and the "s" when the count has one digit.
            SpannableString spannableString = new SpannableString("(" + millisUntilFinished / 1000 + "s)");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xffff0000);
            spannableString.setSpan(foregroundColorSpan, 1, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            timeText.setText(spannableString);
        }
    }
}
