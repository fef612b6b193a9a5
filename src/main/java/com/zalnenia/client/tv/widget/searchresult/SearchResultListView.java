/*
 * Shows a paged grid of search results, or an empty-state view when the caller asks for it. The
 * caller feeds pages through setData. It sets the grid's columns and spacing for the result type,
 * stamps that type on every entity, and then either replaces or extends the adapter's list,
 * depending on whether the list is empty. The adapter picks each item's view from the stamped
 * type. cleanAll has to run before a new search so that the next setData replaces the list instead
 * of appending to it.
 */
package com.zalnenia.client.tv.widget.searchresult;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.binding.LoadMoreListBinding;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.paging.LoadMoreVerticalGridView;
import com.zalnenia.client.tv.widget.searchresult.adapter.SearchResultAdapter;
import com.zalnenia.library.bean.search.SearchDramaEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

public class SearchResultListView extends RelativeLayout {
    private LoadMoreListBinding binding;
    private ResolutionUtil resolutionUtil;
    private SearchResultAdapter searchResultAdapter;
    private int type;

    public SearchResultListView(Context context)
    {
        super(context);
        initView();
    }

    public SearchResultListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public SearchResultListView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the load-more layout into this view and pads the grid with screen-scaled values: 90
     * left and right, 35 top and 50 bottom before scaling. It then attaches one adapter for the
     * view's lifetime and starts with the empty-state view hidden.
     */
    private void initView()
    {
        binding = LoadMoreListBinding.inflateInto(LayoutInflater.from(getContext()), this);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        binding.gridView.setPadding(resolutionUtil.px2dp2pxWidth(90), resolutionUtil.px2dp2pxHeight( 35), resolutionUtil.px2dp2pxWidth(90), resolutionUtil.px2dp2pxHeight(50));
        searchResultAdapter = new SearchResultAdapter(getContext());
        binding.gridView.setAdapter(searchResultAdapter);
        binding.noDataView.setImageView(R.drawable.search_no_result);
        binding.noDataView.setNoDataTitle("暂无搜索结果");
        binding.noDataView.setVisibility(GONE);
    }

    /**
     * Setting the data to null makes getItemCount return 0, so the next setData takes the
     * replacing branch.
     */
    public void cleanAll()
    {
        searchResultAdapter.setData(null);
    }

    public int getItemCount()
    {
        return searchResultAdapter.getItemCount();
    }

    public void loadingComplete()
    {
        binding.gridView.loadingComplete();
    }
    /**
     * Types 1, 2 and 5 get three columns, type 3 one column with no vertical gap, and type 4 four
     * columns. Any other type leaves the grid as the last call set it, and type 3 keeps whatever
     * horizontal margin was set before.
     */
    public void setData(List<SearchDramaEntity> data, int type)
    {
        if (type == 1 || type == 2)
        {
            binding.gridView.setNumColumns(3);
            binding.gridView.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(50));
            binding.gridView.setVerticalMargin(resolutionUtil.px2dp2pxHeight(60));
        } else if (type == 3)
        {
            binding.gridView.setNumColumns(1);
            binding.gridView.setVerticalMargin(resolutionUtil.px2dp2pxHeight(0));
        } else if (type == 4)
        {
            binding.gridView.setNumColumns(4);
            binding.gridView.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
            binding.gridView.setVerticalMargin(resolutionUtil.px2dp2pxHeight(60));
        } else if (type == 5)
        {
            binding.gridView.setNumColumns(3);
            binding.gridView.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(50));
            binding.gridView.setVerticalMargin(resolutionUtil.px2dp2pxHeight(60));
        }
        this.type = type;
        // An empty adapter takes this list object itself, so later pages are appended into the
        // caller's list. This branch is the only one that shows the grid again after
        // setNoDataView. Null data on an empty adapter changes nothing here.
        if (searchResultAdapter.getItemCount() == 0)
        {
            if (data != null)
            {

                for (SearchDramaEntity searchDramaEntity : data)
                {
                    searchDramaEntity.setType(type);
                }
                binding.gridView.setVisibility(View.VISIBLE);
                binding.noDataView.setVisibility(View.GONE);
                searchResultAdapter.setData(data);
            }
        } else
        {
            // This branch runs only when the adapter already holds items, so addData never
            // receives a null list.
            if (data != null)
            {
                for (SearchDramaEntity searchDramaEntity : data)
                {
                    searchDramaEntity.setType(type);
                }
                searchResultAdapter.addData(data);
            }
        }
        // The grid gets the running total: 20 items followed by a page of 10 gives 30.
        binding.gridView.setCount(searchResultAdapter.getItemCount());
    }

    public void setLoadMoreListener(LoadMoreVerticalGridView.OnLoadMoreListener loadMoreListener)
    {
        binding.gridView.setOnLoadMoreListener(loadMoreListener);
    }

    /**
     * Hides the grid without clearing the adapter.
     */
    public void setNoDataView()
    {
        binding.noDataView.setVisibility(VISIBLE);
        binding.gridView.setVisibility(GONE);
    }

    public void setOnItemClickListener(SearchResultAdapter.OnItemClickListener onItemClickListener)
    {
        searchResultAdapter.setOnItemClickListener(onItemClickListener);
    }
}
