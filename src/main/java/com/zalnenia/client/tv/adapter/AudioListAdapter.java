/*
 * Shows audio albums as a grid of fixed-size MyImageView tiles with cover, new-type marker and
 * name. setData copies the given list, and addData appends to that copy, creating it when none
 * exists. A click on a tile opens the music player route with the album id as audioPid. Tiles are
 * cleared when recycled.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.library.bean.audio.AudioSeasonEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.ArrayList;
import java.util.List;

public class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.AudioViewHolder> {
    private Context context;

    private List<AudioSeasonEntity> seasons;
    /**
     * Shared with the view holder, which sizes each tile from it at creation.
     */
    ResolutionUtil resolutionUtil;

    public AudioListAdapter(Context context) {
        this.context = context;
        resolutionUtil = ResolutionUtil.getInstance(context);
    }

    /**
     * Replaces the albums shown; null empties the grid.
     */
    public void setData(List<AudioSeasonEntity> seasons) {
        // A copy is kept, so later changes to the caller's list do not reach the adapter until
        // setData is called again.
        this.seasons = seasons == null ? null : new ArrayList<>(seasons);
        notifyDataSetChanged();
    }

    public void addData(List<AudioSeasonEntity> more) {
        // Lets addData work even before setData, starting from an empty list.
        if (seasons == null) {
            seasons = new ArrayList<>();
        }
        int start = seasons.size();
        seasons.addAll(more);
        // Example: 8 albums plus 4 more announces an insert at 8 with count 4; more must be
        // non-null.
        notifyItemRangeInserted(start, more.size());
    }

    @Override
    public int getItemCount() {
        return seasons == null ? 0 : seasons.size();
    }

    /**
     * 将数据与界面进行绑定的操作
     */
    @Override
    public void onBindViewHolder(final AudioViewHolder holder, final int position) {
        // Returns early for an empty list, so nothing is bound to the tile.
        if (seasons == null || seasons.size() == 0) {
            return;
        }
        holder.itemView.setTag(position);
        MyImageView itemView=(MyImageView)holder.itemView;
        itemView.setImageUrl(seasons.get(position).getCoverUrl());
        itemView.setNewType(seasons.get(position).getNewType());
        itemView.setTitle(seasons.get(position).getName());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is looked up when the click happens rather than taken from bind
                // time, so the album matches the tile's current place. NO_POSITION, for a holder
                // no longer in the adapter, is ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                ARouter.getInstance().
                        build("/activity/music_player").
                        withInt("audioPid", seasons.get(holder.getAdapterPosition()).getId()).
                       navigation();
            }
        });
    }


    /**
     * 创建新View，被LayoutManager所调用
     */
    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new AudioViewHolder(new MyImageView(context));
    }

    @Override
    public void onViewRecycled(@NonNull AudioViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears the tile after super has run, so a reused tile does not show the old cover.
        final MyImageView view= holder.coverView;
        if (view != null) {
            view.clear();
        }
    }


    class AudioViewHolder extends RecyclerView.ViewHolder {
        MyImageView coverView;

        public AudioViewHolder(MyImageView view) {
            super(view);
            coverView = view;
            // Sizes the tile once per holder, to 396 by 396 in design units scaled by
            // ResolutionUtil, so binds never resize it.
            coverView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(396.0F), resolutionUtil.px2dp2pxHeight(396.0F));
        }




    }

}
