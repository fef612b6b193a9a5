/*
 * Builds a horizontal heading for a search: a small local icon followed by bold text in which the
 * search term is drawn in a fixed colour.
 */
package com.zalnenia.client.tv.widget.searchresult;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

public class SearchResultTitleView extends LinearLayout {

    ImageLoadView imageLoadView;
    TextView titleTextView;

    public SearchResultTitleView(Context context) {
        super(context);
        initView();
    }

    public SearchResultTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchResultTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The icon is 20 by 30 before scaling and is loaded at exactly those layout dimensions. The
     * text sits 20 scaled pixels to its right and is centred vertically.
     */
    private void initView(){
        setOrientation(HORIZONTAL);
        ResolutionUtil resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        imageLoadView = new ImageLoadView(getContext());
        addView(imageLoadView);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)imageLoadView.getLayoutParams();
        layoutParams.width = resolutionUtil.px2dp2pxWidth(20);
        layoutParams.height = resolutionUtil.px2dp2pxHeight(30);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        imageLoadView.setLocalImg(getContext(), R.drawable.ic_current, layoutParams.width, layoutParams.height);
        titleTextView = new TextView(getContext());
        addView(titleTextView);
        titleTextView.setTextSize(resolutionUtil.px2sp2px(35));
        titleTextView.getPaint().setFakeBoldText(true);
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        titleTextView.setTextColor(getResources().getColor(R.color.search_result_title));
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams)titleTextView.getLayoutParams();
        layoutParams1.leftMargin = resolutionUtil.px2dp2pxWidth(20);
    }

    public void setTitleText(String title){
        // The prefix before the term is three characters long, so the span runs from index 3 to 3
        // plus the term's length; a four-character term covers indices 3 to 6. A null title is
        // written as null both in the text and by String.valueOf, so the lengths still match. With
        // INCLUSIVE_EXCLUSIVE, text inserted at the span's start takes the colour, but text added
        // at its end does not.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("全部 " + title +" 的结果");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5000")), 3, String.valueOf(title).length() + 3 , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        titleTextView.setText(spannableStringBuilder);
    }
}
