/*
 * Builds a full-screen TV player overlay in code: a top gradient bar holding a title, and a bottom
 * gradient panel that stacks language, stream and episode rows vertically. D-pad key-downs are
 * intercepted to move focus between the three rows and to pass left/right presses to the focused
 * row. Clicks from the rows are relayed to one outer listener. A Handler hides the whole overlay
 * five seconds after the latest key-down or setPlayInfo call, and each of these restarts that
 * countdown.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.library.bean.video.PlayInfoEntity;
import com.zalnenia.library.utils.ResolutionUtil;

/**
 * Implements the three row listener interfaces so that initListener can register this view on each
 * row and relay the clicks outward.
 */
public class PlayerMenuWidget extends FrameLayout implements PlayerEpisodeWidget.OnPlayerEpisodeWidgetListener,
        PlayerLanguageWidget.OnPlayerLanguageWidgetListener, PlayerStreamWidget.OnPlayerStreamWidgetListener {
    private RelativeLayout topLayout;
    private TextView topName;
    private PlayerLanguageWidget playerLanguageWidget;
    private PlayerStreamWidget playerStreamWidget;
    private PlayerEpisodeWidget playerEpisodeWidget;
    private OnPlayerMenuWidgetListener onPlayerMenuWidgetListener;
    private ResolutionUtil resolutionUtil;
    private LinearLayout menuLayout;
    public PlayerMenuWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public PlayerMenuWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayerMenuWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called from every constructor, so each way of creating the view gets the same hierarchy.
     * Every size, such as the 100 top-bar height or the 90 title margin, is passed through
     * resolutionUtil before use.
     */
    private void initView() {
        resolutionUtil = ResolutionUtil.getInstance(getContext());
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        topLayout = new RelativeLayout(getContext());
        topLayout.setBackgroundResource(R.drawable.gradient_bg_for_player_top);
        FrameLayout.LayoutParams topParams = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, resolutionUtil.px2dp2pxHeight(100));
        topLayout.setLayoutParams(topParams);
        addView(topLayout);

        topName = new TextView(getContext());
        topName.setTextColor(Color.WHITE);
        topName.setTextSize(resolutionUtil.px2sp2px(45));
        RelativeLayout.LayoutParams topNameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        topNameParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        topNameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        topName.setLayoutParams(topNameParams);
        topLayout.addView(topName);

        // bottomLayout is kept only as a local. The rows live in menuLayout, which is pinned to
        // its bottom with a 50 bottom margin.
        FrameLayout bottomLayout = new FrameLayout(getContext());
        bottomLayout.setBackgroundResource(R.drawable.gradient_bg_for_player_menu);
        FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomParams.gravity = Gravity.BOTTOM;
        bottomLayout.setLayoutParams(bottomParams);
        addView(bottomLayout);

        menuLayout = new LinearLayout(getContext());
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams menuLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        menuLayoutParams.gravity = Gravity.BOTTOM;
        menuLayoutParams.bottomMargin = resolutionUtil.px2dp2pxHeight(50);
        menuLayout.setLayoutParams(menuLayoutParams);
        bottomLayout.addView(menuLayout);

        // Rows are added in the order language, stream, episode, which is the order D-pad down
        // walks through. Only the first two are explicitly unfocused here; setDefaultFocus gives
        // focus to the episode row.
        playerLanguageWidget = new PlayerLanguageWidget(getContext());
        playerLanguageWidget.setStyle(1);
        menuLayout.addView(playerLanguageWidget);
        playerLanguageWidget.onFocusChange(false);

        playerStreamWidget = new PlayerStreamWidget(getContext());
        playerStreamWidget.setStyle(1);
        menuLayout.addView(playerStreamWidget);
        playerStreamWidget.onFocusChange(false);

        playerEpisodeWidget = new PlayerEpisodeWidget(getContext());
        menuLayout.addView(playerEpisodeWidget);

        initListener();
    }

    private void initListener() {
        playerLanguageWidget.setOnPlayerLanguageWidgetListener(this);
        playerStreamWidget.setOnPlayerStreamWidgetListener(this);
        playerEpisodeWidget.setOnPlayerEpisodeWidgetListener(this);
    }

    /**
     * Leaves the episode row as the focused one. dispatchKeyEvent treats a row whose focus state
     * is 0 as the focused row.
     */
    public void setDefaultFocus(){
        playerEpisodeWidget.onFocusChange(true);
        playerLanguageWidget.onFocusChange(false);
        playerStreamWidget.onFocusChange(false);
    }

    /**
     * activePosition must be a valid index into getAppDramaDTOS(), or the get calls throw. If
     * either the id or the enId of the active entry is 0, the language row is hidden. Otherwise
     * the row is shown and initialised with that entry's lang. The episode row always receives the
     * full list.
     */
    public void setPlayInfo(PlayInfoEntity playInfo, int activePosition, boolean isEnd, boolean refresh) {
        if(playInfo.getAppDramaDTOS().get(activePosition).getId() ==0||playInfo.getAppDramaDTOS().get(activePosition).getEnId() ==0){
            playerLanguageWidget.setVisibility(GONE);
        }else{
            playerLanguageWidget.setVisibility(VISIBLE);
            playerLanguageWidget.initLanguage(playInfo.getAppDramaDTOS().get(activePosition).getLang());
        }
        playerEpisodeWidget.setData(playInfo.getAppDramaDTOS(), activePosition, isEnd, refresh);

        // Removing any pending hide message before posting a new one keeps a single countdown
        // alive. The overlay then disappears 5000 ms after this latest call, not after an earlier
        // one.
        if (mHandler.hasMessages(HIDDEN_VIEW)) {
            mHandler.removeMessages(HIDDEN_VIEW);
        }
        mHandler.sendEmptyMessageDelayed(HIDDEN_VIEW, 5000);
    }

    public void setTopName(String title) {
        topName.setText(title);

    }

    /**
     * The what code of the delayed message that hides the overlay.
     */
    private static final int HIDDEN_VIEW = 3;

    /**
     * A no-argument Handler runs on the looper of the thread that constructs the view. On
     * HIDDEN_VIEW it sets the whole overlay to GONE, and nothing in this class makes it visible
     * again.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HIDDEN_VIEW) {
                removeMessages(HIDDEN_VIEW);
                PlayerMenuWidget.this.setVisibility(GONE);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Only ACTION_DOWN is handled, and every key-down restarts the five-second hide countdown. The
     * rows are checked in the order language, stream, episode, so the first row reporting state 0
     * wins.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mHandler.hasMessages(HIDDEN_VIEW)) {
                mHandler.removeMessages(HIDDEN_VIEW);
            }
            mHandler.sendEmptyMessageDelayed(HIDDEN_VIEW, 5000);
            // Down moves focus from language to stream, or from stream to episode. From the
            // episode row the event falls through to super.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (playerLanguageWidget.getFocusState() == 0) {
                    playerLanguageWidget.onFocusChange(false);
                    playerStreamWidget.onFocusChange(true);
                    return true;
                } else if (playerStreamWidget.getFocusState() == 0) {
                    playerStreamWidget.onFocusChange(false);
                    playerEpisodeWidget.onFocusChange(true);
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                // From the stream row, Up moves to the language row only if that row is visible.
                // The event is consumed either way, so with the language row hidden, focus stays
                // on stream.
                if (playerStreamWidget.getFocusState() == 0) {
                    if(playerLanguageWidget.getVisibility()== VISIBLE) {
                        playerStreamWidget.onFocusChange(false);
                        playerLanguageWidget.onFocusChange(true);
                    }
                    return true;
                } else if (playerEpisodeWidget.getFocusState() == 0) {
                    playerEpisodeWidget.onFocusChange(false);
                    playerStreamWidget.onFocusChange(true);
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT || event.getKeyCode() == KeyEvent
                    .KEYCODE_DPAD_LEFT) {
                if (playerLanguageWidget.getFocusState() == 0) {
                    playerLanguageWidget.dispatchKeyEvent(event);
                    return true;
                } else if (playerStreamWidget.getFocusState() == 0) {
                    playerStreamWidget.dispatchKeyEvent(event);
                    return true;
                } else if (playerEpisodeWidget.getFocusState() == 0) {
                    playerEpisodeWidget.dispatchKeyEvent(event);
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The three relay methods pass position and status on unchanged. If no outer listener is set,
     * clicks are dropped.
     */
    @Override
    public void onPlayerLanguageWidgetClick(int position, int status) {
        if (onPlayerMenuWidgetListener != null) {
            onPlayerMenuWidgetListener.onPlayerLanguageWidgetClick(position, status);
        }
    }

    @Override
    public void onPlayerStreamWidgetClick(int position, int status) {
        if (onPlayerMenuWidgetListener != null) {
            onPlayerMenuWidgetListener.onPlayerStreamWidgetClick(position, status);
        }
    }

    @Override
    public void onPlayerEpisodeWidgetClick(int position, int state) {
        if (onPlayerMenuWidgetListener != null) {
            onPlayerMenuWidgetListener.onPlayerEpisodeWidgetClick(position, state);
        }
    }

    public void setOnPlayerMenuWidgetListener(OnPlayerMenuWidgetListener onPlayerMenuWidgetListener) {
        this.onPlayerMenuWidgetListener = onPlayerMenuWidgetListener;
    }

    /**
     * Receives the row clicks that this overlay forwards.
     */
    public interface OnPlayerMenuWidgetListener {
        void onPlayerLanguageWidgetClick(int position, int language);

        void onPlayerStreamWidgetClick(int position, int stream);

        void onPlayerEpisodeWidgetClick(int position, int Episode);
    }
}
