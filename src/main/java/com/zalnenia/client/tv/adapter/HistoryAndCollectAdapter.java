/*
 * Chooses a HistoryView or a CollectView for each entry based on its content type. Type 2 gives a
 * collect view; type 1, and any other value, gives a history view. Binding only calls initList or
 * initVideoData on the view and passes none of the entry's fields to it. setData pulls the list
 * out of the given entity, so a null list there yields zero items.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalnenia.client.tv.entity.HistoryAndCollectEntity;
import com.zalnenia.client.tv.widget.home.CollectView;
import com.zalnenia.client.tv.widget.home.HistoryView;

import java.util.List;

/**
 * 观看历史和收藏adapter
 */
public class HistoryAndCollectAdapter extends RecyclerView.Adapter {

    private Context context;
    List<HistoryAndCollectEntity.HistoryAndCollectDate> dataList;

    public HistoryAndCollectAdapter(Context context) {
        this.context = context;
    }

    public void setData(HistoryAndCollectEntity historyAndCollectEntity) {
        // historyAndCollectEntity must not be null, since its getter is called directly.
        dataList = historyAndCollectEntity.getHistoryAndCollectDataList();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With no list this returns 0, which onCreateViewHolder turns into a HistoryView through
        // its fallback.
        if (dataList == null) return 0;
        HistoryAndCollectEntity.HistoryAndCollectDate data = dataList.get(position);
        if (data.getContentType() == 1) {
            return 1;
        }
        if (data.getContentType() == 2) {
            return 2;
        }
        // Any other content type, for example 3, is shown as history.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the list rather than read from the holder. It matches the
        // created view as long as the entry at this position keeps its content type.
        int type=getItemViewType(position);
        if (type==1){
            HistoryView  historyView=   (HistoryView) holder.itemView;
            historyView.initList();
        }else if (type==2){
             CollectView collectView=   (CollectView) holder.itemView;
            collectView.initVideoData();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            HistoryView historyView = new HistoryView(context);
            return new HistoryAndCollectViewHolder(historyView);
        } else if (viewType == 2) {
            CollectView collectView = new CollectView(context);
            return new HistoryAndCollectViewHolder(collectView);
        }
        // Fallback for view types other than 1 and 2, including the 0 returned when there is no
        // list.
        HistoryView historyView = new HistoryView(context);
        return new HistoryAndCollectViewHolder(historyView);
    }

    class HistoryAndCollectViewHolder extends RecyclerView.ViewHolder {

        HistoryAndCollectViewHolder(View itemView) {
            super(itemView);
        }
    }
}
