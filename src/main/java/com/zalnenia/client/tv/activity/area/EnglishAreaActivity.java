/*
 * Shows the English area screen: a vertical list of left tabs, a horizontal row of top tabs, and a
 * three-column grid that pages through items 12 at a time for the selected pair of tab ids.
 * onCreate binds the views, takes tabVerId, tabHorId and jumperLang from the intent, and requests
 * the first page. The first non-empty page takes focus and triggers the tab request, and the tab
 * result marks the tabs that match the current ids. Tab clicks arrive as EventBus events and pass
 * through MessageHandler with a 200 ms delay, so only the last of several rapid clicks calls
 * switchVerTab or switchHorTab. Those methods cancel pending requests, clear the grid and reload
 * from page 1.
 */
package com.zalnenia.client.tv.activity.area;

import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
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
import com.zalnenia.client.tv.adapter.AreaLangAdapter;
import com.zalnenia.client.tv.adapter.EnglishAreaAdapter;
import com.zalnenia.client.tv.adapter.EnglishLeftTabAdapter;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.WeakHandler;
import com.zalnenia.client.tv.widget.ActivityLoadingView;
import com.zalnenia.client.tv.widget.area.AreaLangItemView;
import com.zalnenia.client.tv.widget.area.AreaLeftItemView;
import com.zalnenia.client.tv.widget.dialog.CommonAlertFrameDialog;
import com.zalnenia.client.tv.widget.history.NoDataView;
import com.zalnenia.client.tv.widget.paging.LoadMoreVerticalGridView;
import com.zalnenia.library.bean.audio.AudioSeasonEntity;
import com.zalnenia.library.bean.audio.AudioTypeEntity;
import com.zalnenia.library.bean.film.FilmRecommendEntity;
import com.zalnenia.library.bean.growthtree.PhaseVideoEntity;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.subject.AllThemeRightTabEntity;
import com.zalnenia.library.bean.subject.AnimationClassifyEntity;
import com.zalnenia.library.bean.subject.AnimationListEntity;
import com.zalnenia.library.bean.subject.AreaRightTopTabEntity;
import com.zalnenia.library.bean.subject.EnglishAreaEntity;
import com.zalnenia.library.bean.subject.EnglishAreaTabEntity;
import com.zalnenia.library.bean.subject.EnglishLeftTabEntity;
import com.zalnenia.library.bean.subject.FilmClassifyEntity;
import com.zalnenia.library.bean.subject.IpAreaEntity;
import com.zalnenia.library.bean.subject.ThemeClassificationEntity;
import com.zalnenia.library.bean.video.EpisodeEntity;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.presenter.ContentView;
import ui.presenter.content.ContentPresenter;

/**
 * Routed under this path; ARouter's inject in onCreate sets the Autowired fields before any of
 * them is read.
 */
@Route(path = "/activity/english_area")
public class EnglishAreaActivity extends BaseActivity implements ContentView, LoadMoreVerticalGridView.OnLoadMoreListener {

    @BindView(R.id.root_ll)
    RelativeLayout rootLl;
    @BindView(R.id.left_list)
    VerticalGridView leftList;
    @BindView(R.id.list)
    HorizontalGridView diffList;
    @BindView(R.id.right_grid_view)
    LoadMoreVerticalGridView rightGridView;
    @BindView(R.id.left_list_root_fl)
    FrameLayout leftListRootFl;
    @BindView(R.id.no_data_view)
    NoDataView noDataView;

    private EnglishLeftTabAdapter leftAdapter;
    private AreaLangAdapter diffAdapter;
    private EnglishAreaAdapter rightAdapter;

    /**
     * Id of the selected left tab; every list request sends it, and it is matched against the left
     * tab ids when the tabs load.
     */
    @Autowired(name = "tabVerId")
    int tabVerId;
    /**
     * Id of the selected top tab, used the same way against the top tab ids.
     */
    @Autowired(name = "tabHorId")
    int tabHorId;
    /**
     * Passed to the grid adapter as its source type in initViews.
     */
    @Autowired(name = "jumperLang")
    int jumperLang;

