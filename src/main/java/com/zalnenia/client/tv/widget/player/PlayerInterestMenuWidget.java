/*
 * A full-screen overlay that shows a bold title and a description above a
 * PlayerInterestChannelWidget and a PlayerStreamWidget, and hides itself after 5 seconds without
 * input. setData stores the ClubEntity, restarts that timer and shows the club title with the
 * growth description. The channel widget's ActionListener later swaps the title and text between
 * the baby and club versions. Each key-down restarts the timer, UP and DOWN are swallowed, and
 * LEFT and RIGHT go straight to the stream widget while it reports VISIBLE. Click callbacks from
 * both children are passed unchanged to one outer listener.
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
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.library.bean.home.ClubEntity;
import com.zalnenia.library.utils.ResolutionUtil;

public class PlayerInterestMenuWidget extends FrameLayout implements PlayerInterestChannelWidget.OnPlayerInterestChannelWidgetListener, PlayerStreamWidget.OnPlayerStreamWidgetListener {
	private ResolutionUtil resolutionUtil;
	private PlayerInterestChannelWidget playerInterestChannelWidget;
	private PlayerStreamWidget playerStreamWidget;
	private LinearLayout contentLayout;
	private TextView topName;
	private TextView topIntroduce;
	/**
	 * The only message code posted to mHandler; it triggers the auto-hide.
	 */
	private static final int HIDDEN_VIEW = 3;
	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, normally the main
	 * thread, so setVisibility runs there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == HIDDEN_VIEW) {
				// Clears any other hide message still queued before hiding.
				removeMessages(HIDDEN_VIEW);
				setVisibility(GONE);
			}
			super.handleMessage(msg);
		}
	};
	
	public PlayerInterestMenuWidget(@NonNull Context context) {
		super(context);
		initView();
	}
	
	public PlayerInterestMenuWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public PlayerInterestMenuWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}
	
	private void initView() {
		resolutionUtil = ResolutionUtil.getInstance(getContext());
		this.setBackgroundResource(R.drawable.gradient_bg_for_player_interest);
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentLayout = new LinearLayout(getContext());
		contentLayout.setGravity(Gravity.BOTTOM);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Declared MATCH_PARENT, but the height is then set to 700 scaled units and pinned to the
		// bottom with a gap of 50; Gravity.BOTTOM on the column stacks children from its lower
		// edge.
		lp.height = resolutionUtil.px2dp2pxHeight(700);
		lp.bottomMargin = resolutionUtil.px2dp2pxHeight(50);
		lp.gravity = Gravity.BOTTOM;
		contentLayout.setLayoutParams(lp);
		this.addView(contentLayout);
		
		topName = new TextView(getContext());
		topName.setTextColor(Color.WHITE);
		topName.getPaint().setFakeBoldText(true);
		topName.setTextSize(resolutionUtil.px2sp2px(50));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = resolutionUtil.px2dp2pxHeight(90);
		topName.setLayoutParams(layoutParams);
		contentLayout.addView(topName);
		
		topIntroduce = new TextView(getContext());
		topIntroduce.setLineSpacing(resolutionUtil.px2dp2pxHeight(3), 1.2f);
		topIntroduce.setTextColor(Color.WHITE);
		topIntroduce.setTextSize(resolutionUtil.px2sp2px(30));
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(600), LayoutParams.WRAP_CONTENT);
		layoutParams2.topMargin = resolutionUtil.px2dp2pxHeight(30);
		layoutParams2.bottomMargin = resolutionUtil.px2dp2pxHeight(40);
		layoutParams2.leftMargin = resolutionUtil.px2dp2pxHeight(90);
		topIntroduce.setLayoutParams(layoutParams2);
		contentLayout.addView(topIntroduce);
		
		// The channel widget starts hidden and collapsed, and the stream widget starts in its
		// focused look; setDefaultFocus restores the same pair.
		playerInterestChannelWidget = new PlayerInterestChannelWidget(getContext());
		playerInterestChannelWidget.setVisibility(GONE);
		// actionListener is a field initializer, so it runs before the constructor body, and
		// therefore before initView, and is already non-null here.
		playerInterestChannelWidget.setListener(actionListener);
		playerInterestChannelWidget.setOnPlayerInterestChannelWidgetListener(this);
		contentLayout.addView(playerInterestChannelWidget);
		playerInterestChannelWidget.onFocusChange(false);
		
		playerStreamWidget = new PlayerStreamWidget(getContext());
		playerStreamWidget.setStyle(0);
		playerStreamWidget.setOnPlayerStreamWidgetListener(this);
		contentLayout.addView(playerStreamWidget);
		playerStreamWidget.onFocusChange(true);
	}
	
	/**
	 * Calls the children's onFocusChange methods directly to restore the start state: channel
	 * section collapsed, stream widget marked focused.
	 */
	public void setDefaultFocus(){
		playerInterestChannelWidget.onFocusChange(false);
		playerStreamWidget.onFocusChange(true);
	}
	
	PlayerInterestChannelWidget.ActionListener actionListener = new PlayerInterestChannelWidget.ActionListener() {
		@Override
		public void action(int type) {
			// A type of 0 selects the baby title with the initiation description; any other value
			// selects the club title with the growth description. Reads clubEntity, so setData
			// must have run first or this throws NullPointerException.
			if (type == 0) {
				topName.setText(getContext().getString(R.string.baby_text));
				topIntroduce.setText(clubEntity.getInitiationDescp());
			} else {
				topName.setText(getContext().getString(R.string.club_text));
				topIntroduce.setText(clubEntity.getGrowUpDescp());
			}
		}
	};
	
	private ClubEntity clubEntity;
	
	/**
	 * Cancels and reposts the 5000 ms hide, so the overlay stays up for 5 s after the latest data.
	 * clubEntity must not be null, since its growth description is read at once.
	 */
	public void setData(ClubEntity clubEntity) {
		if (mHandler.hasMessages(HIDDEN_VIEW)) {
			mHandler.removeMessages(HIDDEN_VIEW);
		}
		this.clubEntity = clubEntity;
		mHandler.sendEmptyMessageDelayed(HIDDEN_VIEW, 5000);
		topName.setText(getContext().getString(R.string.club_text));
		topIntroduce.setText(clubEntity.getGrowUpDescp());
		playerInterestChannelWidget.setData(clubEntity);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Any key-down, whether handled here or passed on, pushes the hide back to 5 s after this
		// press.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (mHandler.hasMessages(HIDDEN_VIEW)) {
				mHandler.removeMessages(HIDDEN_VIEW);
			}
			mHandler.sendEmptyMessageDelayed(HIDDEN_VIEW, 5000);
			// UP and DOWN are consumed, so focus never moves between the channel and stream
			// widgets through this view.
			if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
				return true;
			}
			if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
				return true;
			}
			if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)) {
				// Sent straight to the stream widget's dispatchKeyEvent, bypassing focus routing.
				// When the stream widget is not VISIBLE, the event takes the normal path, where
				// the channel widget's own LEFT and RIGHT handling can run.
				if (playerStreamWidget.getFocusState() == VISIBLE) {
					playerStreamWidget.dispatchKeyEvent(event);
					return true;
				}
				
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public void onPlayerInterestChannelWidgetCLick(int type, int code) {
		if (onPlayerInterestMenuWidgetListener != null) {
			onPlayerInterestMenuWidgetListener.onPlayerInterestChannelWidgetCLick(type, code);
		}
	}
	
	@Override
	public void onPlayerStreamWidgetClick(int type, int code) {
		if (onPlayerInterestMenuWidgetListener != null) {
			onPlayerInterestMenuWidgetListener.onPlayerStreamWidgetClick(type, code);
		}
	}
	
	private OnPlayerInterestMenuWidgetListener onPlayerInterestMenuWidgetListener;
	
	public void setOnPlayerInterestMenuWidgetListener(OnPlayerInterestMenuWidgetListener onPlayerInterestMenuWidgetListener) {
		this.onPlayerInterestMenuWidgetListener = onPlayerInterestMenuWidgetListener;
	}
	
	public interface OnPlayerInterestMenuWidgetListener {
		void onPlayerInterestChannelWidgetCLick(int type, int code);
		
		void onPlayerStreamWidgetClick(int type, int code);
	}
}
