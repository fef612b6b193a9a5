/*
 * Shows a list of episode cards and opens the player on a click. setData stores the caller's list
 * and addData appends to it for paging, so setData must come first. Each bound view carries its
 * position as a tag, and onClick uses it to log an event and call RouteNavigator with phaseNo and
 * the episode's English season and episode ids.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.utils.RouteNavigator;
import com.zalnenia.client.tv.widget.area.AreaSssItemView;
import com.zalnenia.library.bean.video.EpisodeEntity;

import java.util.HashMap;
import java.util.List;

public class SssAdapter extends RecyclerView.Adapter<SssAdapter.SssViewHolder> implements View.OnClickListener {

    private List<EpisodeEntity> episodes;
    private Context context;

    private int phaseNo;

    public SssAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(SssViewHolder holder, int position) {
        if (episodes == null || episodes.size() == 0) {
            return;
        }
        holder.sssView.setOnClickListener(this);
        holder.sssView.setTag(position);
        holder.sssView.setImageUrl(episodes.get(position).getCoverUrl());
        // Only language 1 shows the regular title; every other value falls back to the English
        // title.
        if (episodes.get(position).getLang() == 1) {
            holder.sssView.setTitle(episodes.get(position).getTitle());
        } else {
            holder.sssView.setTitle(episodes.get(position).getEnTitle());
        }
        holder.sssView.setNewType(episodes.get(position).getNewType());
    }

    /**
     * Appends to the list given to setData and announces only the new range. With 10 items and 5
     * added, positions 10 to 14 are inserted and the existing views stay as they are.
     */
    public void addData(List<EpisodeEntity> data) {
        int start = episodes.size();
        episodes.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    @Override
    public SssViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SssViewHolder(new AreaSssItemView(context));
    }

    @Override
    public void onViewRecycled(@NonNull SssViewHolder holder) {
        if (holder.sssView != null) {
            holder.sssView.clear();
        }
        super.onViewRecycled(holder);
    }

    public void setPhaseNo(int phaseNo) {
        this.phaseNo = phaseNo;
    }

    @Override
    public int getItemCount() {
        return episodes == null ? 0 : episodes.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if (ClickThrottle.isFastClick()) {
            return;
        }
        // The event parameter is the episode's enId, the same id passed to the player.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("epicode_id", String.valueOf(episodes.get(position).getEnId()));
        EventTracker.trackEventWithParams(ZalneNiaApplication.instance, "U17_epicode", hashMap);
        // The English season and episode ids are used whatever the episode's language.
        RouteNavigator.INSTANCE.openPlayerWithTabIndex(phaseNo, episodes.get(position).getEnSeasonId(), episodes.get(position).getEnId());
    }

    public class SssViewHolder extends RecyclerView.ViewHolder {

        AreaSssItemView sssView;

        public SssViewHolder(AreaSssItemView itemView) {
            super(itemView);
            this.sssView = itemView;
        }
    }

    public void setData(List<EpisodeEntity> episodeEntities) {
        episodes = episodeEntities;
        notifyDataSetChanged();
    }
}
