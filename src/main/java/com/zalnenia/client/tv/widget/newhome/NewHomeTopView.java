/*
 * A RelativeLayout whose three constructors each call initView, which adds no children, so it lays
 * out like a plain RelativeLayout.
 */
package com.zalnenia.client.tv.widget.newhome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class NewHomeTopView extends RelativeLayout {

    public NewHomeTopView(Context context) {
        super(context);
        initView();
    }

    public NewHomeTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public NewHomeTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor ends here, so any setup placed here runs for both code-created and
     * inflated instances.
     */
    private void initView(){

    }

}
