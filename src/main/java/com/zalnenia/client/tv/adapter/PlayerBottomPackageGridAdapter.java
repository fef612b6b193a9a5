/*
 * Shows a grid of package cards, and clicking a card opens the player for that package. A click is
 * throttled, then logged as a "U4_theme" tracking event with the package id. It is then routed
 * through ARouter to "/activity/player" with that id as contentId and playerType 2, and finally
 * the hosting screen is finished.
 */
package com.zalnenia.client.tv.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.widget.area.AreaSssItemView;
import com.zalnenia.library.bean.video.PackageEntity;

import java.util.HashMap;
import java.util.List;

public class PlayerBottomPackageGridAdapter extends RecyclerView.Adapter<PlayerBottomPackageGridAdapter.VideoViewHolder>
        implements View.OnClickListener {

    /**
     * This must be an Activity, because onClick casts it in order to finish the current screen
     * after navigating.
     */
    private Context context;
    private List<PackageEntity> packages;

    public PlayerBottomPackageGridAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PackageEntity> data) {
        this.packages = data;
        notifyDataSetChanged();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AreaSssItemView itemView = new AreaSssItemView(context, 405, 228);
        return new VideoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        if (packages == null || packages.size() == 0) {
            return;
        }

        holder.videoItemView.setOnClickListener(this);
        // The position tag lets the single shared click handler look up the package for the tapped
        // card.
        holder.videoItemView.setTag(position);
        holder.videoItemView.setImageUrl(packages.get(position).getMainImg());
        holder.videoItemView.setTitle(packages.get(position).getName());
    }

    @Override
    public void onViewRecycled(@NonNull VideoViewHolder holder) {
        // Resets the card's content before the holder is reused for another package.
        if (holder.videoItemView != null){
            holder.videoItemView.clear();
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return packages == null ? 0 : packages.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        AreaSssItemView videoItemView;

        public VideoViewHolder(AreaSssItemView itemView) {
            super(itemView);
            videoItemView = itemView;
        }
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set at bind time. Throttled clicks return before any
        // tracking or navigation happens.
        int position = (int) v.getTag();
        if (ClickThrottle.isFastClick()) {
            return;
        }

        HashMap<String, String> maps = new HashMap<>();
        maps.put("theme_id", String.valueOf(packages.get(position).getId()));
        EventTracker.trackEventWithParams(ZalneNiaApplication.instance, "U4_theme", maps);

        // Navigation starts before finish(), so the player screen opens and the current screen is
        // closed behind it.
        ARouter.getInstance().build("/activity/player")
                .withInt("contentId", packages.get(position).getId())
                .withInt("playerType",2)
                .navigation();

        ((Activity)context).finish();


    }
}
