/*
 * Shows package entities as image-and-title cards. A click records an analytics event, opens the
 * content player for that package and then finishes the hosting activity. Each card keeps its list
 * position in its view tag, and onClick reads it back. Cards are cleared when recycled, before
 * they are reused.
 */
package com.zalnenia.client.tv.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.RouteNavigator;
import com.zalnenia.client.tv.widget.area.AreaSssItemView;
import com.zalnenia.library.bean.video.PackageEntity;

import java.util.HashMap;
import java.util.List;

public class AreaSssAdapter extends RecyclerView.Adapter<AreaSssAdapter.AreaSssViewHolder> implements View.OnClickListener {

    private Context context;
    private List<PackageEntity> packages;

    public AreaSssAdapter(Context context) {
        this.context = context;
    }

    @Override
    public AreaSssViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each card is created in code with the fixed arguments 405 and 228, without inflating a
        // layout or using the parent.
        AreaSssItemView packageView = new AreaSssItemView(context, 405, 228);
        return new AreaSssViewHolder(packageView);
    }

    @Override
    public void onBindViewHolder(AreaSssViewHolder holder, int position) {
        if (packages == null || packages.size() == 0) {
            return;
        }
        holder.packageView.setOnClickListener(this);
        // onClick reads this position to look up the package, so the tag must be set again on
        // every bind.
        holder.packageView.setTag(position);
        holder.packageView.setImageUrl(packages.get(position).getMainImg());
        holder.packageView.setTitle(packages.get(position).getName());
    }

    @Override
    public void onViewRecycled(@NonNull AreaSssViewHolder holder) {
        if (holder.packageView != null) {
            // Runs on every recycle before the superclass call, so a reused card starts without
            // the previous package's content.
            holder.packageView.clear();
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return packages == null ? 0 : packages.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // The throttle check comes before any side effect, so a rapid second click neither tracks
        // nor navigates.
        if (ClickThrottle.isFastClick()) return;
        HashMap<String, String> params = new HashMap<>();
        // The id is sent as a string under the key "theme_id"; for example, id 12 becomes "12".
        params.put("theme_id", String.valueOf(packages.get(position).getId()));
        EventTracker.trackEventWithParams(ZalneNiaApplication.instance, "U4_theme", params);
        // After the player is opened, the context is cast to Activity and finished, so this
        // adapter must be built with an Activity context or the cast throws ClassCastException.
        RouteNavigator.INSTANCE.openContentPlayer(packages.get(position).getId());
        ((Activity) context).finish();
    }

    public void setData(List<PackageEntity> data) {
        this.packages = data;
        // Replaces the list and redraws every item.
        notifyDataSetChanged();
    }

    public class AreaSssViewHolder extends RecyclerView.ViewHolder {


        AreaSssItemView packageView;

        public AreaSssViewHolder(AreaSssItemView packageView) {
            super(packageView);
            this.packageView = packageView;

        }
    }

}
