/*
 * Extends MyImageView into a list tile with a delete-mode overlay. initView sets the inherited
 * scale and margin fields and builds a hidden overlay on top of contentLayout: a rounded focus
 * background with a centered icon and label. The overlay shows only while delete mode is on and
 * the tile has focus; setDeleteMode and onFocusChange share the isDeleteMode flag to decide this.
 * Image loads pass a scaled 20 and the tile's stored size to imageLoadView. Up or down presses
 * with nowhere to go shake the tile.
 */
package com.zalnenia.client.tv.widget.history;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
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
import com.zalnenia.client.tv.widget.MyImageView;

public class HistoryImageView extends MyImageView{

    RelativeLayout deleteFocusLayout;
    ImageView deleteImage;
    TextView deleteText;
    LinearLayout linearLayout;

    //是否是删除模式
    private boolean isDeleteMode = false;

    public HistoryImageView(Context context) {
        super(context);
        initView();
    }

    public HistoryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HistoryImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setScaleXY(1.05F, 1.05F);
        topMargin = -5;
        bottomMargin = -5;
        isPlayerBtnShow = true;
        //删除模式下获得焦点时显示的覆盖层，不占位
        deleteFocusLayout = new RelativeLayout(getContext());
        deleteFocusLayout.setClipToPadding(false);
        deleteFocusLayout.setClipChildren(false);
        // It is added last to contentLayout, so it draws above the children already there.
        contentLayout.addView(deleteFocusLayout);
        // The cast holds only if contentLayout is a RelativeLayout, which gives new children
        // RelativeLayout params. Editing them after addView works, since the child keeps this same
        // object.
        RelativeLayout.LayoutParams deleteFocusLayoutParams = (RelativeLayout.LayoutParams) deleteFocusLayout.getLayoutParams();
        deleteFocusLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        deleteFocusLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        deleteFocusLayout.setBackgroundResource(R.drawable.foucs_bg);
        // foucs_bg must inflate to a GradientDrawable for this cast. Its corner radius is the same
        // scaled 20 that the image loads below also pass.
        GradientDrawable deleteFocusLayoutGradientDrawable = (GradientDrawable) deleteFocusLayout.getBackground();
        deleteFocusLayoutGradientDrawable.setCornerRadius(resolution.px2dp2pxWidth(20));

        linearLayout = new LinearLayout(getContext());
        deleteFocusLayout.addView(linearLayout);
        RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        linearLayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        linearLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // Centers the icon-and-label column in the overlay whatever the tile's size.
        linearLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        deleteImage = new ImageView(getContext());
        linearLayout.addView(deleteImage);
        LinearLayout.LayoutParams deleteImageParams = (LinearLayout.LayoutParams) deleteImage.getLayoutParams();
        // Both sides use the width scale, so the icon stays square at a scaled 80.
        deleteImageParams.width = resolution.px2dp2pxWidth(80);
        deleteImageParams.height = resolution.px2dp2pxWidth(80);
        deleteImageParams.gravity = Gravity.CENTER_HORIZONTAL;
        deleteImage.setImageResource(R.mipmap.history_delete_icon);

        deleteText = new TextView(getContext());
        linearLayout.addView(deleteText);
        LinearLayout.LayoutParams deleteTextParams = (LinearLayout.LayoutParams) deleteText.getLayoutParams();
        deleteTextParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        deleteTextParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        deleteTextParams.topMargin = resolution.px2dp2pxHeight(20);
        deleteText.setTextSize(resolution.px2sp2px(24));
        deleteText.setText(R.string.delete);
        deleteText.setTextColor(getResources().getColor(R.color.bg_white));
        // Starts hidden; only onFocus shows it.
        deleteFocusLayout.setVisibility(View.GONE);
    }

    private void onFocus() {
        deleteFocusLayout.setVisibility(VISIBLE);
    }

    private void unFocus() {
        deleteFocusLayout.setVisibility(GONE);
    }

    /**
     * super runs first, so MyImageView's own focus handling always happens. Outside delete mode
     * the overlay is left as it is.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
        if(!isDeleteMode) return;
        if (hasFocus) {
            onFocus();
        } else {
            unFocus();
        }
    }

    public void setDeleteMode(boolean isDeleteMode) {
        // Stores the flag and hides the overlay when delete mode ends. Otherwise the overlay
        // changes on the next focus change, not here.
        this.isDeleteMode = isDeleteMode;
        if (!isDeleteMode) unFocus();
    }

    @Override
    public void setImageResource(int resId) {
        // Passes the scaled 20, the same value as the overlay's corner radius, plus mWidth and
        // mHeight to imageLoadView for local resources. setImageUrl does the same for URLs through
        // setHistoryListImg.
        imageLoadView.setLocalImg(getContext(), resId, resolution.px2dp2pxWidth(20), mWidth, mHeight);
    }

    @Override
    public void setImageUrl(String url) {
        imageLoadView.setHistoryListImg(getContext(), url, resolution.px2dp2pxWidth(20), mWidth, mHeight);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only up and down get a shake when focusSearch finds no target; left and right pass on
        // untouched. super is always called, so the event still moves focus or reaches the normal
        // handlers.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (focusSearch(FOCUS_UP) == null) {
                        this.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_up));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (focusSearch(FOCUS_DOWN) == null) {
                        this.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_down));
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
