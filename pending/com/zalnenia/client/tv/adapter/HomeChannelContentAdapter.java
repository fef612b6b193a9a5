/*
 * Supplies a RecyclerView with one widget per channel content entry, choosing the widget class
 * from each entry. getItemViewType derives an integer from the entry's content type or model type.
 * onCreateViewHolder maps that integer to a view: 3, 4, 9, 1 and 12 get dedicated widgets, and any
 * other value falls to ModelSimpleListView. setData replaces the whole list and refreshes every
 * row.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.widget.home.ModelEightView;
import com.zalnenia.client.tv.widget.home.ModelFiveView;
import com.zalnenia.client.tv.widget.home.ModelFourView;
import com.zalnenia.client.tv.widget.home.ModelHistoryView;
import com.zalnenia.client.tv.widget.home.ModelSimpleListView;
import com.zalnenia.client.tv.widget.home.ModelSixView;
import com.zalnenia.library.bean.home.MyOttHomeEntity;

import java.util.List;

public class HomeChannelContentAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; it is null until setData, and a null or empty list yields zero items.
     */
    private List<MyOttHomeEntity.ChannelContentEntity> contents;
    private Context context;

    public HomeChannelContentAdapter(Context context) {
        this.context = context;
    }

    /**
     * notifyDataSetChanged redraws every row rather than diffing the old and new lists.
     */
    public void setData(List<MyOttHomeEntity.ChannelContentEntity> contents) {
        this.contents = contents;
        notifyDataSetChanged();
    }


    /**
     * Has no fields of its own, because the item view is the model widget itself.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Example: content type 3 gives view type 12, which becomes ModelHistoryView, while
        // content type 4 gives 13, which matches no case and so becomes ModelSimpleListView.
        // Widgets are built with the adapter's context, not the parent's, and no layout params are
        // set here.
        switch (viewType) {
            case 3:
                return new ContentViewHolder(new ModelEightView(context));
            case 4:
                return new ContentViewHolder(new ModelFourView(context));
            case 9:
                return new ContentViewHolder(new ModelFiveView(context));
            case 1:
                return new ContentViewHolder(new ModelSixView(context));
            case 12:
                return new ContentViewHolder(new ModelHistoryView(context));
            default:
                return new ContentViewHolder(new ModelSimpleListView(context));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Guards the get call below against binding when the list is absent or empty.
        if (contents == null || contents.isEmpty()) {
            return;
        }

        int viewType = getItemViewType(position);
        MyOttHomeEntity.ChannelContentEntity content = contents.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
                                 @NonNull List payloads) {
        // Non-empty payloads take no action, so partial-update notifications leave the row as it
        // is.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 0 matches no case in onCreateViewHolder, so it yields the default simple list view.
        if (contents == null || contents.isEmpty()) {
            return 0;
        }
        MyOttHomeEntity.ChannelContentEntity content = contents.get(position);
        if (content == null) {
            return 0;
        }

        // content types 3 and 4 get their own view types regardless of the model type
        if (content.getContentType() == 3) {
            return 12;
        }
        if (content.getContentType() == 4) {
            return 13;
        }
        // The model type is used directly, so model type 9 gives ModelFiveView, and a model type
        // of 12 would share ModelHistoryView with content type 3.
        return content.getModelType();
    }

    @Override
    public int getItemCount() {
        return contents == null ? 0 : contents.size();
    }
}
