/*
 * Shows HomeTreeEntity video entries as ComImageView tiles of fixed size and routes their input
 * elsewhere. A click posts the tapped entry on the default EventBus and records a tracking event
 * with the source given to setVideoData. setVideoData copies the incoming entries into the
 * adapter's own list and refreshes, so later changes to the caller's list do not show here. D-pad
 * keys at a few fixed positions become OnSideKeyListener calls or a MessageEvent; all other keys
 * fall through to normal focus handling.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.widget.ComImageView;
import com.zalnenia.library.bean.growthtree.HomeTreeEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HomeTreeAdapter extends RecyclerView.Adapter<HomeTreeAdapter.HomeTreeViewHolder> implements View.OnClickListener {
    /**
     * Owned by the adapter: setVideoData clears and refills this list rather than replacing it.
     */
    private List<HomeTreeEntity.VideAreaVO.LevelList.VideoList> videoList = new ArrayList<>();
    private Context context;
    private String source;

    public HomeTreeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final HomeTreeViewHolder holder, final int position) {
        if (videoList == null || videoList.size() == 0) {
            return;
        }
        // The adapter itself handles every tile click, and onClick finds the entry through the tag
        // set below.
        holder.imageView.setOnClickListener(this);
        // Captured once per bind, and the key listener keeps using this value; NO_POSITION (-1)
        // stops the bind here.
        final int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition < 0) {
            return;
        }
        holder.imageView.setTag(position);
        holder.imageView.setImageUrl(videoList.get(position).getMainImg());
        holder.imageView.setNewType(videoList.get(position).getNewType());
        // Entries of type 3 get an empty title; all others show their name.
        if (videoList.get(position).getType() != 3) {
            holder.imageView.setTitle(videoList.get(position).getName());
        } else {
            holder.imageView.setTitle("");
        }

        // Only fixed positions react. Right on 6 asks the side listener for position 1, right on 7
        // posts MessageEvent("HomeActivity", 1), and left on 1 asks for position 6. Each of these
        // is consumed, and any other key or position returns false.
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (adapterPosition == 6) {
                                if (sideKeyListener != null) {
                                    sideKeyListener.onRight(1);
                                }
                                return true;
                            } else if (adapterPosition == 7) {
                                EventBus.getDefault().post(new MessageEvent("HomeActivity", 1));
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (adapterPosition == 1) {
                                if (sideKeyListener != null) {
                                    sideKeyListener.onLeft(6);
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
    public HomeTreeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeTreeViewHolder(new ComImageView(context));
    }

    @Override
    public void onViewRecycled(@NonNull HomeTreeViewHolder holder) {
        // Clears the tile before its holder goes back to the pool.
        if ( holder.imageView != null) {
            holder.imageView.clear();
        }
        super.onViewRecycled(holder);

    }

    /**
     * A null list makes addAll throw NullPointerException after the old entries are already
     * cleared. source is kept for the tracking call in onClick.
     */
    public void setVideoData(List<HomeTreeEntity.VideAreaVO.LevelList.VideoList> videoList, String source) {
        this.source = source;
        if (this.videoList != null) {
            this.videoList.clear();
        }
        this.videoList.addAll(videoList);
        notifyDataSetChanged();
    }

    private OnSideKeyListener sideKeyListener;

    public interface OnSideKeyListener {
        void onLeft(int nextPosition);

        void onRight(int nextPosition);
    }

    public void setSideKeyListener(OnSideKeyListener listener) {
        this.sideKeyListener = listener;
    }

    @Override
    public int getItemCount() {
        return videoList == null ? 0 : videoList.size();
    }

    public class HomeTreeViewHolder extends RecyclerView.ViewHolder {
        ComImageView imageView;

        public HomeTreeViewHolder(ComImageView imageView) {
            super(imageView);
            this.imageView = imageView;
            // Every tile gets the same 405 by 228 size, whatever the entry.
            imageView.setWidthAndHeight(405, 228);
        }
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set at bind time; clicks that
        // ClickThrottle.isFastClick() flags are dropped before anything is posted.
        int position = (int) v.getTag();
        if (ClickThrottle.isFastClick()){
            return;
        }
        // Posts the entry object itself, so EventBus delivers it to subscribers registered for the
        // VideoList type.
        EventBus.getDefault().post(videoList.get(position));
        EventTracker.trackEvent(ZalneNiaApplication.instance,source);
    }
}
