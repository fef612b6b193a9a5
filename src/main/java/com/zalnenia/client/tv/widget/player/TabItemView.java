/*
 * Season tab in a list: a text label with an optional square "new" badge to its right. The host
 * drives it through onFocusChange and selected, which swap text colour, background and scale.
 * isSelected and isFromPlayer together pick the unfocused colour: orange when selected, otherwise
 * white in the player and grey elsewhere. setTabText with a Season fills the label and shows or
 * hides the badge according to the season's new type.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.library.bean.subject.IpAreaEntity;
import com.zalnenia.library.utils.ResolutionUtil;

/**
 * 分季标签项View
 */
public class TabItemView extends LinearLayout {

    private TextView tabText;
    private TextView labelText;

    private ResolutionUtil resolutionUtil;

    /**
     * Keeps the selection so that losing focus restores the orange text instead of the normal
     * colour.
     */
    private boolean isSelected = false;

    /**
     * Set through setFromPlayer; chooses white over grey for unselected text.
     */
    private boolean isFromPlayer = false;

    public TabItemView(Context context) {
        super(context);
        init();
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setFocusable(true);
        setClipChildren(false);
        setClipToPadding(false);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.player_tab_item_bg_shape));
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        tabText = new TextView(getContext());
        tabText.setTextSize(resolutionUtil.px2sp2px(30));
        addView(tabText);

        labelText = new TextView(getContext());
        labelText.setVisibility(GONE);
        labelText.setTextColor(getResources().getColor(R.color.subject_tab_item_text_selected_color));
        labelText.setText("新");
        labelText.setTextSize(resolutionUtil.px2sp2px(22));
        labelText.setBackgroundResource(R.drawable.player_tab_item_new);
        labelText.setGravity(Gravity.CENTER);
        addView(labelText);
        // Params exist only after addView, so they are read here; width and height share one
        // width-scaled value, which keeps the badge square.
        LayoutParams linearLayoutParams = (LayoutParams) labelText.getLayoutParams();
        linearLayoutParams.width = linearLayoutParams.height = resolutionUtil.px2dp2pxWidth(32);
        linearLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        linearLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(4);
        linearLayoutParams.rightMargin = resolutionUtil.px2dp2pxWidth(36);
        Typeface tf = ResourcesCompat.getFont(getContext(),R.font.lantinghei);
        labelText.setTypeface(tf);
    }

    private void onFocus(){
        tabText.setTextColor(Color.WHITE);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.player_tab_item_focus_bg_shape));
        // Grows to 1.1 times over 100 ms; unFocus resets the scale.
        ViewScaleAnimator.scaleToWithDuration(this, 1.1f, 1.1f, 100L);
    }

    private void unFocus(){
        // Selection takes priority over the player flag when choosing the unfocused colour.
        if(isSelected){
            tabText.setTextColor(Color.parseColor("#ff5000"));
        }else{
            if(!isFromPlayer) {
                tabText.setTextColor(Color.parseColor("#a6a6ad"));

            }else {
                tabText.setTextColor(Color.WHITE);
            }
        }
        setBackgroundDrawable(getResources().getDrawable(R.drawable.player_tab_item_bg_shape));
        ViewScaleAnimator.resetScale(this);
    }

    public void onClick(){

    }

    public void onFocusChange(boolean isFocus){
        if(isFocus) {
            onFocus();
        }else{
            unFocus();
        }
    }

    /**
     * Does not touch scale, and both branches set the normal background, so calling it while
     * focused replaces the focus background.
     */
    public void selected(boolean isSelect){
        isSelected = isSelect;
        if(isSelect){
            tabText.setTextColor(Color.parseColor("#ff5000"));
            setBackgroundDrawable(getResources().getDrawable(R.drawable.player_tab_item_bg_shape));
        }else{
            if(!isFromPlayer) {
                tabText.setTextColor(Color.parseColor("#a6a6ad"));

            }else {
                tabText.setTextColor(Color.WHITE);
            }
            setBackgroundDrawable(getResources().getDrawable(R.drawable.player_tab_item_bg_shape));
        }
    }

    public void setFromPlayer(boolean isFromPlayer){
        this.isFromPlayer = isFromPlayer;
        // Recolours regardless of isSelected, so a selected tab shows orange again only after a
        // later selected or unFocus call.
        if(!isFromPlayer) {
            tabText.setTextColor(Color.parseColor("#a6a6ad"));

        }else {
            tabText.setTextColor(Color.WHITE);
        }
    }

    /**
     * Leaves the badge visibility as it was.
     */
    public void setTabText(String text){
        tabText.setPadding(resolutionUtil.px2dp2pxWidth(36),resolutionUtil.px2dp2pxWidth(18),resolutionUtil.px2dp2pxWidth(36),resolutionUtil.px2dp2pxWidth(18));
        tabText.setText(text);
    }

    public void setTabText(IpAreaEntity.Season season){
        // Type 1 shows only the name, with no right padding so the badge sits beside it. Type 2
        // appends R.string.txt_update, and any other type appends R.string.txt_ji; both are
        // formatted with getSubNum and hide the badge.
        if(season.getNewType() == 1){
            tabText.setPadding(resolutionUtil.px2dp2pxWidth(36),resolutionUtil.px2dp2pxWidth(18),0,resolutionUtil.px2dp2pxWidth(18));

            tabText.setText(season.getName());
            labelText.setVisibility(VISIBLE);

        }else  if(season.getNewType() == 2){
            tabText.setPadding(resolutionUtil.px2dp2pxWidth(36),resolutionUtil.px2dp2pxWidth(18),resolutionUtil.px2dp2pxWidth(36),resolutionUtil.px2dp2pxWidth(18));
            tabText.setText(season.getName()+" "+String.format(getContext().getString(R.string.txt_update), season.getSubNum()));
            labelText.setVisibility(GONE);

        }else {
            tabText.setPadding(resolutionUtil.px2dp2pxWidth(36),resolutionUtil.px2dp2pxWidth(18),resolutionUtil.px2dp2pxWidth(36),resolutionUtil.px2dp2pxWidth(18));
            tabText.setText(season.getName()+" "+String.format(getContext().getString(R.string.txt_ji), season.getSubNum()));
            labelText.setVisibility(GONE);

        }
    }
}
