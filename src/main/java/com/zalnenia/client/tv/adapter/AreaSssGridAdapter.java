/*
 * Lists episodes as a grid of AreaSssItemView tiles, each given a cover URL, a title and the
 * episode's newType. A click records a U17_epicode tracking event with the episode id. It then
 * opens the player route with the episode's ip, season and episode ids, its newType and the
 * current tabIndex. setData swaps the list reference and redraws all rows, and addData appends to
 * that same list. tabIndex is set separately and stays 0 until setTabIndex is called.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.widget.area.AreaSssItemView;
import com.zalnenia.library.bean.video.EpisodeEntity;

import java.util.HashMap;
import java.util.List;

public class AreaSssGridAdapter extends RecyclerView.Adapter<AreaSssGridAdapter.ViewHolder>
        implements View.OnClickListener {

    private Context context;
    private int tabIndex;
    private List<EpisodeEntity> episodes;

    public AreaSssGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only read in onClick, so the value in effect at click time goes into the route.
     */
    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /**
     * Needs setData first since episodes starts null, and it appends to the list passed there.
     * With 12 episodes and 6 added, rows 12 to 17 are announced as inserted.
     */
    public void addData(List<EpisodeEntity> list) {
        int start = episodes.size();
        episodes.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemCount() {
        return episodes == null ? 0 : episodes.size();
    }

    @Override
    public void onClick(View view) {
        // The position tag comes from onBindViewHolder, and a click rejected by
        // ClickThrottle.isFastClick sends neither the event nor the navigation.
        int position = (int) view.getTag();
        if (ClickThrottle.isFastClick()) {
            return;
        }
        // The tracking event is sent before navigation, keyed epicode_id, with the same enId later
        // passed as episodeId.
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("epicode_id", String.valueOf(episodes.get(position).getEnId()));
        EventTracker.trackEventWithParams(ZalneNiaApplication.instance, "U17_epicode", eventParams);
        // playerType is 1 for every click from this grid.
        ARouter.getInstance().build("/activity/player")
                .withInt("ipId", episodes.get(position).getIpId())
                .withInt("playerType", 1)
                .withInt("tabIndex", tabIndex)
                .withInt("newType",episodes.get(position).getNewType())
                .withInt("seasonId", episodes.get(position).getEnSeasonId())
                .withInt("episodeId", episodes.get(position).getEnId())
                .navigation();
    }

    public void setData(List<EpisodeEntity> list) {
        episodes = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (episodes == null || episodes.size() == 0) {
            return;
        }

        holder.sssView.setOnClickListener(this);
        holder.sssView.setTag(position);
        holder.sssView.setImageUrl(episodes.get(position).getCoverUrl());
        // A lang of 1 shows getTitle, and any other value shows getEnTitle.
        if (episodes.get(position).getLang() == 1) {
            holder.sssView.setTitle(episodes.get(position).getTitle());
        } else {
            holder.sssView.setTitle(episodes.get(position).getEnTitle());
        }
        holder.sssView.setNewType(episodes.get(position).getNewType());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        AreaSssItemView itemView = new AreaSssItemView(context);
        return new ViewHolder(itemView);
    }

    /**
     * Clears the tile's content before the holder is reused, guarding against a holder without a
     * tile.
     */
    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        if (holder.sssView != null) {
            holder.sssView.clear();
        }
        super.onViewRecycled(holder);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AreaSssItemView sssView;

        public ViewHolder(AreaSssItemView itemView) {
            super(itemView);
            sssView = itemView;
        }
    }
}
