/*
 * Binds a list of video entries into fixed-size image cards. A click posts the clicked entry on
 * the default EventBus and tracks an event under the id passed to setVideos. setVideos replaces
 * the adapter's own copy of the list and refreshes it. The key handler moves focus between
 * positions 1 and 6 through OnPhaseNavigateListener, and posts a MessageEvent when RIGHT is
 * pressed on position 7.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.widget.ComImageView;
import com.zalnenia.library.bean.growthtree.HomeTreeEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeEightViewAdapter extends RecyclerView.Adapter<HomeEightViewAdapter.PhaseViewHolder> implements View.OnClickListener {
    private Context context;
    private OnPhaseNavigateListener navigateListener;

    public HomeEightViewAdapter(Context mContext) {
        this.context = mContext;
    }

    /**
     * Event id sent with every click; it stays null until setVideos is first called.
     */
    private String trackEventId;

    /**
     * The adapter owns this list. setVideos copies entries into it rather than keeping the
     * caller's list.
     */
    private List<HomeTreeEntity.VideAreaVO.LevelList.VideoList> videos = new ArrayList<>();


    @Override
    public PhaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhaseViewHolder(new ComImageView(context));
    }

    @Override
    public void onBindViewHolder(final PhaseViewHolder viewHolder, int position) {

        if (videos == null || videos.size() == 0) return;

        // One click handler, the adapter itself, serves all cards; it finds the entry from the
        // view tag set below.
        viewHolder.image.setOnClickListener(this);

        // This is captured as final for the key listener. A negative value means the holder has no
        // adapter position, so binding is skipped.
        final int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition < 0) return;
        viewHolder.image.setTag(position);

        viewHolder.image.setImageUrl(videos.get(position).getMainImg());
        viewHolder.image.setNewType(videos.get(position).getNewType());
        // Entries of type 3 show no title.
        if (videos.get(position).getType() != 3) {
            viewHolder.image.setTitle(videos.get(position).getName());
        } else viewHolder.image.setTitle("");
        // On key-down, LEFT on position 1 asks for position 6, and RIGHT on position 6 asks for
        // position 1. RIGHT on position 7 posts MessageEvent("HomeActivity", 1). Each of these
        // consumes the key even with no listener set. Everything else returns false.
        viewHolder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (adapterPosition == 1) {
                                if (navigateListener != null) {
                                    navigateListener.onLeft(6);
                                }
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (adapterPosition == 6) {
                                if (navigateListener != null) {
                                    navigateListener.onRight(1);
                                }
                                return true;
                            } else if (adapterPosition == 7) {
                                EventBus.getDefault().post(new MessageEvent("HomeActivity",1));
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
    public void onClick(View v) {

        // The tag is read before the throttle check. A click inside the throttle window returns
        // without posting or tracking.
        int position = (Integer) v.getTag();
        if (ClickThrottle.isFastClick()) return;
        EventBus.getDefault().post(videos.get(position));
        EventTracker.trackEvent(ZalneNiaApplication.instance, trackEventId);
    }

    /**
     * 更新排布的数据
     */
    public void setVideos(List<HomeTreeEntity.VideAreaVO.LevelList.VideoList> videoList, String trackEventId) {
        this.trackEventId = trackEventId;
        // videoList must not be null, because addAll would throw. Clearing first means the new
        // list replaces the old one instead of being appended to it.
        if (videos != null) videos.clear();
        videos.addAll(videoList);
        notifyDataSetChanged();
    }


    public class PhaseViewHolder extends RecyclerView.ViewHolder {
        ComImageView image;

        public PhaseViewHolder(final ComImageView itemView) {
            super(itemView);
            this.image = itemView;
            // Every card gets the same fixed size of 405 by 228.
            this.image.setWidthAndHeight(405,228);
        }
    }

    public void setOnNavigateListener(OnPhaseNavigateListener listener) {
        this.navigateListener = listener;
    }

    @Override
    public void onViewRecycled(@NonNull PhaseViewHolder holder) {
        // The card is cleared before super.onViewRecycled, so the holder comes back with no
        // leftover content.
        if(holder.image != null) {
            holder.image.clear();
        }
        super.onViewRecycled(holder);
    }

    public interface OnPhaseNavigateListener {

        void onLeft(int position);

        void onRight(int position);
    }
}
