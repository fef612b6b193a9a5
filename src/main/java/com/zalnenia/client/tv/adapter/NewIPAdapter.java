/*
 * Binds subjects to AnimationListItemView tiles that show a name, a sub-model image and model
 * tags. setSubjects swaps the list and the analytics source and refreshes every row. Each tile is
 * tagged with its position and shares this adapter as its click handler. That handler posts the
 * subject at the tagged position on the default EventBus and reports the source to EventTracker.
 * Recycled tiles are cleared before reuse.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.widget.home.AnimationListItemView;
import com.zalnenia.library.bean.home.MyOttHomeEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows animation tiles with title, image and model tags; a click hands the subject to
 * EventBus.getDefault().post and logs source.
 */
public class NewIPAdapter extends RecyclerView.Adapter<NewIPAdapter.AnimationViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Null until setSubjects runs, so the adapter shows no rows until then.
     */
    private List<MyOttHomeEntity.subject> subjects;
    /**
     * Label sent with every click; it is set in the same call as subjects so the two always match.
     */
    private String source;

    public NewIPAdapter(Context context) {
        this.context = context;
    }

    public void setSubjects(List<MyOttHomeEntity.subject> subjects, String source) {
        this.subjects = subjects;
        this.source = source;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public void onClick(View v) {
        // The tag holds the bind-time position, which indexes the list current at click time.
        Integer pos = (Integer) v.getTag();
        EventBus.getDefault().post(subjects.get(pos));
        EventTracker.trackEvent(ZalneNiaApplication.instance, source);
    }

    @NonNull
    @Override
    public AnimationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AnimationViewHolder(new AnimationListItemView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull AnimationViewHolder holder, int position) {
        // With no subjects the tile stays untagged and has no click handler.
        if (subjects == null || subjects.isEmpty()) {
            return;
        }
        MyOttHomeEntity.subject subject = subjects.get(position);
        holder.animationItem.setTag(position);
        holder.animationItem.setTitle(subject.getName());
        // This tile uses getSubModelImg for its picture.
        holder.animationItem.setImageUrl(subject.getSubModelImg());
        holder.animationItem.setModelTags(subject.getModelTags());
        holder.animationItem.setOnClickListener(this);
    }

    @Override
    public void onViewRecycled(@NonNull AnimationViewHolder holder) {
        super.onViewRecycled(holder);
        // The tile is cleared before the holder is pooled, so it starts its next bind from a
        // cleared state.
        holder.animationItem.clear();
    }

    class AnimationViewHolder extends RecyclerView.ViewHolder {

        AnimationListItemView animationItem;

        AnimationViewHolder(View itemView) {
            super(itemView);
            animationItem = (AnimationListItemView) itemView;
        }
    }

}
