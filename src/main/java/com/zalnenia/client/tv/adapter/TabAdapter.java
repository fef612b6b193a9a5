/*
 * Shows a row of lesson tabs with one selected and reports lesson changes through EventBus. The
 * selection lives both in selectedIndex and in each LessonEntity's selected flag, and binding
 * draws from the flag, so the two must be changed together. Clicks and setSelectPosition move the
 * flag and send "payloads" updates that take the light updateItemSelection path. Focusing a tab
 * posts GrowthChangeLessonEvent without moving the selection.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.entity.GrowthChangeLessonEvent;
import com.zalnenia.client.tv.widget.player.TabItemView;
import com.zalnenia.library.bean.growthtree.LessonEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> implements View.OnFocusChangeListener, View.OnClickListener {

    private List<LessonEntity> tabs;
    private Context context;

    /**
     * Position of the tab whose entity is flagged selected; it must stay within tabs for the get
     * calls below.
     */
    private int selectedIndex = 0;

    public TabAdapter(Context context) {
        this.context = context;
    }

    /**
     * Partial bind for a selection change: only the selected look is redrawn, leaving text and
     * listeners as they are.
     */
    private void updateItemSelection(TabAdapter.TabViewHolder holder, int position, List<Object> payloadList) {
        TabItemView itemView = (TabItemView) holder.itemView;
        if (tabs == null || tabs.isEmpty()) {
            return;
        }
        itemView.selected(tabs.get(position).isSelected());
    }

    class TabViewHolder extends RecyclerView.ViewHolder {

        TabItemView tabView;

        public TabViewHolder(TabItemView tabView) {
            super(tabView);
            this.tabView = tabView;
        }
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        if (tabs == null || tabs.isEmpty()) {
            return;
        }
        holder.tabView.setTag(position);
        holder.tabView.setOnFocusChangeListener(this);
        holder.tabView.setOnClickListener(this);
        holder.tabView.setTabText(tabs.get(position).getLessonName());
        holder.tabView.selected(tabs.get(position).isSelected());
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position, @NonNull List<Object> payloadList) {
        if (payloadList.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            updateItemSelection(holder, position, payloadList);
        }
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabViewHolder(new TabItemView(context));
    }


    public void setSelectPosition(int selectedIndex) {
        Log.i("setSelectPosition", "-------------->selectedIndex : " + this.selectedIndex);
        Log.i("setSelectPosition", "-------------->position : " + selectedIndex);
        // Empty lists and indexes at or past the end are ignored, leaving the current selection
        // unchanged.
        if (tabs == null || tabs.size() == 0) {
            return;
        }
        if (selectedIndex >= tabs.size()) {
            return;
        }
        // The old tab is unflagged and refreshed before the index moves, then the new one is
        // flagged; moving from 0 to 2 redraws tab 0 as unselected and tab 2 as selected.
        tabs.get(this.selectedIndex).setSelected(false);
        notifyItemChanged(this.selectedIndex, "payloads");
        this.selectedIndex = selectedIndex;
        tabs.get(this.selectedIndex).setSelected(true);
        notifyItemChanged(this.selectedIndex, "payloads");
    }

    @Override
    public int getItemCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        // A click on the already selected tab posts no event.
        if (selectedIndex == position) return;
        if (tabs == null || tabs.isEmpty()) {
            return;
        }
        tabs.get(selectedIndex).setSelected(false);
        tabs.get(position).setSelected(true);
        notifyItemChanged(selectedIndex, "payloads");
        notifyItemChanged(position, "payloads");
        selectedIndex = position;
        // The event carries the new index after the flags and selectedIndex have both moved.
        EventBus.getDefault().post(new GrowthChangeLessonEvent(selectedIndex));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof TabItemView) {
            if (tabs == null || tabs.isEmpty()) {
                return;
            }
            ((TabItemView) v).onFocusChange(hasFocus);
            int position = (int) v.getTag();
            if (hasFocus) {
                // Gaining focus only announces the focused lesson; the selected flag and
                // selectedIndex stay where they were.
                EventBus.getDefault().post(new GrowthChangeLessonEvent(position));
            }
        }
    }

    public void setData(List<LessonEntity> lessons) {
        this.tabs = lessons;
        // An index beyond a shorter new list falls back to 0; the entities' own selected flags are
        // left as the caller set them.
        if (tabs != null && selectedIndex >= tabs.size()) {
            selectedIndex = 0;
        }
        notifyDataSetChanged();
    }
}
