/*
 * A focusable, clickable playlist row laid out horizontally: an index number or a playing icon, a
 * title that can scroll as a marquee, and an optional tag label. initView builds every child in
 * code and registers the row as its own focus listener. Gaining or losing focus recolors the
 * texts, turns the title marquee on or off, switches the background stroke between white and
 * clear, and scales the row up or back. setLabelstate and setNewType both drive the one label, so
 * whichever is called last decides what it shows.
 */
package com.zalnenia.client.tv.widget.audio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.MarqueeText;
import com.zalnenia.library.utils.ResolutionUtil;

public class MusicPlaylistItemView extends LinearLayout implements View.OnFocusChangeListener{
    private TextView indexText;
    private MarqueeText titleText;
    private ImageLoadView playingImg;
    private TextView labelText;


    public MusicPlaylistItemView(Context context) {
        super(context);
        initView();
    }


    /**
     * Kept as a field because onFocusChange still needs it for the stroke width after
     * construction.
     */
    ResolutionUtil resolutionUtil;
    private void initView(){
        setBackgroundResource(R.drawable.corners_bg_for_music_list_item);
        setGravity(Gravity.CENTER_VERTICAL);

        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setFocusable(true);
        // The row listens to its own focus, and onFocusChange below does all of the focus styling.
        setOnFocusChangeListener(this);
        setClickable(true);
        setOrientation(HORIZONTAL);

       indexText = new TextView(getContext());
       // Each child is added before its params are read, so they already exist as LinearLayout
       // params and can be edited in place.
       addView(indexText);
       LayoutParams indexTextLp = (LayoutParams) indexText.getLayoutParams();
       indexTextLp.leftMargin = resolutionUtil.px2dp2pxWidth(30);
       indexTextLp.gravity = Gravity.CENTER;
       indexText.setGravity(Gravity.CENTER);
       indexText.setTextColor(getResources().getColor(R.color.playlist_item_text));
       indexText.setTextSize(resolutionUtil.px2sp2px(30));

       playingImg = new ImageLoadView(getContext());
       addView(playingImg);
       LayoutParams playingImgLp = (LayoutParams) playingImg.getLayoutParams();
       playingImgLp.width = resolutionUtil.px2dp2pxWidth(30);
       playingImgLp.height = resolutionUtil.px2dp2pxHeight(30);
       playingImgLp.leftMargin = resolutionUtil.px2dp2pxWidth(30);
       // The icon is loaded at the same scaled 30x30 size that its layout params use.
       playingImg.setLocalImg(getContext(),R.drawable.icon_playing,playingImgLp.width,playingImgLp.height);
       playingImgLp.gravity = Gravity.CENTER;
       // Hidden at first; isPlayingSong swaps it with the index text.
       playingImg.setVisibility(GONE);

       titleText = new MarqueeText(getContext());
       addView(titleText);
       LayoutParams titleLp = (LayoutParams) titleText.getLayoutParams();
       titleLp.leftMargin = resolutionUtil.px2dp2pxWidth(50);
       titleLp.gravity = Gravity.CENTER;
       titleText.setGravity(Gravity.CENTER);
       titleText.setTextColor(getResources().getColor(R.color.playlist_item_text));
       titleText.setTextSize(resolutionUtil.px2sp2px(30));
       titleText.setSingleLine();
       titleText.setMaxE(10);
       // The marquee stays off until the row gains focus.
       titleText.setMarqueeEnabled(false);
       labelText = new TextView(getContext());
       Typeface tfPlaylist = ResourcesCompat.getFont(getContext(),R.font.alibaba_medium);
       labelText.setTypeface(tfPlaylist);
       addView(labelText);
       labelText.setTextSize(resolutionUtil.px2sp2px(19));
       labelText.setPadding(resolutionUtil.px2dp2pxWidth(10),resolutionUtil.px2dp2pxHeight(4),resolutionUtil.px2dp2pxWidth(10),resolutionUtil.px2dp2pxHeight(4));
       LayoutParams labelTextLp = (LayoutParams) labelText.getLayoutParams();
       labelTextLp.leftMargin = resolutionUtil.px2dp2pxWidth(30);
       labelText.setGravity(Gravity.CENTER);
       // Hidden until setLabelstate or setNewType shows it.
       labelText.setVisibility(GONE);


        // mutate() gives this row its own drawable state, so stroke changes here and in
        // onFocusChange do not reach other views that use the same background resource. The
        // background must be a GradientDrawable for this cast. A transparent 3-unit stroke is set
        // up front, so focus changes only the stroke's color.
        GradientDrawable gd = (GradientDrawable) this.getBackground().mutate();
        gd.setStroke(resolutionUtil.px2dp2pxWidth(3), 0x00000000);
    }



