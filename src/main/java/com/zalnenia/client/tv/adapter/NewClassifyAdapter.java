/*
 * Shows category tiles, each taking its title and image from a HomeEntity.subject. Clicks are
 * reported through OnClassifyClickListener as the subject's initiation type, not as the subject
 * itself. The listener is checked at bind time, so it must be set before items bind for their
 * clicks to reach it.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.widget.home.NewHomeClassifyItemView;
import com.zalnenia.library.bean.home.HomeEntity;

import java.util.List;

public class NewClassifyAdapter extends RecyclerView.Adapter<NewClassifyAdapter.ClassifyViewHolder> {

    private Context context;
    private List<HomeEntity.subject> subjects;
    private OnClassifyClickListener clickListener;

    public NewClassifyAdapter(Context context, List<HomeEntity.subject> subjects) {
        this.context = context;
        this.subjects = subjects;
    }

    public void setOnClassifyClickListener(OnClassifyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ClassifyViewHolder holder, int position) {
        if (subjects == null || subjects.isEmpty()) {
            return;
        }
        // With a non-empty list, the position passed in here indexes the same list that
        // getItemCount measured.
        HomeEntity.subject subject = subjects.get(position);
        holder.itemView.setTitle(subject.getName());
        holder.itemView.setImageUrl(subject.getSubModelNewImg());
        // With no listener set, no click handler is attached on this bind, and setting one later
        // only affects tiles bound after that.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The anonymous handler captures the subject for the position at bind time, so
                    // the click reports that subject's initiation type.
                    clickListener.onItemClick(subject.getInitiationType());
                }
            });
        }
    }

    @NonNull
    @Override
    public ClassifyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClassifyViewHolder(new NewHomeClassifyItemView(context));
    }

    @Override
    public void onViewRecycled(@NonNull ClassifyViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * A callback that receives the initiation type of the clicked category tile.
     */
    public interface OnClassifyClickListener {
        void onItemClick(int initiationType);
    }

    class ClassifyViewHolder extends RecyclerView.ViewHolder{

        /**
         * Typed copy of the item view that hides the base class's itemView field, so
         * holder.itemView in this adapter is the NewHomeClassifyItemView.
         */
        NewHomeClassifyItemView itemView;

        ClassifyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = (NewHomeClassifyItemView) itemView;
        }
    }
}
