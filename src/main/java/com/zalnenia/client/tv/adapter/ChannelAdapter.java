/*
 * Shows the home channel row as HomeChannelItemView items and moves the selected flag between
 * channels on click. setData swaps in the caller's list and rebinds every row. A full bind draws
 * the title, image and ids, and records which entity is flagged selected. A click changes the
 * flags in the data, then notifies the old and new rows with a payload, so they take the light
 * updateSelection path instead of a full rebind.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.home.HomeChannelItemView;
import com.zalnenia.library.bean.home.MyOttHomeEntity;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> implements View.OnClickListener {
    private Context context;
    private List<MyOttHomeEntity.ChannelEntity> channels;
    /**
     * Row whose entity was last seen selected in a full bind, or the row last clicked; it is 0
     * until a selected entity is bound.
     */
    private int selectedPosition;

    public ChannelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelViewHolder(new HomeChannelItemView(context));
    }

    /**
     * Payload rebind: only switches the item's highlight from the entity's selected flag, leaving
     * title, image and ids as they were.
     */
    private void updateSelection(ChannelViewHolder holder, int position, List<Object> payloads) {
        HomeChannelItemView channelItemView = (HomeChannelItemView) holder.itemView;
        if (channels.get(position).isSelected()) {
            channelItemView.onFocusChange(true);
        }else {
            channelItemView.onFocusChange(false);
        }
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {

        if (channels == null || channels.size() == 0) {
            return;
        }
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        HomeChannelItemView channelItemView = (HomeChannelItemView) holder.itemView;
        channelItemView.setTitle(channels.get(position).getName(), channels.get(position).getImg());
        channelItemView.setChannelId(channels.get(position).getId());
        // A channel id of "-1" gets the my_info view id; every other channel shares
        // fl_home_channel.
        channelItemView.setId("-1".equals(channels.get(position).getId()) ? R.id.my_info : R.id.fl_home_channel);
        if (channels.get(position).isSelected()) {
            channelItemView.selected();
            selectedPosition = position;
        } else {
            channelItemView.unSelected();
        }
    }

    @Override
    public int getItemCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelAdapter.ChannelViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads mean a full change, so the two-argument bind runs.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            updateSelection(holder, position, payloads);
        }
    }

    @Override
    public void onClick(View v) {
        int position = (int)v.getTag();
        if (selectedPosition == position){
            return;
        }
        // E.g. selected 0, click row 3: entity 0 is cleared and entity 3 set, both rows get a
        // payload notify so only their highlight is redrawn, and selectedPosition becomes 3.
        channels.get(selectedPosition).setSelected(false);
        channels.get(position).setSelected(true);


        notifyItemChanged(selectedPosition, "payloads");
        notifyItemChanged(position, "payloads");
        selectedPosition = position;

    }

    public void setData(List<MyOttHomeEntity.ChannelEntity> channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder{
        public ChannelViewHolder(View itemView) {
            super(itemView);
        }
    }

}
