/*
 * Shows a collection's episodes as HistoryImageView tiles laid out in columnCount columns, each
 * sized from setItemSize and drawn in the current delete mode. A click reports the tile's current
 * position to the OnItemClickListener. The D-pad key handler catches left and right moves at row
 * edges, shaking the tile at either end of the list or passing the neighbouring index to an
 * OnEpisodeKeyListener. Other keys are left to normal focus search.
 */
package com.zalnenia.client.tv.adapter;

import com.zalnenia.client.tv.R;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.widget.history.HistoryImageView;
import com.zalnenia.library.bean.collect.CollectEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

/**
 * 集列表适配
 */
public class CollectEpisodeListAdapter extends RecyclerView.Adapter {

    private Context context;
    
    private List<CollectEntity.VideoDmVOSBean> videos;

    private ResolutionUtil resolutionUtil;
    /**
     * Tiles per row; it must not be 0, because the key handler takes the position modulo this
     * value.
     */
    private int columnCount;
    /**
     * Design-unit size, converted by ResolutionUtil on each bind; it is 0 until setItemSize is
     * called.
     */
    private float itemWidth;
    private float itemHeight;

    /**
     * Handed to every tile on bind.
     */
    private boolean deleteMode;

    public CollectEpisodeListAdapter(Context context, List<CollectEntity.VideoDmVOSBean> videos, int columnCount) {
        this.context = context;
        this.videos = videos;
        this.columnCount = columnCount;
        resolutionUtil = ResolutionUtil.getInstance(context);
    }

    /**
     * Takes effect only on the next bind, so call it before the list is shown or rebind after
     * calling it.
     */
    public void setItemSize(float width, float height) {
        this.itemWidth = width;
        this.itemHeight = height;
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Returns early for an empty list, so nothing is bound to the tile.
        if (this.videos == null || this.videos.size() == 0) {
            return;
        }
        holder.itemView.setTag(position);

        // The entity is fetched at the holder's adapter position rather than at position.
        final CollectEntity.VideoDmVOSBean bean = videos.get(holder.getAdapterPosition());
        HistoryImageView itemView = (HistoryImageView)holder.itemView;
        itemView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(itemWidth), resolutionUtil.px2dp2pxHeight(itemHeight));
        itemView.setImageUrl(bean.getDmCoverUrl());
        itemView.setTitle(bean.getDmName());
        itemView.setDeleteMode(deleteMode);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clickListener is not null-checked, so setOnItemClickListener must be called
                // before any tile can be clicked.
                clickListener.onItemClick(holder.getAdapterPosition());
            }
        });

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled; key-up returns false so it reaches the default
                // handling.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // Example with columnCount 4 and 10 tiles: left on 0 shakes the tile, left
                        // on 4 (4 % 4 is 0) reports onLeft(3), and left on 5 returns false so
                        // normal focus moves.
                        if (holder.getAdapterPosition() == 0) {
                            // shake animation at the left edge
                            holder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.edge_shake_left));
                            return true;
                        } else if (holder.getAdapterPosition() % columnCount == 0) {
                            if (directionListener != null) {
                                directionListener.onLeft(holder.getAdapterPosition() - 1);
                            }
                            // The key is consumed even when no direction listener is set, so focus
                            // does not leave the row edge on its own.
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // With 10 tiles, right on 9 is the last tile and shakes it, right on 3
                        // ((3+1) % 4 is 0) reports onRight(4), and right on 6 falls through.
                        if (holder.getAdapterPosition() + 1 == videos.size()) {
                            // shake animation at the right edge
                            holder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.edge_shake_right));
                            return true;
                        } else if ((holder.getAdapterPosition() + 1) % columnCount == 0) {
                            if (directionListener != null) {
                                directionListener.onRight(holder.getAdapterPosition() + 1);
                            }
                            return true;
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });



    }


    /**
     * 创建新View，被LayoutManager所调用
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CollectViewHolder(new HistoryImageView(context));
    }

    private OnItemClickListener clickListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }


    class CollectViewHolder extends RecyclerView.ViewHolder {
        CollectViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Optional; it is null-checked before use, and edge keys are consumed either way.
     */
    private OnEpisodeKeyListener directionListener;

    public interface OnEpisodeKeyListener {
        void onLeft(int currentPosition);
        void onRight(int currentPosition);
    }

    public interface OnItemClickListener {
        void onItemClick(int currentPosition);
    }

}
