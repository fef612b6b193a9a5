/*
 * Builds, entirely in code, a TV playback overlay with a top bar (title and menu hint) and a
 * bottom bar (play/pause button, seek bar, time text), and turns user actions into calls on an
 * OnTouchClickListener. One Handler runs two timers: a 5000 ms auto-hide (HIDDEN_VIEW) and an 800
 * ms debounced seek (MSG_SEEK). Step presses from fastForwardVideo or fastBackwardVideo add up
 * into a pending seekTo target and move the bar at once. When the timer fires, seekAction passes
 * the final target to onSeekTo. updateProgress must be fed position and duration, since the seek
 * arithmetic reads the stored values.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.utils.QualityConfig;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.set.SelectView;
import com.zalnenia.library.utils.LogUtil;
import com.zalnenia.library.utils.ResolutionUtil;
import com.zalnenia.library.utils.SysUtil;
import com.zalnenia.library.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

public class NewPlayerControllerWidget extends RelativeLayout implements View.OnClickListener {

    //UI
    private RelativeLayout topLayout;
    private TextView topName;
    private LinearLayout bottomLayout;
    private ImageLoadView playBtn;
    private PlayerMenuButton streamBtn;
    private ResolutionUtil resolutionUtil;
    private TextView timeText;
    private SeekBar seekBar;
    private TextView menuTip;
    /**
     * Kept as a field because start and pause reuse its width and height when they swap the button
     * image.
     */
    LinearLayout.LayoutParams playBtnParams;

    /**
     * Created in initView as a MyHandler; all hide and seek timers go through it, so
     * removeAllHandler cancels them together.
     */
    private Handler mHandler;

    private static final int MSG_SEEK = 2;

    /**
     * Bounds applied by getSeekStep, in milliseconds; a computed step above 60000 is returned as
     * 60000.
     */
    private static final int SEEK_STEP_MIN = 5 * 1000;
    private static final int SEEK_STEP_MAX = 60 * 1000;
    /**
     * Debounce window for step seeks; every new press restarts it, so only the last target is
     * sent.
     */
    protected static final int SEEK_DELAY_TIME = 800;
    /**
     * Values reported by getPlayerState; in this class start, pause and stop set only PLAYING,
     * PAUSED and IDLE.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    private int mCurrentState = STATE_IDLE;

    private static final String TAG = "PlayerControllerWidget";
    /**
     * Sender tag on the EventPlayMessage posted when the overlay hides itself.
     */
    public static final String CLASS_NAME = NewPlayerControllerWidget.class.getName();

    public static final int TYPE_COMPLETE = 4;
    /**
     * Message code for the auto-hide timer, also sent as the event type in the posted
     * EventPlayMessage.
     */
    public static final int HIDDEN_VIEW=3;


    /**
     * Number of step presses since the last applied seek; getSeekStep grows the step with it, and
     * seekAction resets it to 0.
     */
    private int mutiSeekNum;

    private int duration;
    /**
     * Pending step-seek target; -1 means none is pending, so step methods start from
     * currentPosition.
     */
    private int seekTo = -1;
    /**
     * Last position passed to updateProgress; delaySeekTo passes its target there, so during a
     * step burst this holds the target.
     */
    private int currentPosition;
    private Context mContext;
    /**
     * While true, updateProgress stops moving the bar, so a drag preview from setSeekBarProgress
     * is not overwritten; fastSeekTo clears it.
     */
    private boolean isFastSeek = false;
    SelectView selectView;

    @Override
    public void onClick(View v) {
        // A play/pause click restarts the 5 s hide timer before notifying the listener, so the
        // overlay stays up after the toggle.
        int i = v.getId();
        if (i == R.id.newplayer_play_pause_iv) {
            mHandler.removeMessages(HIDDEN_VIEW);
            mHandler.sendEmptyMessageDelayed(HIDDEN_VIEW,5000);
            if (onTouchClickListener != null) {
                onTouchClickListener.onStartOrStopClick();
            }

        } else if (i == R.id.newplayer_menu_btn) {
            showQXDSelect();

        }
    }
    /**
     * 用户操作的回调接口
     */
    public interface OnTouchClickListener {
        void onTouchFDClick();

        void onTouchSDClick();

        void onTouchHDClick();

        void onTouch1080PClick();

        void onStartOrStopClick();

        void onSeekTo(int seekTo);

    }

    /**
     * May be null; every call site checks it, so actions without a listener only change the
     * overlay.
     */
    private OnTouchClickListener onTouchClickListener;

    public void setOnTouchClickListener(OnTouchClickListener onTouchClickListener) {
        this.onTouchClickListener = onTouchClickListener;
    }

    public void setStreamText(String text) {
        if (streamBtn != null) {
            streamBtn.setTextView(text);
        }
    }


    public NewPlayerControllerWidget(@NonNull Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public NewPlayerControllerWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public NewPlayerControllerWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // All sizes below are design pixels scaled to the screen through this helper.
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.setLayoutParams(params);

        //初始化topLayout
        topLayout = new RelativeLayout(getContext());
        topLayout.setBackgroundResource(R.drawable.newplayer_top_windows);
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolutionUtil.px2dp2pxHeight(140));
        topLayout.setLayoutParams(topLayoutParams);
        // Created here, before any click or show call can use it.
        mHandler = new MyHandler(this);
        this.addView(topLayout);
        //初始化topName
        topName = new TextView(getContext());
        topName.setTextColor(Color.WHITE);
        topName.setTextSize(resolutionUtil.px2sp2px(45));
        RelativeLayout.LayoutParams topNameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        topNameParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        topNameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        topName.setLayoutParams(topNameParams);
        topLayout.addView(topName);
        //初始化所有菜单的提示
        menuTip = new TextView(getContext());
        menuTip.setText(getContext().getString(R.string.dubble_menu_to_open));
        menuTip.setTextColor(Color.WHITE);
        menuTip.setTextSize(resolutionUtil.px2sp2px(30));
        RelativeLayout.LayoutParams menuTipParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        menuTipParams.rightMargin = resolutionUtil.px2dp2pxWidth(90);
        menuTipParams.addRule(RelativeLayout.CENTER_VERTICAL);
        menuTipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        menuTip.setLayoutParams(menuTipParams);
        topLayout.addView(menuTip);

        //bottomlayout操作布局区
        bottomLayout = new LinearLayout(getContext());
        bottomLayout.setGravity(Gravity.CENTER_VERTICAL);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayout.setBackgroundResource(R.drawable.newplayer_bottom_windows);
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolutionUtil.px2dp2pxHeight(120));
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(bottomLayoutParams);
        this.addView(bottomLayout);
        //播放的按钮
        playBtn = new ImageLoadView(getContext());
        playBtn.setId(R.id.newplayer_play_pause_iv);
        playBtnParams = new LinearLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(58.5f), resolutionUtil.px2dp2pxWidth(64.5f));
        playBtnParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        playBtn.setLayoutParams(playBtnParams);
        bottomLayout.addView(playBtn);
        // Starts with the same image that pause sets, so the button first shows the paused look.
        playBtn.setLocalImg(mContext, R.drawable.newplayer_kebo, playBtnParams.width, playBtnParams.height);
        playBtn.setOnClickListener(this);

        //进度条
        seekBar = new SeekBar(getContext());

        seekBar.setThumb(getResources().getDrawable(R.drawable.newplayer_thumb2));
        seekBar.setThumbOffset(resolutionUtil.px2dp2pxWidth(8));
        seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.newplayer_seekbar2));
        LinearLayout.LayoutParams seekBarParams = new LinearLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(1456), LayoutParams.WRAP_CONTENT);
        seekBar.setLayoutParams(seekBarParams);
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);

        bottomLayout.addView(seekBar);
        // setSplitTrack exists only from API 21; false draws the track as one piece under the
        // thumb instead of leaving a gap around it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            seekBar.setSplitTrack(false);
        }
        // SeekBar's superclass is AbsSeekBar, whose superclass is ProgressBar; setting its private
        // mMaxHeight limits the bar thickness. If the field cannot be found or set, the stack
        // trace is printed and the default height stays.
        try {
            Field filed = seekBar.getClass().getSuperclass().getSuperclass().getDeclaredField("mMaxHeight");
            filed.setAccessible(true);
            filed.set(seekBar, resolutionUtil.px2dp2pxHeight(20));//调整垂直高度
        } catch (Exception e) {
            e.printStackTrace();
        }

        timeText = new TextView(getContext());
        timeText.setTextColor(Color.WHITE);
        timeText.setTextSize(resolutionUtil.px2sp2px(30));
        LinearLayout.LayoutParams timeTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timeText.setLayoutParams(timeTextParams);
        bottomLayout.addView(timeText);




    }

    /**
     * Attached to the seek bar but ignores every callback; the bar is moved only by updateProgress
     * and setSeekBarProgress.
     */
    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };


    /**
     * Each call restarts the hide timer, so the overlay disappears 5000 ms after the last show.
     */
    public void show() {
        this.setVisibility(VISIBLE);
        mHandler.removeMessages(HIDDEN_VIEW);
        mHandler.sendEmptyMessageDelayed(HIDDEN_VIEW, 5000);
    }

    /**
     * 取消菜单显示定时器
     */
    public void removeAllHandler() {
        // Drops pending hide and seek messages alike, so a step seek still in its 800 ms window is
        // never sent.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * When the quality selector is open, only the selector closes and the hide timer restarts, so
     * one dismiss removes one layer. Otherwise the overlay hides and its timer is cancelled.
     */
    public void dismiss() {
        if(selectView!=null&&selectView.isShown())
        {
            selectView.dismiss();
            mHandler.removeMessages(HIDDEN_VIEW);
            mHandler.sendEmptyMessageDelayed(HIDDEN_VIEW, 5000);
        }else {
            this.setVisibility(GONE);
            mHandler.removeMessages(HIDDEN_VIEW);
        }
    }

    /**
     * Holds the widget weakly so queued delayed messages do not keep a detached widget alive;
     * messages arriving after it is collected are ignored.
     */
    static class MyHandler extends Handler {
        private final WeakReference<NewPlayerControllerWidget> widgetWeakReference;

        MyHandler(NewPlayerControllerWidget playerControllerWidget) {
            this.widgetWeakReference = new WeakReference<>(playerControllerWidget);
        }

        @Override
        public void handleMessage(Message msg) {
            NewPlayerControllerWidget playerControllerWidget = widgetWeakReference.get();

            if (playerControllerWidget != null) {
                switch (msg.what) {
                    case MSG_SEEK:
                        playerControllerWidget.seekAction();
                        break;
                    // Closes the selector too, hides the overlay and posts an event through
                    // EventBus so subscribers learn the controls are hidden.
                    case HIDDEN_VIEW:
                        removeMessages(HIDDEN_VIEW);
                        if(playerControllerWidget.selectView!=null&&playerControllerWidget.selectView.isShown())
                        {
                            playerControllerWidget.selectView.dismiss();
                        }
                        playerControllerWidget.setVisibility(GONE);
                        EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, HIDDEN_VIEW));
                        break;
                }

            }
        }
    }


    /**
     * Each call replaces the target and restarts the 800 ms timer, so a burst of presses yields
     * one seek to the last target. The bar and time text update right away with the target.
     */
    private void delaySeekTo(int timeMs) {
        isSeeking = true;
        mutiSeekNum++;
        this.seekTo = timeMs;
        mHandler.removeMessages(MSG_SEEK);
        mHandler.sendEmptyMessageDelayed(MSG_SEEK, SEEK_DELAY_TIME);

        // 即时更新进度
        updateProgress(timeMs, duration);

    }

    /**
     * Clamps the target to duration and passes it on. A target below 1000 ms also sends a seek to
     * 500. For a target of 0 the first block is skipped and only the 500 seek happens. Then it
     * clears the pending state and schedules the hide in 5000 ms.
     */
    private void seekAction() {
        if (seekTo != 0 && duration != 0) {
            if (seekTo >= duration){
                seekTo = duration;
            }
            seekTo(seekTo);
        }
        if (seekTo < 1000) {
            seekTo(500);
        }
        Log.d("onPlayerStar", "22222");
        this.seekTo = -1;
        mutiSeekNum = 0;
        isSeeking = false;

        mHandler.sendEmptyMessageDelayed(HIDDEN_VIEW, 5000);
    }

    /**
     * Step by presses already counted: 0–4 give 10000, 5–9 give 30000, 10–19 give 60000, and 20 or
     * more compute 120000, which the clamp returns as 60000. The first press sees 0 because
     * delaySeekTo increments afterwards.
     */
    private int getSeekStep() {
        int seekStep;
        if (mutiSeekNum < 5) {
            seekStep = 10 * 1000;
        } else if (mutiSeekNum < 10) {
            seekStep = 30 * 1000;
        } else if (mutiSeekNum < 20) {
            seekStep = 60 * 1000;
        } else {
            seekStep = 120 * 1000;
        }
        if (seekStep < SEEK_STEP_MIN) {
            return SEEK_STEP_MIN;
        } else if (seekStep > SEEK_STEP_MAX) {
            return SEEK_STEP_MAX;
        }
        return seekStep;
    }


    /**
     * True from the first step press until seekAction runs; read through isSeeking().
     */
    boolean isSeeking = false;

    /**
     * 快退
     */
    public void fastBackwardVideo() {
        // Starts from the pending target when one exists, so presses accumulate. For example,
        // position 30000 and two quick presses give 20000, then 10000. A result of 0 or less
        // becomes 500.
        int currentPosition = this.seekTo == -1 ? this.currentPosition : this.seekTo;
        int seek = currentPosition - getSeekStep();
        if (seek <= 0) {
            seek = 500;
        }
        delaySeekTo(seek);
        Log.i(TAG, "===fastForwardVideo==== seek = " + seek);

    }

    /**
     * 快进
     */
    public void fastForwardVideo() {
        int currentPosition = this.seekTo == -1 ? this.currentPosition : this.seekTo;
        int seek = currentPosition + getSeekStep();
        // Stops 5 s before the end, but never behind the current target. For example, with duration
        // 600000 and target 595000, adding 10000 gives 605000, so the target becomes 595000.
        if (duration > 0 && seek >= duration){
            seek = Math.max(duration-5000, currentPosition);
        }
        // With duration 0 (not yet known) the end clamp above is skipped and the raw sum is used.
        delaySeekTo(seek);
        Log.i(TAG, "===fastForwardVideo==== seek = " + seek);

    }


    /**
     * Swaps the button to the newplayer_zhangtin image and restarts the 5 s hide timer.
     */
    public void start() {
        mCurrentState = STATE_PLAYING;
        playBtn.setLocalImg(mContext, R.drawable.newplayer_zhangtin, playBtnParams.width, playBtnParams.height);
        mHandler.removeMessages(HIDDEN_VIEW);
        mHandler.sendEmptyMessageDelayed(HIDDEN_VIEW, 5000);
        Log.i("PlayerControllerWidget", "======start======");
    }

    /**
     * Leaves the hide timer alone, so any pending auto-hide still fires.
     */
    public void pause() {
        mCurrentState = STATE_PAUSED;
        playBtn.setLocalImg(mContext, R.drawable.newplayer_kebo, playBtnParams.width, playBtnParams.height);

    }

    /**
     * Cancels timers only when leaving a non-idle state; the state always ends as IDLE.
     */
    public void stop() {
        if (mCurrentState != STATE_IDLE) {
            removeAllHandler();
        }

        mCurrentState = STATE_IDLE;
    }

    public int getPlayerState() {
        return mCurrentState;
    }


    /**
     * Stores both values for the seek arithmetic even when duration is 0. In that case the bar
     * max, progress and time text are left unchanged.
     */
    public void updateProgress(int currentPosition, int duration) {


        this.duration = duration;
        this.currentPosition = currentPosition;

        LogUtil.LogI("playerEnd", "updateProgress");

        if (duration != 0) {
            seekBar.setMax(duration);
            LogUtil.LogI("playerEnd", "seekBar changed ... ");

            if (!isFastSeek) {
                seekBar.setProgress(currentPosition);
            }

            timeText.setText(String.valueOf(SysUtil.getFormatTime(currentPosition, duration)));

        }
    }

    /**
     * 跳转方法直接调用
     */
    public void seekTo(int seekTo) {
        if (seekTo != 0) {
            if (onTouchClickListener != null) {
                onTouchClickListener.onSeekTo(seekTo);
            }
            Log.d("onPlayerStar", "seek is = " + seekTo);
        }
    }


    public boolean isSeeking() {
        return isSeeking;
    }

    /**
     * 画质选择
     */
    private void showQXDSelect() {
        int index = 0;
        String quality = QualityConfig.getInstance(ZalneNiaApplication.instance).getQuality();
        if (quality.equals("FD")) {
            index = 0;
        } else if (quality.equals("LD")) {
            index = 1;
        } else if (quality.equals("SD")) {
            index = 2;
        } else if (quality.equals("HD")) {
            index = 3;
        }
        if (selectView != null) {
            selectView.show(index);

        }
    }

    /**
     * choiceIndex 0–3 sets the button label and calls onTouchFDClick, onTouchSDClick,
     * onTouchHDClick or onTouch1080PClick. With no listener the label is not changed. The selector
     * is closed afterwards in every case.
     */
    SelectView.choiceLimitTimeCallBack playerCallBack = new SelectView.choiceLimitTimeCallBack() {
        @Override
        public void choiceLimitTime(int index, int choiceIndex) {
            switch (choiceIndex) {
                case 0://标清
                    if (onTouchClickListener != null) {
                        setStreamText("标清");
                        onTouchClickListener.onTouchFDClick();
                    }
                    break;
                case 1://高清
                    if (onTouchClickListener != null) {
                        setStreamText("高清");
                        onTouchClickListener.onTouchSDClick();
                    }
                    break;
                case 2://超清
                    if (onTouchClickListener != null) {
                        setStreamText("超清");
                        onTouchClickListener.onTouchHDClick();
                    }
                    break;
                case 3://超清1080P
                    if (onTouchClickListener != null) {
                        setStreamText("1080P");
                        onTouchClickListener.onTouch1080PClick();
                    }
                default:
                    break;
            }
            if (selectView.isShown()) {
                selectView.dismiss();
            }
        }

        @Override
        public void dismiss(int index) {
        }
    };




    /**
     * Maps index 0–3 to a quality code and a message. The result is true when the code differs
     * from the stored quality. When they match, it shows a toast naming the current clarity and
     * returns false. It does not save the new quality.
     */
    public boolean changeQuality(int index) {
        boolean isChange = false;
        String old = QualityConfig.getInstance(getContext()).getQuality();
        String re = "";
        String pp="";
        if (index == 0) {
            re = "FD";
            pp = String.format(getContext().getString(R.string.nowisclarity), getContext().getString(R.string.dialog_mail));
        } else if (index == 1) {
            re = "LD";
            pp = String.format(getContext().getString(R.string.nowisclarity), getContext().getString(R.string.dialog_hd));
        } else if (index == 2) {
            re = "SD";
            pp = String.format(getContext().getString(R.string.nowisclarity), getContext().getString(R.string.dialog_sd));
        } else if (index == 3) {
            re = "HD";
            pp = String.format(getContext().getString(R.string.nowisclarity), getContext().getString(R.string.dialog_rax));
        }
        if (!old.equals(re)) {
            isChange = true;
        }else{
            ToastUtil.showShortToast(getContext().getApplicationContext(), pp);
        }


        return isChange;
    }

    public void setTopName(String topTitle) {
        topName.setText(topTitle);
    }

    public String getTopName()
    {
       return topName.getText().toString();
    }

    /**
     * touchPer is an offset in seconds from currentPosition; for example 2.5 at position 60000
     * sends onSeekTo(62500). It clears isFastSeek first so updateProgress moves the bar again; 0
     * sends nothing.
     */
    public void fastSeekTo(float touchPer) {
        isFastSeek = false;
        if (touchPer != 0) {
            if (onTouchClickListener != null) {
                onTouchClickListener.onSeekTo(currentPosition + (int) (touchPer * 1000));
            }
        }
    }

    /**
     * Preview only: moves the bar without seeking, for example -3 at position 60000 shows 57000.
     * Pair it with fastSeekTo to commit the seek.
     */
    public void setSeekBarProgress(float sPosition) {
        isFastSeek = true;
        seekBar.setProgress((int) (currentPosition + sPosition * 1000));
    }
}
