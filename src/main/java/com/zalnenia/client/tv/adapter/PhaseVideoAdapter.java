/*
 * Binds video entries as title items. Each item's selected look comes from its entity's isSelect
 * flag. Focus, not clicks, is reported: gaining focus posts a MessageEvent with the entry and its
 * position on the default EventBus. The list starts as an empty ArrayList, so counts work before
 * setData, which replaces it and does a full refresh. DPAD right on the last item plays a shake
 * and consumes the key, and a payload change redraws an item as selected without a full rebind.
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

import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.widget.area.AreaLangItemView;
import com.zalnenia.library.bean.growthtree.PhaseVideoEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 成长树视频列表 适配器
 */
public class PhaseVideoAdapter extends RecyclerView.Adapter<PhaseVideoAdapter.PhaseVideoViewHolder> implements View.OnFocusChangeListener, View.OnClickListener {

    private Context context;
    /**
     * Starts empty rather than null. setData can still assign null, which the bind and count
     * guards handle.
     */
    private List<PhaseVideoEntity.VOListBean> phases = new ArrayList<>();

    public PhaseVideoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PhaseVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AreaLangItemView itemView = new AreaLangItemView(context);
        return new PhaseVideoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PhaseVideoViewHolder holder, int position) {
        if (phases == null || phases.size() == 0) {
            return;
        }
        holder.itemView.setTag(position);
        holder.itemView.setOnFocusChangeListener(this);
        // If this is NO_POSITION (-1), the tag and focus listener are already set, but the click
        // listener, title, selection look and key listener are skipped.
        final int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition < 0) return;
        holder.itemView.setOnClickListener(this);
        AreaLangItemView itemView = ((AreaLangItemView) holder.itemView);
        itemView.setTitle(phases.get(position).getContentName());
        // The look is read from the entity's flag on each full bind, so code that changes isSelect
        // must notify the adapter for the change to show.
        if (phases.get(position).isSelect()) {
            itemView.selected();
        } else {
            itemView.unSelected();
        }
        // Shake the last item when moving right past the end of the list
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // With 6 entries, a captured adapterPosition of 5 satisfies 5 + 1 == 6.
                        // The value is fixed at bind time, so a later move without a rebind keeps
                        // the old number.
                        if (adapterPosition + 1 == (phases != null ? phases.size() : 0)) {
                            Animation animation = AnimationUtils.loadAnimation(context.getApplicationContext(),
                                    R.anim.record_shake_right);
                            holder.itemView.startAnimation(animation);
                            return true;
                        }
                    }
                }
                // Other keys, including DPAD right on other items, keep their normal handling.
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull PhaseVideoViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        updateSelection(holder, position, payloads);
    }

    private void updateSelection(PhaseVideoViewHolder holder, int position, List<Object> payloads) {
        ((AreaLangItemView) holder.itemView).selected();
    }

    @Override
    public int getItemCount() {
        return phases == null ? 0 : phases.size();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof AreaLangItemView) {
            ((AreaLangItemView) v).onFocusChange(hasFocus);
        }
        if (hasFocus) {
            int position = (int) v.getTag();
            // The position comes from the bind-time tag; for example, focusing item 2 posts
            // MessageEvent(phases.get(2), 2).
            EventBus.getDefault().post(new MessageEvent(phases.get(position), position));
        }
    }

    public void setData(List<PhaseVideoEntity.VOListBean> entity) {
        phases = entity;
        // Replaces the list and rebinds every item, which redraws selection from the entity flags.
        notifyDataSetChanged();
    }

    class PhaseVideoViewHolder extends RecyclerView.ViewHolder {
        public PhaseVideoViewHolder(View itemView) {
            super(itemView);
        }
    }
}
