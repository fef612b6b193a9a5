/*
 * Shows search results for one keyword across five fixed tabs. On creation it asks the presenter
 * for per-category counts, and onCountLoaded stores them on the tabs, selects the first tab with
 * results and only then starts listening for tab focus. Focusing a tab posts a delayed message
 * that loads that tab's first page, unless another tab takes focus first. The list's load-more
 * callback requests further pages while the last reply reported more. Each category callback fills
 * the shared list, and item clicks open the matching player.
 */
package com.zalnenia.client.tv.activity.searchresult;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;

import butterknife.BindView;
import butterknife.ButterKnife;


import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.searchresult.presenter.SearchPresenter;
import com.zalnenia.client.tv.activity.searchresult.view.SearchResultView;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.entity.SearchTabEntity;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.utils.RouteNavigator;
import com.zalnenia.client.tv.utils.WeakHandler;
import com.zalnenia.client.tv.widget.paging.LoadMoreVerticalGridView;
import com.zalnenia.client.tv.widget.search.NewTabItemView;
import com.zalnenia.client.tv.widget.searchresult.SearchResultListView;
import com.zalnenia.client.tv.widget.searchresult.SearchResultTitleView;
import com.zalnenia.client.tv.widget.searchresult.adapter.SearchResultAdapter;
import com.zalnenia.client.tv.widget.searchresult.adapter.SearchResultTabAdapter;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.search.SearchCountEntity;
import com.zalnenia.library.bean.search.SearchDramaEntity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/activity/search_result")
public class SearchResultActivity extends BaseActivity implements SearchResultView, SearchResultTabAdapter.OnItemFocusChangeListener, LoadMoreVerticalGridView.OnLoadMoreListener, SearchResultAdapter.OnItemClickListener {

    @BindView(R.id.searchResult_tab)
    HorizontalGridView searchResultTab;

    @BindView(R.id.searchResult_listview)
    SearchResultListView searchResultListview;

    @Autowired(name = "entryStr")
    String keyword;

    @BindView(R.id.searchResult_title)
    SearchResultTitleView searchResultTitle;

    /**
     * Delivers the delayed tab-selection messages; all of its pending messages are removed in
     * onDestroy.
     */
    private ActivityHandler handler = new ActivityHandler(this);

    private SearchResultTabAdapter tabAdapter;
    private SearchPresenter presenter;

