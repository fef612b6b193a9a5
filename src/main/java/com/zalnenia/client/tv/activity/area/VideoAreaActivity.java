/*
 * Shows a TV video area with a left column of category tabs, a row of top tabs and a six-column
 * paged grid of videos. On create the views are bound, tabId is injected from the intent and the
 * presenter is asked for the classifications. That reply builds both tab lists, selects the tab
 * matching tabId and requests the first page. Tab events from EventBus are debounced for 200 ms
 * through the handler, then clear the grid and reload from page 1. Further pages load through
 * onLoadMore while the last reply reported more.
 */
package com.zalnenia.client.tv.activity.area;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.AnimationListAdapter;
import com.zalnenia.client.tv.adapter.AreaLangAdapter;
import com.zalnenia.client.tv.adapter.AreaLeftTabAdapter2;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.widget.ActivityLoadingView;
import com.zalnenia.client.tv.widget.area.AreaLangItemView;
import com.zalnenia.client.tv.widget.area.AreaLeftItemView;
import com.zalnenia.client.tv.widget.area.AreaTopSearchButton;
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
import com.zalnenia.library.bean.subject.AreaLeftTabEntity;
import com.zalnenia.library.bean.subject.AreaRightTopTabEntity;
import com.zalnenia.library.bean.subject.EnglishAreaEntity;
import com.zalnenia.library.bean.subject.EnglishAreaTabEntity;
import com.zalnenia.library.bean.subject.FilmClassifyEntity;
import com.zalnenia.library.bean.subject.IpAreaEntity;
import com.zalnenia.library.bean.subject.ThemeClassificationEntity;
import com.zalnenia.library.bean.video.EpisodeEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.presenter.ContentView;
import app.prefs.LanguagePrefs;
import ui.presenter.content.ContentPresenter;

/**
 * 视频专区
 */
@Route(path = "/activity/video_area")
public class VideoAreaActivity extends BaseActivity implements ContentView, LoadMoreVerticalGridView.OnLoadMoreListener {
    @BindView(R.id.root_ll)
    LinearLayout rootLl;
    @BindView(R.id.search_btn)
    AreaTopSearchButton searchButton;
    @BindView(R.id.line)
    ImageView line;
    @BindView(R.id.left_list)
    VerticalGridView leftList;
    @BindView(R.id.lang_list)
    HorizontalGridView langList;
    @BindView(R.id.right_grid_view)
    LoadMoreVerticalGridView rightGridView;
    @BindView(R.id.left_list_root_fl)
    LinearLayout leftListRootFl;
    @BindView(R.id.no_data_view)
    NoDataView noDataView;

    /**
     * leftAdapter fills the left tab column, langAdapter the row of top tabs and rightAdapter the
     * video grid; rightAdapter's item count decides whether a reply replaces the grid or appends
     * to it.
     */
    private AreaLeftTabAdapter2 leftAdapter;
    private AreaLangAdapter langAdapter;
    private AnimationListAdapter rightAdapter;

    private ActivityLoadingView loadingView;
    private ContentPresenter presenter;
    /**
     * Id of the selected left tab. It is injected from the "tabId" intent extra and stays 0 when
     * the extra is absent. It is matched against the left tab ids when tabs arrive and sent with
     * every video request. The value -1 gives the grid wider margins in loadVideos.
     */
    @Autowired(name = "tabId")
    int tabId = 0;

    /**
     * Set from the chosen top tab's id in the handler and sent with each video request; starts at
     * 0.
     */
    private int langPosition = 0;
    /**
     * hasMore is copied from the last reply's page info and gates onLoadMore; page is the 1-based
     * number of the next page to request, reset to 1 whenever the grid is cleared.
     */
    private boolean hasMore = false;
    private int page = 1;

    private List<AreaLeftTabEntity> leftTabs;
    private List<AreaRightTopTabEntity> rightTopTabs;

    /**
     * Makes only the first non-empty reply move focus to the grid.
     */
    private boolean firstLoad = true;
    /**
     * Grid layout params cached in initViews so loadVideos can change the margins for each tab.
     */
    private FrameLayout.LayoutParams rightGridParams;

    /**
     * True between onResume and onStop; a disconnect shows the network dialog only then.
     */
    private boolean resumed = true;

    public int getTabId() {
        return tabId;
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
        setContentView(R.layout.activity_video_area);
        // Views must be bound before initViews uses them, and tabId must be injected before
        // loadTabs, because the tab reply selects the tab that matches it.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        // Pairs with the unregister in onDestroy; tab events then reach onMessageEvent on the main
        // thread.
        EventBus.getDefault().register(this);
        initViews();
        initLangList();
        // The presenter gets this activity as its ContentView and must exist before loadTabs calls
        // through it.
        presenter = new ContentPresenter(this);
        loadTabs();
    }

