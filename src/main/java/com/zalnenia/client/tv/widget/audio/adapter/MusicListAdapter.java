/*
 * Feeds a song list into MusicItemView rows, each built in code and stretched to the list's width.
 * setData swaps the list together with the vip and hide-new flags and redraws everything. Each
 * bind copies one AudioSongEntity's number, title, collected, lock and playing state into its row.
 * Clicks go to the optional OnSongItemClickListener along with the entity at the row's current
 * position.
 */
package com.zalnenia.client.tv.widget.audio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.widget.audio.MusicItemView;
import com.zalnenia.library.bean.audio.AudioSongEntity;

import java.util.List;

public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.MusicViewHolder> {

    private Context mContext;
    private List<AudioSongEntity> data;
    /**
     * vip and isHideNew change only through setData, which rebinds every row.
     */
    private boolean vip;
    private boolean isHideNew;

    public MusicListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setData(List<AudioSongEntity> data,boolean vip,boolean isHideNew) {
        this.vip = vip;
        this.data = data;
        this.isHideNew = isHideNew;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MusicViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MusicViewHolder(new MusicItemView(mContext));
    }

    class MusicViewHolder extends RecyclerView.ViewHolder {
        MusicItemView musicItemView;

        /**
         * Rows are created without a parent, so layout params are set here: full width, with the
         * height taken from the row's content.
         */
        public MusicViewHolder(@NonNull View itemView) {
            super(itemView);
            musicItemView = (MusicItemView) itemView;
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            musicItemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MusicViewHolder holder, int position, @NonNull List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull final MusicViewHolder holder, final int position) {
        final AudioSongEntity entityX = data.get(position);
        // The row is tagged with its bound position, which goes stale after inserts or moves until
        // the row is bound again.
        holder.musicItemView.setTag(position);
        holder.musicItemView.setNumber(entityX.getSortby());
        holder.musicItemView.setTitle(entityX.getTitle());
        holder.musicItemView.isCollected(entityX.isCollect());
        holder.musicItemView.setLockState(entityX.isEnable());

        if (entityX.isPlaying()) {
            holder.musicItemView.isPlayingState(true);
        } else {
            holder.musicItemView.isPlayingState(false);
        }

        // When paid is 2 and the user is not vip, the row shows the vip tag and skips the new
        // badge. Otherwise the new badge uses the entity's newType, or -1 when isHideNew is set.
        if (entityX.getPaid() == 2 && !vip) {
            holder.musicItemView.setSongType(entityX.getVipTag());
        } else {
            if (isHideNew) {
                holder.musicItemView.setNewType(-1);
            } else {
                holder.musicItemView.setNewType(entityX.getNewType());
            }
        }

        // The click handler reads the position at click time rather than the bound one. It does
        // nothing while the row has no position, for example during removal.
        if (onSongItemClickListener != null) {
            holder.musicItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    onSongItemClickListener.onSongItemClick(data.get(holder.getAdapterPosition()));
                }
            });
        }
    }

    /**
     * A listener set after binding reaches only the rows bound from then on.
     */
    private OnSongItemClickListener onSongItemClickListener;

    public interface OnSongItemClickListener {
        void onSongItemClick(AudioSongEntity audioSongEntity);
    }

    public void setOnSongItemClickListener(OnSongItemClickListener onSongItemClickListener) {
        this.onSongItemClickListener = onSongItemClickListener;
    }
}
