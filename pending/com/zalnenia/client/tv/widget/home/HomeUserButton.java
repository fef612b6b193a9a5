/*
 * A focusable top-bar button that switches between two states: a logged-out state showing a login
 * icon and label (loginLayout), and a logged-in state showing an avatar with an optional VIP badge
 * and a scrolling name (rootLayout). addTitle moves to the logged-in state. setDefaultView moves
 * back and re-checks the corner overlay (iconJB) against the stored PopupEntity, because that
 * overlay may only be visible while the login layout is visible. Gaining or losing focus scales
 * the view and turns a white stroke on or off on its GradientDrawable background. D-pad presses
 * shake the view when no neighbour can take focus, and the up key can be handed to an OnKeyUpClick
 * callback instead.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.utils.FocusScaleUtil;
import com.zalnenia.client.tv.utils.ClickUtil;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.MarqueeText;
import com.zalnenia.library.bean.popup.PopupEntity;
import com.zalnenia.library.utils.DateUtils;
import com.zalnenia.library.utils.ResolutionUtil;

import java.text.ParseException;

/**
 * 顶部
 */
public class HomeUserButton extends FrameLayout implements View.OnFocusChangeListener, View.OnKeyListener {

    /**
     * Avatar image, 74 by 74 scaled units, placed inside a framed container in the logged-in
     * layout.
     */
    private ImageLoadView logo;
    private MarqueeText title;
    /**
     * Badge on the avatar's lower end corner. It stays hidden unless setVipType is called with 1
     * or 2.
     */
    private ImageLoadView iconVIP;
    /**
     * Overlay anchored top-right of the whole button. It is only made visible while loginLayout is
     * visible.
     */
    private ImageLoadView iconJB;
    /**
     * Starts visible, while rootLayout starts GONE. addTitle and setDefaultView each leave exactly
     * one of the two visible.
     */
    private LinearLayout loginLayout;
    private LinearLayout rootLayout;
    private Context mContext;
    private ResolutionUtil resolution;
    /**
     * Last entity passed to setJBUrl(PopupEntity). It is kept so setDefaultView can repeat the
     * date check on returning to the logged-out state. setJBUrl(String) does not change it.
     */
    private PopupEntity mPopupEntity;
    /**
     * When non-null, this callback replaces the default up-key shake check in onKey.
     */
    private HomeSetButton.OnKeyUpClick onKeyUpClick;

    /**
     * Kept as fields so addLogo and setVipType can pass the target pixel size to the image loader.
     */
    LayoutParams logoParams;
    LayoutParams iconVIPParams;

    /**
     * Each constructor records the context and calls init, so code-created and inflated instances
     * build the same child tree.
     */
    public HomeUserButton(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public HomeUserButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public HomeUserButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        this.setFocusable(true);
        setOnFocusChangeListener(this);
        resolution = new ResolutionUtil(getContext());
        setBackgroundResource(R.drawable.corners_bg_for_home_top_btn);
        loginLayout = new LinearLayout(getContext());
        // -2 is WRAP_CONTENT for both dimensions. Centre gravity keeps the login icon and text in
        // the middle of the button.
        LayoutParams loginLayoutParams = new LayoutParams(-2, -2);
        loginLayoutParams.gravity = Gravity.CENTER;
        loginLayout.setLayoutParams(loginLayoutParams);
        addView(loginLayout);

        ImageView loginImg = new ImageView(getContext());
        loginImg.setBackgroundResource(R.drawable.home_top_login_img);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(30f), resolution.px2dp2pxHeight(30f));
        imgParams.gravity = Gravity.CENTER_VERTICAL;
        loginImg.setLayoutParams(imgParams);
        loginLayout.addView(loginImg);

        TextView loginText = new TextView(getContext());
        loginText.setText(getContext().getString(R.string.login_text));
        loginText.setTextColor(0xFFFFFFFF);
        loginText.setTextSize(resolution.px2sp2px(24f));
        loginText.setSingleLine();
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        textParams.leftMargin = resolution.px2dp2pxWidth(10f);
        loginText.setLayoutParams(textParams);
        loginLayout.addView(loginText);

        rootLayout = new LinearLayout(getContext());
        // GONE at start, so a new button shows the logged-out state until addTitle is called.
        rootLayout.setVisibility(View.GONE);
        LayoutParams rootLayoutParams = new LayoutParams(-2, -2);
        rootLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        rootLayout.setLayoutParams(rootLayoutParams);
        addView(rootLayout);

