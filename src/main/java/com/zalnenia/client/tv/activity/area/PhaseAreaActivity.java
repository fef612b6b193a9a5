/*
 * Shows one phase's animations on a TV screen in three focusable lists: a left list of two tabs
 * (core and expand), a horizontal strip of categories for the chosen tab, and a three-column grid
 * of dramas for the chosen category. On create it binds views, reads phaseNo, lays out the lists
 * and asks ContentPresenter for phase videos, and onPhaseVideoLoaded fills all three adapters.
 * Selections arrive as EventBus MessageEvents, which are debounced through a handler and applied
 * by switchTab and selectVoItem, both reading the shared phaseVideo, selectedTab and
 * selectedVoIndex. dispatchKeyEvent moves D-pad focus between the lists, and the network callbacks
 * show a dialog or reload.
 */
package com.zalnenia.client.tv.activity.area;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.DramaAdapter;
import com.zalnenia.client.tv.adapter.PhaseLeftTabAdapter;
import com.zalnenia.client.tv.adapter.PhaseVideoAdapter;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.utils.WeakHandler;
import com.zalnenia.client.tv.widget.ActivityLoadingView;
import com.zalnenia.client.tv.widget.area.AreaLangItemView;
import com.zalnenia.client.tv.widget.area.AreaLeftItemView;
import com.zalnenia.client.tv.widget.dialog.CommonAlertFrameDialog;
import com.zalnenia.client.tv.widget.history.NoDataView;
import com.zalnenia.library.bean.audio.AudioSeasonEntity;
import com.zalnenia.library.bean.audio.AudioTypeEntity;
import com.zalnenia.library.bean.film.FilmRecommendEntity;
import com.zalnenia.library.bean.growthtree.PhaseVideoEntity;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.subject.AllThemeRightTabEntity;
import com.zalnenia.library.bean.subject.AnimationClassifyEntity;
import com.zalnenia.library.bean.subject.AnimationListEntity;
import com.zalnenia.library.bean.subject.EnglishAreaEntity;
import com.zalnenia.library.bean.subject.EnglishAreaTabEntity;
import com.zalnenia.library.bean.subject.FilmClassifyEntity;
import com.zalnenia.library.bean.subject.IpAreaEntity;
import com.zalnenia.library.bean.subject.PhaseLeftTabEntity;
import com.zalnenia.library.bean.subject.ThemeClassificationEntity;
import com.zalnenia.library.bean.video.EpisodeEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.presenter.content.ContentPresenter;
import app.presenter.ContentView;

@Route(path = "/activity/phase_area")
public class PhaseAreaActivity extends BaseActivity implements ContentView {

    /**
     * Filled by ARouter.inject in onCreate from the "phaseNo" intent extra; when the extra is
     * absent it stays at the int default 0. It is sent with every request and appears in both tab
     * names.
     */
    @Autowired(name = "phaseNo")
    int phaseNo;

    @BindView(R.id.root_ll)
    RelativeLayout rootLl;

    @BindView(R.id.left_list)
    VerticalGridView leftList;

    @BindView(R.id.list4k)
    HorizontalGridView diffList;

    @BindView(R.id.list8k)
    VerticalGridView rightGridView;

    @BindView(R.id.left_list_root_fl)
    FrameLayout leftListRootFl;

    @BindView(R.id.no_data_view)
    NoDataView noDataView;

    /**
     * Starts true and is cleared in onStop, so onDisconnected shows its dialog only while the
     * screen has not been stopped.
     */
    private boolean resumed = true;

    private int selectedVoIndex = 0; //右侧分类选中条目位置
    private int selectedTab = 0; //左侧分类选中条目位置

    private ActivityLoadingView loadingView;
    /**
     * Created in onCreate with this activity as its ContentView, so load results come back through
     * the callbacks below; onDestroy cancels its requests.
     */
    private ContentPresenter presenter;
    private PhaseLeftTabAdapter leftAdapter;
    private PhaseVideoAdapter diffAdapter;
    private DramaAdapter rightAdapter;
    /**
     * Stays null until the first non-null onPhaseVideoLoaded; switchTab and selectVoItem read it
     * and need it loaded.
     */
    private PhaseVideoEntity phaseVideo;

    /**
     * Cleared on the first successful load so focus jumps to the drama grid once; later reloads
     * leave focus where the user put it.
     */
    private boolean firstFocus = true;

    /**
     * Carries the delayed selection messages posted by onMessageEvent; onDestroy empties its
     * queue.
     */
    private ActivityHandler handler = new ActivityHandler(this);


