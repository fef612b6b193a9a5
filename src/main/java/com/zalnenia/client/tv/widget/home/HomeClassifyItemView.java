/*
 * Builds a focusable category tile in code: an image with a caption box beneath it, both inside an
 * inner layout. setTitle and setImageUrl fill the tile. onFocusChange must be called by the owner;
 * it scales the inner layout up on focus and back on blur, and outside normal mode it also draws a
 * white outline on the caption background. clear releases the image through ImageLoadView.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

public class HomeClassifyItemView extends RelativeLayout {


  /**
   * Holds both image and caption, so scaling this layout enlarges them together.
   */
  private RelativeLayout rootLayout;
  private ImageLoadView imageLoadView;
  private TextView title;
  private ResolutionUtil resolution;

  public HomeClassifyItemView(Context context) {
    super(context);
    init();
  }

  public HomeClassifyItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public HomeClassifyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    setFocusable(true);
    resolution = ResolutionUtil.getInstance(ZalneNiaApplication.appContext);
    rootLayout = new RelativeLayout(getContext());
    rootLayout.setClipChildren(false);
    rootLayout.setClipToPadding(false);
    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    rootLayout.setLayoutParams(layoutParams);
    addView(rootLayout);

    imageLoadView = new ImageLoadView(getContext());
    // The id lets the caption be placed below the image by a layout rule.
    imageLoadView.setId(R.id.home_classify_item_image);
    // Design sizes converted by ResolutionUtil: 220 by 182, the same size setImageUrl requests for
    // loading.
    LayoutParams params = new LayoutParams(resolution.px2dp2pxWidth(220), resolution.px2dp2pxWidth(182));
    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    imageLoadView.setLayoutParams(params);
    rootLayout.addView(imageLoadView);

    title =  new TextView(getContext());
    title.setGravity(Gravity.CENTER);
    // This background must be a GradientDrawable, because onFocus and unFocus cast it to one to
    // change its stroke.
    title.setBackgroundResource(R.drawable.corners_bg_for_home_classify_title_bg);
    title.setTextColor(Color.WHITE);
    // Text size and the caption's 180 by 60 box are converted from design values like the image.
    title.setTextSize(resolution.px2sp2px(30));
    LayoutParams layoutParams1 = new LayoutParams(
        resolution.px2dp2pxWidth(180), resolution.px2dp2pxWidth(60));
    layoutParams1.addRule(CENTER_HORIZONTAL);
    layoutParams1.addRule(RelativeLayout.BELOW, R.id.home_classify_item_image);
    layoutParams1.topMargin = resolution.px2dp2pxHeight(5);
    layoutParams1.bottomMargin = resolution.px2dp2pxHeight(5);
    layoutParams1.leftMargin = resolution.px2dp2pxHeight(5);
    layoutParams1.rightMargin = resolution.px2dp2pxHeight(5);
    title.setLayoutParams(layoutParams1);
    rootLayout.addView(title);
  }

  public void setTitle(String text) {
    title.setText(text);
  }

  public void setImageUrl(String url) {
    imageLoadView.setClassifyImg(getContext(), url, resolution.px2dp2pxWidth(220), resolution.px2dp2pxWidth(182));
  }

  private void onFocus() {
    rootLayout.requestLayout();
    rootLayout.invalidate();
    ViewScaleAnimator.scaleTo(rootLayout, 1.25f, 1.25f);
    // In normal mode the outline is skipped, so focus shows only the scale.
    if (!SPUtils.getInstance().isNormalMode()) {
      // mutate gives this view its own drawable state, so the stroke does not spread to other
      // views that share the same background resource.
      GradientDrawable gradientDrawable = (GradientDrawable) title.getBackground().mutate();
      gradientDrawable.setStroke(resolution.px2dp2pxWidth(3), Color.WHITE);
    }
  }

  private void unFocus() {
    // Hides the outline by painting it transparent at the same width rather than removing the
    // stroke.
    ViewScaleAnimator.resetScale(rootLayout);
    if (!SPUtils.getInstance().isNormalMode()) {
      GradientDrawable gradientDrawable = (GradientDrawable) title.getBackground();
      gradientDrawable.setStroke(resolution.px2dp2pxWidth(3), Color.TRANSPARENT);
    }
  }


  /**
   * Not a listener callback: the owner must pass focus changes in, as HomeClassifyWidget's focus
   * listener does.
   */
  public void onFocusChange(boolean hasFocus) {
    if (hasFocus) {
      onFocus();
    } else {
      unFocus();
    }
  }

  /**
   * Frees the loaded image through ImageLoadView, with the view's context.
   */
  public void clear() {
    if (imageLoadView != null) {
      imageLoadView.clear(getContext());
    }
  }
}