    /**
     * 获取所有的Tab 左侧Tab和右侧上面Tab
     */
    private void loadTabs() {
        // The reply arrives in onAnimationClassifiesLoaded, which builds both tab lists and then
        // starts the first video load.
        presenter.requestAnimationClassifies();
    }


    /**
     * 获取视屏集合
     */
    private void loadVideos() {
        // Any tab other than -1 uses a top margin of 20 and a left margin of 60 scaled units, the
        // same as initViews; -1 uses 30 and 70.
        if (tabId != -1) {
            rightGridParams.topMargin = resolutionUtil.px2dp2pxHeight(20);
            rightGridParams.leftMargin = resolutionUtil.px2dp2pxWidth(60);
        } else {
            rightGridParams.topMargin = resolutionUtil.px2dp2pxHeight(30);
            rightGridParams.leftMargin = resolutionUtil.px2dp2pxWidth(70);
        }

        // Requests the given page with 30 items, filtered by langPosition and tabId; the last
        // argument is 2 when the language prefs report English, otherwise 0. For example, page 3
        // of tab 5 in English passes 3, 30, 0, langPosition, 5, 0, 2. The reply arrives in
        // onAnimationListLoaded.
        presenter.requestIpLists(page, 30, 0, langPosition, tabId, 0, LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish() ? 2 : 0);
    }

    @Override
    public void onEpisodesLoaded(HttpListResult<EpisodeEntity> episodeEntityHttpListResult) {

    }

    @Override
    public void onAnimationListLoaded(HttpListResult<com.zalnenia.library.bean.subject.AnimationListEntity> animationListEntityHttpListResult) {
        // A null or empty result shows the no-data view and hides the grid, leaving the adapter
        // unchanged. An empty later page only ends the paging and keeps the items shown.
        if (animationListEntityHttpListResult == null || animationListEntityHttpListResult.getData().isEmpty()) {
            if (rightAdapter.getItemCount() > 0) {
                hasMore = false;
                rightGridView.loadingComplete();
                return;
            }
            if (noDataView.getVisibility() == View.GONE) {
                noDataView.setVisibility(View.VISIBLE);
                noDataView.setImageView(R.drawable.no_data);
            }
            noDataView.setNoDataTitle(getString(R.string.no_collection_content));
            if (rightGridView.getVisibility() == View.VISIBLE) {
                rightGridView.setVisibility(View.GONE);
            }
            return;
        }

        rightGridView.loadingComplete();
        if (noDataView.getVisibility() == View.VISIBLE) {
            noDataView.setVisibility(View.GONE);
        }
        if (rightGridView.getVisibility() == View.GONE) {
            rightGridView.setVisibility(View.VISIBLE);
        }

        // A reply with no page info is treated as the last page.
        if (animationListEntityHttpListResult.getPage() != null) {
            hasMore = animationListEntityHttpListResult.getPage().isHasMore();
        } else {
            hasMore = false;
        }

        // An empty adapter means a fresh list, either the first load or after the handler or a
        // reconnect cleared it. Otherwise the page is appended.
        if (rightAdapter.getItemCount() == 0) {
            rightAdapter.setDataAndTab(animationListEntityHttpListResult.getData(), tabId);
        } else {
            rightAdapter.addData(animationListEntityHttpListResult.getData());
        }

        // The grid gets the running total, e.g. 30 after one full page and 60 after two.
        rightGridView.setCount(rightAdapter.getItemCount());
        // Focus moves to the grid once, on the first reply with items; later pages leave focus
        // where it is.
        if (firstLoad) {
            firstLoad = false;
            rightGridView.requestFocus();
        }
    }

    @Override
    public void onLoadFinished() {
        loadingView.hiddenLoadingView();
    }

    @Override
    public void onLoadStarted() {
        // The overlay added in initViews is shown and hidden around each presenter request.
        loadingView.showLoadingView();
    }

    /**
     * 语言集合
     */
    private void initLangList() {
        langList.setHorizontalMargin(resolutionUtil.px2dp2pxHeight(60));
        langList.setRowHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        langAdapter = new AreaLangAdapter(this);
        langList.setAdapter(langAdapter);
    }

