/*
 * Builds a full-size overlay: a translucent, rounded backing image fills the whole view, and a
 * centred column holds an error icon over a large white line and a smaller grey line. initView
 * creates everything once. setVipAlertText then fills both lines with one of two pairs of string
 * resources, and setFullStyle adjusts the padding and corners. The backing image's drawable is
 * kept in rootLayoutGrad so its corner radius can change later.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

public class PlayVIPAlertWidget extends RelativeLayout {
    private ImageView rootImage;
    private ResolutionUtil resolutionUtil;
    TextView vipAlertText;
    TextView vipAlertText2;
    private LinearLayout contentLayout;
    private ImageLoadView topImg;
    private GradientDrawable rootLayoutGrad;

    public PlayVIPAlertWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public PlayVIPAlertWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayVIPAlertWidget(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setFocusable(false);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        //1.添加ImageView
        rootImage = new ImageView(getContext());
        rootImage.setBackgroundResource(R.drawable.bg_play_limited_shape);
        // Kept so setFullStyle can change the corner radius. The first radius is 30 units, but
        // setFullStyle only ever sets 0 or 20.
        rootLayoutGrad = (GradientDrawable) rootImage.getBackground();
        rootLayoutGrad.setCornerRadius(resolutionUtil.px2dp2pxWidth(30));
        // The alpha applies only to the backing image, so the icon and texts drawn above it stay
        // fully opaque.
        rootImage.setAlpha(0.85f);
        LayoutParams rootImageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams
                .MATCH_PARENT);
        rootImage.setLayoutParams(rootImageParams);
        addView(rootImage);

        //2.图片和提示文字放一个LinearLayout里面
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                .WRAP_CONTENT);
        // CENTER_IN_PARENT keeps the whole column centred on the overlay whatever the text
        // lengths.
        params.addRule(CENTER_IN_PARENT);
        contentLayout.setLayoutParams(params);

        addView(contentLayout);

        //2.1 图片
        topImg = new ImageLoadView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(resolutionUtil
                .px2dp2pxWidth(100), resolutionUtil.px2dp2pxHeight(100));
        layoutParams.gravity = Gravity.CENTER;
        topImg.setLayoutParams(layoutParams);
        // The icon is loaded at the same scaled 100 by 100 size as its layout params.
        topImg.setLocalImg(getContext(), R.drawable.ic_error, layoutParams.width, layoutParams
                .height);

        contentLayout.addView(topImg);

        //2.2 alert提示
        vipAlertText = new TextView(getContext());
        LinearLayout.LayoutParams alertTextParams = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        alertTextParams.topMargin = resolutionUtil.px2dp2pxHeight(32);
        alertTextParams.gravity = Gravity.CENTER;
        vipAlertText.setLayoutParams(alertTextParams);
        contentLayout.addView(vipAlertText);
        vipAlertText.setTextColor(getResources().getColor(R.color.white));
        vipAlertText.setTextSize(resolutionUtil.px2sp2px(45));

        //2.3 alert提示
        vipAlertText2 = new TextView(getContext());
        LinearLayout.LayoutParams alertText2Params = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        alertText2Params.topMargin = resolutionUtil.px2dp2pxHeight(20);
        alertText2Params.gravity = Gravity.CENTER;
        vipAlertText2.setLayoutParams(alertText2Params);
        contentLayout.addView(vipAlertText2);
        vipAlertText2.setTextColor(Color.parseColor("#666666"));
        vipAlertText2.setTextSize(resolutionUtil.px2sp2px(30));

    }

    /**
     * Style 2 removes the padding and squares the corners so the backing reaches the edges. Any
     * other value leaves a 4-unit border and 20-unit corners. The padding also insets the backing
     * image, because it is a child sized to match the parent.
     */
    public void setFullStyle(int style) {
        if (style == 2) {
            setPadding(0, 0, 0, 0);
            rootLayoutGrad.setCornerRadius(resolutionUtil.px2dp2pxWidth(0));

        } else {
            setPadding(resolutionUtil.px2dp2pxWidth(4), resolutionUtil.px2dp2pxWidth(4),
                    resolutionUtil.px2dp2pxWidth(4), resolutionUtil.px2dp2pxWidth(4));
            rootLayoutGrad.setCornerRadius(resolutionUtil.px2dp2pxWidth(20));

        }
    }

    /**
     * Type 0 selects the alert pair of strings and any other value selects the expired pair. Both
     * lines are always set together, so the two pairs never mix.
     */
    public void setVipAlertText(int type) {
        if (type == 0) {
            vipAlertText.setText(R.string.text_vip_alert);
            vipAlertText2.setText(R.string.text_vip_alert_tip);
        } else {
            vipAlertText.setText(R.string.text_vip_expired);
            vipAlertText2.setText(R.string.text_vip_expired_tip);
        }
    }
}
