/*
 * Builds a collapsible menu section in code. A header row holds a dot and a title; below it, a
 * vertical line sits beside a column with two PlayerMenuButtons, a row of three episode images and
 * a row of three PlayerInterestPoints. onFocusChange expands or collapses the column and resizes
 * the line. DPAD_LEFT from the club button reveals the baby button with the image and point rows
 * and calls action(1). DPAD_RIGHT from the baby button hides those rows again and calls action(0).
 * Clicks on either button go to the click listener with the button's id as the code.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.library.bean.home.ClubEntity;
import com.zalnenia.library.utils.ResolutionUtil;

public class PlayerInterestChannelWidget extends LinearLayout implements View.OnClickListener {
	
	public static final int TYPE = 5;
	private TextView title;
	private ImageView point;
	private ImageView line;
	private LinearLayout layout;
	private ResolutionUtil resolutionUtil;
	/**
	 * Their ids are set to 0 and 1 in initView, and onClick passes those ids on as the code.
	 */
	private PlayerMenuButton babyBtn, clubBtn;
	private LinearLayout episodeLayout;
	private MyImageView mornEpisode, noonEpisode, evenEpisode;
	/**
	 * setPoint is called with 1 and 3 on the first and last; the middle one keeps its default.
	 */
	private PlayerInterestPoints playerInterestPoints, playerInterestPoints1, playerInterestPoints2;
	private LinearLayout pointLayout;
	private OnPlayerInterestChannelWidgetListener onPlayerInterestChannelWidgetListener;
	
	public PlayerInterestChannelWidget(@NonNull Context context) {
		super(context);
		initView();
	}
	
	public PlayerInterestChannelWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public PlayerInterestChannelWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}
	
	private void initView() {
		resolutionUtil = ResolutionUtil.getInstance(getContext());
		setOrientation(VERTICAL);
		// These params are set before the widget has a parent. A LinearLayout parent, such as the
		// menu's content column, keeps them, so the left margin of 50 and the top margin of 10
		// hold.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(50);
		layoutParams.topMargin = resolutionUtil.px2dp2pxWidth(10);
		this.setLayoutParams(layoutParams);
		
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setOrientation(HORIZONTAL);
		linearLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		this.addView(linearLayout);
		
		point = new ImageView(getContext());
		point.setBackgroundResource(R.drawable.corners_bg_for_player_menu_point);
		// A 20 by 20 scaled dot. onFocusChange casts its background to GradientDrawable, so this
		// resource must inflate as one.
		LayoutParams pointLayoutParams = new LayoutParams(resolutionUtil.px2dp2pxWidth(20), resolutionUtil.px2dp2pxWidth(20));
		pointLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		point.setLayoutParams(pointLayoutParams);
		linearLayout.addView(point);
		
		title = new TextView(getContext());
		title.setText(getContext().getString(R.string.channel_text));
		title.setTextSize(resolutionUtil.px2sp2px(30));
		title.setTextColor(Color.parseColor("#b6bfcb"));
		LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(20);
		titleLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		title.setLayoutParams(titleLayoutParams);
		linearLayout.addView(title);
		
		LinearLayout linearLayout2 = new LinearLayout(getContext());
		linearLayout2.setOrientation(HORIZONTAL);
		LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The negative top margin pulls the line row up under the dot. The left margin of 9 plus
		// half the line's width of 2 gives 10, half the dot's 20, which centres the line beneath
		// the dot in unscaled units.
		layoutParams2.topMargin = resolutionUtil.px2dp2pxHeight(-8);
		layoutParams2.leftMargin = resolutionUtil.px2dp2pxWidth(9);
		linearLayout2.setLayoutParams(layoutParams2);
		this.addView(linearLayout2);
		
		line = new ImageView(getContext());
		line.setBackgroundColor(Color.parseColor("#b6bfcb"));
		// The collapsed height is 30. onFocusChange and dispatchKeyEvent swap in new params of 100
		// or 320, matching how much of the column is showing.
		LayoutParams lineLayoutParams = new LayoutParams(resolutionUtil.px2dp2pxWidth(2), resolutionUtil.px2dp2pxHeight(30));
		line.setLayoutParams(lineLayoutParams);
		linearLayout2.addView(line);
		
		// This column is what onFocusChange shows or hides, and its visibility is also what
		// getFocusState returns.
		layout = new LinearLayout(getContext());
		layout.setOrientation(VERTICAL);
		LayoutParams layoutParams3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams3.leftMargin = resolutionUtil.px2dp2pxWidth(31);
		layout.setLayoutParams(layoutParams3);
		linearLayout2.addView(layout);
		
		LinearLayout linearLayout1 = new LinearLayout(getContext());
		linearLayout1.setOrientation(HORIZONTAL);
		LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams1.topMargin = resolutionUtil.px2dp2pxHeight(20);
		linearLayout1.setLayoutParams(layoutParams1);
		layout.addView(linearLayout1);
		
		babyBtn = new PlayerMenuButton(getContext());
		// Starts hidden so only the club button shows. It becomes visible on the first DPAD_LEFT
		// press while the club button has focus, and nothing in this class hides it again.
		babyBtn.setVisibility(GONE);
		babyBtn.setOnClickListener(this);
		// These are plain ints, not resource ids. The same value reaches the click listener as the
		// code, so changing them changes what listeners receive.
		babyBtn.setId(0);
		babyBtn.setTextView(getContext().getString(R.string.baby_text));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(170), resolutionUtil.px2dp2pxHeight(65));
		babyBtn.setLayoutParams(lp);
		linearLayout1.addView(babyBtn);
		
		clubBtn = new PlayerMenuButton(getContext());
		clubBtn.setOnClickListener(this);
		clubBtn.setId(1);
		clubBtn.setTextView(getContext().getString(R.string.club_text));
		LayoutParams lp1 = new LayoutParams(resolutionUtil.px2dp2pxWidth(170), resolutionUtil.px2dp2pxHeight(65));
		clubBtn.setLayoutParams(lp1);
		linearLayout1.addView(clubBtn);
		
		episodeLayout = new LinearLayout(getContext());
		// Stays hidden until DPAD_LEFT selects the baby button, and DPAD_RIGHT back to the club
		// button hides it again.
		episodeLayout.setVisibility(GONE);
		episodeLayout.setOrientation(HORIZONTAL);
		LayoutParams layoutParams4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams4.topMargin = resolutionUtil.px2dp2pxHeight(20);
		episodeLayout.setLayoutParams(layoutParams4);
		layout.addView(episodeLayout);
		
		mornEpisode = new MyImageView(getContext());
		// Not focusable, so D-pad focus stays on the two buttons, which the key handling below
		// checks with hasFocus.
		mornEpisode.setFocusable(false);
		mornEpisode.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(310), resolutionUtil.px2dp2pxHeight(155));
		episodeLayout.addView(mornEpisode);
		
		noonEpisode = new MyImageView(getContext());
		noonEpisode.setFocusable(false);
		LayoutParams l = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		l.leftMargin = resolutionUtil.px2dp2pxHeight(20);
		noonEpisode.setLayoutParams(l);
		noonEpisode.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(310), resolutionUtil.px2dp2pxHeight(155));
		episodeLayout.addView(noonEpisode);
		
		evenEpisode = new MyImageView(getContext());
		evenEpisode.setFocusable(false);
		LayoutParams l1 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		l1.leftMargin = resolutionUtil.px2dp2pxHeight(20);
		evenEpisode.setLayoutParams(l1);
		evenEpisode.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(310), resolutionUtil.px2dp2pxHeight(155));
		episodeLayout.addView(evenEpisode);
		
		pointLayout = new LinearLayout(getContext());
		// Shown and hidden together with the episode row in dispatchKeyEvent.
		pointLayout.setVisibility(GONE);
		pointLayout.setOrientation(HORIZONTAL);
		LayoutParams layoutParams5 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams5.topMargin = resolutionUtil.px2dp2pxHeight(5);
		pointLayout.setLayoutParams(layoutParams5);
		layout.addView(pointLayout);
		
		playerInterestPoints = new PlayerInterestPoints(getContext());
		playerInterestPoints.setPoint(1);
		pointLayout.addView(playerInterestPoints);
		
		playerInterestPoints1 = new PlayerInterestPoints(getContext());
		pointLayout.addView(playerInterestPoints1);
		
		playerInterestPoints2 = new PlayerInterestPoints(getContext());
		playerInterestPoints2.setPoint(3);
		pointLayout.addView(playerInterestPoints2);
	}
	
	/**
	 * A plain method, not the View.OnFocusChangeListener callback; the menu widget calls it
	 * directly. Gaining focus turns the title white, stretches the line to 100, shows the column
	 * and moves focus to the club button. Losing focus restores the grey title and the 30-unit
	 * line and hides the column. The episode and point rows keep their own visibility across a
	 * collapse.
	 */
	public void onFocusChange(boolean isFocus) {
		GradientDrawable background = (GradientDrawable) point.getBackground();
		if (isFocus) {
			title.setTextColor(Color.WHITE);
			LayoutParams lineLayoutParams = new LayoutParams(resolutionUtil.px2dp2pxWidth(2), resolutionUtil.px2dp2pxHeight(100));
			line.setLayoutParams(lineLayoutParams);
			layout.setVisibility(VISIBLE);
			// Focus always lands on the club button, whichever button was selected before.
			clubBtn.requestFocus();
		} else {
			title.setTextColor(Color.parseColor("#b6bfcb"));
			LayoutParams lineLayoutParams = new LayoutParams(resolutionUtil.px2dp2pxWidth(2), resolutionUtil.px2dp2pxHeight(30));
			line.setLayoutParams(lineLayoutParams);
			layout.setVisibility(GONE);
		}
	}
	
	/**
	 * Returns View.VISIBLE (0) when expanded and View.GONE (8) when collapsed, so callers compare
	 * against those constants rather than treat the value as a boolean.
	 */
	public int getFocusState() {
		return layout.getVisibility();
	}
	
	/**
	 * Called without a null check in dispatchKeyEvent, so it must be set before either button
	 * switch can happen.
	 */
	private ActionListener actionListener;
	
	public interface ActionListener {
		void action(int type);
	}
	
	public void setListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only down events switch buttons. Returning true after a switch stops the default focus
		// search from moving focus a second time.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					// RIGHT from the baby button moves focus to the club button, hides both extra
					// rows, sets the line to 100 and calls action(0). RIGHT with the club button
					// or nothing focused falls through to normal dispatch.
					if (babyBtn.hasFocus()) {
						clubBtn.requestFocus();
						episodeLayout.setVisibility(GONE);
						pointLayout.setVisibility(GONE);
						
						LayoutParams lineLayoutParams = new LayoutParams(resolutionUtil.px2dp2pxWidth(2), resolutionUtil.px2dp2pxHeight(100));
						line.setLayoutParams(lineLayoutParams);
						
						actionListener.action(0);
						return true;
					}
					
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					// LEFT from the club button reveals the baby button and both extra rows,
					// stretches the line to 320 to span them, and calls action(1).
					if (clubBtn.hasFocus()) {
						babyBtn.setVisibility(VISIBLE);
						babyBtn.requestFocus();
						episodeLayout.setVisibility(VISIBLE);
						pointLayout.setVisibility(VISIBLE);
						LayoutParams lineLayoutParams = new LayoutParams(resolutionUtil.px2dp2pxWidth(2), resolutionUtil.px2dp2pxHeight(320));
						line.setLayoutParams(lineLayoutParams);
						
						actionListener.action(1);
						return true;
					}
					break;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	public void setData(ClubEntity clubEntity) {
		
	}
	
	@Override
	public void onClick(View v) {
		if (onPlayerInterestChannelWidgetListener != null) {
			onPlayerInterestChannelWidgetListener.onPlayerInterestChannelWidgetCLick(0, v.getId());
		}
	}
	
	public void setOnPlayerInterestChannelWidgetListener(OnPlayerInterestChannelWidgetListener onPlayerInterestChannelWidgetListener) {
		this.onPlayerInterestChannelWidgetListener = onPlayerInterestChannelWidgetListener;
	}
	
	public interface OnPlayerInterestChannelWidgetListener {
		void onPlayerInterestChannelWidgetCLick(int type, int code);
	}
}
