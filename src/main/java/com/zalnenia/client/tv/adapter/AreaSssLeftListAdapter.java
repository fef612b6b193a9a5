/*
 * Drives a left-hand tab column in which each row is an AreaLeftItemView titled from a
 * SssLeftTabEntity. A click or a focus gain on a row is posted on the default EventBus as a
 * MessageEvent carrying TAG and the row index. The selected row is tracked both in selectedIndex
 * and in each entity's selected flag, and onClick keeps the two in step. A full bind sets the
 * title, tag and listeners, while a bind carrying BIND_VIEW_PAYLOAD only repaints the selected or
 * unselected look.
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
import com.zalnenia.library.bean.subject.SssLeftTabEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AreaSssLeftListAdapter extends RecyclerView.Adapter<AreaSssLeftListAdapter.SssLeftViewHolder> implements View.OnFocusChangeListener,View.OnClickListener {

    public static final String TAG = AreaSssLeftListAdapter.class.getName();

    private Context context;
    private List<SssLeftTabEntity> tabList;

    /**
     * Row index drawn as selected; it starts at 0, and both onClick and bindSelectedPayload read
     * it.
     */
    private int selectedIndex;


    public AreaSssLeftListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Goes through the payload path, so only the selection look of that row is repainted and its
     * title is left as it is.
     */
    public void refreshItem(int position) {
        notifyItemChanged(position, BIND_VIEW_PAYLOAD);
    }

    /**
     * Only records the index and redraws nothing, so the caller must refresh the affected rows,
     * for example with refreshItem.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so nothing is bound before setData.
        return tabList == null ? 0 : tabList.size();
    }

    @Override
    public void onClick(View v) {
        // The index comes from the tag set in onBindViewHolder.
        int index = (int) (v.getTag());
        if (selectedIndex == index ) {
            return;
        }
        // Example: with row 0 selected, a click on row 3 clears entity 0, marks entity 3 and
        // queues payload rebinds of rows 0 and 3. It then records 3. The rebinds run on a later
        // layout pass, when selectedIndex is already 3, so row 3 draws selected and row 0
        // unselected.
        tabList.get(selectedIndex).setSelected(false);
        tabList.get(index).setSelected(true);
        notifyItemChanged(selectedIndex, BIND_VIEW_PAYLOAD);
        notifyItemChanged(index, BIND_VIEW_PAYLOAD);
        selectedIndex = index;
        // Posted after the state is updated, so a subscriber that reads the adapter sees the new
        // selection.
        EventBus.getDefault().post(new MessageEvent(TAG, index));

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Any focus change, gained or lost, is passed to the row view, which is then cleared of
        // its selected look.
        if (view instanceof AreaLeftItemView) {
            ((AreaLeftItemView) view).onFocusChange(hasFocus);
            ((AreaLeftItemView) view).unSelected();
        }
        // A focus gain is posted in the same TAG and index form as a click, so moving focus alone
        // also reports the row.
        if (hasFocus) {
            int index = (int) (view.getTag());
            EventBus.getDefault().post(new MessageEvent(TAG, index));
        }
    }


    public void setData(List<SssLeftTabEntity> mDatas) {
        // The list is kept by reference and every row is rebound.
        this.tabList = mDatas;
        this.notifyDataSetChanged();

    }


    /**
     * Any payload object routes a bind to bindSelectedPayload, and its value is never read.
     */
    private static final String BIND_VIEW_PAYLOAD = "payloads";

    /**
     * The payload contents are ignored, and the row is marked selected only if it is at selectedIndex.
     */
    private void bindSelectedPayload(final SssLeftViewHolder holder, final int position, final List<Object> payloads) {
        AreaLeftItemView itemView = (AreaLeftItemView) holder.itemView;
        if (position == selectedIndex) {
            itemView.selected();
        } else {
            itemView.unSelected();
        }
    }


    @Override
    public void onBindViewHolder(@NonNull SssLeftViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind; otherwise only the selection look changes.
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
    public SssLeftViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SssLeftViewHolder(new AreaLeftItemView(context));
    }

    /**
     * 将数据与界面进行绑定的操作
     */
    @Override
    public void onBindViewHolder(SssLeftViewHolder holder, int position) {

        // Returns early for an empty list, so nothing is bound to the row.
        if (this.tabList == null||this.tabList.size() == 0) {
            return;
        }
        // The tag is how onClick and onFocusChange learn which row fired.
        holder.itemView.setTag(position);
        holder.itemView.setOnFocusChangeListener(this);
        holder.itemView.setOnClickListener(this);
        AreaLeftItemView itemView = (AreaLeftItemView) holder.itemView;
        itemView.setTitle(tabList.get(position).getName());

    }


    class SssLeftViewHolder extends RecyclerView.ViewHolder {

        SssLeftViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

}
