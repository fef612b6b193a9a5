/*
 * Shows a row of lesson tabs and keeps one of them selected. The choice is stored both as
 * selectedIndex and as each LessonEntity's selected flag, and the flag is what the rows actually
 * draw. Clicking a different tab moves the selection and posts a GrowthChangeLessonEvent with its
 * position. A tab gaining focus posts the same event without moving the selection, and
 * setSelectedPosition moves the selection from code without posting anything. Selection changes
 * notify with a "payloads" marker, so only the selected look of the two affected tabs is rebound.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.zalnenia.client.tv.entity.GrowthChangeLessonEvent;
import com.zalnenia.client.tv.widget.player.TabItemView;
import com.zalnenia.library.bean.growthtree.LessonEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayerLessonListAdapter extends RecyclerView.Adapter<PlayerLessonListAdapter.LessonViewHolder> implements View.OnFocusChangeListener, View.OnClickListener {

    private Context context;
    private List<LessonEntity> lessons;
    /**
     * This must stay a valid index into lessons while the list has items, because it is used to
     * clear the old entity's flag.
     */
    private int selectedIndex = 0;

    public PlayerLessonListAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedPosition(int position) {
        Log.i("setSelectPosition", "-------------->selectedIndex : " + selectedIndex);
        Log.i("setSelectPosition", "-------------->position : " + position);
        // Null, empty or out-of-range positions are ignored, and the current selection stays as it
        // was.
        if (lessons == null || lessons.size() == 0) {
            return;
        }
        if (position >= lessons.size()) {
            return;
        }
        // The old entry is cleared before the index moves. For example, moving from 2 to 5 unflags
        // and rebinds tab 2, then flags and rebinds tab 5.
        lessons.get(selectedIndex).setSelected(false);
        notifyItemChanged(selectedIndex,"payloads");
        selectedIndex = position;
        lessons.get(position).setSelected(true);
        notifyItemChanged(position,"payloads");
    }

    @Override
    public int getItemCount() {
        return lessons == null ? 0 : lessons.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // Clicking the tab that is already selected does nothing and posts no event.
        if (selectedIndex == position) {
            return;
        }

        if (lessons == null || lessons.isEmpty()) {
            return;
        }

        lessons.get(selectedIndex).setSelected(false);
        lessons.get(position).setSelected(true);
        notifyItemChanged(selectedIndex,"payloads");
        notifyItemChanged(position,"payloads");
        selectedIndex = position;
        // The event is posted only after the flags and the index have been updated.
        EventBus.getDefault().post(new GrowthChangeLessonEvent(position));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof TabItemView) {
            if (lessons != null && !lessons.isEmpty()) {
                ((TabItemView) v).onFocusChange(hasFocus);
                int position = (int) v.getTag();
                if (hasFocus) {
                    // Focus alone posts the event, so moving focus across tabs reports each tab
                    // even though selectedIndex and the flags stay unchanged.
                    EventBus.getDefault().post(new GrowthChangeLessonEvent(position));
                }
            }
        }
    }

    public void setData(List<LessonEntity> lessons) {
        this.lessons = lessons;
        // Keeps the index valid for the new list: with 3 lessons and selectedIndex 4, it drops to
        // 0. The entities' selected flags are used exactly as given.
        if (lessons == null || selectedIndex >= lessons.size()) {
            selectedIndex = 0;
        }
        notifyDataSetChanged();
    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TabItemView itemView = new TabItemView(context);
        return new LessonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull LessonViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindSelectedState(holder, position, payloads);
        }
    }

    // Partial rebind: only refreshes the selected state of the tab
    private void bindSelectedState(LessonViewHolder holder, int position, @NonNull List<Object> payloads) {
            // The payload contents are not inspected; any non-empty payload list leads here.
            TabItemView itemView = (TabItemView) holder.itemView;
            if (lessons == null || lessons.isEmpty()) {
                return;
            }
            itemView.selected(lessons.get(position).isSelected());
    }

    @Override
    public void onBindViewHolder(LessonViewHolder holder, int position) {
        if (lessons == null || lessons.isEmpty()) {
            return;
        }
        // The tag holds the position read by onClick and onFocusChange.
        holder.tabView.setTag(position);
        holder.tabView.setOnFocusChangeListener(this);
        holder.tabView.setOnClickListener(this);
        holder.tabView.setTabText(lessons.get(position).getLessonName());
        holder.tabView.selected(lessons.get(position).isSelected());
    }

    class LessonViewHolder extends RecyclerView.ViewHolder {
        TabItemView tabView;

        public LessonViewHolder(TabItemView itemView) {
            super(itemView);
            tabView = itemView;
        }
    }
}
