/*
 * Feeds the playing queue into MusicPlaylistItemView rows of fixed scaled height and numbers them
 * from 1. It marks the row whose song id matches the current song held by AudioPlayListManager.
 * The vip flag stays false until setVip is called and decides whether paid songs show a vip label
 * or the new badge. Clicks go to the optional onPlayListSongItemClick callback with the entity at
 * the row's current position.
 */
package com.zalnenia.client.tv.widget.audio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.AudioPlayListManager;
import com.zalnenia.client.tv.widget.audio.MusicPlaylistItemView;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

public class MusicPlaylistAdapter extends RecyclerView.Adapter<MusicPlaylistAdapter.MusicViewHolder> {

    private Context mContext;
    private List<AudioSongEntity> data;
    /**
     * Defaults to non-vip, so paid songs show the vip label until setVip(true) is called. setVip
     * itself redraws no rows.
     */
    private boolean vip = false;
    private boolean isHideNew;

    /**
     * resolutionUtil is assigned here because every holder constructor reads it to work out the
     * row height.
     */
    public MusicPlaylistAdapter(Context mContext) {
        this.mContext = mContext;
        resolutionUtil = ResolutionUtil.getInstance(mContext);
    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setData(List<AudioSongEntity> data, boolean isHideNew) {
        this.data = data;
        this.isHideNew = isHideNew;
        notifyDataSetChanged();
    }

    private ResolutionUtil resolutionUtil;
    @NonNull
    @Override
    public MusicViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MusicViewHolder(new MusicPlaylistItemView(mContext));
    }

    class MusicViewHolder extends RecyclerView.ViewHolder {
        MusicPlaylistItemView musicPlaylistItemView;

        /**
         * Each row fills the width and takes a height of 120 design units converted by
         * ResolutionUtil.
         */
        public MusicViewHolder(@NonNull View itemView) {
            super(itemView);
            musicPlaylistItemView = (MusicPlaylistItemView) itemView;
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    resolutionUtil.px2dp2pxHeight(120));
            musicPlaylistItemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final MusicViewHolder holder, final int position) {
        AudioSongEntity entityX = data.get(position);
        // Numbers are one-based: position 0 is shown as 1.
        holder.musicPlaylistItemView.setPlaylistItemInfo(position + 1, entityX.getTitle());
        // When paid is 2 and the user is not vip, setLabelstate gets 0 and the vip tag. Otherwise
        // the new badge follows newType, or -1 under isHideNew.
        if (entityX.getPaid() == 2 && !vip){
            holder.musicPlaylistItemView.setLabelstate(0,entityX.getVipTag());
        }else {
            if (isHideNew) {
                holder.musicPlaylistItemView.setNewType(-1);
            } else {
                holder.musicPlaylistItemView.setNewType(data.get(position).getNewType());
            }
        }
        //判断当前bean是否正在播放
        AudioSongEntity nowPlaySong = AudioPlayListManager.getInstance(ZalneNiaApplication.getInstance()).getCurrentSong();
        if (nowPlaySong.getId() == data.get(position).getId()) {
            holder.musicPlaylistItemView.isPlayingSong(true);
        } else {
            holder.musicPlaylistItemView.isPlayingSong(false);
        }
        //点击事件
        if (onSongItemClickListener != null) {
            holder.musicPlaylistItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entity is read at the position current at click time; a click on a row
                    // with no position is dropped.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    onSongItemClickListener.onPlayListSongItemClick(data.get(holder.getAdapterPosition()));
                }
            });
        }

    }

    private OnSongItemClickListener onSongItemClickListener;

    public interface OnSongItemClickListener {
        void onPlayListSongItemClick(AudioSongEntity audioSongEntity);
    }

    public void setOnSongItemClickListener(OnSongItemClickListener onSongItemClickListener) {
        this.onSongItemClickListener = onSongItemClickListener;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
