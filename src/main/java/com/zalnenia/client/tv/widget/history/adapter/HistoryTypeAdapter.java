/*
 * Feeds a list of SearchTabEntity items into a RecyclerView as HistoryTopItemView tabs. Each tab
 * is built in code and filled from its entity's title, type, position and selected flag. The
 * adapter registers itself as every bound view's focus listener. A focus change therefore first
 * updates the item view's own look and is then passed to an optional outside listener.
 * setClassName and setData can be called before or after binding, and setData refreshes every row.
 */
package com.zalnenia.client.tv.widget.history.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.entity.SearchTabEntity;
import com.zalnenia.client.tv.widget.HistoryTopItemView;

import java.util.List;

public class HistoryTypeAdapter extends RecyclerView.Adapter<HistoryTypeAdapter.SearchResultTabViewHolder> implements View.OnFocusChangeListener {
    private Context mContext;
    /**
     * Held by reference, not copied. Null means an empty list, which getItemCount reports as zero.
     */
    private List<SearchTabEntity> list;
    private OnItemFocusChangeListener onItemFocusChangeListener;
    /**
     * Passed to each bound view only when non-null.
     */
    private String mClassName;

    public HistoryTypeAdapter(Context context) {
        this.mContext = context;
    }

    public void setClassName(String className) {
        mClassName = className;
    }

    public void setData(List<SearchTabEntity> data) {
        list = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultTabViewHolder holder, int position) {
        if (list == null)
            return;
        // With a non-empty list every valid position has an entity. Selection is set in both
        // branches on each bind, so a recycled view never keeps the previous item's selected look.
        if (list.size() > 0) {
            HistoryTopItemView historyTopItemView = (HistoryTopItemView) holder.itemView;
            SearchTabEntity entity = list.get(position);
            historyTopItemView.setTitle(entity.getTitle());
            historyTopItemView.setOnFocusChangeListener(this);
            historyTopItemView.setType(entity.getType(), position);
            if (mClassName != null)
                historyTopItemView.setClassName(mClassName);
            if (entity.isSelect())
                historyTopItemView.Selected();
            else
                historyTopItemView.unSelected();
        }
    }

    @NonNull
    @Override
    public SearchResultTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HistoryTopItemView itemView = new HistoryTopItemView(mContext);
        return new SearchResultTabViewHolder(itemView);
    }

    public void setOnItemFocusListener(OnItemFocusChangeListener listener) {
        onItemFocusChangeListener = listener;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only HistoryTopItemView rows get the visual update, but the outside listener is told
        // about any view.
        if (view instanceof HistoryTopItemView) {
            HistoryTopItemView itemView = (HistoryTopItemView) view;
            itemView.onFocusChange(hasFocus);
        }
        if (onItemFocusChangeListener != null)
            onItemFocusChangeListener.onItemFocusChange(view, hasFocus);
    }

    public interface OnItemFocusChangeListener {
        void onItemFocusChange(View view, boolean hasFocus);
    }

    class SearchResultTabViewHolder extends RecyclerView.ViewHolder {

        public SearchResultTabViewHolder(View itemView) {
            super(itemView);
        }
    }
}
