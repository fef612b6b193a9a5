/*
 * Builds a two-row quality menu for the player: a header with a dot and a title, and below it a
 * divider line beside a row of quality buttons that stays hidden until the owner reports focus.
 * onFocusChange expands the row, reads the saved quality from QualityConfig, and focuses and marks
 * the matching button. dispatchKeyEvent moves focus between buttons on left and right. onClick
 * reports the pressed button to the registered listener and moves the selected mark. Button ids
 * equal their positions in btnLayout, and the key and selection code rely on that.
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
import com.zalnenia.client.tv.utils.QualityConfig;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.library.utils.ResolutionUtil;

public class PlayerStreamWidget extends LinearLayout implements View.OnClickListener {


    private ImageView point;
    private TextView title;
    private ImageView line;
    /**
     * Reassigned on every loop pass in initView, so after construction it refers only to the last
     * button created.
     */
    private PlayerMenuButton qualityBtn;
    /**
     * Comma-separated button labels; entries 0, 1 and 2 become the buttons that onFocusChange ties
     * to LD, SD and HD.
     */
    private String quality = "标清, 高清, 1080P";
    private LinearLayout btnLayout;
    private ResolutionUtil resolutionUtil;
    public static final int TYPE=2;
    public PlayerStreamWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public PlayerStreamWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayerStreamWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * All three constructors call this, so every instance gets the same tree; each size and margin
     * goes through resolutionUtil, which must therefore be set first, as the opening line does.
     */
    private void initView() {
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.appContext);
        setOrientation(VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        setLayoutParams(layoutParams);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The negative top margin pulls the header row up by 7 height units.
        lp.topMargin = resolutionUtil.px2dp2pxHeight(-7);
        layout.setLayoutParams(lp);
        addView(layout);

        point = new ImageView(getContext());
        point.setBackgroundResource(R.drawable.corners_bg_for_player_menu_point);
        LinearLayout.LayoutParams layoutParams1 =
                new LinearLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(20),
                        resolutionUtil.px2dp2pxWidth(20));
        layoutParams1.gravity = Gravity.CENTER_VERTICAL;
        point.setLayoutParams(layoutParams1);
        layout.addView(point);

        title = new TextView(getContext());
        title.setText("画质");
        title.setTextSize(resolutionUtil.px2sp2px(30));
        title.setTextColor(0xffffffff);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.leftMargin = resolutionUtil.px2dp2pxWidth(20);
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;
        title.setLayoutParams(layoutParams2);
        layout.addView(title);

        LinearLayout layout1 = new LinearLayout(getContext());
        layout1.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp1.topMargin = resolutionUtil.px2dp2pxHeight(-7);
        // Indents the line by 9 width units so it sits roughly under the 20-unit dot.
        lp1.leftMargin = resolutionUtil.px2dp2pxWidth(9);
        layout1.setLayoutParams(lp1);
        addView(layout1);

        line = new ImageView(getContext());
        line.setBackgroundColor(Color.parseColor("#b6bfcb"));
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams
                (resolutionUtil.px2dp2pxWidth(2), resolutionUtil.px2dp2pxHeight(30));
        line.setLayoutParams(lineParams);
        layout1.addView(line);

        btnLayout = new LinearLayout(getContext());
        // Starts collapsed; only onFocusChange(true) shows the buttons, and getFocusState reports
        // this visibility.
        btnLayout.setVisibility(GONE);
        btnLayout.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.CENTER_VERTICAL;
        btnLayout.setLayoutParams(lp2);
        layout1.addView(btnLayout);
        // onFocusChange and onClick reach children 0, 1 and 2 directly, so this split must yield
        // at least three labels.
        String[] quality_format = StringUtils.splitByDelimiter(quality, ",");
        for (int i = 0, len = quality_format.length; i < len; i++) {
            qualityBtn = new PlayerMenuButton(getContext());
            // the button id doubles as its index in btnLayout
            qualityBtn.setId(i);
            qualityBtn.setOnClickListener(this);
            qualityBtn.setTextView(quality_format[i]);
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams
                    (resolutionUtil.px2dp2pxWidth(170), resolutionUtil.px2dp2pxHeight(85));
            // The first button sits 20 width units from the line, each later one 30 from the
            // previous button.
            if (i == 0)
                lp3.leftMargin = resolutionUtil.px2dp2pxWidth(20);
            else
                lp3.leftMargin = resolutionUtil.px2dp2pxWidth(30);
            qualityBtn.setLayoutParams(lp3);
            btnLayout.addView(qualityBtn);
        }
    }

    /**
     * Called by the owner with a focus flag rather than through the framework's listener. Gaining
     * focus stretches the line from 30 to 100 height units so it spans the shown row; losing focus
     * shrinks it back and hides the row.
     */
    public void onFocusChange(boolean b) {
        if (b) {
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams
                    (resolutionUtil.px2dp2pxWidth(2), resolutionUtil.px2dp2pxHeight(100));
            line.setLayoutParams(lineParams);
            btnLayout.setVisibility(VISIBLE);
            // Saved codes map to positions: LD to 0, SD to 1, HD to 2. Any other code leaves the
            // row shown with no button focused or marked by this call.
            String definition = QualityConfig.getInstance
                    (getContext()).getQuality();
            if (definition.equals("LD")) {
                btnLayout.getChildAt(0).requestFocus();
                ((PlayerMenuButton) btnLayout.getChildAt(0)).isSelected(true);
                ((PlayerMenuButton) btnLayout.getChildAt(1)).isSelected(false);
                ((PlayerMenuButton) btnLayout.getChildAt(2)).isSelected(false);
            } else if (definition.equals("SD")) {
                btnLayout.getChildAt(1).requestFocus();
                ((PlayerMenuButton) btnLayout.getChildAt(1)).isSelected(true);
                ((PlayerMenuButton) btnLayout.getChildAt(0)).isSelected(false);
                ((PlayerMenuButton) btnLayout.getChildAt(2)).isSelected(false);
            } else if (definition.equals("HD")) {
                btnLayout.getChildAt(2).requestFocus();
                ((PlayerMenuButton) btnLayout.getChildAt(2)).isSelected(true);
                ((PlayerMenuButton) btnLayout.getChildAt(0)).isSelected(false);
                ((PlayerMenuButton) btnLayout.getChildAt(1)).isSelected(false);
            }

        } else {
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams
                    (resolutionUtil.px2dp2pxWidth(2), resolutionUtil.px2dp2pxHeight(30));
            line.setLayoutParams(lineParams);
            btnLayout.setVisibility(GONE);
        }
    }

    /**
     * Returns View.VISIBLE while expanded and View.GONE while collapsed, so callers compare
     * against those constants rather than a boolean.
     */
    public int getFocusState() {
        return btnLayout.getVisibility();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PlayerMenuButton tempNewFocus;
        // Only a focused view inside btnLayout counts; with focus elsewhere or the row collapsed,
        // every key goes to the default dispatch.
        tempNewFocus = (PlayerMenuButton) btnLayout.findFocus();

        if (null != tempNewFocus) {
            int id = tempNewFocus.getId();


            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {

                    // Because ids equal positions, the neighbour is id plus or minus one. With
                    // three buttons, right on id 1 focuses child 2 and consumes the key; right on
                    // id 2 fails 2 < 2 and falls through to super, so the default focus search may
                    // leave the row.
                    if (id < btnLayout.getChildCount() - 1) {
                        btnLayout.getChildAt(id + 1).requestFocus();
                        return true;
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // Left on id 0 falls through to super the same way.
                    if (id > 0) {
                        btnLayout.getChildAt(id - 1).requestFocus();
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private OnPlayerStreamWidgetListener onPlayerStreamWidgetListener;

    @Override
    public void onClick(View v) {
        if (onPlayerStreamWidgetListener != null) {
            // The listener is told before the marks change; it receives style as the first
            // argument and the button's position as the second.
            onPlayerStreamWidgetListener.onPlayerStreamWidgetClick(style, v.getId());
        }
        if (v instanceof PlayerMenuButton) {
            ((PlayerMenuButton) btnLayout.getChildAt(0)).isSelected(false);
            ((PlayerMenuButton) btnLayout.getChildAt(1)).isSelected(false);
            ((PlayerMenuButton) btnLayout.getChildAt(2)).isSelected(false);
            ((PlayerMenuButton) v).isSelected(true);
        }
    }

    public void setOnPlayerStreamWidgetListener(OnPlayerStreamWidgetListener onPlayerStreamWidgetListener) {
        this.onPlayerStreamWidgetListener = onPlayerStreamWidgetListener;
    }

    private int style;

    /**
     * Style 0 hides the divider, and INVISIBLE keeps its width so the buttons do not shift; any
     * other value leaves the line's visibility as it is.
     */
    public void setStyle(int style) {
        if (style == 0)
            line.setVisibility(View.INVISIBLE);
        this.style = style;
    }

    /**
     * The first argument carries the value set with setStyle, the second the clicked button's
     * position.
     */
    public interface OnPlayerStreamWidgetListener {
        void onPlayerStreamWidgetClick(int ChannelId, int ItemId);
    }
}
