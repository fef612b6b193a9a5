/*
 * A focusable history entry holding a one-line marquee name. On focus it moves to the front of its
 * parent, scales to 1.1 over 500 ms, switches to the focus background and turns the text fully
 * white. On blur it stops the marquee, dims the text and resets scale and background. setData only
 * replaces the text and leaves the focus styling alone.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.widget.MarqueeText;
import com.zalnenia.library.utils.ResolutionUtil;

/**
 * Home点播历史记录按钮
 */
public class HomeHistoryItemView extends FrameLayout implements View.OnFocusChangeListener {

    private MarqueeText name;

    private FrameLayout.LayoutParams nameParams;

    private ResolutionUtil resolution ;

    public HomeHistoryItemView(Context context) {
        super(context);
        init();
    }

    public HomeHistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeHistoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        this.setFocusable(true);
        this.setOnFocusChangeListener(this);

        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        this.setBackgroundResource(R.drawable.home_history_item_bg);

        name = new MarqueeText(getContext());
        // setMarqueeEnabled is toggled with focus: false here and on blur, true on focus.
        name.setLines(1);
        name.setTextColor(Color.parseColor("#99ffffff"));
        name.setTextSize(resolution.px2sp2px(28f));
        name.setMarqueeEnabled(false);
        this.addView(name);
        // addView supplied default FrameLayout params, which are edited in place.
        nameParams = (LayoutParams) name.getLayoutParams();
        nameParams.height = LayoutParams.WRAP_CONTENT;
        nameParams.leftMargin = resolution.px2dp2pxWidth(30f);
        // The right margin is larger than the left, so the text ends well before the right edge.
        nameParams.rightMargin = resolution.px2dp2pxWidth(85f);
        nameParams.gravity = Gravity.CENTER_VERTICAL;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus){
            // Reorders the view to the top of its parent, so the enlarged view draws over its
            // neighbours.
            this.bringToFront();
            name.setMarqueeEnabled(true);
            name.setTextColor(Color.WHITE);
            ViewScaleAnimator.scaleToWithDuration(this,1.1f,1.1f,500L);
            this.setBackgroundResource(R.drawable.home_level_tab_name_background_f);
        }
        else {
            name.setMarqueeEnabled(false);
            name.setTextColor(Color.parseColor("#99ffffff"));
            ViewScaleAnimator.resetScale(this);
            this.setBackgroundResource(R.drawable.home_history_item_bg);
        }
    }

    public void setData(String nameString){
        this.name.setText(nameString);
    }
}
