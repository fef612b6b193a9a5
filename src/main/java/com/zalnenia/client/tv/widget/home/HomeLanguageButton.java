/*
 * A 238×80 focusable button with a fixed label, a switch image that reflects
 * LanguagePrefs.isEnglish(), and a member badge in the top-right corner shown unless TokenPrefs'
 * vip state equals 1. A click never changes a preference; it only posts OPEN_VIP or REFRESH as a
 * MessageEvent. Because init reads both preferences once, owners call setBtnState and setVipLabel
 * to resync after they change. Focus scales the button and swaps its inner background and title
 * color.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.library.utils.ResolutionUtil;

import org.greenrobot.eventbus.EventBus;

import app.prefs.LanguagePrefs;

/**
 * 首页 语言按钮
 */

public class HomeLanguageButton extends FrameLayout implements View.OnFocusChangeListener, View.OnClickListener {

    /**
     * Sender name on posted events. REFRESH has the same value as
     * HomeChannelItemView.CHANNEL_CHANGE, so receivers must match on this too.
     */
    public static final String CLASS_NAME = HomeLanguageButton.class.getName();

    public final static int REFRESH = 0X0001;
    public final static int OPEN_VIP = 0X0002;

    /**
     * Static, so each new instance's init overwrites it. It points at the image of the most
     * recently built button.
     */
    public static ImageView languageBtn;
    private TextView title, vipBtn;
    private LinearLayout contentLayout;

    private ResolutionUtil resolution;

    private String defaultTitleColor = "#66ffffff";
    private String focusTitleColor = "#ffffff";
    private Context mContext;

    public HomeLanguageButton(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public HomeLanguageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public HomeLanguageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        this.setFocusable(true);
        this.setOnFocusChangeListener(this);
        this.setOnClickListener(this);
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        // The frame and contentLayout share the 238×80 size. The badge sits in the frame on top of
        // contentLayout.
        FrameLayout.LayoutParams params = new LayoutParams(resolution.px2dp2pxWidth(238f),
                resolution.px2dp2pxHeight(80f));
        this.setLayoutParams(params);

        contentLayout = new LinearLayout(getContext());
        contentLayout.setGravity(Gravity.CENTER);
        // The background is on contentLayout rather than this view, so focus swaps it there while
        // the badge, a later sibling, stays drawn above.
        contentLayout.setBackgroundResource(R.drawable.home_btn_common);
        params = new FrameLayout.LayoutParams(resolution.px2dp2pxWidth(238f),
                resolution.px2dp2pxHeight(80f));
        contentLayout.setLayoutParams(params);
        this.addView(contentLayout);

        title = new TextView(getContext());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        title.setText("仅英文");
        title.setTextColor(Color.parseColor(defaultTitleColor));
        title.setTextSize(resolution.px2sp2px(28f));
        contentLayout.addView(title);

        languageBtn = new ImageView(getContext());
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                resolution.px2dp2pxWidth(64f),
                resolution.px2dp2pxHeight(32f));
        btnParams.gravity = Gravity.CENTER_VERTICAL;
        btnParams.leftMargin = resolution.px2dp2pxWidth(20f);
        languageBtn.setLayoutParams(btnParams);
        contentLayout.addView(languageBtn);

        vipBtn = new TextView(getContext());
        vipBtn.setBackgroundResource(R.drawable.home_label_vip);
        vipBtn.setGravity(Gravity.CENTER);
        vipBtn.setText("会员");
        vipBtn.setTextSize(resolution.px2sp2px(15f));
        vipBtn.setTextColor(Color.parseColor("#d6845a"));
        params = new LayoutParams(resolution.px2dp2pxWidth(44f),
                resolution.px2dp2pxHeight(24f));
        params.rightMargin = resolution.px2dp2pxWidth(10f);
        // Gravity RIGHT with the default top edge places the badge at the top-right corner, 10
        // scaled pixels in from the edge.
        params.gravity = Gravity.RIGHT;
        vipBtn.setLayoutParams(params);
        this.addView(vipBtn);
        // A vip state of 1 hides the badge; any other value, such as 0, shows it.
        if (TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).getVipState() == 1) {
            vipBtn.setVisibility(GONE);
        } else {
            vipBtn.setVisibility(VISIBLE);
        }

        // isEnglish true gives the switch_normal drawable; false gives switch_0_normal.
        languageBtn.setBackgroundResource(LanguagePrefs
                .getInstance(ZalneNiaApplication.getInstance()).isEnglish() ?
                R.drawable.fragment_home_engroll_switch_normal :
                R.drawable.fragment_home_engroll_switch_0_normal);
    }

    @Override
    public void onClick(View v) {
        // Uses the same test as the badge, so a visible badge means a click posts OPEN_VIP, and a
        // hidden one means it posts REFRESH.
        if (TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).getVipState() != 1) {
            EventBus.getDefault().post(new MessageEvent(CLASS_NAME, OPEN_VIP));
        } else {
            EventBus.getDefault().post(new MessageEvent(CLASS_NAME, REFRESH));
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            ViewScaleAnimator.scaleUp(this);
            contentLayout.setBackgroundResource(R.drawable.home_btn_selected);
            title.setTextColor(Color.parseColor(focusTitleColor));
        } else {
            ViewScaleAnimator.resetScale(this);
            contentLayout.setBackgroundResource(R.drawable.home_btn_common);
            title.setTextColor(Color.parseColor(defaultTitleColor));
        }
    }

    /**
     * Reads the preference again; the language switch image is set only in init and here.
     */
    public void setBtnState() {
        languageBtn.setBackgroundResource(LanguagePrefs
                .getInstance(ZalneNiaApplication.getInstance()).isEnglish() ?
                R.drawable.fragment_home_engroll_switch_normal :
                R.drawable.fragment_home_engroll_switch_0_normal);
    }

    /**
     * Reads the vip state twice, once for the log and once for the check. Call it after the stored
     * state changes, because init set the badge only once.
     */
    public void setVipLabel() {

        Log.i("setVipLabel", "vip_state = " + TokenPrefs.getInstance(ZalneNiaApplication
                .getInstance()).getVipState());
        if (TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).getVipState() == 1) {
            vipBtn.setVisibility(GONE);
        } else {
            vipBtn.setVisibility(VISIBLE);
        }
    }
}
