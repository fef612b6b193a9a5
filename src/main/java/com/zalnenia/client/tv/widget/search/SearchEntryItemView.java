/*
 * A single-line, focusable row that shows a styled search entry in a MarqueeText. Gaining focus
 * sets a rounded, stroked background, switches the text to prompt_text color and starts the
 * marquee. Losing focus removes the background, restores the text color and stops scrolling.
 */
package com.zalnenia.client.tv.widget.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.MarqueeText;
import com.zalnenia.library.utils.ResolutionUtil;

public class SearchEntryItemView extends FrameLayout implements View.OnFocusChangeListener {

    MarqueeText textView;
    ResolutionUtil resolutionUtil;

    public SearchEntryItemView(@NonNull Context context) {
        super(context);
        initView();
    }

    public SearchEntryItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchEntryItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setFocusable(true);
        setOnFocusChangeListener(this);
        setClickable(true);
        textView = new MarqueeText(getContext());
        addView(textView);
        textView.setTextColor(getResources().getColor(R.color.playlist_item_text));
        textView.setTextSize(resolutionUtil.px2sp2px(36));
        textView.setSingleLine();
        // setMarqueeEnabled is false by default and true only while the row has focus.
        textView.setMarqueeEnabled(false);
        // The cast relies on addView having given the FrameLayout's default params. The 30-unit
        // scaled margins keep the text off each edge.
        LayoutParams params = (LayoutParams) textView.getLayoutParams();
        params.leftMargin = resolutionUtil.px2dp2pxWidth(30);
        params.rightMargin = resolutionUtil.px2dp2pxWidth(30);
        params.gravity = Gravity.CENTER_VERTICAL;
        textView.setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Log.d("SearchEntryItemView","SearchEntryItemView");
        if (hasFocus) {
            // The resource is applied first and then cast, so its drawable must be a
            // GradientDrawable. The cast lets the code set a scaled corner radius of 22 and a
            // white stroke 4 wide.
            setBackgroundResource(R.drawable.corners_bg_for_transparent_bg);
            GradientDrawable drawable = (GradientDrawable)getBackground();
            drawable.setCornerRadius(resolutionUtil.px2dp2pxWidth(22));
            drawable.setStroke(resolutionUtil.px2dp2pxWidth(4),Color.WHITE);
            textView.setTextColor(getResources().getColor(R.color.prompt_text));
            textView.setMarqueeEnabled(true);
        } else {
            // Resource 0 clears the background, so an unfocused row has none.
            setBackgroundResource(0);
            textView.setTextColor(getResources().getColor(R.color.playlist_item_text));
            textView.setMarqueeEnabled(false);
        }

    }

    /**
     * Takes a Spanned so any styling spans in the entry are kept when it is displayed.
     */
    public void setTextEntry(Spanned spanned) {
        textView.setText(spanned);
    }

}
