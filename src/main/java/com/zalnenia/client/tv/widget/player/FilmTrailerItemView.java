/*
 * Builds one column of a recommendation timeline in code: a centered white time label, a thin
 * horizontal line with a dot under the label's center, and an image below. The time label and the
 * image are public fields so the owning code can fill them after construction. init runs from
 * every constructor and sets all sizes through ResolutionUtil.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.library.utils.ResolutionUtil;

/**
 * 电影推荐
 */
public class FilmTrailerItemView extends LinearLayout {

    public TextView time;
    public MyImageView myImageView;
    private ResolutionUtil resolution;

    public FilmTrailerItemView(Context context) {
        super(context);
        init();
    }

    public FilmTrailerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilmTrailerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFocusable(true);//是否能拿到焦点
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setOrientation(VERTICAL);
        // Children may draw outside this view's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);
        {
            time = new TextView(getContext());
            time.setGravity(Gravity.CENTER_HORIZONTAL);
            time.setTextColor(Color.WHITE);
            time.setTextSize(resolution.px2sp2px(30));
            addView(time);
            LayoutParams listTextViewParams = (LayoutParams) time.getLayoutParams();
            // The label's 263-unit width is also the basis for centering the dot below it.
            listTextViewParams.width = resolution.px2dp2pxWidth(263);
            listTextViewParams.height = LayoutParams.WRAP_CONTENT;
        }

        FrameLayout lineLayout = new FrameLayout(getContext());
        addView(lineLayout);
        LayoutParams lineLayoutParams = (LayoutParams) lineLayout.getLayoutParams();
        lineLayoutParams.width = LayoutParams.MATCH_PARENT;
        lineLayoutParams.height = LayoutParams.WRAP_CONTENT;
        lineLayoutParams.topMargin = resolution.px2dp2pxHeight(20);
        {
            //横线
            ImageView item_list_show_line = new ImageView(getContext());
            item_list_show_line.setBackgroundResource(R.color.line_color);
            lineLayout.addView(item_list_show_line);
            FrameLayout.LayoutParams item_list_show_lineParams = (FrameLayout.LayoutParams) item_list_show_line.getLayoutParams();
            item_list_show_lineParams.width = LayoutParams.MATCH_PARENT;
            // The frame's height wraps the 16-unit dot, so centering the 1-unit line vertically
            // puts it through the dot's middle.
            item_list_show_lineParams.height = resolution.px2dp2pxHeight(1);
            item_list_show_lineParams.gravity = Gravity.CENTER_VERTICAL;

            //线上的圆点，与时间文字居中对齐
            ImageView item_list_show_pot = new ImageView(getContext());
            item_list_show_pot.setBackgroundResource(R.drawable.point);
            lineLayout.addView(item_list_show_pot);
            FrameLayout.LayoutParams item_list_show_potParams = (FrameLayout.LayoutParams) item_list_show_pot.getLayoutParams();
            item_list_show_potParams.width = item_list_show_potParams.height = resolution.px2dp2pxWidth(16);
            // Half the label width minus half the dot width centers the dot under the label.
            // Example, with values left unscaled: 263 / 2 gives 131 by integer division, and minus
            // 8 gives 123, so the 16-wide dot spans 123 to 139 with its center at 131.
            item_list_show_potParams.leftMargin = (resolution.px2dp2pxWidth(263) / 2) - resolution.px2dp2pxWidth(8);
        }

        myImageView = new MyImageView(getContext());
        addView(myImageView);
        LayoutParams myImageViewParams = (LayoutParams) myImageView.getLayoutParams();
        // Only a top margin is set, so the image keeps the default layout size that addView gave
        // it.
        myImageViewParams.topMargin = resolution.px2dp2pxHeight(30);
    }
}
