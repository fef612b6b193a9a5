/*
 * Runs a TV screen that lists film categories on the left and a four-column, paged grid of films
 * on the right. onCreate binds the views, injects tabId, lays out the lists and asks the presenter
 * for the categories; onFilmClassifiesLoaded fills the left list, finds the index of tabId there
 * and requests page 1 of films. onFilmRecommendsLoaded sets or appends each page, and on the first
 * page it moves focus to the grid and highlights the category. Moving focus over the left list
 * posts a message that, 200 ms later, clears the grid and loads page 1 of the newly selected type.
 * onLoadMore fetches further pages while hasMore is set, and a reconnect reloads page 1 of the
 * current type.
 */
package com.zalnenia.client.tv.activity.area;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.leanback.widget.OnChildSelectedListener;
import androidx.leanback.widget.VerticalGridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.FilmClassifyAdapter;
import com.zalnenia.client.tv.adapter.FilmRecommendAdapter;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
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
import com.zalnenia.library.bean.subject.ThemeClassificationEntity;
import com.zalnenia.library.bean.video.EpisodeEntity;

import java.lang.ref.WeakReference;
import java.util.List;

import app.presenter.ContentView;
import app.prefs.LanguagePrefs;
import ui.presenter.content.ContentPresenter;

/**
 * 电影区
 */
@Route(path = "/activity/film_area")
public class FilmAreaActivity extends BaseActivity implements ContentView, LoadMoreVerticalGridView.OnLoadMoreListener {


    @BindView(R.id.left_list)
    VerticalGridView leftList;

    @BindView(R.id.right_grid_view)
    LoadMoreVerticalGridView rightGridView;

    @BindView(R.id.left_list_root_fl)
    FrameLayout leftListRootFl;

    @BindView(R.id.no_data_view)
    NoDataView noDataView;

    /**
     * Added on top of the content view in initViews; onLoadStarted and onLoadFinished show and
     * hide it.
     */
    private ActivityLoadingView loadingView;


    private FilmClassifyAdapter leftAdapter;

    private FilmRecommendAdapter rightAdapter;

    private ContentPresenter presenter;

    /**
     * Set by ARouter injection, then replaced by the handler with the type of each newly selected
     * category; every film request filters by it.
     */
    @Autowired(name = "tabId")
    int tabId = 0;//表示电影标签分类

    /**
     * Taken from the page info of the last non-empty result; onLoadMore requests another page only
     * while it is true.
     */
    private boolean hasMore = false; //加载更多

    /**
     * Reset to 1 on a type switch or reload and raised by one in onLoadMore.
     */
    private int currentPage = 1; //电影一级标签页数

    /**
     * Cleared after the first non-empty page, so focus moves to the grid and the category is
     * highlighted only once.
     */
    private boolean firstLoad = true;

    /**
     * Stays 0 when no category's type equals tabId.
     */
    private int selectedTabIndex;

    /**
     * True from onResume until onStop, and used to decide whether onDisconnected shows the dialog.
     */
    private boolean resumed = true;

    private FrameLayout.LayoutParams rightGridLayoutParams; //右侧RecyclerView的LayoutParams参数

    /**
     * Handler() binds to the Looper of the thread that constructs the activity, which for an
     * activity is the main thread.
     */
    private WeakActivityHandler messageHandler = new WeakActivityHandler(this);


    /**
     * Holds the activity only weakly, so queued messages do not keep it alive; message 2 requests
     * a switch to the type in arg1.
     */
    public class WeakActivityHandler extends Handler {
        WeakReference<FilmAreaActivity> activityRef;

