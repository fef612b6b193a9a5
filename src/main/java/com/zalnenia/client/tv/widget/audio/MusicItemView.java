/*
 * Builds one row of a song list in code: a track number, a playing icon shown in its place, a
 * single-line marquee title, an optional text tag, a favourite icon at the right edge, a lock icon
 * and a bottom divider. All child views are created once in initView, and the public setters only
 * toggle visibility, text, colour or the title limit afterwards. Focus changes recolour the stroke
 * of the row's own background and start or stop the title marquee. setNewType and setSongType read
 * whether the favourite icon is visible, so isCollected should be called before them for the title
 * limit to match the row.
 */
package com.zalnenia.client.tv.widget.audio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.MarqueeText;
import com.zalnenia.library.utils.ResolutionUtil;

/**
 * Row view that acts as its own focus listener and keeps references to its children so the setters
 * can change them after construction.
 */
public class MusicItemView extends RelativeLayout implements View.OnFocusChangeListener{
    private TextView number, labelText;
    private MarqueeText title;
    private ImageLoadView collectImg;
    private ImageLoadView lockImg;
    private ImageLoadView isPlayingView;
    /**
     * Kept so setNumber can change the title's margin and width after initView has already built
     * the layout.
     */
    private RelativeLayout.LayoutParams titleParams;
    ResolutionUtil resolutionUtil;

    public MusicItemView(Context context) {
        super(context);
        initView();
    }

    public MusicItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MusicItemView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView()
    {
        // The background must be a GradientDrawable, because initView and onFocusChange both cast
        // it to change its stroke.
        setBackgroundResource(R.drawable.bg_music_focus);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setFocusable(true);
        setOnFocusChangeListener(this);
        setClickable(true);

        number = new TextView(getContext());
        // addView runs before getLayoutParams so that the child already holds the default
        // RelativeLayout params, which the following lines edit in place.
        addView(number);
        number.setId(R.id.music_number);
        number.setTextColor(getResources().getColor(R.color.white_color));
        number.setTextSize(resolutionUtil.px2sp2px(30.0f));
        // Sizes in this method go through resolutionUtil, so the literal numbers are converted to
        // the screen's scale rather than used as raw pixels.
        LayoutParams params = (LayoutParams) number.getLayoutParams();
        params.height = resolutionUtil.px2dp2pxHeight(114);
        params.leftMargin = resolutionUtil.px2dp2pxWidth(23);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        number.setGravity(Gravity.CENTER_VERTICAL);

        isPlayingView = new ImageLoadView(getContext());
        // Placed at the same left margin as the number, so showing it while the number is hidden
        // makes it appear in the number's spot.
        addView(isPlayingView);
        params = (LayoutParams) isPlayingView.getLayoutParams();
        params.width = params.height = resolutionUtil.px2dp2pxWidth(38);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = resolutionUtil.px2dp2pxWidth(23);
        isPlayingView.setLocalImg(getContext(), R.drawable.icon_music_playing, params.width, params.height);
        isPlayingView.setVisibility(View.GONE);

        title = new MarqueeText(getContext());
        addView(title);
        title.setId(R.id.music_title);
        title.setTextColor(getResources().getColor(R.color.white_color));
        title.setTextSize(resolutionUtil.px2sp2px(30.0f));
        title.setSingleLine();
        title.setMarqueeEnabled(false);
        titleParams = (LayoutParams) title.getLayoutParams();
        titleParams.height = resolutionUtil.px2dp2pxHeight(114);
        titleParams.leftMargin = resolutionUtil.px2dp2pxWidth(30);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The title id is non-zero, so this rule places the title to the right of the number view,
        // and the number's width decides where the title starts.
        titleParams.addRule(RelativeLayout.RIGHT_OF,R.id.music_title == 0 ? 0 : R.id.music_number);
        title.setGravity(Gravity.CENTER_VERTICAL);

        labelText = new TextView(getContext());
        Typeface labelTF = ResourcesCompat.getFont(getContext(),R.font.huewh20);
        labelText.setTypeface(labelTF);
        addView(labelText);
        labelText.setPadding(resolutionUtil.px2dp2pxWidth(12),resolutionUtil.px2dp2pxHeight(3),resolutionUtil.px2dp2pxWidth(12),resolutionUtil.px2dp2pxHeight(3));
        labelText.setTextSize(resolutionUtil.px2sp2px(20.0f));
        params = (LayoutParams) labelText.getLayoutParams();
        params.leftMargin = resolutionUtil.px2dp2pxWidth(30);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // The tag follows the title, so the title length limit set in setNewType and setSongType
        // controls how much room is left for the tag.
        params.addRule(RelativeLayout.RIGHT_OF,R.id.music_title);
        labelText.setVisibility(View.GONE);

        collectImg = new ImageLoadView(getContext());
        addView(collectImg);
        params = (LayoutParams) collectImg.getLayoutParams();
        params.width = resolutionUtil.px2dp2pxWidth(40);
        params.height = resolutionUtil.px2dp2pxHeight(40);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // Pinned to the right edge with a margin, independent of the title and tag positions.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = resolutionUtil.px2dp2pxWidth(48);
        collectImg.setLocalImg(getContext(),R.drawable.icon_music_collect,params.width,params.height);
        collectImg.setVisibility(View.GONE);

        lockImg = new ImageLoadView(getContext());
        addView(lockImg);
        params = (LayoutParams) lockImg.getLayoutParams();
        params.width = params.height = resolutionUtil.px2dp2pxWidth(40);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.RIGHT_OF,R.id.music_title);
        params.leftMargin = resolutionUtil.px2dp2pxWidth(10);

