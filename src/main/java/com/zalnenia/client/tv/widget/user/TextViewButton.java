/*
 * A clickable, focusable text view that works as a button for focus-based navigation. It sets
 * scaled padding when created and changes its background when focus changes. While focused it
 * shows a rounded cursor with a white border, and when unfocused it shows no background.
 */
package com.zalnenia.client.tv.widget.user;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.utils.ResolutionUtil;

public class TextViewButton extends AppCompatTextView implements View.OnFocusChangeListener {
    ResolutionUtil resolutionUtil;

    public TextViewButton(Context context) {
        super(context);
        initView();
    }

    public TextViewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TextViewButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so each way of creating the view gets the same padding and
     * listens to its own focus changes.
     */
    private void initView(){
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.appContext);
        setClickable(true);
        setFocusable(true);
        setOnFocusChangeListener(this);
        setPadding(resolutionUtil.px2dp2pxWidth(25),resolutionUtil.px2dp2pxHeight(25),resolutionUtil.px2dp2pxWidth(25),resolutionUtil.px2dp2pxHeight(25));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setBackgroundResource(R.mipmap.wallet_btn_cursor);
            // The resource must inflate to a GradientDrawable for this cast to succeed.
            GradientDrawable drawable = (GradientDrawable) getBackground();
            drawable.setCornerRadius(resolutionUtil.px2dp2pxWidth(22));
            drawable.setStroke(resolutionUtil.px2dp2pxWidth(4), Color.WHITE);
        } else {
            // Resource id 0 clears the background, removing the cursor.
            setBackgroundResource(0);
        }
    }
}
