/*
 * Shows the search result category tabs, one NewTabItemView per entry, each labelled with its
 * category and a capped result count. The adapter itself is the focus listener of every tab. It
 * passes each focus change to the tab view and then to an optional outside listener. setData swaps
 * the whole list and redraws.
 */
package com.zalnenia.client.tv.widget.searchresult.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.entity.SearchTabEntity;
import com.zalnenia.client.tv.widget.search.NewTabItemView;

import java.util.List;

public class SearchResultTabAdapter extends RecyclerView.Adapter<SearchResultTabAdapter.SearchResultTabViewHolder> implements View.OnFocusChangeListener {
    private Context mContext;
    private List<SearchTabEntity> list;

    private OnItemFocusChangeListener onItemFocusChangeListener;

    public SearchResultTabAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The tab view is told about the focus change before the outside listener, which may be
        // absent.
        if (v instanceof NewTabItemView) {
            ((NewTabItemView) v).onFocusChange(hasFocus);
        }
        if (onItemFocusChangeListener != null) {
            onItemFocusChangeListener.onItemFocusChange(v, hasFocus);
        }
    }

    public void setData(List<SearchTabEntity> data) {
        list = data;
        notifyDataSetChanged();
    }

    public void setOnItemFocusListener(OnItemFocusChangeListener onItemFocusChangeListener) {
        this.onItemFocusChangeListener = onItemFocusChangeListener;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultTabViewHolder holder, final int position) {
        // The plain title is set first. For types 1 to 5 it is then replaced by a formatted count
        // label, and any other type keeps the plain title.
        if (list != null && list.size() > 0) {
            NewTabItemView newTabItemView = (NewTabItemView) holder.itemView;
            SearchTabEntity searchTabEntity = list.get(position);
            newTabItemView.setTitle(searchTabEntity.getTitle());
            newTabItemView.setOnFocusChangeListener(this);
            newTabItemView.setType(searchTabEntity.getType());
            newTabItemView.setCount(searchTabEntity.getCount());
            // Counts above 99 are shown as "99+"
            switch (searchTabEntity.getType()) {
                case 1:
                    // A count of 42 passes 42 to the string resource, and a count of 150 passes
                    // 99+. The ternary yields either an Integer or a String, and String.valueOf
                    // turns either into text.
                    newTabItemView.setTitle(String.format(mContext.getResources().getString(R.string.video_count), String.valueOf(searchTabEntity.getCount() <= 99 ? searchTabEntity.getCount() : "99+")));
                    break;
                case 4:
                    newTabItemView.setTitle(String.format(mContext.getResources().getString(R.string.album_count), String.valueOf(searchTabEntity.getCount() <= 99 ? searchTabEntity.getCount() : "99+")));
                    break;
                case 2:
                    newTabItemView.setTitle(String.format(mContext.getResources().getString(R.string.season_count), String.valueOf(searchTabEntity.getCount() <= 99 ? searchTabEntity.getCount() : "99+")));
                    break;
                case 3:
                    newTabItemView.setTitle(String.format(mContext.getResources().getString(R.string.songs_count), String.valueOf(searchTabEntity.getCount() <= 99 ? searchTabEntity.getCount() : "99+")));
                    break;
                case 5:
                    newTabItemView.setTitle(String.format(mContext.getResources().getString(R.string.film_count), String.valueOf(searchTabEntity.getCount() <= 99 ? searchTabEntity.getCount() : "99+")));
                    break;
            }
        }
    }

    /**
     * The adapter has a single view type, so every holder wraps a new NewTabItemView.
     */
    @NonNull
    @Override
    public SearchResultTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchResultTabViewHolder(new NewTabItemView(mContext));
    }

    class SearchResultTabViewHolder extends RecyclerView.ViewHolder {

        public SearchResultTabViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the tab view that gained or lost focus, after the tab itself has been told.
     */
    public interface OnItemFocusChangeListener {
        void onItemFocusChange(View view, boolean hasFocus);
    }
}
