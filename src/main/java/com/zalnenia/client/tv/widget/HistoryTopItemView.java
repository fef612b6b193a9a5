/*
 * Draws a text tab for a TV top bar: a fixed-size frame that shows an underline drawable while
 * focused, with a title centred over it. Besides focus, it keeps a selected flag. Selected tints
 * the title with the pressed colour, unFocus keeps that colour while the flag is set, and
 * unSelected restores white text. Focus styling changes only when a caller passes focus state to
 * onFocusChange, because the view registers no focus listener of its own. The type, position,
 * count and audio-type values are stored for callers and not read here.
 */
package com.zalnenia.client.tv.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.library.utils.ResolutionUtil;

public class HistoryTopItemView extends FrameLayout implements
        View.OnKeyListener {

    private TextView title;
    private FrameLayout line;
    private int type;
    private int audioTypId;
    private String mClassName;
    private int itemPosition;
    private int count;

    public boolean isUpMobile = false;

    /**
     * While true, losing focus leaves the title in the pressed colour instead of white.
     */
    private boolean isSelected = false;

    public HistoryTopItemView(Context context) {
        super(context);
        init();
    }

    public HistoryTopItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public HistoryTopItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        setOnKeyListener(this);

        ResolutionUtil resolution = ResolutionUtil
                .getInstance(ZalneNiaApplication.instance);

        setClipChildren(false);
        setClipToPadding(false);

        // WRAP_CONTENT params let the tab size itself to its children until a parent supplies
        // others.
        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        line = new FrameLayout(getContext());
        // The underline frame is fixed at 160 by 68 design px and centred, so the tab is at least
        // that large, and wider only if the title is longer.
        LayoutParams flparams = new FrameLayout.LayoutParams(resolution.px2dp2pxWidth(160f), resolution.px2dp2pxHeight(68f));
        flparams.gravity = Gravity.CENTER;
        line.setLayoutParams(flparams);
        addView(line);
        title = new TextView(getContext());
        title.setTextColor(Color.WHITE);
        title.setTextSize(resolution.px2sp2px(36f));
        LayoutParams tflparams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tflparams.gravity = Gravity.CENTER;
        title.setLayoutParams(tflparams);
        addView(title);
    }

    private void onFocus() {
        title.setTextColor(Color.WHITE);
        line.setBackgroundResource(R.drawable.search_line);
        // Scales to 105%, so a 160 px tab draws about 168 px wide while focused.
        ViewScaleAnimator.scaleTo(this, 1.05f, 1.05f);

    }

    /**
     * Both branches clear the underline and reset the scale; they differ only in title colour,
     * which is the pressed colour while selected and white otherwise.
     */
    private void unFocus() {
        if (!isSelected) {
            title.setTextColor(Color.WHITE);
            line.setBackgroundResource(0);
            ViewScaleAnimator.resetScale(this);
        } else {
            title.setTextColor(getResources().getColor(
                    R.color.function_press_text));
            line.setBackgroundResource(0);
            ViewScaleAnimator.resetScale(this);
        }

    }

    /**
     * Applies the selected look at once, without waiting for a focus change.
     */
    public void Selected() {
        isSelected = true;
        title.setTextColor(getResources().getColor(R.color.function_press_text));
        line.setBackgroundResource(0);
        ViewScaleAnimator.resetScale(this);
    }

    public int getAudioTypId() {
        return audioTypId;
    }

    public int getCount() {
        return count;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public int getType() {
        return type;
    }

    /**
     * Not an override and not registered as a listener, so callers must invoke it on each focus
     * change.
     */
    public void onFocusChange(boolean hasFocus) {
        if (hasFocus) {
            onFocus();
        } else {
            unFocus();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && DeviceUtils.isFeatureEnabled()) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (null == focusSearch(View.FOCUS_LEFT)) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.left));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (null == focusSearch(View.FOCUS_RIGHT)) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.right));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // On the screen whose class name is HistoryView, up targets the my_info view.
                    // The next-focus-up id is set before returning false, so the framework's focus
                    // move that follows uses it, and no edge animation plays.
                    if ("HistoryView".equals(mClassName)) {
                        setNextFocusUpId(R.id.my_info);
                    } else if (null == focusSearch(View.FOCUS_UP)) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.up));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (null == focusSearch(View.FOCUS_DOWN)) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.down));
                    }
                    break;
                default:
                    break;
            }

        }
        // Returning false keeps the key unconsumed, so default focus navigation always follows.
        return false;
    }

    public void setAudioTypId(int audioTypId) {
        this.audioTypId = audioTypId;
    }

    public void setClassName(String mClassName) {
        this.mClassName = mClassName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    /**
     * Stores the type together with the item's position; getType and getItemPosition return them.
     */
    public void setType(int type, int itemPosition) {
        this.type = type;
        this.itemPosition = itemPosition;
    }

    /**
     * Changes only the flag and the text colour; the underline and scale are left to the focus
     * handlers.
     */
    public void unSelected() {
        isSelected = false;
        title.setTextColor(Color.WHITE);

    }
}