    /**
     * Position in diffList of the highlighted top tab; it picks the child to unselect when a new
     * top tab is clicked and the child to mark on DPAD_DOWN.
     */
    private int selectedDiffIndex = 0;
    private ContentPresenter presenter;
    /**
     * Set from the page info of the last non-empty result, and set to false when that info is
     * absent or a later page is empty; onLoadMore asks for another page only while it is true.
     */
    private boolean hasMoreData;
    /**
     * Stays true until the first non-empty page arrives; that page then takes focus and requests
     * the tabs once.
     */
    private boolean firstLoad = true;
    /**
     * One-based page number; every tab switch and initData reset it to 1 after clearing the grid.
     */
    private int page = 1;

    private MessageHandler handler = new MessageHandler(this);
    private ActivityLoadingView loadingView;
    /**
     * True from onResume until onStop, so the disconnect dialog is shown only while the screen is
     * in front.
     */
    private boolean isVisible = true;


    /**
     * Runs the delayed tab work: what 1 switches the left tab and what 2 the top tab, each to the
     * id in arg1, and what 3 redraws the selected items. When getWeakReference yields null, the
     * message is ignored.
     */
    private static class MessageHandler extends WeakHandler<EnglishAreaActivity> {

        public MessageHandler(EnglishAreaActivity strongRef) {
            super(strongRef);
        }

