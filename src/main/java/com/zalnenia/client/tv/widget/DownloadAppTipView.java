/*
 * A full-screen vertical guide panel that starts hidden and is toggled with show and dismiss. A
 * title sits above a white rounded card, which holds a square image and an instruction text. The
 * text depends on the app channel: three channel values get a one-line sync note, and every other
 * value gets two numbered steps. All sizes are design pixels converted through ResolutionUtil.
 */
package com.zalnenia.client.tv.widget;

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

/**
 * 下载APP引导页
 */
public class DownloadAppTipView extends LinearLayout {
    private ResolutionUtil resolution;
    private static final int MSG_HIDE_VIEW = 0;
    TextView title;

    public DownloadAppTipView(@NonNull Context context) {
        super(context);
        initView();
    }

    public DownloadAppTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The panel stays hidden until show() is called.
        setVisibility(GONE);
        setOrientation(LinearLayout.VERTICAL);
        setClipChildren(false);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.appContext);
        setBackgroundResource(R.drawable.player_pop_bg_1d002c_09081d);

        title = new TextView(getContext());
        title.setText("修改步骤");
        title.setTextColor(Color.WHITE);
        title.setTextSize(resolution.px2sp2px(36));
        LayoutParams tvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvParams.topMargin = resolution.px2dp2pxHeight(100);
        tvParams.gravity = Gravity.CENTER_HORIZONTAL;
        title.setLayoutParams(tvParams);
        addView(title);

        LinearLayout tipLayout = new LinearLayout(getContext());
        tipLayout.setOrientation(LinearLayout.VERTICAL);
        tipLayout.setBackgroundResource(R.drawable.corners_radius_25_white);
        // The card has a fixed 461x651 design size, and the image and text inside must fit within
        // it.
        LayoutParams tipLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(461),
                resolution.px2dp2pxHeight(651));
        tipLayoutParams.topMargin = resolution.px2dp2pxHeight(60);
        tipLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        tipLayout.setLayoutParams(tipLayoutParams);
        addView(tipLayout);

        ImageView qrCode = new ImageView(getContext());
        qrCode.setBackgroundResource(R.drawable.download_img);
        LayoutParams qrCodeParams = new LayoutParams(resolution.px2dp2pxWidth(380),
                resolution.px2dp2pxWidth(380));
        qrCodeParams.topMargin = resolution.px2dp2pxHeight(40);
        qrCodeParams.gravity = Gravity.CENTER_HORIZONTAL;
        qrCode.setLayoutParams(qrCodeParams);
        tipLayout.addView(qrCode);

        TextView tip = new TextView(getContext());
        tip.setGravity(Gravity.CENTER_HORIZONTAL);
        // equals is called on ZalneNiaApplication.channel, so the channel must be non-null when
        // this view is built.
        if (ZalneNiaApplication.channel.equals("atv4") || ZalneNiaApplication.channel.equals("atv37") || ZalneNiaApplication.channel.equals("atv25")) {
            tip.setText("移动端修改后可同步电视版哦！");
        } else {
            tip.setText("1.扫码下载星星乐园手机端\n" +
                    "2.登录相同账号，进入【首页】-【家长】-【护眼设置】修改");
        }
        // The alpha byte 0x99 makes the text black at about 60% opacity.
        tip.setTextColor(Color.parseColor("#99000000"));
        // A multiplier of 1.25 with no extra spacing gives the two-step text a looser line height.
        tip.setLineSpacing(0, 1.25f);
        tip.setTextSize(resolution.px2sp2px(26));
        LayoutParams tipParams = new LayoutParams(resolution.px2dp2pxWidth(380),
                LayoutParams.WRAP_CONTENT);
        tipParams.topMargin = resolution.px2dp2pxHeight(40);
        tipParams.gravity = Gravity.CENTER_HORIZONTAL;
        tip.setLayoutParams(tipParams);
        tipLayout.addView(tip);
    }

    /**
     * 显示
     */
    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * 隐藏
     */
    public void dismiss() {
        setVisibility(GONE);
    }

    /**
     * The override only delegates to super and adds no behaviour of its own.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
