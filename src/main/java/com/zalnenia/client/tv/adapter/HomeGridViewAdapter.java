/*
 * Binds home-screen subject entries into fixed-size image cards. A click posts the clicked subject
 * on the default EventBus and tracks an event. The subject list is passed in at construction, kept
 * by reference, and read on every bind, count and click.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.library.bean.home.MyOttHomeEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeGridViewAdapter extends RecyclerView.Adapter<HomeGridViewAdapter.GridViewHolder> implements View.OnClickListener {
    private List<MyOttHomeEntity.subject> subjects;
    private Context context;

    private String trackEventId;

    public HomeGridViewAdapter(Context context, List<MyOttHomeEntity.subject> subjects) {
        this.context = context;
        this.subjects = subjects;
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        if (subjects == null || subjects.size() == 0) return;

        holder.image.setOnClickListener(this);

        // A negative adapter position means the holder is not attached, so binding stops before
        // the tag and data are set.
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition < 0) return;
        // onClick turns this tag back into the subject's index.
        holder.image.setTag(position);
        holder.image.setData(subjects.get(position));
    }

    @Override
    public int getItemCount() {

        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public void onClick(View v) {

        // The index comes from the tag set in onBindViewHolder. Clicks inside the throttle window
        // return without posting or tracking.
        int position = (Integer) v.getTag();
        if (ClickThrottle.isFastClick()) return;
        EventBus.getDefault().post(subjects.get(position));
        EventTracker.trackEvent(ZalneNiaApplication.instance, trackEventId);

    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GridViewHolder(new MyImageView(context));

    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        MyImageView image;

        public GridViewHolder(MyImageView itemView) {
            super(itemView);
            this.image = itemView;
            this.image.setWidthAndHeight(405,228);
        }
    }
}