        WeakActivityHandler(FilmAreaActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            FilmAreaActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 2:
                        // Drops any other type switch still queued, so only this one is acted on.
                        removeMessages(2);
                        /**
                         * 找到右侧数据页
                         */
                        if (tabId == msg.arg1) {
                            // Selecting the type already shown, for example when focus returns to
                            // the current category, loads nothing.
                            return;
                        }
                        // A page still on its way for the previous type is dropped, so it cannot
                        // reach the new type's grid.
                        presenter.cancelAllRequest();
                        // Clearing first makes onFilmRecommendsLoaded see an empty adapter and
                        // call setData rather than addData.
                        rightAdapter.setData(null);
                        tabId = msg.arg1;
                        currentPage = 1;
                        // For example, moving from type 3 to type 5 requests page 1 of type 5.
                        requestPage();
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Null until a non-empty category list arrives; selections before then are ignored by the
     * listener's guard.
     */
    private List<FilmClassifyEntity> classifyList; //左侧对应的分类数据

    /**
     * Each selection replaces the pending message, so only the item focus rests on for 200 ms
     * loads; passing over three items within 200 ms loads only the last one.
     */
    OnChildSelectedListener childSelectedListener = new OnChildSelectedListener() {
        @Override
        public void onChildSelected(ViewGroup parent, View child, int position, long id) {
            if (classifyList != null && position >= 0 && position < classifyList.size()) {


                Message message = messageHandler.obtainMessage();
                message.what = 2;
                // arg1 carries the category's type rather than its position.
                message.arg1 = classifyList.get(position).getType();
                if (messageHandler.hasMessages(2)) {
                    messageHandler.removeMessages(2);
                }
                messageHandler.sendMessageDelayed(message, 200);
            }
        }
    };

    /**
     * Passed to showCommonDialog when the network drops while the screen is resumed.
     */
    CommonAlertFrameDialog.OnDialogListener dialogListener = new CommonAlertFrameDialog.OnDialogListener(){
        @Override
        public void onCancel() {

        }

        @Override
        public void onConfirm() {

        }

    } ;





    /**
     * 获取电影推荐
     */
    private void requestPage() {
        // The language argument of requestFilms is 2 when the app's language pref is English and 0
        // otherwise.
        boolean isEnglish = LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish();
        // Pages hold 12 films, which fill three rows of the four-column grid.
        presenter.requestFilms(currentPage, 12, tabId, isEnglish ? 2 : 0);
    }

    private void initViews() {
        // Appended as the last child of the content view, so it draws above the inflated layout.
        loadingView = new ActivityLoadingView(this);
        ViewGroup parentLayout = (ViewGroup) findViewById(android.R.id.content);
        parentLayout.addView(loadingView);

        // These casts depend on the parent types in activity_film_area, and another parent throws
        // ClassCastException. Sizes are design pixels converted by resolutionUtil.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftListRootFl.getLayoutParams();
        // initViews must run after ButterKnife.bind, since it reads the bound views' layout
        // params.
        layoutParams.width = resolutionUtil.px2dp2pxWidth(360);

        FrameLayout.LayoutParams leftListParams = (FrameLayout.LayoutParams) leftList.getLayoutParams();
        leftListParams.topMargin = resolutionUtil.px2dp2pxHeight(80f);
        leftListParams.bottomMargin = resolutionUtil.px2dp2pxHeight(50);
        leftList.setVerticalMargin(resolutionUtil.px2dp2pxHeight(20f));
        leftList.setNumColumns(1);


        rightGridLayoutParams = (FrameLayout.LayoutParams) rightGridView.getLayoutParams();
        rightGridLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(80f);
        rightGridLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(80f);
        rightGridLayoutParams.rightMargin = resolutionUtil.px2dp2pxWidth(66f);

        rightGridView.setPadding(0, 0, 0, resolutionUtil.px2dp2pxHeight(120f));
        rightGridView.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
        rightGridView.setVerticalMargin(resolutionUtil.px2dp2pxHeight(40));
        rightGridView.setNumColumns(4);


        leftAdapter = new FilmClassifyAdapter(this);
        leftList.setAdapter(leftAdapter);

        rightAdapter = new FilmRecommendAdapter(this);
        rightGridView.setAdapter(rightAdapter);


        // The grid calls onLoadMore to fetch the next page.
        rightGridView.setOnLoadMoreListener(this);

        // Registered last, after both adapters exist, because the handler it feeds clears
        // rightAdapter.
        leftList.setOnChildSelectedListener(childSelectedListener);
    }


    /**
     * Runs on reconnection: closes the disconnection dialog and reloads the current type from page 1,
     * replacing the items shown.
     */
    private void loadData() {
        dismissCommonDialog();
        presenter.cancelAllRequest();
        rightAdapter.setData(null);
        currentPage = 1;
        boolean isEnglish = LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish();
        presenter.requestFilms(currentPage, 12, tabId, isEnglish ? 2 : 0);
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
    public void onFilmClassifiesLoaded(List<FilmClassifyEntity> list) {
        // A null or empty list leaves classifyList unchanged and requests no films.
        if (list != null && list.size() > 0) {
            classifyList = list;
            leftAdapter.setData(list);
            // The first match wins; for types [1, 4, 7] and tabId 4, selectedTabIndex becomes 1.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getType() == tabId) {
                    selectedTabIndex = i;
                    break; //获取到tabId在电影第一级标签页中的索引
                }
            }

            saveFeedback("getFilmTypeCallBack------------->tabIndex : " + selectedTabIndex);
            // 拿到电影类型列表后再拿具体的数据
            requestPage();
        }
    }


