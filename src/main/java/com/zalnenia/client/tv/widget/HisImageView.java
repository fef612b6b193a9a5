/*
 * Builds a focusable poster tile for a TV grid. The tile has a rounded image in its centre, a
 * label in the image's top-right corner, a title bar along the bottom with an optional history
 * icon and a scrolling title, and a focus frame drawn over everything. Callers size the tile with
 * setWidthAndHeight before filling it with setData or setImageUrl, because the image loads read
 * the stored width and height, which stay 0 until set. setData turns an item's tree, history and
 * id fields into a type code, and setNewType maps that code onto the label. Focus scales the tile,
 * shows the frame and runs the title marquee.
 */
package com.zalnenia.client.tv.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.library.bean.home.MyOttHomeEntity;
import com.zalnenia.library.utils.ResolutionUtil;

/**
 * Acts as its own focus and key listener, so both handlers are wired in init rather than by
 * callers.
 */
public class HisImageView extends RelativeLayout implements View.OnFocusChangeListener, View.OnKeyListener {

    protected ResolutionUtil resolution;
    /**
     * Inset in design pixels for all four sides of the focus frame; being negative, it lets the
     * frame reach 5 px past the image. It is read only in init, so changing it after construction
     * has no effect.
     */
    public int margin = -5;
    private ImageView focusImg;
    /**
     * Tile size in design pixels; each image load scales these through resolution, so they must be
     * set before loading.
     */
    protected int width;
    protected int height;
    private ImageLoadView imageLoadView;
    private ImageView hisImg;
    private MarqueeText title;
    private TextView label;
    private String url;
    private RelativeLayout.LayoutParams focusParams;
    private RelativeLayout.LayoutParams imageLoadViewParams;
    private RelativeLayout.LayoutParams titleLayoutParams;

    /**
     * Last code passed to setNewType, returned by getNewType; setData stores -1 for plain history
     * items.
     */
    private int newType;

    public HisImageView(Context context) {
        super(context);
        init();
    }

    public HisImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public HisImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFocusable(true);
        setOnFocusChangeListener(this);
        setOnKeyListener(this);
        setClipChildren(false);
        setClipToPadding(false);

