/*
 * Shows a two-pane TV screen with a list of tabs on the left and a three-column episode grid on
 * the right that loads 12 items per page. On launch, onCreate injects the tab id and type and asks
 * the presenter for the tab data. onIpAreaLoaded builds the tabs, selects the one that matches the
 * launch pair and requests its first page. Each onEpisodesLoaded call either fills the grid,
 * appends to it or shows the no-data view. Left-list focus events come in through EventBus and are
 * delayed through the handler before switchTab resets paging, so tabVerId, tabVerType and page are
 * the shared state that every episode request reads.
 */
package com.zalnenia.client.tv.activity.area;

import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.AreaLeftTabAdapter;
import com.zalnenia.client.tv.adapter.SssAdapter;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.utils.WeakHandler;
import com.zalnenia.client.tv.widget.ActivityLoadingView;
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
import com.zalnenia.library.bean.subject.EnglishAreaEntity;
import com.zalnenia.library.bean.subject.EnglishAreaTabEntity;
import com.zalnenia.library.bean.subject.FilmClassifyEntity;
import com.zalnenia.library.bean.subject.IpAreaEntity;
import com.zalnenia.library.bean.subject.SssLeftTabEntity;
import com.zalnenia.library.bean.subject.ThemeClassificationEntity;
import com.zalnenia.library.bean.video.EpisodeEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.presenter.ContentView;
import app.prefs.LanguagePrefs;
import ui.presenter.content.ContentPresenter;

/**
 * The area and episode replies, the loading hooks and the connection hooks do the work here; the
 * other content callbacks are left empty.
 */
@Route(path = "/activity/sss_area")
public class SssAreaActivity extends BaseActivity implements ContentView, LoadMoreVerticalGridView.OnLoadMoreListener {
    @BindView(R.id.root_ll)
    LinearLayout rootLl;
    @BindView(R.id.left_list)
    VerticalGridView leftList;
    @BindView(R.id.right_grid_view)
    LoadMoreVerticalGridView rightGridView;
    @BindView(R.id.left_list_root_fl)
    LinearLayout leftListRootFl;
    @BindView(R.id.no_data_view)
    NoDataView noDataView;
    /**
     * Together with tabVerType, names the tab whose episodes the grid shows; it starts from the
     * launch intent and switchTab replaces it.
     */
    @Autowired(name = "tabVerId")
    int tabVerId;
    @Autowired(name = "tabVerType")
    int tabVerType;

    /**
     * The 1-based page to request next; it is reset to 1 whenever the grid is cleared and only
     * onLoadMore raises it.
     */
    private int page = 1;
    private SssAdapter rightAdapter;
    private AreaLeftTabAdapter leftAdapter;
    private ContentPresenter presenter;
    private List<SssLeftTabEntity> leftTabs;
    /**
     * Taken from the last non-empty reply's page info; it is false when that info is absent or
     * when an empty page follows existing items, which stops onLoadMore.
     */
    private boolean hasMoreData;
    /**
     * Stays true until the first non-empty episode page, which refreshes the selected left item
     * and moves focus to the grid once.
     */
    private boolean firstLoad = true;
    /**
     * Set in onResume and cleared in onStop, so the disconnect dialog only appears while the
     * screen is in the foreground.
     */
    private boolean resumed = true;
    private ActivityLoadingView loadingView;

    /**
     * The second argument is 2 when LanguagePrefs reports English and 1 otherwise; the reply comes
     * back in onIpAreaLoaded.
     */
    private void requestLeftTabs() {
        boolean isEn = LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish();
        presenter.requestIpArea(44, isEn ? 2 : 1);
    }

