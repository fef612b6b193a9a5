/*
 * Drives a left-hand column of theme categories in which each row is an AreaLeftItemView titled
 * from a ThemeClassificationEntity's dict value. Clicks and focus gains are posted on the default
 * EventBus as a MessageEvent with TAG and the row index. onClick moves the selection by updating
 * the entity flags and selectedIndex, then asks for payload rebinds of the old and new rows. A
 * bind with a payload only repaints the selected look against selectedIndex, and a bind without
 * one sets title, tag and listeners.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.widget.area.AreaLeftItemView;
import com.zalnenia.library.bean.subject.ThemeClassificationEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AreaThemeLeftListAdapter extends RecyclerView.Adapter<AreaThemeLeftListAdapter.ThemeLeftViewHolder>
        implements View.OnFocusChangeListener ,View.OnClickListener {

    public static final String TAG = AreaSssLeftListAdapter.class.getName();

    private Context context;
    private List<ThemeClassificationEntity> tabList;

    /**
     * Index of the row drawn as selected, 0 by default; it is compared against every payload
     * rebind.
     */
    private int selectedIndex;


    public AreaThemeLeftListAdapter(Context context) {
        this.context = context;
    }

    public void refreshItem(int position) {
        // Repaints only the selection look of the row and leaves the title unchanged.
        notifyItemChanged(position, BIND_VIEW_PAYLOAD);
    }

    public void setSelectedIndex(int index) {
        // Redraws nothing, so callers must follow this with refreshItem on the rows whose look
        // changes.
        selectedIndex = index;
    }

    @Override
    public int getItemCount() {
        // With no list set there are zero rows.
        return tabList == null ? 0 : tabList.size();
    }

    @Override
    public void onClick(View v) {
        // The row index comes from the tag written in onBindViewHolder.
        int index = (int) (v.getTag());
        // A click on the row that is already selected changes nothing and posts nothing.
        if (selectedIndex == index ) {
            return;
        }
        // Example: selected 2, click on 5 clears entity 2, marks entity 5 and queues payload
        // rebinds of both rows. It then sets selectedIndex to 5 before the layout pass runs those
        // rebinds, so row 5 draws selected and row 2 unselected.
        tabList.get(selectedIndex).setSelected(false);
        tabList.get(index).setSelected(true);
        notifyItemChanged(selectedIndex, BIND_VIEW_PAYLOAD);
        notifyItemChanged(index, BIND_VIEW_PAYLOAD);
        selectedIndex = index;
        // Posted only after the selection has moved.
        EventBus.getDefault().post(new MessageEvent(TAG, index));
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Gained or lost, focus is passed to the row view and its selected look is cleared.
        if (view instanceof AreaLeftItemView) {
            ((AreaLeftItemView) view).onFocusChange(hasFocus);
            ((AreaLeftItemView) view).unSelected();
        }
        // Focus gains are posted in the same form as clicks, so focus movement alone reports the
        // row index.
        if (hasFocus) {
            int index = (int) (view.getTag());
            EventBus.getDefault().post(new MessageEvent(TAG, index));
        }
    }

    public void setData(List<ThemeClassificationEntity> mDatas) {
        // Stored by reference, and all rows are rebound.
        this.tabList = mDatas;
        this.notifyDataSetChanged();
    }

    /**
     * Marks a partial rebind; the value itself is never inspected.
     */
    private static final String BIND_VIEW_PAYLOAD = "payloads";

    /**
     * Payload contents are ignored, and the row is shown as selected only at selectedIndex.
     */
    private void bindSelectedPayload(final ThemeLeftViewHolder holder, final int position, final List<Object> payloads) {
        AreaLeftItemView itemView = (AreaLeftItemView) holder.itemView;
        if (position == selectedIndex) {
            itemView.selected();
        } else {
            itemView.unSelected();
        }
    }


    @Override
    public void onBindViewHolder(@NonNull ThemeLeftViewHolder holder, int position, @NonNull List<Object> payloads) {
        // No payload means a full bind; any payload means only the selection look is repainted.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindSelectedPayload(holder, position, payloads);
        }
    }

    /**
     * 创建新View，被LayoutManager所调用
     */
    @Override
    public ThemeLeftViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ThemeLeftViewHolder(new AreaLeftItemView(context));
    }

    /**
     * 将数据与界面进行绑定的操作
     */
    @Override
    public void onBindViewHolder(ThemeLeftViewHolder holder, int position) {

        // Returns early for an empty list, so nothing is bound to the row.
        if (tabList == null||tabList.size() == 0) {
            return;
        }
        // The tag is what onClick and onFocusChange use to find the row's index.
        holder.itemView.setTag(position);
        holder.itemView.setOnFocusChangeListener(this);
        holder.itemView.setOnClickListener(this);
        AreaLeftItemView itemView = (AreaLeftItemView) holder.itemView;
        itemView.setTitle(tabList.get(position).getDictVal());

    }

    class ThemeLeftViewHolder extends RecyclerView.ViewHolder {

        ThemeLeftViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
