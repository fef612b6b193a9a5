/*
 * Lays out play-history records as HistoryImageView cells in a grid of spanCount columns.
 * setItemSize must be called before binding, since the sizes start at 0. onItemClickListener must
 * also be set before any click. Binding picks each cell's title from showSeasonName, type and the
 * record's entrance, and picks the left icon from the record's source. D-pad left and right at row
 * edges are consumed: the first and last items play a bounce animation, and other row edges pass
 * the neighbouring index to OnLeftRightListener. setDeleteMode rebinds every cell.
 * setShowSeasonName, setType and setSpanCount don't notify, so they take effect on the next bind.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.entity.GreenPlayRecord;
import com.zalnenia.client.tv.widget.history.HistoryImageView;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

public class HistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<GreenPlayRecord> records;
    private int spanCount;
    private ResolutionUtil resolutionUtil;
    /**
     * Called without a null check, so it must be set before any cell is clicked.
     */
    private OnItemClickListener onItemClickListener;
    private boolean deleteMode = false;
    private boolean showSeasonName = false;
    private OnLeftRightListener onLeftRightListener;
    /**
     * A value of 10 makes the title use getDmName when season names are not shown.
     */
    private int type=0;


    /**
     * Reference sizes converted by ResolutionUtil on every bind; both stay 0 until setItemSize
     * runs.
     */
    private float itemWidth;
    private float itemHeight;


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLeftRightListener {
        /**
         * Receives the index just before the row start that had focus.
         */
        void onLeft(int position);

        /**
         * Receives the index just after the row end that had focus.
         */
        void onRight(int position);
    }

    public HistoryListAdapter(Context context, int spanCount) {
        this.context = context;
        this.spanCount = spanCount;
        resolutionUtil = ResolutionUtil.getInstance(context);
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (records == null || records.size() == 0) {
            return;
        }
        holder.itemView.setTag(position);
        // A negative value means the holder has no adapter position yet, so the cell is left
        // unbound. The click and key listeners below capture this value, so they act on the
        // position from this bind.
        final int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition<0){
            return;
        }
        GreenPlayRecord record = records.get(holder.getAdapterPosition());
        HistoryImageView image = (HistoryImageView) holder.itemView;
        image.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(itemWidth),resolutionUtil.px2dp2pxHeight(itemHeight));
        image.setImageUrl(record.getCoverUrl());
        // Title rules: showSeasonName gives the season name; otherwise type 10 gives the dm name;
        // otherwise the ip name and season name are joined by a space.
        if (showSeasonName) {
            image.setTitle(record.getSeasonName());
        } else {
            if (type==10){
                image.setTitle(record.getDmName());
            }else {
                image.setTitle(record.getIpName() + " " + record.getSeasonName());
            }

        }
        image.setDeleteMode(deleteMode);
        // Entrance 12 overrides the title chosen above with the dm name and sets new type 6; every
        // other entrance sets new type 0.
        if (record.getEntrance() == 12) {
            image.setNewType(6);
            image.setTitle(record.getDmName());
        } else {
            image.setNewType(0);
        }
        // Sources 1 and 2 share one icon, 3 also gets a selected icon, and 4 and 5 share another.
        // Other values set no icon.
        switch (record.getSrc()) {
            case 1:
            case 2:
                image.setLeftIcon(R.drawable.tvf63);
                break;
            case 3:
                image.setLeftIcon(R.drawable.tvact);
                image.setSelectedLeftIcon(R.drawable.tvactive);
                break;
            case 4:
            case 5:
                image.setLeftIcon(R.drawable.tvmicrotape);
                break;
            default:
                break;
        }
        // A new listener is attached on every bind, replacing the previous one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(adapterPosition);
            }
        });

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled; key-up and other actions fall through to return false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (adapterPosition == 0) {
                                holder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.anim_horizontal_rtl));
                                return true;
                            } else {
                                // With spanCount 4, positions 4 and 8 start rows. Left on position
                                // 4 calls onLeft(3) and consumes the key even when no listener is
                                // set.
                                if (adapterPosition % spanCount == 0) {
                                    if (onLeftRightListener != null) {
                                        onLeftRightListener.onLeft(adapterPosition - 1);
                                    }

                                    return true;
                                }
                            }

                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // For 10 records, right on position 9 plays the animation and consumes
                            // the key.
                            if ((adapterPosition + 1) == (records==null? 0:records.size())) {
                                holder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.anim_horizontal_ltr));
                                return true;
                            } else {
                                // With spanCount 4, position 3 ends a row because (3 + 1) % 4 ==
                                // 0, so onRight(4) is called and the key is consumed.
                                if ((adapterPosition + 1) % spanCount == 0) {
                                    if (onLeftRightListener != null) {
                                        onLeftRightListener.onRight(adapterPosition + 1);
                                    }

                                    return true;
                                }
                            }

                            break;
                        default:
                            break;
                    }
                }
                // Keys not consumed here go on to the default focus handling.
                return false;
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistoryViewHolder(new HistoryImageView(context));
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Every holder from onCreateViewHolder is a HistoryViewHolder, so each recycled cell has
        // its image cleared.
        if (holder instanceof HistoryViewHolder){
            HistoryImageView image= (HistoryImageView) holder.itemView;
            image.clear();
            Log.d("onViewRecycled","HistoryListAdapter");
        }
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {

        HistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setData(List<GreenPlayRecord> data) {
        this.records = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * Every cell is rebound so the new mode shows at once.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        notifyDataSetChanged();
    }

    /**
     * There is no notify here, so the change shows only on cells bound afterwards.
     */
    public void setShowSeasonName(boolean showSeasonName) {
        this.showSeasonName = showSeasonName;
    }

    public boolean isDeleteMode() {
        return this.deleteMode;
    }

    public void setOnLeftRightListener(OnLeftRightListener listener) {
        this.onLeftRightListener = listener;
    }

    /**
     * Takes reference-pixel values; onBindViewHolder converts them per cell.
     */
    public void setItemSize(float width,float height){
        this.itemWidth = width;
        this.itemHeight = height;
    }
}
