/*
 * A leanback HorizontalGridView that detects its first and last positions itself, using a count
 * the caller must supply through setCount. Any other key, any key-up, or an edge press while focus
 * is outside the grid goes to the standard grid handling.
 */
package com.zalnenia.client.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.leanback.widget.HorizontalGridView;

import com.zalnenia.client.tv.entity.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * At either end of the row, a left or right key-down is consumed and a MessageEvent is handed to
 * EventBus.getDefault().post instead of moving focus.
 */
public class ScrollHorizontalGridView extends HorizontalGridView {

    /**
     * Must equal the adapter's item count. At the default 0 the last index is -1, so the right
     * edge never triggers; after setCount(5), right at position 4 posts.
     */
    private int _count;

    public ScrollHorizontalGridView(Context context) {
        super(context);
    }

    public ScrollHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollHorizontalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            switch (event.getKeyCode()){
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // The focused-child check limits the edge handling to times when focus is
                    // inside this grid.
                    if(getFocusedChild() != null && getSelectedPosition() == 0){
                        EventBus.getDefault().post(new MessageEvent("HomeActivity",0));
                        // Returning true stops the grid from handling the key, so focus does not
                        // leave the row.
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if(getFocusedChild() != null && getSelectedPosition() == _count - 1){
                        EventBus.getDefault().post(new MessageEvent("HomeActivity",1));
                        return true;
                    }
                    break;
            }

        }

        // Every other key, and every key-up, gets the normal grid behavior.
        return super.dispatchKeyEvent(event);
    }

    public void setCount(int _count) {
        this._count = _count;
    }
}
