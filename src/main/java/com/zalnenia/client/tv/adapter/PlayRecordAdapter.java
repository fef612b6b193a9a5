/*
 * Shows play records as a grid of HistoryImageView cards and handles remote left and right presses
 * at the grid's edges. Callers set the span count, item size, title rules and listeners, then call
 * setData. Only setData and setDeleteMode rebind, so the other setters take effect on the next
 * bind. Each bind sizes the card, sets its image, title, badge type and source icon, and installs
 * click and key listeners that capture the position at bind time.
 */
package com.zalnenia.client.tv.adapter;

import com.zalnenia.client.tv.R;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.widget.history.HistoryImageView;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

public class PlayRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PlayRecordEntity> records;
    private ItemClickListener itemClickListener;
    private boolean deleteMode = false;
    private boolean useEntranceTitle = false;
    /**
     * Title rule when useEntranceTitle is false: 10 shows the dm name, any other value the ip name
     * and video name.
     */
    private int titleMode = 0;
    private ResolutionUtil resolutionUtil;
    /**
     * Columns per row; the key handler uses it to find first and last columns.
     */
    private int spanCount;
    private HorizontalNavListener navListener;
    /**
     * Raw card size, passed through ResolutionUtil on each bind.
     */
    private float itemWidth, itemHeight;

    public PlayRecordAdapter(Context context, int spanCount) {
        this.context = context;
        this.spanCount = spanCount;
        resolutionUtil = ResolutionUtil.getInstance(context);
    }

    /**
     * 是否删除模式
     *
     * @return true表示为删除模式, false为浏览模式
     */
    public boolean getDeleteMode() {
        return deleteMode;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    public void setTitleMode(int titleMode) {
        this.titleMode = titleMode;
    }

    public void setUseEntranceTitle(boolean show) {
        useEntranceTitle = show;
    }

    public void setSpanCount(int count) {
        this.spanCount = count;
    }

    public void setNavListener(HorizontalNavListener navListener) {
        this.navListener = navListener;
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
        // A holder with no adapter position (negative) is skipped; the record is looked up by that
        // position, not by the position argument.
        final int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition < 0)
            return;
        PlayRecordEntity record = records.get(holder.getAdapterPosition());
        HistoryImageView imageView = (HistoryImageView) holder.itemView;
        imageView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(itemWidth),
                resolutionUtil.px2dp2pxHeight(itemHeight));
        imageView.setImageUrl(record.getVdCvUrl());

        // With entrance titles, entrance 0 gets the ip name plus the video name and any other
        // entrance only the video name.
        if (useEntranceTitle) {
            if (record.getEntrance() == 0) {
                imageView.setTitle(record.getIpName() + " " + record.getVdName());
            } else {
                imageView.setTitle(record.getVdName());
            }
        } else {
            if (titleMode == 10) {
                imageView.setTitle(record.getDmName());
            } else {
                imageView.setTitle(record.getIpName() + " " + record.getVdName());
            }
        }


        imageView.setDeleteMode(deleteMode);
        // Entrance 12 replaces whatever title was chosen above with the dm name and sets new type
        // 6; every other entrance resets the type to 0.
        if (record.getEntrance() == 12) {
            imageView.setNewType(6);
            imageView.setTitle(record.getDmName());
        } else {
            imageView.setNewType(0);
        }
        // Sources 1 and 2 get the phone icon, 3 the TV icon plus a selected icon, and 4 and 5 the
        // tablet icon; other values set no icon.
        switch (record.getSrc()) {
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
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind, which stays fixed until this holder is
                // bound again.
                itemClickListener.onItemClick(adapterPosition);
            }
        });

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled; returning false leaves the press to default focus
                // movement, and returning true consumes it.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // Position 0 shakes instead of moving. Otherwise a first-column card,
                            // e.g. position 8 with spanCount 4, hands off 7, the previous record.
                            if (adapterPosition == 0) {
                                Animation anim = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.record_shake_left);
                                holder.itemView.startAnimation(anim);
                                return true;
                            } else if (adapterPosition % spanCount == 0) {
                                // 最左侧
                                if (navListener != null) {
                                    navListener.onLeft(adapterPosition - 1);
                                }
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:

                            // The last record shakes. Otherwise a last-column card, e.g. position
                            // 3 with spanCount 4, hands off 4, the next record; either edge
                            // consumes the press even with no listener set.
                            if (adapterPosition + 1 == (records != null ? records.size() : 0)) {
                                Animation anim = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.record_shake_right);
                                holder.itemView.startAnimation(anim);
                                // 最后一项
                                return true;
                            } else if ((adapterPosition + 1) % spanCount == 0) {
                                // 最右侧
                                if (navListener != null) {
                                    navListener.onRight(adapterPosition + 1);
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


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlayRecordViewHolder(new HistoryImageView(context));
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears the card before reuse; only holders of this adapter's own type are touched.
        if (holder instanceof PlayRecordViewHolder) {
            ((HistoryImageView) holder.itemView).clear();
            Log.d("onViewRecycled", "HistoryListAdapter");
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Receives the index of the record just past the current row's edge.
     */
    public interface HorizontalNavListener {
        void onRight(int position);

        void onLeft(int position);
    }

    public void setData(List<PlayRecordEntity> list) {
        this.records = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    class PlayRecordViewHolder extends RecyclerView.ViewHolder {
        PlayRecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
