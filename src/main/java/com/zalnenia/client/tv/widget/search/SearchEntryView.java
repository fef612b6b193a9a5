/*
 * Builds a search panel in code inside this RelativeLayout: a title, a hint at the top right, a
 * one-column list of keywords, an empty-state view and a loading view. Callers fill it with
 * suggested keywords through setData or with saved history through setDataHistory. Each call
 * switches the adapter's mode, resets the title text and decides whether the list or the empty
 * view shows. Row clicks go from SearchEntryAdapter into onSearchEntryClick and, like clicks on
 * the hint, are passed on to the single OnSearchEntryViewClick the caller set.
 */
package com.zalnenia.client.tv.widget.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.SearchKeywordEntity;
import com.zalnenia.client.tv.widget.ActivityLoadingView;
import com.zalnenia.client.tv.widget.history.NoDataView;
import com.zalnenia.client.tv.widget.search.adapter.SearchEntryAdapter;
import com.zalnenia.library.bean.search.KeywordEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

/**
 * description：搜索入口的容器view
 */
public class SearchEntryView extends RelativeLayout implements SearchEntryAdapter
        .OnSearchEntryItemClickListener, View.OnClickListener {
    private TextView titleTextView;
    private TextView titleRight;
    VerticalGridView searchEntyList;
    private SearchEntryAdapter searchEntryAdapter;
    private ResolutionUtil resolutionUtil;
    private OnSearchEntryViewClick onSearchEntryViewClick;
    private ActivityLoadingView activityLoadingView;
    private NoDataView noDataView;
    /**
     * Starts true before any data arrives; after the first setData or setDataHistory it is true
     * only while a non-empty history list is on screen.
     */
    private boolean historyMode = true;

    public SearchEntryView(Context context) {
        super(context);
        initView();
        initListener();
    }

    public SearchEntryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        initListener();
    }

    public SearchEntryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initListener();
    }


    /**
     * Needs the adapter that initView creates, which is why every constructor calls initView
     * first; the reverse order would throw a NullPointerException.
     */
    private void initListener() {
        searchEntryAdapter.setOnKeyboardItemClickListener(this);
    }

    private void initView() {
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        //标题
        titleTextView = new TextView(getContext());
        // The child is added before its layout params are read. addView with no params gives the
        // child default RelativeLayout params, so the cast below works, and the rules and margins
        // set on that object take effect at the first layout.
        addView(titleTextView);
        // The id lets the list below be placed with a BELOW rule against this title.
        titleTextView.setId(R.id.search_entry_title);

        titleTextView.setTextColor(getResources().getColor(R.color.search_title_textcolor));
        titleTextView.setTextSize(resolutionUtil.px2sp2px(30));
        titleTextView.setText("猜你想搜");
        LayoutParams titleTextLp = (LayoutParams) titleTextView.getLayoutParams();
        titleTextLp.leftMargin = resolutionUtil.px2dp2pxWidth(150);
        titleTextLp.topMargin = resolutionUtil.px2dp2pxHeight(90);

        //删除历史提示
        titleRight = new TextView(getContext());
        addView(titleRight);

        titleRight.setTextColor(getResources().getColor(R.color.del_history_text));
        titleRight.setTextSize(resolutionUtil.px2sp2px(30));
        titleRight.setText("按菜单键可删除搜索历史");
        titleRight.setOnClickListener(this);
        LayoutParams titleRightTextLp = (LayoutParams) titleRight.getLayoutParams();
        // Only a right-align rule is set, so the hint sits at the very top right and does not
        // share the title's top margin of 90.
        titleRightTextLp.addRule(ALIGN_PARENT_RIGHT);
        titleRightTextLp.rightMargin = resolutionUtil.px2dp2pxWidth(120);


        //入口列表
        searchEntyList = new VerticalGridView(getContext());
        addView(searchEntyList);
        searchEntyList.setClipChildren(false);
        searchEntyList.setClipToPadding(false);
        // One column makes the grid behave as a vertical list of keyword rows.
        searchEntyList.setNumColumns(1);
        LayoutParams searchEntyListLp = (LayoutParams) searchEntyList.getLayoutParams();
        searchEntyListLp.addRule(BELOW, R.id.search_entry_title);
        searchEntyListLp.topMargin = resolutionUtil.px2dp2pxHeight(30);
        searchEntyListLp.leftMargin = resolutionUtil.px2dp2pxWidth(120);

        searchEntyListLp.width = resolutionUtil.px2dp2pxWidth(620);

        searchEntryAdapter = new SearchEntryAdapter(getContext());

        searchEntyList.setAdapter(searchEntryAdapter);
        // Stays hidden until setData or setDataHistory supplies a non-empty list.
        searchEntyList.setVisibility(GONE);

        //no data view
        noDataView = new NoDataView(getContext());
        // The empty view fills the panel and is centered, so its content sits in the middle
        // whatever its size.
        LayoutParams historyLP = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        historyLP.addRule(CENTER_IN_PARENT);
        noDataView.setLayoutParams(historyLP);
        noDataView.setVisibility(GONE);
        addView(noDataView);


        //loading view
        activityLoadingView = new ActivityLoadingView(getContext());
        // Added last so it draws above the list and the empty view; it starts hidden.
        addView(activityLoadingView);
        LayoutParams homeLoadingViewLP = (LayoutParams) activityLoadingView.getLayoutParams();
        homeLoadingViewLP.addRule(CENTER_IN_PARENT);
        activityLoadingView.setLayoutParams(homeLoadingViewLP);
        activityLoadingView.hiddenLoadingView();
    }

    /**
     * Empty state for a history with no entries, used by setDataHistory; setNoData below is the
     * empty state for a keyword list with no results, used by setData.
     */
    private void setDefaultNoData() {
        noDataView.setNoDataTitle("好看的动画都在这里，快来找找看！");
        noDataView.setImageView(R.drawable.tv_search_no_data);
    }

    private void setNoData() {
        noDataView.setNoDataTitle("搜查无结果");
        noDataView.setImageView(R.drawable.tv_search_flase);
    }

    public void hideLoadingView() {
        activityLoadingView.hiddenLoadingView();
    }

    public boolean isHistoryMode() {
        return historyMode;
    }

    /**
     * Only titleRight registers this listener, so any click here is a request to delete the
     * history.
     */
    @Override
    public void onClick(View view) {
        if (onSearchEntryViewClick != null) {
            onSearchEntryViewClick.onDelButtonClick();
        }
    }

    public interface OnSearchEntryViewClick {
        void onSearchEntryClick(String key);

        void onDelButtonClick();
    }

    /**
     * Called by the adapter with the keyword of the clicked row; the click is dropped when no
     * outer listener is set.
     */
    @Override
    public void onSearchEntryClick(String key) {
        if (onSearchEntryViewClick != null) {
            onSearchEntryViewClick.onSearchEntryClick(key);
        }
    }

    /**
     * 移除searchentryview的监听
     */
    public void removeAllListener() {
        // Both links of the click chain are cleared, the outer listener and the adapter's
        // reference back to this view, so neither can fire after the caller detaches.
        onSearchEntryViewClick = null;

        if (searchEntryAdapter != null) {
            searchEntryAdapter.setOnKeyboardItemClickListener(null);
        }
    }

    /**
     * The adapter gets the list first, in its non-history mode, and visibility then follows the
     * list's size. For example, three entries show the list scrolled to the top with the title,
     * while null or an empty list hides both and shows the no-results view. The delete hint stays
     * hidden in both cases, and historyMode always ends false.
     */
    public void setData(List<KeywordEntity> listEntity) {
        titleTextView.setText("猜你想搜");
        searchEntryAdapter.setData(listEntity);
        if (listEntity != null && listEntity.size() > 0) {
            searchEntyList.setVisibility(VISIBLE);
            searchEntyList.scrollToPosition(0);
            noDataView.setVisibility(GONE);
            titleTextView.setVisibility(VISIBLE);
            titleRight.setVisibility(GONE);
        } else {
            searchEntyList.setVisibility(GONE);
            noDataView.setVisibility(VISIBLE);
            titleTextView.setVisibility(GONE);
            setNoData();
            titleRight.setVisibility(GONE);
        }
        historyMode = false;
    }

    /**
     * 显示历史记录
     */
    public void setDataHistory(List<SearchKeywordEntity> historyList) {
        // Same flow as setData but with the adapter in history mode. Only a non-empty list shows
        // the delete hint and sets historyMode; null or an empty list shows the default empty
        // state instead of the no-results one.
        titleTextView.setText("搜索历史");
        searchEntryAdapter.setDataHisory(historyList);
        if (historyList != null && historyList.size() > 0) {
            searchEntyList.setVisibility(VISIBLE);
            searchEntyList.scrollToPosition(0);
            noDataView.setVisibility(GONE);
            titleTextView.setVisibility(VISIBLE);
            titleRight.setVisibility(VISIBLE);
            historyMode = true;
        } else {
            searchEntyList.setVisibility(GONE);
            titleTextView.setVisibility(GONE);
            noDataView.setVisibility(VISIBLE);
            setDefaultNoData();
            titleRight.setVisibility(GONE);
            historyMode = false;
        }
    }

    public void setOnSearchEntryViewClick(OnSearchEntryViewClick onSearchEntryViewClick) {
        this.onSearchEntryViewClick = onSearchEntryViewClick;
    }

    /**
     * Hides the list and the empty view but leaves both titles as they are. hideLoadingView
     * changes only the loading view, so the list comes back only through setData or
     * setDataHistory.
     */
    public void showLoadingView() {
        searchEntyList.setVisibility(GONE);
        noDataView.setVisibility(GONE);
        activityLoadingView.showLoadingView();
    }

}
