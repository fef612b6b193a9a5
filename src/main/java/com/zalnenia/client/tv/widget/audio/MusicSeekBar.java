/*
 * A SeekBar that swaps its track and thumb drawables with focus. initView, which every constructor
 * calls, sets the unfocused pair and makes the bar its own focus listener. onFocusChange switches
 * to the second pair while the bar is focused and back again when focus leaves.
 */
package com.zalnenia.client.tv.widget.audio;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.utils.ResolutionUtil;

public class MusicSeekBar extends AppCompatSeekBar implements View.OnFocusChangeListener {
    public MusicSeekBar(Context context) {
        super(context);
        initView();
    }

    private void initView(){
        ResolutionUtil resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        // setSplitTrack exists only from API 21 on. Turning it off draws the track continuously
        // under the thumb instead of leaving a gap around it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSplitTrack(false);
        }
        setFocusable(true);
        setOnFocusChangeListener(this);
        setProgressDrawable(getResources().getDrawable(R.drawable.player_seek_bar_drawable1));
        setThumb(getResources().getDrawable(R.drawable.player_seekbar_tv_thumb_pb1));
        // The thumb offset is 3 units, scaled like the other sizes.
        setThumbOffset(resolutionUtil.px2dp2pxWidth(3));
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus){
            // Drawables are fetched fresh on every change. The blur branch uses the same pair as
            // initView, so an unfocused bar looks as it did when it was created.
            setProgressDrawable(getResources().getDrawable(R.drawable.player_seek_bar_drawable2));
            setThumb(getResources().getDrawable(R.drawable.player_seekbar_tv_thumb_pb2));
        }else {
            setProgressDrawable(getResources().getDrawable(R.drawable.player_seek_bar_drawable1));
            setThumb(getResources().getDrawable(R.drawable.player_seekbar_tv_thumb_pb1));
        }
    }

    public MusicSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MusicSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