    /**
     * Adds the loading overlay on top of the content view, then sizes the panes through
     * resolutionUtil.
     */
    private void initViews() {
        loadingView = new ActivityLoadingView(this);
        ((ViewGroup) findViewById(android.R.id.content)).addView(loadingView);

        ((LinearLayout.LayoutParams) leftListRootFl.getLayoutParams()).width = resolutionUtil.px2dp2pxWidth(360);
        ((LinearLayout.LayoutParams) searchButton.getLayoutParams()).topMargin = resolutionUtil.px2dp2pxHeight(80);
        LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) line.getLayoutParams();
        lineParams.topMargin = resolutionUtil.px2dp2pxHeight(20);
        lineParams.width = resolutionUtil.px2dp2pxWidth(180);
        lineParams.height = resolutionUtil.px2dp2pxHeight(2);

        LinearLayout.LayoutParams leftListParams = (LinearLayout.LayoutParams) leftList.getLayoutParams();
        leftListParams.topMargin = resolutionUtil.px2dp2pxHeight(30);
        leftListParams.bottomMargin = resolutionUtil.px2dp2pxHeight(30);
        leftList.setVerticalMargin(resolutionUtil.px2dp2pxHeight(20));
        leftList.setNumColumns(1);

        FrameLayout.LayoutParams langListParams = (FrameLayout.LayoutParams) langList.getLayoutParams();
        langListParams.topMargin = resolutionUtil.px2dp2pxHeight(95);
        langListParams.bottomMargin = resolutionUtil.px2dp2pxHeight(30);
        langListParams.leftMargin = resolutionUtil.px2dp2pxWidth(70);

        // These first margins match the ones loadVideos sets for any tab other than -1.
        rightGridParams = (FrameLayout.LayoutParams) rightGridView.getLayoutParams();
        rightGridParams.topMargin = resolutionUtil.px2dp2pxHeight(20);
        rightGridParams.leftMargin = resolutionUtil.px2dp2pxWidth(60);
        rightGridParams.rightMargin = resolutionUtil.px2dp2pxWidth(80);
        rightGridParams.bottomMargin = resolutionUtil.px2dp2pxHeight(50);
        rightGridView.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
        rightGridView.setVerticalMargin(resolutionUtil.px2dp2pxHeight(60));
        // Six columns per row, so a full 30-item page fills five rows.
        rightGridView.setNumColumns(6);
        rightGridView.setForcedLeftFocusView(leftList);

        leftAdapter = new AreaLeftTabAdapter2(this);
        leftList.setAdapter(leftAdapter);

