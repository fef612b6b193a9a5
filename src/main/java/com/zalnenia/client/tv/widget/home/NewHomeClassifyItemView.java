/*
 * Builds a category tile: an image inside a fixed-size root layout, a title below it, and two
 * focus overlays that stay hidden until the tile is focused. On focus the tile shows a frame
 * behind the image and a highlight behind the title. It also scales only the root layout by 1.1,
 * so the title keeps its size. setImageUrl and setTitle fill the content, and clear releases the
 * image.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

public class NewHomeClassifyItemView extends RelativeLayout implements View.OnFocusChangeListener {


    private RelativeLayout rootLayout;
    private TextView title;
    private ImageLoadView imageLoadView;
    private View focusView;
    private View titleFocusView;
    private ResolutionUtil resolution;

    private void init() {
        setFocusable(true);
        setOnFocusChangeListener(this);
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setClipChildren(false);
        setClipToPadding(false);

        //根布局
        rootLayout = new RelativeLayout(getContext());
        // The id is needed because titleFocusView and title are both placed BELOW the root by this
        // id.
        rootLayout.setId(R.id.root_layout);
        rootLayout.setClipChildren(false);
        rootLayout.setClipToPadding(false);
        // 220 x 182 design px, with width and height converted on their own axes.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(220), resolution.px2dp2pxHeight(182));
        rootLayout.setLayoutParams(rlp);
        addView(rootLayout);

        //图片下标题的焦点图
        titleFocusView = new View(getContext());
        // Added before the title, and RelativeLayout draws later children on top, so this
        // highlight sits behind the title.
        addView(titleFocusView);

        // The cast works because addView to this RelativeLayout gives the child
        // RelativeLayout.LayoutParams.
        rlp = (LayoutParams) titleFocusView.getLayoutParams();
        // Size, margins and rules match the title's below, so the highlight lines up exactly
        // behind it.
        rlp.height = resolution.px2dp2pxWidth(60);
        rlp.width = resolution.px2dp2pxWidth(180);
        rlp.addRule(CENTER_HORIZONTAL);
        rlp.topMargin = resolution.px2dp2pxHeight(5);
        rlp.bottomMargin = resolution.px2dp2pxHeight(5);
        rlp.leftMargin = resolution.px2dp2pxHeight(5);
        rlp.rightMargin = resolution.px2dp2pxHeight(5);
        rlp.addRule(BELOW, R.id.root_layout);

        titleFocusView.setBackgroundResource(R.drawable.item_title_focus);
        titleFocusView.setVisibility(View.GONE);

        //焦点图层
        focusView = new View(getContext());
        // Added to rootLayout before the image, so the image is drawn over this frame.
        rootLayout.addView(focusView);

        rlp = (LayoutParams) focusView.getLayoutParams();
        rlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rlp.width = resolution.px2dp2pxWidth(196);
        rlp.addRule(CENTER_HORIZONTAL);
        // The -7 px margins stretch the frame 7 px above and below the root. It is 196 wide,
        // against the image's 220. Clipping is off on both layouts, so the overhang is drawn.
        rlp.topMargin = resolution.px2dp2pxHeight(-7);
        rlp.bottomMargin = resolution.px2dp2pxHeight(-7);

        focusView.setBackgroundResource(R.drawable.item_focus);
        focusView.setVisibility(View.GONE);


        //图片
        imageLoadView = new ImageLoadView(getContext());
        // Same 220 x 182 size that setImageUrl passes to the loader.
        rlp = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(220), resolution.px2dp2pxWidth(182));
        rlp.addRule(CENTER_HORIZONTAL);
        imageLoadView.setLayoutParams(rlp);
        rootLayout.addView(imageLoadView);


        //标题
        title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setBackgroundResource(R.drawable.item_title);
        title.setTextColor(Color.WHITE);
        title.setTextSize(resolution.px2sp2px(30F));

        rlp = new LayoutParams(resolution.px2dp2pxWidth(180), resolution.px2dp2pxWidth(60));
        rlp.topMargin = resolution.px2dp2pxHeight(5);
        rlp.bottomMargin = resolution.px2dp2pxHeight(5);
        rlp.leftMargin = resolution.px2dp2pxHeight(5);
        rlp.rightMargin = resolution.px2dp2pxHeight(5);

        rlp.addRule(CENTER_HORIZONTAL);
        rlp.addRule(BELOW, R.id.root_layout);
        title.setLayoutParams(rlp);
        addView(title);

    }


    private void onFocus() {
        focusView.setVisibility(View.VISIBLE);
        titleFocusView.setVisibility(View.VISIBLE);
        // Only rootLayout scales, so the image and its frame grow while the title below stays
        // still.
        ViewScaleAnimator.scaleTo(rootLayout, 1.1f, 1.1f);
    }

    private void unFocus() {
        focusView.setVisibility(View.GONE);
        titleFocusView.setVisibility(View.GONE);
        ViewScaleAnimator.resetScale(rootLayout);
    }

    public void clear() {
        // Guards against clear being called before init has created the image view.
        if (imageLoadView != null) {
            imageLoadView.clear(getContext());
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
        // Loads the image at the same size as the image view's layout.
        imageLoadView.setClassifyImg(getContext(), url, resolution.px2dp2pxWidth(220), resolution.px2dp2pxWidth(182));
    }

    public void setTitle(String text) {
        title.setText(text);

    }


    public NewHomeClassifyItemView(Context context) {
        super(context);
        init();
    }

    public NewHomeClassifyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewHomeClassifyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