    @Override
    public void onFilmRecommendsLoaded(HttpListResult<FilmRecommendEntity> listResult) {
        // A null or empty result shows the no-data view and hides the grid, unless it is a later
        // page and items are already shown.
        if (listResult != null && listResult.getData().size() > 0) {
            rightGridView.loadingComplete();
            if (noDataView.getVisibility() == View.VISIBLE) {
                noDataView.setVisibility(View.GONE);
            }
            if (rightGridView.getVisibility() == View.GONE) {
                rightGridView.setVisibility(View.VISIBLE);
            }

            if (listResult.getPage() != null) {
                // A result without page info counts as the last page.
                hasMore = listResult.getPage().isHasMore();
            } else {
                hasMore = false;
            }

            // Page 1 after a clear goes through setData and later pages are appended; two pages of
            // 12 give a count of 24.
            if (rightAdapter.getItemCount() == 0) {
                rightAdapter.setData(listResult.getData());
            } else {
                rightAdapter.addData(listResult.getData());
            }
            rightGridView.setCount(rightAdapter.getItemCount());

            // Relies on the left adapter already holding the categories set in
            // onFilmClassifiesLoaded, with selectedTabIndex inside that list.
            if (firstLoad) {
                firstLoad = false;
                rightGridView.requestFocus();
                leftAdapter.getClassifies().get(selectedTabIndex).setSelected(true);
                leftAdapter.refreshItem(selectedTabIndex);
            }
        } else if (rightAdapter.getItemCount() > 0) {
            // An empty later page ends the paging and keeps the items shown.
            hasMore = false;
            rightGridView.loadingComplete();
        } else {
            // The image is set only when the no-data view is shown again, while the title is set
            // on every empty result.
            if (noDataView.getVisibility() == View.GONE) {
                noDataView.setVisibility(View.VISIBLE);
                noDataView.setImageView(R.mipmap.common_none_demand);
            }
            noDataView.setNoDataTitle(getString(R.string.empty_movie));
            if (rightGridView.getVisibility() == View.VISIBLE) {
                rightGridView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_film_area);
        ButterKnife.bind(this);
        // Injection runs after binding and before initViews, so tabId is set before any request
        // reads it.
        ARouter.getInstance().inject(this);
        initViews();
        // The presenter is created after initViews because its callbacks use both adapters.
        presenter = new ContentPresenter(this);
        // 电影一级导航页
        presenter.requestClassifyList();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Right from a left item moves focus to the grid and marks that item selected, but only
        // when films are shown; the key is consumed either way, so focus stays on the left list
        // when the grid is empty.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {

                if (leftList.hasFocus()) {
                    View focusView = leftList.findFocus();
                    if (focusView instanceof AreaLeftItemView) {
                        if (rightAdapter.getItemCount() > 0) {
                            rightGridView.requestFocus();
                            AreaLeftItemView areaLeftItemView = (AreaLeftItemView) focusView;
                            areaLeftItemView.selected();
                        }
                        return true;
                    }
                }

            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Back finishes the activity on key down and still passes the event to super.
                finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling requests and removing pending type switches keeps later replies and delayed
        // messages away from the destroyed activity's views.
        presenter.cancelAllRequest();
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Required by ContentView; this screen does nothing with these results.
     */
    @Override
    public void onEpisodesLoaded(HttpListResult<EpisodeEntity> listResult) {

    }

    @Override
    public void onEnglishAreasLoaded(HttpListResult<EnglishAreaEntity> listResult) {

    }

    @Override
    public void onAudioTypesLoaded(List<AudioTypeEntity> audioTypeList) {

    }

    @Override
    public void onAudioSeasonsLoaded(HttpListResult<AudioSeasonEntity> listResult) {

    }


    @Override
    public void onEnglishAreaTabLoaded(EnglishAreaTabEntity entity) {

    }

    @Override
    public void onIpAreaLoaded(IpAreaEntity entity) {

    }

    @Override
    public void onLoadMore() {
        // With currentPage 1 and hasMore true, this requests page 2 of the current type; with
        // hasMore false nothing is requested.
        if (hasMore) {
            currentPage++;
            requestPage();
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
        // Between onPause and onStop, resumed is still true.
        resumed = false;
    }



    @Override
    public void onPhaseVideoLoaded(PhaseVideoEntity phaseVideoEntity) {

    }

    @Override
    public void onDisconnected() {
        // The dialog appears only while resumed, but super.onDisconnected runs in every case.
        if(resumed) {
            showCommonDialog(this, dialogListener);
        }
        super.onDisconnected();
    }

    @Override
    public void onConnected() {
        // Loads only while isNetworkConnected is false, then sets it, so repeated connect callbacks
        // load once.
        if(!isNetworkConnected) {
            // loadData runs before the flag is set.
            loadData();
            isNetworkConnected =true ;
        }
    }

    @Override
    public void onThemeClassificationsLoaded(HttpListResult<ThemeClassificationEntity> listResult) {

    }

    @Override
    public void onAnimationClassifiesLoaded(List<AnimationClassifyEntity> list) {

    }


    @Override
    public void onAllThemeTabsLoaded(HttpListResult<AllThemeRightTabEntity> listResult) {

    }

    @Override
    public void onAnimationListLoaded(HttpListResult<AnimationListEntity> subjectAnimationListEntityHttpListResult) {

    }
}