        rightAdapter = new AnimationListAdapter(this);
        rightGridView.setAdapter(rightAdapter);
        // Connects the grid's load-more callback to onLoadMore, which fetches the next page only
        // while hasMore is set.
        rightGridView.setOnLoadMoreListener(this);
    }

    @OnClick(R.id.search_btn)
    void click() {
        // Opens the search screen by its route path without finishing this activity.
        ARouter.getInstance().build("/activity/search").navigation();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled here; key-up events go straight to the default
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) { // 左侧导航键选择
                if (leftList.hasFocus()) {
                    View focus = leftList.findFocus();
                    if (focus instanceof AreaLeftItemView) {
                        // The focused item's tag must be an Integer index into leftTabs. tabId is
                        // set here only while no tab change is pending, so that change still loads.
                        if (!handler.hasMessages(1)) {
                            tabId = leftTabs.get((Integer) focus.getTag()).getId();
                        }
                        // Focus jumps directly to the grid and the left item keeps its selected
                        // look. Returning true stops the default handling of the right key.
                        rightGridView.requestFocus();
                        ((AreaLeftItemView) focus).selected();
                        return true;
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) { // 语言键选择
                if (langList.hasFocus()) {
                    // The top-tab child at index langPosition is marked selected while focus moves
                    // down to the grid, and the key is consumed.
                    View select = langList.getChildAt(langPosition);
                    if (select instanceof AreaLangItemView) {
                        rightGridView.requestFocus();
                        ((AreaLangItemView) select).selected();
                        return true;
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Back finishes the activity, and the event is still passed on to the default
                // dispatch.
                finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued handler messages are dropped as well, so no delayed tab change or selection runs
        // after destroy.
        presenter.cancelAllRequest();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore() {
        // Does nothing once a reply has reported no more pages; otherwise page is raised before
        // the request, e.g. from 2 to 3.
        if (hasMore) {
            page += 1;
            loadVideos();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Object data = event.object;
        // A left tab event becomes message 1 and a top tab event becomes message 2, each carrying
        // the tab id in arg1.
        if (data instanceof AreaLeftTabEntity) {
            View view = leftList.getChildAt(langPosition);
            if (view instanceof AreaLeftItemView) {
                ((AreaLeftItemView) view).unSelected();
            }
            // A new message replaces any pending one of the same kind and fires after 200 ms, so
            // only the last of several quick events loads. For example, events for tabs 4 and 7 at
            // 0 ms and 100 ms drop the first message and load tab 7 at 300 ms.
            Message message = handler.obtainMessage();
            message.what = 1;
            message.arg1 = ((AreaLeftTabEntity) data).getId();
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
            handler.sendMessageDelayed(message, 200);
            // The analytics event is logged for every left tab event, even one whose message is
            // replaced before it fires.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("category_id", String.valueOf(message.arg1));
            EventTracker.trackEventWithParams(this, "U15_category", hashMap);
        } else if (data instanceof AreaRightTopTabEntity) {
            View view = langList.getChildAt(langPosition);
            if (view instanceof AreaLangItemView) {
                ((AreaLangItemView) view).unSelected();
            }
            Message message = handler.obtainMessage();
            message.what = 2;
            message.arg1 = ((AreaRightTopTabEntity) data).getId();
            if (handler.hasMessages(2)) {
                handler.removeMessages(2);
            }
            handler.sendMessageDelayed(message, 200);
            // For top tabs the tab's name is logged, not its id.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("language", ((AreaRightTopTabEntity) data).getName());
            EventTracker.trackEventWithParams(this, "U15_languague", hashMap);
        }
    }

    @Override
    public void onEnglishAreaTabLoaded(EnglishAreaTabEntity englishAreaTabEntity) {

    }

    @Override
    public void onEnglishAreasLoaded(HttpListResult<EnglishAreaEntity> englishAreaEntityHttpListResult) {

    }

    @Override
    public void onPhaseVideoLoaded(PhaseVideoEntity phaseVideoEntity) {

    }

    @Override
    public void onIpAreaLoaded(IpAreaEntity ipAreaEntity) {

    }

    @Override
    public void onFilmRecommendsLoaded(HttpListResult<FilmRecommendEntity> filmRecommendEntityHttpListResult) {

    }

    @Override
    public void onFilmClassifiesLoaded(List<FilmClassifyEntity> filmClassifyEntities) {

    }

    @Override
    public void onAudioSeasonsLoaded(HttpListResult<AudioSeasonEntity> courseSeasonEntityHttpListResult) {

    }

    @Override
    public void onAudioTypesLoaded(List<AudioTypeEntity> audioTypeEntityList) {

    }

    @Override
    public void onThemeClassificationsLoaded(HttpListResult<ThemeClassificationEntity> themeClassificationEntityHttpListResult) {

    }

    @Override
    public void onAllThemeTabsLoaded(HttpListResult<AllThemeRightTabEntity> allThemeRightTabEntityHttpListResult) {

    }

    @Override
    public void onAnimationClassifiesLoaded(List<AnimationClassifyEntity> animationClassifyEntityList) {
        // Nothing is built for a null or empty list. The top tab group is read from index 0 and
        // the left tab group from index 1.
        if (animationClassifyEntityList == null || animationClassifyEntityList.size() == 0) {
            return;
        }

        AnimationClassifyEntity animationClassifyEntity = animationClassifyEntityList.get(0);
        if (animationClassifyEntity != null) {
            List<AnimationClassifyEntity.ConditionsBean> conditionsBeans = animationClassifyEntity.getConditions();
            if (!conditionsBeans.isEmpty()) {
                // Each tab list starts with an entry for the group itself, made from its type and
                // name, followed by one entry per condition. For example, 3 conditions give 4
                // tabs, with the group entry at position 0.
                rightTopTabs = new ArrayList<>();
                AreaRightTopTabEntity areaRightTopTabEntity = new AreaRightTopTabEntity();
                areaRightTopTabEntity.setId(animationClassifyEntity.getType());
                areaRightTopTabEntity.setName(animationClassifyEntity.getName());
                rightTopTabs.add(areaRightTopTabEntity);
                for (int i = 0; i < conditionsBeans.size(); i++) {
                    AreaRightTopTabEntity areaLeftTabEntity1 = new AreaRightTopTabEntity();
                    areaLeftTabEntity1.setId(conditionsBeans.get(i).getType());
                    areaLeftTabEntity1.setName(conditionsBeans.get(i).getName());
                    rightTopTabs.add(areaLeftTabEntity1);
                }
                langAdapter.setData(rightTopTabs);
            }
        }

        AnimationClassifyEntity animationClassifyEntityLeft = animationClassifyEntityList.get(1);
        if (animationClassifyEntityLeft != null) {
            List<AnimationClassifyEntity.ConditionsBean> conditionsBeans = animationClassifyEntityLeft.getConditions();
            // An empty left condition list returns here, so no videos are requested in that case.
            if (conditionsBeans.isEmpty()) {
                return;
            }
            leftTabs = new ArrayList<>();
            AreaLeftTabEntity areaLeftTabEntity = new AreaLeftTabEntity();
            areaLeftTabEntity.setId(animationClassifyEntityLeft.getType());
            areaLeftTabEntity.setName(animationClassifyEntityLeft.getName());
            leftTabs.add(areaLeftTabEntity);
            for (int i = 0; i < conditionsBeans.size(); i++) {
                AreaLeftTabEntity areaLeftTabEntity1 = new AreaLeftTabEntity();
                areaLeftTabEntity1.setId(conditionsBeans.get(i).getType());
                areaLeftTabEntity1.setName(conditionsBeans.get(i).getName());
                leftTabs.add(areaLeftTabEntity1);
            }

            // The first tab whose id equals tabId is scrolled to and marked selected. If none
            // matches, no tab is selected, but videos still load with that tabId.
            for (int i = 0; i < leftTabs.size(); i++) {
                if (tabId == leftTabs.get(i).getId()) {
                    leftList.setSelectedPositionSmooth(i);
                    leftTabs.get(i).setSelected(true);
                    break;
                }
            }
            leftAdapter.setData(leftTabs);
            loadVideos();
            // Message 3 runs after 300 ms; it checks that the top row already has a child view
            // before selecting it.
            handler.sendEmptyMessageDelayed(3, 300);
        }
    }

    /**
     * Runs the debounced tab changes and the delayed selection. It is created during activity
     * construction, so it uses the main thread's looper. It holds the activity weakly and skips
     * every message once the activity is gone.
     */
    public class ActivityHandler extends Handler {
        WeakReference<VideoAreaActivity> activityRef;

        ActivityHandler(VideoAreaActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoAreaActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // Case 1 ignores a tab id that is already loaded. Otherwise it switches tabId
                    // and empties the grid, so the next reply replaces the items instead of
                    // appending, and restarts at page 1.
                    case 1:
                        removeMessages(1);
                        if (tabId == msg.arg1) {
                            return;
                        }
                        tabId = msg.arg1;
                        // A page still on its way for the previous category is dropped, so it
                        // cannot reach the new category's grid.
                        presenter.cancelAllRequest();
                        rightAdapter.setDataAndTab(null, 0);
                        page = 1;
                        loadVideos();
                        break;
                    // Case 2 does the same for top tabs and also passes the new id to the adapter
                    // as its category id.
                    case 2:
                        removeMessages(2);
                        if (langPosition == msg.arg1) {
                            return;
                        }
                        // Likewise for a page of the previous language.
                        presenter.cancelAllRequest();
                        rightAdapter.setDataAndTab(null, 0);
                        langPosition = msg.arg1;
                        rightAdapter.setCategoryId(langPosition);
                        page = 1;
                        loadVideos();
                        break;
                    // Case 3 marks the first top tab selected once it has a view and redraws the
                    // left item at the list's selected position.
                    case 3:
                        removeMessages(3);
                        if (langList.getChildAt(0) != null) {
                            ((AreaLangItemView) langList.getChildAt(0)).selected();
                        }
                        leftAdapter.refreshItem(leftList.getSelectedPosition());
                        break;

                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Created with the activity instance, before onCreate runs.
     */
    private ActivityHandler handler = new ActivityHandler(this);

    @Override
    public void onDisconnected() {
        // The network dialog appears only while the screen is between onResume and onStop.
        if (resumed) {
            showCommonDialog(this, dialogListener);
        }
        super.onDisconnected();
    }

    @Override
    public void onConnected() {
        // Reloads only while isNetworkConnected is false, then sets it, so repeated connect
        // callbacks do not reload twice.
        if (!isNetworkConnected) {
            loadData();
            isNetworkConnected = true;
        }
    }

    /**
     * 处理网络弹框消失后重连进行数据刷新
     * The grid is cleared and paging restarts at 1; the tab reply then loads the videos once.
     */
    private void loadData() {
        dismissCommonDialog();
        loadTabs();
        rightAdapter.setDataAndTab(null, 0);
        page = 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Allows the network dialog again when the screen returns to the front.
        resumed = true;
    }


    /**
     * 页面不可见的时候，弹框不需要弹出
     */
    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }
}
