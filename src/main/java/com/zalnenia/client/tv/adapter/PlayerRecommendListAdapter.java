/*
 * Shows a grid of recommended videos for the player screen, each item a HistoryImageView built in
 * code, sized 536 by 300 and given a title and newType. A key listener on each item shakes the
 * item at the list's two ends and hands left and right moves off a row's edge to a
 * RecommendNavListener. A throttled click on any item finishes the hosting Activity. The list and
 * column count come from the constructor and are not replaced later.
 */
package com.zalnenia.client.tv.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.client.tv.widget.history.HistoryImageView;
import com.zalnenia.library.bean.subject.VideoAreaEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

public class PlayerRecommendListAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnFocusChangeListener {
    private List<VideoAreaEntity> videos;
    private Context context;
    /**
     * Used as the divisor for the row-edge checks in the key listener, so it must not be zero.
     */
    private int columns;
    private ResolutionUtil resolutionUtil;
    private RecommendNavListener listener;

    public PlayerRecommendListAdapter(Context context, List<VideoAreaEntity> videos, int columns) {
        this.context = context;
        this.videos = videos;
        this.columns = columns;
        resolutionUtil = ResolutionUtil.getInstance(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // createItemViewHolder always builds this holder type, so the cast holds.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        // No layout is inflated; the view is made in code and the parent is not used.
        return new ViewHolder(new HistoryImageView(context));
    }

    public void setOnKeyLeftRightListener(RecommendNavListener listener) {
        this.listener = listener;
    }

    public void bindItem(final ViewHolder holder, final int position) {
        Log.d("qaqwwwww", "-----" + videos.size());
        if (videos == null || videos.size() == 0) {
            return;
        }
        holder.itemView.setOnFocusChangeListener(this);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
        ((MyImageView) holder.itemView).setWidthAndHeight(resolutionUtil.px2dp2pxWidth(536), resolutionUtil.px2dp2pxHeight(300));
        ((MyImageView) holder.itemView).setTitle(videos.get(position).getName());
        ((MyImageView) holder.itemView).setScaleXY(1.1f, 1.1f);
        ((MyImageView) holder.itemView).setNewType(videos.get(position).getNewType());
        // Only key-down events are handled; keys not consumed below return false and leave normal
        // focus movement in place.
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        //当第一个item左键为屏幕抖动
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // Tested before the column check because 0 % columns is also 0.
                            if (holder.getAdapterPosition() == 0) {
                                holder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.cant_move_shake_left));
                                return true;
                            }
                            // First column: with 3 columns, leaving position 3 reports position 2.
                            // The key is consumed even when no listener is set.
                            if (holder.getAdapterPosition() % columns == 0) {
                                if (listener != null) {
                                    listener.onLeftFromPosition(holder.getAdapterPosition()-1);
                                }
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Tested first, so the last item shakes even if it is mid-row, e.g. 5
                            // items in 3 columns shakes at position 4.
                            if (holder.getAdapterPosition() + 1 == videos.size()) {
                                holder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.cant_move_shake_right));
                                return true;
                            }
                            // Last column: with 3 columns, leaving position 2 reports position 3.
                            if ((holder.getAdapterPosition() + 1) % columns == 0) {
                                if (listener != null) {
                                    listener.onRightFromPosition(holder.getAdapterPosition()+1);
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

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public void onClick(View view) {
        // After the throttle, any item click finishes the hosting Activity; the context must be an
        // Activity or the cast throws ClassCastException.
        if (ClickThrottle.isFastClickAlt()) {
            return;
        }
        ((Activity) context).finish();
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The adapter is the registered focus listener, so it hands the change back to the item's
        // own handler.
        if (v instanceof MyImageView) {
            ((MyImageView) v).onFocusChange(v, hasFocus);
        }
    }

    /**
     * Positions reported are those of the neighbouring item across the row edge.
     */
    public interface RecommendNavListener {
        void onLeftFromPosition(int position);
        void onRightFromPosition(int position);
    }
}
