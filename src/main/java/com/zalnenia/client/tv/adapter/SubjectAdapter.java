/*
 * Binds home subject entries into animated list item views that show a title, an image and model
 * tags. A click posts the subject entity itself on the default EventBus. It then records the stats
 * source, passed in with the data, as a tracking event. Recycled views are cleared after the
 * superclass call.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.widget.home.AnimationListItemView;
import com.zalnenia.library.bean.home.MyOttHomeEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.SubjectViewHolder> implements View.OnClickListener {

    private Context context;
    private List<MyOttHomeEntity.subject> subjects;
    /**
     * Event name sent to EventTracker on every click; setSubjects sets it together with the list.
     */
    private String statsSource;

    public SubjectAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public SubjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AnimationListItemView subjectView = new AnimationListItemView(context);
        return new SubjectViewHolder(subjectView);
    }

    @Override
    public void onBindViewHolder(@NonNull final SubjectViewHolder holder, int position) {
        if (subjects == null || subjects.isEmpty()) return;
        MyOttHomeEntity.subject subject = subjects.get(position);
        // onClick reads this tag to find the clicked subject.
        holder.subjectView.setTag(position);
        holder.subjectView.setTitle(subject.getName());
        holder.subjectView.setImageUrl(subject.getSubModelImg());
        holder.subjectView.setModelTags(subject.getModelTags());
        holder.subjectView.setOnClickListener(this);

    }

    @Override
    public void onViewRecycled(@NonNull SubjectViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears the view after the superclass recycle so reused items start empty.
        holder.subjectView.clear();
    }

    public void setSubjects(List<MyOttHomeEntity.subject> subjects, String statsSource) {
        this.subjects = subjects;
        // The list and stats source change together, followed by a full refresh.
        this.statsSource = statsSource;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // The raw entity is posted, not a MessageEvent; for example, clicking item 0 posts
        // subjects.get(0). No throttle runs, so every click posts and tracks.
        EventBus.getDefault().post(subjects.get(position));
        EventTracker.trackEvent(ZalneNiaApplication.instance, statsSource);
    }

    class SubjectViewHolder extends RecyclerView.ViewHolder {

        AnimationListItemView subjectView;

        SubjectViewHolder(View itemView) {
            super(itemView);
            // The holder expects an AnimationListItemView; any other view type throws
            // ClassCastException here.
            subjectView = (AnimationListItemView) itemView;
        }
    }
}
