/*
 * Builds a focusable side-menu entry: a fixed-size inner frame carries the focus background, and a
 * title is centered over it. The owner drives focus through onFocusChange and marks the current
 * entry with selected or unSelected; unFocus then picks btm_selected or white for the text. The
 * key listener shakes the entry with a direction-specific animation when nothing focusable lies
 * that way. It never consumes the key.
 */
package com.zalnenia.client.tv.widget.area;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.library.utils.ResolutionUtil;

public class AreaLeftItemView extends FrameLayout implements View.OnKeyListener {

    /**
     * A background-only frame, 220 by 90 design pixels, centered in this view. setRootLayoutParams
     * changes its width.
     */
    private FrameLayout rootLayout;
    /**
     * Kept so setRootLayoutParams can change the width on the same object rootLayout uses.
     */
    private FrameLayout.LayoutParams rootLayoutParams;
    private TextView title;
    private ResolutionUtil resolution;
    private boolean isSelected = false;

    public AreaLeftItemView(Context context) {
        super(context);
        init();
    }

    public AreaLeftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AreaLeftItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setFocusable(true);
        setOnKeyListener(this);
        // Full parent width and wrapped height. The frame and the title both sit in the middle of
        // that width.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootLayout = new FrameLayout(getContext());
        rootLayoutParams = new FrameLayout.LayoutParams(resolution.px2dp2pxWidth(220),
                resolution.px2dp2pxHeight(90));
        rootLayoutParams.gravity = Gravity.CENTER;
        rootLayout.setLayoutParams(rootLayoutParams);
        addView(rootLayout);

        title = new TextView(getContext());
        title.setTextColor(Color.parseColor("#ffffff"));
        title.setTextSize(resolution.px2sp2px(35f));
        // An unqualified LayoutParams here resolves to FrameLayout.LayoutParams, inherited as a
        // nested type.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        title.setLayoutParams(params);
        // The title is a sibling of rootLayout, not its child. It is centered in this view, which
        // puts it over the centered background frame.
        addView(title);
    }

    private void onFocus() {
        // The background goes on the inner frame, so the highlight stays at the scaled 220 by 90
        // size whatever this view's width is.
        rootLayout.setBackgroundResource(R.drawable.area_lang_focus);
        title.setTextColor(Color.WHITE);
        ViewScaleAnimator.scaleToWithDuration(this, 1.1f, 1.1f, 200);
    }

    /**
     * Text color follows isSelected; the background and scale are cleared either way.
     */
    private void unFocus() {

        if (isSelected) {
            title.setTextColor(getResources().getColor(R.color.btm_selected));
        } else {
            title.setTextColor(Color.WHITE);
        }
        rootLayout.setBackgroundResource(0);
        ViewScaleAnimator.resetScale(this);

    }

    public void onFocusChange(boolean hasFocus) {

        if (hasFocus) {
            onFocus();
        } else {
            unFocus();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Only key-down events count, and only when DeviceUtils.isFeatureEnabled returns true.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (DeviceUtils.isFeatureEnabled()) {
                // shake the item when there is nothing further to move focus to
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // Each direction loads its own shake resource. The shake runs only when
                        // focusSearch finds no view that way.
                        View view = focusSearch(View.FOCUS_UP);
                        if (view == null) {
                            Animation shake = AnimationUtils.loadAnimation(this.getContext(), R.anim.shake_item_type2);
                            this.startAnimation(shake);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        View view_down = focusSearch(View.FOCUS_DOWN);
                        if (view_down == null) {
                            Animation shake = AnimationUtils.loadAnimation(this.getContext(), R.anim.shake_item);
                            this.startAnimation(shake);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        View view_left = focusSearch(View.FOCUS_LEFT);
                        if (view_left == null) {
                            Animation shake = AnimationUtils.loadAnimation(this.getContext(), R.anim.shake_item_type);
                            this.startAnimation(shake);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        View view_right = focusSearch(View.FOCUS_RIGHT);
                        if (view_right == null) {
                            Animation shake = AnimationUtils.loadAnimation(this.getContext(), R.anim.shake_item_page);
                            this.startAnimation(shake);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // Returning false lets the framework's focus navigation still handle the key.
        return false;
    }

    /**
     * Applies the selected look at once, even if the entry currently has focus.
     */
    public void selected() {
        isSelected = true;
        title.setTextColor(getResources().getColor(R.color.btm_selected));
        rootLayout.setBackgroundResource(0);
        ViewScaleAnimator.resetScale(this);
    }

    /**
     * 设置LAYOUT 宽
     *
     * @param width
     */
    public void setRootLayoutParams(int width) {
        // width is in design pixels and is scaled before it is stored. Only the shared params
        // object is written and no relayout is requested here; the frame reads the width at its
        // next measure.
        rootLayoutParams.width = resolution.px2dp2pxWidth(width);
    }

    public void setTitle(String titleName) {
        title.setText(titleName);
    }

    /**
     * Clears the mark and turns the text white, without touching the background or scale.
     */
    public void unSelected() {
        isSelected = false;
        title.setTextColor(Color.WHITE);
    }
}
