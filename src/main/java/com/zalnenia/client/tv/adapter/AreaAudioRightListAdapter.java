/*
 * Lists the audio albums of one category as AreaAudioItemView cards. setData replaces the list
 * with a full refresh, while addData appends a page and announces only the inserted range. A click
 * logs two analytics events, one with the album id and one with the current categoryId, and then
 * opens the music player route for that album. Recycled cards have clear() called on them.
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
import com.zalnenia.client.tv.widget.area.AreaAudioItemView;
import com.zalnenia.library.bean.audio.AudioSeasonEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.HashMap;
import java.util.List;

public class AreaAudioRightListAdapter extends RecyclerView.Adapter<AreaAudioRightListAdapter.AudioViewHolder> {
    private List<AudioSeasonEntity> audioSeasons;
    private Context context;
    private int categoryId;

    public AreaAudioRightListAdapter(Context context) {
        this.context = context;
        // Called with the context before any card is built; the returned instance is not kept.
        ResolutionUtil.getInstance(context);
    }


    public void addData(List<AudioSeasonEntity> audioSeasonList) {
        // Needs setData to have run first, and it grows the caller's list in place. Since start is
        // the old size, 20 existing and 10 new albums insert rows 20 through 29.
        int start = this.audioSeasons.size();
        this.audioSeasons.addAll(audioSeasonList);
        //局部刷新
        notifyItemRangeInserted(start, audioSeasonList.size());
    }

    @Override
    public int getItemCount() {
        return audioSeasons == null ? 0 : audioSeasons.size();
    }


    public void setData(List<AudioSeasonEntity> audioSeasonList) {
        this.audioSeasons = audioSeasonList;
        notifyDataSetChanged();
    }

    /**
     * Read only at click time, so changing it also changes the category logged for cards already
     * on screen.
     */
    public void setCategoryId(int categoryId) {
        this.categoryId=categoryId;
    }

    @NonNull
    @Override
    public AreaAudioRightListAdapter.AudioViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new AudioViewHolder(new AreaAudioItemView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull AreaAudioRightListAdapter.AudioViewHolder audioViewHolder, int position) {
        if (audioSeasons != null && audioSeasons.size() != 0) {
            AreaAudioItemView areaAudioItemView = audioViewHolder.audioView;
            areaAudioItemView.setTag(position);
            areaAudioItemView.setImageUrl(audioSeasons.get(position).getCoverUrl());
            areaAudioItemView.setNewType(audioSeasons.get(position).getNewType());
            areaAudioItemView.setTitle(audioSeasons.get(position).getName());
            areaAudioItemView.setCountTitle(audioSeasons.get(position).getSubNum());

            areaAudioItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at click time rather than captured at bind,
                    // because rows can shift after binding. NO_POSITION means the holder has no
                    // current item, so the click is ignored.
                    if (audioViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    HashMap<String,String> hashMap = new HashMap<>();
                    hashMap.put("album_id", String.valueOf(audioSeasons.get(audioViewHolder.getAdapterPosition()).getId()));
                    EventTracker.trackEventWithParams(ZalneNiaApplication.instance,"U12_tingting_content",hashMap);

                    HashMap<String,String> hashMap1 = new HashMap<>();
                    hashMap1.put("category_id", String.valueOf(categoryId));
                    EventTracker.trackEventWithParams(ZalneNiaApplication.instance,"U12_tingting_category",hashMap1);

                    // The player receives the album id under the audioPid key.
                    ARouter.getInstance().build("/activity/music_player")
                            .withInt("audioPid", audioSeasons.get(audioViewHolder.getAdapterPosition()).getId()).navigation();
                }
            });
        }
    }

    @Override
    public void onViewRecycled(@NonNull AudioViewHolder holder) {
        super.onViewRecycled(holder);
        if(holder.audioView != null){
            holder.audioView.clear();
        }
    }

    class AudioViewHolder extends RecyclerView.ViewHolder{
        AreaAudioItemView audioView;

        public AudioViewHolder(AreaAudioItemView audioView) {
            super(audioView);
            this.audioView=audioView;
        }
    }
}
