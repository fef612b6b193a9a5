/*
 * Binds subjects to bare MyImageView posters. Each poster is tagged with its position, so one
 * shared click handler can post the clicked subject on the default EventBus and log the source. A
 * rankMode of 11 adds a ranking number to each poster. Size and focus mode are applied only when
 * holders are created, while rankMode is read on every bind, so the first two must be set before
 * layout and rankMode takes effect at the next refresh.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.library.bean.home.MyOttHomeEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows poster tiles as MyImageView; a click hands the clicked subject to EventBus.getDefault().post
 * and logs source.
 */
public class NewHomeItemListAdapter extends RecyclerView.Adapter<NewHomeItemListAdapter.ItemViewHolder> implements View.OnClickListener{

    private Context context;
    private List<MyOttHomeEntity.subject> subjects;
    private String source;

    /**
     * Zero, the int default, means unset, and holders then use focus mode 2.
     */
    private int focusMode;
    /**
     * Only the value 11 changes binding; any other value leaves posters without a rank.
     */
    private int rankMode;
    private int itemWidth;
    private int itemHeight;

    public NewHomeItemListAdapter(Context context) {
        this.context = context;
        ResolutionUtil.getInstance(context);
    }

    @Override
    public int getItemCount() {
        return subjects == null ? 0 : subjects.size();
    }
    @Override
    public void onClick(View v) {
        // The position tag set in onBindViewHolder picks the subject from the current list.
        Integer pos = (Integer) v.getTag();
        EventBus.getDefault().post(subjects.get(pos));
        EventTracker.trackEvent(ZalneNiaApplication.instance, source);
    }

    public void setFocusMode(int focusMode){
        this.focusMode = focusMode;
    }

    public void setRankMode(int rankMode){
        this.rankMode = rankMode;
    }
    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("asdasdqqq","---------->NewHomeItemListAdapter");
        return new ItemViewHolder(new MyImageView(context));
    }

    /**
     * Swaps the list and the analytics label together; notifyDataSetChanged rebinds every visible
     * poster, which also reapplies the current rankMode.
     */
    public void setSubjects(List<MyOttHomeEntity.subject> subjects, String source) {
        this.subjects = subjects;
        this.source = source;
        notifyDataSetChanged();
    }

    public void setItemSize(int width, int height){
        this.itemWidth = width;
        this.itemHeight = height;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // With no subjects, the holder is left without a tag or a click listener.
        if (subjects == null || subjects.isEmpty()) {
            return;
        }
        MyOttHomeEntity.subject subject = subjects.get(position);
        holder.posterView.setTag(position);
        holder.posterView.setData(subject);
        // rank mode 11 shows the weekly ranking number
        if(rankMode == 11){
            // Positions start at zero, so the first poster shows 1 and the tenth shows 10.
            holder.posterView.setWeekTop(position+1);
        }
        holder.posterView.setOnClickListener(this);

    }

    @Override
    public void onViewRecycled(@NonNull ItemViewHolder holder) {
        super.onViewRecycled(holder);
        // The poster is cleared before its holder goes back to the pool, so the next bind starts
        // from a cleared state.
        holder.posterView.clear();
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {

        MyImageView posterView;

        ItemViewHolder(View itemView) {
            super(itemView);
            posterView = (MyImageView) itemView;

            // itemWidth and itemHeight are read here once, so a later setItemSize only affects
            // holders created after it.
            posterView.setWidthAndHeight(itemWidth, itemHeight);
            // A nonzero mode from setFocusMode wins, and zero falls back to mode 2.
            if(focusMode != 0){
                posterView.setFocusMode(focusMode);
            }else{
                posterView.setFocusMode(2);
            }

        }
    }
}
