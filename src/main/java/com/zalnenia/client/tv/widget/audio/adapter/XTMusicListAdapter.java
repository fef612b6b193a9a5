/*
 * Feeds a song list into XTMusicItemNewView rows and leaves all per-song drawing to the row's
 * setInfo. Row width is a fixed share of the ResolutionUtil width, and row height is a scaled
 * design value. setData swaps the list and flags and refreshes everything. Clicks reach the
 * optional OnSongItemClickListener with the entity at the row's current position.
 */
package com.zalnenia.client.tv.widget.audio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.audio.XTMusicItemNewView;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

public class XTMusicListAdapter extends RecyclerView.Adapter<XTMusicListAdapter.MusicViewHolder> {

    private Context mContext;
    private List<AudioSongEntity> data;
    private boolean vip;
    private boolean isHideNew;

    public XTMusicListAdapter(Context mContext) {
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
        return new MusicViewHolder(new XTMusicItemNewView(mContext));
    }

    class MusicViewHolder extends RecyclerView.ViewHolder {
        XTMusicItemNewView musicItemView;

        /**
         * Width is 0.4375 of the helper's getWidth(), truncated to int, so a width of 1920 gives
         * 840. Height is 120 design units converted by ResolutionUtil.
         */
        public MusicViewHolder(@NonNull View itemView) {
            super(itemView);
            ResolutionUtil mInstance = ResolutionUtil.getInstance(ZalneNiaApplication.getInstance());
            musicItemView = (XTMusicItemNewView) itemView;
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    (int) (mInstance.getWidth() * 0.4375f)
                    , mInstance.px2dp2pxHeight(120));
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
        // The tag records the bound position and is not updated when items move until the row is
        // bound again.
        holder.musicItemView.setTag(position);
        holder.musicItemView.setInfo(entityX);

        if (onSongItemClickListener != null) {
            holder.musicItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so a row bound before items shifted
                    // still reports the right song. NO_POSITION means the row is leaving, and the
                    // click is ignored.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        onSongItemClickListener.onSongItemClick(data.get(adapterPosition));
                    }
                }
            });
        }
    }

    private OnSongItemClickListener onSongItemClickListener;

    public interface OnSongItemClickListener {
        void onSongItemClick(AudioSongEntity audioSongEntity);
    }

    /**
     * Only rows bound after this call get the click handler, so set the listener before data is
     * supplied.
     */
    public void setOnSongItemClickListener(OnSongItemClickListener onSongItemClickListener) {
        this.onSongItemClickListener = onSongItemClickListener;
    }
}
