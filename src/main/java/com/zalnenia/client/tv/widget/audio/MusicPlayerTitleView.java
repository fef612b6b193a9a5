/*
 * A RelativeLayout header that shows one centered title line and, to its right, a small label that
 * starts hidden. Every constructor calls initView, which builds both child views in code. Callers
 * then drive the header through setTitle, getTitle and setLabelState.
 */
package com.zalnenia.client.tv.widget.audio;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.utils.ResolutionUtil;

/**
 * 音乐专辑标题
 */

public class MusicPlayerTitleView extends RelativeLayout {
    private TextView textView;
    private TextView labelText;

    public MusicPlayerTitleView(Context context) {
        super(context);
        initView();
    }

    private void initView(){
        setBackgroundResource(R.drawable.gradient_music_title_background);
        // Each size below goes through this ResolutionUtil, taken from the application object,
        // rather than being used as a raw pixel number.
        ResolutionUtil resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        textView = new TextView(getContext());
        // addView runs before getLayoutParams so the child already holds default RelativeLayout
        // params; the cast below depends on that, and the params are edited in place.
        addView(textView);
        // The id has to be set, because the label's RIGHT_OF rule further down refers to it.
        textView.setId(R.id.music_player_title_text);
        textView.setTextSize(resolutionUtil.px2sp2px(50));
        textView.setTextColor(getResources().getColor(R.color.music_player_title_text));
        LayoutParams textViewLp = (LayoutParams) textView.getLayoutParams();
        textViewLp.addRule(CENTER_IN_PARENT);

        labelText = new TextView(getContext());
        labelText.setTypeface(ResourcesCompat.getFont(getContext(), R.font.alibaba_medium));
        addView(labelText);
        labelText.setTextSize(resolutionUtil.px2sp2px(19));
        labelText.setPadding(resolutionUtil.px2dp2pxWidth(10),resolutionUtil.px2dp2pxHeight(4),resolutionUtil.px2dp2pxWidth(10),resolutionUtil.px2dp2pxHeight(4));
        labelText.setBackgroundResource(R.drawable.corners_bg_for_play_free_label2);
        labelText.setTextColor(Color.parseColor("#1675F7"));
        LayoutParams iconParams = (LayoutParams) labelText.getLayoutParams();
        iconParams.leftMargin = resolutionUtil.px2dp2pxWidth(35);
        // The label sits right of the centered title with a 35-unit gap and is centered
        // vertically, so its position follows the title's width.
        iconParams.addRule(RIGHT_OF,R.id.music_player_title_text);
        iconParams.addRule(CENTER_VERTICAL);
        labelText.setGravity(Gravity.CENTER);
        labelText.setVisibility(GONE);

    }

    public String getTitle() {
        return textView.getText().toString();
    }

    /**
     * state is a View visibility constant. The text is replaced only when state is VISIBLE, so
     * hiding with GONE keeps the old text for the next time the label is shown.
     */
    public void setLabelState(int state ,String text){
        labelText.setVisibility(state);
        if (state == View.VISIBLE){
            labelText.setText(text);
        }
    }

    public void setTitle(String title){
        textView.setText(title);
    }

    public MusicPlayerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MusicPlayerTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


}
