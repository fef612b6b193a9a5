/*
 * A focusable rounded box that shows a description in an AutoTextView and overlays a bold, fixed
 * "more" label at its bottom-right. The label is shown only when the text view's isSub() reports
 * the text was cut, and that check runs once, after the layout pass that follows setAutoText.
 * Focus toggles a white stroke on the background. Up-key presses are swallowed so focus cannot
 * leave upward from here.
 */
package com.zalnenia.client.tv.widget.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.utils.b_2;
import com.zalnenia.library.utils.ResolutionUtil;

public class MoreIntroductionTextView extends RelativeLayout implements View.OnFocusChangeListener {
	private ResolutionUtil resolution;
	private AutoTextView autoTextView;
	private TextView textView;
	
	public MoreIntroductionTextView(Context context) {
		super(context);
		initView();
	}
	
	public MoreIntroductionTextView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public MoreIntroductionTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}
	
	@SuppressLint("ResourceType")
	private void initView() {
		resolution = new ResolutionUtil(getContext());
		setFocusable(true);
		setOnFocusChangeListener(this);
		setBackgroundResource(R.drawable.corners_bg_for_player_moreinfo);
		autoTextView = new AutoTextView(getContext());
		this.addView(autoTextView);
		// addView has already given the child default RelativeLayout params, so the cast holds and
		// the live params are edited in place; the child is not laid out yet, so the new sizes
		// apply on first layout.
		LayoutParams layoutParams = (LayoutParams) autoTextView.getLayoutParams();
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		autoTextView.setTextColor(Color.parseColor("#c8c8ca"));
		autoTextView.setTextSize(resolution.px2sp2px(30));
		autoTextView.setLineSpacing(resolution.px2dp2pxHeight(3), 1.2f);
		// The id lets the label anchor to this text view with ALIGN_BOTTOM.
		autoTextView.setId(R.id.auto_text);
		autoTextView.setPadding(resolution.px2dp2pxWidth(10), resolution.px2dp2pxHeight(5), resolution.px2dp2pxWidth(10), resolution.px2dp2pxHeight(15));
		
		textView = new TextView(getContext());
		this.addView(textView);
		LayoutParams layoutParams1 = (LayoutParams) textView.getLayoutParams();
		layoutParams1.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.auto_text);
		layoutParams1.addRule(ALIGN_PARENT_RIGHT);
		textView.getPaint().setFakeBoldText(true);
		layoutParams1.rightMargin = resolution.px2dp2pxWidth(30);
		layoutParams1.bottomMargin = resolution.px2dp2pxWidth(10);
		textView.setText("更多介绍");
		textView.setTextColor(getResources().getColor(R.color.white));
		textView.setTextSize(resolution.px2sp2px(28));
		textView.setVisibility(GONE);
		
		// The background resource must inflate as a GradientDrawable or this cast throws. Starting
		// with a transparent stroke of the same width as the focused one means focus changes only
		// the colour.
		GradientDrawable backgroud = (GradientDrawable) this.getBackground();
		backgroud.setStroke(resolution.px2dp2pxWidth(4), Color.TRANSPARENT);
		b_2.b(this);
	}
	
	public void setAutoText(String autoText) {
		autoTextView.setAutoText(autoText);
		// A new listener is added on each call and removes itself after its first run, so label
		// visibility follows the layout of the newest text. removeOnGlobalLayoutListener exists
		// from API 16; older builds use the deprecated name.
		autoTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Log.d("ellipsizeStr", "---Rel" + autoTextView.isSub());
				if (autoTextView.isSub()) {
					textView.setVisibility(VISIBLE);
				} else {
					textView.setVisibility(GONE);
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					autoTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {
					autoTextView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
				
			}
		});
	}
	
	@Override
	public void onFocusChange(View view, boolean b) {
		GradientDrawable backgroud = (GradientDrawable) this.getBackground();
		if (b) {
			backgroud.setStroke(resolution.px2dp2pxWidth(4), Color.WHITE);
		} else {
			backgroud.setStroke(resolution.px2dp2pxWidth(4), Color.TRANSPARENT);
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
}