        this.resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        imageLoadView = new ImageLoadView(getContext());
        // The id lets the label's ALIGN_RIGHT and ALIGN_TOP rules pin it to the image's top-right
        // corner.
        imageLoadView.setId(R.id.iv_image);
        addView(imageLoadView);
        // addView without params gives the child default RelativeLayout params, so the cast holds;
        // the object is kept so setWidthAndHeight can resize the image later.
        imageLoadViewParams = (RelativeLayout.LayoutParams) imageLoadView.getLayoutParams();
        imageLoadViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        label = new TextView(getContext());
        label.setPadding(resolution.px2dp2pxWidth(15f), resolution.px2dp2pxHeight(8f)
                , resolution.px2dp2pxWidth(15f), resolution.px2dp2pxHeight(8f));
        Typeface typeFace = ResourcesCompat.getFont(getContext(), R.font.tttom);
        label.setTypeface(typeFace);
        label.setTextColor(Color.WHITE);
        label.setTextSize(resolution.px2sp2px(24f));
        label.setBackgroundResource(R.drawable.bg_label_movie);
        // Stays hidden until setNewType picks a code that shows it.
        label.setVisibility(GONE);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        labelParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.iv_image);
        labelParams.addRule(RelativeLayout.ALIGN_TOP, R.id.iv_image);
        labelParams.topMargin = resolution.px2dp2pxHeight(8f);
        labelParams.rightMargin = resolution.px2dp2pxWidth(8f);
        label.setLayoutParams(labelParams);
        addView(label);

        LinearLayout titleLayout = new LinearLayout(getContext());
        titleLayout.setBackgroundResource(R.drawable.bg_title_his);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleLayout.setPadding(resolution.px2dp2pxWidth(30f), 0, 0, resolution.px2dp2pxHeight(8f));
        addView(titleLayout);
        // Kept so setWidthAndHeight can match the bar's width to the image width.
        titleLayoutParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleLayout.setLayoutParams(titleLayoutParams);

        hisImg = new ImageView(getContext());
        hisImg.setImageResource(R.drawable.his_logo);
        titleLayout.addView(hisImg);
        // The params are read only after addView, when titleLayout has given them LinearLayout
        // params; before that they are null.
        LinearLayout.LayoutParams hisImgParams = (LinearLayout.LayoutParams) hisImg.getLayoutParams();
        hisImgParams.width = hisImgParams.height = resolution.px2dp2pxWidth(25f);
        hisImgParams.rightMargin = resolution.px2dp2pxWidth(7f);
        title = new MarqueeText(getContext());
        title.setMaxE(7);
        // The marquee runs only while the tile has focus, toggled by onFocus and unFocus.
        title.setMarqueeEnabled(false);
        title.setSingleLine();
        title.setTextColor(Color.WHITE);
        title.setTextSize(resolution.px2sp2px(28f));

        titleLayout.addView(title);

        focusImg = new ImageView(getContext());
        // Added last, so it draws above the image, label and title bar.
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

    public int getNewType() {
        return newType;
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
                    // focusSearch returns null when no view lies in that direction, so the
                    // animation plays only at an edge of the focus layout.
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
        // Returning false leaves the event unconsumed, so the framework's own focus movement still
        // runs.
        return false;
    }

    private void onFocus() {
        ViewScaleAnimator.scaleUp(this);
        focusImg.setBackgroundResource(R.drawable.btn_click_detail);
        title.setMarqueeEnabled(true);
    }

    private void unFocus() {
        ViewScaleAnimator.resetScale(this);
        // Resource 0 removes the focus frame's background.
        focusImg.setBackgroundResource(0);
        title.setMarqueeEnabled(false);
    }

    public void setData(MyOttHomeEntity.recommend bean
    ) {
        // A missing or empty image url falls back to the bundled default picture, with the same 20
        // px corner radius and size.
        if (!StringUtils.isNullOrEmpty(bean.getSubModelImg())) {
            imageLoadView.setRoundedCornersImg(getContext(), bean.getSubModelImg(), resolution.px2dp2pxWidth(20f), resolution.px2dp2pxWidth(width), resolution.px2dp2pxHeight(height));
        } else {
            imageLoadView.setLocalImg(getContext(), R.drawable.default_pic_big, resolution.px2dp2pxWidth(20f), resolution.px2dp2pxWidth(width), resolution.px2dp2pxHeight(height));
        }
        Log.d("MyImageView", "setData--isHistory: " + bean.isHistory());
        Log.d("MyImageView", "setData--getId: " + bean.getId());
        // Tree items take type 6. For every other item, id
        // 300000 gives type 5 whether or not it is history.
        if (bean.isTree()) {
            setNewType(6);
            // Tree items show the history icon only when they are also history items.
            hisImg.setVisibility(bean.isHistory() ? View.VISIBLE : View.GONE);
        } else if (!bean.isHistory()) {
            if (bean.getId() != 300000) {
                setNewType(4);
            } else {
                setNewType(5);
            }
            hisImg.setVisibility(View.GONE);
        } else {
            if (bean.getId() != 300000) {
                setNewType(-1);
            } else {
                setNewType(5);
            }
            hisImg.setVisibility(View.VISIBLE);
        }
        title.setText(bean.getName());
    }

    public void setImageUrl(String url) {
        if (StringUtils.isNullOrEmpty(url)) {
            return;
        }
        imageLoadView.setRoundedCornersImg(getContext(), url, resolution.px2dp2pxWidth(20f), resolution.px2dp2pxWidth(width), resolution.px2dp2pxHeight(height));
    }

    /**
     * Stores the code, then updates the label. Codes outside -1 to 6 are stored but leave the
     * label as it was.
     */
    public void setNewType(int newType) {
        this.newType = newType;
        switch (this.newType) {
            case -1:
            case 0:
                label.setVisibility(View.GONE);
                break;
            // Cases 1, 2 and 4 change only visibility and text, so the label keeps the text colour
            // and background from init or from the last type 5 or 6.
            case 1:
                // new角标
                label.setVisibility(View.VISIBLE);
                label.setText("NEW");
                break;
            case 2:
                // 更新角标
                label.setVisibility(View.VISIBLE);
                label.setText("更新");
                break;

            case 3:
                label.setVisibility(View.GONE);
                break;
            case 4:
                label.setVisibility(View.VISIBLE);
                label.setText("推荐");
                break;
            case 5:
                label.setVisibility(View.VISIBLE);
                label.setText("电影");
                label.setTextColor(Color.WHITE);
                label.setBackgroundResource(R.drawable.bg_label_movie);
                break;
            case 6:
                label.setVisibility(View.VISIBLE);
                label.setText("成长计划");
                label.setTextColor(Color.WHITE);
                label.setBackgroundResource(R.drawable.bg_label_plan);
                break;
        }
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Example: setWidthAndHeight(300, 200) makes the image 300 by 200 design px and the title bar
     * 300 wide. The focus frame becomes 310 by 210 and is centred, so with the -5 margins it
     * overhangs each edge by 5 px.
     */
    public void setWidthAndHeight(int width, int height) {
        this.width = width;
        this.height = height;

        imageLoadViewParams.width = resolution.px2dp2pxWidth(width);
        imageLoadViewParams.height = resolution.px2dp2pxHeight(height);
        titleLayoutParams.width = resolution.px2dp2pxWidth(width);
        this.focusParams.width = resolution.px2dp2pxWidth(width + 10);
        this.focusParams.height = resolution.px2dp2pxHeight(height + 10);
    }

    /**
     * Loads a drawable resource with the same corner radius and scaled size as the url version,
     * but with no empty check.
     */
    public void setImageUrl(int resId) {
        imageLoadView.setRoundedCornersImg(getContext(), resId, resolution.px2dp2pxWidth(20f), resolution.px2dp2pxWidth(width), resolution.px2dp2pxHeight(height));
    }
}
