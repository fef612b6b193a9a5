/*
 * Builds a focusable TV menu option in code: a centred horizontal row holding a check icon and
 * bold white text, plus a VIP badge pinned to the top-right corner. Three flags drive how it
 * looks. isSelected shows the check and tints the text, isStreamButton changes the resting
 * background colour, and canClick decides the colour when focused. onFocusChange reads all three,
 * repaints the shared GradientDrawable background and, for a selected button, swaps the check
 * icon. Callers set the label with setTextView and toggle the badge with setSubtitleVipImgVisible.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

public class PlayerMenuButton extends FrameLayout implements View.OnFocusChangeListener {

    /**
     * Visible only while the button is selected; selected() reads this visibility as the selection
     * state.
     */
    private ImageLoadView checkImage;
    private ImageView subtitleVipImg;
    private LinearLayout linearLayout;
    private TextView textView;

    /**
     * Read only when focus is gained, so changing it does not repaint until the next focus change.
     */
    private boolean canClick = true;            // 是否可以点击
    private boolean isSelected = false;         // 是否被选中
    /**
     * When true, the unfocused background stays at the same grey that isSelected paints, instead
     * of the default colour.
     */
    private boolean isStreamButton = false;

    /**
     * Kept as a field so onFocusChange can reload the check icons at the same scaled size.
     */
    LinearLayout.LayoutParams checkImageParams;
    private ResolutionUtil resolutionUtil;

    public PlayerMenuButton(@NonNull Context context) {
        super(context);
        initView();
    }

    public PlayerMenuButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayerMenuButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so each button builds the same children whatever XML
     * attributes it was given.
     */
    private void initView(){
        setFocusable(true);
        setOnFocusChangeListener(this);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        setBackgroundResource(R.drawable.bg_player_menu);
        // mutate() gives this button its own drawable state, so the setColor calls here and in the
        // focus handler don't recolour other views built from the same resource. Every cast to
        // GradientDrawable requires bg_player_menu to be a shape drawable.
        getBackground().mutate();

        linearLayout = new LinearLayout(getContext());
        // The row is added before getLayoutParams is read, because addView supplies default
        // FrameLayout params that are then edited; reading them before adding would return null.
        addView(linearLayout);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams linearLayoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        linearLayoutParams.gravity = Gravity.CENTER;
        linearLayoutParams.width = LayoutParams.WRAP_CONTENT;
        linearLayoutParams.height = LayoutParams.WRAP_CONTENT;
        linearLayout.setLayoutParams(linearLayoutParams);

        checkImage = new ImageLoadView(getContext());
        linearLayout.addView(checkImage);
        // The icon is a 36-unit square scaled through ResolutionUtil, with a 12-unit gap before
        // the text.
        checkImageParams = new LinearLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(36f),resolutionUtil.px2dp2pxWidth(36f));
        checkImageParams.gravity = Gravity.CENTER;
        checkImageParams.rightMargin = resolutionUtil.px2dp2pxWidth(12f);
        checkImage.setLayoutParams(checkImageParams);
        checkImage.setLocalImg(getContext(),R.drawable.icon_check, checkImageParams.width, checkImageParams.height);
        // Hidden until isSelected(true). GONE also drops its width and margin, so an unselected
        // label stays centred on its own.
        checkImage.setVisibility(GONE);

        textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(resolutionUtil.px2sp2px(35F));
        textView.setTextColor(Color.WHITE);
        textView.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(textViewParams);
        linearLayout.addView(textView);

        subtitleVipImg = new ImageView(getContext());
        // The badge goes straight into the FrameLayout rather than the row, so it overlays the
        // top-right corner; its default params are edited in place after addView.
        addView(subtitleVipImg);
        subtitleVipImg.setVisibility(GONE);
        subtitleVipImg.setBackgroundResource(R.drawable.icon_vip);
        FrameLayout.LayoutParams subtitleVipLayoutParams = (FrameLayout.LayoutParams) subtitleVipImg.getLayoutParams();
        subtitleVipLayoutParams.gravity = Gravity.RIGHT;
        subtitleVipLayoutParams.width = resolutionUtil.px2dp2pxWidth(45.36f);
        subtitleVipLayoutParams.height = resolutionUtil.px2dp2pxHeight(23.04f);
        subtitleVipLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(5f);
        subtitleVipLayoutParams.rightMargin = resolutionUtil.px2dp2pxWidth(10f);

        ((GradientDrawable)getBackground()).setColor(getResources().getColor(R.color.color_heavy_traffic));
    }

    public boolean isCanClick() {
        return canClick;
    }

    /**
     * Stores the flag and repaints for the unfocused state: the background turns grey either way,
     * then the check shows with orange text or hides with white text.
     */
    public void isSelected(boolean isSelected) {
        this.isSelected = isSelected;
        ((GradientDrawable)getBackground()).setColor(Color.parseColor("#BF999999"));
        if (isSelected){
            checkImage.setVisibility(VISIBLE);
            textView.setTextColor(Color.parseColor("#ff5000"));
        }else {
            checkImage.setVisibility(GONE);
            textView.setTextColor(getResources().getColor(R.color.color_white));
        }
    }

    /**
     * Only true recolours the background; passing false clears the flag but leaves the current
     * colour until the next focus loss repaints it.
     */
    public void isStreamButton(boolean isStreamButton) {
        this.isStreamButton = isStreamButton;
        if (isStreamButton){
            ((GradientDrawable)getBackground()).setColor(getResources().getColor(R.color.color_menu_stream));
        }
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        // Focused: a clickable button turns orange, and if selected it gets white text and the
        // selected icon; a non-clickable one turns grey. Unfocused: a selected button gets back
        // its orange text and check icon, and the background returns to grey for stream buttons or
        // to the default colour otherwise.
        GradientDrawable drawable = (GradientDrawable)getBackground();
        if (focus){
            if (canClick){
                if (isSelected){
                    textView.setTextColor(getResources().getColor(R.color.color_white));
                    checkImage.setLocalImg(getContext(),R.drawable.icon_selected, checkImageParams.width, checkImageParams.height);
                }
                drawable.setColor(Color.parseColor("#ff5000") );
            }else {
                drawable.setColor(Color.parseColor("#BF999999") );
            }
        }else {
            if (isSelected){
                textView.setTextColor(Color.parseColor("#ff5000"));
                checkImage.setLocalImg(getContext(),R.drawable.icon_check, checkImageParams.width, checkImageParams.height);
            }
            if (isStreamButton){
                drawable.setColor(Color.parseColor("#BF999999"));
            }else {
                drawable.setColor(getResources().getColor(R.color.color_heavy_traffic) );
            }
        }
    }

    // 是否选中
    public boolean selected(){
        // Reads the icon rather than the isSelected field. The two agree because only isSelected
        // changes the icon's visibility; onFocusChange swaps only its image.
        return checkImage.getVisibility() == View.VISIBLE;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    // 显示或隐藏VIP图标
    public void setSubtitleVipImgVisible(boolean subtitleVipImgVisible) {
        if (subtitleVipImgVisible){
            subtitleVipImg.setVisibility(VISIBLE);
        }else {
            subtitleVipImg.setVisibility(GONE);
        }
    }

    public void setTextView(String text) {
        this.textView.setText(text);
    }
}