        lockImg.setLocalImg(getContext(), R.drawable.icon_music_lock,params.width,params.height);
        lockImg.setVisibility(View.GONE);

        View line = new View(getContext());
        addView(line);
        params = (LayoutParams) line.getLayoutParams();
        // The divider starts at the title's left edge and runs to the bottom of the row, so it
        // leaves the number column undivided.
        params.addRule(RelativeLayout.ALIGN_LEFT,R.id.music_title);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.width = LayoutParams.MATCH_PARENT;
        params.height = resolutionUtil.px2dp2pxHeight(2);
        line.setBackgroundColor(getResources().getColor(R.color.music_item_bg));

        GradientDrawable drawable;
        // mutate gives this row its own copy of the background state, so changing the stroke here
        // and on focus does not recolour other views that use the same drawable resource.
        drawable = (GradientDrawable) getBackground().mutate();
        drawable.setStroke(resolutionUtil.px2dp2pxWidth(3),Color.TRANSPARENT);
    }

    /**
     * 此方法为外露接口，传递有无收藏
     * @param iscollect
     */
    public void isCollected(boolean iscollect)
    {
        // Only toggles the icon; a title limit already set by setNewType or setSongType is not
        // recalculated here.
        if(iscollect)
        {
            collectImg.setVisibility(VISIBLE);
        }else {
            collectImg.setVisibility(GONE);
        }
    }

    /**
     * 此方法为外露接口，显示播放图标、或者正常显示数字
     * @param isPlaying
     */
    public void isPlayingState(boolean isPlaying)
    {
        if(isPlaying)
        {
            // INVISIBLE rather than GONE keeps the number's space, so the title anchored to its
            // right does not shift when the playing icon is swapped in.
            number.setVisibility(INVISIBLE);
            isPlayingView.setVisibility(VISIBLE);
        }else {
            number.setVisibility(VISIBLE);
            isPlayingView.setVisibility(GONE);
        }
    }
    /**
     * Focus turns the white stroke on and calls title.setMarqueeEnabled(true). Losing focus restores the
     * transparent stroke and setMarqueeEnabled(false).
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        GradientDrawable drawable;

        if(hasFocus)
        {
            title.setMarqueeEnabled(true);
            // This is the mutated copy made in initView, so only this row's stroke changes; the
            // stroke width matches the transparent one set there, so the row keeps its size.
            drawable = (GradientDrawable) getBackground();
            drawable.setStroke(resolutionUtil.px2dp2pxWidth(3),Color.WHITE);
        }else {
            title.setMarqueeEnabled(false);
            drawable = (GradientDrawable) getBackground();
            drawable.setStroke(resolutionUtil.px2dp2pxWidth(3),Color.TRANSPARENT);
        }
    }

    /**
     * Passing true hides the lock icon and uses white_color for the title; passing false shows the
     * lock icon and uses white_alphe100_color.
     */
    public void setLockState(boolean show)
    {
        if(show)
        {
            lockImg.setVisibility(GONE);
            title.setTextColor(getResources().getColor(R.color.white_color));
        }else {
            lockImg.setVisibility(VISIBLE);
            title.setTextColor(getResources().getColor(R.color.white_alphe100_color));
        }
    }

    public void setNewType(int newType)
    {
        Log.i("setNewType","newType = "+ newType);
        // -1, 0 and 3 hide the tag and allow a longer title (13 with the favourite icon, 15
        // without); 1 shows "NEW" and 2 shows "更新" with a shorter limit (10 or 12). Any other
        // value leaves the row unchanged.
        switch (newType)
        {
            //无
            case -1:
            case 0:
                labelText.setVisibility(GONE);
                if(collectImg.getVisibility() == VISIBLE)
                {
                    title.setMaxE(13);
                }else {
                    title.setMaxE(15);
                }
                break;
            case 1:
                labelText.setVisibility(VISIBLE);
                labelText.setText("NEW");
                labelText.setTextColor(Color.WHITE);
                labelText.setBackgroundResource(R.drawable.bg_music_tag);
                if(collectImg.getVisibility() == VISIBLE)
                {
                    title.setMaxE(10);
                }else {
                    title.setMaxE(12);
                }
                break;
            case 2:
                labelText.setVisibility(VISIBLE);
                labelText.setText("更新");
                labelText.setTextColor(Color.WHITE);
                labelText.setBackgroundResource(R.drawable.bg_music_tag);
                if(collectImg.getVisibility() == VISIBLE)
                {
                    title.setMaxE(10);
                }else {
                    title.setMaxE(12);
                }
                break;
            case 3:
                labelText.setVisibility(GONE);
                if(collectImg.getVisibility() == VISIBLE)
                {
                    title.setMaxE(13);
                }else {
                    title.setMaxE(15);
                }
                break;
        }

    }

    public void setSongType(String songType)
    {
        // Shows the given text as a tag with its own background, overriding whatever setNewType
        // showed, and applies the shorter limit: 10 when the favourite icon is visible, otherwise
        // 12.
        labelText.setVisibility(VISIBLE);
        labelText.setTextColor(Color.WHITE);
        labelText.setBackgroundResource(R.drawable.bg_music_tag_songtype);
        labelText.setText(songType);

        if(collectImg.getVisibility() == VISIBLE)
        {
            title.setMaxE(10);
        }else {
            title.setMaxE(12);
        }
    }

    public void setTagGone()
    {
        labelText.setVisibility(GONE);
    }
    public void setTitle(String text)
    {
        title.setText(text);
    }
    public void setNumber(int num)
    {
        // For example 5 sets the text "5". A value of 0 sets no text and instead gives the title a
        // left margin of 40 and a width of 650, both scaled.
        if(num!=0)
        {
            number.setText(String.valueOf(num));
        }else {
            titleParams.leftMargin = resolutionUtil.px2dp2pxWidth(40);
            titleParams.width = resolutionUtil.px2dp2pxWidth(650);
        }
    }
}
