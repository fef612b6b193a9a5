/*
 * Draws one option button for the settings menu: a fixed-size frame with a centred text label
 * whose colour and background show focus, selection, a dimmed state and a vip style. The owner
 * drives it through onFocusChange, selected, setCanClick, isVipBtn and setTitle, since the view
 * registers no listener of its own. Once isVipBtn(true) has been called, the focus, selection and
 * dimming methods return early, so the vip look stays.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.library.utils.ResolutionUtil;

/**
 * @Description: 菜单按钮控件
 */
public class MenuButtonView extends FrameLayout {
    private ListOnFocusListener onItemFocusChangeListener ;
    private TextView title ;
    /**
     * canClick false stops focus changes from recolouring the text, so the dimmed colour set by
     * setCanClick remains.
     */
    private boolean isSelected = false ,isVip = false ,canClick = true ;

    public MenuButtonView(Context context) {
        super(context);
        init();
    }

    public MenuButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MenuButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setClipChildren(false);
        setFocusable(true);
        ResolutionUtil resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance) ;
        setBackgroundResource(R.drawable.play_setting_btn_bg);
        // The height also uses the width scale, giving a 246 by 90 box at source size.
        setLayoutParams(new ViewGroup.LayoutParams(resolutionUtil.px2dp2pxWidth(246) ,resolutionUtil.px2dp2pxWidth(90)));

        title = new TextView(getContext()) ;
        title.setTextColor(Color.parseColor("#ffffff"));
        title.setTextSize(resolutionUtil.px2sp2px(35));
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT ,ViewGroup.LayoutParams.WRAP_CONTENT) ;
        lp.gravity = Gravity.CENTER ;
        title.setLayoutParams(lp);
        addView(title);
    }

    private void onFocus() {
        setBackgroundResource(R.drawable.play_setting_btn_focus);
        if (canClick) {
            title.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * A selected button keeps its green text after focus leaves; an unselected one returns to
     * white.
     */
    private void unFocus() {
        if (canClick) {
            if (isSelected) {
                title.setTextColor(getResources().getColor(R.color.color_00D35E));
                setBackgroundResource(R.drawable.play_setting_btn_bg);
            } else {
                title.setTextColor(Color.parseColor("#ffffff"));
                setBackgroundResource(R.drawable.play_setting_btn_bg);
            }
        } else {
            setBackgroundResource(R.drawable.play_setting_btn_bg);
        }
    }

    /**
     * Only true changes the look; false clears the flag but keeps the current colours and
     * background.
     */
    public void isVipBtn(boolean isVipBtn){
        isVip = isVipBtn ;
        if (isVip){
            setBackgroundResource(R.drawable.play_vip_bg);
            title.setTextColor(Color.parseColor("#91572c"));
        }
    }
    public void onFocusChange(boolean isFocus){
        if (isVip){
            return;
        }
        if(isFocus){
            onFocus();
        }else{
            unFocus();
        }
    }

    /**
     * Shows the green text at once, even while focused; unFocus keeps it green afterwards because
     * isSelected is never cleared.
     */
    public void selected(){
        if (isVip){
            return;
        }
        isSelected = true;
        title.setTextColor(getResources().getColor(R.color.color_00D35E));
        setBackgroundResource(R.drawable.play_setting_btn_bg);
    }

    public void setCanClick(boolean canClick) {
        if (isVip){
            return;
        }
        this.canClick = canClick;
        title.setTextColor(Color.parseColor("#99ffffff"));
    }
    public void setTitle(String content){
        title.setText(content);
    }
}
