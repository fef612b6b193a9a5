/*
 * Binds play-history records to HistoryImageView tiles in a RecyclerView and turns D-pad
 * left/right presses at page edges into page-turn callbacks. Callers hand over the list with
 * setData and may set item size, placeholder mode, display type and span count; these are read
 * only while binding, so changes to them appear on the next bind. Each bind picks the image,
 * title, icon and player button from the record, then installs click and key listeners that
 * capture the position as bound. A page is spanCount tiles wide: a left press on a page's first
 * column or a right press on its last column goes to HistoryPageListener instead of moving focus.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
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

/**
 * @ClassName: HomeHistoryAdapter
 * @Description: 历史记录
 */
public class HomeHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;

    /**
     * Caller's list, kept by reference; null counts as zero items.
     */
    private List<GreenPlayRecord> records;

    /**
     * The click handler calls this without a null check, so it has to be set before tiles can be
     * clicked.
     */
    private HistoryListAdapter.OnItemClickListener itemClickListener;

    /**
     * When true, empty slots (ipId 0) use the descriptive placeholder and titled records show only
     * the season name.
     */
    private boolean placeholderMode = false;

    /**
     * Tiles per page, used as the divisor for page-edge checks in the key handler, so it must not
     * be zero.
     */
    private int spanCount;

    /**
     * Width and height in pixels, converted through ResolutionUtil at bind time; both stay 0 until
     * setItemSize is called.
     */
    private float itemWidth;

    private float itemHeight;

    private HistoryPageListener pageListener;

    private ResolutionUtil resolutionUtil;

    /**
     * Only the value 10 is checked: it shows the season name alone as the title.
     */
    private int displayType = 0;

    public HomeHistoryAdapter(Context context, int spanCount) {
        this.context = context;
        this.spanCount = spanCount;
        resolutionUtil = ResolutionUtil.getInstance(context);

    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (records == null || records.size() == 0){
            return;
        }
        holder.itemView.setTag(position);
        // RecyclerView reports -1 when the holder has no current position, for example during a
        // pending data change, so binding stops rather than reading index -1.
        final int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition < 0){
            return;
        }
        // The record, click and key handlers all use the bind-time adapterPosition, not position.
        final GreenPlayRecord item = records.get(holder.getAdapterPosition());

        HistoryImageView imageView = (HistoryImageView) holder.itemView;
        imageView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(itemWidth),resolutionUtil.px2dp2pxHeight(itemHeight));
        // An ipId of 0 marks an empty slot, which gets a drawable chosen by placeholderMode
        // instead of a cover URL.
        if (item.getIpId() == 0){
            if (placeholderMode) {
                imageView.setImageResource(R.drawable.history_placeholder_des);
            }else {
                imageView.setImageResource(R.drawable.history_empty_placeholder);
            }
        }else {
            imageView.setImageUrl(item.getCoverUrl());
        }


        // Title rules: empty slots hide the title; placeholder mode or display type 10 show the
        // season name; anything else joins IP name and season name with a space.
        if (item.getIpId() == 0){
            imageView.setTitle("");
            imageView.hiddenTitleView(View.GONE);
        }else {
            if (placeholderMode) {
                imageView.setTitle(item.getSeasonName());
            } else if(displayType == 10){
                imageView.setTitle(item.getSeasonName());
            }else {
                imageView.setTitle(item.getIpName() + " " + item.getSeasonName());
            }
        }

        // Must stay after the title block, because entrance 12 overrides the title just set with
        // the dm name and switches the tile to type 6.
        if (item.getEntrance() == 12) {
            imageView.setNewType(6);
            imageView.setTitle(item.getDmName());
        } else {
            imageView.setNewType(0);
        }

        // The player button is hidden only for an empty slot that also has no cover URL.
        if (item.getIpId() == 0 && item.getCoverUrl() == null){
            imageView.isPlayerBtnShow = false;
        }else {
            imageView.isPlayerBtnShow = true;
        }

        // src 1–2, 3 and 4–5 map to three left icons; only 3 also sets a selected-state icon, and
        // other values set no icon here.
        switch (item.getSrc()){
            case 1:
            case 2:
                imageView.setLeftIcon(R.drawable.history_original);
                break;
            case 3:
                imageView.setLeftIcon(R.drawable.history_class);
                imageView.setSelectedLeftIcon(R.drawable.history_class_select);
                break;
            case 4:
            case 5:
                imageView.setLeftIcon(R.drawable.history_comic);
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(adapterPosition);
            }
        });

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled; key-up events fall through to return false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // On the very first tile a left press plays a slide animation and is
                            // consumed, so focus stays put.
                            if (adapterPosition == 0) {
                                holder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.slide_left_out_no_alpha));
                                return true;
                            }
                            // First column of a later page, e.g. spanCount 5 and position 5:
                            // onLeft(4) asks for the last tile of the previous page; the press is
                            // consumed even with no listener.
                            if (adapterPosition % spanCount == 0){
                                if (pageListener != null){
                                    pageListener.onLeft(adapterPosition - 1);
                                }
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            int  rightPosition = adapterPosition + 1;
                            // The end-of-list check runs first: with 10 records and spanCount 5,
                            // position 9 bounces instead of calling onRight(10).
                            if (rightPosition == records.size()){
                                holder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.slide_right_out_no_alpha));
                                return true;
                            }
                            // Last column of a page, e.g. spanCount 5 and position 4:
                            // rightPosition 5 is passed to onRight as the first tile of the next
                            // page.
                            if (rightPosition % spanCount == 0){
                                if (pageListener != null){
                                    pageListener.onRight(adapterPosition + 1);
                                }
                                return true;
                            }
                            break;
                    }
                }
                // Presses not at an edge return false so the framework's normal focus search moves
                // within the page.
                return false;
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        HistoryImageView view = new HistoryImageView(viewGroup.getContext());
        return new HistoryViewHolder(view);
    }


    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Releases the tile's content before the holder is reused for another record.
        if (holder instanceof HistoryViewHolder) {
            HistoryImageView imageView = (HistoryImageView) holder.itemView;
            imageView.clear();
        }
    }

    /**
     * Keeps the caller's list by reference and redraws every tile.
     */
    public void setData(List<GreenPlayRecord> infos) {
        this.records = infos;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(HistoryListAdapter.OnItemClickListener l) {
        itemClickListener = l;
    }

    /**
     * No refresh is triggered; the mode applies to tiles bound after this call.
     */
    public void setPlaceholderMode(boolean placeholderMode) {
        this.placeholderMode = placeholderMode;
    }

    public void setSpanCount(int count) {
        this.spanCount = count;
    }

    public void setDisplayType(int type) {
        this.displayType = type;
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {

        HistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setPageListener(HistoryPageListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * pos is the index of the tile to move to on the adjacent page, one before or after the edge
     * tile.
     */
    public interface HistoryPageListener {
        void onLeft(int pos);

        void onRight(int pos);
    }

    public void setItemSize(float w, float h) {
        this.itemWidth = w;
        this.itemHeight = h;
    }
}
