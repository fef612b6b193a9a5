/*
 * Shows a language setting row for the player menu: a dot and title on top, and beneath them a
 * vertical rule followed by two menu buttons with ids 1 and 2. onFocusChange(true) lengthens the
 * rule, shows both buttons and focuses the one matching the value stored by initLanguage;
 * onFocusChange(false) shortens the rule and hides them. Left and right keys move focus between
 * the two buttons. A click on the unselected button clears both selections, reports the stored
 * style and the button id to the listener, then marks the clicked button selected.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.utils.ResolutionUtil;

public class PlayerLanguageWidget extends LinearLayout implements View.OnClickListener {

    public static final int TYPE = 1;
    private ResolutionUtil resolutionUtil;
    private ImageView point;
    private TextView title;
    private ImageView line;
    private PlayerMenuButton chBtn;
    private PlayerMenuButton enBtn;
    /**
     * Set only by initLanguage. A value of 1 makes the first button focused and selected when the
     * row gains focus; any other value picks the second.
     */
    private int lang;
    private OnPlayerLanguageWidgetListener onPlayerLanguageWidgetListener;
    /**
     * Set by setStyle and passed back unchanged to the listener with each click.
     */
    private int style;

    public PlayerLanguageWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public PlayerLanguageWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayerLanguageWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so the children always exist before any public method runs.
     */
    private void initView() {
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setOrientation(VERTICAL);
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        params.topMargin = resolutionUtil.px2dp2pxWidth(10);
        setLayoutParams(params);

        LinearLayout titleLayout = new LinearLayout(getContext());
        titleLayout.setOrientation(HORIZONTAL);
        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLayout.setLayoutParams(params1);

        addView(titleLayout);
        point = new ImageView(getContext());
        point.setBackgroundResource(R.drawable.point);
        LinearLayout.LayoutParams pointParams = new LayoutParams(resolutionUtil.px2dp2pxWidth(20), resolutionUtil.px2dp2pxWidth(20));
        pointParams.gravity = Gravity.CENTER_VERTICAL;
        point.setLayoutParams(pointParams);
        titleLayout.addView(point);

        title = new TextView(getContext());

        title.setText(getContext().getString(R.string.setting_language_title));
        title.setTextSize(resolutionUtil.px2sp2px(30));
        title.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = resolutionUtil.px2dp2pxWidth(20);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        title.setLayoutParams(titleParams);
        titleLayout.addView(title);

        LinearLayout widgetLayout = new LinearLayout(getContext());
        widgetLayout.setOrientation(HORIZONTAL);
        LayoutParams widgetLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The negative top margin pulls the button row 8 scaled units up, closer to the title row.
        widgetLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(-8);
        widgetLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(9);
        widgetLayout.setLayoutParams(widgetLayoutParams);
        addView(widgetLayout);

        line = new ImageView(getContext());
        line.setBackgroundColor(Color.parseColor("#b6bfcb"));
        // This is the collapsed rule, 2 wide by 30 high. onFocusChange switches its height between
        // 30 and 100.
        LinearLayout.LayoutParams lineParams = new LayoutParams(resolutionUtil.px2dp2pxWidth(2), resolutionUtil.px2dp2pxHeight(30));
        line.setLayoutParams(lineParams);
        widgetLayout.addView(line);

        chBtn = new PlayerMenuButton(getContext());
        chBtn.setOnClickListener(this);
        // onClick forwards ids 1 and 2 to the listener, so they tell the caller which button was
        // chosen.
        chBtn.setId(1);
        chBtn.setTextView(getContext().getString(R.string.setting_language_btn_1));

        LinearLayout.LayoutParams btnParamsCh = new LayoutParams(resolutionUtil.px2dp2pxWidth(170), resolutionUtil.px2dp2pxHeight(85));
        btnParamsCh.gravity = Gravity.CENTER_VERTICAL;
        btnParamsCh.leftMargin = resolutionUtil.px2dp2pxWidth(20);
        chBtn.setLayoutParams(btnParamsCh);
        widgetLayout.addView(chBtn);

        enBtn = new PlayerMenuButton(getContext());
        enBtn.setOnClickListener(this);
        enBtn.setId(2);
        enBtn.setTextView(getContext().getString(R.string.setting_language_btn_2));

        LinearLayout.LayoutParams btnParamsEn = new LayoutParams(resolutionUtil.px2dp2pxWidth(170), resolutionUtil.px2dp2pxHeight(85));
        btnParamsEn.gravity = Gravity.CENTER_VERTICAL;
        btnParamsEn.leftMargin = resolutionUtil.px2dp2pxWidth(30);
        enBtn.setLayoutParams(btnParamsEn);
        widgetLayout.addView(enBtn);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (chBtn.hasFocus()) {
                    enBtn.requestFocus();
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (enBtn.hasFocus()) {
                    chBtn.requestFocus();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns the first button's visibility constant. It is VISIBLE before any onFocusChange call
     * and after onFocusChange(true), and GONE after onFocusChange(false), which shows whether the
     * row is expanded.
     */
    public int getFocusState() {
        return chBtn.getVisibility();
    }

    /**
     * The owner must call this when the row gains or loses focus. Each call gives the rule
     * brand-new params, so any margin or gravity set on it elsewhere is dropped.
     */
    public void onFocusChange(boolean hasFocus) {
        if (hasFocus) {
            LinearLayout.LayoutParams lineParamsFocus = new LayoutParams(resolutionUtil.px2dp2pxWidth(2), resolutionUtil.px2dp2pxHeight(100));
            line.setLayoutParams(lineParamsFocus);

            chBtn.setVisibility(VISIBLE);
            enBtn.setVisibility(VISIBLE);
            // Example: after initLanguage(1) the first button gets focus and selection. After
            // initLanguage(2), or with lang still 0 because initLanguage was never called, the
            // second button does.
            if (lang == 1) {
                chBtn.requestFocus();
                chBtn.isSelected(true);
                enBtn.isSelected(false);
            } else {
                enBtn.requestFocus();
                chBtn.isSelected(false);
                enBtn.isSelected(true);
            }
        } else {
            LinearLayout.LayoutParams lineParamsFocus = new LayoutParams(resolutionUtil.px2dp2pxWidth(2), resolutionUtil.px2dp2pxHeight(30));
            line.setLayoutParams(lineParamsFocus);

            chBtn.setVisibility(GONE);
            enBtn.setVisibility(GONE);
        }
    }

    public void initLanguage(int lang) {
        this.lang = lang;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof PlayerMenuButton) {
            PlayerMenuButton playerMenuButton = (PlayerMenuButton) v;
            // Clicking the button that is already selected returns early, so the listener hears
            // only about changes.
            if (playerMenuButton.selected()) {
                return;
            }
            chBtn.isSelected(false);
            enBtn.isSelected(false);
            // The listener runs while neither button is marked selected, and the clicked button is
            // marked only after it returns. lang is not updated here, so the next
            // onFocusChange(true) still focuses the button chosen by the last initLanguage call.
            if (onPlayerLanguageWidgetListener != null) {
                onPlayerLanguageWidgetListener.onPlayerLanguageWidgetClick(style, v.getId());
            }
            playerMenuButton.isSelected(true);
        }
    }

    /**
     * The listener may be null; clicks then only change which button is selected.
     */
    public void setOnPlayerLanguageWidgetListener(OnPlayerLanguageWidgetListener onPlayerLanguageWidgetListener) {
        this.onPlayerLanguageWidgetListener = onPlayerLanguageWidgetListener;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public interface OnPlayerLanguageWidgetListener {
        void onPlayerLanguageWidgetClick(int style,int id);
    }
}
