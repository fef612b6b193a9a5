/*
 * Shows a full-screen background and a scan view filled from a short URL, and plays an audio asset
 * while the screen is visible. initData builds a query URL from user, channel and device values
 * and passes it to ShortUrlPresenter; the showShortUrl callback puts the result into the scan
 * view. BACK queries the user's attributes, posts a MessageEvent when isEntryTest is true, and
 * only then finishes. Sound is released in onStop and presenter requests are cancelled in
 * onDestroy.
 */
package com.zalnenia.client.tv.activity.game;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.utils.SoundPlayer;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.user.ScanTestView;
import com.zalnenia.library.bean.growthtree.ShortUrlEntity;
import com.zalnenia.library.bean.growthtree.UserAttrEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.SysUtil;

import org.greenrobot.eventbus.EventBus;

import app.prefs.DeviceInfoPrefs;

import com.zalnenia.client.tv.activity.game.b.ShortUrlPresenter;

import com.zalnenia.client.tv.activity.game.c.ShortUrlView;

import com.zalnenia.client.tv.f.UrlConfig;

@Route(path = "/activity/tree_game")
public class TreeGameActivity extends BaseActivity implements ShortUrlView {
    @BindView(R.id.background_img)
    ImageLoadView backgroundImg;
    @BindView(R.id.scan_test_view)
    ScanTestView scanTestView;

    private ShortUrlPresenter presenter;
    /**
     * Set by the first BACK press and never cleared, so every later BACK down is swallowed until
     * the activity finishes.
     */
    private boolean backRequested;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tree_game_ui);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        presenter = new ShortUrlPresenter(this);
        initData();
    }

    private void initData() {
        //背景图
        backgroundImg.setLocalImg(this, R.drawable.tree_game_bg,
                resolutionUtil.getWidth(), resolutionUtil.getHeight());
        //适配扫码
        FrameLayout.LayoutParams scanLayout = (FrameLayout.LayoutParams) scanTestView.getLayoutParams();
        // The cast needs the scan view's parent in tree_game_ui to be a FrameLayout.
        scanLayout.rightMargin = resolutionUtil.px2dp2pxWidth(200);
        // userType must be non-null before this screen opens, since equals is called on it;
        // "phase" picks the first entry URL and any other value the V2 one.
        String sendUrl = ZalneNiaApplication.userType.equals("phase") ? UrlConfig.GROWTH_TREE_ENTRY_TEST_OUT : UrlConfig.GROWTH_TREE_ENTRY_TEST_OUT_V2;
        // Each value is appended as &name=value; with token T and channel C the tail reads
        // &token=T&xfrom=3&channel=C&version=…&chdid=…&udid=…&type=OTT.
        String urlBase = sendUrl + "&token=" + getToken2() + "&xfrom=" +
                3 + "&channel=" + ZalneNiaApplication.channel + "&version=" + SysUtil.getVersion(ZalneNiaApplication.getInstance()) + "&chdid=" + TokenPrefs.getInstance(this).getUTagChdId() + "&udid=" + DeviceInfoPrefs.getInstance(this).getDeviceId() + "&type=OTT";
        presenter.loadShortUrl(urlBase);
        SoundPlayer.getInstance();
        // Played only here and released in onStop; onResume does not start it again, so returning
        // to this screen is silent.
        SoundPlayer.playAsset(ZalneNiaApplication.instance, "tree_test.mp3");
    }

    @Override
    protected void onDestroy() {
        presenter.cancelAllRequest();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SoundPlayer.getInstance();
        SoundPlayer.release();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN of BACK is taken over. It returns true, so the screen stays open until
        // the user query answers. Only the first press starts a query.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (backRequested) {
                    return true;
                }
                backRequested = true;
                // "phase" users are queried with getUserAttr, the token and "3", any other with
                // getNewUserAttr. In both, onError finishes at once, and onNext posts
                // MessageEvent("GameActivity", 4) on the default EventBus when isEntryTest is true
                // before finishing.
                if (ZalneNiaApplication.userType.equals("phase")) {
                    //查询用户信息
                    RetrofitManager.getInstance().getUserAttr(getToken2(), "3", new ZalneniaObserver<UserAttrEntity>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            finish();
                        }

                        @Override
                        public void onNext(UserAttrEntity value) {
                            super.onNext(value);
                            if (value.isEntryTest()) {
                                EventBus.getDefault().post(new MessageEvent("GameActivity", 4));
                            }
                            finish();
                        }
                    });
                } else {
                    RetrofitManager.getInstance().getNewUserAttr(new ZalneniaObserver<UserAttrEntity>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            finish();
                        }

                        @Override
                        public void onNext(UserAttrEntity value) {
                            super.onNext(value);
                            if (value.isEntryTest()) {
                                EventBus.getDefault().post(new MessageEvent("GameActivity", 4));
                            }
                            finish();
                        }
                    });
                }
                return true;
            }
        }
        // ACTION_UP events and keys other than BACK take the default dispatch.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void showShortUrl(ShortUrlEntity shortUrlEntity) {
        // shortUrlEntity must be non-null, as getShortUrl is called on it without a check.
        scanTestView.setData(shortUrlEntity.getShortUrl());
    }
}
