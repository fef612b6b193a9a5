/*
 * Runs the search screen. An on-screen keyboard feeds typed text to a presenter that fetches
 * keyword suggestions, and one entry list shows either those suggestions or the locally stored
 * search history. Every text change first cancels any request still in flight. It then searches
 * the non-empty input, or reloads history when the input is empty. Picking an entry saves it to
 * history through DBUtils and routes to the result screen with the text as an extra. A delete
 * menu, opened only while the list is in history mode, clears that history.
 */
package com.zalnenia.client.tv.activity.search;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.entity.SearchKeywordEntity;
import com.zalnenia.client.tv.greendao.manager.DBUtils;
import com.zalnenia.client.tv.widget.search.DeleteMenuView;
import com.zalnenia.client.tv.widget.search.KeyboardSearchView;
import com.zalnenia.client.tv.widget.search.SearchEntryView;
import com.zalnenia.library.bean.search.KeywordEntity;
import com.zalnenia.library.utils.ToastUtil;

import com.zalnenia.client.tv.activity.search.presenter.SearchPresenter;
import com.zalnenia.client.tv.activity.search.view.SearchResultView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Registered under this path so other screens can open it through ARouter by route rather than by
 * class.
 */
@Route(path = "/activity/search")
public class SearchActivity extends BaseActivity implements SearchResultView, KeyboardSearchView.OnSearchTextChangeListener, SearchEntryView.OnSearchEntryViewClick {

    @BindView(R.id.searchKeyboard)
    KeyboardSearchView searchKeyboard;

    @BindView(R.id.searchEntry)
    SearchEntryView searchEntry;

    @BindView(R.id.search_delete_menu)
    DeleteMenuView searchDeleteMenu;

