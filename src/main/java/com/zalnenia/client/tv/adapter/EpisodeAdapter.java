/*
 * Lists a season's episodes and tracks which one is playing, so only that item shows a play state.
 * selectedIndex marks the chosen row, and EpisodeManager's current episode confirms it; an item
 * shows as playing only when both agree. setSelectedPosition sends "payloads" updates, so the
 * partial bind refreshes just the play state, the title and the collect state. A click posts an
 * EventPlayMessage on EventBus for the player, and focus changes are forwarded to the item view
 * and an optional ListOnFocusListener. The three list setters keep the caller's list and ignore
 * null or empty input.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.EpisodeManager;
import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.client.tv.widget.player.EpisodeItemView;
import com.zalnenia.library.bean.video.EpisodeEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder> implements View.OnClickListener, View.OnFocusChangeListener {

    public static final String TAG = EpisodeAdapter.class.getName();

    private List<EpisodeEntity> episodes;
    private Context context;

    /**
     * Index of the row treated as selected; -1 after resetEpisodes means no row qualifies.
     */
    private int selectedIndex;

    private ListOnFocusListener focusListener;
    private boolean core = false;

    public EpisodeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Both rows are only scheduled for rebinding here, so assigning selectedIndex afterwards is
     * still seen when they rebind. Moving from 3 to 5 refreshes rows 5 and 3, leaving 5 marked and
     * 3 cleared.
     */
    public void setSelectedPosition(int position) {
        notifyItemChanged(position, "payloads");
        notifyItemChanged(selectedIndex, "payloads");
        selectedIndex = position;
    }

    class EpisodeViewHolder extends RecyclerView.ViewHolder {

        EpisodeItemView itemView;

        public EpisodeViewHolder(EpisodeItemView itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull EpisodeViewHolder holder, int position) {
        if (episodes == null || episodes.isEmpty()) {
            return;
        }
        holder.itemView.setTag(position);
        holder.itemView.setOnFocusChangeListener(this);
        holder.itemView.setOnClickListener(this);
        EpisodeEntity episodeEntity = episodes.get(position);
        // Only episodes with paid == 2 get the VIP tag, and never when core is set; all others
        // show their normal tags.
        if (episodeEntity.getPaid() == 2 && !core) {
            holder.itemView.setVipTag(episodeEntity.getPaid(), episodeEntity.getVipTag());
        } else {
            holder.itemView.setTags(episodeEntity.getTags());
        }
        // Language 1 uses the regular title and 2 the English one; any other value leaves the
        // title the recycled view already had.
        if (episodeEntity.getLang() == 1) {
            holder.itemView.setTitle(position, episodeEntity.getTitle());
        } else if (episodeEntity.getLang() == 2) {
            holder.itemView.setTitle(position, episodeEntity.getEnTitle());
        }
        holder.itemView.setImageUrl(episodeEntity.getCoverUrl());
        int currentEnId = 0;
        int currentId = 0;
        Log.i("XXXXXX", "position = " + position);
        Log.i("XXXXXX", "_index = " + selectedIndex);
        Log.i("XXXXXX", "episodeEntity.getLang() = " + episodeEntity.getLang());
        Log.i("XXXXXX", "episodeEntity.getEnId() = " + episodeEntity.getEnId());
        Log.i("XXXXXX", "episodeEntity.getId() = " + episodeEntity.getId());
        // Without a current episode both ids stay 0, so only an episode whose id is 0 could match.
        if (EpisodeManager.getInstance().getCurrentEpisode() != null) {
            currentEnId = EpisodeManager.getInstance().getCurrentEpisode().getEnId();
            currentId = EpisodeManager.getInstance().getCurrentEpisode().getId();
        }
        Log.i("XXXXXX", "VideoPlayListUtils.getInstance().getCurrentEpisode().currentPlayingEnId() = " + currentEnId);
        Log.i("XXXXXX", "VideoPlayListUtils.getInstance().getCurrentEpisode().currentPlayingId() = " + currentId);
        // English episodes are matched on enId and all others on id, and the row must also be the
        // selected index.
        holder.itemView.setPlayState((position == selectedIndex) && (episodeEntity.getLang() == 2
                ? (episodeEntity.getEnId() == currentEnId) : (episodeEntity.getId() == currentId)));
    }



    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (episodes == null || episodes.isEmpty()) {
            return;
        }
        // An empty payload list means a full rebind was requested; otherwise only the play state
        // and title are refreshed.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            EpisodeEntity episodeEntity = episodes.get(position);
            Log.i("XXXXXX-1", "position = " + position);
            Log.i("XXXXXX-1", "_index = " + selectedIndex);
            Log.i("XXXXXX-1", "episodeEntity.getLang() = " + episodeEntity.getLang());
            Log.i("XXXXXX-1", "episodeEntity.getEnId() = " + episodeEntity.getEnId());
            Log.i("XXXXXX-1", "episodeEntity.getId() = " + episodeEntity.getId());
            int currentEnId = 0;
            int currentId = 0;
            if (EpisodeManager.getInstance().getCurrentEpisode() != null) {
                currentEnId = EpisodeManager.getInstance().getCurrentEpisode().getEnId();
                currentId = EpisodeManager.getInstance().getCurrentEpisode().getId();
            }
            Log.i("XXXXXX-1", "VideoPlayListUtils.getInstance().getCurrentEpisode().currentPlayingEnId() = " + currentEnId);
            Log.i("XXXXXX-1", "VideoPlayListUtils.getInstance().getCurrentEpisode().currentPlayingId() = " + currentId);
            holder.itemView.setPlayState((position == selectedIndex)
                    && (episodeEntity.getLang() == 2 ? (episodeEntity.getEnId() == currentEnId) : (episodeEntity.getId() == currentId)));
            if (episodeEntity.getLang() == 1) {
                holder.itemView.setTitle(position, episodeEntity.getTitle());
            } else if (episodeEntity.getLang() == 2) {
                holder.itemView.setTitle(position, episodeEntity.getEnTitle());
            }
        }
        // Runs after both branches, so the collect state is refreshed on full and partial binds
        // alike.
        holder.itemView.setCollectState(episodes.get(position).isCollect());
    }

    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EpisodeViewHolder(new EpisodeItemView(context));
    }

    @Override
    public void onViewRecycled(@NonNull EpisodeViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Stores the caller's list by reference, so later changes to it show only after another
     * notify.
     */
    public void setEpisodes(List<EpisodeEntity> episodes, int index, boolean isVip, boolean core) {
        if ( episodes == null || episodes.isEmpty()) {
            return;
        }
        this.episodes = episodes;
        this.selectedIndex = index;
        this.core = core;
        notifyDataSetChanged();
    }

    public void replaceEpisodes(List<EpisodeEntity> episodes, int index, boolean isVip, boolean core) {
        if (episodes == null || episodes.isEmpty()) return;
        this.episodes = episodes;
        this.selectedIndex = index;
        this.core = core;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return episodes == null ? 0 : episodes.size();
    }

    public void resetEpisodes(List<EpisodeEntity> episodes, boolean isVip, boolean core) {
        if ( episodes == null || episodes.isEmpty()) return;
        this.episodes = episodes;
        this.core = core;
        // -1 matches no position, so after a reset no row shows a play state until
        // setSelectedPosition is called.
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        int index = (int) view.getTag();
        if (episodes == null) {
            return;
        }
        // Guards against a tag left over from a larger list that has since been replaced by a
        // shorter one.
        if (index >= episodes.size()) {
            return;
        }
        EventTracker.trackEvent(ZalneNiaApplication.instance, "U4_epicode1");
        // The message carries this adapter's TAG, the clicked index and the season id, which is
        // enSeasonId for English episodes and seasonId otherwise.
        EventBus.getDefault().post(new EventPlayMessage(TAG,  1, index, episodes.get(index).getLang() == 2 ? episodes.get(index).getEnSeasonId() : episodes.get(index).getSeasonId()));
        EpisodeItemView itemView = (EpisodeItemView) view;
        // Puts the clicked item in its focused look even if focus did not change.
        itemView.onFocusChange(true);
    }

    @Override
    public void onFocusChange(View view, boolean isFocus) {
        EpisodeItemView itemView = (EpisodeItemView) view;
        itemView.onFocusChange(isFocus);
        if(focusListener != null) {
            focusListener. onFocusChange(view, isFocus);
        }
    }

    public void setOnItemFocusListener(ListOnFocusListener listOnFocusListener) {
        this.focusListener = listOnFocusListener;
    }
}
