/*
 * Shows a grid of video cards from a list of VideoAreaEntity and reports the tapped card's entity
 * to a single registered listener. Each bound card stores its list position as its view tag and
 * uses the adapter as its click listener, so onClick can map the tapped view back to its entry.
 * setData replaces the list, while addData extends that same list in place.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.widget.area.AreaVideoItemView;
import com.zalnenia.library.bean.subject.VideoAreaEntity;

import java.util.List;

public class PlayerBottomGridAdapter extends RecyclerView.Adapter<PlayerBottomGridAdapter.VideoViewHolder> implements View.OnClickListener{

    private Context context;
    private List<VideoAreaEntity> videos;
    private OnItemClickListener itemClickListener;

    public PlayerBottomGridAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<VideoAreaEntity> data) {
        // The caller's list is kept by reference, and addData later appends into this same list
        // object.
        videos = data;
        notifyDataSetChanged();
    }

    public void onPositionSelected(int position) {
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AreaVideoItemView itemView = new AreaVideoItemView(context, 405, 228);
        return new VideoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        if (videos == null || videos.isEmpty()) {
            return;
        }

        // One adapter instance handles clicks for every card, and the tag holds the position so
        // onClick can find the entry.
        holder.videoItemView.setOnClickListener(this);
        holder.videoItemView.setTag(position);
        holder.videoItemView.setImageUrl(videos.get(position).getSquareImg());
        holder.videoItemView.setTitle(videos.get(position).getName());
        holder.videoItemView.setTipTitle(videos.get(position).getNotes());
        holder.videoItemView.setCountTitle(videos.get(position).getDmNum());
        holder.videoItemView.setNewType(videos.get(position).getNewType());
    }

    @Override
    public void onViewRecycled(@NonNull VideoViewHolder holder) {
        // Resets the card's content before the holder goes back to the pool for reuse.
        if (holder.videoItemView != null){
            holder.videoItemView.clear();
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    public void addData(List<VideoAreaEntity> data){
        // The start index is taken before appending. With 8 items and 4 new ones, rows 8 to 11 are
        // announced as inserted.
        int positionStart = videos.size();
        videos.addAll(data);
        notifyItemRangeInserted(positionStart, data.size());
    }

    @Override
    public void onClick(View view) {
        // The tag is read before the throttle check, and a click rejected as too fast returns
        // without notifying anyone.
        int position = (int)view.getTag();

        if (ClickThrottle.isFastClick()) {
            return;
        }

        // When no listener is registered, clicks are dropped without any effect.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(videos.get(position));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(VideoAreaEntity entity);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        AreaVideoItemView videoItemView;

        public VideoViewHolder(AreaVideoItemView itemView) {
            super(itemView);
            videoItemView = itemView;
        }
    }

}
