/*
 * A TV playback control overlay built entirely in code: a top bar with a title and a menu hint,
 * and a bottom bar with a play/pause button, a seek bar and a time label. Play, pause, stop, seek
 * and release calls are forwarded to a PlayAgent set through setAbsPlayerAgent, while the widget
 * tracks its own state in mCurrentState. One Handler runs three delayed jobs: a one-second
 * progress refresh, a seek sent 800 ms after the last fast-forward or rewind step, and hiding the
 * overlay after 5 seconds. Listeners receive play/pause, quality and TMCC callbacks, the remaining
 * time, and a completion signal once the remaining time falls within footDuration.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.player.PlayAgent;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ChannelConfig;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.set.SelectPlayerView;
import com.zalnenia.client.tv.widget.tmcc.TMCCButton;
import com.zalnenia.library.utils.LogUtil;
import com.zalnenia.library.utils.ResolutionUtil;
import com.zalnenia.library.utils.SysUtil;
import com.zalnenia.library.utils.ToastUtil;

import java.lang.reflect.Field;

public class PlayerControllerWidget extends RelativeLayout implements View.OnClickListener {

    /**
     * Message code on mHandler alongside MSG_UPDATE_PROGRESS (1) and MSG_SEEK (2); the three
     * values must stay distinct because handleMessage switches on them.
     */
    private static final int HIDDEN_VIEW = 3;

    private static final String TAG = "PlayerControllerWidget";

    /**
     * message for update progressBar
     */
    private static final int MSG_UPDATE_PROGRESS = 1;
    private static final int MSG_SEEK = 2;
    /**
     * Refresh period in ms; each updateProgress run that gets past its checks reposts itself with
     * this delay, and playDurationCount counts those runs as seconds.
     */
    private static final int UPDATE_PROGRESS_TIME = 1000;
    /**
     * Debounce window: delaySeekTo cancels and reposts MSG_SEEK, so only the last of several steps
     * made within 800 ms is sent to the player.
     */
    protected static final int SEEK_DELAY_TIME = 800;

    private ImageLoadView playBtn;
    private TextView timeText;
    private LinearLayout bottomLayout;
    /**
     * Kept as a field so start and pause can reload the play/pause icon at the same size.
     */
    LinearLayout.LayoutParams playBtnParams;
    private SeekBar seekBar;
    private TMCCButton tmccButton;
    private ResolutionUtil resolutionUtil;
    private RelativeLayout topLayout;
    private TextView topName;
    private TextView menuTip;
    /********* 清晰度 *****************/
    PlayerMenuButton streamBtn;
    SelectPlayerView selectPlayerView;

    private Context mContext;
    private PlayAgent mPlayerAgent;
    public OnSeekLisener onSeekLisener;
    private int duration;
    /**
     * Length in ms of the tail that counts as finished: updateProgress fires onComplete once
     * duration minus position is at or below this value; 0 means only at the very end.
     */
    private long footDuration = 0;
    // 已经播放整数秒数
    private int playDurationCount;
    // state
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    /**
     * Only start (PLAYING), pause (PAUSED), stop and release (IDLE) assign this;
     * getCurrentPosition returns 0 while it is IDLE.
     */
    private int mCurrentState = STATE_IDLE;
    public static final int TYPE_COMPLETE = 4;
    private OnPlayCompleteListener onPlayCompleteListener;
    /**
     * Number of steps since the last executed seek; getSeekStep widens the step as it grows and
     * seekAction resets it to 0.
     */
    private int mutiSeekNum = 0;
    private static final int SEEK_STEP_MIN = 5 * 1000;
    private static final int SEEK_STEP_MAX = 60 * 1000;
    /**
     * Pending seek target in ms, or -1 when none is pending; the fast-forward and rewind methods
     * step from it, so repeated steps add up before the player actually seeks.
     */
    private int seekTo = -1;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the view,
     * so these jobs run on that thread and can change the views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    // Dropping queued duplicates first keeps a single refresh loop, since
                    // updateProgress reposts this message itself.
                    removeMessages(MSG_UPDATE_PROGRESS);
                    // -1 tells updateProgress to read the live position from the player and count
                    // one played second.
                    updateProgress(-1);
                    break;
                case MSG_SEEK:
                    seekAction();
                    break;
                case HIDDEN_VIEW:
                    removeMessages(HIDDEN_VIEW);
                    // The quality chooser is closed as well, so it does not stay on screen after
                    // the overlay hides.
                    if (selectPlayerView != null && selectPlayerView.isShown()) {
                        selectPlayerView.dismiss();
                    }
                    setVisibility(GONE);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * True while setSeekBarProgress previews a position; updateProgress then leaves the bar alone
     * so the live position does not overwrite the preview. fastSeekTo clears it.
     */
    private boolean isFastSeek = false;

    /**
     * Called from updateProgress: remainingTime on each tick with a known duration, onComplete
     * once the remaining time is within footDuration.
     */
    public interface OnPlayCompleteListener {
        void onComplete();

        void remainingTime(long remainingTime);
    }

    public PlayerControllerWidget(@NonNull Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public PlayerControllerWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        initView();
    }

    public PlayerControllerWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        initView();
    }

    /**
     * If the quality chooser is open, only the chooser closes and the 5 s hide timer restarts; the
     * first dismiss returns to the bar and a second one hides the whole overlay.
     */
    public void dismiss() {
        if (selectPlayerView != null && selectPlayerView.isShown()) {
            selectPlayerView.dismiss();
            mHandler.removeMessages(HIDDEN_VIEW);
            mHandler.sendEmptyMessageDelayed(HIDDEN_VIEW, 5000);
        } else {
            setVisibility(GONE);
            mHandler.removeMessages(HIDDEN_VIEW);
        }
    }

    /**
     * Every call restarts the 5 s countdown, so repeated calls keep the overlay visible.
     */
    public void show() {
        setVisibility(VISIBLE);
        mHandler.removeMessages(HIDDEN_VIEW);
        mHandler.sendEmptyMessageDelayed(HIDDEN_VIEW, 5000);
    }

    /**
     * All children are created here; sizes pass through ResolutionUtil conversions, so pixel
     * values such as the 140 top-bar height scale with the screen.
     */
    private void initView() {
        resolutionUtil = ResolutionUtil.getInstance(getContext());

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        /**************** top **********************/

        topLayout = new RelativeLayout(getContext());
        topLayout.setBackgroundResource(R.drawable.gradient_bg_for_player_top);
        LayoutParams topParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolutionUtil.px2dp2pxHeight(140));
        topLayout.setLayoutParams(topParams);
        addView(topLayout);

        topName = new TextView(getContext());
        topName.setTextColor(Color.WHITE);
        topName.setTextSize(resolutionUtil.px2sp2px(45));
        LayoutParams topNameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        topNameParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        topNameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        topName.setLayoutParams(topNameParams);
        topLayout.addView(topName);

        menuTip = new TextView(getContext());
        menuTip.setText(getContext().getString(R.string.play_meu_tip_text));
        menuTip.setTextColor(Color.WHITE);
        menuTip.setTextSize(resolutionUtil.px2sp2px(30));
        LayoutParams menuTipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        menuTipParams.rightMargin = resolutionUtil.px2dp2pxWidth(90);
        menuTipParams.addRule(RelativeLayout.CENTER_VERTICAL);
        menuTipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        menuTip.setLayoutParams(menuTipParams);
        topLayout.addView(menuTip);

        /**************** bottom **********************/

        bottomLayout = new LinearLayout(getContext());
        bottomLayout.setGravity(Gravity.CENTER_VERTICAL);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayout.setBackgroundResource(R.drawable.gradient_bg_for_player_bottom);
        LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolutionUtil.px2dp2pxHeight(120));
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(bottomParams);
        addView(bottomLayout);

        // 播放暂停
        playBtn = new ImageLoadView(getContext());
        // This id lets onClick route clicks from this button to play/pause.
        playBtn.setId(R.id.player_play_pause);
        playBtnParams = new LinearLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(58.5f),
                resolutionUtil.px2dp2pxWidth(64.5f));
        playBtnParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        playBtn.setLayoutParams(playBtnParams);
        bottomLayout.addView(playBtn);
        playBtn.setLocalImg(mContext, R.drawable.play_bottom_view_btn_play, playBtnParams.width, playBtnParams.height);
        playBtn.setOnClickListener(this);

        // 进度条
        seekBar = new SeekBar(getContext());
        seekBar.setThumb(getResources().getDrawable(R.drawable.player_seekbar_tv_thumb_pb));
        seekBar.setThumbOffset(resolutionUtil.px2dp2pxWidth(8));
        seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.player_seek_bar_drawable));
        LinearLayout.LayoutParams seekBarParams = new LinearLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(1456),
                LayoutParams.WRAP_CONTENT);
        seekBar.setLayoutParams(seekBarParams);
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        bottomLayout.addView(seekBar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            seekBar.setSplitTrack(false);
        }
        // Reflection sets the private mMaxHeight field two classes above SeekBar to cap the track
        // at a scaled height of 20; if the lookup fails, the exception is only printed and the
        // default height stays.
        try {
            Field field = seekBar.getClass().getSuperclass().getSuperclass().getDeclaredField("mMaxHeight");
            field.setAccessible(true);
            field.set(seekBar, resolutionUtil.px2dp2pxHeight(20));
        } catch (Exception e) {
            e.printStackTrace();
        }

        timeText = new TextView(getContext());
        timeText.setTextColor(Color.WHITE);
        timeText.setTextSize(resolutionUtil.px2sp2px(30));
        LinearLayout.LayoutParams timeTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        timeText.setLayoutParams(timeTextParams);
        bottomLayout.addView(timeText);
    }

    public void setAbsPlayerAgent(PlayAgent playerAgent) {
        mPlayerAgent = playerAgent;
    }

    public void setStreamText(String streamText) {
        if (streamBtn != null) {
            streamBtn.setTextView(streamText);
        }
    }

    /**
     * Marks PLAYING before calling the player, notifies the listener, shows the pause icon and
     * restarts the one-second progress loop; with no agent set, nothing happens.
     */
    public void start() {
        if (mPlayerAgent == null)
            return;

        mCurrentState = STATE_PLAYING;
        mPlayerAgent.play();

        if (null != onTouchClickListener) {
            onTouchClickListener.onControllPlay();
        }

        playBtn.setLocalImg(mContext, R.drawable.play_bottom_view_btn_pause, playBtnParams.width, playBtnParams.height);
        // Remove-then-send leaves exactly one pending refresh, however often start is called.
        mHandler.removeMessages(MSG_UPDATE_PROGRESS);
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, UPDATE_PROGRESS_TIME);
        Log.i(TAG, "======start======");
    }

    /**
     * The player stop is skipped if the state is already IDLE; afterwards every handler message
     * (refresh, seek and hide) is cancelled and the watched-seconds counter is zeroed.
     */
    public void stop() {
        if (mPlayerAgent == null) {
            return;
        }

        if (mCurrentState != STATE_IDLE) {
            mPlayerAgent.stop();
        }

        if (null != onTouchClickListener) {
            onTouchClickListener.onControllPause();
        }
        removeAllHandler();
        resetPlayDuration();
        mCurrentState = STATE_IDLE;
    }

    public void pause() {
        if (mPlayerAgent == null)
            return;

        mCurrentState = STATE_PAUSED;
        mPlayerAgent.pause();
        if (null != onTouchClickListener) {
            onTouchClickListener.onControllPause();
        }

        playBtn.setLocalImg(mContext, R.drawable.play_bottom_view_btn_play, playBtnParams.width, playBtnParams.height);
        mHandler.removeMessages(MSG_UPDATE_PROGRESS);
    }

    public boolean isPlaying() {
        if (mPlayerAgent == null)
            return false;
        return mPlayerAgent.isPlaying();
    }

    /**
     * Only an active agent is released and dropped, and only then is audio focus given up; handler
     * messages and the played-seconds counter are cleared in both cases.
     */
    public void release() {
        if (mPlayerAgent == null)
            return;

        if (mPlayerAgent.isActive()) {
            mPlayerAgent.release();
            mPlayerAgent = null;
            mCurrentState = STATE_IDLE;

            AudioManager am = (AudioManager) this.getContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }

        removeAllHandler();
        resetPlayDuration();
        mCurrentState = STATE_IDLE;
    }

    /**
     * A target of 0 is ignored, which is why seekAction uses 500 ms to go back to the start.
     */
    public void seekTo(int seek) {
        if (!checkPlayer())
            return;

        if (seek != 0) {
            mPlayerAgent.seekTo(seek);
            Log.d("onPlayerStar", "seek is = " + seek);
        }
    }

    /**
     * delta is in seconds and is added to the current position in ms; for example, delta 2.5 at
     * 10000 ms requests 12500 ms. Clearing isFastSeek lets the refresh loop move the bar again.
     */
    public void fastSeekTo(float delta) {
        if (!checkPlayer())
            return;

        isFastSeek = false;

        if (delta != 0) {
            mPlayerAgent.fastSeek(getCurrentPosition() + (int) (delta * 1000));
        }
    }

    /**
     * Handler messages are cleared even when no agent is set.
     */
    public void reset() {
        removeAllHandler();

        if (mPlayerAgent == null) {
            return;
        }

        mPlayerAgent.stop();
        mPlayerAgent.reset();
    }

    /**
     * Unlike start, this leaves mCurrentState, the icon and the listener untouched, and only posts
     * a refresh.
     */
    public void resume() {
        if (mPlayerAgent == null) {
            return;
        }

        mPlayerAgent.play();
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, UPDATE_PROGRESS_TIME);
    }

    public void removeAllHandler() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * True only for a set agent that is not released; seekTo and fastSeekTo do nothing otherwise.
     */
    public boolean checkPlayer() {
        if (mPlayerAgent == null)
            return false;
        else
            return !mPlayerAgent.isReleased();
    }

    public int getPlayerState() {
        return mCurrentState;
    }


    /**
     * A negative position reads the live position and counts one played second; a position of 0 or
     * more (from delaySeekTo) previews that target without counting. A negative duration stops the
     * loop, and a zero duration skips everything without reposting, so the loop also ends.
     */
    final void updateProgress(int position) {
        if (mPlayerAgent == null) {
            return;
        }

        duration = (int)mPlayerAgent.getDuration();

        if (duration < 0) {
            mHandler.removeMessages(MSG_UPDATE_PROGRESS);
            return;
        }

        if (duration != 0) {
            seekBar.setMax(duration);
            LogUtil.LogD("playerEnd", "seekBar changed ... ");

            if (position < 0) {
                position = (int) mPlayerAgent.getCurrentPosition();
                playDurationCount++;
            }

            if (onPlayCompleteListener != null) {
                // Example: duration 600000, position 590000, footDuration 5000 reports 5000
                // remaining, and since 10000 > 5000 play goes on; at position 595000 the gap
                // equals footDuration, so onComplete fires and the loop stops.
                onPlayCompleteListener.remainingTime(duration - position - footDuration);
            }
            LogUtil.LogD("AbsPlayerView", "playDurationCount = " + playDurationCount + "   duration===" + duration
                    + "   currentPosition = " + position);
            LogUtil.LogD("AbsPlayerView", "footDuration = " + footDuration);

            if (duration - position <= footDuration) {
                if (onPlayCompleteListener != null) {
                    onPlayCompleteListener.onComplete();
                }
                mHandler.removeMessages(MSG_UPDATE_PROGRESS);
                return;
            }

            // The bar keeps the previewed position while a fast seek is in progress, but the time
            // label still updates.
            if (!isFastSeek) {
                seekBar.setProgress(position);
            }
            timeText.setText(String.valueOf(SysUtil.getFormatTime(position, duration)));
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, UPDATE_PROGRESS_TIME);
        }
    }

    public void setSeekBarProgress(float delta) {
        isFastSeek = true;
        seekBar.setProgress((int) (getCurrentPosition() + delta * 1000));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.player_play_pause:
                // Any click on play/pause restarts the hide timer so the overlay stays up.
                mHandler.removeMessages(HIDDEN_VIEW);
                mHandler.sendEmptyMessageDelayed(HIDDEN_VIEW, 5000);
                if (null != mPlayerAgent) {
                    if (isPlaying()) {
                        pause();
                    } else {
                        start();
                    }
                }
                break;
            case R.id.menu_stream:
                showQXDSelect();
                break;
            case R.id.player_tmcc_back:// TMCC
                if (null != onTouchClickListener) {
                    onTouchClickListener.onTmccBack();
                }
                break;
        }
    }

    /**
     * Maps the stored quality code to a chooser index: FD 0, LD 1, SD 2, HD 3, the same order
     * changeQuality uses; any other code falls back to 0.
     */
    private void showQXDSelect() {
        int clarityChioce = 0;
        String type = ChannelConfig.getInstance(ZalneNiaApplication.appContext).getQuality();

        if (type.equals("FD")) {
            clarityChioce = 0;
        } else if (type.equals("LD")) {
            clarityChioce = 1;
        } else if (type.equals("SD")) {
            clarityChioce = 2;
        } else if (type.equals("HD")) {
            clarityChioce = 3;
        }
        if (selectPlayerView != null) {
            selectPlayerView.show(clarityChioce);
        }
    }

    public void setOnPlayCompleteListener(OnPlayCompleteListener onPlayCompleteListener) {
        this.onPlayCompleteListener = onPlayCompleteListener;
    }

    /**
     * All three callbacks are empty: seeking is driven by fastForwardVideo, fastBackwardVideo and
     * setSeekBarProgress, not by dragging the bar.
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
     * 由于可进性拖拽操作，seek事件属于异步操作。需要添加异步任务。
     */
    final void seekAction() {
        // Runs when MSG_SEEK fires. The target is capped at the duration, then any target under
        // 1000 ms, including -1, also seeks to 500; for example, 650000 with duration 600000 seeks
        // to 600000, while 700 seeks to 700 and then to 500. Playback then resumes through start,
        // the pending target and step count are cleared, and hiding is scheduled.
        if (mPlayerAgent == null) {
            return;
        }
        if (seekTo != 0 && duration != 0) {
            seekTo = seekTo >= duration ? duration : seekTo;
            seekTo(seekTo);
        }
        if (seekTo < 1000) {
            seekTo(500);
        }

        if (null != onSeekLisener)
            onSeekLisener.onSeekTo();

        Log.d("onPlayerStar", "22222");
        start();

        seekTo = -1;
        mutiSeekNum = 0;
        mHandler.sendEmptyMessageDelayed(HIDDEN_VIEW, 5000);
    }

    public void setOnSeekLisener(OnSeekLisener onSeekLisener) {
        this.onSeekLisener = onSeekLisener;
    }

    /**
     * Steps from the pending target if there is one, otherwise from the live position. Past the
     * end, the target becomes 5 s before the end, but never earlier than currPos: with duration
     * 600000, currPos 595000 and step 10000, 605000 becomes max(595000, 595000) = 595000.
     */
    public void fastForwardVideo() {
        if (null == mPlayerAgent)
            return;
        int currPos = (int) (seekTo == -1 ? mPlayerAgent.getCurrentPosition() : seekTo);
        int seek = currPos + getSeekStep();
        duration = (int) mPlayerAgent.getDuration();
        if (seek >= duration) {
            seek = Math.max(duration - 5 * 1000, currPos);
        }
        delaySeekTo(seek);

        Log.i(TAG, "===fastForwardVideo==== seek = " + seek);
    }

    /**
     * A target at or below 0 becomes 500 ms; for example, currPos 8000 with a 10000 step gives
     * -2000, so the target is 500.
     */
    public void fastBackwardVideo() {
        if (null == mPlayerAgent)
            return;
        int currPos = (int) (seekTo == -1 ? mPlayerAgent.getCurrentPosition() : seekTo);
        int seek = currPos - getSeekStep();
        if (seek <= 0) {
            seek = 500;
        }
        delaySeekTo(seek);

        Log.i(TAG, "===fastForwardVideo==== seek = " + seek);
    }

    /**
     * Counts the step, stores the target, stops the live refresh and restarts the 800 ms seek
     * timer; updateProgress then shows the target on the bar and label, and a target within
     * footDuration of the end fires onComplete there.
     */
    private void delaySeekTo(int seek) {
        mutiSeekNum++;
        seekTo = seek;
        mHandler.removeMessages(MSG_UPDATE_PROGRESS);
        mHandler.removeMessages(MSG_SEEK);
        mHandler.sendEmptyMessageDelayed(MSG_SEEK, SEEK_DELAY_TIME);
        updateProgress(seek);
    }

    /**
     * The step depends on the steps taken so far, counted before this step: 0-4 gives 10 s, 5-9
     * gives 30 s, 10-19 gives 60 s, and 20 or more gives 120 s, which is clamped to SEEK_STEP_MAX
     * (60 s). With these values the 5 s minimum never applies.
     */
    private int getSeekStep() {
        int seekStep = SEEK_STEP_MIN;
        if (mutiSeekNum < 5) {
            seekStep = 10 * 1000;
        } else if (mutiSeekNum < 10) {
            seekStep = 30 * 1000;
        } else if (mutiSeekNum < 20) {
            seekStep = 60 * 1000;
        } else {
            seekStep = 2 * SEEK_STEP_MAX;
        }

        if (seekStep < SEEK_STEP_MIN)
            return SEEK_STEP_MIN;
        if (seekStep > SEEK_STEP_MAX)
            return SEEK_STEP_MAX;
        return seekStep;
    }

    /**
     * Returns false and shows a toast naming the quality when the requested index matches the
     * stored quality code (0 FD, 1 LD, 2 SD, 3 HD); otherwise returns true.
     */
    public boolean changeQuality(int clarity) {
        String type = ChannelConfig.getInstance(getContext()).getQuality();
        String localFlag = "";
        String alert = "";
        if (clarity == 0) {
            localFlag = "FD";
            alert = String.format(getContext().getString(R.string.player_quality_text),
                    getContext().getString(R.string.quality_low_text));
        } else if (clarity == 1) {
            localFlag = "LD";
            alert = String.format(getContext().getString(R.string.player_quality_text),
                    getContext().getString(R.string.quality_stand_text));
        } else if (clarity == 2) {
            localFlag = "SD";
            alert = String.format(getContext().getString(R.string.player_quality_text),
                    getContext().getString(R.string.quality_super_text));
        } else if (clarity == 3) {
            localFlag = "HD";
            alert = String.format(getContext().getString(R.string.player_quality_text),
                    getContext().getString(R.string.quality_high_text));
        }
        if (type.equals(localFlag)) {
            ToastUtil.showShortToast(getContext().getApplicationContext(), alert);
            return false;
        }
        return true;
    }

    public interface OnSeekLisener {
        void onSeekTo();
    }

    public void setTopName(String mv_name) {
        topName.setText(mv_name);
    }

    public void setFootDuration(long footDuration) {
        this.footDuration = footDuration;
    }

    /**
     * Counted refresh ticks times 1000, giving ms; it counts refresh runs, not measured playing
     * time.
     */
    public long getPlayDuration() {
        return playDurationCount * 1000;
    }

    public long getCurrentPosition() {
        return mCurrentState != STATE_IDLE ? mPlayerAgent.getCurrentPosition() : 0;
    }

    public void resetPlayDuration() {
        this.playDurationCount = 0;
    }

    public long getDuration() {
        Log.i("AbsPlayerView", "===== getDuration = ");
        if (mPlayerAgent == null) {
            return 0;
        }
        return mPlayerAgent.getDuration();
    }

    public void setOnTouchClickListener(OnTouchClickListener l) {
        onTouchClickListener = l;
    }

    OnTouchClickListener onTouchClickListener;

    public interface OnTouchClickListener {

        //-----------------视频播放清晰度--------------------
        void onTouchFDClick();

        void onTouchSDClick();

        void onTouchHDClick();

        void onTouch1080PClick();
        // TMCC
        void onTmccBack();

        void onControllPlay();

        void onControllPause();
    }

    /**
     * For indices 0-3, the quality button text is updated and the matching listener method is
     * called, but only when a listener is set; index 1 goes to onTouchSDClick and 2 to
     * onTouchHDClick. The chooser is then closed if it is showing.
     */
    SelectPlayerView.choiceLimitTimeCallBack playerCallBack = new SelectPlayerView.choiceLimitTimeCallBack() {
        @Override
        public void choiceLimitTime(int clarity) {
            switch (clarity) {
                case 0:
                    if (null != onTouchClickListener) {
                        setStreamText("标清");
                        onTouchClickListener.onTouchFDClick();
                    }
                    break;
                case 1:
                    if (null != onTouchClickListener) {
                        setStreamText("高清");
                        onTouchClickListener.onTouchSDClick();
                    }
                    break;
                case 2:
                    if (null != onTouchClickListener) {
                        setStreamText("超清");
                        onTouchClickListener.onTouchHDClick();
                    }
                    break;
                case 3:// 1080p
                    if (null != onTouchClickListener) {
                        setStreamText("1080P");
                        onTouchClickListener.onTouch1080PClick();
                    }
                    break;
                default:
                    break;
            }
            if (selectPlayerView.isShown()) {
                selectPlayerView.dismiss();
            }
        }

        @Override
        public void dismiss() {

        }
    };
}