        @Override
        public void handleMessage(Message msg) {
            EnglishAreaActivity ref = getWeakReference();
            if (ref != null) {
                switch (msg.what) {
                    case 1:
                        // Clears any other queued message of the same kind, so only one tab switch
                        // runs per burst of clicks.
                        removeMessages(1);
                        ref.switchVerTab(msg.arg1);
                        break;
                    case 2:
                        removeMessages(2);
                        ref.switchHorTab(msg.arg1);
                        break;
                    case 3:
                        removeMessages(3);
                        ref.updateSelection();
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Refreshes the item at each list's current selected position; it is posted 200 ms after the
     * tabs load and their selections are set.
     */
    private void updateSelection() {
        leftAdapter.refreshItem(leftList.getSelectedPosition());
        diffAdapter.refreshItem(diffList.getSelectedPosition());
    }


    private void loadTabs() {
        presenter.requestEnglishAreaTab();
    }

    private void loadList() {
        // Requests the current page with 12 items for the current tab pair; with three columns, a
        // page fills four rows.
        presenter.requestEnglishAreas(page, 12, tabVerId, tabHorId);
    }

    private void initViews() {
        // The loading overlay is added on top of the window content so that onLoadStarted and
        // onLoadFinished can show and hide it.
        loadingView = new ActivityLoadingView(this);
        ((ViewGroup) findViewById(android.R.id.content)).addView(loadingView);
        RelativeLayout.LayoutParams leftListRootFlLP = (RelativeLayout.LayoutParams) leftListRootFl.getLayoutParams();
        // All sizes below are fixed values converted through resolutionUtil for this screen.
        leftListRootFlLP.width = resolutionUtil.px2dp2pxWidth(360.0F);
        //左侧列表布局
        FrameLayout.LayoutParams leftListParams = (FrameLayout.LayoutParams) leftList.getLayoutParams();
        leftListParams.height = resolutionUtil.px2dp2pxHeight(600.0F);
        leftListParams.gravity = Gravity.CENTER_VERTICAL;
        leftList.setVerticalMargin(resolutionUtil.px2dp2pxHeight(20.0F));
        leftList.setNumColumns(1);

        //右侧列表布局
        diffList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(30.0F));
        FrameLayout.LayoutParams diffListParams = (FrameLayout.LayoutParams) diffList.getLayoutParams();
        diffListParams.height = resolutionUtil.px2dp2pxHeight(70.0F);
        diffListParams.topMargin = resolutionUtil.px2dp2pxHeight(95.0F);
        diffListParams.bottomMargin = resolutionUtil.px2dp2pxHeight(30.0F);
        diffListParams.leftMargin = resolutionUtil.px2dp2pxWidth(40.0F);

        FrameLayout.LayoutParams rightListParams = (FrameLayout.LayoutParams) rightGridView.getLayoutParams();
        rightListParams.topMargin = resolutionUtil.px2dp2pxHeight(20.0F);
        rightListParams.leftMargin = resolutionUtil.px2dp2pxWidth(60.0F);
        rightListParams.rightMargin = resolutionUtil.px2dp2pxWidth(80.0F);
        rightGridView.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(50.0F));
        rightGridView.setVerticalMargin(resolutionUtil.px2dp2pxHeight(20.0F));
        rightGridView.setNumColumns(3);

        leftAdapter = new EnglishLeftTabAdapter(this);
        leftList.setAdapter(leftAdapter);
        diffAdapter = new AreaLangAdapter(this);
        diffList.setAdapter(diffAdapter);

        // jumperLang must already be injected at this point, because it becomes the adapter's
        // source type.
        rightAdapter = new EnglishAreaAdapter(getApplicationContext());
        rightGridView.setAdapter(rightAdapter);
        rightAdapter.setSourceType(jumperLang);
        // Reaching the end of the grid calls onLoadMore, which fetches the next page only while
        // hasMoreData is set.
        rightGridView.setOnLoadMoreListener(this);
    }

    /**
     * Runs from onConnected; it closes the common dialog and reloads both the tabs and the first
     * page.
     */
    private void initData() {
        dismissCommonDialog();
        loadTabs();
        // The grid is cleared and paging restarts at 1, so the reload replaces the items shown.
        rightAdapter.setData(null);
        page = 1;
        loadList();
    }

    /**
     * Selecting the tab already shown returns early, so clicking tabVerId 5 again while 5 is shown
     * sends no request.
     */
    private void switchVerTab(int tabVerId) {
        if (this.tabVerId == tabVerId) {
            return;
        }
        // Records the new left tab id through saveFeedback.
        saveFeedback("英语专区 列表切换：tabVerId = " + tabVerId);
        // A page still on its way for the previous tab is dropped, so it cannot reach the new
        // tab's grid.
        presenter.cancelAllRequest();
        rightAdapter.setData(null);
        this.tabVerId = tabVerId;
        page = 1;
        loadList();
    }

    /**
     * Follows the same steps as switchVerTab, for the top tab id.
     */
    private void switchHorTab(int tabHorId) {
        if (this.tabHorId == tabHorId) {
            return;
        }
        presenter.cancelAllRequest();
        rightAdapter.setData(null);
        this.tabHorId = tabHorId;
        page = 1;
        loadList();
    }


    @Override
    public void onEpisodesLoaded(HttpListResult<EpisodeEntity> episodes) {

    }

    @Override
    public void onPhaseVideoLoaded(PhaseVideoEntity phase) {

    }

    @Override
    public void onAudioSeasonsLoaded(HttpListResult<AudioSeasonEntity> audioSeasons) {

    }

    @Override
    public void onThemeClassificationsLoaded(HttpListResult<ThemeClassificationEntity> classifications) {

    }

    @Override
    public void onAnimationClassifiesLoaded(List<AnimationClassifyEntity> classifyEntities) {

    }

    @Override
    public void onAnimationListLoaded(HttpListResult<AnimationListEntity> listEntityHttpListResult) {

    }

    @Override
    public void onAllThemeTabsLoaded(HttpListResult<AllThemeRightTabEntity> tabs) {

    }

    /**
     * Fills each adapter only when its list is non-empty, then highlights the tab whose id equals
     * the current one. For left tabs with ids 3, 7 and 9 and tabVerId 7, position 1 is selected;
     * if no id matches, nothing is selected.
     */
    @Override
    public void onEnglishAreaTabLoaded(EnglishAreaTabEntity tab) {
        if (tab == null) {
            return;
        }
        final List<EnglishLeftTabEntity> leftTabs = tab.getEnglishTypes();
        if (leftTabs != null && leftTabs.size() > 0) {
            leftAdapter.setData(leftTabs);
        }
        final List<AreaRightTopTabEntity> diffTabs = tab.getEnglishDiffs();
        if (diffTabs != null && diffTabs.size() > 0) {
            diffAdapter.setData(diffTabs);
        }
        //左侧列表选择
        for (int i = 0; leftTabs != null && i < leftTabs.size(); i++) {
            if (tabVerId == leftTabs.get(i).getId()) {
                leftList.setSelectedPositionSmooth(i);
                leftTabs.get(i).setSelect(true);
                leftAdapter.setSelectedPosition(i);
                break;
            }
        }
        //右侧列表选择
        for (int i = 0; diffTabs != null && i < diffTabs.size(); i++) {
            if (tabHorId == diffTabs.get(i).getId()) {
                diffList.setSelectedPositionSmooth(i);
                selectedDiffIndex = i;
                diffTabs.get(i).setSelect(true);
                diffAdapter.onPageSelected(selectedDiffIndex);
                break;
            }
        }
        // Refreshes the selected items 200 ms later through MessageHandler.
        handler.sendEmptyMessageDelayed(3, 200L);
    }

    @Override
    public void onFilmRecommendsLoaded(HttpListResult<FilmRecommendEntity> listResult) {

    }

    @Override
    public void onIpAreaLoaded(IpAreaEntity ipArea) {

    }

    @Override
    public void onFilmClassifiesLoaded(List<FilmClassifyEntity> classifies) {

    }

    @Override
    public void onAudioTypesLoaded(List<AudioTypeEntity> types) {

    }

    @Override
    public void onEnglishAreasLoaded(HttpListResult<EnglishAreaEntity> listResult) {
        // A non-empty page shows the grid and adds its items. A null or empty result hides the
        // grid and shows the no-data view, unless it is a later page and items are already shown.
        if (listResult != null && listResult.getData().size() > 0) {
            rightGridView.loadingComplete();
            if (noDataView.getVisibility() == View.VISIBLE) {
                noDataView.setVisibility(View.GONE);
            }
            if (rightGridView.getVisibility() == View.GONE) {
                rightGridView.setVisibility(View.VISIBLE);
            }
            // Missing page info counts as the last page.
            if (listResult.getPage() != null) {
                hasMoreData = listResult.getPage().isHasMore();
            } else {
                hasMoreData = false;
            }
            // An empty adapter means this is page 1 after a clear, so the new items replace the
            // old; later pages, such as page 2 after the first 12 items, are appended.
            if (rightAdapter.getItemCount() == 0) {
                rightAdapter.setData(listResult.getData());
            } else {
                rightAdapter.addData(listResult.getData());
            }
            rightGridView.setCount(rightAdapter.getItemCount());
            // Only the first page with items takes focus and triggers the tab request; later pages
            // skip this step.
            if (firstLoad) {
                firstLoad = false;
                rightGridView.requestFocus();
                loadTabs();
            }
        } else if (rightAdapter.getItemCount() > 0) {
            // An empty later page ends the paging and keeps the items shown.
            hasMoreData = false;
            rightGridView.loadingComplete();
        } else {
            if (noDataView.getVisibility() == View.GONE) {
                noDataView.setVisibility(View.VISIBLE);
                noDataView.setImageView(R.drawable.none_default);
            }
            // A left tab id of 26 gets its own empty-state title; every other id gets the video
            // title.
            if (tabVerId == 26) {
                noDataView.setNoDataTitle(getString(R.string.no_english_txt));
            } else {
                noDataView.setNoDataTitle(getString(R.string.no_video_data_txt));
            }
            if (rightGridView.getVisibility() == View.VISIBLE) {
                rightGridView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadFinished() {
        loadingView.hiddenLoadingView();
    }

    @Override
    public void onLoadStarted() {
        loadingView.showLoadingView();
    }

    /**
     * On key down, DPAD_RIGHT in the left list and DPAD_DOWN in the top row move focus to the grid
     * and mark the item left behind as selected, which consumes the key. BACK calls finish and
     * still passes the event on.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (leftList.hasFocus()) {
                    View view = leftList.findFocus();
                    if (view instanceof AreaLeftItemView) {
                        rightGridView.requestFocus();
                        ((AreaLeftItemView) view).selected();
                        return true;
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (diffList.hasFocus()) {
                    // The top row picks the item to mark by the stored index, not by focus.
                    View view = diffList.getChildAt(selectedDiffIndex);
                    if (view instanceof AreaLangItemView) {
                        rightGridView.requestFocus();
                        ((AreaLangItemView) view).selected();
                        return true;
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The dialog uses dialogListener and appears only while isVisible is true; the base class is
     * always notified afterwards.
     */
    @Override
    public void onDisconnected() {
        if (isVisible) {
            showCommonDialog(this, dialogListener);
        }
        super.onDisconnected();
    }

    /**
     * The order of steps matters: views are bound and extras injected before initViews reads them,
     * and the presenter exists before loadList uses it. Tabs are not requested here, because the
     * first non-empty page requests them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_area);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);
        saveFeedback("英语专区 初始化：tabVerId = " + tabVerId + "，tabHorId = " + tabHorId);
        initViews();
        presenter = new ContentPresenter(this);
        loadList();
    }

    /**
     * Pending requests and delayed tab messages are dropped so that none of them reach the
     * finished activity, and the EventBus subscription ends.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancelAllRequest();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only while hasMoreData holds does the page number advance, for example from 1 to 2, followed
     * by a request for the next 12 items.
     */
    @Override
    public void onLoadMore() {
        if (hasMoreData) {
            page++;
            loadList();
        }
    }

    /**
     * Posts a tab switch 200 ms after a click and replaces any pending switch of the same kind, so
     * three top tab clicks within 200 ms switch only to the last tab. Each click is also tracked
     * with the tab id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Object obj = event.object;
        if (obj instanceof AreaRightTopTabEntity) {
            // The old top tab is shown as unselected right away, and selectedDiffIndex takes the
            // clicked position from the event.
            View unselectItem = diffList.getChildAt(selectedDiffIndex);
            if (unselectItem instanceof AreaLangItemView) {
                ((AreaLangItemView) unselectItem).unSelected();
            }
            selectedDiffIndex = event.index;
            Message message = handler.obtainMessage();
            message.what = 2;
            message.arg1 = ((AreaRightTopTabEntity) obj).getId();
            if (handler.hasMessages(2)) {
                handler.removeMessages(2);
            }
            handler.sendMessageDelayed(message, 200L);
            //埋点
            HashMap<String, String> params = new HashMap<>();
            params.put("category_id", String.valueOf(message.arg1));
            EventTracker.trackEventWithParams(this, "U16_category", params);
        } else if (obj instanceof EnglishLeftTabEntity) {
            Message message = handler.obtainMessage();
            message.what = 1;
            message.arg1 = ((EnglishLeftTabEntity) obj).getId();
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
            handler.sendMessageDelayed(message, 200L);
            //埋点
            HashMap<String, String> params = new HashMap<>();
            params.put("level_id", String.valueOf(message.arg1));
            EventTracker.trackEventWithParams(this, "U16_level", params);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isVisible = false;
    }

    @Override
    public void onConnected() {
        // initData runs only while isNetworkConnected is false, and isNetworkConnected is then set.
        if (!isNetworkConnected) {
            initData();
            isNetworkConnected = true;
        }

    }

    /**
     * Passed to showCommonDialog from onDisconnected.
     */
    CommonAlertFrameDialog.OnDialogListener dialogListener = new CommonAlertFrameDialog.OnDialogListener() {
        @Override
        public void onCancel() {

        }

        @Override
        public void onConfirm() {

        }
    };
}
