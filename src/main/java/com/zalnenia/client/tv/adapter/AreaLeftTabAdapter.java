/*
 * Shows the left-side tabs, one AreaLeftItemView per SssLeftTabEntity, and announces the chosen
 * tab over EventBus as a MessageEvent tagged with this class name. setData replaces the list and
 * rebinds every row. A full bind sets the title, the position tag and this adapter as click and
 * focus listener, while a bind with any payload only applies the selected or unselected look by
 * comparing against selectedPosition. A click moves the selection flag between entities, rebinds
 * both rows with a payload and posts the position, and gaining focus posts the position too.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.widget.area.AreaLeftItemView;
import com.zalnenia.library.bean.subject.SssLeftTabEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AreaLeftTabAdapter extends RecyclerView.Adapter<AreaLeftTabAdapter.AreaLeftViewHolder>
        implements View.OnFocusChangeListener, View.OnClickListener {
    public static final String TAG = AreaLeftTabAdapter.class.getName();

    public AreaLeftTabAdapter(Context context) {
        this.context = context;
    }

    private Context context;
    private List<SssLeftTabEntity> tabs;
    /**
     * Index of the selected tab. It starts at 0, is changed only by setSelectedPosition and
     * onClick, and is never checked against the size of tabs.
     */
    private int selectedPosition;

    /**
     * Payload rebind. It only applies the selected or unselected look and keeps the title and
     * listeners; payloads are not read.
     */
    private void updateSelection(AreaLeftViewHolder holder, int position, List<Object> payloads) {
        AreaLeftItemView tabItemView = (AreaLeftItemView) holder.itemView;
        if (position == this.selectedPosition) {
            tabItemView.selected();
        } else {
            tabItemView.unSelected();
        }
    }

    /**
     * Rebinds only that row with a payload, so only updateSelection runs for it. The look is
     * chosen against the stored field, not this argument, so setSelectedPosition should be called
     * first when the selection changes.
     */
    public void refreshItem(int selectedPosition) {
        notifyItemChanged(selectedPosition, "payloads");
    }

    @Override
    public void onBindViewHolder(AreaLeftViewHolder holder, int position) {
        if (tabs == null || tabs.size() == 0) {
            return;
        }
        // The position goes into the view tag because onClick and onFocusChange share this adapter
        // as one listener and read the tag back to know which row fired.
        holder.itemView.setTag(position);
        holder.itemView.setOnFocusChangeListener(this);
        holder.itemView.setOnClickListener(this);

        AreaLeftItemView tabItemView = (AreaLeftItemView) holder.itemView;
        tabItemView.setTitle(tabs.get(position).getName());

    }

    @Override
    public void onBindViewHolder(@NonNull AreaLeftViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads mean a full rebind; any payload, whatever its value, takes the
        // selection-only path.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            updateSelection(holder, position, payloads);
        }
    }

    @Override
    public AreaLeftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AreaLeftViewHolder(new AreaLeftItemView(context));
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public void onClick(View v) {
        // Depends on the Integer tag written during the full bind.
        int position = (int) v.getTag();
        if (this.selectedPosition == position) { //已选中过
            return;
        }
        // Example: with tab 2 selected, a click on 5 clears the flag on entity 2, sets it on 5 and
        // queues payload rebinds of rows 2 and 5. The field becomes 5 before those rebinds run on
        // the next layout, so row 5 gets the selected look.
        tabs.get(this.selectedPosition).setSelected(false);
        tabs.get(position).setSelected(true);
        notifyItemChanged(this.selectedPosition, "payloads");
        notifyItemChanged(position, "payloads");
        this.selectedPosition = position;
        EventBus.getDefault().post(new MessageEvent(TAG, position));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof AreaLeftItemView) {
            AreaLeftItemView itemView = (AreaLeftItemView) v;
            itemView.onFocusChange(hasFocus);
            // Every focus change, gained or lost, ends with the unselected look, applied after the
            // item's own focus styling.
            itemView.unSelected();
        }


        // Only gaining focus posts, and the event is built the same way as in onClick.
        if (hasFocus) {
            int position = (int) v.getTag();
            EventBus.getDefault().post(new MessageEvent(TAG, position));
        }
    }

    class AreaLeftViewHolder extends RecyclerView.ViewHolder {
        public AreaLeftViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setData(List<SssLeftTabEntity> data) {
        // The list is kept by reference, and onClick writes selection flags into its entities.
        this.tabs = data;
        notifyDataSetChanged();
    }
}
