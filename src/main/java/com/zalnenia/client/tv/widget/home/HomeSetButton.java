/*
 * Builds a focusable horizontal button holding an optional icon and a single-line title, both
 * centred. Focus swaps the background, icon and title colour between two states, uses a special
 * background for buttons flagged as VIP or SVIP, and can scale the button up. On a D-pad key-down
 * with no focusable neighbour, the button plays a bounce animation, except that up goes to a
 * registered OnKeyUpClick callback when one is set. The icon, colours, flags and scaling come from
 * setters that onFocusChange reads, so they take effect on the next focus change.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.library.utils.ResolutionUtil;

public class HomeSetButton extends LinearLayout implements View.OnFocusChangeListener, View.OnKeyListener {
    private ResolutionUtil resolution;
    LinearLayout.LayoutParams logoParams;
    private ImageView logo;
    private TextView title;
    /**
     * Colours are kept as strings and parsed with Color.parseColor on every focus change, so each
     * must be a valid colour string or parsing throws IllegalArgumentException.
     */
    private String defaultTitleColor = "#66ffffff";
    private String focusTitleColor = "#ffffff";
    /**
     * Both icon ids stay 0 until set, and setImageResource(0) clears the image, so a button given
     * only addLogo shows no icon while focused.
     */
    private int logoDrawable;
    private int focusLogoDrawable;
    private boolean big;
    private OnKeyUpClick onKeyUpClick;
    /**
     * The SVIP flag only counts when this flag is also true; see onFocusChange.
     */
    private boolean isVipBtnFlag = false;
    private boolean isSVipBtnFlag = false;

    public HomeSetButton(Context context) {
        super(context);
        init();
    }

    public HomeSetButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeSetButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TextView getTitle() {
        return title;
    }

    private void init() {
        setFocusable(true);
        setOnFocusChangeListener(this);
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        setBackgroundResource(R.drawable.layer_kt_an_ts);
        setGravity(Gravity.CENTER);

        logo = new ImageView(this.getContext());

        // Both sides use the width conversion, so the icon stays square at 28 units.
        logoParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(28), resolution.px2dp2pxWidth(28));
        logoParams.gravity = Gravity.CENTER_VERTICAL;
        logoParams.rightMargin = resolution.px2dp2pxWidth(10);
        logo.setLayoutParams(logoParams);

        addView(logo);

        // Hidden with GONE until addLogo is called, so text-only buttons reserve neither the icon
        // nor its right margin.
        logo.setVisibility(View.GONE);

        title = new TextView(this.getContext());
        title.setTextColor(Color.parseColor(defaultTitleColor));
        title.setTextSize(resolution.px2sp2px(28));
        title.setSingleLine();
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.gravity = Gravity.CENTER_VERTICAL;
        title.setLayoutParams(titleLp);
        addView(title);

        setOnKeyListener(this);

        // The cast needs the background set above to be a GradientDrawable, otherwise it throws
        // ClassCastException.
        GradientDrawable myGrad = (GradientDrawable) this.getBackground();
        myGrad.setStroke(resolution.px2dp2pxWidth(3), Color.TRANSPARENT);//去掉选中的边框
    }

    /**
     * 设置焦点选中的logo
     *
     * @param focusLogoDrawable
     */
    public void addFocusLogo(int focusLogoDrawable) {
        // Only stores the id; the image is shown on the next focus gain.
        this.focusLogoDrawable = focusLogoDrawable;
    }

    /**
     * 设置非选择状态的图标
     *
     * @param logoDrawable
     */

    public void addLogo(int logoDrawable) {
        // Storing the id lets onFocusChange restore this image each time focus is lost.
        logo.setVisibility(View.VISIBLE);
        this.logoDrawable = logoDrawable;
        logo.setImageResource(logoDrawable);
    }

    public void addTitle(String title) {
        this.title.setText(title);
    }

    public void isSVipBtn(boolean is){
        this.isSVipBtnFlag = is;
    }

    public void isVipBtn(boolean is){
        this.isVipBtnFlag = is;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            // Scaling runs only after setFocusBig(true); the background, icon and colour changes
            // below happen either way.
            if (big)
                ViewScaleAnimator.scaleToWithDuration(this, 1.2f, 1.2f, 500);
               // With VIP and SVIP both true the SVIP focus background is used, with VIP alone the
               // VIP one, and whenever VIP is false, including SVIP alone, the standard focused
               // layer.
               if(isVipBtnFlag){
                   if (isSVipBtnFlag){
                       setBackgroundResource(R.drawable.corners_bg_for_home_top_svip_btn_focus);
                   }else {
                       setBackgroundResource(R.drawable.corners_bg_for_home_top_vip_btn_focus);
                   }
               }else {
                   setBackgroundResource(R.drawable.layer_kt_an_tf);
               }
            logo.setImageResource(focusLogoDrawable);
            title.setTextColor(Color.parseColor(focusTitleColor));
        } else {
            if (big)
                ViewScaleAnimator.resetScale(this);
            // Every button, VIP or not, returns to the same unfocused background.
            setBackgroundResource(R.drawable.layer_kt_an_ts);
            logo.setImageResource(logoDrawable);
            title.setTextColor(Color.parseColor(defaultTitleColor));
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && DeviceUtils.isFeatureEnabled()) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (focusSearch(View.FOCUS_DOWN) == null) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce_down));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (focusSearch(View.FOCUS_LEFT) == null) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce_left));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (focusSearch(View.FOCUS_RIGHT) == null) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce_right));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // A registered callback replaces the up-edge bounce completely, even when no
                    // focusable view lies above; the event is still not consumed, so focus may
                    // also move up.
                    if (onKeyUpClick != null) {
                        onKeyUpClick.onKeyUp();
                    } else if (focusSearch(View.FOCUS_UP) == null) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce_up));
                    }
                    break;
                default:
                    break;
            }
        }
        // Never consumes the key, so default focus movement still runs after the bounce or the
        // callback.
        return false;
    }

    public interface OnKeyUpClick {
        void onKeyUp();
    }

    /**
     * 焦点变大
     *
     * @param big
     */
    public void setFocusBig(boolean big) {
        this.big = big;
    }

    public void setOnKeyUpClick(OnKeyUpClick onKeyUpClick) {
        this.onKeyUpClick = onKeyUpClick;
    }

    /**
     * 设置字体大小
     *
     * @param size
     */
    public void setTextSize(int size) {
        // Takes the same unconverted units as the 28 used in init and converts them before
        // applying.
        title.setTextSize(resolution.px2sp2px(size));
    }

    /**
     * @param defaultTitleColor 默认颜色
     * @param focusTitleColor   焦点颜色
     */
    public void setTitleColor(String defaultTitleColor, String focusTitleColor) {
        this.defaultTitleColor = defaultTitleColor;
        this.focusTitleColor = focusTitleColor;
        // Only the default colour is applied now; if the button already has focus, its text shows
        // the default colour until focus changes again.
        title.setTextColor(Color.parseColor(defaultTitleColor));

    }

    /**
     * 重设图片宽高
     */
    public void setWH() {
        // Resizes the icon to 50 by 50 units; here the height goes through the height conversion
        // instead of the width one used in init.
        logo.getLayoutParams().width = resolution.px2dp2pxWidth(50);
        logo.getLayoutParams().height = resolution.px2dp2pxHeight(50);
    }
}
