/*
 * Non-focusable hint overlay that draws a background drawable and centres one white line asking
 * the user to press OK for full screen, with the text size scaled through ResolutionUtil. All
 * three constructors call initView, so the view is built the same way whether it is created in
 * code or inflated.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.utils.ResolutionUtil;

public class PlayFullScreenTipWidget extends FrameLayout {
    private TextView tipText;
    private ResolutionUtil resolutionUtil;

    public PlayFullScreenTipWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public PlayFullScreenTipWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayFullScreenTipWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Not focusable, so D-pad focus passes over this hint and stays on other views.
        setFocusable(false);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setBackgroundResource(R.drawable.szy_bg_full_screen_tip);

        tipText = new TextView(getContext());
        tipText.setTextColor(Color.WHITE);
        // The size goes through px2sp2px so the text scales with the screen resolution.
        tipText.setTextSize(resolutionUtil.px2sp2px(35));
        tipText.setText("按OK键切换至全屏");
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        tipText.setLayoutParams(lp);
        addView(tipText);
    }
}
