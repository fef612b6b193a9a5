/*
 * Lists episodes as EpisodeItemView rows with title and cover, marks at most the row at
 * playingIndex as playing, and shows each row's collect state. A row shows the play state only
 * when isPlaying is true, its position equals playingIndex, and both its episode and season ids
 * match the current episode held by EpisodeManager. setData, setPlayingData and setSeasonData
 * replace the list and rebind everything; updateEpisodes and setPlayingIndex use a payload, so
 * only play state, title and collect state are refreshed. Clicks post an EventPlayMessage for the
 * episode. Focus changes go to the item view and then to an optional ListOnFocusListener.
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

public class EpisodeAdapter2 extends RecyclerView.Adapter<EpisodeAdapter2.EpisodeViewHolder> implements View.OnClickListener, View.OnFocusChangeListener {
    private int playingIndex;

    public EpisodeAdapter2(Context context) {
        this.context = context;
    }

    /**
     * Example: with 3 playing, a call with 5 queues payload rebinds of rows 5 and 3, then stores
     * 5. The rebinds run on the next layout, so row 3 loses the play mark and row 5 gets it if the
     * other play conditions hold. The same index returns at once.
     */
    public void setPlayingIndex(int playingIndex) {
        if(playingIndex == this.playingIndex){
            return;
        }
        notifyItemChanged(playingIndex, "payloads");
        notifyItemChanged(this.playingIndex, "payloads");
        this.playingIndex = playingIndex;
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    private Context context;
    private List<EpisodeEntity> episodes;
    public static final String TAG = EpisodeAdapter2.class.getName();
    private ListOnFocusListener focusListener;

    /**
     * Gate for every play mark: while false, no row is marked playing, whatever the index.
     */
    private boolean isPlaying = false;
    /**
     * Season of the loaded list, starting at 0. setSeasonData ignores a call with the same id, and
     * onClick sends it with each play request.
     */
    private int seasonId;

    @Override
    public void onBindViewHolder(@NonNull EpisodeViewHolder holder, int position) {
        if(episodes == null || episodes.size() == 0){
            return;
        }
        holder.episodeView.setTag(position);
        holder.episodeView.setOnFocusChangeListener(this);
        holder.episodeView.setOnClickListener(this);
        EpisodeEntity episodeEntity = episodes.get(position);
        holder.episodeView.setTitle(episodeEntity.getEnTitle());
        holder.episodeView.setImageUrl(episodeEntity.getCoverUrl());
        // Zero stands in when there is no current episode, so then only an entity whose episode
        // and season ids are both 0 can match.
        int currentSeason = 0;
        int currentEpisode = 0;
        if(EpisodeManager.getInstance().getCurrentEpisode() != null){
            currentSeason = EpisodeManager.getInstance().getCurrentEpisode().getEnSeasonId();
            currentEpisode = EpisodeManager.getInstance().getCurrentEpisode().getEnId();
        }
        if(isPlaying && position == playingIndex && episodeEntity.getEnId() == currentEpisode && currentSeason == episodeEntity.getEnSeasonId()){
            Log.i("YYYYYY", "-------------->setPlayState(true)");
            holder.episodeView.setPlayState(true);
        }else{
            holder.episodeView.setPlayState(false);
        }
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no list, the payload bind returns before touching the view, collect state included.
        if(episodes == null || episodes.size() == 0){
            return;
        }
        if(payloads.isEmpty()){
            onBindViewHolder(holder, position);
        }else {
            // The payload path repeats the play-state test and the title but skips the cover and
            // the listeners set by this holder's full bind.
            EpisodeEntity episodeEntity = episodes.get(position);
            int currentSeason = 0;
            int currentEpisode = 0;
            if(EpisodeManager.getInstance().getCurrentEpisode() != null){
                currentSeason = EpisodeManager.getInstance().getCurrentEpisode().getEnSeasonId();
                currentEpisode = EpisodeManager.getInstance().getCurrentEpisode().getEnId();
            }
            if(isPlaying && position == playingIndex && episodeEntity.getEnId() == currentEpisode && currentSeason == episodeEntity.getEnSeasonId()){
                holder.episodeView.setPlayState(true);
            }else{
                holder.episodeView.setPlayState(false);
            }
            holder.episodeView.setTitle(episodeEntity.getEnTitle());
        }
        // Runs after both paths, so this is also where a full bind gets its collect state.
        holder.episodeView.setCollectState(episodes.get(position).isCollect());
    }

    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EpisodeAdapter2.EpisodeViewHolder(new EpisodeItemView(context));
    }

    @Override
    public void onViewRecycled(@NonNull EpisodeViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Null or empty input is ignored. playingIndex, isPlaying and seasonId are kept, and each row
     * of the new list is rebound with a payload, so covers are not reloaded.
     */
    public void updateEpisodes(List<EpisodeEntity> entities) {
        if(entities == null || entities.isEmpty()){
            return;
        }
        this.episodes = entities;
        notifyItemRangeChanged(0, entities.size(), "payloads");

    }

    @Override
    public int getItemCount() {
        return episodes == null ? 0 : episodes.size();
    }

    /**
     * Replaces list, index and playing flag but leaves seasonId as it was; null or empty input
     * changes nothing.
     */
    public void setPlayingData(List<EpisodeEntity> entities, int playingIndex, boolean isPlaying) {
        if(entities == null || entities.isEmpty()){
            return;
        }
        this.episodes = entities;
        this.playingIndex = playingIndex;
        this.isPlaying = isPlaying;
        notifyDataSetChanged();
    }

    public void setSeasonData(List<EpisodeEntity> entities, int playingIndex, int seasonId, boolean isPlaying) {
        if(entities == null || entities.isEmpty()){
            return;
        }
        // A call for the loaded season drops its entities, index and flag. Example: with season 7
        // loaded, a call with 7 does nothing and a call with 8 replaces everything. Since the
        // field starts at 0, a first call for season 0 is ignored too.
        if(seasonId == this.seasonId){
            return;
        }
        this.episodes = entities;
        this.playingIndex = playingIndex;
        this.seasonId = seasonId;
        this.isPlaying = isPlaying;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if(episodes == null){
            return;
        }
        // Stops a tag from an older binding that now points past the end of the list.
        if(position >= episodes.size()){
            return;
        }
        EventTracker.trackEvent(ZalneNiaApplication.instance, "U4_epicode1");
        // The event carries the episode id, its position, the adapter's seasonId and the entity's
        // drama id. playingIndex is not changed here, so the play mark moves only when a caller
        // updates it.
        EventBus.getDefault().post(new EventPlayMessage(TAG, 1, episodes.get(position).getEnId(), position, seasonId, episodes.get(position).getDaramId()));
        ((EpisodeItemView)v).onFocusChange(true);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ((EpisodeItemView)v).onFocusChange(hasFocus);
        // The item's own focus styling is applied first, then the outside listener is told.
        if(focusListener != null){
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    class EpisodeViewHolder extends RecyclerView.ViewHolder{
        EpisodeItemView episodeView;
        public EpisodeViewHolder(EpisodeItemView itemView) {
            super(itemView);
            episodeView = itemView;
        }
    }

    /**
     * playingIndex and seasonId stay as they were.
     */
    public void setData(List<EpisodeEntity> entities, boolean isPlaying){
        if(entities == null || entities.isEmpty()){
            return;
        }
        this.episodes = entities;
        this.isPlaying = isPlaying;
        notifyDataSetChanged();
    }

    public void setOnItemFocusListener(ListOnFocusListener listener) {
        this.focusListener = listener;
    }
}
