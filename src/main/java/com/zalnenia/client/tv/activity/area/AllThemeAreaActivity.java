/*
 * Shows a TV screen with a one-column list of theme categories on the left and a three-column grid
 * of items for the chosen theme on the right. On creation it requests the theme classifications.
 * When they arrive, an "all themes" entry with key 0 is put first, the entry matching themeId is
 * selected, and that theme's items are requested. Presenter callbacks then fill the grid or show
 * the no-data view. Left-list selections arrive as EventBus events. They are debounced by 200 ms
 * through a weakly held handler before switchTheme cancels pending requests, clears the grid and
 * reloads.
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
import com.zalnenia.client.tv.adapter.AreaLeftThemeAdapter;
import com.zalnenia.client.tv.adapter.AreaThemeAdapter;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.utils.WeakHandler;
import com.zalnenia.client.tv.widget.ActivityLoadingView;
import com.zalnenia.client.tv.widget.area.AreaLeftItemView;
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
import com.zalnenia.library.bean.subject.ThemeClassificationEntity;
import com.zalnenia.library.bean.video.EpisodeEntity;

import app.presenter.ContentView;
import ui.presenter.content.ContentPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专区--所有主題
 */

@Route(path = "/activity/all_theme_area")
public class AllThemeAreaActivity extends BaseActivity implements ContentView, LoadMoreVerticalGridView.OnLoadMoreListener {
    @BindView(R.id.root_ll)
    LinearLayout rootLl;
    @BindView(R.id.left_list)
    VerticalGridView leftList;
    @BindView(R.id.left_list_root_fl)
    LinearLayout leftListRootFl;
    @BindView(R.id.right_grid_view)
    LoadMoreVerticalGridView rightGridView;
    @BindView(R.id.no_data)
    NoDataView noDataView;
    /**
     * Filled from the "themeId" intent extra during ARouter injection in onCreate. It also records
     * the theme now shown, which switchTheme compares against. The default 0 matches the prepended
     * "all themes" entry.
     */
    @Autowired(name = "themeId")
    int themeId;
    private List<ThemeClassificationEntity> themeList;
    /**
     * Stays true until the first non-empty item result arrives. That result refreshes the left
     * item and moves focus to the grid, and later pages do neither.
     */
    private boolean firstLoad = true;
    private AreaLeftThemeAdapter leftAdapter;
    private AreaThemeAdapter rightAdapter;
    private ContentPresenter presenter;
    private ActivityLoadingView loadingView;
    /**
     * Holds the activity weakly. Message 1 carries a debounced theme switch in arg1, and message 3
     * refreshes the selected left item.
     */
    private AllThemeAreaHandler handler = new AllThemeAreaHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_theme_area);
        ButterKnife.bind(this);
        // Injection must run before loadThemeTypes, so themeId is already set when the
        // classifications come back and are matched against it.
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);

        // The views and adapters must exist before the first request, because the presenter
        // callbacks write into leftAdapter, rightAdapter and the views.
        initViews();
        presenter = new ContentPresenter(this);
        loadThemeTypes();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling requests and clearing queued messages keeps late responses and the delayed
        // theme switch from touching views of a destroyed activity.
        presenter.cancelAllRequest();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    private void loadThemeTypes() {
        // Asks for the theme dictionary under the key "content_package_theme_type". The answer is
        // delivered to onThemeClassificationsLoaded.
        presenter.requestThemeClassifications("content_package_theme_type");
    }


    private void loadThemeList() {
        // Requests the items of the current themeId. The result is delivered to
        // onAllThemeTabsLoaded.
        presenter.requestAllThemes(themeId);
    }

    /**
     * 初始化 UI及Adapter
     */
    private void initViews() {
        loadingView = new ActivityLoadingView(this);
        // The loading overlay is added to the window's content root, so it covers the whole layout
        // rather than one panel.
        ViewGroup root = findViewById(android.R.id.content);
        root.addView(loadingView);

        ((LinearLayout.LayoutParams) leftListRootFl.getLayoutParams()).width = resolutionUtil.px2dp2pxWidth(360);
        leftList.setPadding(0, resolutionUtil.px2dp2pxHeight(5), 0, 0);
        ((LinearLayout.LayoutParams) leftList.getLayoutParams()).topMargin = resolutionUtil.px2dp2pxHeight(120);
        leftList.setVerticalMargin(resolutionUtil.px2dp2pxHeight(20));
        leftList.setNumColumns(1);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rightGridView.getLayoutParams();
        rightGridView.setGravity(Gravity.CENTER_HORIZONTAL);
        params.topMargin = resolutionUtil.px2dp2pxHeight(150);
        params.leftMargin = resolutionUtil.px2dp2pxHeight(79);
        params.rightMargin = resolutionUtil.px2dp2pxHeight(91);
        params.bottomMargin = resolutionUtil.px2dp2pxHeight(153);
        rightGridView.setHorizontalMargin(resolutionUtil.px2dp2pxHeight(50));
        rightGridView.setNumColumns(3);

        leftAdapter = new AreaLeftThemeAdapter(this);
        leftList.setAdapter(leftAdapter);
        rightAdapter = new AreaThemeAdapter(this);
        rightGridView.setAdapter(rightAdapter);
        rightGridView.setOnLoadMoreListener(this);
    }

    private void switchTheme(int themeId) {
        // Choosing the theme already shown does nothing, so moving back onto the same entry does
        // not reload the grid.
        if (this.themeId == themeId) return;
        this.themeId = themeId;
        rightAdapter.setCategoryId(themeId);
        // A list still on its way for the previous theme is dropped, so it cannot reach the new
        // theme's grid.
        presenter.cancelAllRequest();
        // The grid is emptied first so the next result sees zero items and replaces the data
        // instead of appending to the old theme's items.
        rightAdapter.setData(null);
        loadThemeList();
    }

    private void selectLeftItem() {
        // Redraws the left entry at the list's current selected position. The handler calls it for
        // message 3.
        leftAdapter.refreshItem(leftList.getSelectedPosition());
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
    public void onAnimationClassifiesLoaded(List<AnimationClassifyEntity> animationClassifyList) {

    }

    @Override
    public void onFilmClassifiesLoaded(List<FilmClassifyEntity> filmClassifyList) {

    }

    @Override
    public void onAnimationListLoaded(HttpListResult<AnimationListEntity> listHttpListResult) {

    }

    @Override
    public void onFilmRecommendsLoaded(HttpListResult<FilmRecommendEntity> listHttpListResult) {

    }

    @Override
    public void onAudioTypesLoaded(List<AudioTypeEntity> audioTypeList) {

    }

    @Override
    public void onAudioSeasonsLoaded(HttpListResult<AudioSeasonEntity> listHttpListResult) {

    }

    @Override
    public void onEnglishAreasLoaded(HttpListResult<EnglishAreaEntity> listHttpListResult) {

    }

    @Override
    public void onEnglishAreaTabLoaded(EnglishAreaTabEntity englishAreaTab) {

    }

    @Override
    public void onThemeClassificationsLoaded(HttpListResult<ThemeClassificationEntity> listHttpListResult) {
        // A null result or an empty list leaves the left list unfilled and requests no items.
        if (listHttpListResult != null && listHttpListResult.getData().size() > 0) {
            ThemeClassificationEntity all = new ThemeClassificationEntity();
            // The synthetic "all themes" entry has key 0, so a themeId of 0 selects it. For
            // example, server keys [5, 7] become [0, 5, 7], and themeId 7 selects index 2.
            all.setDictKey(0);
            all.setDictVal("全部主题");

            this.themeList = listHttpListResult.getData();
            // The server list is changed in place. Every server entry shifts down one position,
            // and the positions in MessageEvent.operate refer to this combined list.
            themeList.add(0, all);
            leftAdapter.setData(themeList);

            // select the item matching themeId
            for (int i = 0; i < themeList.size(); i++) {
                if (this.themeId == themeList.get(i).getDictKey()) {
                    leftList.setSelectedPositionSmooth(i);
                    themeList.get(i).setSelected(true);
                    leftAdapter.setSelectedPosition(i);
                    // Items are requested only when some entry's key equals themeId. If none
                    // matches, nothing is selected and the grid stays empty.
                    loadThemeList();
                    break;
                }
            }
        }
    }

    @Override
    public void onAllThemeTabsLoaded(HttpListResult<AllThemeRightTabEntity> listHttpListResult) {
        if (listHttpListResult != null && listHttpListResult.getData().size() > 0) {
            List<AllThemeRightTabEntity> tabList = listHttpListResult.getData();
            rightGridView.loadingComplete();
            if (noDataView.getVisibility() == View.VISIBLE) {
                noDataView.setVisibility(View.GONE);
            }
            if (rightGridView.getVisibility() == View.GONE) {
                rightGridView.setVisibility(View.VISIBLE);
            }

            boolean hasMore;
            if (listHttpListResult.getPage() != null) {
                hasMore = listHttpListResult.getPage().isHasMore();
            }

            // After switchTheme clears the adapter, the first page replaces the data. Any later
            // page is appended.
            if (rightAdapter.getItemCount() == 0) {
                rightAdapter.setData(tabList);
            } else {
                rightAdapter.addData(tabList);
            }

            // Tells the load-more grid the new total, for example 9 after one page of 9 items.
            rightGridView.setCount(rightAdapter.getItemCount());

            // Done once, on the first non-empty result, so focus is not pulled back to the grid on
            // every reload.
            if (firstLoad) {
                firstLoad = false;
                leftAdapter.refreshItem(leftList.getSelectedPosition());
                rightGridView.requestFocus();
            }
        } else {

            // The picture is set only when the no-data view turns visible. The title is set on
            // every empty result.
            if (noDataView.getVisibility() == View.GONE) {
                noDataView.setVisibility(View.VISIBLE);
                noDataView.setImageView(R.drawable.pic_no_data);
            }
            noDataView.setNoDataTitle(getString(R.string.area_no_data));

            if (rightGridView.getVisibility() == View.VISIBLE) {
                rightGridView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onPhaseVideoLoaded(PhaseVideoEntity entity) {

    }

    @Override
    public void onIpAreaLoaded(IpAreaEntity ipAreaEntity) {

    }

    @Override
    public void onEpisodesLoaded(HttpListResult<EpisodeEntity> listHttpListResult) {

    }


    @Override
    public void onLoadMore() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * 事件拦截，焦点跳转 & 回退
     * <p>
     * if left list has focus, keycode right - switch focus to rightGridView
     * keycode back - finish
     *
     * @param event key event
     * @return event dispatched
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are acted on. Key-up events go straight to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (leftList.hasFocus()) {
                        View focusView = leftList.findFocus();
                        // When a left item has focus, D-pad right moves focus to the grid and
                        // marks that item selected. Returning true stops the default focus search
                        // from also moving focus.
                        if (focusView instanceof AreaLeftItemView) {
                            rightGridView.requestFocus();
                            ((AreaLeftItemView) focusView).selected();
                            return true;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    // Back finishes the activity, and the event still passes on to the default
                    // dispatch below.
                    finish();
                    break;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * switch theme when a left list item is selected
     *
     * @param event MessageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Events that arrive before the classifications are loaded are ignored, because there is
        // no list to index into yet.
        if (themeList == null || themeList.size() == 0) return;
        String viewTag = event.view;
        // Only events tagged by the left theme adapter can switch the theme.
        if (!viewTag.equals(AreaLeftThemeAdapter.TAG)) return;
        Message message = handler.obtainMessage();
        message.what = 1;
        // event.operate is a position in themeList, counting the "all themes" entry at 0. The
        // message carries that entry's key.
        message.arg1 = themeList.get(event.operate).getDictKey();

        // Any pending switch is replaced, so only the last selection within 200 ms reaches
        // switchTheme. For example, three quick downward moves load only the third theme.
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        handler.sendMessageDelayed(message, 200);
    }

    /**
     * handles delayed theme switch and left item refresh
     */
    public static class AllThemeAreaHandler extends WeakHandler<AllThemeAreaActivity> {
        public AllThemeAreaHandler(AllThemeAreaActivity reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            AllThemeAreaActivity activity = getWeakReference();
            // If the activity has already been collected, the message is dropped.
            if (activity != null) switch (msg.what) {
                case 1:
                    // Removes any further queued message of the same kind, so one switch or
                    // refresh runs per burst.
                    removeMessages(1);
                    activity.switchTheme(msg.arg1);
                    break;
                case 3:
                    removeMessages(3);
                    activity.selectLeftItem();
                    break;
            }
            super.handleMessage(msg);
        }
    }

}
