/*
 * Builds, in code, a focusable and clickable row for one song result: a bold title on the left, an
 * album label on the right and a divider along the bottom. The view listens to its own focus
 * changes. While focused it enlarges itself and draws a white rounded frame, and it undoes both
 * when focus leaves.
 */
package com.zalnenia.client.tv.widget.searchresult;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.library.utils.ResolutionUtil;

public class SearchResultSongItemView extends RelativeLayout implements View.OnFocusChangeListener{
    private TextView titleView;
    private TextView albumView;
    private View line;
    ResolutionUtil resolutionUtil;
    public SearchResultSongItemView(Context context) {
        super(context);
        initView();
    }

    public SearchResultSongItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchResultSongItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        setFocusable(true);
        setOnFocusChangeListener(this);
        setClickable(true);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        titleView = new TextView(getContext());
        addView(titleView);
        // addView without parameters gives the child the RelativeLayout's default layout params,
        // which is why this cast holds and why rules can be added after the child is attached.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)titleView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextSize(resolutionUtil.px2sp2px(40));
        titleView.setTextColor(getResources().getColor(R.color.search_result_title));
        layoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(30);
        albumView = new TextView(getContext());
        addView(albumView);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)albumView.getLayoutParams();
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams1.rightMargin = resolutionUtil.px2dp2pxWidth(35);
        albumView.setTextSize(resolutionUtil.px2sp2px(30));
        albumView.setTextColor(getResources().getColor(R.color.album_title));
        albumView.setText("专辑：");
        // The divider spans the full row width at a scaled height of 3 and sits on the bottom
        // edge.
        line = new View(getContext());
        addView(line);
        RelativeLayout.LayoutParams lineLayoutParams = (RelativeLayout.LayoutParams)line.getLayoutParams();
        lineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lineLayoutParams.height = resolutionUtil.px2dp2pxHeight(3);
        line.setBackgroundColor(getResources().getColor(R.color.alpha_7f));
    }

    /**
     * Each time focus is gained, the background is replaced with the frame_round resource and cast
     * to GradientDrawable, so that resource must be a shape drawable. Its corner radius (22) and
     * white stroke (4) are then set in scaled pixels.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus)
        {
            ViewScaleAnimator.scaleUp(this);
            setBackgroundResource(R.drawable.frame_round);
            GradientDrawable gradientDrawable = (GradientDrawable)getBackground();
            gradientDrawable.setCornerRadius(resolutionUtil.px2dp2pxWidth(22));
            gradientDrawable.setStroke(resolutionUtil.px2dp2pxWidth(4), Color.WHITE);
        }else {
            // Clearing the background resource removes the frame before the scale is reset.
            setBackgroundResource(0);
            ViewScaleAnimator.resetScale(this);
        }
    }

    /**
     * Keeps the fixed prefix from initView and appends the album name. A null name is appended as
     * the text null by Java string concatenation.
     */
    public void setAlbumTitle(String albumTitle){
        albumView.setText("专辑：" + albumTitle) ;
    }

    public void setTitle(String title){
        titleView.setText(title);
    }
}
