/*
 * Shows a player's episode list and marks a row as playing only when it is the selected index and
 * also matches the episode EpisodeManager reports as current. setEpisodes, resetEpisodes,
 * setEpisodesAndClearSelection and updateEpisodes ignore null or empty lists and keep the previous
 * data. Otherwise they replace the list and the VIP flag. updateEpisodes and updateSelection send
 * a "payloads" marker, so rows take a lighter rebind that only touches play state, title and
 * collect state. Clicks post an EventPlayMessage on the EventBus, and both clicks and focus
 * changes are forwarded to an optional ListOnFocusListener.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.EpisodeManager;
import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.client.tv.widget.player.EpisodeItemView;
import com.zalnenia.library.bean.video.EpisodeEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayerEpisodeListAdapter extends RecyclerView.Adapter<PlayerEpisodeListAdapter.EpisodeViewHolder>
        implements View.OnClickListener, View.OnFocusChangeListener {
    public static final String TAG = PlayerEpisodeListAdapter.class.getName();

    private List<EpisodeEntity> episodes;

    private Context context;

    /**
     * This is the row position treated as selected. After setEpisodesAndClearSelection it is -1,
     * so no row can show the play state.
     */
    private int selectedIndex;

    /**
     * When this is false, paid episodes (paid == 2) show the VIP tag instead of their regular
     * tags.
     */
    private boolean vipPlayable = false;

    private ListOnFocusListener focusChangeListener;

    public PlayerEpisodeListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list, the selected index and the VIP flag together, then rebinds every row.
     */
    public void setEpisodes(List<EpisodeEntity> episodes, int index, boolean needToUpdate, boolean vipPlayable) {
        if (episodes == null || episodes.isEmpty()) {
            return;
        }

        this.episodes = episodes;
        this.selectedIndex = index;
        this.vipPlayable = vipPlayable;
        notifyDataSetChanged();
    }

    /**
     * Has the same effect as setEpisodes: the list, index and VIP flag are replaced and every row
     * is fully rebound.
     */
    public void resetEpisodes(List<EpisodeEntity> episodes, int index, boolean needToUpdate, boolean vipPlayable) {
        if (episodes == null || episodes.isEmpty()) {
            return;
        }

        this.episodes = episodes;
        this.selectedIndex = index;
        this.vipPlayable = vipPlayable;
        notifyDataSetChanged();
    }

    public void setEpisodesAndClearSelection(List<EpisodeEntity> episodes, boolean needToUpdate, boolean vipPlayable) {
        if (episodes == null || episodes.isEmpty()) {
            return;
        }

        this.episodes = episodes;
        this.vipPlayable = vipPlayable;
        //清除选中状态
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    public void appendEpisodes(List<EpisodeEntity> episodes) {
        int positionStart;
        int itemCount;
        // The caller must already have appended the new items to the list this adapter holds, so
        // the insert starts at the current size minus the new count. For example, 20 items held
        // after adding 5 gives a start of 15 and a count of 5.
        positionStart = this.episodes.size() - episodes.size();
        itemCount = episodes.size();
        // A single new item, or none, falls back to a full refresh instead of a ranged insert.
        if (itemCount > 1) {
            notifyItemRangeInserted(positionStart, itemCount);
        } else {
            notifyDataSetChanged();
        }
    }

    public void updateEpisodes(List<EpisodeEntity> episodes, boolean needToUpdate, boolean vipPlayable) {
        if (episodes == null || episodes.isEmpty()) {
            return;
        }
        this.episodes = episodes;
        this.vipPlayable = vipPlayable;
        // The payload sends every row through the partial bind. Images, tags and listeners from
        // the last full bind stay unchanged.
        notifyItemRangeChanged(0, episodes.size(), "payloads");
    }


    public void updateSelection(int index) {
        // Both the new row and the old row are rebound before selectedIndex moves, so the old row
        // loses its play state and the new row gains it.
        notifyItemChanged(index, "payloads");
        notifyItemChanged(selectedIndex, "payloads");
        this.selectedIndex = index;
    }

    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EpisodeItemView itemView = new EpisodeItemView(context);
        return new EpisodeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, int position, @NonNull List<Object> payloads) {
        int enUpdateVideoId = 0;
        int CnUpdateVideoID = 0;
        EpisodeEntity currentEpisode;
        if (episodes == null || episodes.isEmpty()) {
            return;
        }
        // Without a payload this is a normal full bind. With one, only play state, title and
        // collect state are refreshed.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            //载入播放状态信息
            EpisodeEntity episodeEntity = episodes.get(position);
            Log.i("XXXXXX-1", "position = " + position);
            Log.i("XXXXXX-1", "_index = " + selectedIndex);
            Log.i("XXXXXX-1", "episodeEntity.getLang() = " + episodeEntity.getLang());
            Log.i("XXXXXX-1", "episodeEntity.getEnId() = " + episodeEntity.getEnId());
            Log.i("XXXXXX-1", "episodeEntity.getId() = " + episodeEntity.getId());
            // When nothing is playing, both ids stay 0, so only an episode whose compared id is 0
            // could match.
            currentEpisode = EpisodeManager.getInstance().getCurrentEpisode();
            if (currentEpisode != null) {
                enUpdateVideoId = EpisodeManager.getInstance().getCurrentEpisode().getEnId();
                CnUpdateVideoID = EpisodeManager.getInstance().getCurrentEpisode().getId();
            }
            Log.i("XXXXXX-1", "VideoPlayListUtils.getInstance().getCurrentEpisode().currentPlayingEnId() = " + enUpdateVideoId);
            Log.i("XXXXXX-1", "VideoPlayListUtils.getInstance().getCurrentEpisode().currentPlayingId() = " + CnUpdateVideoID);
            // For lang 2 the English id is compared, and for any other lang the plain id is
            // compared. For example, a selected lang 2 row with enId 7 shows as playing only while
            // the current episode's enId is 7.
            holder.episodeView.setPlayState(position == selectedIndex &&
                    (episodeEntity.getLang() == 2 ? episodeEntity.getEnId() == enUpdateVideoId : episodeEntity.getId() == CnUpdateVideoID));
            if (episodeEntity.getLang() == 1) {
                holder.episodeView.setTitle(position, episodeEntity.getTitle());
            } else if (episodeEntity.getLang() == 2) {
                holder.episodeView.setTitle(position, episodeEntity.getEnTitle());
            }
        }
        //更新收藏状态
        holder.episodeView.setCollectState(episodes.get(position).isCollect());
    }


    @Override
    public void onBindViewHolder(@NonNull EpisodeViewHolder holder, int position) {
        int enUpdateVideoId = 0;
        int CnUpdateVideoID = 0;
        EpisodeEntity currentEpisode;
        if (episodes == null || episodes.isEmpty()) {
            return;
        }
        // The tag holds the position for onClick. The adapter itself listens for focus and clicks
        // on every row.
        holder.episodeView.setTag(position);
        holder.episodeView.setOnFocusChangeListener(this);
        holder.episodeView.setOnClickListener(this);
        EpisodeEntity entity = episodes.get(position);
        // Paid episodes get the VIP tag only when VIP content is not playable. In every other case
        // the regular tags are shown.
        if (entity.getPaid() == 2 && !vipPlayable) {
            holder.episodeView.setVipTag(2, entity.getVipTag());
        } else {
            holder.episodeView.setTags(entity.getTags());
        }
        // 1 中文 2 英文
        if (entity.getLang() == 1) {
            // Lang values other than 1 or 2 set no title, so the view keeps whatever title it last
            // showed.
            holder.episodeView.setTitle(position, entity.getTitle());
        } else if (entity.getLang() == 2) {
            holder.episodeView.setTitle(position, entity.getEnTitle());
        }
        holder.episodeView.setImageUrl(entity.getCoverUrl());
        Log.i("XXXXXX", "position = " + position);
        Log.i("XXXXXX", "_index = " + selectedIndex);
        Log.i("XXXXXX", "episodeEntity.getLang() = " + entity.getLang());
        Log.i("XXXXXX", "episodeEntity.getEnId() = " + entity.getEnId());
        Log.i("XXXXXX", "episodeEntity.getId() = " + entity.getId());
        currentEpisode = EpisodeManager.getInstance().getCurrentEpisode();
        if (currentEpisode != null) {
            enUpdateVideoId = EpisodeManager.getInstance().getCurrentEpisode().getEnId();
            CnUpdateVideoID = EpisodeManager.getInstance().getCurrentEpisode().getId();
        }
        Log.i("XXXXXX", "VideoPlayListUtils.getInstance().getCurrentEpisode().currentPlayingEnId() = " + enUpdateVideoId);
        Log.i("XXXXXX", "VideoPlayListUtils.getInstance().getCurrentEpisode().currentPlayingId() = " + CnUpdateVideoID);
        holder.episodeView.setPlayState(position == selectedIndex &&
                (entity.getLang() == 2 ? entity.getEnId() == enUpdateVideoId : entity.getId() == CnUpdateVideoID));
    }

    @Override
    public void onViewRecycled(@NonNull EpisodeViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return episodes == null ? 0 : episodes.size();
    }

    @Override
    public void onClick(View v) {
        // The position is checked against the current list, because the tag was fixed when the row
        // was bound.
        int position = (int) v.getTag();
        if (episodes == null) {
            return;
        }
        if(position >= episodes.size()) {
            return ;
        }
        // Logs the tap, then posts an EventPlayMessage carrying this adapter's TAG, 1, the
        // position and the season id matching the episode's language (the English season id for
        // lang 2). It then forces the row's focused look and finally notifies the listener.
        EventTracker.trackEvent(ZalneNiaApplication.instance, "U4_epicode1");
        // 通知播放列表
        EventBus.getDefault().post(new EventPlayMessage(TAG, 1, position, episodes.get(position).getLang() == 2 ? episodes.get(position).getEnSeasonId() : episodes.get(position).getSeasonId()));
        ((EpisodeItemView) v).onFocusChange(true);
        if (focusChangeListener != null){
            focusChangeListener.onItemClick(v, position);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ((EpisodeItemView) v).onFocusChange(hasFocus);
        // The row's own focus look is updated first, and only then is the optional listener told.
        if (focusChangeListener != null){
            focusChangeListener.onFocusChange(v,hasFocus);
        }
    }

    public void setOnItemFocusListener(ListOnFocusListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    class EpisodeViewHolder extends RecyclerView.ViewHolder {
        EpisodeItemView episodeView;

        public EpisodeViewHolder(EpisodeItemView itemView) {
            super(itemView);
            episodeView = itemView;
        }
    }
}
