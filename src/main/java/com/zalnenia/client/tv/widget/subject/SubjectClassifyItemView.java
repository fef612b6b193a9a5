/*
 * Builds a two-row vertical item for a D-pad subject category strip: a title above a small
 * underline bar that stays hidden until the item is highlighted. Focus styling is driven by
 * explicit calls to onFocusChange(boolean), which is not the framework focus callback, so the
 * owner has to call it; it switches the text colour, the bar's visibility and the item's scale.
 * The key listener only adds edge-shake feedback and never consumes keys. The type, count and
 * audio type id are plain values kept for callers and unused by the view itself.
 */
package com.zalnenia.client.tv.widget.subject;

import com.zalnenia.client.tv.R;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.library.utils.ResolutionUtil;

public class SubjectClassifyItemView extends LinearLayout implements View.OnKeyListener {
    private TextView title;
    private ImageView line;
    /**
     * Category values set by the owner and read back through the getters; nothing inside this view
     * reads them.
     */
    private int type;
    private int count;
    private int audioTypId;

    public SubjectClassifyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SubjectClassifyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubjectClassifyItemView(Context context) {
        super(context);
        init();
    }

    /**
     * Shared by all three constructors, so items built from code or from XML get the same child
     * views, focus flags and key listener; every size and margin passes through ResolutionUtil
     * conversions.
     */
    private void init() {
        // Focusable in touch mode as well, so the item can hold focus and receive the D-pad keys
        // handled in onKey.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        setOnKeyListener(this);
        ResolutionUtil resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setOrientation(VERTICAL);
        setClipChildren(false);
        setClipToPadding(false);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        title = new TextView(getContext());
        title.setTextColor(Color.parseColor("#fcfcfc"));
        title.setTextSize(resolution.px2sp2px(40));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        title.setLayoutParams(params);
        addView(title);

        line = new ImageView(getContext());
        // INVISIBLE rather than GONE keeps the bar's height and margins in the layout, so showing
        // it on focus does not change the item's size or shift the title.
        line.setVisibility(INVISIBLE);
        line.setBackgroundResource(R.drawable.corners_bg_for_subject_title_line);
        params = new LayoutParams(resolution.px2dp2pxWidth(60), resolution.px2dp2pxHeight(10));
        params.topMargin = resolution.px2dp2pxHeight(10);
        params.bottomMargin = resolution.px2dp2pxHeight(18);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        line.setLayoutParams(params);
        addView(line);
    }

    /**
     * Entry point for focus styling: true applies the highlighted look and false restores the
     * resting look.
     */
    public void onFocusChange(boolean hasFocus) {
        if (hasFocus) {
            onFocus();
        } else {
            unFocus();
        }
    }

    private void onFocus() {
        requestLayout();
        invalidate();
        title.setTextColor(Color.WHITE);
        line.setVisibility(VISIBLE);
        // Enlarges the whole item to 120% on both axes; unFocus and unSelected undo this with
        // resetScale.
        ViewScaleAnimator.scaleTo(this, 1.2f, 1.2f);
    }

    private void unFocus() {
        title.setTextColor(Color.parseColor("#fcfcfc"));
        line.setVisibility(INVISIBLE);
        ViewScaleAnimator.resetScale(this);
    }

    public int getAudioTypId() {
        return audioTypId;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean onKey(View v, int keyCode, final KeyEvent event) {
        // Only key-down events count, so one press shakes once instead of on both down and up;
        // nothing happens while DeviceUtils.isFeatureEnabled() is false.
        if (event.getAction() == KeyEvent.ACTION_DOWN && DeviceUtils.isFeatureEnabled()) {
            // Shake the item when there is nothing to move focus to in that direction
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (focusSearch(FOCUS_LEFT) == null)
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.record_shake_left));
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (focusSearch(FOCUS_UP) == null)
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.button_shake_up));
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (focusSearch(FOCUS_DOWN) == null)
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.edge_shake_vertical));
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (focusSearch(FOCUS_RIGHT) == null)
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.record_shake_right));
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the normal focus move still runs; the
        // shake plays only when that move has nowhere to go.
        return false;
    }

    public void setAudioTypId(int audioTypId) {
        this.audioTypId = audioTypId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String s) {
        title.setText(s);
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Resting style for the chosen category: unlike unFocus it keeps the title white and the bar
     * visible, and only drops the enlarged scale.
     */
    public void unSelected() {
        title.setTextColor(Color.WHITE);
        line.setVisibility(VISIBLE);
        ViewScaleAnimator.resetScale(this);
    }
}