        FrameLayout logoLayout = new FrameLayout(getContext());
        logoLayout.setBackgroundResource(R.drawable.corners_bg_for_home_head_img_bg);
        LinearLayout.LayoutParams logoLayoutParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(74f), resolution.px2dp2pxHeight(74f));
        logoLayoutParams.leftMargin = resolution.px2dp2pxWidth(3f);
        logoLayout.setLayoutParams(logoLayoutParams);
        rootLayout.addView(logoLayout);

        logo = new ImageLoadView(getContext());
        logoParams = new LayoutParams(resolution.px2dp2pxWidth(74f), resolution.px2dp2pxHeight(74f));
        logo.setLayoutParams(logoParams);
        logoLayout.addView(logo);

        // END|BOTTOM puts the badge over the avatar's lower corner, inside logoLayout.
        iconVIP = new ImageLoadView(getContext());
        iconVIPParams = new LayoutParams(resolution.px2dp2pxWidth(24f), resolution.px2dp2pxHeight(24f));
        iconVIPParams.gravity = Gravity.END | Gravity.BOTTOM;
        iconVIP.setLayoutParams(iconVIPParams);
        logoLayout.addView(iconVIP);
        iconVIP.setVisibility(View.GONE);

        title = new MarqueeText(getContext());
        title.setTextColor(0xFFFFFFFF);
        // setBl starts false here and is switched to true only while the button holds focus (see
        // onFocusChange).
        title.setMaxE(4);
        title.setBl(false);
        title.setTextSize(resolution.px2sp2px(24f));
        title.setSingleLine();
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        titleParams.leftMargin = resolution.px2dp2pxWidth(20f);
        titleParams.rightMargin = resolution.px2dp2pxWidth(20f);
        title.setLayoutParams(titleParams);
        rootLayout.addView(title);

        iconJB = new ImageLoadView(getContext());
        // The params object is attached before its gravity and margins are set. This still works
        // because the same instance is changed before the view is laid out.
        LayoutParams jbImgParams = new LayoutParams(resolution.px2dp2pxWidth(150f), resolution.px2dp2pxHeight(50f));
        iconJB.setLayoutParams(jbImgParams);
        jbImgParams.gravity = Gravity.TOP|Gravity.RIGHT;
        // The negative top and right margins shift the overlay up and to the right, past the
        // button's top-right corner.
        jbImgParams.topMargin = resolution.px2dp2pxHeight(-30f);
        jbImgParams.rightMargin = resolution.px2dp2pxHeight(-60f);
        addView(iconJB);
        iconJB.setVisibility(View.GONE);

        setOnKeyListener(this);

        // The background set above must inflate to a GradientDrawable, or this cast throws. The
        // stroke gets the same width as the focused state, but colour 0 (fully transparent), so
        // focusing changes only the colour.
        GradientDrawable drawable = (GradientDrawable) getBackground();
        drawable.setStroke(resolution.px2dp2pxWidth(3f), 0);

    }

    /**
     * Sets the name and switches to the logged-in state. iconJB is hidden together with
     * loginLayout because it only belongs to the login prompt. The text is updated even if the
     * logged-in layout is already showing.
     */
    public void addTitle(String titleStr) {
        title.setText(titleStr);
        if (loginLayout.getVisibility() == View.VISIBLE) {
            loginLayout.setVisibility(View.GONE);
            iconJB.setVisibility(View.GONE);
        }
        if (rootLayout.getVisibility() == View.GONE) {
            rootLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the entity and shows the overlay only when DateUtils.isEffectiveDate accepts today's
     * date against the begin/end window, and the login layout is visible. Today is parsed as a
     * date only, while begin and end are parsed with seconds.
     */
    public void setJBUrl(PopupEntity popupEntity) {
        mPopupEntity = popupEntity;
        // Starts false, so a null entity or a ParseException from any of the three dates hides the
        // overlay.
        boolean effectiveDate = false;
        if (popupEntity != null) {
            try {
                effectiveDate = DateUtils.isEffectiveDate(
                        DateUtils.stringToDate(popupEntity.getToday(), "yyyy-MM-dd"),
                        DateUtils.stringToDate(popupEntity.getBegin(), "yyyy-MM-dd HH:mm:ss"),
                        DateUtils.stringToDate(popupEntity.getEnd(), "yyyy-MM-dd HH:mm:ss"));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        if (effectiveDate && loginLayout.getVisibility() == View.VISIBLE) {
            iconJB.setVisibility(View.VISIBLE);
            if (getContext() != null)
                iconJB.setLoginMark(mContext, popupEntity.getSuperscript(), resolution.px2dp2pxWidth(150f), resolution.px2dp2pxHeight(50f));
        } else {
            iconJB.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the given image directly, with no date check, when logged out and the url is neither
     * null nor empty; otherwise hides it. Because mPopupEntity is left unchanged, a later
     * setDefaultView re-evaluates the stored entity and may replace what this call showed.
     */
    public void setJBUrl(String url) {
        if (loginLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(url)) {
            iconJB.setVisibility(View.VISIBLE);
            iconJB.setLoginMark(mContext, url, resolution.px2dp2pxWidth(150f), resolution.px2dp2pxHeight(50f));
        } else {
            iconJB.setVisibility(View.GONE);
        }
    }

    public TextView getTitle() {
        return title;
    }

    /**
     * Loads a local drawable into the avatar, sized to logoParams.
     */
    public void addLogo(int res) {
        logo.setLocalImg(mContext, res, logoParams.width, logoParams.height);
    }

    /**
     * 0 hides the badge, and 1 and 2 show two different local images. Any other value leaves the
     * badge as it was.
     */
    public void setVipType(int type) {
        switch (type) {
            case 0:
                iconVIP.setVisibility(View.GONE);
                break;
            case 1:
                iconVIP.setVisibility(View.VISIBLE);
                iconVIP.setLocalImg(mContext, R.drawable.icon_vip_nor, iconVIPParams.width, iconVIPParams.height);
                break;
            case 2:
                iconVIP.setVisibility(View.VISIBLE);
                iconVIP.setLocalImg(mContext, R.drawable.icon_vip_none, iconVIPParams.width, iconVIPParams.height);
                break;
        }
    }

    /**
     * Returns to the logged-out state. loginLayout must become visible before setJBUrl runs, since
     * that method shows the overlay only when loginLayout is visible. The check only runs on an
     * actual switch, and a null mPopupEntity leaves the overlay hidden.
     */
    public void setDefaultView() {
        if (loginLayout.getVisibility() == View.GONE) {
            loginLayout.setVisibility(View.VISIBLE);
            setJBUrl(mPopupEntity);
        }
        if (rootLayout.getVisibility() == View.VISIBLE) {
            rootLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On focus: white 3-unit stroke and scale up. On blur: the same width with colour 0 and
        // scale down, so the border changes colour but not size.
        if (hasFocus) {
            requestLayout();
            invalidate();
            title.setBl(true);
            FocusScaleUtil.scaleUp(this);
            GradientDrawable drawable = (GradientDrawable) getBackground();
            drawable.setStroke(resolution.px2dp2pxWidth(3f), 0xFFFFFFFF);
        } else {
            title.setBl(false);
            FocusScaleUtil.scaleDown(this);
            GradientDrawable drawable = (GradientDrawable) getBackground();
            drawable.setStroke(resolution.px2dp2pxWidth(3f), 0);
        }
    }

    /**
     * Acts only on ACTION_DOWN, and when ClickUtil refuses the press it returns without feedback.
     * The method always returns false, so the framework's normal focus movement still runs; the
     * shake only signals that focusSearch found no view in that direction. For example, pressing
     * left at the leftmost button plays cant_move_shake_left.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!ClickUtil.isClickAllowed()) {
                return false;
            }
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (focusSearch(FOCUS_DOWN) == null) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.cant_move_shake_down));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (focusSearch(FOCUS_LEFT) == null) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.cant_move_shake_left));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (focusSearch(FOCUS_RIGHT) == null) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.cant_move_shake_right));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // With a callback set, up calls it and skips the shake check. The event is
                    // still not consumed.
                    if (onKeyUpClick != null) {
                        onKeyUpClick.onKeyUp();
                    } else {
                        if (focusSearch(FOCUS_UP) == null) {
                            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.cant_move_shake_up));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Passing null restores the default up-key shake check.
     */
    public void setOnKeyUpClick(HomeSetButton.OnKeyUpClick onKeyUpClick) {
        this.onKeyUpClick = onKeyUpClick;
    }
}
