/*
 * Shows a short text label as a grey rounded tag, built from a FrameLayout holding one centered
 * TextView. Every constructor runs init, which creates, sizes, styles and adds that TextView, and
 * setTitle only changes its text. All sizes come from ResolutionUtil scaling fixed pixel values.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.utils.ResolutionUtil;

//采用setpadding的方式来改变标签的大小，而不是写死
public class TagView extends FrameLayout {
    private ResolutionUtil resolutionUtil;
    private TextView textView;
    public TagView(Context context) {
        super(context);
        init();
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The scaling helper is fetched with the application-wide instance rather than this view's
        // context, so ZalneNiaApplication.instance must already be set when a TagView is
        // constructed.
        this.resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        textView = new TextView(getContext());
        this.textView.setPadding(resolutionUtil.px2dp2pxWidth(30),0,resolutionUtil.px2dp2pxWidth(30),0);
        // Height is fixed at the scaled 60, while width wraps the text plus the 30-unit padding on
        // each side, so longer titles widen the tag.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, resolutionUtil.px2dp2pxHeight(60));
        params.gravity = Gravity.CENTER;
        addView(textView,params);
        this.textView.setTextSize(resolutionUtil.px2sp2px(24));
        this.textView.setTextColor(getResources().getColor(R.color.color_a6a6ad));
        this.textView.setGravity(Gravity.CENTER);
        this.textView.setBackgroundResource(R.drawable.grey_dark_corner);
    }
    /**
     * The TextView exists once any constructor has returned, so this can be called at any time
     * after construction.
     */
    public void setTitle(String title){
        this.textView.setText(title);
    }
}
