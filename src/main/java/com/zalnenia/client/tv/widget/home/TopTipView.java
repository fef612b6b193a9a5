/*
 * Shows a centred horizontal hint row: an 80 px icon loaded through ImageLoadView, then a fixed
 * bold message in the item_red_light colour. Every part is set once in initView, which each
 * constructor calls. There are no setters, so the icon and text never change.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

public class TopTipView extends LinearLayout {

    private ImageLoadView imageLoadView;
    private TextView tips;

    private void initView() {
        setGravity(Gravity.CENTER);
        ResolutionUtil resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setOrientation(LinearLayout.HORIZONTAL);
        imageLoadView = new ImageLoadView(getContext());
        addView(imageLoadView);
        // The cast is valid only after addView, which gives the child LinearLayout.LayoutParams
        // from this parent.
        LayoutParams llp = (LayoutParams) imageLoadView.getLayoutParams();
        llp.width = resolution.px2dp2pxWidth(80);
        llp.height = resolution.px2dp2pxHeight(80);

        tips = new TextView(getContext());
        addView(tips);
        llp = (LayoutParams) tips.getLayoutParams();
        llp.leftMargin = resolution.px2dp2pxWidth(15);
        // Fake bold makes the paint thicken strokes itself, so bold text shows without a bold
        // typeface.
        tips.getPaint().setFakeBoldText(true);
        tips.setTextSize(resolution.px2sp2px(30));

        // The icon is loaded at the same 80 x 80 size as its layout.
        imageLoadView.setLocalImg(getContext(), R.drawable.icon_top, resolution.px2dp2pxWidth(80),
                resolution
                        .px2dp2pxHeight(80));
        tips.setGravity(Gravity.CENTER);
        tips.setTextColor(getResources().getColor(R.color.item_red_light));
        // The message is written directly in code, not taken from a string resource.
        tips.setText("按上键可切换极速模式");
    }

    public TopTipView(Context context) {
        super(context);
        initView();
    }

    public TopTipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TopTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
