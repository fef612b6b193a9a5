/*
 * An album header with a cover image, a bold title, a play-all button, a collect button and an
 * introduction text. initView inflates a layout, binds its views into the annotated fields with
 * ButterKnife, then sizes and styles them in code. The view remembers whether the album is fully
 * collected and keeps the collect button's title and logo in step with that flag. Both buttons
 * share the one click listener given to setTitleOnButtonClickListener, and setButtonPlayAllFocus
 * moves focus to play-all.
 */
package com.zalnenia.client.tv.widget.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.player.PlayCollectButton;
import com.zalnenia.library.utils.ResolutionUtil;

public class MusicTitleView extends RelativeLayout {
    /**
     * These fields are package-private so MusicTitleView_ViewBinding can fill them when
     * ButterKnife.bind runs; they are null before that.
     */
    @BindView(R.id.title_img)
    ImageLoadView titleImg;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.button_play_all)
    PlayCollectButton buttonPlayAll;
    @BindView(R.id.button_collect)
    PlayCollectButton buttonCollect;
    @BindView(R.id.button_layout)
    LinearLayout buttonLayout;
    @BindView(R.id.content_and_button)
    RelativeLayout contentAndButton;
    @BindView(R.id.text_introduction)
    TextView textIntroduction;
    @BindView(R.id.root_title)
    RelativeLayout rootTitle;
    ResolutionUtil resolutionUtil;
    /**
     * 专辑是否全部被收藏
     */
    private boolean allCollected = false;

    public MusicTitleView(Context context) {
        super(context);
        initView();
    }

    private void initView(){
        // The layout is inflated with a null parent, so its root keeps none of its own layout
        // attributes and takes default params from addView.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_music_title,null);
        addView(root);
        // Binding must come after addView and before any field below is used, because every field
        // is null until then.
        ButterKnife.bind(this, root);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        // rootTitle's parent must be a RelativeLayout for this cast; its width is then forced to
        // match its parent.
        LayoutParams rootLp = (LayoutParams) rootTitle.getLayoutParams();
        rootLp.width = LayoutParams.MATCH_PARENT;
        // Lets children draw outside this view's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);
        title.setTextSize(resolutionUtil.px2sp2px(50));
        title.getPaint().setFakeBoldText(true);
        title.setTextColor(getResources().getColor(R.color.prompt_text));

        LayoutParams titleImgLp = (LayoutParams) titleImg.getLayoutParams();
        titleImgLp.width = resolutionUtil.px2dp2pxWidth(230);
        titleImgLp.height = resolutionUtil.px2dp2pxHeight(230);

        // The buttons' params are LinearLayout params, so both buttons must sit in a LinearLayout
        // in the inflated layout.
        LinearLayout.LayoutParams buttonPlayAllLp = (LinearLayout.LayoutParams) buttonPlayAll.getLayoutParams();
        LayoutParams ccontentAndButtonLp = (LayoutParams) contentAndButton.getLayoutParams();
        ccontentAndButtonLp.topMargin = resolutionUtil.px2dp2pxHeight(20);
        ccontentAndButtonLp.leftMargin = resolutionUtil.px2dp2pxWidth(60);
        buttonPlayAllLp.width = resolutionUtil.px2dp2pxWidth(210);
        buttonPlayAllLp.height = resolutionUtil.px2dp2pxHeight(80);
        buttonPlayAll.addLogo(R.drawable.icon_playall);
        buttonPlayAll.addTitle("全部播放");
        LinearLayout.LayoutParams buttonCollectLp = (LinearLayout.LayoutParams) buttonCollect.getLayoutParams();
        buttonCollectLp.width = resolutionUtil.px2dp2pxWidth(210);
        buttonCollectLp.height = resolutionUtil.px2dp2pxHeight(80);
        buttonCollectLp.leftMargin = resolutionUtil.px2dp2pxWidth(30);
        buttonCollect.addLogo(R.drawable.icon_addcollect);
        buttonCollect.addTitle("收藏专辑");

        textIntroduction.setTextColor(getResources().getColor(R.color.playlist_item_text));
        textIntroduction.setLineSpacing(resolutionUtil.px2dp2pxHeight(3),1.2f);
        LayoutParams introductionLp = (LayoutParams) textIntroduction.getLayoutParams();
        textIntroduction.setTextSize(resolutionUtil.px2sp2px(24));
        introductionLp.topMargin = resolutionUtil.px2dp2pxHeight(55);
    }

    public boolean isAllCollected() {
        return allCollected;
    }

    /**
     * Stores the flag and sets the collect button to the collected or not-collected title and
     * logo. false restores the same pair that initView sets.
     */
    public void setAlbumCollectState(boolean allCollected){
        this.allCollected = allCollected;
        if (allCollected){
            buttonCollect.addTitle("专辑已收藏");
            buttonCollect.addLogo(R.drawable.icon_collect);
        }else{
            buttonCollect.addTitle("收藏专辑");
            buttonCollect.addLogo(R.drawable.icon_addcollect);
        }
    }

    public void setButtonPlayAllFocus(){
        buttonPlayAll.requestFocus();
    }

    public void setImageUrl(String url){
        // Corner radius 20, and a size of 230 on the width scale for both sides, matching the
        // cover's width in initView.
        titleImg.setRoundedCornersImg(getContext(),url,resolutionUtil.px2dp2pxWidth(20),resolutionUtil.px2dp2pxWidth(230),resolutionUtil.px2dp2pxWidth(230));
    }

    /**
     * The string is shown as given, without any parsing.
     */
    public void setIntroduction(String json){
        textIntroduction.setText(json);
    }

    public void setTitle(String titleStr){
        title.setText(titleStr);
    }

    /**
     * One listener receives clicks from both buttons, so it has to tell them apart by the clicked
     * view.
     */
    public void setTitleOnButtonClickListener(OnClickListener listener) {
        buttonPlayAll.setOnClickListener(listener);
        buttonCollect.setOnClickListener(listener);
    }

    public MusicTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MusicTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
