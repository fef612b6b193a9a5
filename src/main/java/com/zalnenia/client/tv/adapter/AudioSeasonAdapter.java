/*
 * Shows audio seasons as AreaAudioItemView cells, each filled from one AudioSeasonEntity with its
 * cover, new-type mark, name and sub count. setData swaps in a whole list and redraws everything.
 * addData appends to that same list and announces only the inserted range, so setData must come
 * first. Clicking a cell opens the music player for that season's id through RouteNavigator, and
 * recycled cells are cleared.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.utils.RouteNavigator;
import com.zalnenia.client.tv.widget.area.AreaAudioItemView;
import com.zalnenia.library.bean.audio.AudioSeasonEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

public class AudioSeasonAdapter extends RecyclerView.Adapter<AudioSeasonAdapter.AudioSeasonViewHolder>{

    private Context context;

    private List<AudioSeasonEntity> seasons;

    public AudioSeasonAdapter(Context context){

        this.context = context;
        // The returned instance is dropped; the call is made only for what getInstance does with
        // this context.
        ResolutionUtil.getInstance(context);
    }

    class AudioSeasonViewHolder extends RecyclerView.ViewHolder {
        AreaAudioItemView audioItem;


        public AudioSeasonViewHolder(AreaAudioItemView v) {
            super(v);
            audioItem = v;
        }

    }

    /*
     * 更新数据
     */
    public void setData(List<AudioSeasonEntity> list){
        this.seasons = list;
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void addData(List<AudioSeasonEntity> data) {
        // Needs setData to have run with a non-null list, and adds into the caller's list itself
        // rather than a copy. With 10 seasons and 5 new ones, start is 10 and positions 10 to 14
        // are announced as inserted.
        int start = seasons.size();
        seasons.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    @Override
    public void onBindViewHolder(AudioSeasonViewHolder holder, int position) {
        if(seasons == null || seasons.size()==0 )
            return;
        holder.audioItem.setTag(position);
        holder. audioItem.setImageUrl(seasons.get( position ).getCoverUrl());
        holder.audioItem.setNewType(seasons.get( position ).getNewType());
        holder. audioItem.setTitle(seasons.get(position).getName());
        holder. audioItem.setCountTitle(seasons.get( position ).getSubNum());

        holder.audioItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so it still
                // matches the item after inserts. NO_POSITION means the cell is no longer tied to
                // an item.
                if (holder.getAbsoluteAdapterPosition() == RecyclerView.NO_POSITION) return;
                AudioSeasonEntity entity = seasons.get(holder.getAbsoluteAdapterPosition());
                RouteNavigator.INSTANCE.openMusicPlayer(entity.getId());

            }
        });
    }

    public void onSelectionChanged(int position) {
    }

    @Override
    public void onViewRecycled(@NonNull AudioSeasonViewHolder holder) {
        super.onViewRecycled(holder);
        if(holder.audioItem!=null){
            // Drops the cell's shown content before it is reused for another season.
            holder.audioItem.clear();
        }
    }

    @Override
    public int getItemCount() {
        return seasons == null ? 0 : seasons.size();
    }

    @Override
    public AudioSeasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AudioSeasonViewHolder(new AreaAudioItemView(context));
    }


}
