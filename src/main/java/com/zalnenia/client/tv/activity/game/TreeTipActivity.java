/*
 * Shows a full-screen background with a tip view filled from a short URL, and plays an audio asset
 * while the screen is visible. initData passes UrlConfig.tipUrl to ShortUrlPresenter.loadShortUrl,
 * and showShortUrl shows the returned short URL, or tipUrl itself when the entity is null. Sound
 * is released in onStop and requests are cancelled in onDestroy.
 */
package com.zalnenia.client.tv.activity.game;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.SoundPlayer;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.user.TreeTipView;
import com.zalnenia.library.bean.growthtree.ShortUrlEntity;

import com.zalnenia.client.tv.activity.game.b.ShortUrlPresenter;

import com.zalnenia.client.tv.activity.game.c.ShortUrlView;

import com.zalnenia.client.tv.f.UrlConfig;

@Route(path = "/activity/tree_tip")
public class TreeTipActivity extends BaseActivity implements ShortUrlView {
    @BindView(R.id.root_layout)
    FrameLayout rootLayout;
    @BindView(R.id.background_img)
    ImageLoadView backgroundImg;
    @BindView(R.id.tree_tip_view)
    TreeTipView treeTipView;
    @Autowired(name = "isNew")
    boolean isNew = false;
    private ShortUrlPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_tip);
        ButterKnife.bind(this);
        // Running inject after bind is harmless here, since inject sets only isNew and reads no
        // views.
        ARouter.getInstance().inject(this);
        presenter = new ShortUrlPresenter(this);
        initData();
    }

    private void initData() {
        //背景图
        backgroundImg.setLocalImg(this, R.drawable.tree_tip_bg,
                resolutionUtil.getWidth(), resolutionUtil.getHeight());
        //适配扫码
        FrameLayout.LayoutParams scanLayout = (FrameLayout.LayoutParams) treeTipView.getLayoutParams();
        // The cast needs the tip view's parent in activity_tree_tip to be a FrameLayout.
        scanLayout.rightMargin = resolutionUtil.px2dp2pxWidth(270);
        presenter.loadShortUrl(UrlConfig.tipUrl);
        SoundPlayer.getInstance();
        // Released in onStop and not started again by any shown callback after that.
        SoundPlayer.playAsset(ZalneNiaApplication.instance, "tree_tip.mp3");
    }

    @Override
    protected void onStop() {
        super.onStop();
        SoundPlayer.getInstance();
        SoundPlayer.release();
    }

    @Override
    protected void onDestroy() {
        presenter.cancelAllRequest();
        super.onDestroy();
    }

    @Override
    public void showShortUrl(ShortUrlEntity shortUrlEntity) {
        // A null entity falls back to the unshortened tipUrl, so the tip view still gets a URL to
        // show.
        if (shortUrlEntity != null) {
            treeTipView.setData(shortUrlEntity.getShortUrl());
        } else {
            treeTipView.setData(UrlConfig.tipUrl);
        }
    }
}
