/*
 * Drives a list of category tabs. Focusing or clicking a tab posts a MessageEvent with that tab's
 * entity on the default EventBus, and a click also moves the single selected tab. selectedPosition
 * is the shared state: setData resets it to 0, onClick moves it and updates the entity flags, and
 * both bind paths read it to choose the selected or unselected look. Selection changes use payload
 * notifications, so only the old and new items redraw. Pressing DPAD up on the first tab or DPAD
 * down on the last tab plays a shake and consumes the key.
 */
package com.zalnenia.client.tv.adapter;

import com.zalnenia.client.tv.R;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.widget.area.AreaLeftItemView;
import com.zalnenia.library.bean.subject.PhaseLeftTabEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 成长树 分类列表 适配器
 */
public class PhaseLeftTabAdapter extends RecyclerView.Adapter<PhaseLeftTabAdapter.PhaseLeftTabViewHolder> implements View.OnFocusChangeListener, View.OnClickListener {

    private Context context;
    private List<PhaseLeftTabEntity> tabs;
    /**
     * Starts at 0 on each setData; the full bind marks the item at this position selected.
     */
    private int selectedPosition;

    public PhaseLeftTabAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PhaseLeftTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AreaLeftItemView itemView = new AreaLeftItemView(context);
        return new PhaseLeftTabViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PhaseLeftTabViewHolder holder, final int position) {
        if (tabs == null || tabs.size() == 0) {
            return;
        }
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnFocusChangeListener(this);
        // This position is captured at bind time for the key listener. If it is NO_POSITION (-1),
        // the bind stops here, after the tag and listeners are set but before the title, selection
        // look and key listener.
        final int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition < 0) return;
        AreaLeftItemView itemView = (AreaLeftItemView) holder.itemView;
        // Every full bind passes 280 to setRootLayoutParams.
        itemView.setRootLayoutParams(280);
        itemView.setTitle(tabs.get(position).getName());
        // A full bind marks the item at selectedPosition, which setData resets to 0, and clears the
        // others. Later selection moves are drawn through the payload rebinds issued in onClick.
        if (position == selectedPosition) {
            itemView.selected();
        } else {
            itemView.unSelected();
        }
        // Shake the first/last item when moving past either end of the list
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // With 5 tabs, adapterPosition 4 satisfies 4 + 1 == 5, so DPAD down on the
                        // last tab shakes and returns true, which consumes the key and prevents
                        // the default focus move.
                        if (adapterPosition + 1 == (tabs != null ? tabs.size() : 0)) {
                            Animation animation = AnimationUtils.loadAnimation(context.getApplicationContext(),
                                    R.anim.edge_shake_vertical);
                            holder.itemView.startAnimation(animation);
                            return true;
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // Only the tab bound at position 0 handles DPAD up this way; any other
                        // position falls through to return false.
                        if (adapterPosition == 0) {
                            Animation animation = AnimationUtils.loadAnimation(context.getApplicationContext(),
                                    R.anim.edge_shake_vertical);
                            holder.itemView.startAnimation(animation);
                            return true;
                        }
                    }
                }
                // Returning false leaves every other key, and every ACTION_UP, to normal handling.
                return false;
            }
        });
    }

    /**
     * A payload marks the item selected if it is at selectedPosition and unselected otherwise. The
     * payload contents are not read.
     */
    private void updateSelection(PhaseLeftTabViewHolder holder, int position, List<Object> payloads) {
        if (position == selectedPosition) {
            ((AreaLeftItemView) holder.itemView).selected();
        } else {
            ((AreaLeftItemView) holder.itemView).unSelected();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PhaseLeftTabViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, so the two-argument bind runs.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        updateSelection(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof AreaLeftItemView) {
            ((AreaLeftItemView) v).onFocusChange(hasFocus);
        }
        if (hasFocus) {
            int position = (int) v.getTag();
            // Focus posts the entity without a position, the same event a click posts.
            EventBus.getDefault().post(new MessageEvent(tabs.get(position)));
        }
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // Clicking the already-selected tab returns early: no redraw and no event.
        if (selectedPosition == position) return;
        // The flags and both notifications come before selectedPosition moves. RecyclerView runs
        // the payload binds on its next layout, when selectedPosition already holds the new value.
        // So moving from 0 to 3 rebinds item 0 as unselected and item 3 as selected.
        tabs.get(selectedPosition).setSelect(false);
        tabs.get(position).setSelect(true);
        notifyItemChanged(selectedPosition, "payloads");
        notifyItemChanged(position, "payloads");
        selectedPosition = position;
        EventBus.getDefault().post(new MessageEvent(tabs.get(position)));
    }

    public void setData(List<PhaseLeftTabEntity> entity) {
        tabs = entity;
        // Resetting to 0 makes the first tab selected on the next full bind; the entities' select
        // flags are not changed here.
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    class PhaseLeftTabViewHolder extends RecyclerView.ViewHolder {
        public PhaseLeftTabViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
