/*
 * Overlays a rounded panel with a bold title at the top left and, at the bottom right, a pill
 * holding a fixed message whose OK part is highlighted, above a bottom shadow strip. Making the
 * panel visible starts an 8-second AutoGone countdown that hides it again. Each setVisibility call
 * cancels the running countdown first, so showing the panel again restarts the full 8 seconds and
 * hiding it stops the timer. setFullStyle switches between a full-size look and a smaller inset
 * look by editing the saved title and alert params.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.utils.ResolutionUtil;

public class PlayerAlertDefinitionWidget extends RelativeLayout {

    private ResolutionUtil resolutionUtil;
    private GradientDrawable rootLayoutGrad;
    private View top, bottom;
    RelativeLayout.LayoutParams titleParams;
    RelativeLayout.LayoutParams alertParams;
    private TextView title;
    private TextView alert;
    private String changeTip;
    /**
     * The single running countdown, or null; setVisibility keeps at most one alive.
     */
    private AutoGone autoGone;

    public PlayerAlertDefinitionWidget(Context context) {
        super(context);
        initView();
    }

    public PlayerAlertDefinitionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayerAlertDefinitionWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundResource(R.drawable.bg_tip_shape);
        // mutate() keeps corner-radius changes on this view's own copy of the background.
        rootLayoutGrad = (GradientDrawable) getBackground().mutate();
        rootLayoutGrad.setCornerRadius(resolutionUtil.px2dp2pxWidth(20));

        //1.添加上线
        top = new View(getContext());
        addView(top);
        // addView has already given the child default RelativeLayout params, so the cast holds and
        // they can be edited in place.
        RelativeLayout.LayoutParams viewTopParams = (RelativeLayout.LayoutParams) top
                .getLayoutParams();
        viewTopParams.width = LayoutParams.MATCH_PARENT;
        viewTopParams.height = resolutionUtil.px2dp2pxHeight(100);

        //2.底部SHADOW
        bottom = new View(getContext());
        addView(bottom);
        RelativeLayout.LayoutParams viewBottomParams = (RelativeLayout.LayoutParams) bottom
                .getLayoutParams();
        viewBottomParams.width = LayoutParams.MATCH_PARENT;
        viewBottomParams.height = resolutionUtil.px2dp2pxHeight(200);
        viewBottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottom.setBackgroundResource(R.drawable.shape_bottom_shadow);

        //3.添加TITLE
        title = new TextView(getContext());
        addView(title);
        titleParams = (RelativeLayout
                .LayoutParams) title.getLayoutParams();
        titleParams.topMargin = resolutionUtil.px2dp2pxHeight(55);
        titleParams.leftMargin = resolutionUtil.px2dp2pxWidth(85);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(resolutionUtil.px2sp2px(45));
        title.getPaint().setFakeBoldText(true);

        //4.添加ALERT
        alert = new TextView(getContext());
        addView(alert);
        alertParams = (RelativeLayout.LayoutParams)
                alert
                        .getLayoutParams();
        alertParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        alertParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        alertParams.bottomMargin = resolutionUtil.px2dp2pxHeight(75);
        alert.setBackgroundResource(R.drawable.bg_subtitl_shape);
        // Raw size with no scaling; setFullStyle replaces it with a scaled size.
        alert.setTextSize(35);
        alert.setTextColor(getResources().getColor(R.color.white));
        changeTip = "当前播放不流畅，按OK键切换其它线路尝试";
        SpannableString spann = new SpannableString(changeTip);
        // Indices 9 to 11, with the end excluded, colour two characters: counting from 0, these
        // are the O and K of changeTip. Changing the text means moving these indices too.
        spann.setSpan(new ForegroundColorSpan(Color.parseColor("#E01334")), 9, 11, Spanned
                .SPAN_INCLUSIVE_EXCLUSIVE);
        alert.setText(spann);
        // Raw pixel padding, not scaled; it matches the value the full style sets.
        alert.setPadding(80, 15, 80, 15);
    }


    public void setTitle(String title) {
    }

    @Override
    protected void onDetachedFromWindow() {
        // Going through the overridden setVisibility cancels and drops the countdown, so no timer
        // fires for a detached view.
        setVisibility(View.GONE);
        super.onDetachedFromWindow();
    }

    /**
     * Style 2 is the full look: no panel padding, square corners, larger text and wider margins.
     * Any other value gives a 4-unit inset, 20-unit corners and smaller text. Each branch sets
     * every field the other one changes, so switching back and forth leaves no leftovers.
     */
    public void setFullStyle(int style) {
        if (style == 2) {
            setPadding(0, 0, 0, 0);
            alert.setPadding(80, 15, 80, 15);
            alert.setTextSize(resolutionUtil.px2sp2px(35));
            title.setTextSize(resolutionUtil.px2sp2px(45));
            rootLayoutGrad.setCornerRadius(resolutionUtil.px2dp2pxWidth(0));
            alertParams.bottomMargin = resolutionUtil.px2dp2pxHeight(75);
            titleParams.topMargin = resolutionUtil.px2dp2pxHeight(55);
        } else {
            setPadding(resolutionUtil.px2dp2pxWidth(4), resolutionUtil.px2dp2pxWidth(4),
                    resolutionUtil.px2dp2pxWidth(4), resolutionUtil.px2dp2pxWidth(4));
            rootLayoutGrad.setCornerRadius(resolutionUtil.px2dp2pxWidth(20));
            alert.setPadding(40, 10, 40, 10);
            alert.setTextSize(resolutionUtil.px2sp2px(25));
            title.setTextSize(resolutionUtil.px2sp2px(28));
            alertParams.bottomMargin = resolutionUtil.px2dp2pxHeight(35);
            titleParams.topMargin = resolutionUtil.px2dp2pxHeight(25);
        }
    }

    /**
     * Order matters: the old countdown is cancelled before a new one starts, so two timers never
     * race. Any visibility other than VISIBLE, including INVISIBLE, leaves no timer running.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (autoGone != null) {
            autoGone.cancel();
            autoGone = null;
        }
        if (visibility == View.VISIBLE) {
            // onFinish runs 8000 ms after start; the 1000 ms tick has no effect because onTick is
            // empty.
            autoGone = new AutoGone(8000, 1000);
            autoGone.start();
        }

    }

    public void show() {
        // Same as setVisibility(VISIBLE), so each call restarts the 8-second countdown.
        setVisibility(View.VISIBLE);
    }


    /**
     * An inner class rather than a static one, so onFinish can call the outer widget's
     * setVisibility.
     */
    class AutoGone extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        private AutoGone(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // This goes through the overridden setVisibility, which cancels this finished timer
            // and clears autoGone, so no reference to it remains.
            setVisibility(View.GONE);
        }
    }
}
