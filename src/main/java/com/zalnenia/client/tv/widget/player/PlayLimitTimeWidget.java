/*
 * Shows a vertical, centred notice on a shaped background: a top image above a tip text loaded
 * from resources. The notice never takes focus itself. initView builds both children once.
 * setFullStyle then switches between two layouts by editing the saved tip params in place, and
 * hideView and showView just toggle visibility.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.utils.ResolutionUtil;

public class PlayLimitTimeWidget extends LinearLayout {
    public static final String CLASS_NAME = PlayLimitTimeWidget.class.getName();
    /**
     * Style codes for setFullStyle; any other value leaves the layout untouched.
     */
    public final static int BACK = 0;
    public final static int UN_LOCK = 1;
    private ResolutionUtil resolutionUtil;
    private ImageView topImage;
    private TextView tip;
    private LinearLayout.LayoutParams topImageParams;
    private LinearLayout.LayoutParams tipTextParams;

    public PlayLimitTimeWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public PlayLimitTimeWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayLimitTimeWidget(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setFocusable(false);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setBackgroundResource(R.drawable.bg_play_limited_shape);
        //1.添加ImageView
        topImage = new ImageView(getContext());
        topImageParams = new LinearLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(300),
                resolutionUtil.px2dp2pxHeight(225));
        topImageParams.gravity = Gravity.CENTER_HORIZONTAL;
        topImage.setImageResource(R.drawable.location_icon);
        addView(topImage, topImageParams);
        //2.添加提示文字
        tip = new TextView(getContext());
        tip.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(tip);
        tip.setText(getContext().getString(R.string.text_limit_time_tip));
        tip.setTextSize(resolutionUtil.px2sp2px(26));
        tip.setTextColor(Color.parseColor("#99ffffff"));
        // addView has already given tip default LinearLayout params, so the cast holds. The object
        // is kept so setFullStyle can edit it later.
        tipTextParams = (LinearLayout.LayoutParams) tip.getLayoutParams();
        tipTextParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        tipTextParams.topMargin = resolutionUtil.px2dp2pxHeight(30);


    }


    public void hideView() {
        setVisibility(GONE);
    }

    public void showView() {
        setVisibility(VISIBLE);
    }

    /**
     * UN_LOCK hides the image and lets the tip fill the height, centred with 23-unit text and no
     * top margin. BACK restores exactly the values set in initView, so the two styles can be
     * swapped back and forth without leftovers.
     */
    public void setFullStyle(int style) {
        if (style == PlayLimitTimeWidget.UN_LOCK) {
            topImage.setVisibility(GONE);
            tipTextParams.height = LayoutParams.MATCH_PARENT;
            tipTextParams.topMargin = resolutionUtil.px2dp2pxHeight(0);
            tip.setGravity(Gravity.CENTER);
            tip.setTextSize(resolutionUtil.px2sp2px(23));
        } else if (style == PlayLimitTimeWidget.BACK) {
            topImage.setVisibility(VISIBLE);
            tip.setGravity(Gravity.CENTER_HORIZONTAL);
            tipTextParams.height = LayoutParams.WRAP_CONTENT;
            tipTextParams.topMargin = resolutionUtil.px2dp2pxHeight(30);
            tip.setTextSize(resolutionUtil.px2sp2px(26));
        }
    }
}
