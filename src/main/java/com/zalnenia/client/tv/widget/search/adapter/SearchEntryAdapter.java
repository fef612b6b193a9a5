/*
 * Holds two lists, suggested keywords and search history, and shows one of them at a time as
 * SearchEntryItemView rows. The isHistory flag, set by whichever of setData or setDataHisory ran
 * last, picks the list used for the count and for binding. A row click hands a keyword string to
 * the single OnSearchEntryItemClickListener, and rows that have no keyword to send do nothing.
 */
package com.zalnenia.client.tv.widget.search.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.entity.SearchKeywordEntity;
import com.zalnenia.client.tv.widget.search.SearchEntryItemView;
import com.zalnenia.library.bean.search.KeywordEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

public class SearchEntryAdapter extends RecyclerView.Adapter<SearchEntryAdapter
        .SearchEntryViewHolder> {
    private Context mContext;
    private List<KeywordEntity> keyList;
    private List<SearchKeywordEntity> keyListHistory;
    private ResolutionUtil resolutionUtil;
    private OnSearchEntryItemClickListener onSearchEntryItemClickListener;
    /**
     * false selects keyList and true selects keyListHistory; the list not selected is kept but not
     * shown.
     */
    boolean isHistory = false;

    public SearchEntryAdapter(Context context) {
        mContext = context;
        resolutionUtil = ResolutionUtil.getInstance(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. For example, after setData with three keywords and then
        // setDataHisory(null), the count is 0 even though keyList still holds three entries.
        if (isHistory) {
            return keyListHistory == null ? 0 : keyListHistory.size();
        } else {
            return keyList == null ? 0 : keyList.size();
        }
    }

    /**
     * 设置数据
     */
    public void setData(List<KeywordEntity> dataList) {
        // The mode is switched before notifyDataSetChanged, so the redraw already reads the new
        // list.
        this.isHistory = false;
        keyList = dataList;
        notifyDataSetChanged();
    }

    public void setDataHisory(List<SearchKeywordEntity> dataList) {
        this.isHistory = true;
        keyListHistory = dataList;
        notifyDataSetChanged();
    }


    /**
     * 绑定点击事件
     */
    public void setOnKeyboardItemClickListener(OnSearchEntryItemClickListener
                                                       onSearchEntryItemClickListener) {
        this.onSearchEntryItemClickListener = onSearchEntryItemClickListener;
        // Passing null is how the owning view detaches from row clicks, and that case is logged
        // under the search_click tag.
        if (onSearchEntryItemClickListener == null) {
            Log.d("search_click", "44");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SearchEntryViewHolder holder, int position) {
        if (!isHistory) {
            // Suggestions display title parsed as HTML, so markup in it shows as styling, but a
            // click sends entryStr, so the shown text and the sent text can differ.
            KeywordEntity keywordEntity = keyList.get(holder.getAdapterPosition());
            // A null entry or an empty title shows an empty text.
            if (keywordEntity != null && !TextUtils.isEmpty(keywordEntity.title)) {
                holder.searchEntryItemView.setTextEntry(Html.fromHtml(keywordEntity.title));
            } else {
                holder.searchEntryItemView.setTextEntry(Html.fromHtml(""));
            }
            holder.searchEntryItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row whose entryStr is null or empty does nothing on click, even when it
                    // shows a title.
                    if (onSearchEntryItemClickListener != null && keywordEntity != null &&
                            !TextUtils.isEmpty(keywordEntity.entryStr)) {
                        onSearchEntryItemClickListener.onSearchEntryClick(keywordEntity
                                .entryStr);
                    }
                }
            });
        } else {
            SearchKeywordEntity searchKeywordEntity = keyListHistory.get(holder
                    .getAdapterPosition());
            // History items display and send the same keyword; a null entry or an empty keyword
            // shows an empty text.
            if (searchKeywordEntity != null && !TextUtils.isEmpty(searchKeywordEntity.getKeyword())) {
                holder.searchEntryItemView.setTextEntry(Html.fromHtml(searchKeywordEntity
                        .getKeyword()));
            } else {
                holder.searchEntryItemView.setTextEntry(Html.fromHtml(""));
            }
            holder.searchEntryItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onSearchEntryItemClickListener != null && searchKeywordEntity != null &&
                            !TextUtils.isEmpty(searchKeywordEntity.getKeyword())) {
                        onSearchEntryItemClickListener.onSearchEntryClick(searchKeywordEntity
                                .getKeyword());
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public SearchEntryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are built in code; the holder gives each one its size.
        SearchEntryViewHolder vh = new SearchEntryViewHolder(new SearchEntryItemView(mContext));
        return vh;
    }

    class SearchEntryViewHolder extends RecyclerView.ViewHolder {
        SearchEntryItemView searchEntryItemView;

        public SearchEntryViewHolder(View itemView) {
            super(itemView);
            searchEntryItemView = (SearchEntryItemView) itemView;
            // Each row spans the list's width and has a fixed height of 120 scaled by
            // ResolutionUtil. That helper is read from the enclosing adapter, since the holder is
            // an inner class.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT,
                    resolutionUtil.px2dp2pxHeight(120));
            searchEntryItemView.setLayoutParams(layoutParams);
        }
    }

    public interface OnSearchEntryItemClickListener {
        void onSearchEntryClick(String key);
    }


}
