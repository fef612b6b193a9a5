/*
 * A focusable, full-width banner that shows one image and opens a screen chosen by the type given
 * to setData when clicked. Construction inflates the banner layout into the frame, binds the image
 * view and sizes it through ResolutionUtil. Gaining focus scales the image up and losing it resets
 * it. setData stores the type and loads the image URL. The type is read only at click time, so a
 * click before setData, with type still 0, does nothing.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

public class ModelPhaseBannerView extends FrameLayout implements View.OnFocusChangeListener,View.OnClickListener {
    @BindView(R.id.banner)
    ImageLoadView banner;
    /**
     * Converts design-pixel values to sizes for the current screen; the same instance sizes the
     * layout and the image request.
     */
    private ResolutionUtil resolutionUtil;
    private int type;

    public ModelPhaseBannerView(Context context) {
        super(context);
        initView();
    }

    public ModelPhaseBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ModelPhaseBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With clipping off, the 1.07x focus enlargement of the banner can draw past this frame's
        // edges.
        this.setClipChildren(false);
        this.setFocusable(true);
        this.setOnFocusChangeListener(this);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.getInstance());
        // The frame is full width and its height comes from its content.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        this.setLayoutParams(params);
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.item_mdl_phase_banner, this);
        // Binding must happen before banner is touched below, since the field is null until then.
        ButterKnife.bind(this,view);
        LayoutParams layoutParams = (LayoutParams)banner.getLayoutParams();
        // Margin and height are given in design pixels and converted here; setData requests the
        // image at the same 228 height.
        layoutParams.topMargin =resolutionUtil.px2dp2pxHeight(40);
        layoutParams.height = resolutionUtil.px2dp2pxHeight(228);
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Type 8 opens the official pay screen with type 1 and type 9 goes to the game or to
        // login; any other value ignores the click.
        if(type == 8){
            ARouter.getInstance().build("/activity/pay_official")
                    .withInt("type",1).navigation();
        }else if(type == 9){
            // Not logged in: go to scan login first, otherwise open the game
            if(StringUtils.isNullOrEmpty(TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).getToken())){
                ARouter.getInstance().build("/activity/scan_login")
                        .withInt("source",2)
                        .navigation();
            }else {
                ARouter.getInstance().build("/activity/tree_game").navigation();
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            // Enlarges to 1.07 on both axes while focused; the else branch restores the scale.
            ViewScaleAnimator.scaleTo(banner, 1.07f, 1.07f);
        }else {
            ViewScaleAnimator.resetScale(banner);
        }
    }

    /**
     * The type is only stored here and acted on later in onClick.
     */
    public void setData(String url, int type) {
        this.type = type;
        // The image is requested at 1740 by 228 design pixels, converted to screen pixels.
        banner.setCommonImg(ZalneNiaApplication.getInstance(),url,
                resolutionUtil.px2dp2pxWidth(1740), resolutionUtil.px2dp2pxHeight(228));
    }
}
