/*
 * Feeds a grid of HistoryImageView tiles from one of three lists, chosen by dataType: collect
 * entries (1), video entries (2) or audio entries (3). setData and setVideoList each store a list
 * and switch the mode. getItemCount and onBindViewHolder both branch on dataType, so the count and
 * the bound tiles come from the same list, while onCreateViewHolder makes the same tile for every
 * view type. Each bound tile takes its size from setItemSize and shows either a placeholder or a
 * cover with a title. It forwards clicks to the shared item click listener and turns D-pad left
 * and right at row edges into shake animations or OnSideKeyListener calls computed from spanCount.
 */
package com.zalnenia.client.tv.adapter;

import com.zalnenia.client.tv.R;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.client.tv.widget.collect.CollectSongItemVIew;
import com.zalnenia.client.tv.widget.history.HistoryImageView;
import com.zalnenia.library.bean.collect.AudioCollectEntity;
import com.zalnenia.library.bean.collect.CollectEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

public class CollectListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Only the list matching dataType is read by getItemCount and onBindViewHolder; the other two
     * keep whatever was last stored in them.
     */
    private List<CollectEntity> collectList;
    private List<CollectEntity.VideoDmVOSBean> videoList;
    private List<AudioCollectEntity> audioList;

    // 1: collect entries, 2: video list, 3: audio list
    private int dataType = 1;
    /**
     * Number of columns per row, used as a modulus by the key handlers. It must be nonzero
     * whenever a left or right key reaches a tile other than the first or last one, or the modulo
     * throws ArithmeticException.
     */
    private int spanCount;
    /**
     * Only affects collect-mode tiles whose entry has a nonzero ipId. When true, they show
     * getHistoryImg and getCnName; when false, they show getVdCvUrl and an "ipName vdName" title.
     */
    private boolean historyMode = false;
    private final ResolutionUtil resolutionUtil;
    private OnSideKeyListener sideKeyListener;

    /**
     * Raw tile size stored by setItemSize and 0 until it is called. Each bind passes it through
     * ResolutionUtil's px2dp2pxWidth and px2dp2pxHeight before applying it to the tile.
     */
    private float itemWidth, itemHeight;


    public CollectListAdapter2(Context context, int spanCount) {
        this.context = context;
        this.spanCount = spanCount;
        resolutionUtil = ResolutionUtil.getInstance(context);
    }

    /**
     * Collect mode reports view type 0 and the other modes report dataType itself (2 or 3). Since
     * every type gets the same tile, the value only affects how RecyclerView pools holders between
     * modes.
     */
    @Override
    public int getItemViewType(int position) {
            return dataType == 1 ? 0 : dataType;
    }

    //adapter数据为视频
    public void setVideoList(List<CollectEntity.VideoDmVOSBean> videoList) {
        // Does not call notifyDataSetChanged, so the new list and the switch to video mode show
        // only once the caller notifies the adapter.
        this.videoList = videoList;
        this.dataType = 2;
    }

    /**
     * Read only while binding collect-mode tiles, so a change shows only after those tiles are
     * rebound.
     */
    public void setHistoryMode(boolean historyMode) {
        this.historyMode = historyMode;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * Receives D-pad moves past a row edge: onLeft gets the position just before a row's first
     * tile, and onRight the position just after a row's last tile.
     */
    public interface OnSideKeyListener {
        void onLeft(int nextPosition);

        void onRight(int nextPosition);
    }

    public void setSideKeyListener(OnSideKeyListener listener) {
        this.sideKeyListener = listener;
    }

    public void setItemSize(float width, float height) {
        itemWidth = width;
        itemHeight = height;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // In collect mode, a holder of another type or a null or empty list leaves the tile
        // unbound instead of throwing.
        if (dataType == 1) {
            if ( holder instanceof CollectViewHolder) {
                if (collectList == null || collectList.isEmpty()) {
                    return;
                }
                holder.itemView.setTag(position);
                CollectEntity collectEntity = collectList.get(holder.getAdapterPosition());
                HistoryImageView imageView = (HistoryImageView) holder.itemView;
                imageView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(itemWidth), resolutionUtil.px2dp2pxHeight(itemHeight));
                // An ipId of 0 gives the placeholder drawable, no play button and an empty title,
                // whatever historyMode is.
                if (collectList.get(position).getIpId() == 0) {
                    imageView.isPlayerBtnShow = false;
                    imageView.setTitle("");
                    if (historyMode) {
                        imageView.setImageResource(R.drawable.home_collect_image);
                        // The click handler reads getAdapterPosition() at click time, so it
                        // reports the tile's current position. itemClickListener is called without
                        // a null check and must be set before any tile is clicked.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                itemClickListener.onItemClick(holder.getAdapterPosition());
                            }
                        });
                    } else {
                        imageView.setImageResource(R.drawable.home_collect_image);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                itemClickListener.onItemClick(holder.getAdapterPosition());
                            }
                        });
                    }
                } else {
                    // Entries with a nonzero ipId show the play button; historyMode picks which
                    // image and title fields are used.
                    imageView.isPlayerBtnShow = true;
                    if (historyMode) {
                        imageView.setImageUrl(collectEntity.getHistoryImg());
                        imageView.setTitle(collectEntity.getCnName());
                    } else {
                        imageView.setImageUrl(collectEntity.getVdCvUrl());
                        // The title joins the ip name and the video name with one space, e.g. "A"
                        // and "B" give "A B".
                        imageView.setTitle(collectEntity.getIpName() + " " + collectEntity.getVdName());
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.onItemClick(holder.getAdapterPosition());
                        }
                    });
                }
                // Only ACTION_DOWN of left or right at a row edge is consumed; every other key
                // returns false so RecyclerView's normal focus search runs. Example with spanCount
                // 4 and 10 items: left on 0 shakes, left on 4 calls onLeft(3), left on 5 returns
                // false; right on 9 shakes and right on 3 calls onRight(4).
                holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_DPAD_LEFT:
                                    if (holder.getAdapterPosition() == 0) {
                                        holder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.record_shake_left));
                                        return true;
                                    } else if (holder.getAdapterPosition() % spanCount == 0) {
                                        // The edge key is consumed even when no side listener is
                                        // set, so focus stays on the tile.
                                        if (sideKeyListener != null) {
                                            sideKeyListener.onLeft(holder.getAdapterPosition() - 1);
                                        }
                                        return true;
                                    }
                                    break;
                                case KeyEvent.KEYCODE_DPAD_RIGHT:
                                    // The last tile shakes on right even when it does not end a
                                    // row, e.g. the 10th of 10 tiles in a 4-column grid.
                                    if (holder.getAdapterPosition() + 1 == collectList.size()) {
                                        holder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.record_shake_right));
                                        return true;
                                    } else if ((holder.getAdapterPosition() + 1) % spanCount == 0) {
                                        if (sideKeyListener != null) {
                                            sideKeyListener.onRight(holder.getAdapterPosition() + 1);
                                        }
                                        return true;
                                    }
                                    break;
                            }
                        }
                        return false;
                    }
                });
            }
        }else if (dataType == 2 ) {
            if (videoList == null || videoList.isEmpty()) {
                return;
            }
            holder.itemView.setTag(position);
            CollectEntity.VideoDmVOSBean videoDmVOSBean = videoList.get(holder.getAdapterPosition());
            HistoryImageView imageView = (HistoryImageView) holder.itemView;
            imageView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(itemWidth), resolutionUtil.px2dp2pxHeight(itemHeight));
            // ipId 0 again gives the placeholder with no title or play button; other entries show
            // getDmCoverUrl and getDmName.
            if (videoDmVOSBean.getIpId() == 0) {
                imageView.isPlayerBtnShow = false;
                imageView.setImageResource(R.drawable.home_collect_image);
                imageView.setTitle("");
            } else {
                imageView.isPlayerBtnShow = true;
                imageView.setImageUrl(videoDmVOSBean.getDmCoverUrl());
                imageView.setTitle(videoDmVOSBean.getDmName());
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
            // Same edge rules as collect mode, with the last tile measured against
            // videoList.size().
            holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                if (holder.getAdapterPosition() == 0) {
                                    holder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.record_shake_left));
                                    return true;
                                } else if (holder.getAdapterPosition() % spanCount == 0) {
                                    if (sideKeyListener != null) {
                                        sideKeyListener.onLeft(holder.getAdapterPosition() - 1);
                                    }
                                    return true;
                                }
                                break;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                if (holder.getAdapterPosition() + 1 == videoList.size()) {
                                    holder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.record_shake_right));
                                    return true;
                                } else if ((holder.getAdapterPosition() + 1) % spanCount == 0) {
                                    if (sideKeyListener != null) {
                                        sideKeyListener.onRight(holder.getAdapterPosition() + 1);
                                    }
                                    return true;
                                }
                                break;
                        }
                    }
                    return false;
                }
            });
        }else if (dataType == 3 ){
            if (audioList == null || audioList.isEmpty()) {
                return;
            }
            holder.itemView.setTag(position);
            AudioCollectEntity audioCollectEntity = audioList.get(holder.getAdapterPosition());
            HistoryImageView imageView = (HistoryImageView) holder.itemView;
            imageView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(itemWidth), resolutionUtil.px2dp2pxHeight(itemHeight));
            // Audio tiles are chosen by bound position. Positions 0 and 4 show the listen
            // placeholder. Position 1 shows the entry's cover only when getCount() is above 0, and
            // otherwise a default image. Every other position shows its cover and name, and only
            // those positions get a non-empty title.
            if (position == 0) {
                imageView.setImageResource(R.drawable.home_collect_image_listen);
                imageView.setTitle("");
            } else if (position == 1) {
                if (audioCollectEntity.getCount() > 0) {
                    imageView.setImageUrl(audioCollectEntity.getCoverUrl());
                } else {
                    imageView.setImageResource(R.drawable.collect_my_like_default_img);
                }
                imageView.setTitle("");
            } else if (position == 4) {
                imageView.setImageResource(R.drawable.home_collect_image_listen);
                imageView.setTitle("");
            } else {
                imageView.setImageUrl(audioCollectEntity.getCoverUrl());
                imageView.setTitle(audioCollectEntity.getName());
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
            // Same edge rules again, with the last tile measured against audioList.size().
            holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                if (holder.getAdapterPosition() == 0) {
                                    holder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.record_shake_left));
                                    return true;
                                } else if (holder.getAdapterPosition() % spanCount == 0) {
                                    if (sideKeyListener != null) {
                                        sideKeyListener.onLeft(holder.getAdapterPosition() - 1);
                                    }
                                    return true;
                                }
                                break;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                if (holder.getAdapterPosition() + 1 == audioList.size()) {
                                    holder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.record_shake_right));
                                    return true;
                                } else if ((holder.getAdapterPosition() + 1) % spanCount == 0) {
                                    if (sideKeyListener != null) {
                                        sideKeyListener.onRight(holder.getAdapterPosition() + 1);
                                    }
                                    return true;
                                }
                                break;
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Every view type gets a new HistoryImageView wrapped in CollectViewHolder; sizing and content
     * are applied at bind time.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        HistoryImageView imageView = new HistoryImageView(viewGroup.getContext());
        return new CollectViewHolder(imageView);
    }


    /**
     * Counts the list matching dataType, giving 0 when that list is null; any dataType other than
     * 1, 2 or 3 also gives 0.
     */
    @Override
    public int getItemCount() {
        if (dataType == 1) {
            return collectList != null ? collectList.size() : 0;
        }else if (dataType == 2) {
            return videoList != null ? videoList.size() : 0;
        }else if (dataType == 3) {
            return audioList != null ? audioList.size() : 0;
        }
        return 0;
    }

    /**
     * Keeps the caller's list by reference and switches to collect mode without notifying the
     * adapter.
     */
    public void setData(List<CollectEntity> collectList) {
        this.collectList = collectList;
        this.dataType = 1;
    }

    /**
     * The listener type is shared with CollectListAdapter; every mode's click handler calls it
     * directly.
     */
    public void setOnItemClickListener(CollectListAdapter.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    private CollectListAdapter.OnItemClickListener itemClickListener;

    static class CollectViewHolder extends RecyclerView.ViewHolder {
        CollectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // A MyImageView tile is cleared as a HistoryImageView and a CollectSongItemVIew through
        // its own clear(); any other view is left as it is.
        if (holder instanceof CollectViewHolder) {
            if (holder.itemView instanceof MyImageView) {
                ((HistoryImageView) holder.itemView).clear();
                Log.d("onViewRecycled", "CollectListAdapter_MyImageView");
            } else if (holder.itemView instanceof CollectSongItemVIew){
                ((CollectSongItemVIew) holder.itemView).clear();
                Log.d("onViewRecycled", "CollectListAdapter_CollectSongItemVIew");
            }
        }
    }
}
