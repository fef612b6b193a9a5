/*
 * Shows a row of phase entries as AreaLangItemView items. On a full bind, each entry is drawn
 * selected or unselected from the entity's isSelect flag. Focus on an entry posts that entity and
 * its position on the default EventBus. A D-pad right press on the last entry plays no_more_anim
 * and is consumed, so focus does not leave the row there. Payload rebinds go to updateSelected
 * instead of a full bind.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.widget.area.AreaLangItemView;
import com.zalnenia.library.bean.growthtree.PhaseVideoEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AreaPhaseIpListAdapter extends RecyclerView.Adapter<AreaPhaseIpListAdapter.PhaseIpViewHolder>
        implements View.OnFocusChangeListener, View.OnClickListener {

    /**
     * Starts as an empty list so getItemCount and binding work before setData. setData replaces it
     * with the caller's list, which may be null, hence the null checks.
     */
    private List<PhaseVideoEntity.VOListBean> items = new ArrayList<>();
    private Context context;

    public AreaPhaseIpListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view instanceof AreaLangItemView) {
            ((AreaLangItemView) view).onFocusChange(hasFocus);
        }

        if (hasFocus) {
            int position = (int) view.getTag();
            EventBus.getDefault().post(new MessageEvent(items.get(position), position));
        }
    }

    public void setData(List<PhaseVideoEntity.VOListBean> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    /**
     * Any payload rebind marks the row selected regardless of position or payload. Rows turn
     * unselected only through a full bind when isSelect is false.
     */
    private void updateSelected(PhaseIpViewHolder holder, int position, List<Object> payloads) {
        AreaLangItemView item = (AreaLangItemView) holder.itemView;
        item.selected();
    }

    @Override
    public void onBindViewHolder(@NonNull PhaseIpViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            updateSelected(holder, position, payloads);
        }
    }

    @Override
    public PhaseIpViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PhaseIpViewHolder(new AreaLangItemView(context));
    }

    @Override
    public void onBindViewHolder(PhaseIpViewHolder phaseIpViewHolder, final int position) {
        if (items == null || items.size() == 0) {
            return;
        }
        phaseIpViewHolder.itemView.setTag(position);
        phaseIpViewHolder.itemView.setOnFocusChangeListener(this);
        // When the holder has no adapter position (RecyclerView.NO_POSITION, -1), the bind stops
        // here. By then only the tag and focus listener are set, not the click listener, title or
        // selection state.
        final int adapterPosition = phaseIpViewHolder.getAdapterPosition();
        if (adapterPosition < 0) {
            return;
        }
        phaseIpViewHolder.itemView.setOnClickListener(this);
        ((AreaLangItemView) phaseIpViewHolder.itemView).setTitle(items.get(position).getContentName());

        // Both branches are needed because a recycled view may still show the selected look of the
        // item it held before.
        if (items.get(position).isSelect()) {
            ((AreaLangItemView) phaseIpViewHolder.itemView).selected();
        } else {
            ((AreaLangItemView) phaseIpViewHolder.itemView).unSelected();
        }

        // The listener captures adapterPosition from this bind and is replaced on each bind, so it
        // matches the view's current item.
        phaseIpViewHolder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // Only the last entry is blocked. With 6 entries, adapterPosition 5 gives 5 +
                    // 1 == 6, so the animation runs and returning true consumes the key. Any other
                    // key or position returns false and the default focus search proceeds.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && (adapterPosition + 1) == (items != null ? items.size() : 0)) {
                        phaseIpViewHolder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.no_more_anim));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    class PhaseIpViewHolder extends RecyclerView.ViewHolder {
        public PhaseIpViewHolder(View itemView) {
            super(itemView);
        }
    }
}
