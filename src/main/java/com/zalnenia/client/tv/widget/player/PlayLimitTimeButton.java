/*
 * Builds a focusable TV button with a scaled icon stacked above a single-line white caption on a
 * shaped background. It reacts to remote-control focus and D-pad keys. Every constructor runs
 * init, which builds the child views and takes its own copy of the background so later colour
 * changes stay on this button. The canClick flag is shared state: setCanClick repaints the fill at
 * once, and onFocusChange reads the flag again on each focus change, while focus itself only
 * decides the stroke colour and the scale. setCollectState and setVip are preset helpers built on
 * addTitle and addLogo.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

public class PlayLimitTimeButton extends FrameLayout implements View.OnFocusChangeListener, View.OnKeyListener {

    private LinearLayout rootLayout;
    private TextView title;
    private ImageLoadView logo;
    private ResolutionUtil resolution;
    /**
     * Read by setCanClick and onFocusChange to pick the fill colour; true gives the same fill that
     * init sets.
     */
    private boolean canClick = true;
    /**
     * Kept as a field so addLogo can load the image at exactly the logo's laid-out width and
     * height.
     */
    LinearLayout.LayoutParams logoParams;

    public PlayLimitTimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public PlayLimitTimeButton(Context context) {
        super(context);
        init();
    }


    public PlayLimitTimeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setFocusable(true);
        setOnFocusChangeListener(this);
        // All sizes in this class go through this helper rather than being used as raw pixels.
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setBackgroundResource(R.drawable.shape_play_limit_button);
        // 添加LinearLayout
        rootLayout = new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        rootLayout.setLayoutParams(params);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        addView(rootLayout);

        logo = new ImageLoadView(getContext());
        logoParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(50), resolution.px2dp2pxWidth
                (50));
        logoParams.gravity = Gravity.CENTER_HORIZONTAL;
        logo.setLayoutParams(logoParams);
        rootLayout.addView(logo);
        title = new TextView(getContext());
        title.setTextColor(Color.WHITE);
        title.setTextSize(resolution.px2sp2px(24));
        title.setSingleLine();
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleParams.topMargin = resolution.px2dp2pxWidth(8);
        title.setLayoutParams(titleParams);
        rootLayout.addView(title);
        setOnKeyListener(this);
        // mutate() gives this view its own drawable state, so the fill and stroke set here and by
        // the focus and canClick code do not alter other views drawn from the same resource. The
        // stroke starts transparent at the same width used when focused, so gaining focus only
        // changes its colour, not the border size.
        GradientDrawable gradientDrawable = (GradientDrawable) getBackground().mutate();
        gradientDrawable.setColor(Color.parseColor("#19ffffff"));
        gradientDrawable.setStroke(resolution.px2dp2pxWidth(3), Color.TRANSPARENT);
    }

    /**
     * 添加logo图
     */
    public void addLogo(int id) {
        // Loads the drawable id at the logo's fixed scaled 50 by 50 size taken from logoParams.
        logo.setIconImg(getContext(), id, logoParams.width, logoParams.height);
    }

    /**
     * 添加文字
     */
    public void addTitle(String text) {
        title.setText(text);
    }

    /**
     * Built as LinearLayout params, so it suits a LinearLayout parent. Both values go through the
     * width scale, so a 120 by 120 request stays square on any screen.
     */
    public void setWidthAndHeight(int width, int height) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth
                (width), resolution.px2dp2pxWidth(height));
        setLayoutParams(params);
    }

    /**
     * Default size of 120 by 120, scaled the same way as the two-argument form.
     */
    public void setWidthAndHeight() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth
                (120), resolution.px2dp2pxWidth(120));
        setLayoutParams(params);
    }

    /**
     * 获取文本
     */
    public TextView getTitle() {
        return title;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus gained grows the button and draws a white stroke; focus lost resets the scale and
        // hides the stroke. Each branch also repaints the fill from canClick, so the fill matches
        // the flag whichever changed last.
        if (hasFocus) {
            ViewScaleAnimator.scaleUp(this);
            GradientDrawable gradientDrawable = (GradientDrawable) getBackground();
            gradientDrawable.setStroke(resolution.px2dp2pxWidth(3), Color.WHITE);
            if (canClick) {
                gradientDrawable.setColor(Color.parseColor("#19ffffff"));
            } else {
                gradientDrawable.setColor(Color.parseColor("#200e36"));
            }
        } else {
            ViewScaleAnimator.resetScale(this);
            GradientDrawable gradientDrawable = (GradientDrawable) getBackground();
            gradientDrawable.setStroke(resolution.px2dp2pxWidth(3), Color.TRANSPARENT);
            if (canClick) {
                gradientDrawable.setColor(Color.parseColor("#19ffffff"));
            } else {
                gradientDrawable.setColor(Color.parseColor("#200e36"));

            }

        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down is handled, so one press shakes once rather than again on release.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (DeviceUtils.isFeatureEnabled()) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // focusSearch returning null means no view can take focus in that
                        // direction, so the button shakes toward that edge instead of moving.
                        if (focusSearch(View.FOCUS_UP) == null) {
                            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim
                                    .anim_shake_3_top));
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (focusSearch(View.FOCUS_DOWN) == null) {
                            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim
                                    .anim_shake_3_bottom));
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (focusSearch(View.FOCUS_LEFT) == null) {
                            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim
                                    .anim_shake_3_left));
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (focusSearch(View.FOCUS_RIGHT) == null) {
                            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim
                                    .anim_shake_3_right));
                        }
                        break;
                    default:
                        break;
                }
            }

        }

        // Returns false in every case, so the framework still does its normal focus move and click
        // handling.
        return false;
    }

    public void setTitleColor(int id) {
        // Takes a colour resource id, not a colour value.
        title.setTextColor(getResources().getColor(id));

    }

    public boolean isCanClick() {
        return canClick;
    }

    /**
     * Stores the flag and repaints the fill at once without touching the stroke, so a focused
     * button keeps its white border.
     */
    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
        GradientDrawable gradientDrawable = (GradientDrawable) getBackground();
        if (canClick == true) {
            gradientDrawable.setColor(Color.parseColor("#19ffffff"));

        } else {
            gradientDrawable.setColor(Color.parseColor("#200e36"));

        }

    }

    /**
     * isCollect wins over the other flags. When isCollect is false, isSingle only matters if isAll
     * is false, and isAll true gives the same caption as both false. For example, (false, false,
     * true) gives the per-episode caption with the ic_collect2_f icon.
     */
    public void setCollectState(boolean isCollect, boolean isAll, boolean isSingle) {
        if (isCollect) {
            addTitle("已收藏");
            addLogo(R.drawable.ic_collect2_n);
        } else {
            if (isAll) {
                addTitle("收藏");
            } else if (isSingle) {
                addTitle("收藏本集");

            } else {
                addTitle("收藏");
            }
            addLogo(R.drawable.ic_collect2_f);
        }
    }

    /**
     * Only true changes anything; false leaves the current caption colour, so it does not undo an
     * earlier true.
     */
    public void setVip(boolean isVip) {
        if (isVip) {
            title.setTextColor(Color.parseColor("#ffd69c"));

        }
    }
}
