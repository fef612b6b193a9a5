/*
 * Builds a focusable card for the player screen entirely in code. The top row holds a medal image
 * and a one-line update text. Below it sit an ellipsized description and a label pinned to the
 * right. initView runs from every constructor, builds the child views in order and keeps
 * references so that setText can fill the two texts later. The view listens to its own focus
 * changes and switches the background stroke between white and transparent. It also swallows D-pad
 * up presses before normal dispatch sees them.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

/**
 * 影片-->简介
 */

public class FilmIntroductionView extends LinearLayout implements View.OnFocusChangeListener {
    private ImageLoadView medalImg;
    private TextView updateTextView;
    private TextView infoTextView;
    private TextView moreTextView;
    private LayoutParams medalImgParams;
    /**
     * Shared ResolutionUtil instance that turns design-size values into on-screen sizes for every
     * margin, size and text size set below.
     */
    private ResolutionUtil resolution;

    public FilmIntroductionView(Context context) {
        super(context);
        initView();
    }

    public FilmIntroductionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FilmIntroductionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setFocusable(true);//设置是否接受焦点
        setOnFocusChangeListener(this);
        setBackgroundResource(R.drawable.film_introduction_background);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(linearLayout);
        // getLayoutParams only returns params after addView has filled in the LinearLayout
        // defaults, so each child here is added before its params are read and edited; reading
        // them first would give null.
        LayoutParams linearLayoutParams = (LayoutParams) linearLayout.getLayoutParams();
        linearLayoutParams.width = LayoutParams.WRAP_CONTENT;
        linearLayoutParams.height = LayoutParams.WRAP_CONTENT;
        linearLayoutParams.leftMargin = resolution.px2dp2pxWidth(20);
        {
            medalImg = new ImageLoadView(getContext());
            linearLayout.addView(medalImg);
            medalImgParams = (LayoutParams) medalImg.getLayoutParams();
            // The medal is square, and the same computed width and height are passed to
            // setLocalImg so the loaded image matches its layout slot.
            medalImgParams.width = medalImgParams.height = resolution.px2dp2pxWidth(33);
            medalImg.setLocalImg(getContext(), R.drawable.gold_medal, medalImgParams.width, medalImgParams.height);

            updateTextView = new TextView(getContext());
            updateTextView.setTextColor(Color.parseColor("#6f61ca"));
            updateTextView.setTextSize(resolution.px2sp2px(24));
            linearLayout.addView(updateTextView);
            LayoutParams updateTextViewParams = (LayoutParams) updateTextView.getLayoutParams();
            updateTextViewParams.leftMargin = resolution.px2dp2pxWidth(6);
            updateTextViewParams.gravity = Gravity.CENTER_VERTICAL;
        }

        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        addView(relativeLayout);
        LayoutParams relativeLayoutParams = (LayoutParams) relativeLayout.getLayoutParams();
        relativeLayoutParams.width = LayoutParams.MATCH_PARENT;
        relativeLayoutParams.topMargin = resolution.px2dp2pxHeight(5);
        {
            infoTextView = new TextView(getContext());
            infoTextView.setTextColor(getResources().getColor(R.color.white60));
            infoTextView.setTextSize(resolution.px2sp2px(24));
            // With one line and end ellipsizing inside a fixed 700-unit width, a long description
            // is cut with an ellipsis instead of wrapping onto more lines.
            infoTextView.setEllipsize(TextUtils.TruncateAt.END);
            infoTextView.setLines(1);
            relativeLayout.addView(infoTextView);
            RelativeLayout.LayoutParams infoTextViewParams = (RelativeLayout.LayoutParams) infoTextView.getLayoutParams();
            infoTextViewParams.width = resolution.px2dp2pxWidth(700);
            infoTextViewParams.leftMargin = resolution.px2dp2pxWidth(20);

            moreTextView = new TextView(getContext());
            moreTextView.setText("更多介绍");
            relativeLayout.addView(moreTextView);
            RelativeLayout.LayoutParams moreTextViewParams = (RelativeLayout.LayoutParams) moreTextView.getLayoutParams();
            // The RelativeLayout places this label by rules rather than in sequence, so it sits at
            // the right edge and is vertically centered whatever the description's length.
            moreTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            moreTextViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
            moreTextViewParams.rightMargin = resolution.px2dp2pxWidth(37);
            moreTextView.setTextColor(getResources().getColor(R.color.white));
            moreTextView.setTextSize(resolution.px2sp2px(20));
        }

        // mutate gives this view its own copy of the background's state, so stroke changes here
        // and in onFocusChange do not reach other drawables loaded from the same resource. The
        // cast requires the resource to be a GradientDrawable, and the transparent stroke is the
        // unfocused look.
        GradientDrawable myGrad = (GradientDrawable) getBackground().mutate();
        myGrad.setStroke(resolution.px2dp2pxWidth(4), Color.TRANSPARENT);
        ViewScaleAnimator.resetScale(FilmIntroductionView.this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        // Only the down event of D-pad up is consumed and reported as handled, so focus never
        // moves upward from this view; all other keys, and the up event of that key, go through
        // normal dispatch.
        if (KeyEvent.ACTION_DOWN == action) {
            if (KeyEvent.KEYCODE_DPAD_UP == keyCode) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // getBackground returns the drawable mutated in initView, so the change applies only to
        // this view. The stroke width is 4 units in both states, so only the colour changes
        // between focused and unfocused.
        GradientDrawable myGrad = (GradientDrawable) getBackground();
        //获得焦点时显示白色描边，否则透明
        if (hasFocus) {
            myGrad.setStroke(resolution.px2dp2pxWidth(4), Color.WHITE);
        } else {
            myGrad.setStroke(resolution.px2dp2pxWidth(4), Color.TRANSPARENT);
        }
    }

    //设置显示的内容
    public void setText(String updateText, String infoText, String moreText) {
        //更新提示
        updateTextView.setText(updateText);
        //文字介绍
        infoTextView.setText(infoText);
    }
}