    /**
     * Reaches the activity through getWeakReference and skips the message when that returns null;
     * what 1 carries a tab index and what 2 a category index in arg1.
     */
    private static class ActivityHandler extends WeakHandler<PhaseAreaActivity> {

        public ActivityHandler(PhaseAreaActivity reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            PhaseAreaActivity activity = getWeakReference();
            if (null != activity) {
                switch (msg.what) {
                    case 1: //左侧主分类变化
                        // Drops any other pending message of the same kind before acting, so only
                        // the latest selection is applied.
                        removeMessages(1);
                        activity.switchTab(msg.arg1);
                        break;
                    case 2: //右侧分类条目变化
                        removeMessages(2);
                        activity.selectVoItem(msg.arg1);
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 左侧分类变化
     */
    private void switchTab(int index) {
        // Reselecting the current tab does nothing, so the grid is neither scrolled back nor
        // refilled.
        if (index == selectedTab) {
            return;
        }
        selectedTab = index;
        // A new tab always starts on its first category, matching the select flags set below.
        selectedVoIndex = 0;

        // Scrolls the drama grid back to the top before its data changes.
        rightGridView.setSelectedPositionSmooth(0);

        // Tab 0 shows the core lists and any other index the expand lists; both branches expect a
        // non-empty list, since entry 0 is marked and its dramas shown. The flag passed to
        // rightAdapter.setData is true for core and false for expand.
        if (selectedTab == 0) {
            // Clears every select flag first so only entry 0 is marked when the strip redraws.
            for (int i = 0; i < phaseVideo.getCoreVOList().size(); i++) {
                phaseVideo.getCoreVOList().get(i).setSelect(false);
            }
            phaseVideo.getCoreVOList().get(0).setSelect(true);
            diffAdapter.setData(phaseVideo.getCoreVOList());
            rightAdapter.setData(phaseVideo.getCoreVOList().get(0).getDramaList(), true);
        } else {
            for (int i = 0; i < phaseVideo.getExplandVOList().size(); i++) {
                phaseVideo.getExplandVOList().get(i).setSelect(false);
            }
            phaseVideo.getExplandVOList().get(0).setSelect(true);
            diffAdapter.setData(phaseVideo.getExplandVOList());
            rightAdapter.setData(phaseVideo.getExplandVOList().get(0).getDramaList(), false);
        }
    }

    /**
     * 右侧分类条目变化
     */
    private void selectVoItem(int index) {
        // Same-index events are ignored; selectedVoIndex indexes the list of the current
        // selectedTab, so it must be reset whenever the tab changes, as switchTab does.
        if (index == selectedVoIndex) {
            return;
        }
        selectedVoIndex = index;
        if (selectedTab == 0) {
            rightAdapter.setData(phaseVideo.getCoreVOList().get(selectedVoIndex).getDramaList(), true);
        } else {
            rightAdapter.setData(phaseVideo.getExplandVOList().get(selectedVoIndex).getDramaList(), false);
        }
    }


    private void loadPhaseData() {
        // Sends phaseNo, the fixed string "3", and the utag and token stored in TokenPrefs; the
        // result arrives in onPhaseVideoLoaded.
        presenter.requestPhaseVideos(phaseNo, "3", TokenPrefs.getInstance(this).getUtag(), TokenPrefs.getInstance(this).getToken());
    }

    /**
     * Must run after ButterKnife.bind, because it reads the bound views. Sizes are design pixels
     * converted by resolutionUtil.
     */
    private void initViews() {
        // The loading overlay is added on top of the content root so onLoadStarted and
        // onLoadFinished can show and hide it over the screen.
        loadingView = new ActivityLoadingView(this);
        ((ViewGroup) findViewById(android.R.id.content)).addView(loadingView);

        RelativeLayout.LayoutParams leftListRootParams = (RelativeLayout.LayoutParams) leftListRootFl.getLayoutParams();
        // Fixes the left column at 360 design pixels.
        leftListRootParams.width = resolutionUtil.px2dp2pxWidth(360);

        FrameLayout.LayoutParams leftListParams = (FrameLayout.LayoutParams) leftList.getLayoutParams();
        leftListParams.topMargin = resolutionUtil.px2dp2pxHeight(85);
        leftList.setVerticalMargin(resolutionUtil.px2dp2pxHeight(20));
        leftList.setNumColumns(1);

        diffList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(30));
        FrameLayout.LayoutParams langParams = (FrameLayout.LayoutParams) diffList.getLayoutParams();
        langParams.height = resolutionUtil.px2dp2pxHeight(70);
        langParams.topMargin = resolutionUtil.px2dp2pxHeight(95);
        langParams.bottomMargin = resolutionUtil.px2dp2pxHeight(30);
        langParams.leftMargin = resolutionUtil.px2dp2pxWidth(40);

        FrameLayout.LayoutParams rightFrameParams = (FrameLayout.LayoutParams) rightGridView.getLayoutParams();
        rightFrameParams.topMargin = resolutionUtil.px2dp2pxHeight(20);
        rightFrameParams.leftMargin = resolutionUtil.px2dp2pxWidth(60);
        rightFrameParams.rightMargin = resolutionUtil.px2dp2pxWidth(80);

        rightGridView.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(50));
        rightGridView.setVerticalMargin(resolutionUtil.px2dp2pxHeight(20));
        // Three columns here are what dispatchKeyEvent relies on when it treats positions 0 to 2
        // as the top row.
        rightGridView.setNumColumns(3);

        rightGridView.setFocusScrollStrategy(VerticalGridView.FOCUS_SCROLL_ITEM);
        leftAdapter = new PhaseLeftTabAdapter(this);
        leftList.setAdapter(leftAdapter);
        diffAdapter = new PhaseVideoAdapter(this);
        diffList.setAdapter(diffAdapter);
        // The drama adapter gets the application context, while the other two adapters get the
        // activity.
        rightAdapter = new DramaAdapter(getApplicationContext());
        rightGridView.setAdapter(rightAdapter);
    }

    private void refreshData() {
        // Dismisses the disconnect dialog before the reload starts.
        dismissCommonDialog();
        loadPhaseData();
    }

    @Override
    public void onPhaseVideoLoaded(PhaseVideoEntity entity) {
        // A null result keeps whatever was shown before, including phaseVideo.
        if (entity == null) {
            return;
        }
        phaseVideo = entity;
        // Every load shows the first tab's first category, so the selection starts there again.
        selectedTab = 0;
        selectedVoIndex = 0;
        // Builds exactly two tabs with ids 0 and 1; onMessageEvent hands these ids to switchTab as
        // tab indexes. For phaseNo 2 and a core count of 15 the first name reads "P2核心动画 (15)".
        List<PhaseLeftTabEntity> list = new ArrayList<>();
        PhaseLeftTabEntity tab1 = new PhaseLeftTabEntity();
        tab1.setId(0);
        tab1.setSelect(true);
        tab1.setName("P" + phaseNo + "核心动画 (" + entity.getCoreCount() + ")");
        PhaseLeftTabEntity tab2 = new PhaseLeftTabEntity();
        tab2.setId(1);
        tab2.setName("P" + phaseNo + "拓展动画 (" + entity.getExplandCount() + ")");
        list.add(tab1);
        list.add(tab2);
        leftAdapter.setData(list);

        // Only the first core category is marked here; the expand list's flags are set later by
        // switchTab.
        entity.getCoreVOList().get(0).setSelect(true);
        diffAdapter.setData(entity.getCoreVOList());
        // phaseNo is handed to the drama adapter before its data is set.
        rightAdapter.setPhaseNo(phaseNo);
        rightAdapter.setData(entity.getCoreVOList().get(0).getDramaList(), true);

        if (firstFocus) {
            firstFocus = false;
            rightGridView.requestFocus();
        }
        // The listener is replaced on each load; it lets the drama adapter move the grid's
        // selection to a given position.
        rightAdapter.setRightListener(new DramaAdapter.OnRightListener() {
            @Override
            public void onRight(int position) {
                rightGridView.setSelectedPositionSmooth(position);
            }
        });


    }


    /**
     * These ContentView callbacks are left empty because this screen only requests phase videos.
     */
    @Override
    public void onEnglishAreasLoaded(HttpListResult<EnglishAreaEntity> areaEntities) {

    }

    @Override
    public void onAudioSeasonsLoaded(HttpListResult<AudioSeasonEntity> entityHttpListResult) {

    }

    @Override
    public void onThemeClassificationsLoaded(HttpListResult<ThemeClassificationEntity> classificationEntities) {

    }

    @Override
    public void onAnimationClassifiesLoaded(List<AnimationClassifyEntity> entities) {

    }

    @Override
    public void onAllThemeTabsLoaded(HttpListResult<AllThemeRightTabEntity> entityHttpListResult) {

    }

    @Override
    public void onAudioTypesLoaded(List<AudioTypeEntity> entities) {

    }

    @Override
    public void onFilmRecommendsLoaded(HttpListResult<FilmRecommendEntity> entityHttpListResult) {

    }

    @Override
    public void onFilmClassifiesLoaded(List<FilmClassifyEntity> entities) {

    }

    @Override
    public void onIpAreaLoaded(IpAreaEntity entity) {

    }

    @Override
    public void onEpisodesLoaded(HttpListResult<EpisodeEntity> entityHttpListResult) {

    }

    @Override
    public void onAnimationListLoaded(HttpListResult<AnimationListEntity> entityHttpListResult) {

    }

    @Override
    public void onEnglishAreaTabLoaded(EnglishAreaTabEntity entity) {

    }

    @Override
    public void onLoadFinished() {
        loadingView.hiddenLoadingView();
    }

    @Override
    public void onLoadStarted() {
        loadingView.showLoadingView();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN events are routed; any key not consumed here falls through to the
        // default dispatch, which moves focus normally.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Right from a focused left tab jumps straight to the drama grid, skipping the
                // category strip, and keeps that tab item marked; returning true stops the default
                // focus move.
                if (leftList.hasFocus()) {
                    View focusView = leftList.findFocus();
                    if (focusView instanceof AreaLeftItemView) {
                        rightGridView.requestFocus();
                        ((AreaLeftItemView) focusView).selected();
                        return true;
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (diffList.hasFocus()) {
                    // Left from the strip leaves it only when the first category is selected; from
                    // any other category the default move stays inside the strip.
                    if (selectedVoIndex == 0) {
                        View focusView = diffList.getChildAt(selectedVoIndex);
                        if (focusView instanceof AreaLangItemView) {
                            leftList.requestFocus();
                            ((AreaLangItemView) focusView).selected();
                            return true;
                        }
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (diffList.hasFocus()) {
                    // Down from the strip goes to the drama grid and keeps the current category
                    // item marked.
                    View focusView = diffList.getChildAt(selectedVoIndex);
                    if (focusView instanceof AreaLangItemView) {
                        rightGridView.requestFocus();
                        ((AreaLangItemView) focusView).selected();
                        return true;
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                if (rightGridView.hasFocus()) {
                    int position = rightGridView.getSelectedPosition();
                    // With three columns, positions 0, 1 and 2 form the top row: up from position
                    // 4 stays in the grid, while up from 1 moves to the strip and scrolls it to
                    // the selected category. The event is not consumed, so default handling still
                    // runs.
                    if (position == 0 || position == 1 || position == 2) {
                        diffList.requestFocus();
                        diffList.setSelectedPositionSmooth(selectedVoIndex);
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Back finishes the activity, and the event still passes to super.
                finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDisconnected() {
        // The dialog appears only while resumed; super.onDisconnected runs either way.
        if (resumed) {
            showCommonDialog(this, dialogListener);
        }
        super.onDisconnected();
    }

    CommonAlertFrameDialog.OnDialogListener dialogListener = new CommonAlertFrameDialog.OnDialogListener() {
        @Override
        public void onConfirm() {
        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phase_area);
        // bind must follow setContentView so the views exist; inject must come before saveFeedback
        // and loadPhaseData, which read phaseNo; initViews needs the bound views and creates the
        // adapters the load callback fills.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        // Registered before the first load so selection events from the adapters reach
        // onMessageEvent.
        EventBus.getDefault().register(this);
        saveFeedback("phase专区 初始化：phaseNo = " + phaseNo);
        initViews();
        presenter = new ContentPresenter(this);
        loadPhaseData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled and every queued handler message is removed, so a delayed
        // switchTab or selectVoItem does not run after destroy.
        presenter.cancelAllRequest();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread. A category event takes its index from event.index, a tab event from
     * the tab's id; each unmarks the current item and posts a 200 ms delayed message, replacing
     * any pending one of the same kind, so focusing three categories within 200 ms applies only
     * the last.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Object obj = event.object;
        if (obj instanceof PhaseVideoEntity.VOListBean) {
            // Unmarks the view at the old index before the switch is applied.
            View view = diffList.getChildAt(selectedVoIndex);
            if (view instanceof AreaLangItemView) {
                ((AreaLangItemView) view).unSelected();
            }
            Message message = handler.obtainMessage();
            message.what = 2;
            message.arg1 = event.index;
            if (handler.hasMessages(2)) {
                handler.removeMessages(2);
            }
            handler.sendMessageDelayed(message, 200);
        } else if (obj instanceof PhaseLeftTabEntity) {
            View view = leftList.getChildAt(selectedTab);
            if (view instanceof AreaLeftItemView) {
                ((AreaLeftItemView) view).unSelected();
            }
            Message message = handler.obtainMessage();
            message.what = 1;
            message.arg1 = ((PhaseLeftTabEntity) obj).getId();
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
            handler.sendMessageDelayed(message, 200);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }


    @Override
    public void onConnected() {
        // Reloads only when isNetworkConnected is false, then sets it to true.
        if (!isNetworkConnected) {
            refreshData();
            isNetworkConnected = true;
        }
    }
}
