/*
 * A focusable text box for the player that draws a white border while focused and swallows upward
 * DPAD presses. Each call to setPackageText or setText removes all children and builds new text
 * views, so the fields point at the views from the latest call. Without a title, the text goes to
 * AutoTextView.setAutoText with 2. A one-shot global layout listener then shows a fixed label text
 * only when isSub() reports true. With a title, it builds a title line and a one-line ellipsized
 * info line, and the label is always shown.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.library.utils.ResolutionUtil;

public class IntroductionView extends LinearLayout implements View.OnFocusChangeListener {

    /**
     * textView and autoTextView are set by setPackageText and by setText without a title.
     * infoTextView, updateTextView and moreTextView are set only by setText with a title. Fields
     * from an earlier call are never reset, so they can still point at views that were removed.
     */
    private TextView textView;
    private AutoTextView autoTextView;
    private TextView infoTextView;
    private TextView updateTextView;
    private TextView moreTextView;

    private ResolutionUtil resolution;

    public IntroductionView(Context context) {
        super(context);
        initView();
    }

    public IntroductionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IntroductionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setFocusable(true);
        setOnFocusChangeListener(this);

        setBackgroundResource(R.drawable.bg_play);
        // mutate() gives this view its own drawable state, so stroke changes do not reach other
        // views that use bg_play. The cast requires bg_play to inflate to a GradientDrawable, or
        // construction throws ClassCastException.
        GradientDrawable gradientDrawable = (GradientDrawable) getBackground().mutate();
        gradientDrawable.setStroke(resolution.px2dp2pxWidth(4), Color.TRANSPARENT);
        ViewScaleAnimator.resetScale(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Keep focus from moving up out of this view
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            // Only the ACTION_DOWN of DPAD_UP is consumed; the matching ACTION_UP and every other
            // key still go to super.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // getBackground returns the drawable that initView already mutated, so no second mutate is
        // needed. Both branches keep the same scaled width of 4 and change only the color.
        GradientDrawable gradientDrawable = (GradientDrawable) getBackground();
        if (hasFocus){
            gradientDrawable.setStroke(resolution.px2dp2pxWidth(4), Color.WHITE);
        }else {
            gradientDrawable.setStroke(resolution.px2dp2pxWidth(4), Color.TRANSPARENT);
        }
    }

    public void setPackageText(String text) {
        // Clearing first stops repeated calls from stacking layouts. It also keeps the
        // play_introeview_tv id unique among the children.
        removeAllViews();

        RelativeLayout introductionLayout = new RelativeLayout(getContext());
        addView(introductionLayout);
        // addView assigns default LinearLayout params before this line, so getLayoutParams is
        // non-null and the cast works. The same holds for the RelativeLayout children below.
        LayoutParams introductionLay = (LayoutParams) introductionLayout.getLayoutParams();
        introductionLay.width = ViewGroup.LayoutParams.MATCH_PARENT;
        introductionLay.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        autoTextView = new AutoTextView(getContext());
        introductionLayout.addView(autoTextView);
        RelativeLayout.LayoutParams autoTextViewLay = (RelativeLayout.LayoutParams) autoTextView.getLayoutParams();
        autoTextViewLay.width = ViewGroup.LayoutParams.MATCH_PARENT;
        autoTextViewLay.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        autoTextView.setTextColor(getResources().getColor(R.color.clr_b2f5f5f5));
        autoTextView.setTextSize(resolution.px2sp2px(24));
        autoTextView.setEllipsize(TextUtils.TruncateAt.END);
        // An extra scaled 2 px plus a 1.3 multiplier; setText's untitled branch uses 1.2 instead.
        autoTextView.setLineSpacing(resolution.px2dp2pxHeight(2),1.3f);
        autoTextView.setId(R.id.play_introeview_tv);
        autoTextView.setPadding(resolution.px2dp2pxWidth(15),resolution.px2dp2pxHeight(5),resolution.px2dp2pxWidth(15),resolution.px2dp2pxHeight(15));

        textView = new TextView(getContext());
        introductionLayout.addView(textView);
        RelativeLayout.LayoutParams textLay = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        // The label is pinned to the right edge and bottom-aligned with the text. It is added
        // after autoTextView, so RelativeLayout draws it on top of the text's last line.
        textLay.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.play_introeview_tv);
        textLay.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textView.getPaint().setFakeBoldText(true);
        textLay.rightMargin = resolution.px2dp2pxWidth(30);
        textLay.bottomMargin = resolution.px2dp2pxWidth(10);
        textView.setText("更多介绍");
        textView.setTextColor(getResources().getColor(R.color.clr_f5f5f5));
        textView.setTextSize(resolution.px2sp2px(20));
        // Stays hidden until the layout check below decides.
        textView.setVisibility(View.GONE);

        autoTextView.setAutoText(text,2);

        // The check waits for a global layout so isSub() is read after the text has been measured
        // and laid out. For example, a text that fits keeps isSub() false and the label stays
        // GONE.
        autoTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //这里就能拿到测量后的宽高了，接下来就是你要做的事了：处理逻辑或者刷新界面
                Log.d("ellipsizeStr", "---Rel"+autoTextView.isSub());

                if (autoTextView.isSub()) {
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
                // removeOnGlobalLayoutListener exists only from API 16, so older devices use the
                // deprecated name. Since the listener runs once, later changes to the same
                // autoTextView are not rechecked; only a new setPackageText or setText call builds
                // new views with a new listener.
                if (Build.VERSION.SDK_INT >= 16) {
                    //一定要记得移除监听器。否则它会一直存在
                    autoTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    autoTextView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

    }

    /**
     * A null or empty title builds the same structure as setPackageText, differing only in the 1.2
     * line spacing. Any other title builds a title row followed by an info row.
     */
    public void setText(String title,String text) {
        removeAllViews();
        if (TextUtils.isEmpty(title)){
            RelativeLayout introductionLayout = new RelativeLayout(getContext());
            addView(introductionLayout);
            LayoutParams introductionLay = (LayoutParams) introductionLayout.getLayoutParams();
            introductionLay.width = ViewGroup.LayoutParams.MATCH_PARENT;
            introductionLay.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            autoTextView = new AutoTextView(getContext());
            introductionLayout.addView(autoTextView);
            RelativeLayout.LayoutParams autoTextViewLay = (RelativeLayout.LayoutParams) autoTextView.getLayoutParams();
            autoTextViewLay.width = ViewGroup.LayoutParams.MATCH_PARENT;
            autoTextViewLay.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            autoTextView.setTextColor(getResources().getColor(R.color.clr_b2f5f5f5));
            autoTextView.setTextSize(resolution.px2sp2px(24));
            autoTextView.setEllipsize(TextUtils.TruncateAt.END);
            autoTextView.setLineSpacing(resolution.px2dp2pxHeight(2),1.2f);
            autoTextView.setId(R.id.play_introeview_tv);
            autoTextView.setPadding(resolution.px2dp2pxWidth(15),resolution.px2dp2pxHeight(5),resolution.px2dp2pxWidth(15),resolution.px2dp2pxHeight(15));

            textView = new TextView(getContext());
            introductionLayout.addView(textView);
            RelativeLayout.LayoutParams textLay = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            textLay.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.play_introeview_tv);
            textLay.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            textView.getPaint().setFakeBoldText(true);
            textLay.rightMargin = resolution.px2dp2pxWidth(30);
            textLay.bottomMargin = resolution.px2dp2pxWidth(10);
            textView.setText("更多介绍");
            textView.setTextColor(getResources().getColor(R.color.clr_f5f5f5));
            textView.setTextSize(resolution.px2sp2px(20));
            textView.setVisibility(View.GONE);

            autoTextView.setAutoText(text,2);

            autoTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //这里就能拿到测量后的宽高了，接下来就是你要做的事了：处理逻辑或者刷新界面
                    Log.d("ellipsizeStr", "---Rel"+autoTextView.isSub());

                    if (autoTextView.isSub()) {
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                    if (Build.VERSION.SDK_INT >= 16) {
                        //一定要记得移除监听器。否则它会一直存在
                        autoTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        autoTextView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }else {
            // The title row is added straight to this vertical LinearLayout, above the info row,
            // with a scaled left margin of 20.
            updateTextView = new TextView(getContext());
            updateTextView.setTextColor(Color.WHITE);
            updateTextView.setTextSize(resolution.px2sp2px(24));
            addView(updateTextView);
            LayoutParams updateTextViewLay = (LayoutParams) updateTextView.getLayoutParams();
            updateTextViewLay.leftMargin = resolution.px2dp2pxWidth(20);

            RelativeLayout introductionLayout = new RelativeLayout(getContext());
            addView(introductionLayout);
            LayoutParams introductionLay = (LayoutParams) introductionLayout.getLayoutParams();
            introductionLay.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Height keeps the default WRAP_CONTENT from LinearLayout's generated params; only the
            // width and top margin are changed.
            introductionLay.topMargin = resolution.px2dp2pxHeight(5);

            infoTextView = new TextView(getContext());
            infoTextView.setTextColor(getResources().getColor(R.color.clr_b2f5f5f5));
            infoTextView.setTextSize(resolution.px2sp2px(24));
            infoTextView.setEllipsize(TextUtils.TruncateAt.END);
            // One line with END ellipsize cuts any longer text at the end. The fixed scaled width
            // of 700 leaves room on the right for the label.
            infoTextView.setLines(1);
            introductionLayout.addView(infoTextView);
            RelativeLayout.LayoutParams autoTextViewLay = (RelativeLayout.LayoutParams) infoTextView.getLayoutParams();
            autoTextViewLay.width = resolution.px2dp2pxWidth(700);
            autoTextViewLay.leftMargin = resolution.px2dp2pxWidth(20);

            moreTextView = new TextView(getContext());
            // In this branch the label is always visible; it is never checked against the text
            // length.
            moreTextView.setText("更多介绍");
            introductionLayout.addView(moreTextView);
            RelativeLayout.LayoutParams textLay = (RelativeLayout.LayoutParams) moreTextView.getLayoutParams();
            textLay.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            textLay.rightMargin = resolution.px2dp2pxWidth(37);
            moreTextView.setTextColor(getResources().getColor(R.color.clr_f5f5f5));
            moreTextView.setTextSize(resolution.px2sp2px(24));
            // Both texts are set after the views are built, with title and text shown exactly as
            // given.
            updateTextView.setText(title);
            infoTextView.setText(text);
        }


    }
}
