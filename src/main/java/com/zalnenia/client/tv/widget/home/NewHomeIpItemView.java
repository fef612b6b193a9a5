/*
 * Builds a square IP tile: a 235 px frame holding a focus border, a 215 px image and a corner
 * badge, with a one-line marquee title below. Focus scales the whole view by 1.1, shows the border
 * and starts the marquee, and losing focus undoes all three. setImageUrl, setTitle and setNewType
 * fill the content, and clear releases both loaded images. The constructor's context is kept for
 * the badge loads.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.MarqueeText;
import com.zalnenia.library.utils.ResolutionUtil;

public class NewHomeIpItemView extends LinearLayout implements View.OnFocusChangeListener {


    private ImageLoadView imageLoadView;
    private MarqueeText title;
    private ImageView focusView;
    private ImageLoadView newTypeImg;
    private ResolutionUtil resolution;

    private Context mContext;

    private void init() {
        setFocusable(true);
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        setOrientation(LinearLayout.VERTICAL);
        setClipChildren(false);
        setClipToPadding(false);
        setOnFocusChangeListener(this);

        //图片
        FrameLayout imageLayout = new FrameLayout(getContext());
        // Both sides use px2dp2pxWidth, so the frame stays square whatever the screen's aspect
        // ratio.
        LayoutParams llp = new LayoutParams(resolution.px2dp2pxWidth(235), resolution.px2dp2pxWidth(235));
        imageLayout.setLayoutParams(llp);
        addView(imageLayout);

        //焦点图
        focusView = new ImageView(getContext());
        focusView.setVisibility(View.GONE);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(resolution.px2dp2pxWidth(235), resolution.px2dp2pxWidth(235));
        flp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        focusView.setBackgroundResource(R.drawable.item_focus);

        focusView.setLayoutParams(flp);
        // The border is added first, so the image and badge are drawn over it.
        imageLayout.addView(focusView);

        imageLoadView = new ImageLoadView(getContext());
        imageLayout.addView(imageLoadView);
        flp = (FrameLayout.LayoutParams) imageLoadView.getLayoutParams();
        // 215 px, the size setImageUrl loads, so the 235 px border shows around the image.
        flp.width = flp.height = resolution.px2dp2pxWidth(215);
        flp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        imageLoadView.setLayoutParams(flp);

        newTypeImg = new ImageLoadView(getContext());
        imageLayout.addView(newTypeImg);
        flp = (FrameLayout.LayoutParams) newTypeImg.getLayoutParams();
        // Gravity.RIGHT with a 30 px top margin puts the badge near the frame's top right corner.
        // Its size comes from the image setLocalImg loads.
        flp.gravity = Gravity.RIGHT;
        flp.topMargin = resolution.px2dp2pxHeight(30);

        title = new MarqueeText(getContext());
        title.setGravity(Gravity.CENTER);
        title.setLines(1);
        // Starts in the same state unFocus leaves. setMarqueeEnabled(true) is applied only while focused.
        title.setMarqueeEnabled(false);
        // One line only, so a long title scrolls sideways when the marquee runs instead of
        // wrapping.
        title.setSingleLine();
        title.setTextColor(Color.WHITE);
        title.setTextSize(resolution.px2sp2px(30));
        // 225 px wide, narrower than the 235 px frame, and centred under it.
        llp = new LayoutParams(resolution.px2dp2pxHeight(225), LayoutParams.WRAP_CONTENT);
        llp.width=resolution.px2dp2pxHeight(225);
        llp.gravity = Gravity.CENTER_HORIZONTAL;
        title.setLayoutParams(llp);
        addView(title);

    }

    public NewHomeIpItemView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public NewHomeIpItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public NewHomeIpItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void onFocus() {
        // Scales the whole item, title included, unlike the category tile, which scales only its
        // image area.
        ViewScaleAnimator.scaleTo(this, 1.1f, 1.1f);
        focusView.setVisibility(View.VISIBLE);
        title.setMarqueeEnabled(true);
    }

    private void unFocus() {
        ViewScaleAnimator.resetScale(this);
        focusView.setVisibility(View.GONE);
        title.setMarqueeEnabled(false);
    }

    public void clear() {
        // Both checks guard against clear being called before init has created the views.
        if (imageLoadView != null) {
            imageLoadView.clear(getContext());
        }

        if (newTypeImg != null) {
            newTypeImg.clear(getContext());
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            onFocus();
        } else {
            unFocus();
        }
    }


    public void setImageUrl(String url) {
        imageLoadView.setPlayIpItemImg(getContext(), url, resolution.px2dp2pxWidth(215), resolution.px2dp2pxWidth(215));
    }

    /**
     * -1, 0 and 3 hide the badge. 1 shows new_ip and 2 shows new_techan, both at 75 x 45. Any
     * other value leaves the badge's visibility and image unchanged.
     */
    public void setNewType(int type) {
        switch (type) {
            case -1:
            case 0:
                newTypeImg.setVisibility(View.GONE);
                break;
            case 2:

                newTypeImg.setVisibility(View.VISIBLE);

                // mContext is the constructor's context, the same object getContext returns here.
                newTypeImg.setLocalImg(mContext, R.drawable.new_techan, resolution.px2dp2pxWidth(75),
                        resolution.px2dp2pxHeight(45));
                break;
            case 3:
                newTypeImg.setVisibility(View.GONE);
                break;
            case 1:
                newTypeImg.setVisibility(View.VISIBLE);
                newTypeImg.setLocalImg(mContext, R.drawable.new_ip, resolution.px2dp2pxWidth(75),
                        resolution.px2dp2pxHeight(45));
                break;
        }
    }

    public void setTitle(String text) {

        title.setText(text);
    }
}
