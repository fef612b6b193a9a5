/*
 * A focusable frame holding one fixed-size, centered TextView label with a background drawable.
 * The focused style is not tied to this view's own focus. Callers must call onFocusChange(boolean)
 * to swap between the focused background and brown text and the resting white style. The key
 * listener gives edge feedback only when DeviceUtils.isFeatureEnabled() is true. It plays a shake
 * for up or right key-downs that find no focus target, and handles neither left nor down.
 */
package com.zalnenia.client.tv.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.library.utils.ResolutionUtil;

public class RightsItemView extends FrameLayout implements View.OnKeyListener {
    private TextView title;
    public RightsItemView(Context context) {
        super(context);
        init();
    }

    public RightsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RightsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Used only for sizing here, so it is not kept in a field.
        ResolutionUtil resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setFocusable(true);
        setOnKeyListener(this);
        title = new TextView(getContext());
        title.setTextSize(resolution.px2sp2px(30));
        title.setGravity(Gravity.CENTER);

        // The 374 by 94 design size and size-30 text scale through ResolutionUtil, as in the other
        // widgets of this package.
        LayoutParams layoutParams = new LayoutParams(resolution.px2dp2pxWidth(374),resolution.px2dp2pxHeight(94));
        title.setLayoutParams(layoutParams);
        title.setBackgroundResource(R.drawable.btn_rights);
        title.setTextColor(Color.parseColor("#ffffff"));
        addView(title);
    }

    /**
     * This is not registered as an OnFocusChangeListener, so nothing restyles the label unless a
     * caller invokes it with the focus state.
     */
    public void onFocusChange(boolean bo){
        if(bo){
            onFocus();
        }else{
            unFocus();
        }
    }

    private void onFocus(){
        title.setBackgroundResource(R.drawable.rights_focus);
        title.setTextColor(Color.parseColor("#945520"));
    }

    private void unFocus(){
        title.setBackgroundResource(R.drawable.btn_rights);
        title.setTextColor(Color.parseColor("#ffffff"));
    }

    public void setTitle(String str) {
        this.title.setText(str);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN && DeviceUtils.isFeatureEnabled()){
            boolean noFindNext;
            switch (event.getKeyCode()){
                case KeyEvent.KEYCODE_DPAD_UP:
                    // A null result means no view can take focus upward from here, which is the
                    // only case that shakes.
                    noFindNext = (focusSearch(FOCUS_UP) == null);
                    if(noFindNext){
                        this.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.item_up_shake));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    noFindNext = (focusSearch(FOCUS_RIGHT) == null);
                    if(noFindNext){
                        this.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.item_right_shake));
                    }
                    break;
            }
        }
        // Returning false leaves every key unconsumed, so focus movement and clicks proceed
        // normally after any shake.
        return false;
    }
}