    /**
     * Page number of the current tab, starting at 1. It is reset to 1 on every tab switch and
     * count search, and incremented by onLoadMore.
     */
    private int page;
    /**
     * Time of the latest close attempt by left or back, compared with resumeTime on one device
     * model.
     */
    long lastClickTime;
    /**
     * Type code of the tab whose content is shown. It starts at 0, which matches no tab, so the
     * first real selection is never skipped as a repeat.
     */
    private int currentTab;
    /**
     * Five tabs in display order. onCountLoaded assigns counts by index 0 to 4, so this order must
     * match the count getters it uses.
     */
    List<SearchTabEntity> tabs;
    /**
     * Set from the page info of the latest list reply; it keeps its previous value when a reply
     * has no page info.
     */
    private boolean hasMore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        // Injection must run before initData, which reads keyword for the title and the count
        // search.
        ARouter.getInstance().inject(this);
        adjustLayout();
        initData();
        bindListeners();
    }

    private void initData() {
        presenter = new SearchPresenter(this);
        // keyword is null here when the intent carried no entryStr extra.
        searchResultTitle.setTitleText(keyword);
        tabAdapter = new SearchResultTabAdapter(this);
        searchResultTab.setAdapter(tabAdapter);
        tabs = new ArrayList<>();
        // Display positions 0 to 4 carry type codes 2, 1, 4, 3 and 5. loadTabContent switches on
        // these codes, not on positions.
        SearchTabEntity mainCartoonTabTitle = new SearchTabEntity();
        mainCartoonTabTitle.setTitle("动画专辑");
        mainCartoonTabTitle.setType(2);
        tabs.add(mainCartoonTabTitle);
        SearchTabEntity cartoonTabTitle = new SearchTabEntity();
        cartoonTabTitle.setTitle("动画单集");
        cartoonTabTitle.setType(1);
        tabs.add(cartoonTabTitle);
        SearchTabEntity mainSongTabTitle = new SearchTabEntity();
        mainSongTabTitle.setTitle("听听专辑");
        mainSongTabTitle.setType(4);
        tabs.add(mainSongTabTitle);
        SearchTabEntity songTabTitle = new SearchTabEntity();
        songTabTitle.setTitle("听听单曲");
        songTabTitle.setType(3);
        tabs.add(songTabTitle);
        SearchTabEntity movieTabTitle = new SearchTabEntity();
        movieTabTitle.setTitle("电影");
        movieTabTitle.setType(5);
        tabs.add(movieTabTitle);
        // Tabs are shown before any counts arrive. No focus listener is set yet, so focusing a tab
        // loads nothing until onCountLoaded attaches one.
        tabAdapter.setData(tabs);
        saveFeedback("搜索结果页面 ----->entryStr : " + keyword);
        searchAll(keyword);
    }

    private void bindListeners() {
        searchResultListview.setLoadMoreListener(this);
        searchResultListview.setOnItemClickListener(this);
    }


    private void adjustLayout() {
        // The cast requires the title view's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchResultTitle.getLayoutParams();
        layoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(90.0F);
        layoutParams.topMargin = resolutionUtil.px2dp2pxHeight(90.0F);
        searchResultTab.setPadding(resolutionUtil.px2dp2pxWidth(120.0F), resolutionUtil.px2dp2pxHeight(30.0F), resolutionUtil.px2dp2pxWidth(120.0F), 20);
        searchResultTab.setHorizontalMargin(resolutionUtil.px2dp2pxHeight(70.0F));
        searchResultTab.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onItemFocusChange(View view, boolean hasFocus) {
        // Tab focus is debounced: each newly focused tab replaces any pending message 7 with its
        // own, carrying type and count and due after 500 ms. Moving quickly across tabs therefore
        // loads only the tab where focus rests.
        if (view instanceof NewTabItemView && hasFocus) {
            Message message = handler.obtainMessage();
            message.what = 7;
            message.arg1 = ((NewTabItemView) view).getType();
            message.arg2 = ((NewTabItemView) view).getCount();
            if (handler.hasMessages(7)) {
                handler.removeMessages(7);
            }
            handler.sendMessageDelayed(message, 500L);
        }
    }

    private void onTabSelected(int type, int count) {
        // Selecting the tab already shown does nothing, so its list and page are kept.
        if (currentTab == type) return;
        currentTab = type;
        // The list is cleared and paging restarts at 1. A tab whose count is 0 shows the empty
        // view without sending any request.
        searchResultListview.cleanAll();
        page = 1;
        if (count > 0) {
            saveFeedback("对应Tab下内容 ----->curryTab : " + currentTab);
            loadTabContent(currentTab);
        } else {
            searchResultListview.setNoDataView();
        }
    }

    private void loadTabContent(int currentTab) {
        saveFeedback("currentType == " + currentTab);
        // Cancels the request of any earlier tab or page so only this one stays in flight.
        presenter.cancelAllRequest();
        // Page size depends on type: 12 for 1 and 2, 16 for 4 and 5, and 20 for 3. Any other type,
        // including the initial 0, sends nothing.
        switch (currentTab) {
            case 1: {
                presenter.searchDrama("", keyword, page, 12);
                break;
            }
            case 2: {
                presenter.searchSeason("", keyword, page, 12);
                break;
            }
            case 4: {
                presenter.searchAlbum("", keyword, page, 16);
                break;
            }
            case 5: {
                presenter.searchMovie("", keyword, page, 16);
                break;
            }
            case 3: {
                presenter.searchSong("", keyword, page, 20);
                break;
            }
        }
    }

    private void clearTabListener() {
        if (tabAdapter != null)
            tabAdapter.setOnItemFocusListener(null);
    }

    private void searchAll(String keywords) {
        // Only the counts are fetched here; tab content is loaded later through tab selection.
        page = 1;
        presenter.searchCount("", keywords);
    }

    @Override
    public void onLoadMore() {
        // For example, if page 1 came back with more available, this asks for page 2 of the
        // current tab. If the last reply had no more, reaching the end does nothing.
        if (hasMore) {
            page += 1;
            Log.d("loadDatazz", "1s6");
            loadTabContent(currentTab);
        }
    }

    @Override
    public void onSeasonClick(SearchDramaEntity searchDramaEntity) {
        Log.d("searchDramaEntity", "ss" + searchDramaEntity.getIpTitle());
        // A throttled repeat press returns before opening the player a second time.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        RouteNavigator.INSTANCE.openPlayerByIds(searchDramaEntity.getIpId(), searchDramaEntity.getId());
    }

    @Override
    public void onVideoClick(SearchDramaEntity searchDramaEntity) {
        Log.d("searchDramaEntity", "vv" + searchDramaEntity.getIpTitle());
        if (ClickThrottle.isFastClick()) {
            return;
        }
        RouteNavigator.INSTANCE.openPlayerByIds(searchDramaEntity.getIpId(), searchDramaEntity.getVideoInfoId(), searchDramaEntity.getId());
    }

    @Override
    public void onFilmClick(SearchDramaEntity searchDramaEntity) {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        // Opens the film player by this item's id, with isTrailer set to false.
        ARouter.getInstance().build("/activity/film_player")
                .withInt("filmId", searchDramaEntity.getId())
                .withBoolean("isTrailer", false)
                .navigation();
    }

    @Override
    public void onSongClick(SearchDramaEntity searchDramaEntity) {
        Log.d("searchDramaEntity", "s" + searchDramaEntity.getIpTitle());
        RouteNavigator.INSTANCE.openMusicPlayer(searchDramaEntity.getAlbumId(), searchDramaEntity.getId());
    }

    @Override
    public void onAlbumClick(SearchDramaEntity searchDramaEntity) {
        Log.d("searchDramaEntity", "a" + searchDramaEntity.getIpTitle());
        RouteNavigator.INSTANCE.openMusicPlayer(searchDramaEntity.getId());
    }

    @Override
    public void onCountLoaded(SearchCountEntity searchCountEntity) {
        if (searchCountEntity != null) {
            // Counts are assigned by position, matching the order in which initData added the
            // tabs.
            tabs.get(0).setCount(searchCountEntity.getSeasonCount());
            tabs.get(1).setCount(searchCountEntity.getDramaCount());
            tabs.get(2).setCount(searchCountEntity.getAlbumCount());
            tabs.get(3).setCount(searchCountEntity.getSongCount());
            tabs.get(4).setCount(searchCountEntity.getFilmCount());
            // Selects the first tab in display order that has results; when every count is 0, no
            // position is set here.
            if (searchCountEntity.getSeasonCount() != 0) {
                searchResultTab.setSelectedPosition(0);
                saveFeedback("-----  搜索动画专辑 -----");
            } else if (searchCountEntity.getDramaCount() != 0) {
                searchResultTab.setSelectedPosition(1);
                saveFeedback("-----  搜索动画单集 -----");
            } else if (searchCountEntity.getAlbumCount() != 0) {
                searchResultTab.setSelectedPosition(2);
                saveFeedback("-----  搜索听听专辑 -----");
            } else if (searchCountEntity.getSongCount() != 0) {
                searchResultTab.setSelectedPosition(3);
                saveFeedback("-----  搜索听听单曲 -----");
            } else if (searchCountEntity.getFilmCount() != 0) {
                searchResultTab.setSelectedPosition(4);
                saveFeedback("-----  搜索电影季 -----");
            }
            // The focus listener is attached only now, so earlier tab focus loaded nothing.
            // setData is called again with the same list, which now holds the counts.
            if (tabAdapter != null) {
                tabAdapter.setOnItemFocusListener(this);
                tabAdapter.setData(tabs);
            }
        } else {
            // A null count result leaves the tabs without counts and shows the empty view in the
            // list.
            searchResultListview.setNoDataView();
        }
    }

    @Override
    public void onDramaLoaded(HttpListResult<SearchDramaEntity> dramaEntityHttpListResult) {
        Log.d("searchResultTab", "动画");
        if (dramaEntityHttpListResult != null) {
            // Each loaded callback ends the list's loading state and updates hasMore when page
            // info is present. It then passes the data to the list with its type code; the five
            // callbacks differ only in that code.
            searchResultListview.loadingComplete();
            if (dramaEntityHttpListResult.getPage() != null)
                hasMore = dramaEntityHttpListResult.getPage().isHasMore() ? true : false;
            // Code 1 here matches the searchDrama request sent for tab type 1.
            searchResultListview.setData(dramaEntityHttpListResult.getData(), 1);
        }
    }

    @Override
    public void onSeasonLoaded(HttpListResult<SearchDramaEntity> dramaEntityHttpListResult) {
        Log.d("searchResultTab", "动画专辑");
        if (dramaEntityHttpListResult != null) {
            searchResultListview.loadingComplete();
            if (dramaEntityHttpListResult.getPage() != null)
                hasMore = dramaEntityHttpListResult.getPage().isHasMore() ? true : false;
            // Code 2 matches searchSeason, sent for tab type 2.
            searchResultListview.setData(dramaEntityHttpListResult.getData(), 2);
        }
    }

    @Override
    public void onSongLoaded(HttpListResult<SearchDramaEntity> searchDramaEntityHttpListResult) {
        Log.d("searchResultTab", "听听");
        if (searchDramaEntityHttpListResult != null) {
            searchResultListview.loadingComplete();
            if (searchDramaEntityHttpListResult.getPage() != null)
                hasMore = searchDramaEntityHttpListResult.getPage().isHasMore() ? true : false;
            // Code 3 matches searchSong, sent for tab type 3.
            searchResultListview.setData(searchDramaEntityHttpListResult.getData(), 3);
        }
    }

    @Override
    public void onAlbumLoaded(HttpListResult<SearchDramaEntity> searchDramaEntityHttpListResult) {
        Log.d("searchResultTab", "听听专辑");
        if (searchDramaEntityHttpListResult != null) {
            searchResultListview.loadingComplete();
            if (searchDramaEntityHttpListResult.getPage() != null)
                hasMore = searchDramaEntityHttpListResult.getPage().isHasMore() ? true : false;
            // Code 4 matches searchAlbum, sent for tab type 4.
            searchResultListview.setData(searchDramaEntityHttpListResult.getData(), 4);
        }
    }

    @Override
    public void onMovieLoaded(HttpListResult<SearchDramaEntity> searchDramaEntityHttpListResult) {
        Log.d("searchResultTab", "movie");
        if (searchDramaEntityHttpListResult != null) {
            searchResultListview.loadingComplete();
            if (searchDramaEntityHttpListResult.getPage() != null)
                hasMore = searchDramaEntityHttpListResult.getPage().isHasMore() ? true : false;
            // Code 5 matches searchMovie, sent for tab type 5.
            searchResultListview.setData(searchDramaEntityHttpListResult.getData(), 5);
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onSearchFailed(Throwable e) {
        // A failed search replaces the list content with the empty view.
        searchResultListview.setNoDataView();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Down from the tabs moves focus into the list, but never into an empty list.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (searchResultTab.hasFocus()) {
                    //列表无数据时不移入焦点
                    if (searchResultListview.getItemCount() == 0) {
                        return true;
                    }
                    View view = searchResultTab.findFocus();
                    if (view instanceof NewTabItemView) {
                        // If the focused tab's debounce message is still pending, it is removed
                        // and the tab is selected at once. Pressing down right after moving across
                        // tabs therefore shows that tab's content, not the previous tab's.
                        if (handler.hasMessages(7)) {
                            handler.removeMessages(7);
                            onTabSelected(((NewTabItemView) view).getType(), ((NewTabItemView) view).getCount());
                            // Selecting a new tab has just cleared the list, and it stays empty
                            // until results arrive, so focus remains on the tabs.
                            if (searchResultListview.getItemCount() == 0) {
                                return true;
                            }
                        }
                        searchResultListview.requestFocus();
                        // currentTab takes the focused tab's type here even when no pending
                        // message was found.
                        currentTab = ((NewTabItemView) view).getType();
                        ((NewTabItemView) view).unSelected();
                        return true;
                    }
                }
                return super.dispatchKeyEvent(event);
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && searchResultTab.hasFocus()) {
                // Left on the first tab closes the screen; on any other tab it moves between tabs
                // by default handling.
                if (searchResultTab.getSelectedPosition() == 0) {
                    // On one device model, a close attempt within 1000 ms after resumeTime is
                    // swallowed. For example, a resume at 5000 and a press at 5800 give 800, so
                    // the key is consumed and the screen stays open.
                    if ("M330".equals(Build.MODEL)) {
                        lastClickTime = SystemClock.elapsedRealtime();
                        long stayTime = lastClickTime - resumeTime;
                        if (stayTime <= 1000L) {
                            Log.d("sample_dev", "操作太快");
                            return true;
                        }
                    }
                    finish();
                    return true;
                } else {
                    return super.dispatchKeyEvent(event);
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Back from the list first returns focus to the tabs. Back on the tabs closes the
                // screen, subject to the same device-model timing check.
                if (!searchResultTab.hasFocus()) {
                    searchResultTab.requestFocus();
                    return true;
                }
                if ("M330".equals(Build.MODEL)) {
                    lastClickTime = SystemClock.elapsedRealtime();
                    long stayTime = lastClickTime - resumeTime;
                    if (stayTime <= 1000L) {
                        Log.d("sample_dev", "操作太快");
                        return true;
                    }
                }
                finish();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending tab messages so no delayed selection runs after destruction.
        handler.removeCallbacksAndMessages(null);
        presenter.cancelAllRequest();
        clearTabListener();
    }

    /**
     * Runs delayed tab selections on the activity. A message that finds no activity through
     * getWeakReference is dropped.
     */
    private static class ActivityHandler extends WeakHandler<SearchResultActivity> {

        public ActivityHandler(SearchResultActivity reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            SearchResultActivity activity = getWeakReference();
            if (activity != null) {
                if (msg.what == 7) {
                    // Clears any other pending message 7 before selecting, so only this one
                    // selection runs.
                    removeMessages(7);
                    activity.onTabSelected(msg.arg1, msg.arg2);
                }
            }
            super.handleMessage(msg);
        }
    }
}
