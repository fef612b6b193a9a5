/*
 * Builds one episode tile in code as a vertical LinearLayout. The top part is a padded frame
 * holding a rounded cover image, a top-right corner label and a hidden top-left collect icon. The
 * bottom part is a row with a hidden play icon and a single-line marquee title. Every size goes
 * through ResolutionUtil, so the design pixel values scale with the screen. onFocusChange switches
 * between the focused look (marquee on, highlighted colour, background, 1.1 scale) and the plain
 * one. setLabelText, setNewType, setVipTag and setTags all write to the same label, so the last
 * call decides what is shown.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.MarqueeText;
import com.zalnenia.library.utils.ResolutionUtil;

public class EpisodeItemView extends LinearLayout {

    private ImageView tipsCollect;
    private MarqueeText title;
    private TextView labelText;
    private ImageLoadView imageLoadView;
    private ImageLoadView playImg;
    private LinearLayout bottomLayout;
    private FrameLayout imageLayout;

    private ResolutionUtil resolution;

    public EpisodeItemView(Context context) {
        super(context);
        init();
    }

    public EpisodeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EpisodeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Runs from every constructor. Children must be created in this order because the focus
     * methods and setters use them without null checks.
     */
    private void init() {
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setFocusable(true);
        setOrientation(LinearLayout.VERTICAL);
        //图片容器
        imageLayout = new FrameLayout(getContext());
        // Each side gets 5 design pixels of padding. With clipping turned off, content can draw
        // past the frame's bounds.
        imageLayout.setPadding(resolution.px2dp2pxWidth(5), resolution.px2dp2pxWidth(5), resolution.px2dp2pxWidth(5), resolution.px2dp2pxWidth(5));
        imageLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageLayout.setClipChildren(false);
        imageLayout.setClipToPadding(false);
        addView(imageLayout);
        imageLoadView = new ImageLoadView(getContext());
        // The cover is 316x176 design pixels, the same size that setImageUrl asks the loader for.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(316), resolution.px2dp2pxHeight(176));
        imageLoadView.setLayoutParams(layoutParams);
        imageLayout.addView(imageLoadView);
        //角标
        labelText = new TextView(getContext());
        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.fzlanting);
        labelText.setTypeface(typeface);
        labelText.setTextColor(Color.WHITE);
        labelText.setTextSize(resolution.px2sp2px(24));
        labelText.setBackgroundResource(R.drawable.cornor_ff369b_2r);
        labelText.setGravity(Gravity.CENTER);
        labelText.setVisibility(View.GONE);
        // The label is 80x45 and sits at the top right, 8 pixels in from the top and right edges.
        FrameLayout.LayoutParams tagLayoutParams = new FrameLayout.LayoutParams(resolution.px2dp2pxWidth(80), resolution.px2dp2pxWidth(45));
        tagLayoutParams.gravity = Gravity.RIGHT;
        tagLayoutParams.topMargin = resolution.px2dp2pxHeight(8);
        tagLayoutParams.rightMargin = resolution.px2dp2pxWidth(8);
        labelText.setLayoutParams(tagLayoutParams);
        //添加标签控件到自定义View中
        imageLayout.addView(labelText);
        //收藏
        tipsCollect = new ImageView(getContext());
        // The view is added before its params are read. A FrameLayout assigns default
        // FrameLayout.LayoutParams on addView, so the getLayoutParams call and the cast that
        // follow depend on this order.
        imageLayout.addView(tipsCollect);
        FrameLayout.LayoutParams collectLayoutParams = (FrameLayout.LayoutParams) tipsCollect.getLayoutParams();
        collectLayoutParams.width = resolution.px2dp2pxWidth(62);
        collectLayoutParams.height = resolution.px2dp2pxHeight(62);
        collectLayoutParams.leftMargin = resolution.px2dp2pxWidth(5);
        collectLayoutParams.topMargin = resolution.px2dp2pxHeight(5);
        tipsCollect.setImageResource(R.drawable.mainpage_vip_collect);
        tipsCollect.setVisibility(View.GONE);
        //下边的布局
        bottomLayout = new LinearLayout(getContext());
        // The bottom row has a fixed height of 74 design pixels, and its children are centred
        // vertically inside it.
        LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, resolution.px2dp2pxHeight(74));
        bottomLayout.setLayoutParams(bottomLayoutParams);
        addView(bottomLayout);
        //播放图片
        playImg = new ImageLoadView(getContext());
        playImg.setVisibility(View.GONE);
        LinearLayout.LayoutParams playImgParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(22), resolution.px2dp2pxWidth(20));
        playImgParams.gravity = Gravity.CENTER_VERTICAL;
        playImgParams.leftMargin = resolution.px2dp2pxWidth(15);
        playImg.setLayoutParams(playImgParams);
        bottomLayout.addView(playImg);
        // The icon bitmap is requested at 22x22 while the view is 22x20.
        playImg.setLocalImg(getContext(), R.drawable.icon_play_episode, resolution.px2dp2pxWidth(22), resolution.px2dp2pxWidth(22));
        //标题
        title = new MarqueeText(getContext());
        title.setSingleLine();
        // Scrolling stays off until the tile gains focus, so unfocused titles are cut off at one
        // line.
        title.setMarqueeEnabled(false);
        title.setTextColor(Color.WHITE);
        title.setTextSize(resolution.px2sp2px(30));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        titleParams.leftMargin = resolution.px2dp2pxWidth(15);
        titleParams.rightMargin = resolution.px2dp2pxWidth(15);
        // This replaces the MATCH_PARENT width above with a fixed 255 design pixels.
        titleParams.width = resolution.px2dp2pxWidth(255);
        title.setLayoutParams(titleParams);
        bottomLayout.addView(title);

    }

    /**
     * 获取焦点
     */
    private void onFocus() {
        title.setMarqueeEnabled(true);
        title.setTextColor(getResources().getColor(R.color.FFE59D));
        setBackgroundResource(R.drawable.base_rect_bg_focused);
        // Scales the tile to 110% over 100 ms; unFocus resets the scale.
        ViewScaleAnimator.scaleToWithDuration(this, 1.1f, 1.1f, 100);
    }

    /**
     * 丢了焦点
     */
    private void unFocus() {
        // A resource id of 0 removes the focused background.
        setBackgroundResource(0);
        title.setMarqueeEnabled(false);
        title.setTextColor(getResources().getColor(R.color.white));
        ViewScaleAnimator.resetScale(this);
    }

    /**
     * 清理图片
     */
    public void clear() {
        if (imageLoadView != null)
            imageLoadView.clear(getContext());
        if (playImg != null)
            playImg.clear(getContext());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down half of a D-pad press is checked, and only when the device feature
        // flag is on. A null focusSearch means no view can take focus in that direction, so the
        // matching edge animation plays.
        if (event.getAction() == KeyEvent.ACTION_DOWN && DeviceUtils.isFeatureEnabled()) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    View focusSearch = focusSearch(FOCUS_DOWN);
                    if (focusSearch == null)
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.no_focus_down));
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_UP: {
                    View focusSearch = focusSearch(FOCUS_UP);
                    if (focusSearch == null)
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.no_focus_top));
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    View focusSearch = focusSearch(FOCUS_LEFT);
                    if (focusSearch == null)
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.no_focus_left));
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    View focusSearch = focusSearch(FOCUS_RIGHT);
                    if (focusSearch == null) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.no_focus_right));
                    }
                    break;
                }
            }
        }
        // The event is always passed on, so normal focus movement still happens after any edge
        // animation.
        return super.dispatchKeyEvent(event);
    }


    /**
     * 聚焦状态回调
     *
     */
    public void onFocusChange(boolean hasFocus) {
        if (hasFocus) {
            onFocus();
        } else {
            unFocus();
        }
    }


    /**
     * 是否收藏
     *
     */
    public void setCollectState(boolean isCollect) {
        if (isCollect) {
            tipsCollect.setVisibility(VISIBLE);
        } else {
            tipsCollect.setVisibility(GONE);
        }

    }

    /**
     * 设置标题图片
     */
    public void setImageUrl(String url) {
        // The cover corners are rounded with a radius of 20 design pixels.
        imageLoadView.setRoundedCornersImg(getContext(), url, resolution.px2dp2pxWidth(20),
                resolution.px2dp2pxWidth(316),
                resolution.px2dp2pxHeight(176));
    }

    public void setLabelText(String text) {
        // The label shows the part of the text before ',' as returned by
        // StringUtils.substringBefore, and a null result hides it. "免" is checked in that part but
        // "预告" in the whole text. For example, "VIP,预告" takes the first branch even though its
        // label reads VIP.
        if (StringUtils.substringBefore(text, ",") != null) {
            labelText.setVisibility(VISIBLE);
            labelText.setText(StringUtils.substringBefore(text, ","));
            if (StringUtils.substringBefore(text, ",").contains("免") || text.contains("预告")) {
                labelText.setTextColor(Color.WHITE);
                labelText.setBackgroundResource(R.drawable.cornor_28b466_2r);
            } else if (StringUtils.substringBefore(text, ",").contains("VIP")) {
                labelText.setBackgroundResource(R.drawable.corner_18111b_2r);
                // VIP labels get the cornor-less dark background and #cd9543 text instead of
                // white.
                labelText.setTextColor(Color.parseColor("#cd9543"));
            } else {
                labelText.setTextColor(Color.WHITE);
                labelText.setBackgroundResource(R.drawable.corners_bg_for_home_top_plate_label);
            }
        } else {
            labelText.setVisibility(GONE);
        }
    }

    /**
     * 设置角标
     * -1、0、3表示角标不显示
     * 1表示显示NEW标签
     * 2表示显示更新标签
     */
    public void setNewType(int newType) {
        // Values other than -1 to 3 leave the label as it is. "NEW" and "更新" match neither
        // keyword, so they get the default white style.
        switch (newType) {
            case 0:
            case -1:
            case 3:
                labelText.setVisibility(GONE);
                break;
            case 1:
                setLabelText("NEW");
                break;
            case 2:
                setLabelText("更新");
                break;
        }
    }

    /**
     * 播放状态
     *
     */
    public void setPlayState(boolean isPlay) {
        if (isPlay) {
            playImg.setVisibility(VISIBLE);
        } else {
            playImg.setVisibility(GONE);
        }
    }

    public void setTags(String tags) {
        // Only the visibility and text change here, so the colours and background from the last
        // setLabelText call are kept.
        if (StringUtils.isNullOrEmpty(tags)) {
            labelText.setVisibility(GONE);
        } else {
            labelText.setVisibility(VISIBLE);
            labelText.setText(tags);
        }
    }

    /**
     * 设置标题
     *
     */
    public void setTitle(int position, String titleStr) {
        // position is zero-based, so position 0 with "Intro" shows "1. Intro".
        title.setText((position + 1) + ". " + titleStr);
    }

    /**
     * 设置vip角标，仅vipModel为2时显示
     */
    public void setVipTag(int vipModel, String vipTag) {
        // Mode 1 and any other value leave the label unchanged; only mode 2 writes vipTag.
        switch (vipModel) {
            case 1:
                break;
            case 2:
                setLabelText(vipTag);
                break;
        }
    }

    /**
     * Sets the title exactly as given, without the numbered prefix used by the other overload.
     */
    public void setTitle(String name) {
        title.setText(name);
    }
}
