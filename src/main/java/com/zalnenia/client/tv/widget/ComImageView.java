/*
 * A focusable TV tile that stacks, in drawing order, a rounded image centred in the layout, a
 * corner label pinned to the image's top-right, a single-line marquee title along the image's
 * bottom, and a focus frame on top. Gaining focus scales the tile, shows the frame background and
 * starts the marquee, and losing focus reverses all three. setWidthAndHeight stores the design
 * size that setImageUrl later passes to the loader, so it should be called first. Otherwise width
 * and height are zero. When DeviceUtils.isFeatureEnabled() is true, a D-pad press with no focus
 * target in that direction plays a shake animation.
 */
package com.zalnenia.client.tv.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.library.utils.ResolutionUtil;

public class ComImageView extends RelativeLayout implements View.OnFocusChangeListener, View.OnKeyListener {
    /**
     * Margin for all four sides of the focus frame, in design pixels. It is read only in init, so
     * changing it afterwards does not move the frame.
     */
    public int margin = -5;
    private ImageLoadView imageLoadView;
    private TextView label;
    /**
     * Design-pixel size kept unconverted. Each use passes it through resolution, both when loading
     * an image and when sizing the children.
     */
    protected int width;
    protected int height;
    private MarqueeText title;
    protected ResolutionUtil resolution;
    private ImageView focusImg;
    private LayoutParams focusParams;
    private LayoutParams imageLoadViewParams;
    private LayoutParams titleParams;
    private int newType;
    private String url;

    public ComImageView(Context context) {
        super(context);
        init();
    }

