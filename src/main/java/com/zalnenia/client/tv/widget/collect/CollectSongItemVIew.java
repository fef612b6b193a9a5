/*
 * Builds, entirely in code, one focusable row of a collected-songs list: an index number, a song
 * title, an optional secondary title and a thin bottom line, with a delete label and icon overlaid
 * on the right. Callers fill the row through the setters and choose delete mode. onFocusChange
 * then drives the visible state: on focus it turns marquee scrolling on, scales the row up and
 * draws a white border, and it shows the delete overlay only while the row is focused in delete
 * mode. The border is drawn on a mutated copy of the background shape, which both initView and
 * onFocusChange edit.
 */
package com.zalnenia.client.tv.widget.collect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.MarqueeText;
import com.zalnenia.library.utils.ResolutionUtil;

public class CollectSongItemVIew extends RelativeLayout implements View.OnFocusChangeListener {
	private TextView number;
	private MarqueeText audioTitle;
	private MarqueeText title;
	
	
	RelativeLayout deleteFocusLayout;
	LinearLayout linearLayout;
	ImageLoadView deleteImage;
	TextView deleteText;
	
	ResolutionUtil resolutionUtil;
	
	private boolean isDeleteMode = false;//是否删除模式
	
	private boolean isLike = false;

	public CollectSongItemVIew(Context context) {
		super(context);
		initView();
	}

	public CollectSongItemVIew(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public CollectSongItemVIew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}
	
	/**
	 * Runs from every constructor. All sizes are design pixel values passed through
	 * resolutionUtil, so the row is 850 by 120 at design scale.
	 */
	private void initView() {
		setBackgroundResource(R.drawable.shape_music_play_item_background);

		resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
		
		setFocusable(true);
		setOnFocusChangeListener(this);
		setClickable(true);
		setLayoutParams(new ViewGroup.LayoutParams(resolutionUtil.px2dp2pxWidth(850), resolutionUtil.px2dp2pxHeight(120)));
		
		number = new TextView(getContext());
		// The child is added before its params are edited: addView without params gives it default
		// RelativeLayout.LayoutParams, which the cast below relies on. Before addView,
		// getLayoutParams would return null.
		addView(number);
		// The id lets the title be placed RIGHT_OF this view.
		number.setId(R.id.id_collect_song_number);
		number.setTextColor(getResources().getColor(R.color.aef2e5));
		number.setTextSize(resolutionUtil.px2sp2px(36));
		RelativeLayout.LayoutParams numberParams = (LayoutParams) number.getLayoutParams();
		numberParams.leftMargin = resolutionUtil.px2dp2pxWidth(23);
		numberParams.addRule(CENTER_VERTICAL);
		number.setGravity(Gravity.CENTER_VERTICAL);
		
		title = new MarqueeText(getContext());
		title.setGravity(Gravity.CENTER_VERTICAL);
		addView(title);
		// This id anchors both audioTitle (RIGHT_OF) and the bottom indicator (ALIGN_LEFT).
		title.setId(R.id.id_collect_song_title);
		title.setTextColor(getResources().getColor(R.color.aef2e5));
		title.setTextSize(resolutionUtil.px2sp2px(30));
		title.setSingleLine();
		// Marquee stays off until the row gains focus; onFocusChange toggles it for both titles
		// together.
		title.setMarqueeEnabled(false);
		RelativeLayout.LayoutParams titleParams = (LayoutParams) title.getLayoutParams();
		titleParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		titleParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
		titleParams.leftMargin = resolutionUtil.px2dp2pxWidth(14);
		titleParams.rightMargin = resolutionUtil.px2dp2pxWidth(5);
		titleParams.addRule(RIGHT_OF, R.id.id_collect_song_number);
		
		audioTitle = new MarqueeText(getContext());
		audioTitle.setGravity(Gravity.CENTER_VERTICAL);
		audioTitle.setPadding(0, resolutionUtil.px2dp2pxWidth(5), 0, 0);
		addView(audioTitle);
		audioTitle.setTextColor(getResources().getColor(R.color.ffffff));
		audioTitle.setTextSize(resolutionUtil.px2sp2px(26));
		audioTitle.setSingleLine();
		audioTitle.setMarqueeEnabled(false);
		RelativeLayout.LayoutParams audioTitleParams = (LayoutParams) audioTitle.getLayoutParams();
		audioTitleParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		audioTitleParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
		audioTitleParams.rightMargin = resolutionUtil.px2dp2pxWidth(20);
		audioTitleParams.addRule(RIGHT_OF, R.id.id_collect_song_title);
		
		// A line two design pixels high along the bottom. ALIGN_LEFT starts it at the title's left
		// edge, and the MATCH_PARENT width then carries it to the row's right side, so it does not
		// run under the number.
		View indicator = new View(getContext());
		addView(indicator);
		RelativeLayout.LayoutParams indicatorParams = (LayoutParams) indicator.getLayoutParams();
		indicatorParams.addRule(ALIGN_LEFT, R.id.id_collect_song_title);
		indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
		indicatorParams.width = LayoutParams.MATCH_PARENT;
		indicatorParams.height = resolutionUtil.px2dp2pxHeight(2);
		indicator.setBackgroundColor(getResources().getColor(R.color.c29a988));

		/***************************删除图标区域布局********************************/
		deleteFocusLayout = new RelativeLayout(getContext());
		// The overlay fills the whole row and is added after the text views, so it draws above
		// them.
		deleteFocusLayout.setClipToPadding(false);
		deleteFocusLayout.setClipChildren(false);
		addView(deleteFocusLayout);
		RelativeLayout.LayoutParams relativeLayoutParams = (LayoutParams) deleteFocusLayout.getLayoutParams();
		relativeLayoutParams.width = LayoutParams.MATCH_PARENT;
		relativeLayoutParams.height = LayoutParams.MATCH_PARENT;
		deleteFocusLayout.setBackgroundResource(R.drawable.circle_shape);
		// The cast needs circle_shape to inflate as a GradientDrawable. The transparent 3px stroke
		// takes up the border width without showing it.
		GradientDrawable drawable = (GradientDrawable) deleteFocusLayout.getBackground();
		drawable.setCornerRadius(resolutionUtil.px2dp2pxWidth(22));
		drawable.setStroke(resolutionUtil.px2dp2pxWidth(3),Color.TRANSPARENT);
		
		linearLayout = new LinearLayout(getContext());
		deleteFocusLayout.addView(linearLayout);
		RelativeLayout.LayoutParams linearlayoutParams = (LayoutParams) linearLayout.getLayoutParams();
		linearlayoutParams.width = LayoutParams.WRAP_CONTENT;
		linearlayoutParams.height = LayoutParams.WRAP_CONTENT;
		// The label and icon sit side by side, vertically centered at the right end of the
		// overlay.
		linearlayoutParams.addRule(ALIGN_PARENT_RIGHT);
		linearlayoutParams.addRule(CENTER_VERTICAL);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		deleteText = new TextView(getContext());
		linearLayout.addView(deleteText);
		LinearLayout.LayoutParams deleteTextParams = (LinearLayout.LayoutParams) deleteText.getLayoutParams();
		deleteTextParams.width = LayoutParams.WRAP_CONTENT;
		deleteTextParams.height = LayoutParams.WRAP_CONTENT;
		deleteTextParams.rightMargin = resolutionUtil.px2dp2pxWidth(30);
		deleteTextParams.gravity = Gravity.CENTER_VERTICAL;
		deleteText.setTextSize(resolutionUtil.px2sp2px(24));
		deleteText.setText(R.string.music_btn_delete);
		deleteText.setTextColor(getResources().getColor(R.color.aef2e5));
		
		deleteImage = new ImageLoadView(getContext());
		linearLayout.addView(deleteImage);
		LinearLayout.LayoutParams deleteImageParam = (LinearLayout.LayoutParams) deleteImage.getLayoutParams();
		deleteImageParam.width = resolutionUtil.px2dp2pxWidth(60);
		deleteImageParam.height = resolutionUtil.px2dp2pxWidth(60);
		deleteImageParam.rightMargin = resolutionUtil.px2dp2pxWidth(30);
		deleteImageParam.gravity = Gravity.CENTER_VERTICAL;
		// Loads the delete icon at the same 60 by 60 size set in its params.
		deleteImage.setLocalImg(getContext(), R.mipmap.qj_icon_del, deleteImageParam.width, deleteImageParam.height);
		
		// Hidden at start; only onFocusChange shows it, when the row is focused in delete mode.
		deleteFocusLayout.setVisibility(GONE);
		// mutate() gives this row its own drawable state, so stroke edits here and in
		// onFocusChange don't carry over to other views using the same drawable resource. Later
		// getBackground() calls return this same mutated instance.
		GradientDrawable gradientDrawable = (GradientDrawable) getBackground().mutate();
		gradientDrawable.setStroke(resolutionUtil.px2dp2pxWidth(3),Color.TRANSPARENT);
	}
	
