/*
 * Builds a focusable menu tile in code that shows an icon, a title and an online-time line, and
 * lets the viewer book a reminder for the main feature. setData copies the booking flag from a
 * PlayerMenuEntity, swaps the title, background and icon to match, and then takes focus. A click
 * does one of two things. If not yet booked, it posts an EventPlayMessage tagged with CLASS_NAME
 * and APPOINTMENT on the default EventBus for a subscriber to act on. If already booked, it only
 * shows a toast. Focus changes toggle a highlight on an outer frame, and D-pad up or left at a
 * focus edge plays a shake animation.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.bean.video.PlayerMenuEntity;
import com.zalnenia.library.utils.ResolutionUtil;
import com.zalnenia.library.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 菜单栏 已预约控件
 */
public class MenuAppointmentView extends FrameLayout implements View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener {
    /**
     * Sender tag put in the EventPlayMessage this view posts, so subscribers can tell its events
     * apart.
     */
    public static final String CLASS_NAME = MenuAppointmentView.class.getName() ;
    /**
     * Action code paired with CLASS_NAME when a booking is requested.
     */
    public static final int APPOINTMENT = 1 ;
    private ResolutionUtil resolutionUtil ;
    private ImageLoadView header ;
    private TextView title ,onlineTime ;
    private LinearLayout rootLayout;
    private FrameLayout frameLayout ;
    /**
     * Copied from the entity in setData; false until then, so a click before any setData posts the
     * booking request.
     */
    private boolean isAppointment = false ;

    public MenuAppointmentView(Context context) {
        super(context);
        initView();
    }

    public MenuAppointmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MenuAppointmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called by every constructor: makes this view its own focus, click and key listener, then
     * builds frameLayout holding rootLayout, which holds the icon and a vertical title column, all
     * sized through resolutionUtil.
     */
    private void initView(){
        setClipChildren(false);
        setFocusable(true);
        setOnFocusChangeListener(this);
        setOnClickListener(this);
        setOnKeyListener(this);

        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.getInstance()) ;

        frameLayout = new FrameLayout(getContext()) ;
        addView(frameLayout);
        // The cast works because addView gave the child default FrameLayout.LayoutParams; values
        // changed on it take effect at the next layout pass.
        LayoutParams frameLayoutLp = (LayoutParams) frameLayout.getLayoutParams() ;
        frameLayoutLp.leftMargin = resolutionUtil.px2dp2pxWidth(90) ;
        frameLayoutLp.width = resolutionUtil.px2dp2pxWidth(315) ;
        // frameLayout is 6 source units wider and taller than rootLayout (315 by 127 against 309
        // by 121), so a 3-unit ring around the centred rootLayout shows the focus background set
        // in onFocusChange.
        frameLayoutLp.height = resolutionUtil.px2dp2pxHeight(127) ;

        rootLayout = new LinearLayout(getContext()) ;
        rootLayout.setBackgroundResource(R.drawable.half_play_set_btn_normal_bg);
        frameLayout.addView(rootLayout);
        LayoutParams lp = (LayoutParams) rootLayout.getLayoutParams() ;
        lp.gravity = Gravity.CENTER ;
        lp.width = resolutionUtil.px2dp2pxWidth(309) ;
        lp.height = resolutionUtil.px2dp2pxHeight(121) ;

        header = new ImageLoadView(getContext()) ;
        rootLayout.addView(header);
        LinearLayout.LayoutParams headerLp = (LinearLayout.LayoutParams) header.getLayoutParams() ;
        headerLp.gravity = Gravity.CENTER_VERTICAL ;
        headerLp.leftMargin = resolutionUtil.px2dp2pxWidth(30) ;
        // Both sides use the width scale, so the icon stays square on any screen aspect.
        headerLp.width = headerLp.height = resolutionUtil.px2dp2pxWidth(50) ;
        // Starts with the not-booked icon; setData reads this same width and height back when it
        // swaps the image.
        header.setLocalImg(getContext() , R.drawable.half_play_appointment_online ,headerLp.width ,headerLp.height);

