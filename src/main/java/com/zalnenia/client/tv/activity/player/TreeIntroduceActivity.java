/*
 * Plays an introductory video full screen, then routes the user onward. When the video ends or OK
 * (DPAD center) is pressed, a logged-in user goes to the phase player with phaseNo and anyone else
 * goes to the scan-login flow, and the activity finishes. phaseNo starts at 1 and is overwritten
 * by a user-attribute request that initViews sends only for logged-in users, so leaving before
 * that response arrives passes 1. The banner text also depends on login state. Lifecycle callbacks
 * restart the player view, and Back or OK release it before finishing.
 */
package com.zalnenia.client.tv.activity.player;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.widget.player.TreeIntroducePlayerView;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.library.bean.growthtree.UserAttrEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

@Route(path = "/activity/growth_tree_introduce")
public class TreeIntroduceActivity extends BaseActivity {
    private static final String TAG = "TreeIntroduceActivity";
    @BindView(R.id.play_view)
    TreeIntroducePlayerView playView;
    @BindView(R.id.tip_layout)
    LinearLayout tipLayout;
    @BindView(R.id.svip_head)
    ImageView svipHead;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.title3)
    TextView title3;
    /**
     * Set by onPause and consumed by onResume, so the player is restarted only when the activity
     * returns from a pause, not on the first resume after onCreate.
     */
    private boolean needResume = false;
    /**
     * Phase passed to the phase player; it stays 1 until the user-attribute response replaces it.
     */
    private int phaseNo = 1;

    /**
     * onComplete routes the same way as the OK-key branch of onKeyDown but does not release the
     * player itself; onDestroy does that after finish.
     */
    TreeIntroducePlayerView.OnPlayStateListener playStateListener = new TreeIntroducePlayerView.OnPlayStateListener() {
        @Override
        public void onComplete() {
            if (isLogin()) {
                //进入到课程处于哪里
                ARouter.getInstance().build("/activity/phase_player")
                        .withInt("phaseNo", phaseNo)
                        .navigation();
            } else {
                navigateToScanLogin(1);
            }
            // Finishing after navigation keeps the intro off the back stack in both branches.
            finish();
        }

        @Override
        public void onPrepare() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_introduce_player);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);//对于使用了@Autowired注解标注的参数进行依赖注入
        initViews();
    }

    private void initViews() {
        // Banner sizes are given as design values, for example height 80 and top margin 47, and
        // converted by resolutionUtil so they scale with the screen.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipLayout.getLayoutParams();
        params.height = resolutionUtil.px2dp2pxHeight(80);
        params.topMargin = resolutionUtil.px2dp2pxHeight(47);
        params.rightMargin = resolutionUtil.px2dp2pxWidth(60);
        tipLayout.setPadding(resolutionUtil.px2dp2pxWidth(40), 0, resolutionUtil.px2dp2pxWidth(40), 0);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) svipHead.getLayoutParams();
        params2.width = params2.height = resolutionUtil.px2dp2pxWidth(50);
        title1.setTextSize(resolutionUtil.px2sp2px(30));
        title2.setTextSize(resolutionUtil.px2sp2px(30));
        title3.setTextSize(resolutionUtil.px2sp2px(30));
        // The listener is set here because the player view already starts preparing in its
        // constructor.
        playView.setOnPlayStateListener(playStateListener);
        // title3 is left unset for logged-out users, so their banner has two parts.
        if (!isLogin()) {
            title1.setText("按OK键立即登录 ");
            title2.setText("新用户可免费领取SVIP体验");
        } else {
            title1.setText("按OK键免费领取");
            title2.setText("SVIP");
            title3.setText("体验！");
            //如果登录了获取当前课程
            RetrofitManager.getInstance().getUserAttr(TokenPrefs.getInstance(this).getUtag(), "3", new ZalneniaObserver() {
                @Override
                public void onNext(Object o) {
                    handleUserAttr((UserAttrEntity) o);
                }

                public void handleUserAttr(UserAttrEntity entity) {
                    super.onNext(entity);
                    // Only phaseNo is taken from the response; a null entity leaves it at its
                    // current value.
                    if (entity != null) {
                        phaseNo = entity.getPhaseNo();
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // playView is null once Back or OK has released it.
        if (playView != null && needResume) {
            playView.onStartMedia();
        }
        // Cleared on every resume, so a later resume without a pause in between does nothing.
        needResume = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        needResume = true;
        if (playView != null) {
            playView.onPauseMedia();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (playView != null) {
                // Releasing and nulling here makes onDestroy skip a second release and stops
                // onCompletion from navigating after Back.
                playView.onReleaseMedia();
                playView = null;
            }
            finish();
            return true;
        } else if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode) {
            // Same routing as playStateListener.onComplete, reached by the OK key before the video
            // ends.
            if (isLogin()) {
                //进入到课程处于哪里
                ARouter.getInstance().build("/activity/phase_player")
                        .withInt("phaseNo", phaseNo)
                        .navigation();
            } else {
                navigateToScanLogin(1);
            }
            if (playView != null) {
                playView.onReleaseMedia();
                playView = null;
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when Back or OK already released the player.
        if (playView != null) {
            playView.onReleaseMedia();
        }
    }
}
