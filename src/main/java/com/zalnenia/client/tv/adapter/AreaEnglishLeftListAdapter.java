/*
 * Shows English-area tabs as AreaLeftItemView rows with a single selected index. A full bind sets
 * the title, stores the position in the view tag and registers the adapter for clicks and focus. A
 * payload rebind only switches the selected look by comparing the position with selectedPosition.
 * Clicking a new tab moves the entity flags, redraws the old and new rows and posts a MessageEvent
 * with the tab on the default EventBus; gaining focus posts the same event without changing the
 * selection.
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
import com.zalnenia.library.bean.subject.EnglishLeftTabEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AreaEnglishLeftListAdapter extends RecyclerView.Adapter<AreaEnglishLeftListAdapter.EnglishLeftViewHolder> implements View.OnFocusChangeListener,
        View.OnClickListener {
    /**
     * Stays null until setData is called, and getItemCount returns zero while it is null.
     */
    private List<EnglishLeftTabEntity> tabs;
    private Context context;
    /**
     * Defaults to 0. setSelectedPosition only stores it, so a caller must request a payload rebind
     * to redraw.
     */
    private int selectedPosition;

    public AreaEnglishLeftListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A payload rebind redraws only the selected or unselected look of one row and leaves its
     * title and listeners alone.
     */
    public void refreshItem(int position) {
        notifyItemChanged(position, "payloads");
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public EnglishLeftViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new EnglishLeftViewHolder(new AreaLeftItemView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull EnglishLeftViewHolder holder, int position) {
        if (tabs == null || tabs.size() == 0) {
            return;
        }
        holder.itemView.setTag(position);
        holder.itemView.setOnFocusChangeListener(this);
        holder.itemView.setOnClickListener(this);
        ((AreaLeftItemView) holder.itemView).setTitle(tabs.get(position).getName());
    }

    private void bindSelected(@NonNull EnglishLeftViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (position == selectedPosition) {
            ((AreaLeftItemView) holder.itemView).selected();
        } else {
            ((AreaLeftItemView) holder.itemView).unSelected();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull EnglishLeftViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload list skips the full bind and only sets the selection state.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindSelected(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public void onClick(View v) {
        // Example: with tab 0 selected, a click on tab 3 flips both flags and queues rebinds for
        // rows 0 and 3. Because those rebinds run in a later layout pass, they already see 3 as
        // selected.
        int position = (int) v.getTag();
        if(selectedPosition == position){
            return;
        }
        tabs.get(selectedPosition).setSelect(false);
        tabs.get(position).setSelect(true);
        notifyItemChanged(selectedPosition, "payloads");
        notifyItemChanged(position, "payloads");
        selectedPosition = position;
        EventBus.getDefault().post(new MessageEvent(tabs.get(position)));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof AreaLeftItemView) {
            AreaLeftItemView itemView = (AreaLeftItemView) v;
            itemView.onFocusChange(hasFocus);
            // Each focus change also drops the selected look, which only a later payload rebind
            // restores.
            itemView.unSelected();
        }
        if (hasFocus) {
            int position = (int) v.getTag();
            EventBus.getDefault().post(new MessageEvent(tabs.get(position)));
        }
    }

    class EnglishLeftViewHolder extends RecyclerView.ViewHolder {
        public EnglishLeftViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public void setData(List<EnglishLeftTabEntity> tabs) {
        this.tabs = tabs;
        notifyDataSetChanged();
    }
}
