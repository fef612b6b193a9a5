/*
 * A focusable button showing a child's avatar, a small swap badge and a name. init lays the three
 * children out in a RelativeLayout anchored on the avatar's id. Focus swaps the common and
 * selected backgrounds and the title colors. Key handling plays bump animations at focus edges,
 * and an optional OnKeyUpClick takes over the up key. setChildInfo fills in the name and avatar,
 * and shows the badge only when ChildPrefs reports exactly two children.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

import app.prefs.ChildPrefs;

/**
 * Home界面孩子信息按钮,包括头像和名称
 */
public class HomeChildButton extends RelativeLayout implements View.OnFocusChangeListener, View.OnKeyListener {

    private ImageLoadView headerImg;
    private TextView title;
    private ImageView changeImg;
    private ResolutionUtil resolution;
    /**
     * Null by default. Once set, every up press goes to it and the edge check for up is skipped.
     */
    private OnKeyUpClick onKeyUpClick;

    /**
     * Both colors are parsed again on each focus change; the default one adds alpha to white.
     */
    private String defaultTitleColor = "#66ffffff";
    private String focusTitleColor = "#ffffff";
    /**
     * Design-pixel side of the square avatar, also passed as the load size in setChildInfo.
     */
    private int size = 60;

    public HomeChildButton(Context context) {
        super(context);
        init();
    }

    public interface OnKeyUpClick{
        void onKeyUp();
    }

    public HomeChildButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeChildButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.setFocusable(true);
        this.setOnFocusChangeListener(this);
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        // Set before the children are added, so the GradientDrawable cast at the end of init reads
        // this drawable.
        this.setBackgroundResource(R.drawable.home_btn_common);

        //头像
        headerImg = new ImageLoadView(getContext());
        // The badge and title layout rules refer to this id, so it has to be set before those
        // rules are added.
        headerImg.setId(R.id.home_child_header_img);
        // Both dimensions use px2dp2pxWidth, so the avatar stays square whatever the screen's
        // aspect ratio.
        RelativeLayout.LayoutParams params = new LayoutParams(resolution.px2dp2pxWidth(size),
                resolution.px2dp2pxWidth(size));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = resolution.px2dp2pxWidth(5f);
        headerImg.setLayoutParams(params);
        this.addView(headerImg);

        //切换标识
        changeImg = new ImageView(getContext());
        changeImg.setVisibility(GONE);
        changeImg.setImageResource(R.drawable.home_child_change);
        params = new LayoutParams(resolution.px2dp2pxWidth(24f),
                resolution.px2dp2pxWidth(24f));
        // Pins the 24×24 badge to the avatar's bottom-right corner. Because it is added after the
        // avatar, it draws on top.
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.home_child_header_img);
        params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.home_child_header_img);
        changeImg.setLayoutParams(params);
        this.addView(changeImg);

        //标题
        title = new TextView(getContext());
        // With setSingleLine, a name wider than about five ems is cut off.
        title.setMaxEms(5);
        title.setTextColor(Color.parseColor(defaultTitleColor));
        title.setTextSize(resolution.px2sp2px(28f));
        title.setSingleLine();
        this.addView(title);
        // addView gave the title default RelativeLayout params, so the rules are added to that
        // object.
        params = (LayoutParams) title.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.home_child_header_img);
        params.leftMargin = resolution.px2dp2pxWidth(10f);
        params.rightMargin = resolution.px2dp2pxWidth(20f);

        setOnKeyListener(this);

        // The cast requires home_btn_common to inflate as a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) getBackground();
        drawable.setStroke(resolution.px2dp2pxWidth(3f), Color.TRANSPARENT);


    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.setBackgroundResource(R.drawable.home_btn_selected);
            title.setTextColor(Color.parseColor(focusTitleColor));
        } else {
            this.setBackgroundResource(R.drawable.home_btn_common);
            title.setTextColor(Color.parseColor(defaultTitleColor));
        }
    }

    /**
     * Acts only on key down while DeviceUtils.isFeatureEnabled() is true. Returns false, so the
     * framework still moves focus after any animation or callback.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (DeviceUtils.isFeatureEnabled()) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (focusSearch(FOCUS_DOWN) == null) {
                            this.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.focus_zoom_top));
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // The callback wins over the edge test, so with a listener set, up never
                        // triggers the zoom_down animation.
                        if(onKeyUpClick!=null){
                            onKeyUpClick.onKeyUp();
                        }
                        else if (focusSearch(FOCUS_UP) == null) {
                            this.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.focus_zoom_down));
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (focusSearch(FOCUS_LEFT) == null) {
                            this.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.focus_zoom_right));
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (focusSearch(FOCUS_RIGHT) == null) {
                            this.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.focus_zoom_left));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return false;
    }

    /**
     * The avatar loads at the same scaled size as its layout. The badge depends only on the stored
     * child count: 2 shows it, while 1 or 3 hide it.
     */
    public void setChildInfo(String childName, String headImgUrl) {
        title.setText(childName);
        headerImg.setHeadImg(getContext(), headImgUrl, resolution.px2dp2pxWidth(size));

        if (ChildPrefs.getInstance(ZalneNiaApplication.getInstance()).getChildCount() == 2) {
            changeImg.setVisibility(VISIBLE);
        } else {
            changeImg.setVisibility(GONE);
        }
    }

    public void setOnKeyUpClick(OnKeyUpClick onKeyUpClick) {
        this.onKeyUpClick = onKeyUpClick;
    }
}
