/*
 * Shows a row of up to five tiles from an inflated layout. The first tile is for the liked
 * collection, three tiles hold collected audio entries at list indexes 1 to 3, and a last tile
 * shows all collected items. setData decides which tiles are visible from the list size, and
 * clicks route to players or collection screens through RouteNavigator. A D-pad override moves
 * focus from the fourth tile to the all-collect tile. The first and all-collect tiles stay
 * invisible until setData runs.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.utils.RouteNavigator;
import com.zalnenia.client.tv.widget.LikeVideoView;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.library.bean.collect.AudioCollectEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

public class CollectAudioView extends FrameLayout {
    /**
     * Design-pixel size of every tile. It is scaled for the layout params but passed unscaled to
     * setWidthAndHeight.
     */
    private final static int small_width = 316;
    private final static int small_height = 316;
    @BindView(R.id.top_img1)
    LikeVideoView topImg1;
    @BindView(R.id.top_img2)
    MyImageView topImg2;
    @BindView(R.id.top_img3)
    MyImageView topImg3;
    @BindView(R.id.top_img4)
    MyImageView topImg4;
    @BindView(R.id.all_collect)
    NativeImageView allCollect;
    private List<AudioCollectEntity> entities;
    /**
     * Cached list size that clickAction uses to check that a clicked tile has an entry behind it.
     */
    private int size;

    public CollectAudioView(Context context) {
        super(context);
        initView();
    }

    public CollectAudioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CollectAudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setClipChildren(false);
        ResolutionUtil resolution = ResolutionUtil.getInstance(ZalneNiaApplication.getInstance());
        View root = LayoutInflater.from(getContext()).inflate(R.layout.collect_audio_layout, this);
        // Binding must follow inflation so the @BindView fields point at views in the inflated
        // layout before the layout params below are read.
        ButterKnife.bind(this, root);
        RelativeLayout.LayoutParams layImg1 = (RelativeLayout.LayoutParams) topImg1.getLayoutParams();
        RelativeLayout.LayoutParams layImg2 = (RelativeLayout.LayoutParams) topImg2.getLayoutParams();
        RelativeLayout.LayoutParams layImg3 = (RelativeLayout.LayoutParams) topImg3.getLayoutParams();
        RelativeLayout.LayoutParams layImg4 = (RelativeLayout.LayoutParams) topImg4.getLayoutParams();
        RelativeLayout.LayoutParams layImgTag = (RelativeLayout.LayoutParams) allCollect.getLayoutParams();
        int w = resolution.px2dp2pxWidth(small_width);
        layImg4.width = layImg3.width = layImg2.width = layImg1.width = w;
        layImgTag.width = resolution.px2dp2pxWidth(316);
        layImgTag.height = resolution.px2dp2pxWidth(316);
        int h = resolution.px2dp2pxWidth(small_height);
        layImg4.height = layImg3.height = layImg2.height = layImg1.height = h;
        // Tiles 2 to 4 and the all-collect tile get a 40-unit left margin; the first tile's margin
        // is left unchanged.
        int Left = resolution.px2dp2pxWidth(40);
        layImgTag.leftMargin = Left;
        layImg4.leftMargin = Left;
        layImg3.leftMargin = Left;
        layImg2.leftMargin = Left;
        topImg1.setWidthAndHeight(small_width, small_height);
        topImg2.setWidthAndHeight(small_width, small_height);
        topImg3.setWidthAndHeight(small_width, small_height);
        topImg4.setWidthAndHeight(small_width, small_height);
        allCollect.setImageResource(R.drawable.header_listener_more, R.drawable.header_listener_more_focus, small_width, small_height);
        topImg1.setVisibility(INVISIBLE);
        allCollect.setVisibility(INVISIBLE);
    }


    /**
     * Dropped when ClickThrottle reports a fast repeat click. Content type "ad" opens the music
     * player directly. Any other type opens the RSS player with an action chosen from it: "vd"
     * gives LISTEN_VD, "film" gives LISTEN_FILM, and anything else, including null, gives
     * LISTEN_AD.
     */
    private void toPlay(int position) {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        AudioCollectEntity entity = entities.get(position);
        if (TextUtils.equals(entity.getContentType(), "ad")) {
            RouteNavigator.INSTANCE.openMusicPlayer(entity.getId());
        }else {
            String action = TextUtils.equals(entity.getContentType(), "vd") ? "LISTEN_VD" : TextUtils.equals(entity.getContentType(), "film") ? "LISTEN_FILM" : "LISTEN_AD";
            RouteNavigator.INSTANCE.openRssMusicPlayer(action, entity.getId());
        }
    }

    @OnClick({R.id.top_img1, R.id.top_img2, R.id.top_img3, R.id.top_img4, R.id.all_collect})
    void clickAction(View view) {
        // Tiles 2 to 4 play the entry at index 1 to 3 only when the list reaches that index. With
        // size 2, for example, only top_img2 plays.
        switch (view.getId()) {
            case R.id.top_img1:
                RouteNavigator.INSTANCE.openLikedCollect();
                break;
            case R.id.top_img2:
                if (this.size > 1) {
                    toPlay(1);
                }
                break;
            case R.id.top_img3:
                if (this.size > 2) {
                    toPlay(2);
                }
                break;
            case R.id.top_img4:
                if (this.size > 3) {
                    toPlay(3);
                }
                break;
            case R.id.all_collect:
                RouteNavigator.INSTANCE.openCollect(1);
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyAction = event.getAction();
        int keyCode = event.getKeyCode();
        // Only a right press on key down is handled here, and only while the fourth tile holds
        // focus and all-collect is visible. Other keys, and the same key when all-collect is GONE,
        // go to normal focus search.
        if (keyAction == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (topImg4.hasFocus() && allCollect.getVisibility() == VISIBLE) {
                allCollect.requestFocus();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * data must hold at least one entry, since entry 0 is read unconditionally. The list is kept
     * by reference and its size is cached for clicks.
     */
    public void setData(List<AudioCollectEntity> data) {
        entities = data;
        topImg1.setVisibility(VISIBLE);
        size = entities.size();
        // Entry 0 feeds the first tile: with a count above zero its cover is shown, otherwise a
        // placeholder drawable.
        if (data.get(0).getCount() > 0) {
            topImg1.setImageUrl(data.get(0).getCoverUrl());
        } else {
            topImg1.setImageUrl(R.drawable.header_listener_none);
        }
        // Four or more entries fill tiles 2 to 4 from entries 1 to 3 and show all-collect; entries
        // past index 3 are not displayed. Fewer entries hide all-collect and every tile without an
        // entry, so size 3 hides only top_img4.
        if (size >= 4) {
            allCollect.setVisibility(VISIBLE);
            topImg2.setImageUrl(data.get(1).getCoverUrl());
            topImg3.setImageUrl(data.get(2).getCoverUrl());
            topImg4.setImageUrl(data.get(3).getCoverUrl());
            topImg2.setTitle(data.get(1).getName());
            topImg3.setTitle(data.get(2).getName());
            topImg4.setTitle(data.get(3).getName());
            topImg2.setVisibility(VISIBLE);
            topImg3.setVisibility(VISIBLE);
            topImg4.setVisibility(VISIBLE);
        } else {
            allCollect.setVisibility(GONE);
            if (size == 3) {
                topImg2.setImageUrl(data.get(1).getCoverUrl());
                topImg3.setImageUrl(data.get(2).getCoverUrl());
                topImg2.setTitle(data.get(1).getName());
                topImg3.setTitle(data.get(2).getName());
                topImg2.setVisibility(VISIBLE);
                topImg3.setVisibility(VISIBLE);
                topImg4.setVisibility(GONE);
            } else if (size == 2) {
                topImg2.setImageUrl(data.get(1).getCoverUrl());
                topImg2.setTitle(data.get(1).getName());
                topImg2.setVisibility(VISIBLE);
                topImg3.setVisibility(GONE);
                topImg4.setVisibility(GONE);
            } else if (size == 1) {
                // With a single entry only the first tile remains.
                topImg2.setVisibility(GONE);
                topImg3.setVisibility(GONE);
                topImg4.setVisibility(GONE);
            }
        }
    }
}
