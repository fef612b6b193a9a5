/*
 * Shows a music playback control bar: previous, play/pause, next and an elapsed/total time label
 * on the left, list, lock, collect, play-mode and background-mode buttons on the right, and a seek
 * bar above them. It inflates a layout, lets ButterKnife fill the view fields and then sizes each
 * control through ResolutionUtil. Initial icons come from ListenPrefs. dispatchKeyEvent routes
 * D-pad focus itself in a fixed left-to-right order. When the seek bar has focus, left and right
 * go to an OnForwardListener instead. dismiss remembers the focused child and show gives focus
 * back to it.
 */
package com.zalnenia.client.tv.widget.audio;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.utils.ResolutionUtil;

import app.prefs.ListenPrefs;

public class MusicPlayerControllerView extends RelativeLayout {

    protected static final int SEEK_DELAY_TIME = 800;

    private static final int SEEK_STEP_MAX = 60000;
    private static final int SEEK_STEP_MIN = 5000;
    private int mutiSeekNum = 0;

    @BindView(R.id.controller_previous)
    MusicControllerButton controllerPrevious;
    @BindView(R.id.controller_play_pause)
    MusicControllerButton controllerPlayPause;
    @BindView(R.id.controller_next)
    MusicControllerButton controllerNext;
    @BindView(R.id.controller_time)
    TextView controllerTime;
    @BindView(R.id.controller_left)
    LinearLayout controllerLeft;
    @BindView(R.id.controller_music_list)
    MusicControllerRightButton controllerMusicList;
    @BindView(R.id.controller_lock)
    MusicControllerRightButton controllerLock;
    @BindView(R.id.controller_collect)
    MusicControllerRightButton controllerCollect;
    @BindView(R.id.controller_play_mode)
    MusicControllerRightButton controllerPlayMode;
    @BindView(R.id.controller_right)
    LinearLayout controllerRight;
    @BindView(R.id.controller_seekbar)
    MusicSeekBar controllerSeekbar;
    @BindView(R.id.controller_play_listen)
    MusicControllerRightButton controllerPlayListen;

    /**
     * Receives left/right seek requests while the seek bar is focused, and every seek bar progress
     * change.
     */
    private OnForwardListener onForwardListener;
    /**
     * Child that had focus when dismiss last ran; show restores focus to it, or to play/pause if
     * it is null.
     */
    private View lastView;

    public MusicPlayerControllerView(Context context) {
        super(context);
        initView();
    }

