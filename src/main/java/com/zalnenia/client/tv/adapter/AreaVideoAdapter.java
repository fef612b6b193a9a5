/*
 * Binds video-area entities into cards that show an image, a title, tip text, a count and a
 * new-type value. Clicks go to a registered OnItemClickListener; the adapter does not act on them
 * itself. Positions pass from bind to click through view tags, and a shared throttle drops rapid
 * repeat clicks. Cards are cleared when they are recycled.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.widget.area.AreaVideoItemView;
import com.zalnenia.library.bean.subject.VideoAreaEntity;

import java.util.List;

public class AreaVideoAdapter extends RecyclerView.Adapter<AreaVideoAdapter.AreaVideoViewHolder> implements View.OnClickListener {

    private Context context;
    private List<VideoAreaEntity> videos;
    /**
     * Optional. While it is null, clicks pass the throttle and are then ignored.
     */
    private OnItemClickListener itemClickListener;

    public AreaVideoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public AreaVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AreaVideoItemView videoView = new AreaVideoItemView(context, 405, 228);
        return new AreaVideoViewHolder(videoView);
    }

    @Override
    public void onBindViewHolder(AreaVideoViewHolder holder, int position) {
        if (videos == null || videos.isEmpty()) return;
        holder.videoView.setOnClickListener(this);
        // onClick reads this tag back to find the clicked entity.
        holder.videoView.setTag(position);
        holder.videoView.setImageUrl(videos.get(position).getSquareImg());
        holder.videoView.setTitle(videos.get(position).getName());
        holder.videoView.setTipTitle(videos.get(position).getNotes());
        holder.videoView.setCountTitle(videos.get(position).getDmNum());
        holder.videoView.setNewType(videos.get(position).getNewType());
    }

    @Override
    public void onViewRecycled(@NonNull AreaVideoViewHolder holder) {
        if (holder.videoView != null) {
            // Clears the card before the superclass recycle, so a reused view does not show stale
            // content.
            holder.videoView.clear();
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // Throttled clicks return before the listener is reached.
        if (ClickThrottle.isFastClick()) return;
        if (itemClickListener != null) {
            // The listener gets the entity, not its position; for example, clicking the second
            // card passes videos.get(1).
            itemClickListener.onVideoClick(videos.get(position));
        }
    }

    public class AreaVideoViewHolder extends RecyclerView.ViewHolder {

        AreaVideoItemView videoView;

        public AreaVideoViewHolder(AreaVideoItemView videoView) {
            super(videoView);
            this.videoView = videoView;
        }
    }

    public void setData(List<VideoAreaEntity> data) {
        this.videos = data;
        // Replaces the list and refreshes every item.
        notifyDataSetChanged();
    }

    /**
     * onClick reads this field at click time, so setting or replacing the listener takes effect on
     * the next click without a rebind.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Callback that receives the clicked VideoAreaEntity after throttling.
     */
    public interface OnItemClickListener {
        void onVideoClick(VideoAreaEntity entity);
    }
}