    public ComImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ComImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFocusable(true);
        setOnFocusChangeListener(this);
        setOnKeyListener(this);
        // Turning off clipping lets children draw past this layout's bounds, such as the focus
        // frame with its negative margins, instead of being cut off.
        setClipChildren(false);
        setClipToPadding(false);
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.appContext);
        // 设置圆角的
        imageLoadView = new ImageLoadView(getContext());
        // The label and title position themselves relative to this id, so it must be set before
        // their rules are added.
        imageLoadView.setId(R.id.roundCornersImg);
        addView(imageLoadView);
        // addView has just given the child default RelativeLayout params, so the cast holds. The
        // same object is kept and edited later by setWidthAndHeight.
        imageLoadViewParams = (LayoutParams) imageLoadView.getLayoutParams();
        imageLoadViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        label = new TextView(getContext());
        label.setPadding(resolution.px2dp2pxWidth(15.0F), resolution.px2dp2pxHeight(10.0f), resolution.px2dp2pxWidth(15.0F), resolution.px2dp2pxHeight(8.0F));
        Typeface typeface = ResourcesCompat
                .getFont(getContext(), R.font.alibaba_medium);
        label.setTypeface(typeface);
        label.setTextColor(Color.WHITE);
        label.setTextSize(resolution.px2sp2px(24.0F));
        label.setBackgroundResource(R.drawable.corners_bg_for_home_top_plate_label);
        label.setVisibility(GONE);
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.roundCornersImg);
        labelParams.addRule(RelativeLayout.ALIGN_TOP, R.id.roundCornersImg);
        labelParams.topMargin = resolution.px2dp2pxHeight(8.0F);
        labelParams.rightMargin = resolution.px2dp2pxWidth(8.0F);
        label.setLayoutParams(labelParams);
        addView(label);
        title = new MarqueeText(getContext());
        title.setBackgroundResource(R.drawable.gradient_bg_for_image_title);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setPadding(resolution.px2dp2pxWidth(30.0F), 0, 0, resolution.px2dp2pxHeight(8.0F));
        title.setMaxE(7);
        // The marquee stays off until the tile gains focus.
        title.setMarqueeEnabled(false);
        title.setSingleLine();
        title.setTextColor(Color.WHITE);
        title.setTextSize(resolution.px2sp2px(28.0F));
        addView(title);
        titleParams = (LayoutParams) title.getLayoutParams();
        titleParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.roundCornersImg);
        title.setLayoutParams(titleParams);
        // The frame is added last, so it draws above the image, label and title. It has no
        // background until onFocus.
        focusImg = new ImageView(getContext());
        addView(focusImg);
        focusParams = (LayoutParams) focusImg.getLayoutParams();
        focusParams.topMargin = resolution.px2dp2pxHeight(margin);
        focusParams.leftMargin = resolution.px2dp2pxWidth(margin);
        focusParams.rightMargin = resolution.px2dp2pxWidth(margin);
        focusParams.bottomMargin = resolution.px2dp2pxHeight(margin);
        // The frame keeps wrap-content size until setWidthAndHeight gives it one.
        focusParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus){
            onFocus();
        }else {
            unFocus();
        }
    }

    /**
     * onFocus and unFocus mirror each other step by step, so anything added to one needs its
     * inverse in the other.
     */
    private void onFocus() {
        ViewScaleAnimator.scaleUp(this);
        focusImg.setBackgroundResource(R.drawable.corners_bg_for_commom_item_focuse_bg);
        title.setMarqueeEnabled(true);
    }

    private void unFocus(){
        ViewScaleAnimator.resetScale(this);
        // Resource id 0 removes the background, which hides the frame without removing the view.
        focusImg.setBackgroundResource(0);
        title.setMarqueeEnabled(false);
    }

    public void clear(){
        imageLoadView.clear(getContext());
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled, so releasing a key does nothing. The whole edge
        // feedback depends on DeviceUtils.isFeatureEnabled().
        if (event.getAction() == KeyEvent.ACTION_DOWN && DeviceUtils.isFeatureEnabled()) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    // focusSearch returns null when no focusable view lies in that direction. The
                    // shake then signals that the tile is at an edge. Each direction uses its own
                    // animation.
                    View view = this.focusSearch(FOCUS_LEFT);
                    if (view == null) {
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.record_shake_left);
                        startAnimation(animation);
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    View view = this.focusSearch(FOCUS_DOWN);
                    if (view == null) {
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.edge_shake_vertical);
                        startAnimation(animation);
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    View view = this.focusSearch(FOCUS_RIGHT);
                    if (view == null) {
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.record_shake_right);
                        startAnimation(animation);
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_UP: {
                    View view = this.focusSearch(FOCUS_UP);
                    if (view == null) {
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.button_shake_up);
                        startAnimation(animation);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // Returning false never consumes the key, so the framework still moves focus normally when
        // a neighbour exists.
        return false;
    }

    public void setImageUrl(String url) {
        // A null or empty url is ignored and the current image stays. The corner radius is 20
        // design pixels, and the target size comes from the stored width and height.
        if (StringUtils.isNullOrEmpty(url)) return;
        imageLoadView.setRoundedCornersImg(getContext(), url, resolution.px2dp2pxWidth(20.0f),
                resolution.px2dp2pxWidth(width), resolution.px2dp2pxHeight(height));
    }

    /**
     * This overload has no empty check; the int is passed straight to the loader.
     */
    public void setImageUrl(int url) {
        imageLoadView.setRoundedCornersImg(getContext(), url, resolution.px2dp2pxWidth(20.0f),
                resolution.px2dp2pxWidth(width), resolution.px2dp2pxHeight(height));
    }

    public int getNewType() {
        return newType;
    }

    /**
     * The value is stored even when it matches no case, and then the label is left as it was. Only
     * cases 5 and 6 reset the text colour and background. For example, calling 6 and then 4 shows
     * "推荐" on the tree-history background that case 6 set.
     */
    public void setNewType(int newType) {
        this.newType = newType;
        switch (newType) {
            case 1:
                label.setVisibility(VISIBLE);
                label.setText("NEW");
                break;
            case 2:
                label.setVisibility(VISIBLE);
                label.setText("更新");
                break;
            case -1:
            case 0:
            case 3:
                label.setVisibility(GONE);
                break;
            case 4:
                label.setVisibility(VISIBLE);
                label.setText("推荐");
                break;
            case 5:
                label.setVisibility(VISIBLE);
                label.setText("电影");
                label.setTextColor(Color.WHITE);
                label.setBackgroundResource(R.drawable.corners_bg_for_home_top_plate_label);
                break;
            case 6:
                label.setVisibility(VISIBLE);
                label.setText("成长计划");
                label.setTextColor(Color.WHITE);
                label.setBackgroundResource(R.drawable.corners_bg_for_tree_history_plate_label);
                break;
            default:
                break;
        }
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public String getUrl() {
        return url;
    }

    /**
     * The url is only stored for callers. It plays no part in image loading.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * For example, 300 by 200 makes the image 300x200, the title 300 wide, and the frame 310x210,
     * each converted through resolution. The params are edited in place and take effect on the
     * next layout pass.
     */
    public void setWidthAndHeight(int width, int height) {
        this.width = width;
        this.height = height;
        imageLoadViewParams.width = resolution.px2dp2pxWidth(width);
        imageLoadViewParams.height = resolution.px2dp2pxHeight(height);
        titleParams.width = resolution.px2dp2pxWidth((width));
        focusParams.width = resolution.px2dp2pxWidth(width + 10);
        focusParams.height = resolution.px2dp2pxHeight(height + 10);
    }
}
