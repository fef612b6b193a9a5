/*
 * Shows one of four kinds of list (video collections, VideoDmVOSBean items, audio collections or
 * audio songs) in a D-pad-driven grid, and dataType, set by whichever data setter ran last,
 * decides which list every adapter method reads. Kinds 1 to 3 are drawn as HistoryImageView tiles
 * and kind 4 as CollectSongItemVIew rows. Each bind attaches a click listener that reports the
 * current adapter position, and a key listener that shakes the item at the first and last
 * positions and hands left/right presses at row edges to OnKeyDirectionListener. The data setters
 * do not notify the RecyclerView, but setDeleteMode does.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.client.tv.widget.collect.CollectSongItemVIew;
import com.zalnenia.client.tv.widget.history.HistoryImageView;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.bean.collect.AudioCollectEntity;
import com.zalnenia.library.bean.collect.CollectEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

public class CollectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only the list that matches dataType is read; a data setter replaces its own list and leaves
     * the other three in place.
     */
    private List<CollectEntity> collections;
    private List<CollectEntity.VideoDmVOSBean> videoDmList;
    private List<AudioCollectEntity> audioCollects;
    private List<AudioSongEntity> audioSongs;
    private Context context;
    /**
     * Columns per row used by the left/right edge checks; the key listeners read this field when
     * the key is pressed, so setSpanCount takes effect without a rebind.
     */
    private int spanCount;
    private ResolutionUtil resolutionUtil;
    /**
     * Raw sizes from setItemSize, converted through ResolutionUtil each time a tile is bound; they
     * stay 0 until setItemSize is called.
     */
    private float itemWidth, itemHeight;
    private OnKeyDirectionListener keyListener;
    private OnItemClickListener itemClickListener;
    private boolean deleteMode = false, isLike = false;
    /**
     * Every setter below assigns 1 to 4, so values outside that range only occur if this field
     * starts that way.
     */
    private int dataType = 1;//1:收藏列表，2:VideoDmVOSBean列表，3:音频收藏列表，4:音频单曲
    /**
     * Only kind-1 tiles read this flag, and it switches their image and title source.
     */
    private boolean historyMode = false;


    public CollectListAdapter(Context context, int spanCount) {
        this.context = context;
        this.spanCount = spanCount;
        resolutionUtil = ResolutionUtil.getInstance(context);
    }

    /**
     * Counts only the list for the current kind; a null list or an unknown kind gives 0 items.
     */
    @Override
    public int getItemCount() {
        if (dataType == 1) {
            return collections != null ? collections.size() : 0;
        } else if (dataType == 2) {
            return videoDmList != null ? videoDmList.size() : 0;
        } else if (dataType == 3) {
            return audioCollects != null ? audioCollects.size() : 0;
        } else if (dataType == 4) {
            return audioSongs != null ? audioSongs.size() : 0;
        }
        return 0;
    }

    /**
     * Every position reports the current kind, so after a switch between song rows and tiles
     * RecyclerView does not reuse pooled holders built for the other kind.
     */
    @Override
    public int getItemViewType(int position) {
        return dataType;
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    /**
     * Rebinds every item so each tile or row picks up the new flag at once.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        notifyDataSetChanged();
    }

    /**
     * Stored without a rebind, so it shows on the next bind, and only on kind-4 song rows.
     */
    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    /**
     * Stored without a rebind; only kind-1 tiles read it, on their next bind.
     */
    public void setHistoryMode(boolean historyMode) {
        this.historyMode = historyMode;
    }

    /**
     * All four branches follow the same steps: guard an empty list, tag the view with its
     * position, fill the view, then attach click and key listeners bound to this holder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (dataType == 1) { //收藏列表
            // getItemCount already reports 0 for an empty list; this guard also keeps the get
            // below from running on one.
            if (collections == null || collections.size() == 0) return;
            holder.itemView.setTag(position);
            // Reads by getAdapterPosition, which equals position during a normal bind.
            CollectEntity entity = collections.get(holder.getAdapterPosition());
            HistoryImageView myImageView = (HistoryImageView) holder.itemView;
            //设置图片宽高
            myImageView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(itemWidth), resolutionUtil.px2dp2pxHeight(itemHeight));
            //默认是收藏列表
            if (historyMode) {
                //历史图片
                myImageView.setImageUrl(entity.getHistoryImg());
                // History tiles show the cnName title with the history image.
                myImageView.setTitle(entity.getCnName());
            } else {
                //收藏列表
                myImageView.setImageUrl(entity.getVdCvUrl());
                // Joins ipName and vdName with one space, so "A" and "B" give "A B"; a null part
                // appears as the text null through string concatenation.
                myImageView.setTitle(entity.getIpName() + " " + entity.getVdName());
            }
            //设置删除模式
            myImageView.setDeleteMode(deleteMode);

            // Reports getAdapterPosition at click time rather than the bind-time position, so the
            // index stays right after items move; setOnItemClickListener is expected to have been
            // called first.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
            // For spanCount 4 and 6 items, LEFT on item 4 calls onLeft(3), RIGHT on item 3 calls
            // onRight(4), and RIGHT on item 5 shakes because it is the last item.
            holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only key-down presses are handled; key-up events return false.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                // The first item consumes LEFT with a shake, so focus cannot leave
                                // the grid at its start.
                                if (holder.getAdapterPosition() == 0) {
                                    holder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.appear_shake_scale_anim));
                                    return true;
                                } else if (holder.getAdapterPosition() % spanCount == 0) {
                                    if (keyListener != null) {
                                        keyListener.onLeft(holder.getAdapterPosition() - 1);
                                    }
                                    return true;
                                }
                                // Falls through to return false, so the default focus search moves
                                // left inside the row.
                                break;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                // The last item consumes RIGHT with a shake, even when it is not
                                // at a row edge.
                                if ((holder.getAdapterPosition() + 1 == collections.size())) {
                                    holder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.appear_shake_scale_anim_right));
                                    return true;
                                } else if ((holder.getAdapterPosition() + 1) % spanCount == 0) {
                                    if (keyListener != null) {
                                        keyListener.onRight(holder.getAdapterPosition() + 1);
                                    }
                                    return true;
                                }
                        }
                    }
                    // Other keys, and unhandled D-pad cases, return false and keep the default
                    // handling.
                    return false;
                }
            });
        } else if (dataType == 2) {
            // Same flow as kind 1 with the cover and name of a VideoDmVOSBean; historyMode is not
            // consulted.
            if (videoDmList == null || videoDmList.size() == 0) return;
            holder.itemView.setTag(position);
            CollectEntity.VideoDmVOSBean entity = videoDmList.get(holder.getAdapterPosition());
            HistoryImageView myImageView = (HistoryImageView) holder.itemView;
            myImageView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(itemWidth), resolutionUtil.px2dp2pxHeight(itemHeight));
            myImageView.setImageUrl(entity.getDmCoverUrl());
            myImageView.setTitle(entity.getDmName());
            myImageView.setDeleteMode(deleteMode);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
            holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                if (holder.getAdapterPosition() == 0) {
                                    holder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.appear_shake_scale_anim));
                                    return true;
                                } else if (holder.getAdapterPosition() % spanCount == 0) {
                                    if (keyListener != null) {
                                        keyListener.onLeft(holder.getAdapterPosition() - 1);
                                    }
                                    return true;
                                }
                                break;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                // The last-item check measures the VideoDmVOSBean list that this
                                // branch binds.
                                if ((holder.getAdapterPosition() + 1 == videoDmList.size())) {
                                    holder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.appear_shake_scale_anim_right));
                                    return true;
                                } else if ((holder.getAdapterPosition() + 1) % spanCount == 0) {
                                    if (keyListener != null) {
                                        keyListener.onRight(holder.getAdapterPosition() + 1);
                                    }
                                    return true;
                                }
                        }
                    }
                    return false;
                }
            });
        } else if (dataType == 3) {//音频收藏列表
            // Audio collections use the same tile and navigation flow, with their cover URL and
            // name.
            if (audioCollects == null || audioCollects.size() == 0) return;
            holder.itemView.setTag(position);
            AudioCollectEntity entity = audioCollects.get(holder.getAdapterPosition());
            HistoryImageView itemView = (HistoryImageView) holder.itemView;
            itemView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(itemWidth), resolutionUtil.px2dp2pxHeight(itemHeight));
            itemView.setImageUrl(entity.getCoverUrl());
            itemView.setTitle(entity.getName());
            itemView.setDeleteMode(deleteMode);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
            holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                if (holder.getAdapterPosition() == 0) {
                                    holder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.appear_shake_scale_anim));
                                    return true;
                                } else if (holder.getAdapterPosition() % spanCount == 0) {
                                    if (keyListener != null) {
                                        keyListener.onLeft(holder.getAdapterPosition() - 1);
                                    }
                                    return true;
                                }
                                break;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                // The last-item check measures the audio collection list.
                                if ((holder.getAdapterPosition() + 1 == audioCollects.size())) {
                                    holder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.appear_shake_scale_anim_right));
                                    return true;
                                } else if ((holder.getAdapterPosition() + 1) % spanCount == 0) {
                                    if (keyListener != null) {
                                        keyListener.onRight(holder.getAdapterPosition() + 1);
                                    }
                                    return true;
                                }
                        }
                    }
                    return false;
                }
            });
        } else if (dataType == 4) { //音频单曲
            // Song rows use the same navigation flow and add a row number and the like flag.
            if (audioSongs == null || audioSongs.size() == 0) return;
            holder.itemView.setTag(position);
            AudioSongEntity entity = audioSongs.get(holder.getAdapterPosition());
            CollectSongItemVIew itemView = (CollectSongItemVIew) holder.itemView;
            // One-based from the bind position, so position 0 shows "1".
            itemView.setNumber(String.valueOf(position + 1));
            itemView.setTitle(entity.getTitle());
            itemView.setAudioTitle(entity.getAudioTitle());
            itemView.setDeleteMode(deleteMode);
            // Only song rows receive isLike.
            itemView.setIsLike(isLike);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
            holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                if (holder.getAdapterPosition() == 0) {
                                    holder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.appear_shake_scale_anim));
                                    return true;
                                } else if (holder.getAdapterPosition() % spanCount == 0) {
                                    if (keyListener != null) {
                                        keyListener.onLeft(holder.getAdapterPosition() - 1);
                                    }
                                    return true;
                                }
                                break;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                // The last-item check measures the song list.
                                if ((holder.getAdapterPosition() + 1 == audioSongs.size())) {
                                    holder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.appear_shake_scale_anim_right));
                                    return true;
                                } else if ((holder.getAdapterPosition() + 1) % spanCount == 0) {
                                    if (keyListener != null) {
                                        keyListener.onRight(holder.getAdapterPosition() + 1);
                                    }
                                    return true;
                                }
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Reads dataType instead of viewType; the two agree when a holder is created, because
     * getItemViewType returns dataType.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (dataType == 4) {
            return new CollectViewHolder(new CollectSongItemVIew(context));
        } else {
            return new CollectViewHolder(new HistoryImageView(context));
        }
    }

    /**
     * When a holder goes back to the pool, it clears the tile or song row before the view is bound
     * to other data, and logs which kind was cleared.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof CollectViewHolder) {
            View itemView = holder.itemView;
            if (itemView instanceof MyImageView) {
                ((HistoryImageView) itemView).clear();
                Log.d("onViewRecycled", "CollectListAdapter_MyImageView");
            } else if (itemView instanceof CollectSongItemVIew) {
                ((CollectSongItemVIew) itemView).clear();
                Log.d("onViewRecycled", "CollectListAdapter_CollectSongItemVIew");
            }
        }
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * Optional: when it is null, row-edge presses are still consumed but nobody is told.
     */
    public void setKeyListener(OnKeyDirectionListener keyListener) {
        this.keyListener = keyListener;
    }

    /**
     * Stored only; the new size shows on tiles bound afterward.
     */
    public void setItemSize(float width, float height) {
        this.itemWidth = width;
        this.itemHeight = height;
    }

    /**
     * Switches to kind 1 without notifying; notifyDataSetChanged has to follow for the grid to
     * refresh.
     */
    public void setData(List<CollectEntity> collections) {
        this.collections = collections;
        this.dataType = 1;
    }

    /**
     * Switches to kind 2; like every data setter it does not notify.
     */
    public void setVideoDmList(List<CollectEntity.VideoDmVOSBean> videoDmList) {
        this.videoDmList = videoDmList;
        this.dataType = 2;
    }

    /**
     * Switches to kind 3 without notifying.
     */
    public void setAudioCollectList(List<AudioCollectEntity> audioCollects) {
        this.audioCollects = audioCollects;
        this.dataType = 3;
    }

    /**
     * Switches to kind 4 without notifying; new holders will then be song rows.
     */
    public void setAudioSongList(List<AudioSongEntity> audioSongs) {
        this.audioSongs = audioSongs;
        this.dataType = 4;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Given the index across the row edge: onLeft gets position - 1 and onRight gets position + 1,
     * which is always below the list size because the last item shakes instead.
     */
    public interface OnKeyDirectionListener {
        void onLeft(int position);

        void onRight(int position);
    }

    /**
     * The position is an index into the list of the current kind.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds only the item view; the adapter casts itemView by kind when it binds.
     */
    class CollectViewHolder extends RecyclerView.ViewHolder {
        CollectViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