    /**
     * Created in onCreate; onTextChange and onDestroy call cancelAllRequest on it without a null
     * check.
     */
    private SearchPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding must come before adjustLayout and bindListeners, because both read the annotated
        // view fields, which stay null until this call.
        ButterKnife.bind(this);
        // Fills any route-injected fields from the launching intent's extras.
        ARouter.getInstance().inject(this);
        adjustLayout();
        bindListeners();
        initPresenter();
    }

    /**
     * 初始化presenter，加载历史记录
     */
    private void initPresenter() {
        presenter = new SearchPresenter(this);
        // Fills the entry list with stored history at startup, before any text has been typed.
        loadSearchHistory();
    }

    /**
     * 查询历史记录
     */
    private void loadSearchHistory() {
        // A null list, an empty list and a query error all end in setDataHistory(null), so the
        // entry view only receives a non-empty list or null.
        DBUtils.getInstance().querySearchHistory(new Observer<List<SearchKeywordEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<SearchKeywordEntity> keywordEntities) {
                if (keywordEntities != null && !keywordEntities.isEmpty()) {
                    searchEntry.setDataHistory(keywordEntities);
                } else {
                    searchEntry.setDataHistory(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                searchEntry.setDataHistory(null);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 监听事件绑定
     */
    private void bindListeners() {
        searchKeyboard.setOnSearchTextChangeListener(this);
        searchEntry.setOnSearchEntryViewClick(this);
    }

    /**
     * 布局调整
     */
    private void adjustLayout() {
        // The casts require the keyboard's parent to be a LinearLayout and the delete menu's
        // parent to be a RelativeLayout; any other parent throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchKeyboard.getLayoutParams();
        layoutParams.topMargin = resolutionUtil.px2dp2pxHeight(90.0F);
        layoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(90.0F);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) searchDeleteMenu.getLayoutParams();
        layoutParams1.width = resolutionUtil.px2dp2pxWidth(580.0F);
    }

    /**
     * 删除监听
     */
    private void unbindListeners() {
        searchKeyboard.removeListener();
        searchEntry.removeAllListener();
    }

    @Override
    protected void onDestroy() {
        // hideLoading disposes the timer that showLoading scheduled, so a pending delayed callback
        // does not run during teardown.
        hideLoading();
        unbindListeners();
        // Cancels outstanding presenter requests so their replies are not delivered to this
        // finishing screen.
        presenter.cancelAllRequest();
        super.onDestroy();
    }

    @Override
    public void onSearchEntryClick(String entryStr) {
        Log.d("onSearchEntryClick", "text = " + entryStr);
        // Stores the chosen text in search history through DBUtils before navigating away.
        DBUtils.getInstance().saveSearchKey(entryStr, 2);
        jumpToResult(entryStr);
    }

    private void jumpToResult(String entryStr) {
        // The extra key entryStr must match the name the result screen reads its keyword from.
        ARouter.getInstance().build("/activity/search_result")
                .withString("entryStr", entryStr)
                .navigation();
    }

    @Override
    public void onTextChange(String input) {
        // Cancelling before each new query keeps only the request for the latest text in flight.
        presenter.cancelAllRequest();
        // Non-empty text asks for suggestions starting at index 0; empty text switches the list
        // back to history.
        if (!input.isEmpty()) {
            presenter.search(input, 0);
        } else {
            loadSearchHistory();
        }
    }

    @Override
    public void onDelButtonClick() {
        // The menu only opens while the list shows history, since its one action is clearing
        // history. When the menu is already open, the same button closes it.
        if (searchDeleteMenu.getVisibility() == View.GONE) {
            if (searchEntry.isHistoryMode()) {
                searchDeleteMenu.setVisibility(View.VISIBLE);
            }
        } else {
            searchDeleteMenu.setVisibility(View.GONE);
        }
    }

    @Override
    public void showKeywords(List<KeywordEntity> keywordEntities, int index) {
        // Null and empty suggestion lists are both passed on as null.
        if (keywordEntities != null && !keywordEntities.isEmpty()) {
            searchEntry.setData(keywordEntities);
        } else {
            searchEntry.setData(null);
        }
    }

    @OnClick({R.id.delete_btn, R.id.cancel_btn})
    void clickAction(View view) {
        switch (view.getId()) {
            case R.id.delete_btn:
                // Clears stored history, empties the list and hides the menu. Focus then moves
                // back to the keyboard explicitly, because the focused button has just been
                // hidden.
                DBUtils.getInstance().clearSearchHistory();
                searchEntry.setDataHistory(null);
                searchDeleteMenu.setVisibility(View.GONE);
                searchKeyboard.requestFocus();
                break;
            case R.id.cancel_btn:
                searchDeleteMenu.setVisibility(View.GONE);
                searchKeyboard.requestFocus();
                break;
        }
    }

    @Override
    public void onRequestError() {
        // Stops the loading indicator before showing the network error toast.
        hideLoading();
        ToastUtil.showLongToast(getApplicationContext(), getString(R.string.network_error));
    }

    @Override
    public void showLoading() {
        // The loading view appears only after scheduleTimer's delay of 200. If hideLoading runs
        // first, it disposes the timer, so a quick reply never shows the loading view.
        scheduleTimer(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                searchEntry.showLoadingView();
            }
        }, 200L);
    }

    @Override
    public void hideLoading() {
        disposeTimer();
        searchEntry.hideLoadingView();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled here; key-up events and unhandled keys go to the
        // default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Menu toggles the delete menu under the same history-mode rule as the delete button.
            // When closing, it also returns focus to the keyboard, and it consumes the key even
            // when nothing changes.
            if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                if (searchDeleteMenu.getVisibility() == View.GONE) {
                    if (searchEntry.isHistoryMode()) {
                        searchDeleteMenu.setVisibility(View.VISIBLE);
                    }
                } else {
                    searchDeleteMenu.setVisibility(View.GONE);
                    searchKeyboard.requestFocus();
                }
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Back is consumed in stages: first it closes the delete menu, then it clears any
                // typed text. Only when the menu is hidden and there is no text does it reach the
                // default handling, which leaves the screen.
                if (searchDeleteMenu.getVisibility() == View.VISIBLE) {
                    searchDeleteMenu.setVisibility(View.GONE);
                    searchKeyboard.requestFocus();
                    return true;
                } else if (searchKeyboard.hasText()) {
                    searchKeyboard.cleanText();
                    return true;
                }
            }

        }
        return super.dispatchKeyEvent(event);
    }
}
