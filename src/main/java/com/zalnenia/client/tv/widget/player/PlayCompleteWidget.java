/*
 * Shows a playback-finished notice: an icon stacked above a centred line of text on a backdrop.
 * setFullStyle switches between a compact text-only layout and the normal icon-plus-text layout,
 * and showView or hideView toggle the whole widget.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

public class PlayCompleteWidget extends LinearLayout {
    private Context mContext;
    private TextView tip;
    private ImageLoadView topImage;
    private LinearLayout.LayoutParams topImageParams;
    private LinearLayout.LayoutParams tipTextParams;
    private ResolutionUtil resolutionUtil;

    public PlayCompleteWidget(@NonNull Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public PlayCompleteWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public PlayCompleteWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        setFocusable(false);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        setBackgroundResource(R.drawable.bg_complete_play);

        topImage = new ImageLoadView(getContext());
        // Both dimensions use the width scale, so the icon stays square whatever the screen's
        // aspect ratio.
        topImageParams = new LinearLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(50), resolutionUtil.px2dp2pxWidth(50));
        topImageParams.gravity = Gravity.CENTER_HORIZONTAL;
        topImage.setLocalImg(mContext, R.drawable.icon_play_complete_top, topImageParams.width, topImageParams.height);
        addView(topImage, topImageParams);


        tip = new TextView(getContext());
        tip.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(tip);

        tip.setText(getContext().getString(R.string.play_complete));
        tip.setTextSize(resolutionUtil.px2sp2px(30));
        tip.setTextColor(Color.WHITE);
        // addView(tip) without params makes LinearLayout supply default LinearLayout.LayoutParams.
        // So this cast holds, and the object read here is the same one setFullStyle edits later.
        tipTextParams = (LinearLayout.LayoutParams) tip.getLayoutParams();
        tipTextParams.width = LayoutParams.MATCH_PARENT;
        tipTextParams.topMargin = resolutionUtil.px2dp2pxHeight(30);
    }

    public void hideView() {
        // GONE rather than INVISIBLE, so the widget also gives up its space in the parent layout.
        setVisibility(GONE);
    }

    /**
     * Only 1 and 0 are handled; any other value changes nothing. State 1 hides the icon and lets
     * the text fill the height, centred, at the smaller size 26, leaving the top margin as it was.
     * State 0 brings the icon back and restores wrap-content height, the scaled 30 top margin and
     * size 30.
     */
    public void setFullStyle(int fullScreenState) {
        if (fullScreenState == 1) {
            topImage.setVisibility(GONE);
            tipTextParams.height = LayoutParams.MATCH_PARENT;
            tip.setGravity(Gravity.CENTER);
            tip.setTextSize(resolutionUtil.px2sp2px(26));
        } else if (fullScreenState == 0) {
            topImage.setVisibility(VISIBLE);
            tip.setGravity(Gravity.CENTER_HORIZONTAL);
            tipTextParams.height = LayoutParams.WRAP_CONTENT;
            tipTextParams.topMargin = resolutionUtil.px2dp2pxHeight(30);
            tip.setTextSize(resolutionUtil.px2sp2px(30));
        }
    }

    public void showView() {
        setVisibility(VISIBLE);
    }
}
