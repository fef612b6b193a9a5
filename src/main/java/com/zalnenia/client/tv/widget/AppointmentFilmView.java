/*
 * Builds a full-size vertical overlay that confirms an appointment. It has a header row with an
 * icon and a label, a line of start-time text, and a card that holds a QR image above two lines of
 * instructions. The whole tree is built once in initView, and the view starts out gone. show fills
 * in the time text and the QR image, makes the overlay visible and schedules an automatic
 * dismissal after 15 seconds through the handler. dismiss hides the overlay and clears that
 * pending message, and the handler itself calls dismiss when the delay elapses.
 */
package com.zalnenia.client.tv.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.utils.ResolutionUtil;

/**
 * Description  已预约弹窗
 */
public class AppointmentFilmView extends LinearLayout {

    //-------------handler===============
    private static final int MSG_HIDE_VIEW = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view; its only
     * job here is the delayed hide.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // On the hide message it removes any duplicate queued message and then runs the same
            // dismiss path that callers use.
            if (msg.what == MSG_HIDE_VIEW) {
                removeMessages(MSG_HIDE_VIEW);
                dismiss();
            }
            super.handleMessage(msg);
        }
    };

    //-------------handler===============

    TextView trailerTime;
    ImageLoadView appointmentQr;
    private ResolutionUtil resolution;

    public AppointmentFilmView(@NonNull Context context) {
        super(context);
        initView();
    }

    public AppointmentFilmView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The overlay stays gone until show is called.
        setVisibility(View.GONE);
        setOrientation(VERTICAL);
        setClipChildren(false);
        // MATCH_PARENT in both directions lets the background drawable cover the whole parent.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        setBackgroundResource(R.drawable.movie_appointment_bg);
        LinearLayout topView = new LinearLayout(getContext());
        topView.setGravity(Gravity.CENTER_VERTICAL);
        addView(topView);
        // addView without params gives the child default LinearLayout params, and that same object
        // is fetched and edited in place.
        LayoutParams topViewParams = (LayoutParams) topView.getLayoutParams();
        topViewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        topViewParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        topViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        topViewParams.topMargin = resolution.px2dp2pxHeight(100);

        // An ImageLoadView is used here as a plain ImageView, with the icon set as its background
        // and sized 50 by 50 scaled units.
        ImageView yuyueImg = new ImageLoadView(getContext());
        yuyueImg.setBackgroundResource(R.drawable.film_yuyue);
        topView.addView(yuyueImg);
        LayoutParams yuyueParmas = (LayoutParams) yuyueImg.getLayoutParams();
        yuyueParmas.width = yuyueParmas.height = resolution.px2dp2pxWidth(50);

        TextView appointState = new TextView(getContext());
        appointState.setText("已预约");
        appointState.setTextColor(Color.WHITE);
        appointState.setTextSize(resolution.px2sp2px(36));
        topView.addView(appointState);

        // This is the only text whose content changes; show writes the time into it.
        trailerTime = new TextView(getContext());
        trailerTime.setTextColor(getResources().getColor(R.color.appoint_trailerTime));
        trailerTime.setTextSize(resolution.px2sp2px(30));
        addView(trailerTime);
        LayoutParams trailerTimeParmas = (LayoutParams) trailerTime.getLayoutParams();
        topViewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        trailerTimeParmas.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        trailerTimeParmas.gravity = Gravity.CENTER_HORIZONTAL;
        trailerTimeParmas.topMargin = resolution.px2dp2pxHeight(30);

        LinearLayout centerView = new LinearLayout(getContext());
        centerView.setOrientation(VERTICAL);
        centerView.setBackgroundResource(R.drawable.qr_bg);
        // The card is 461 by 660 scaled units. The 380-unit QR inside it leaves 81 units of width,
        // about 40 on each side.
        LayoutParams centerViewParams = new LayoutParams(resolution.px2dp2pxWidth(461), resolution.px2dp2pxHeight(660));
        centerViewParams.topMargin = resolution.px2dp2pxHeight(60);
        centerViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        centerView.setLayoutParams(centerViewParams);
        addView(centerView);

        appointmentQr = new ImageLoadView(getContext());
        // Both QR dimensions use the width scale, so the image stays square whatever the screen's
        // aspect ratio.
        LayoutParams appointmentQrParams = new LayoutParams(resolution.px2dp2pxWidth(380), resolution.px2dp2pxWidth(380));
        appointmentQrParams.topMargin = resolution.px2dp2pxHeight(40);
        appointmentQrParams.gravity = Gravity.CENTER_HORIZONTAL;
        appointmentQr.setLayoutParams(appointmentQrParams);
        centerView.addView(appointmentQr);

        TextView scanCodeTv = new TextView(getContext());
        scanCodeTv.setText("扫码查看提醒方式");
        scanCodeTv.setTextColor(Color.BLACK);
        scanCodeTv.setTextSize(resolution.px2sp2px(34));
        LayoutParams scanCodeTvParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scanCodeTvParams.topMargin = resolution.px2dp2pxHeight(40);
        scanCodeTvParams.gravity = Gravity.CENTER_HORIZONTAL;
        centerView.addView(scanCodeTv, scanCodeTvParams);

        TextView promptTv = new TextView(getContext());
        promptTv.setGravity(Gravity.CENTER);
        promptTv.setText("1.短信\n\n2.示例应用手机端推送");
        // #99000000 is black with alpha 0x99, about 60% opacity.
        promptTv.setTextColor(Color.parseColor("#99000000"));
        promptTv.setTextSize(resolution.px2sp2px(26));
        LayoutParams promptTvParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        promptTvParams.topMargin = resolution.px2dp2pxHeight(26);
        promptTvParams.gravity = Gravity.CENTER_HORIZONTAL;
        centerView.addView(promptTv, promptTvParams);
    }

    /**
     * Callers and the handler both end here. Clearing the hide message means a manual dismiss is
     * not followed by a stray timeout later.
     */
    public void dismiss() {
        setVisibility(View.GONE);
        if (mHandler.hasMessages(MSG_HIDE_VIEW)) {
            mHandler.removeMessages(MSG_HIDE_VIEW);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * @param timeSlices 开演时间
     */
    public void show(String time, String timeSlices) {
        this.setVisibility(View.VISIBLE);
        // Removing the message before sending a new one makes a repeated show restart the
        // countdown. For example, show at 0 s and again at 10 s hides the overlay at 25 s.
        mHandler.removeMessages(MSG_HIDE_VIEW);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIEW, 15000);
        // time and timeSlices are joined with a single space; string concatenation renders a null
        // argument as "null".
        trailerTime.setText(time + " " + timeSlices);
        // The same 380-unit width used for the QR layout params is passed for both image
        // dimensions.
        int QR_length = resolution.px2dp2pxWidth(380);
        appointmentQr.setLocalImg(getContext(), R.drawable.qr_code, QR_length, QR_length); // 显示二维码
    }
}
