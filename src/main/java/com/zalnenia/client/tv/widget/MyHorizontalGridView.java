/*
 * HorizontalGridView that, when DeviceUtils.isFeatureEnabled() is true, shakes the focused item
 * and swallows the key on D-pad left at the first item or D-pad right at the last. Other keys,
 * positions and key-up events go to the normal grid handling.
 */
package com.zalnenia.client.tv.widget;

import com.zalnenia.client.tv.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.leanback.widget.HorizontalGridView;

import com.zalnenia.client.tv.utils.DeviceUtils;

public class MyHorizontalGridView extends HorizontalGridView {

    public MyHorizontalGridView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!DeviceUtils.isFeatureEnabled()) {
                return super.dispatchKeyEvent(event);
            }
            // At the first or last item, animate the focused child and consume the key
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:

                    // Falls through to the grid when nothing is focused or the selection is not
                    // the first item.
                    if (null == getFocusedChild() || getSelectedPosition() != 0) {
                        break;
                    }
                    Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.record_shake_left);
                    getFocusedChild().startAnimation(shake);
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // For example, with 5 items, pressing right at position 4 shakes the item and
                    // returns true, so focus stays inside the grid instead of moving on.
                    if (null != getFocusedChild() && getSelectedPosition() == getLayoutManager().getItemCount() - 1) {
                        Animation shake1 = AnimationUtils.loadAnimation(getContext(), R.anim.record_shake_right);
                        getFocusedChild().startAnimation(shake1);
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public MyHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
