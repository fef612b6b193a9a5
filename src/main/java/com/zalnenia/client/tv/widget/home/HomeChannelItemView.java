/*
 * A focusable channel tab that shows either a text title or a loaded image, with an underline bar
 * that starts hidden. Gaining focus clears any selected mark, paints the focus background and
 * posts a CHANNEL_CHANGE MessageEvent carrying channelId and the view's tag. Losing focus restores
 * the look from isSelected. Pressing up or down while focused marks the tab selected, so once
 * focus leaves it keeps the #ff5000 title and the underline. setTitle picks text or image mode
 * through isText, which gates every title color change.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页频道Tab view
 */
public class HomeChannelItemView extends FrameLayout implements View.OnKeyListener,
        View.OnFocusChangeListener {

    /**
     * Sender name put on each posted MessageEvent, so subscribers can tell this view's events from
     * others.
     */
    public static final String CLASS_NAME = HomeChannelItemView.class.getName();

    /**
     * Has the same value as HomeLanguageButton.REFRESH, so a receiver must check CLASS_NAME as
     * well as this code.
     */
    public final static int CHANNEL_CHANGE = 0X0001;

    private TextView title;
    private ImageLoadView img;
    private ImageView line;
    private String channelId;
    private ViewGroup.LayoutParams params;
    /**
     * Set by selected() and cleared by unSelected(). onFocus calls unSelected(), so a tab that has
     * just gained focus is never marked selected.
     */
    private boolean isSelected = false;
    /**
     * Starts true and becomes false once setTitle gets empty text. From then on every title color
     * change is skipped.
     */
    private boolean isText = true;

    private ResolutionUtil resolution;

    public HomeChannelItemView(Context context) {
        super(context);
        init();
    }

    /**
     * Forwards to the public boolean overload, which owners can also call directly.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        onFocusChange(hasFocus);
    }

    public HomeChannelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeChannelItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        // Every instance gets the same id.
        setId(R.id.fl_home_channel);
        this.setFocusable(true);
        this.setOnKeyListener(this);
        this.setOnFocusChangeListener(this);
        // Sized from 190×73 design pixels through ResolutionUtil. The params are set on the view
        // itself, so a plain addView(child) by the parent keeps this size.
        params = new ViewGroup.LayoutParams(resolution.px2dp2pxWidth(190f),
                resolution.px2dp2pxHeight(73f));
        this.setLayoutParams(params);

        title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        this.addView(title);
        // addView already gave the TextView default FrameLayout params, so they can be cast and
        // edited in place. This local hides the field of the same name.
        LayoutParams params = (LayoutParams) title.getLayoutParams();
        params.gravity = Gravity.CENTER;
        title.setSingleLine();
        title.setTextColor(Color.WHITE);
        // setTextSize(float) treats the value as sp.
        title.setTextSize(resolution.px2sp2px(36f));

        //图片
        img = new ImageLoadView(getContext());
        this.addView(img);
        // Stays hidden until setTitle receives empty text together with a URL.
        img.setVisibility(GONE);
        params = (LayoutParams) img.getLayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;

        //下划线
        line = new ImageView(getContext());
        line.setBackgroundResource(R.drawable.home_channel_line);
        this.addView(line);
        // Hidden until selected(), or until unFocus runs while isSelected is true.
        line.setVisibility(GONE);
        params = (LayoutParams) line.getLayoutParams();
        params.width = resolution.px2dp2pxWidth(40f);
        params.height = resolution.px2dp2pxHeight(6f);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    private void onFocus() {
        Log.i("频道刷新", "频道刷新---------->onFocus");
        unSelected();
        this.setBackgroundResource(R.drawable.home_btn_selected);
        if (isText) {
            title.setTextColor(Color.WHITE);
        }
        line.setVisibility(GONE);
        // (int) getTag() unboxes the tag, so setTag must have been called with an Integer before
        // focus arrives; a tag of 2 is posted as 2. channelId is null if setChannelId was never
        // called.
        EventBus.getDefault().post(new MessageEvent(CLASS_NAME, CHANNEL_CHANGE, channelId, (int) getTag()));
    }

    /**
     * The background is always cleared. isSelected then decides between a #ff5000 title with the
     * underline shown and a white title with it hidden.
     */
    private void unFocus() {
        Log.i("频道刷新", "频道刷新---------->unSelected : " + isSelected);
        this.setBackgroundResource(0);
        if (!isSelected) {
            if (isText) {
                title.setTextColor(Color.WHITE);
            }
            line.setVisibility(GONE);
        } else {
            if (isText) {
                title.setTextColor(Color.parseColor("#ff5000"));
            }
            line.setVisibility(VISIBLE);
        }
    }

    public void onFocusChange(boolean hasFocus) {
        if (hasFocus) {
            onFocus();
        } else {
            unFocus();
        }
    }

    /**
     * Acts only on ACTION_DOWN and only while DeviceUtils.isFeatureEnabled() is true. Always
     * returns false, so normal focus movement still happens. Example: pressing down calls
     * selected(), focus moves away, and unFocus sees isSelected true, so the underline stays
     * visible.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if(DeviceUtils.isFeatureEnabled()) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        selected();
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // A null result means no focusable view lies to the left, so a bump
                        // animation plays instead of a move.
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
     * The underline is shown even in image mode; only the color change depends on isText.
     */
    public void selected() {
        Log.i("频道刷新", "频道刷新---------->selected");
        isSelected = true;

        if (isText) {
            title.setTextColor(Color.parseColor("#ff5000"));
        }
        line.setVisibility(VISIBLE);
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * With non-empty text the tab switches to text mode. With empty text and a URL it hides the
     * title and loads a 99×53 image. With both empty it only sets isText false and leaves
     * visibility as it was.
     */
    public void setTitle(String text, String subjectUrl) {
        if (StringUtils.isNullOrEmpty(text)) {
            if (!StringUtils.isNullOrEmpty(subjectUrl)) {
                title.setVisibility(GONE);
                img.setVisibility(VISIBLE);
                img.setSubjectBigImg(getContext(), subjectUrl, resolution.px2dp2pxWidth(99f), resolution.px2dp2pxHeight(53f));
            }
            isText = false;
        } else {
            title.setText(text);
            title.setVisibility(VISIBLE);
            img.setVisibility(GONE);
            isText = true;
        }
    }

    /**
     * Called by onFocus as well as by owners. The underline is hidden whatever isText holds.
     */
    public void unSelected() {
        Log.i("频道刷新", "频道刷新---------->unSelected");
        isSelected = false;

        if (isText) {
            title.setTextColor(Color.WHITE);
        }

        line.setVisibility(GONE);
    }
}
