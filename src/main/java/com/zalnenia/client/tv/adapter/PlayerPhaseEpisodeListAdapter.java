/*
 * Shows the episodes of one phase as EpisodeItemView cells on the player screen and turns clicks
 * into play requests posted on the EventBus. The list, selected position, phase id and playing
 * flag live in fields. They are replaced through setEpisodes, setData, setEpisodesByPhase or
 * refreshEpisodes, and each of these returns early on a null or empty list. A full bind sets
 * title, cover, listeners and play mark, while a partial bind (any non-empty payload) redraws only
 * the play mark and title; both redraw the collect mark. Focus changes are mirrored onto the cell
 * and forwarded to an optional ListOnFocusListener.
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

/**
 * 播放界面的子题目录适配器
 */
public class PlayerPhaseEpisodeListAdapter
        extends RecyclerView.Adapter<PlayerPhaseEpisodeListAdapter.EpisodeViewHolder>
        implements View.OnClickListener, View.OnFocusChangeListener {
    public static final String TAG = PlayerPhaseEpisodeListAdapter.class.getName();
    private ListOnFocusListener itemFocusListener;
    private Context context;
    private List<EpisodeEntity> episodes;
    /**
     * Index of the episode that may show the play mark; the mark appears only when playing is true
     * and the entity also matches the episode currently held by EpisodeManager.
     */
    private int selectedPosition;
    /**
     * Phase whose episodes are listed; it starts at 0 and is changed only by setEpisodesByPhase.
     */
    private int phaseId;
    private boolean playing = false;

    public PlayerPhaseEpisodeListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces list, selection and playing flag and redraws every row; a null or empty list leaves
     * all current state untouched.
     */
    public void setEpisodes(List<EpisodeEntity> episodes, int position, boolean playing) {
        if (episodes == null || episodes.isEmpty()) {
            return;
        }
        this.episodes = episodes;
        this.selectedPosition = position;
        this.playing = playing;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return episodes == null ? 0 : episodes.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is the position written in onBindViewHolder, so it reflects the position at the
        // last full bind of this cell.
        int position = (Integer) v.getTag();
        if (episodes == null){
            return;
        }
        // Guards against a tag left over from a longer list after the data was replaced by a
        // shorter one.
        if (position >= episodes.size()){
            return;
        }
        EventTracker.trackEvent(ZalneNiaApplication.instance, "U4_epicode1");
        // Posts a play request carrying the episode's enId, its position, the current phaseId and
        // the entity's getDaramId value; what is played is decided by the receivers.
        EventBus.getDefault().post(new EventPlayMessage(TAG,
                1,
                episodes.get(position).getEnId(),
                position,
                phaseId,
                episodes.get(position).getDaramId()));
        EpisodeItemView itemView = (EpisodeItemView) v;
        // Keeps the clicked cell drawn in its focused style after the click.
        itemView.onFocusChange(true);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EpisodeItemView itemView = (EpisodeItemView) v;
        itemView.onFocusChange(hasFocus);
        if (itemFocusListener != null) {
            itemFocusListener.onFocusChange(v, hasFocus);
        }
    }

    /**
     * Like setEpisodes but keeps selectedPosition and phaseId, so the play mark stays on the same
     * index.
     */
    public void setData(List<EpisodeEntity> episodes, boolean playing) {
        if (episodes == null || episodes.isEmpty()) {
            return;
        }
        this.episodes = episodes;
        this.playing = playing;
        notifyDataSetChanged();
    }

    public void setOnItemFocusListener(ListOnFocusListener onItemFocusListener) {
        this.itemFocusListener = onItemFocusListener;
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
     * Swaps in new entities and asks for a partial rebind of rows 0 to size-1 with a non-empty
     * payload. Only play mark, title and collect mark are redrawn; listeners and cover images stay
     * as last bound.
     */
    public void refreshEpisodes(List<EpisodeEntity> episodes) {
        if (episodes == null || episodes.isEmpty()) {
            return;
        }
        this.episodes = episodes;
        notifyItemRangeChanged(0, episodes.size(), "payloads");
    }

    public void setEpisodesByPhase(List<EpisodeEntity> episodes, int position, int phaseId, boolean playing) {
        if (episodes == null || episodes.isEmpty()) {
            return;
        }
        // The same phase as already shown changes nothing; because phaseId starts at 0, a first
        // call with phase 0 is also ignored.
        if (phaseId == this.phaseId) {
            return;
        }
        this.episodes = episodes;
        this.selectedPosition = position;
        this.phaseId = phaseId;
        this.playing = playing;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        if (episodes == null || episodes.size() == 0) {
            return;
        }
        // An empty payload list means a full rebind; any payload, such as the "payloads" marker
        // used here, takes the lighter path.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Both ids stay 0 when EpisodeManager has no current episode, so then only an entity
            // whose enId and season id are both 0 can be marked.
            int seasonId = 0;
            int episodeId = 0;
            if (EpisodeManager.getInstance().getCurrentEpisode() != null) {
                seasonId = EpisodeManager.getInstance().getCurrentEpisode().getEnSeasonId();
                episodeId = EpisodeManager.getInstance().getCurrentEpisode().getEnId();
            }
            EpisodeEntity currentEpisode = episodes.get(position);
            // All four must hold. With selectedPosition 2, playing true and a current episode of
            // enId 57 in season 3, only row 2 is marked, and only if its entity also has enId 57
            // and season 3.
            if (playing
                    && position == this.selectedPosition
                    && currentEpisode.getEnId() == episodeId
                    && seasonId == currentEpisode.getEnSeasonId()) {
                holder.episodeView.setPlayState(true);
            } else {
                holder.episodeView.setPlayState(false);
            }
            holder.episodeView.setTitle(currentEpisode.getEnTitle());
        }
        // Runs after both branches, so the collect mark is refreshed on full and partial binds
        // alike.
        holder.episodeView.setCollectState(episodes.get(position).isCollect());
    }

    /**
     * Asks for partial rebinds of the new and old index before storing the new one. The rebinds
     * run on the next layout, when the field already holds the new value, so the play mark moves
     * to the new row.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition == this.selectedPosition) {
            return;
        }
        notifyItemChanged(selectedPosition, "payloads");
        notifyItemChanged(this.selectedPosition, "payloads");
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull EpisodeViewHolder holder, int position) {
        if (episodes == null || episodes.size() == 0) {
            return;
        }
        // Position tag read back by onClick; listeners are set again on every bind because cells
        // are reused.
        holder.episodeView.setTag(position);
        holder.episodeView.setOnFocusChangeListener(this);
        holder.episodeView.setOnClickListener(this);
        EpisodeEntity currentEpisode = episodes.get(position);
        holder.episodeView.setTitle(currentEpisode.getEnTitle());
        holder.episodeView.setImageUrl(currentEpisode.getCoverUrl());
        int seasonId = 0;
        int episodeId = 0;
        if (EpisodeManager.getInstance().getCurrentEpisode() != null) {
            seasonId = EpisodeManager.getInstance().getCurrentEpisode().getEnSeasonId();
            episodeId = EpisodeManager.getInstance().getCurrentEpisode().getEnId();
        }
        // Same play-mark rule as in the partial bind.
        if (playing
                && position == this.selectedPosition
                && currentEpisode.getEnId() == episodeId
                && seasonId == currentEpisode.getEnSeasonId()) {
            Log.i("YYYYYY", "-------------->setPlayState(true)");
            holder.episodeView.setPlayState(true);
        } else {
            holder.episodeView.setPlayState(false);
        }

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    class EpisodeViewHolder extends RecyclerView.ViewHolder {
        EpisodeItemView episodeView;

        public EpisodeViewHolder(EpisodeItemView itemView) {
            super(itemView);
            episodeView = itemView;
        }
    }
}
