/*
 * Binds play-record entries to HistoryImageView tiles in a grid of spanCount columns. Each tile's
 * image, title, new type, play button and source icon are chosen from the record's fields and the
 * pageType and alternateLayout flags. setData stores the list and refreshes, while the flags,
 * spanCount and item size take effect only on the next bind. Clicks report the bound position to
 * the shared item click listener, and D-pad left and right at row edges either shake the tile or
 * hand the neighbouring position to OnSideKeyListener. Recycled tiles are cleared.
 */
package com.zalnenia.client.tv.adapter;

import com.zalnenia.client.tv.R;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.widget.history.HistoryImageView;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

public class PlayRecordAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PlayRecordEntity> records;
    private int spanCount;
    /**
     * Only the value 10 changes anything: outside alternateLayout, it drops the ip name from the
     * title.
     */
    private int pageType = 0;
    /**
     * When true, records with ipId 0 use the listen placeholder, and titles follow the
     * entrance-based rule instead of pageType.
     */
    private boolean alternateLayout = false;
    /**
     * Raw tile size, 0 until setItemSize is called; each bind converts it with ResolutionUtil's
     * px2dp2pxWidth and px2dp2pxHeight.
     */
    private float itemWidth, itemHeight;
    private ResolutionUtil resolutionUtil;
    private OnSideKeyListener sideKeyListener;

    public PlayRecordAdapter2(Context context, int spanCount) {
        this.context = context;
        this.spanCount = spanCount;
        resolutionUtil = ResolutionUtil.getInstance(context);
    }

    public void setPageType(int type) {
        pageType = type;
    }

    public void setAlternateLayout(boolean alternateLayout) {
        this.alternateLayout = alternateLayout;
    }

    public interface OnSideKeyListener {
        void onLeft(int nextPosition);

        void onRight(int nextPosition);
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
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
        if (records == null || records.size() == 0) {
            return;
        }
        holder.itemView.setTag(position);
        // NO_POSITION (-1) means the holder is not tied to an item, so binding stops. The value
        // captured here is also what the click and key listeners use later.
        final int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition < 0) {
            return;
        }
        PlayRecordEntity entity = records.get(holder.getAdapterPosition());
        HistoryImageView imageView = (HistoryImageView) holder.itemView;
        imageView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(itemWidth), resolutionUtil.px2dp2pxHeight(itemHeight));
        // An ipId of 0 gets a placeholder drawable instead of a cover URL.
        if (entity.getIpId() == 0) {
            if (alternateLayout) {
                imageView.setImageResource(R.drawable.home_history_image_listen);
            } else {
                imageView.setImageResource(R.drawable.home_history_image);
            }
        } else {
            imageView.setImageUrl(entity.getVdCvUrl());
        }
        // Title example with ip name "A" and video name "B": alternateLayout with entrance 0 gives
        // "A B", and with any other entrance "B". Otherwise pageType 10 gives "B" and any other
        // pageType "A B". An ipId of 0 gets an empty, hidden title.
        if (entity.getIpId() == 0) {
            imageView.setTitle("");
            imageView.hiddenTitleView(View.GONE);
        } else {
            if (alternateLayout) {
                if (entity.getEntrance() == 0) {
                    imageView.setTitle(entity.getIpName() + " " + entity.getVdName());
                } else {
                    imageView.setTitle(entity.getVdName());
                }
            } else {
                if (pageType == 10) {
                    imageView.setTitle(entity.getVdName());
                } else {
                    imageView.setTitle(entity.getIpName() + " " + entity.getVdName());
                }
            }
        }

        // Entrance 12 overwrites the title set above with getDmName and sets new type 6. Every
        // other entrance sets new type 0, so a reused tile does not keep 6.
        if ( entity.getEntrance() == 12) {
            imageView.setNewType(6);
            imageView.setTitle(entity.getDmName());
        } else {
            imageView.setNewType(0);
        }

        // The play button is hidden only when ipId is 0 and there is no cover URL.
        if (entity.getIpId() == 0 && entity.getVdCvUrl() == null) {
            imageView.isPlayerBtnShow = false;
        } else {
            imageView.isPlayerBtnShow = true;
        }

        // src 1 or 2, src 3 and src 4 or 5 each set a different left icon, and src 3 also sets a
        // selected variant. Any other value makes no icon call here.
        switch (entity.getSrc()) {
            case 1:
            case 2:
                imageView.setLeftIcon(R.drawable.icon_iphone);
                break;
            case 3:
                imageView.setLeftIcon(R.drawable.icon_tv);
                imageView.setSelectedLeftIcon(R.drawable.icon_tv_selected);
                break;
            case 4:
            case 5:
                imageView.setLeftIcon(R.drawable.icon_ipad);
                break;
        }

        // Reports the position captured at bind, not the current one. itemClickListener is called
        // without a null check and must be set before clicks happen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(adapterPosition);

            }
        });
        // Example with spanCount 3 and 7 records: right on 2 calls onRight(3), right on 6 shakes,
        // and right on 4 returns false for normal focus movement. Left on 0 shakes and left on 3
        // calls onLeft(2). Edge keys are consumed even without a side listener.
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (adapterPosition + 1 == records.size()) {
                                holder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.record_shake_right));
                                return true;
                            } else if ((adapterPosition + 1) % spanCount == 0) {
                                if (sideKeyListener != null) {
                                    sideKeyListener.onRight(adapterPosition + 1);
                                }
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (adapterPosition == 0) {
                                holder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.record_shake_left));
                                return true;
                            } else if (adapterPosition % spanCount == 0) {
                                if (sideKeyListener != null) {
                                    sideKeyListener.onLeft(adapterPosition - 1);
                                }
                                return true;
                            }
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        HistoryImageView imageView = new HistoryImageView(viewGroup.getContext());
        return new PlayRecordViewHolder(imageView);
    }

    /**
     * Keeps the caller's list by reference and rebinds every tile.
     */
    public void setData(List<PlayRecordEntity> list) {
        this.records = list;
        notifyDataSetChanged();
    }

    class PlayRecordViewHolder extends RecyclerView.ViewHolder {
        PlayRecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * The listener type is shared with PlayRecordAdapter.
     */
    public void setOnItemClickListener(PlayRecordAdapter.ItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    private PlayRecordAdapter.ItemClickListener itemClickListener;

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears the tile's content before the holder is reused for another record.
        if (holder instanceof PlayRecordViewHolder) {
            ((HistoryImageView) holder.itemView).clear();
        }

    }
}
