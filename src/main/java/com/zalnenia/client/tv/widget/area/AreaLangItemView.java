/*
 * Turns a single line of text into a focusable tab for a horizontal row. Focus gives it a
 * highlight background and a 1.1 scale. Losing focus drops both and colors the text btm_selected
 * if the item is marked, white otherwise. No focus listener is registered, so the owner must call
 * onFocusChange; the key listener only shakes the item at the row's edges.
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

public class AreaLangItemView extends FrameLayout implements View.OnKeyListener {

    private TextView title;

    /**
     * The selection mark read by unFocus. onClick and selected set it, and unSelected clears it.
     */
    private boolean isSelected = false;

    public AreaLangItemView(Context context) {
        super(context);
        init();
    }

    public AreaLangItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AreaLangItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        ResolutionUtil resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setFocusable(true);
        setOnKeyListener(this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        title.setLayoutParams(params);
        // Vertical padding is also scaled with the width factor.
        title.setPadding(resolutionUtil.px2dp2pxWidth(20), resolutionUtil.px2dp2pxWidth(10), resolutionUtil.px2dp2pxWidth(20), resolutionUtil.px2dp2pxWidth(10));
        title.setSingleLine();
        title.setTextColor(Color.parseColor("#ffffff"));
        title.setTextSize(resolutionUtil.px2sp2px(30));
        addView(title);
    }

    /**
     * The text turns white while focused, even on a selected item; unFocus restores the selected
     * color.
     */
    private void onFocus() {
        setBackgroundResource(R.drawable.area_lang_focus);
        title.setTextColor(Color.WHITE);
        ViewScaleAnimator.scaleToWithDuration(this, 1.1f, 1.1f, 200);
    }

    /**
     * Both branches clear the background and reset the scale; they differ only in text color.
     */
    private void unFocus() {
        if (!isSelected) {
            title.setTextColor(Color.WHITE);
            setBackgroundResource(0);
            ViewScaleAnimator.resetScale(this);
        } else {
            title.setTextColor(getResources().getColor(R.color.btm_selected));
            setBackgroundResource(0);
            ViewScaleAnimator.resetScale(this);
        }

    }

    /**
     * Only marks the item. The selected color appears at the next focus loss.
     */
    public void onClick() {
        isSelected = true;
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
                    // Left never shakes this item.
                    case KeyEvent.KEYCODE_DPAD_LEFT:

                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // A null focusSearch result means no view can take focus to the right, so
                        // the item shakes instead of moving.
                        View view = focusSearch(View.FOCUS_RIGHT);
                        if (view == null) {
                            Animation shake = AnimationUtils.loadAnimation(this.getContext(), R.anim.shake_item_page);
                            this.startAnimation(shake);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        View view_up = focusSearch(View.FOCUS_UP);
                        if (view_up == null) {
                            Animation shake = AnimationUtils.loadAnimation(this.getContext(), R.anim.shake_item_type2);
                            this.startAnimation(shake);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // Returning false leaves the event unconsumed, so normal focus movement still runs after
        // any shake.
        return false;
    }

    public void setTitle(String titleName) {
        title.setText(titleName);
    }

    /**
     * Marks the item and shows the selected look at once, dropping any focus background and scale.
     */
    public void selected() {
        isSelected = true;
        title.setTextColor(getResources().getColor(R.color.btm_selected));
        setBackgroundResource(0);
        ViewScaleAnimator.resetScale(this);
    }

    /**
     * Only the text color is reset; background and scale are left as they are.
     */
    public void unSelected() {
        isSelected = false;
        title.setTextColor(Color.WHITE);
    }

}
