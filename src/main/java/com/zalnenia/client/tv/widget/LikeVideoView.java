/*
 * Builds a fixed entry tile for a TV screen: a rounded image centred in the tile, covered by a
 * full-size overlay holding an icon above a fixed title, with a focus frame on top. Callers size
 * it with setWidthAndHeight before loading an image, because setImageUrl reads the stored width
 * and height, which stay 0 until set. Focus scales the tile and shows the frame. Arrow keys with
 * no next focus target play an edge animation, and every key is passed on unconsumed.
 */
package com.zalnenia.client.tv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.library.utils.ResolutionUtil;

public class LikeVideoView extends RelativeLayout implements View.OnFocusChangeListener, View.OnKeyListener {

    protected ResolutionUtil resolution;
    /**
     * Inset in design pixels for each side of the focus frame, read only in init; being negative,
     * it lets the frame extend 5 px past the image.
     */
    public int margin = -5;
    private ImageView focusImg;
    /**
     * Tile size in design pixels, scaled through resolution whenever the image is loaded or
     * resized.
     */
    protected int width;
    protected int height;
    private ImageLoadView imageLoadView;
    private ImageView hisImg;
    private TextView title;
    private String url;
    private RelativeLayout.LayoutParams focusParams;
    private RelativeLayout.LayoutParams imageLoadViewParams;
    private RelativeLayout.LayoutParams titleLayoutParams;

    public LikeVideoView(Context context) {
        super(context);
        init();
    }

    public LikeVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LikeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("ResourceAsColor")
    private void init() {
        setFocusable(true);
        setOnFocusChangeListener(this);
        setOnKeyListener(this);
        setClipChildren(false);
        setClipToPadding(false);

        this.resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        imageLoadView = new ImageLoadView(getContext());
        imageLoadView.setId(R.id.iv_image);
        addView(imageLoadView);
        // Default params from addView are kept so setWidthAndHeight can resize the image later.
        imageLoadViewParams = (RelativeLayout.LayoutParams) imageLoadView.getLayoutParams();
        imageLoadViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        LinearLayout titleLayout = new LinearLayout(getContext());
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setBackgroundResource(R.drawable.bg_like_video);
        titleLayout.setGravity(Gravity.CENTER);
        addView(titleLayout);
        titleLayoutParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        // The overlay starts by covering the whole tile; setWidthAndHeight later narrows its width
        // to the image width, while its height stays MATCH_PARENT.
        titleLayoutParams.width = LayoutParams.MATCH_PARENT;
        titleLayoutParams.height = LayoutParams.MATCH_PARENT;
        titleLayout.setLayoutParams(titleLayoutParams);

        hisImg = new ImageView(getContext());
        hisImg.setImageResource(R.drawable.hot_like);
        titleLayout.addView(hisImg);
        // Read after addView, when titleLayout has supplied LinearLayout params.
        LinearLayout.LayoutParams hisImgParams = (LinearLayout.LayoutParams) hisImg.getLayoutParams();
        hisImgParams.width = hisImgParams.height = resolution.px2dp2pxWidth(100f);
        hisImgParams.gravity = Gravity.CENTER_HORIZONTAL;
        title = new TextView(getContext());
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        // The title text is fixed here, and no method in this class changes it.
        title.setText("我喜欢的单曲");
        title.setTextColor(Color.WHITE);
        title.setTextSize(resolution.px2sp2px(36f));
        titleLayout.addView(title);
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) title.getLayoutParams();
        titleParams.gravity = Gravity.CENTER_HORIZONTAL;

        focusImg = new ImageView(getContext());
        // Added last, so the frame draws above the image and the overlay.
        addView(focusImg);
        focusParams = (RelativeLayout.LayoutParams) focusImg.getLayoutParams();
        focusParams.topMargin = resolution.px2dp2pxHeight(margin);
        focusParams.leftMargin = resolution.px2dp2pxWidth(margin);
        focusParams.rightMargin = resolution.px2dp2pxWidth(margin);
        focusParams.bottomMargin = resolution.px2dp2pxHeight(margin);
        focusParams.addRule(RelativeLayout.CENTER_IN_PARENT);

    }

    public void clear() {
        imageLoadView.clear(getContext());
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            onFocus();
        } else {
            unFocus();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && DeviceUtils.isFeatureEnabled()) {
            switch (event.getKeyCode()) {

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // A null result means no view lies that way, so the animation marks an edge of
                    // the focus layout.
                    if (null == focusSearch(View.FOCUS_LEFT)) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.left));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (null == focusSearch(View.FOCUS_RIGHT)) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.right));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (null == focusSearch(View.FOCUS_UP)) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.up));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (null == focusSearch(View.FOCUS_DOWN)) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.down));
                    }
                    break;
                default:
                    break;
            }
        }
        // Returning false lets the framework's default focus movement run after the animation
        // check.
        return false;
    }

    private void onFocus() {
        ViewScaleAnimator.scaleUp(this);
        focusImg.setBackgroundResource(R.drawable.btn_click_detail);
    }

    private void unFocus() {
        ViewScaleAnimator.resetScale(this);
        // Resource 0 removes the focus frame's background.
        focusImg.setBackgroundResource(0);
    }

    public void setImageUrl(String url) {
        // A missing or empty url returns early and leaves whatever image was shown before.
        if (StringUtils.isNullOrEmpty(url)) {
            return;
        }
        imageLoadView.setRoundedCornersImg(getContext(), url, resolution.px2dp2pxWidth(20f), resolution.px2dp2pxWidth(width), resolution.px2dp2pxWidth(height));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Example: setWidthAndHeight(240, 240) makes the image 240 by 240 design px and the overlay
     * 240 wide. The focus frame becomes 250 by 250 and is centred, overhanging each edge by 5 px.
     * All sizes here, heights included, go through the width scaling.
     */
    public void setWidthAndHeight(int width, int height) {
        this.width = width;
        this.height = height;

        imageLoadViewParams.width = resolution.px2dp2pxWidth(width);
        imageLoadViewParams.height = resolution.px2dp2pxWidth(height);
        titleLayoutParams.width = resolution.px2dp2pxWidth(width);
        this.focusParams.width = resolution.px2dp2pxWidth(width + 10);
        this.focusParams.height = resolution.px2dp2pxWidth(height + 10);
    }

    /**
     * Uses an 18 px corner radius, while the url version uses 20 px.
     */
    public void setImageUrl(int resId) {
        imageLoadView.setRoundedCornersImg(getContext(), resId, resolution.px2dp2pxWidth(18f), resolution.px2dp2pxWidth(width), resolution.px2dp2pxWidth(height));
    }
}
