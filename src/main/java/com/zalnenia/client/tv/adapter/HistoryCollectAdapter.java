/*
 * Builds one row per history-or-collect entry, picking a HistoryView or a CollectView from the
 * entry's content type. Views are created from the context alone, and binding only asks a view to
 * load itself through initList or initVideoData. No entry data reaches the views, so the entry
 * list decides only how many rows exist and which kind each one is.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.entity.HistoryAndCollectEntity;
import com.zalnenia.client.tv.widget.home.CollectView;
import com.zalnenia.client.tv.widget.home.HistoryView;

import java.util.List;

public class HistoryCollectAdapter extends RecyclerView.Adapter {
    private Context context;
    List<HistoryAndCollectEntity.HistoryAndCollectDate> items;
    public HistoryCollectAdapter(Context context) {
        this.context = context;
    }
    public void setData(HistoryAndCollectEntity entity) {
        this.items = entity.getHistoryAndCollectDataList();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Content type 2 maps to view type 2 (collect); type 1 and any other value map to 1 (history).
     */
    @Override
    public int getItemViewType(int position) {
        if (items == null){
            return 0;
        }else {
            HistoryAndCollectEntity.HistoryAndCollectDate data = items.get(position);
            if (data.getContentType() == 1) {
                return 1;
            } else if (data.getContentType() == 2) {
                return 2;
            } else {
                return 1;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The view type is computed again from the position, with the same mapping the holder was
        // created for.
        int viewType = getItemViewType(position);
        if (viewType == 1){
            HistoryView historyview = (HistoryView)holder.itemView;
            historyview.initList();
        }else if (viewType ==2){
            CollectView collectView = (CollectView) holder.itemView;
            collectView.initVideoData();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
                HistoryView historyview = new HistoryView(context);
                return new HistoryCollectViewHolder(historyview);

        } else if (viewType == 2) {
                CollectView collectView = new CollectView(context);
                return new HistoryCollectViewHolder(collectView);

        } else {

                // View type 0 or any other unexpected value also gets a HistoryView.
                HistoryView historyview = new HistoryView(context);
                return new HistoryCollectViewHolder(historyview);
        }

    }


    class HistoryCollectViewHolder extends RecyclerView.ViewHolder {
        HistoryCollectViewHolder(View itemView) {
            super(itemView);
        }
    }
}