        LinearLayout titleLayout = new LinearLayout(getContext()) ;
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(titleLayout);
        LinearLayout.LayoutParams titleLayoutLp = (LinearLayout.LayoutParams) titleLayout.getLayoutParams() ;
        titleLayoutLp.gravity = Gravity.CENTER_VERTICAL ;
        titleLayoutLp.leftMargin = resolutionUtil.px2dp2pxWidth(19) ;

        title = new TextView(getContext()) ;
        title.setTextColor(Color.WHITE);
        title.setTextSize(resolutionUtil.px2sp2px(36));
        titleLayout.addView(title);

        onlineTime = new TextView(getContext()) ;
        onlineTime.setTextColor(Color.parseColor("#CCffffff"));
        onlineTime.setTextSize(resolutionUtil.px2sp2px(28));
        titleLayout.addView(onlineTime);
        LinearLayout.LayoutParams tipTitleLp = (LinearLayout.LayoutParams) onlineTime.getLayoutParams() ;
        tipTitleLp.topMargin = resolutionUtil.px2dp2pxHeight(2) ;
    }

    @Override
    public void onClick(View v) {
        // isAppointment does not change here; the tile only switches to the booked look when
        // setData is called again with updated data.
        if (!isAppointment){
            EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME ,APPOINTMENT));
        }else{
            // Already booked: shows a short toast saying the reminder is already set, and posts
            // nothing.
            ToastUtil.showShortToast(ZalneNiaApplication.getInstance() ,"你已预约当前内容的正片上线提醒") ;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            // The outer frame's background is only visible in the ring around rootLayout; resource
            // 0 clears it when focus leaves.
            frameLayout.setBackgroundResource(R.drawable.play_set_btn_normal_bg);
        }else{
            frameLayout.setBackgroundResource(0);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Reacts only to key-down and always returns false, so normal focus navigation still runs
        // after the animation starts.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean isFunctionOK = DeviceUtils.isFeatureEnabled() ;
            if (!isFunctionOK)
                return false ;
            // Edge shake animation when focus cannot move further up or left
            switch(event.getKeyCode()){
                case KeyEvent.KEYCODE_DPAD_UP:
                    // A null result means no view can take focus upward, so the tile shakes in
                    // place instead of moving.
                    if (focusSearch(FOCUS_UP) == null) {
                        Animation animation = AnimationUtils.loadAnimation(getContext() ,R.anim.anim_menu_top);
                        startAnimation(animation);
                    }
                    break ;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (focusSearch(FOCUS_LEFT) == null) {
                        Animation animation = AnimationUtils.loadAnimation(getContext() ,R.anim.anim_menu_left);
                        startAnimation(animation);
                    }
                    break ;
            }
        }
        return false;
    }

    public void setData(PlayerMenuEntity data){
        isAppointment = data.isAppointment() ;
        // Reuses the icon size from initView so the swapped image loads at the same size.
        ViewGroup.LayoutParams headerLp = header.getLayoutParams() ;
        if (isAppointment){
            title.setText("已预约") ;
            rootLayout.setBackgroundResource(R.drawable.half_play_set_btn_appointed_bg);
            header.setLocalImg(getContext() , R.drawable.half_play_appointment ,headerLp.width ,headerLp.height);
        }else{
            title.setText("预约正片") ;
            rootLayout.setBackgroundResource(R.drawable.half_play_set_btn_normal_bg);
            header.setLocalImg(getContext() , R.drawable.half_play_appointment_online ,headerLp.width ,headerLp.height);
        }
        onlineTime.setText(data.getOnlineTime());

        // Takes focus every time data is bound, which also fires onFocusChange and shows the
        // highlight ring.
        requestFocus() ;
    }
}
