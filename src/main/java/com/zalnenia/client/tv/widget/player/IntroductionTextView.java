/*
 * Displays a text introduction inside a rounded panel, clipping it with "..." when it runs past
 * three lines and then showing a "more" label. initView builds a fixed-size RelativeLayout holding
 * the text and the label. setText resets that state, waits for layout to report the line count,
 * then trims the text and makes the panel focusable. Focus changes are handled by the view itself,
 * which scales the panel up or back and toggles a white stroke on its background.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.library.utils.ResolutionUtil;

public class IntroductionTextView extends FrameLayout implements View.OnFocusChangeListener {
    private TextView introduceText;
    private TextView introduceMoreText;
    private ResolutionUtil resolution;

    public IntroductionTextView(Context context) {
        super(context);
        initView();
    }

    public IntroductionTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IntroductionTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        resolution = ResolutionUtil.getInstance(getContext());
        // Stays unfocusable until setText finds the text clipped, so a short introduction cannot
        // take focus.
        setFocusable(false);
        setOnFocusChangeListener(this);
        setBackgroundResource(R.drawable.corners_bg_for_player_moreinfo);
        RelativeLayout rl = new RelativeLayout(getContext());
        // Panel is 690 by 150 before resolution scaling; the text gets 670 of that width,
        // centered.
        LayoutParams rlParams = new LayoutParams(resolution.px2dp2pxWidth(690), resolution.px2dp2pxHeight(150));
        rl.setLayoutParams(rlParams);
        this.addView(rl);

        introduceText = new TextView(getContext());
        // The label's ALIGN_BOTTOM rule below refers to this id to put the label on the text's
        // bottom edge.
        introduceText.setId(R.id.player_introduce_id);
        rl.addView(introduceText);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(670), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        introduceText.setLayoutParams(params);
        introduceText.setTextColor(Color.parseColor("#c8c8ca"));
        introduceText.setTextSize(resolution.px2sp2px(24));
        introduceText.setLineSpacing(resolution.px2dp2pxHeight(3), 1.2f);

        introduceMoreText = new TextView(getContext());
        rl.addView(introduceMoreText);
        introduceMoreText.setVisibility(View.GONE);
        introduceMoreText.setText(getContext().getString(R.string.play_more_info));
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.rightMargin = resolution.px2dp2pxWidth(35);
        params2.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.player_introduce_id);
        introduceMoreText.setLayoutParams(params2);
        introduceMoreText.setTextColor(Color.WHITE);
        introduceMoreText.setTextSize(resolution.px2sp2px(24));
    }

    /**
     * Every call hides the label and drops focusability first, so clipping from an earlier, longer
     * text does not carry over; null or empty input stops after that reset.
     */
    public void setText(String introduce) {
        introduceText.setText(introduce);
        introduceMoreText.setVisibility(View.GONE);
        setFocusable(false);
        if (TextUtils.isEmpty(introduce)) return;

        // The line count is only known after layout, so the check waits for the next global layout
        // pass and removes the listener first, making it run once per setText.
        introduceText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                introduceText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int lineCount = introduceText.getLineCount();
                if (lineCount > 3) {
                    // Line indices start at 0, so index 3 is the fourth line; if it ends at offset
                    // 180, the text becomes characters 0 to 159 plus "...", and Math.max keeps the
                    // end at 0 when the offset is under 20.
                    int maxEms = introduceText.getLayout().getLineVisibleEnd(3);

                    // Cut the text a bit before the end of the fourth line to make room for "..."
                    String newText = introduceText.getText().subSequence(0, Math.max(0, maxEms - 20)) + "...";
                    // This setText triggers another layout, but the listener is already removed,
                    // so the text is not clipped again.
                    introduceText.setText(newText);
                    introduceMoreText.setVisibility(View.VISIBLE);
                    setFocusable(true);
                }
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            requestLayout();
            invalidate();
            ViewScaleAnimator.scaleUp(this);
            // The cast assumes the background set in initView is a GradientDrawable; both branches
            // use the same stroke width, so only the color changes: white on focus, transparent
            // off.
            GradientDrawable drawable = (GradientDrawable) getBackground();
            drawable.setStroke(resolution.px2dp2pxWidth(3), Color.WHITE);
        } else {
            ViewScaleAnimator.resetScale(this);
            GradientDrawable drawable = (GradientDrawable) getBackground();
            drawable.setStroke(resolution.px2dp2pxWidth(3), Color.TRANSPARENT);
        }

    }

}
