/*
 * A rounded, focusable button with an optional icon left of a text title, centred in a
 * RelativeLayout. Its background is a GradientDrawable. The fill color, the title color and the
 * icon's alpha flip together between a highlight state and a normal state. This happens on focus
 * change and on touch down versus touch up or cancel. initView mutates the background once, and
 * the later handlers recolor that same instance. The icon stays GONE until setIcon is called.
 */
package com.zalnenia.client.tv.widget.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

public class SearchButton extends RelativeLayout implements View.OnFocusChangeListener {

    TextView textView;

    ImageLoadView imageLoadView;

    /**
     * Kept so setIcon can pass the icon's scaled size to the image load.
     */
    LinearLayout.LayoutParams imageLoadViewParams;

    public SearchButton(Context context) {
        super(context);
        initView();
    }

    public SearchButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setFocusable(true);
        setOnFocusChangeListener(this);
        setClickable(true);
        setBackgroundResource(R.drawable.corners_bg_for_search_button);
        ResolutionUtil resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        // The row is added before its params are read, so they are the RelativeLayout defaults.
        // CENTER_IN_PARENT then centres the icon and title together.
        LinearLayout linearLayout = new LinearLayout(getContext());
        addView(linearLayout);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams param1 = (LayoutParams) linearLayout.getLayoutParams();
        param1.addRule(RelativeLayout.CENTER_IN_PARENT);

        imageLoadView = new ImageLoadView(getContext());
        linearLayout.addView(imageLoadView);
        imageLoadViewParams = (LinearLayout.LayoutParams) imageLoadView.getLayoutParams();
        // The icon box is a scaled 40 by 40, with 20 of spacing before the title.
        imageLoadViewParams.width = resolutionUtil.px2dp2pxWidth(40);
        imageLoadViewParams.height = resolutionUtil.px2dp2pxHeight(40);
        imageLoadViewParams.rightMargin = resolutionUtil.px2dp2pxWidth(20);
        imageLoadViewParams.gravity = Gravity.CENTER_VERTICAL;
        imageLoadView.setVisibility(GONE);

        textView = new TextView(getContext());
        linearLayout.addView(textView);
        textView.setTextColor(getResources().getColor(R.color.playlist_item_text));
        textView.setTextSize(resolutionUtil.px2sp2px(36));
        textView.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) textView.getLayoutParams();
        param2.gravity = Gravity.CENTER_VERTICAL;

        // The cast requires the background resource to be a GradientDrawable. mutate gives this
        // button its own drawable state, so setColor here and in the handlers does not change
        // other views built from the same resource.
        GradientDrawable drawable = (GradientDrawable) getBackground().mutate();
        drawable.setColor(getResources().getColor(R.color.search_key_normal_bg));

        // 0.6 is the dim icon alpha for the normal state; focus and touch down raise it to 1.
        imageLoadView.setAlpha(0.6f);

    }

    /**
     * Makes the icon visible and loads the resource at the size fixed in initView.
     */
    public void setIcon(int res) {
        imageLoadView.setVisibility(VISIBLE);
        imageLoadView.setLocalImg(getContext(),res,imageLoadViewParams.width,imageLoadViewParams.height);
    }

    public void setTitle(String title) {
        textView.setText(title);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // getBackground returns the drawable already mutated in initView. Focus sets a fixed
        // highlight fill, prompt_text title color and an opaque icon; losing focus restores the
        // initView values.
        GradientDrawable drawable = (GradientDrawable) getBackground();
        if (hasFocus) {
            drawable.setColor(Color.parseColor("#ff5000"));
            textView.setTextColor(getResources().getColor(R.color.prompt_text));
            imageLoadView.setAlpha(1f);
        } else {
            drawable.setColor(getResources().getColor(R.color.search_key_normal_bg));
            textView.setTextColor(getResources().getColor(R.color.playlist_item_text));
            imageLoadView.setAlpha(0.6f);
        }
    }

    /**
     * Touch mirrors focus: down shows the highlight, while up or cancel restores the normal look
     * even if the button still has focus. Returning the super result keeps click handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        GradientDrawable drawable = (GradientDrawable) getBackground();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            drawable.setColor(Color.parseColor("#ff5000"));
            textView.setTextColor(getResources().getColor(R.color.prompt_text));
            imageLoadView.setAlpha(1f);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            drawable.setColor(getResources().getColor(R.color.search_key_normal_bg));
            textView.setTextColor(getResources().getColor(R.color.playlist_item_text));
            imageLoadView.setAlpha(0.6f);
        }

        return super.onTouchEvent(event);
    }

}
