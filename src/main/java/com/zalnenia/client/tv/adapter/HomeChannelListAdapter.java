/*
 * Single-selection channel list. The selected flag lives on each ChannelEntity, and
 * selectedPosition tracks its index. A click clears the old entry's flag, sets the new one, and
 * notifies both positions with a payload. The three-argument onBindViewHolder then sends those to
 * bindSelection, which only switches the focus look. A full bind with no payload sets title, image
 * and id, applies the selected or unselected state, and updates selectedPosition when it meets a
 * flagged entry.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalnenia.client.tv.widget.home.HomeChannelItemView;
import com.zalnenia.library.bean.home.MyOttHomeEntity;

import java.util.List;

public class HomeChannelListAdapter extends RecyclerView.Adapter<HomeChannelListAdapter.HomeChannelViewHolder> implements View.OnClickListener {

    private Context context;
    private List<MyOttHomeEntity.ChannelEntity> channels;
    /**
     * Starts at 0, so a click on the first channel is ignored until another channel has become
     * selected.
     */
    private int selectedPosition;

    public HomeChannelListAdapter(Context context) {
        this.context = context;
    }

    class HomeChannelViewHolder extends RecyclerView.ViewHolder {

        public HomeChannelViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        // Clicking the already selected channel changes nothing.
        if (selectedPosition == position) {
            return;
        }
        // Skips clearing when the old index lies past the end, for example after setData supplied
        // a shorter list.
        if (selectedPosition < channels.size()) {
            channels.get(selectedPosition).setSelected(false);
            // Only the payload's presence matters; its value is never read, but a non-empty
            // payload routes the rebind to bindSelection.
            notifyItemChanged(selectedPosition, "payloads");
        }
        channels.get(position).setSelected(true);
        notifyItemChanged(position, "payloads");
        selectedPosition = position;
    }

    public void setData(List<MyOttHomeEntity.ChannelEntity> channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    @Override
    public HomeChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeChannelViewHolder(new HomeChannelItemView(context));
    }

    @Override
    public void onBindViewHolder(HomeChannelViewHolder holder, int position) {
        if (channels == null || channels.size() == 0) {
            return;
        }
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        final HomeChannelItemView itemView = (HomeChannelItemView) holder.itemView;
        itemView.setTitle(channels.get(position).getName(), channels.get(position).getImg());
        itemView.setChannelId(channels.get(position).getId());
        if (channels.get(position).isSelected()) {
            itemView.selected();
            // A full bind resyncs the index from the data; if several entries are flagged, the
            // last one bound wins.
            selectedPosition = position;
        } else {
            itemView.unSelected();
        }
    }

    /**
     * 局部刷新（当item被点击时激活此方法）
     */
    private void bindSelection(HomeChannelViewHolder holder, int position, List<Object> payloads) {
        HomeChannelItemView itemView = (HomeChannelItemView) holder.itemView;
        // The payload list is ignored; the entity's selected flag alone decides the look.
        if (channels.get(position).isSelected()) {
            itemView.onFocusChange(true);
        } else {
            itemView.onFocusChange(false);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull HomeChannelViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload means a normal full bind, such as after setData or scrolling a cell
        // into view.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindSelection(holder, position, payloads);
        }
    }
}