	/**
	 * Hands the delete icon to ImageLoadView.clear with this view's context.
	 */
	public void clear(){
		if(deleteImage != null){
			deleteImage.clear(getContext());
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// On focus gain, marquee scrolling turns on, the row scales up and the rounded background
		// gets a visible white 3px border.
		if (hasFocus) {
			title.setMarqueeEnabled(true);
			audioTitle.setMarqueeEnabled(true);
			ViewScaleAnimator.scaleUp(this);
			
			GradientDrawable drawable = (GradientDrawable) getBackground();
			drawable.setCornerRadius(resolutionUtil.px2dp2pxWidth(22));
			drawable.setStroke(resolutionUtil.px2dp2pxWidth(3),Color.WHITE);

			// isDeleteMode is read only here, so calling setDeleteMode on a row that already has
			// focus shows nothing until focus comes back.
			if(isDeleteMode)deleteFocusLayout.setVisibility(VISIBLE);
		} else {
			// Losing focus reverses each change, and the overlay is hidden whatever the mode.
			title.setMarqueeEnabled(false);
			audioTitle.setMarqueeEnabled(false);
			ViewScaleAnimator.resetScale(this);
			
			GradientDrawable drawable = (GradientDrawable) getBackground();
			drawable.setStroke(resolutionUtil.px2dp2pxWidth(3),Color.TRANSPARENT);
			drawable.setCornerRadius(resolutionUtil.px2dp2pxWidth(22));

			deleteFocusLayout.setVisibility(GONE);
		}
	}

	public void setAudioTitle(String audioTitle) {
		// A char plus a String concatenates, so "Song" becomes "-Song", and a null argument shows
		// "-null".
		this.audioTitle.setText('-' + audioTitle);
	}

	/**
	 * Only stores the flag; the overlay changes on the next focus change.
	 */
	public void setDeleteMode(boolean deleteMode) {
		isDeleteMode = deleteMode;
	}

	public void setIsLike(boolean isLike) {
		this.isLike = isLike;
		// The secondary title is shown only when isLike is true. GONE also removes its space from
		// the layout.
		if(isLike){
			audioTitle.setVisibility(VISIBLE);
		}else{
			audioTitle.setVisibility(GONE);
		}
	}

	public void setNumber(String number) {
		this.number.setText(number);
	}

	public void setTitle(String title) {
		this.title.setText(title);
	}
}