    /**
     * true shows the playing icon in place of the index number, and false restores the index, so
     * exactly one of the two is visible.
     */
    public void isPlayingSong(boolean playing){
        if(playing){
            indexText.setVisibility(GONE);
            playingImg.setVisibility(VISIBLE);
        }else {
            indexText.setVisibility(VISIBLE);
            playingImg.setVisibility(GONE);
        }
    }

    @Override
    public void onFocusChange(View v, boolean bl) {
        if (bl){
            titleText.setMarqueeEnabled(true);
            titleText.setTextColor(getResources().getColor(R.color.prompt_text));
            indexText.setTextColor(getResources().getColor(R.color.prompt_text));
            // This is the drawable mutated in initView, so the white stroke marks only this row.
            GradientDrawable gd = (GradientDrawable) this.getBackground();
            gd.setStroke(resolutionUtil.px2dp2pxWidth(3), 0xFFFFFFFF);
            ViewScaleAnimator.scaleTo(this,1.05f,1.05f);
        }else {
            titleText.setMarqueeEnabled(false);
            titleText.setTextColor(getResources().getColor(R.color.playlist_item_text));
            indexText.setTextColor(getResources().getColor(R.color.playlist_item_text));
            GradientDrawable gd = (GradientDrawable) this.getBackground();
            // Color 0 is fully transparent: the stroke disappears but keeps its 3-unit width.
            gd.setStroke(resolutionUtil.px2dp2pxWidth(3), 0);
            ViewScaleAnimator.resetScale(this);
        }
    }

    /**
     * When state is VISIBLE the label gets white text, its background and the given text. Any
     * other visibility only hides it and leaves the text and background as they were.
     */
    public void setLabelstate(int state , String text){
        labelText.setVisibility(state);
        if (state == View.VISIBLE){
            labelText.setTextColor(Color.WHITE);
            labelText.setBackgroundResource(R.drawable.corners_bg_for_play_free_label2);
            labelText.setText(text);
        }
    }

    /**
     * Types 1 and 2 show the label with the new-label background, each with its own text. Types 0,
     * 3 and -1 hide it. Any other value, for example 4, leaves the label exactly as it was.
     */
    public void setNewType(int type){
        if (type == 1){
            labelText.setVisibility(VISIBLE);
            labelText.setText("NEW");
            labelText.setTextColor(Color.WHITE);
            labelText.setBackgroundResource(R.drawable.corners_bg_for_play_new_label);
        }else if (type == 2){
            labelText.setVisibility(VISIBLE);
            labelText.setText("更新");
            labelText.setTextColor(Color.WHITE);
            labelText.setBackgroundResource(R.drawable.corners_bg_for_play_new_label);
        }else if(type == 0 || type == 3 || type == -1){
            labelText.setVisibility(GONE);
        }
    }

    public void setPlaylistItemInfo(int index , String title){
        // An index of 0 keeps the previous number rather than showing 0. For example, after (3,
        // ...) and then (0, ...) the row still reads 3.
        if (index != 0){
            indexText.setText(String.valueOf(index));
        }
        titleText.setText(title);
    }

    public MusicPlaylistItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MusicPlaylistItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