    /**
     * Asks for 12 episodes of the current page; type 2 tabs put tabVerId in the fourth argument
     * and all other types put it in the sixth, with zeros in the unused slots. For example, tab id
     * 7 of type 15 on page 3 sends (3, 12, 44, 0, 0, 7, 15, 15).
     */
    private void requestRightPage() {
        if (tabVerType == 2) {
            presenter.requestEpisodes(page, 12, 44, tabVerId, 0, 0, tabVerType);
        } else {
            presenter.requestEpisodes(page, 12, 44, 0, 0, tabVerId, tabVerType);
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
     * A right press on a left-list item moves focus to the grid and marks the item selected, and
     * the key is consumed; Back finishes the activity and is still passed on to super.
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
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                finish();
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Adds seasons first with type 2, then topics with type 15, so each tab's adapter position
     * equals its index in leftTabs, which onMessageEvent relies on.
     */
    @Override
    public void onIpAreaLoaded(IpAreaEntity result) {
        // The list is replaced before the null check, so a null reply leaves it empty,
        // onMessageEvent ignores every event, and the adapter keeps its old data.
        leftTabs = new ArrayList<>();
        if (result == null) {
            return;
        }
        if (result.getSeasons() != null && result.getSeasons().size() > 0) {
            for (int i = 0; i < result.getSeasons().size(); i++) {
                SssLeftTabEntity tabEntity = new SssLeftTabEntity();
                tabEntity.setId(result.getSeasons().get(i).getId());
                tabEntity.setName(result.getSeasons().get(i).getName());
                tabEntity.setNewType(result.getSeasons().get(i).getNewType());
                tabEntity.setType(2);
                leftTabs.add(tabEntity);
            }
        }
        if (result.getTopics() != null && result.getTopics().size() > 0) {
            for (int i = 0; i < result.getTopics().size(); i++) {
                SssLeftTabEntity tabEntity = new SssLeftTabEntity();
                tabEntity.setId(result.getTopics().get(i).getId());
                tabEntity.setName(result.getTopics().get(i).getName());
                tabEntity.setNewType(result.getTopics().get(i).getNewType());
                tabEntity.setType(15);
                leftTabs.add(tabEntity);
            }
        }
        leftAdapter.setData(leftTabs);
        // Only the first tab that matches both the launch id and the launch type is selected and
        // loaded; if none matches, no episode request is made and the grid stays empty.
        for (int index = 0; index < leftTabs.size(); index++) {
            if (tabVerType == leftTabs.get(index).getType() && tabVerId == leftTabs.get(index).getId()) {//选中进入页面时传入的 tab
                leftList.setSelectedPositionSmooth(index);
                leftTabs.get(index).setSelected(true);
                leftAdapter.setSelectedPosition(index);
                rightAdapter.setPhaseNo(index);
                requestRightPage();
                break;
            }
        }
    }

    /**
     * The dialog's buttons do nothing; loadInitialData closes the dialog when onConnected reloads.
     */
    @Override
    public void onDisconnected() {
        if (resumed) {
            showCommonDialog(SssAreaActivity.this, dialogListener);
        }
        super.onDisconnected();
    }

    /**
     * A non-empty page shows the grid and either fills it or appends to it; an empty reply after
     * items only ends paging; an empty reply with no items hides the grid behind the no-data view.
     */
    @Override
    public void onEpisodesLoaded(HttpListResult<EpisodeEntity> result) {
        if (result != null && result.getData().size() > 0) {
            rightGridView.loadingComplete();
            if (noDataView.getVisibility() == View.VISIBLE) {
                noDataView.setVisibility(View.GONE);
            }
            if (rightGridView.getVisibility() == View.GONE) {
                rightGridView.setVisibility(View.VISIBLE);
            }
            if (result.getPage() != null) {
                hasMoreData = result.getPage().isHasMore();
            } else {
                hasMoreData = false;
            }
            // An empty adapter means this is the first page after a reset, so the data replaces
            // the contents instead of being appended.
            if (rightAdapter.getItemCount() == 0) {
                rightAdapter.setData(result.getData());
            } else {
                rightAdapter.addData(result.getData());
            }
            rightGridView.setCount(rightAdapter.getItemCount());
            if (firstLoad) {
                leftAdapter.refreshItem(leftList.getSelectedPosition());
                firstLoad = false;
                rightGridView.requestFocus();
            }

        } else if (rightAdapter.getItemCount() > 0) {
            // An empty later page ends the paging and keeps the items shown.
            hasMoreData = false;
            rightGridView.loadingComplete();
        } else {
            if (noDataView.getVisibility() == View.GONE) {
                noDataView.setVisibility(View.VISIBLE);
                noDataView.setImageView(R.drawable.default_none_img);
            }
            noDataView.setNoDataTitle(getString(R.string.toast_no_animation));
            if (rightGridView.getVisibility() == View.VISIBLE) {
                rightGridView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Holds the activity weakly, so a delayed message does nothing once the activity is gone.
     * Message 1 switches to the tab whose id is in arg1 and type in arg2; message 3 refreshes the
     * left selection.
     */
    public static class ActivityHandler extends WeakHandler<SssAreaActivity> {
        public ActivityHandler(SssAreaActivity act) {
            super(act);
        }

        @Override
        public void handleMessage(Message msg) {
            SssAreaActivity act = getWeakReference();
            if (act != null) {
                switch (msg.what) {
                    case 1:
                        // Drops any other queued switch, so one burst of focus changes leads to a
                        // single switchTab.
                        removeMessages(1);
                        act.switchTab(msg.arg1, msg.arg2);
                        break;
                    case 3:
                        removeMessages(3);
                        act.notifyLeftSelection();
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * onDestroy clears this handler's queue, so a pending tab switch cannot run after teardown.
     */
    private ActivityHandler handler = new ActivityHandler(this);

    /**
     * ButterKnife must bind before initViews touches the views, and ARouter must inject before the
     * log line and the tab request read tabVerId and tabVerType. The presenter is created before
     * requestLeftTabs, which uses it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sss);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);
        saveFeedback("sss专区 初始化："
                + "tabVerId = " + tabVerId
                + "，tabVerType = " + tabVerType);
        initViews();
        presenter = new ContentPresenter(this);
        requestLeftTabs();
    }

    /**
     * Lays a loading overlay over the content view and sizes both panes through resolutionUtil.
     * The left list gets one column; the right grid gets three centred columns and uses this
     * activity as its load-more listener.
     */
    private void initViews() {
        loadingView = new ActivityLoadingView(this);
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        contentView.addView(loadingView);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) leftListRootFl.getLayoutParams();
        lp.width = resolutionUtil.px2dp2pxWidth(360);
        leftList.setPadding(0, resolutionUtil.px2dp2pxHeight(5), 0, 0);
        LinearLayout.LayoutParams leftLp = (LinearLayout.LayoutParams) leftList.getLayoutParams();
        leftLp.topMargin = resolutionUtil.px2dp2pxHeight(60);//顶部距离
        leftList.setVerticalMargin(resolutionUtil.px2dp2pxHeight(20));
        leftList.setNumColumns(1);

        FrameLayout.LayoutParams rightLayoutParams = (FrameLayout.LayoutParams) rightGridView.getLayoutParams();
        rightGridView.setGravity(Gravity.CENTER_HORIZONTAL);
        rightLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(50);
        rightLayoutParams.leftMargin = resolutionUtil.px2dp2pxHeight(28);
        rightLayoutParams.rightMargin = resolutionUtil.px2dp2pxHeight(30);
        rightLayoutParams.bottomMargin = resolutionUtil.px2dp2pxHeight(50);//底部距离
        rightGridView.setHorizontalMargin(resolutionUtil.px2dp2pxHeight(50));
        rightGridView.setVerticalMargin(resolutionUtil.px2dp2pxWidth(20));
        rightGridView.setNumColumns(3);
        leftAdapter = new AreaLeftTabAdapter(this);
        leftList.setAdapter(leftAdapter);
        rightAdapter = new SssAdapter(this);
        rightGridView.setAdapter(rightAdapter);
        rightGridView.setOnLoadMoreListener(this);
    }

    /**
     * Cancels outstanding requests and queued tab switches and unregisters from EventBus, so no
     * reply or event reaches the destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancelAllRequest();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEnglishAreasLoaded(HttpListResult<EnglishAreaEntity> result) {

    }

    @Override
    public void onAudioSeasonsLoaded(HttpListResult<AudioSeasonEntity> result) {

    }

    @Override
    public void onPhaseVideoLoaded(PhaseVideoEntity result) {

    }

    @Override
    public void onThemeClassificationsLoaded(HttpListResult<ThemeClassificationEntity> result) {

    }

    @Override
    public void onAnimationClassifiesLoaded(List<AnimationClassifyEntity> result) {

    }

    @Override
    public void onAllThemeTabsLoaded(HttpListResult<AllThemeRightTabEntity> result) {

    }

    @Override
    public void onAudioTypesLoaded(List<AudioTypeEntity> result) {

    }

    @Override
    public void onFilmRecommendsLoaded(HttpListResult<FilmRecommendEntity> result) {

    }

    @Override
    public void onFilmClassifiesLoaded(List<FilmClassifyEntity> result) {

    }

    @Override
    public void onAnimationListLoaded(HttpListResult<AnimationListEntity> result) {

    }

    CommonAlertFrameDialog.OnDialogListener dialogListener = new CommonAlertFrameDialog.OnDialogListener() {
        @Override
        public void onCancel() {

        }

        @Override
        public void onConfirm() {

        }
    };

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
    public void onEnglishAreaTabLoaded(EnglishAreaTabEntity result) {

    }

    /**
     * Advances the page only when the last reply said more exist; otherwise the grid's request is
     * ignored.
     */
    @Override
    public void onLoadMore() {
        if (hasMoreData) {
            page++;
            requestRightPage();
        }
    }

    /***
     * 切换tab 加载右边内容
     */
    private void switchTab(int id, int type) {

        // Choosing the tab already shown does nothing. For a different tab, the shared id and type
        // are replaced before the request, so this request and later onLoadMore calls use the new
        // tab; the log line records the old pair.
        if ((tabVerId == id) && (tabVerType == type)) {

            return;
        }
        saveFeedback("sss专区 列表切换：tabVerId = " + tabVerId + "，tabVerType = " + tabVerType);

        tabVerId = id;
        tabVerType = type;
        // A page still on its way for the previous tab is dropped, so it cannot reach the new
        // tab's grid.
        presenter.cancelAllRequest();
        // Clearing the adapter makes the next reply go through setData, and page restarts at 1.
        rightAdapter.setData(null);
        page = 1;
        requestRightPage();
    }

    /****
     * 通知tab选中状态
     */
    private void notifyLeftSelection() {
        leftAdapter.refreshItem(leftList.getSelectedPosition());
    }

    /**
     * Ignores events until tabs exist; for left-adapter events, event.operate is the tab index.
     * Every move restarts a 200 ms delay, so only a tab held for 200 ms loads; for example,
     * passing three tabs 100 ms apart loads only the third. The phase number updates at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (leftTabs == null || leftTabs.size() == 0) {
            return;
        }
        if (event.view == AreaLeftTabAdapter.TAG) {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.arg1 = leftTabs.get(event.operate).getId();
            msg.arg2 = leftTabs.get(event.operate).getType();
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
            handler.sendMessageDelayed(msg, 200);
            rightAdapter.setPhaseNo(event.operate);
        }
    }

    @Override
    public void onConnected() {
        // The reload runs only while isNetworkConnected is false, and it sets the flag.
        if (!isNetworkConnected) {
            loadInitialData();
            isNetworkConnected = true;
        }
    }

    private void loadInitialData() {
        // Closes the disconnect dialog and reloads both lists: the grid is cleared and paging
        // restarts at 1, and the tab reply requests the selected tab's page once.
        dismissCommonDialog();
        requestLeftTabs();
        // firstLoad is not reset here, so focus does not jump to the grid again after a reload.
        rightAdapter.setData(null);
        page = 1;
    }

}