    public MusicPlayerControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MusicPlayerControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.parseColor("#1d002c"));

        setClipChildren(false);
        setClipToPadding(false);

        ResolutionUtil r = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        LayoutInflater.from(getContext()).inflate(R.layout.view_music_controller, this);
        // Binding must follow inflation and come before any field use below, because the view
        // fields stay null until bind fills them.
        ButterKnife.bind(this);

        // The casts assume each control's parent in the inflated layout is a LinearLayout; a
        // different parent type would throw ClassCastException here.
        LinearLayout.LayoutParams controllerPreviousParams = (LinearLayout.LayoutParams) controllerPrevious.getLayoutParams();
        controllerPreviousParams.width = r.px2dp2pxWidth(100);
        // Height is scaled with the width factor, so the button stays square whatever the screen's
        // aspect ratio.
        controllerPreviousParams.height = r.px2dp2pxWidth(100);
        controllerPreviousParams.leftMargin = r.px2dp2pxWidth(90);
        controllerPrevious.setBtnImg(R.drawable.controller_selector_previous);

        LinearLayout.LayoutParams controllerPlayPauseParams = (LinearLayout.LayoutParams) controllerPlayPause.getLayoutParams();
        controllerPlayPauseParams.width = r.px2dp2pxWidth(100);
        controllerPlayPauseParams.height = r.px2dp2pxWidth(100);
        controllerPlayPauseParams.leftMargin = r.px2dp2pxWidth(30);
        controllerPlayPause.setBtnImg(R.drawable.controller_selector_play_pause);

        LinearLayout.LayoutParams controllerNextParams = (LinearLayout.LayoutParams) controllerNext.getLayoutParams();
        controllerNextParams.width = r.px2dp2pxWidth(100);
        controllerNextParams.height = r.px2dp2pxHeight(100);
        controllerNextParams.leftMargin = r.px2dp2pxWidth(30);
        controllerNext.setBtnImg(R.drawable.controller_selector_next);

        LinearLayout.LayoutParams controllerTimeParams = (LinearLayout.LayoutParams) controllerTime.getLayoutParams();
        controllerTimeParams.leftMargin = r.px2dp2pxWidth(30);
        controllerTime.setTextSize(r.px2sp2px(30));
        controllerTime.setTextColor(getResources().getColorStateList(R.color.controller_time_selector));

        LinearLayout.LayoutParams controllerMusicListParams = (LinearLayout.LayoutParams) controllerMusicList.getLayoutParams();
        controllerMusicListParams.width = r.px2dp2pxWidth(62);
        controllerMusicListParams.height = r.px2dp2pxWidth(62);
        controllerMusicListParams.rightMargin = r.px2dp2pxWidth(90);
        controllerMusicList.setFocusImg(R.drawable.controller_sleect_music_list, false);

        LinearLayout.LayoutParams controllerLockParams = (LinearLayout.LayoutParams) controllerLock.getLayoutParams();
        controllerLockParams.width = r.px2dp2pxWidth(80);
        controllerLockParams.height = r.px2dp2pxWidth(60);
        controllerLockParams.rightMargin = r.px2dp2pxWidth(90);

        LinearLayout.LayoutParams controllerCollectParams = (LinearLayout.LayoutParams) controllerCollect.getLayoutParams();
        controllerCollectParams.width = r.px2dp2pxWidth(60);
        controllerCollectParams.height = r.px2dp2pxWidth(60);
        controllerCollectParams.rightMargin = r.px2dp2pxWidth(90);

        LinearLayout.LayoutParams controllerPlayModeParams = (LinearLayout.LayoutParams) controllerPlayMode.getLayoutParams();
        controllerPlayModeParams.width = r.px2dp2pxWidth(62);
        controllerPlayModeParams.height = r.px2dp2pxHeight(62);
        controllerPlayModeParams.rightMargin = r.px2dp2pxWidth(90);
        // Stored mode 1, 2 or 4 picks the matching icon; any other value leaves the play-mode
        // button with the icon from the layout.
        int playMode = ListenPrefs.getInstance(getContext().getApplicationContext()).getPlayMode();
        switch (playMode) {
            case 1:
                controllerPlayMode.setFocusImg(R.drawable.controller_play_mode_loop, false);
                break;
            case 2:
                controllerPlayMode.setFocusImg(R.drawable.controller_random, false);
                break;
            case 4:
                controllerPlayMode.setFocusImg(R.drawable.controller_play_mode_single, false);
                break;
            default:
                break;
        }

        LinearLayout.LayoutParams controllerPlayListenParams = (LinearLayout.LayoutParams) controllerPlayListen.getLayoutParams();
        controllerPlayListenParams.width = r.px2dp2pxWidth(60);
        controllerPlayListenParams.height = r.px2dp2pxHeight(60);
        controllerPlayListenParams.rightMargin = r.px2dp2pxWidth(120);
        // A stored background mode of 12 shows the record icon; every other value shows the
        // picture icon.
        if (ListenPrefs.getInstance(getContext().getApplicationContext()).getBgMode() == 12) {
            controllerPlayListen.setFocusImg(R.drawable.mode_record_image_selector, false);
        } else {
            controllerPlayListen.setFocusImg(R.drawable.mode_picture_image_selector, false);
        }

        RelativeLayout.LayoutParams controllerSeekbarParams = (RelativeLayout.LayoutParams) controllerSeekbar.getLayoutParams();
        controllerSeekbarParams.leftMargin = r.px2dp2pxWidth(10);
        controllerSeekbarParams.rightMargin = r.px2dp2pxWidth(10);

        // Set last, after the bar exists; progress changes are forwarded through
        // onSeekBarChangeListener.
        controllerSeekbar.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                // With the seek bar focused and a listener set, left becomes a backward seek and
                // the event is consumed. Without a listener, none of the checks below match,
                // because the seek bar holds focus, so the key reaches super.
                if ((controllerSeekbar.hasFocus() && onForwardListener != null)) {
                    onForwardListener.onBackWard();
                    return true;
                }
                if (controllerPlayPause.hasFocus()) {
                    controllerPrevious.requestFocus();
                    return true;
                }
                if (controllerNext.hasFocus()) {
                    controllerPlayPause.requestFocus();
                    return true;
                }
                if (controllerMusicList.hasFocus()) {
                    controllerNext.requestFocus();
                    return true;
                }
                if (controllerLock.hasFocus()) {
                    controllerMusicList.requestFocus();
                    return true;
                }
                if (controllerCollect.hasFocus()) {
                    controllerLock.requestFocus();
                    return true;
                }
                if (controllerPlayMode.hasFocus()) {
                    if (controllerCollect.getVisibility() == VISIBLE) {
                        controllerCollect.requestFocus();
                    } else {
                        controllerLock.requestFocus();
                    }
                    return true;
                }
                if (controllerPlayListen.hasFocus()) {
                    controllerPlayMode.requestFocus();
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if ((controllerSeekbar.hasFocus() && onForwardListener != null)) {
                    onForwardListener.onForward();
                    return true;
                }
                if (controllerPrevious.hasFocus()) {
                    controllerPlayPause.requestFocus();
                    return true;
                }
                if (controllerPlayPause.hasFocus()) {
                    controllerNext.requestFocus();
                    return true;
                }
                if (controllerNext.hasFocus()) {
                    controllerMusicList.requestFocus();
                    return true;
                }
                if (controllerMusicList.hasFocus()) {
                    controllerLock.requestFocus();
                    return true;
                }
                if (controllerLock.hasFocus()) {
                    if (controllerCollect.getVisibility() == VISIBLE) {
                        controllerCollect.requestFocus();
                    } else {
                        controllerPlayMode.requestFocus();
                    }
                    return true;
                }
                if (controllerCollect.hasFocus()) {
                    controllerPlayMode.requestFocus();
                    return true;
                }
                if (controllerPlayMode.hasFocus()) {
                    controllerPlayListen.requestFocus();
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Down is handled only from the seek bar, which hands focus to play/pause; from
                // the button row it falls to super.
                if (controllerSeekbar.hasFocus()) {
                    controllerPlayPause.requestFocus();
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                // Up from any button jumps straight to the seek bar. If the seek bar already has
                // focus, the key reaches super.
                if (!controllerSeekbar.hasFocus()) {
                    controllerSeekbar.requestFocus();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void dismiss() {
        // Focus is read before hiding, since a GONE view gives up focus and findFocus would then
        // return null. A null result keeps the previous lastView.
        View v = findFocus();
        if (v != null) {
            lastView = v;
        }
        setVisibility(GONE);
    }

    public void show() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        if (lastView != null) {
            lastView.requestFocus();
        } else {
            controllerPlayPause.requestFocus();
        }
    }

    /**
     * One listener is shared by all eight buttons, so it must tell them apart by the clicked View.
     */
    public void setOnControllerClickListener(OnClickListener onClickListener) {
        controllerMusicList.setOnClickListener(onClickListener);
        controllerLock.setOnClickListener(onClickListener);
        controllerCollect.setOnClickListener(onClickListener);
        controllerPlayMode.setOnClickListener(onClickListener);
        controllerPrevious.setOnClickListener(onClickListener);
        controllerPlayPause.setOnClickListener(onClickListener);
        controllerNext.setOnClickListener(onClickListener);
        controllerPlayListen.setOnClickListener(onClickListener);
    }

    public void setSeekBarCurry(int s) {
        Log.d("setSeekBarCurry", "s" + s);
        controllerSeekbar.setProgress(s);
    }

    public void setSeekBarMax(int s) {
        Log.d("setSeekBarMax", "s" + s);
        controllerSeekbar.setMax(s);
    }

    public void setTimeText(String s) {
        Log.d("setTimeText", "s" + s);
        controllerTime.setText(s);
    }

    /**
     * Max goes to 0 before progress, so the bar empties and the time label shows zero for both
     * values.
     */
    public void resetSeekBar () {
        controllerSeekbar.setMax(0);
        controllerSeekbar.setProgress(0);
        controllerTime.setText("00:00 / 00:00");
    }

    public void setPlayState(boolean state) {
        // true shows the play/pause selector icon and false the plain play icon.
        if (state) {
            controllerPlayPause.setBtnImg(R.drawable.controller_selector_play_pause);
        } else {
            controllerPlayPause.setBtnImg(R.drawable.controller_btn_play);
        }
    }

    public void setLoadingState(boolean state) {
        controllerPlayPause.setLoadingState(state);
    }

    /**
     * bgFocus is a drawable resource id; it is applied with true, unlike the false used at init.
     */
    public void setBgModeState(int bgFocus) {
        controllerPlayListen.setFocusImg(bgFocus,true);
    }

    public void setPlayModeState(int modeFocus) {
        controllerPlayMode.setFocusImg(modeFocus,true);
    }

    public void setOnForwardListener(OnForwardListener onForwardListener) {
        this.onForwardListener = onForwardListener;
    }

    public interface OnForwardListener {
        void onForward();

        void onBackWard();

        void onProgressChanged(int progress, boolean fromUser);

        void onTouchSeekTo(long time);
    }

    /**
     * Only progress changes are passed on, together with the fromUser flag; starting and stopping
     * a touch drag do nothing here.
     */
    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (onForwardListener != null) {
                onForwardListener.onProgressChanged(progress, fromUser);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    public void setTime(String time) {
        controllerLock.setTime(time);
    }

    public void setTimeDone() {
        controllerLock.setTimeDone();
    }

    /**
     * The lock's current focus state is passed along, so the new icon matches whether or not the
     * lock is focused.
     */
    public void setControllerLockMode(boolean isLock) {
        if (isLock) {
            controllerLock.setFocusImg(R.drawable.controller_select_lock, controllerLock.hasFocus());
        } else {
            controllerLock.setFocusImg(R.drawable.controller_noral_lock, controllerLock.hasFocus());
        }
    }

    /**
     * Mirrors the last value given to setControllerCollectState; it is not read back from the
     * button.
     */
    boolean isCollect = false;

    public void setControllerCollectState(boolean isCollect) {
        this.isCollect = isCollect;
        if (isCollect) {
            controllerCollect.setFocusImg(R.drawable.controller_collect, controllerCollect.hasFocus());
        } else {
            controllerCollect.setFocusImg(R.drawable.controller_collect_normal, controllerCollect.hasFocus());
        }
    }

    public boolean getControllerCollectState() {
        return isCollect;
    }

    /**
     * Once collect is GONE, the visibility checks in dispatchKeyEvent route focus between lock and
     * play mode.
     */
    public void setControllerCollectGone() {
        controllerCollect.setVisibility(GONE);
    }

    /**
     * 0 selects play/pause, 1 previous, 2 next and 3 music list; any other value leaves focus
     * unchanged.
     */
    public void requestLastFocus(int lastViewId) {
        if (lastViewId == 0) {
            controllerPlayPause.requestFocus();
        } else if (lastViewId == 1) {
            controllerPrevious.requestFocus();
        } else if (lastViewId == 2) {
            controllerNext.requestFocus();
        } else if (lastViewId == 3) {
            controllerMusicList.requestFocus();
        }
    }
}
