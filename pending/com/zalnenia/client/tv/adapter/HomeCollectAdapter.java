/*
 * Turns one of three lists into a grid of cards for a TV home screen. The dataType field picks
 * which list getItemCount, getItemViewType and onBindViewHolder read. setData switches to the
 * collection list and setVideoData to the episode list; each only stores the reference and sets
 * the mode, so the caller has to notify the adapter afterwards. In collection mode, an entry
 * flagged as a button type gets the two-button layout and every other entry gets a
 * HistoryImageView card. Cards report clicks through the shared itemClickListener. They handle
 * D-pad left and right at row edges, either shaking at the ends of the list or passing a target
 * position to the OnItemNavigateListener.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.client.tv.widget.ZalneniaImageView;
import com.zalnenia.client.tv.widget.collect.CollectSongItemVIew;
import com.zalnenia.client.tv.widget.history.HistoryImageView;
import com.zalnenia.library.bean.collect.AudioCollectEntity;
import com.zalnenia.library.bean.collect.CollectEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

public class HomeCollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<CollectEntity> collectEntities;
    private List<AudioCollectEntity> audioCollects;
    private List<CollectEntity.VideoDmVOSBean> videoEpisodes;
    private CollectListAdapter.CollectItemClickListener itemClickListener;
    /**
     * setData sets this to 1 and setVideoData sets it to 2. Outside mode 1, getItemViewType
     * returns it unchanged as the view type.
     */
    private int dataType = 1;  // 1 收藏列表 2 剧集列表 3 音频收藏
    /**
     * In collection mode this picks the history image and Chinese name over the cover and "ipName
     * vdName" title. It also changes what a placeholder card (ipId 0) shows and does when clicked.
     */
    private boolean showHistory = false;
    /**
     * Columns per row, used by the row-edge tests as position % spanCount. It must be positive,
     * because zero would make those modulo operations throw ArithmeticException.
     */
    private int spanCount;
    private Context context;
    private OnItemNavigateListener navigateListener;

    private ResolutionUtil resolutionUtil;

    /**
     * Raw sizes that go through ResolutionUtil on every bind. They stay 0 until setItemSize is
     * called, so call it before the first layout.
     */
    private float itemWidth;
    private float itemHeight;

    public void setShowHistory(boolean showHistory) {
        this.showHistory = showHistory;
    }

    public void setOnNavigateListener(OnItemNavigateListener listener) {
        this.navigateListener = listener;
    }

    public void setItemSize(float itemWidth, float itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    /**
     * ResolutionUtil is fetched once here and reused for every card sized in onBindViewHolder.
     */
    public HomeCollectAdapter(Context mContext, int spanCount) {
        this.context = mContext;
        this.spanCount = spanCount;
        resolutionUtil = ResolutionUtil.getInstance(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, and any dataType other than 1, 2 or 3 gives no items.
        if (dataType == 1) {
            return collectEntities != null ? collectEntities.size() : 0 ;
        } else if (dataType == 2) {
            return videoEpisodes != null ? videoEpisodes.size() : 0 ;
        } else if (dataType == 3){
            return audioCollects != null ? audioCollects.size() : 0;
        }
        return 0;
    }

    /**
     * In mode 1, button-type entries return 1 and all others return 0. Modes 2 and 3 return 2 and
     * 3, which onCreateViewHolder treats like 0. The list is not null-checked here because
     * RecyclerView only asks for positions below getItemCount, which is 0 for a null list.
     */
    @Override
    public int getItemViewType(int position) {
        if (dataType == 1) {
            if (collectEntities.get(position).isButtonType()) {
                return 1;
            } else {
                return 0;
            }
        }
        return dataType;
    }

    @Override
    public void onBindViewHolder(final  @NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Binding branches on the same mode as getItemCount, so a holder is always filled from the
        // list that was counted.
        if (dataType == 1) {
            if (viewHolder instanceof DoubleButtonHolder) {
                DoubleButtonHolder doubleButtonHolder = (DoubleButtonHolder) viewHolder;
                // The position is read when the click happens, not when the item is bound, so it
                // stays right if items have shifted since binding.
                doubleButtonHolder.uIvOpenAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(viewHolder.getAdapterPosition());
                        }
                    }
                });
                doubleButtonHolder.uIVPlayAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Play-all always starts from the first collection entry, whichever row
                        // holds the button. It fetches that entry's episodes by vdId, then opens
                        // the player with the first returned episode's dmId as episodeId and
                        // playerType 3.
                        CollectEntity entity = collectEntities.get(0);
                        final int ipId = entity.getIpId();
                        int vdId = entity.getVdId();
                        RetrofitManager.getInstance().getCollectEpisodes(vdId, 1, 1, new ZalneniaObserver<List<CollectEntity.VideoDmVOSBean>>(){
                            @Override
                            public void onNext(List<CollectEntity.VideoDmVOSBean> dmVOSBeans) {
                                super.onNext(dmVOSBeans);
                                // A null or empty episode response ends the flow with no
                                // navigation and no tracking event.
                                if (dmVOSBeans == null || dmVOSBeans.size() == 0) {
                                    return;
                                }
                                int episodeId = dmVOSBeans.get(0).getDmId();
                                ARouter.getInstance().build("/activity/player")
                                        .withInt("ipId", ipId)
                                        .withInt("episodeId", episodeId)
                                        .withInt("playerType", 3).navigation();
                                EventTracker.trackEvent(context,"U11_play_all_collect_video");
                            }
                        }, null);

                    }
                });
            } else if (viewHolder instanceof HistoryImageHolder) {
                if (collectEntities == null || collectEntities.size() == 0) {
                    return;
                }
                // The tag keeps the bound position on the view so other code can recover it from
                // the view alone.
                viewHolder.itemView.setTag(position);
                final CollectEntity entity = collectEntities.get(viewHolder.getAdapterPosition());
                final HistoryImageView itemView = (HistoryImageView) viewHolder.itemView;
                // The stored item size is converted on each bind. This way a later setItemSize
                // call applies to cards as they are rebound.
                itemView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(itemWidth), resolutionUtil.px2dp2pxHeight(itemHeight));
                // An ipId of 0 marks a placeholder card that has no player button and no title.
                // With showHistory it just reports the click. Without it, the click runs the same
                // play-first-collection flow as the play-all button.
                if (collectEntities.get(position).getIpId() == 0) {
                    itemView.isPlayerBtnShow = false;
                    itemView.setTitle("");
                    if (showHistory) {
                        itemView.setImageResource(2131165463);
                        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                itemClickListener.onItemClick(viewHolder.getAdapterPosition());
                            }
                        });
                    } else {
                        itemView.setImageResource(2131165675);
                        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CollectEntity entity = collectEntities.get(0);
                                final int ipId = entity.getIpId();
                                int vdId = entity.getVdId();
                                RetrofitManager.getInstance().getCollectEpisodes(vdId, 1, 1, new ZalneniaObserver<List<CollectEntity.VideoDmVOSBean>>(){
                                    @Override
                                    public void onNext(List<CollectEntity.VideoDmVOSBean> dmVOSBeans) {
                                        super.onNext(dmVOSBeans);
                                        if (dmVOSBeans == null || dmVOSBeans.size() == 0) {
                                            return;
                                        }
                                        int episodeId = dmVOSBeans.get(0).getDmId();
                                        ARouter.getInstance().build("/activity/player")
                                                .withInt("ipId", ipId)
                                                .withInt("episodeId", episodeId)
                                                .withInt("playerType", 3).navigation();
                                        EventTracker.trackEvent(context,"U11_play_all_collect_video");
                                    }
                                }, null);
                            }
                        });
                    }
                } else {
                    // A real entry shows the player button. Its title is either the Chinese name
                    // in history mode or ipName and vdName joined by a space, so "A" and "B" give
                    // "A B".
                    itemView.isPlayerBtnShow = true;
                    if (showHistory) {
                        itemView.setImageUrl(entity.getHistoryImg());
                        itemView.setTitle(entity.getCnName());
                    } else {
                        itemView.setImageUrl(entity.getVdCvUrl());
                        itemView.setTitle(entity.getIpName() + " " + entity.getVdName());
                    }
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            itemClickListener.onItemClick(viewHolder.getAdapterPosition());
                        }
                    });
                }

                // Only key-down is handled. LEFT at position 0 shakes the card. LEFT in the first
                // column (position % spanCount == 0) calls onLeft with the previous position, so
                // with spanCount 4, position 4 gives onLeft(3). Both cases consume the key even
                // when no navigateListener is set. Any other key, or a move inside a row, returns
                // false so normal focus search moves the focus.
                viewHolder.itemView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_DPAD_LEFT:
                                    if (viewHolder.getAdapterPosition() == 0) {
                                        viewHolder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.edge_shake_left));
                                        return true;
                                    } else if ((viewHolder.getAdapterPosition()) % spanCount == 0) {
                                        if (navigateListener != null) {
                                            navigateListener.onLeft(viewHolder.getAdapterPosition() - 1);
                                        }
                                        return true;
                                    }
                                    break;
                                case KeyEvent.KEYCODE_DPAD_RIGHT:
                                    // The last-item test comes before the last-column test. With 8
                                    // items and spanCount 4, RIGHT on position 7 shakes instead of
                                    // calling onRight(8), while position 3 calls onRight(4).
                                    if (viewHolder.getAdapterPosition() + 1 == collectEntities.size()) {
                                        viewHolder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.edge_shake_right));
                                        return true;
                                    } else if ((viewHolder.getAdapterPosition() + 1 ) % spanCount == 0) {
                                        if (navigateListener != null) {
                                            navigateListener.onRight(viewHolder.getAdapterPosition() + 1);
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
        } else if (dataType == 2) {
            // Episode mode uses the same card as collection mode. A placeholder with ipId 0 shows
            // a fixed drawable with no title, and any other episode shows its dmCoverUrl and
            // dmName. Unlike collection mode, every card's click goes straight to the listener.
            if (videoEpisodes == null || videoEpisodes.size() == 0) {
                return;
            }
            viewHolder.itemView.setTag(position);
            CollectEntity.VideoDmVOSBean entity = videoEpisodes.get(viewHolder.getAdapterPosition());
            HistoryImageView itemView = (HistoryImageView) viewHolder.itemView;
            itemView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(itemWidth), resolutionUtil.px2dp2pxHeight(itemHeight));
            if (entity.getIpId() == 0) {
                itemView.isPlayerBtnShow = false;
                itemView.setImageResource(2131165463);
                itemView.setTitle("");

            } else {
                itemView.isPlayerBtnShow = true;
                itemView.setImageUrl(entity.getDmCoverUrl());
                itemView.setTitle(entity.getDmName());
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(viewHolder.getAdapterPosition());
                }
            });

            // Same row-edge logic as collection mode, but the list end is measured against
            // videoEpisodes.
            viewHolder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                if (viewHolder.getAdapterPosition() == 0) {
                                    viewHolder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.edge_shake_left));
                                    return true;
                                } else if (viewHolder.getAdapterPosition() % spanCount == 0) {
                                    if (navigateListener != null) {
                                        navigateListener.onLeft(viewHolder.getAdapterPosition() - 1);
                                    }
                                    return true;
                                }
                                break;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                if (viewHolder.getAdapterPosition() + 1 == videoEpisodes.size()) {
                                    viewHolder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.edge_shake_right));
                                    return true;
                                } else if (( viewHolder.getAdapterPosition() + 1 ) % spanCount == 0) {
                                    if (navigateListener != null) {
                                        navigateListener.onRight(viewHolder.getAdapterPosition() + 1);
                                    }
                                    return true;
                                }
                                break;
                        }
                    }
                    return false;
                }
            });
        } else if (dataType == 3) {
            // Audio mode sets cards by fixed slot position, not by entry content. Slots 0 and 4
            // show a fixed drawable with no title. Slot 1 shows the entry's cover only when
            // songCount is above 0 and otherwise a fallback drawable. Every other slot shows the
            // cover and asName.
            if (audioCollects == null || audioCollects.size() == 0) {
                return;
            }
            viewHolder.itemView.setTag(position);
            AudioCollectEntity entity = audioCollects.get(viewHolder.getAdapterPosition());
            HistoryImageView itemView = (HistoryImageView) viewHolder.itemView;
            itemView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(itemWidth), resolutionUtil.px2dp2pxHeight(itemHeight));
            if (position == 0) {
                itemView.setImageResource(2131165464);
                itemView.setTitle("");
            } else if (position == 1){
                if (entity.getSongCount() > 0) {
                    itemView.setImageUrl(entity.getAsCoverUrl());
                } else {
                    itemView.setImageResource(2131165307);
                }
                itemView.setTitle("");
            } else if (position == 4) {
                itemView.setImageResource(2131165464);
                itemView.setTitle("");
            } else {
                itemView.setImageUrl(entity.getAsCoverUrl());
                itemView.setTitle(entity.getAsName());
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(viewHolder.getAdapterPosition());
                }
            });

            // Same row-edge logic again, this time measured against audioCollects.
            viewHolder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                if (viewHolder.getAdapterPosition() == 0) {
                                    viewHolder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.edge_shake_left));
                                    return true;
                                } else if (viewHolder.getAdapterPosition() % spanCount == 0) {
                                    if (navigateListener != null) {
                                        navigateListener.onLeft(viewHolder.getAdapterPosition() - 1);
                                    }
                                    return true;
                                }
                                break;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                if (viewHolder.getAdapterPosition() + 1 == audioCollects.size()) {
                                    viewHolder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.edge_shake_right));
                                    return true;
                                } else if ((viewHolder.getAdapterPosition() + 1 ) % spanCount == 0) {
                                    if (navigateListener != null) {
                                        navigateListener.onRight(viewHolder.getAdapterPosition() + 1);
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

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // View type 1 inflates the button layout with attachToRoot false, because RecyclerView
        // attaches the view itself. Every other type builds a HistoryImageView in code, so
        // HistoryImageHolder always wraps one.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(2131427385, parent, false);
            viewHolder = new DoubleButtonHolder(view);
        } else {
            viewHolder =  new HistoryImageHolder( new HistoryImageView(parent.getContext()));
        }
        return viewHolder;
    }

    /**
     * Before a card is reused, clear() is called on its view so that content from the old item is
     * not carried over.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof HistoryImageHolder) {
            if (holder.itemView instanceof HistoryImageView) {
                ((HistoryImageView)holder.itemView).clear();
                Log.d("onViewRecycled","CollectListAdapter_MyImageView");
            }
            else if (holder.itemView instanceof CollectSongItemVIew) {
                ((CollectSongItemVIew)holder.itemView).clear();
                Log.d("onViewRecycled","CollectListAdapter_CollectSongItemVIew");
            }
        }
    }

    /**
     * The caller's list is kept by reference, not copied, and no refresh is triggered here. The
     * caller must call notifyDataSetChanged or similar after switching data.
     */
    public void setData(List<CollectEntity> collectEntities) {
        this.collectEntities = collectEntities;
        dataType = 1;
    }

    /**
     * 添加item的事件点击事件
     */
    public void setOnItemClickListener(CollectListAdapter.CollectItemClickListener itemClickListener) {
        // The card click handlers call this listener with no null check, so it has to be set
        // before the user can click any card.
        this.itemClickListener = itemClickListener;
    }

    /**
     * This must match the grid layout's column count, or the row-edge key handling will act at the
     * wrong columns.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * Like setData, this stores the list reference, sets mode 2 and does not refresh the view.
     */
    public void setVideoData(List<CollectEntity.VideoDmVOSBean> dmVOSBeans) {
        this.videoEpisodes = dmVOSBeans;
        dataType = 2;
    }

    /**
     * ButterKnife binds the three views from the inflated layout. When the rlButton container gets
     * focus, it passes focus on to the play-all button, so D-pad focus always lands on a real
     * button. Both buttons are sized from design pixels, and both width and height go through
     * px2dp2pxWidth, so they scale by the same factor.
     */
    static class DoubleButtonHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.uIVPlayAll)
        ZalneniaImageView uIVPlayAll;
        @BindView(R.id.uIvOpenAll)
        ZalneniaImageView uIvOpenAll;
        @BindView(R.id.rlButton)
        RelativeLayout rlButton;
        Context context;

        public DoubleButtonHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            ButterKnife.bind(this,itemView);
            rlButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        uIVPlayAll.requestFocus();
                    }
                }
            });
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) uIVPlayAll.getLayoutParams();
            params.width = ResolutionUtil.getInstance(context).px2dp2pxWidth(405);
            params.height = ResolutionUtil.getInstance(context).px2dp2pxWidth(77);

            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) uIvOpenAll.getLayoutParams();
            params1.width = ResolutionUtil.getInstance(context).px2dp2pxWidth(406);
            params1.height = ResolutionUtil.getInstance(context).px2dp2pxWidth(151);
        }
    }

    /**
     * The card is the itemView itself, so there are no bound fields to look up.
     */
    static class HistoryImageHolder extends RecyclerView.ViewHolder {

        HistoryImageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Receives the position just past a row edge: one less for left, one more for right.
     */
    public interface OnItemNavigateListener {

        void onLeft(int position);

        void onRight(int position);

    }
}
