/*
 * Drives the left-hand phase tab column of AreaLeftItemView rows. selectedPosition marks the
 * chosen tab and starts at 0, so the first row is drawn selected until a click moves it. Focusing
 * a row and clicking a new row both post the row's entity on the default EventBus. A click flips
 * the entities' select flags, updates selectedPosition, and requests payload rebinds of the old
 * and new rows so only their selected look changes. D-pad up on the first row and down on the last
 * play no_more_up_anim and consume the key, keeping focus inside the column.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.widget.area.AreaLeftItemView;
import com.zalnenia.library.bean.subject.PhaseLeftTabEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AreaPhaseLeftListAdapter extends RecyclerView.Adapter<AreaPhaseLeftListAdapter.PhaseLeftViewHolder>
        implements View.OnFocusChangeListener, View.OnClickListener {

    private List<PhaseLeftTabEntity> items;
    private Context context;
    /**
     * Index into items of the selected row. setData does not reset it, so it must stay below the
     * new list's size for the items.get call in onClick.
     */
    private int selectedPosition;

    public AreaPhaseLeftListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Unlike the language and phase lists, the event posted here carries only the entity, not
        // its position.
        if (view instanceof AreaLeftItemView) {
            ((AreaLeftItemView) view).onFocusChange(hasFocus);
        }
        if (hasFocus) {
            int position = (int) view.getTag();
            EventBus.getDefault().post(new MessageEvent(items.get(position)));
        }
    }

    public void setData(List<PhaseLeftTabEntity> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    /**
     * A payload rebind marks the row selected if it is at selectedPosition and unselected
     * otherwise, whatever the payload.
     */
    private void updateSelected(PhaseLeftViewHolder holder, int position, List<Object> payloads) {
        AreaLeftItemView item = (AreaLeftItemView) holder.itemView;
        if (position == selectedPosition) {
            item.selected();
        } else {
            item.unSelected();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PhaseLeftViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payload changes come from onClick and are handled by updateSelected without redrawing
        // the title.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            updateSelected(holder, position, payloads);
        }
    }

    @Override
    public PhaseLeftViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PhaseLeftViewHolder(new AreaLeftItemView(context));
    }

    @Override
    public void onBindViewHolder(PhaseLeftViewHolder phaseLeftViewHolder, final int position) {
        if (items == null || items.size() == 0) {
            return;
        }
        phaseLeftViewHolder.itemView.setTag(position);
        phaseLeftViewHolder.itemView.setOnFocusChangeListener(this);
        phaseLeftViewHolder.itemView.setOnClickListener(this);
        // A holder without an adapter position returns here, after the tag and listeners are set.
        // Its size, title and selection state are not set.
        final int adapterPosition = phaseLeftViewHolder.getAdapterPosition();
        if (adapterPosition < 0) {
            return;
        }
        ((AreaLeftItemView) phaseLeftViewHolder.itemView).setRootLayoutParams(280);
        ((AreaLeftItemView) phaseLeftViewHolder.itemView).setTitle(items.get(position).getName());
        // A full bind draws the row at selectedPosition as selected and resets every other row,
        // since a recycled view may still show the selected look.
        if (position == selectedPosition) {
            ((AreaLeftItemView) phaseLeftViewHolder.itemView).selected();
        } else {
            ((AreaLeftItemView) phaseLeftViewHolder.itemView).unSelected();
        }

        // Captures adapterPosition from this bind and is replaced on each bind, so it tracks the
        // view's current row.
        phaseLeftViewHolder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // With 4 rows, DOWN on adapterPosition 3 gives 3 + 1 == 4 and is consumed with
                    // the animation. UP on row 0 is handled the same way, and other keys return
                    // false for normal focus movement.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && adapterPosition + 1 == (items != null ? items.size() : 0)) {
                        phaseLeftViewHolder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.no_more_up_anim));
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP && adapterPosition == 0) {
                        phaseLeftViewHolder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.no_more_up_anim));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        // Clicking the already selected row does nothing, so no event is posted again.
        if (selectedPosition == position) {
            return;
        }
        items.get(selectedPosition).setSelect(false);
        items.get(position).setSelect(true);
        // Both notifications are only queued, and the rows are rebound on the next layout pass,
        // after selectedPosition is updated below. So updateSelected sees the new value: the old
        // row turns unselected and the clicked row selected. For example, moving from 0 to 2
        // rebinds only rows 0 and 2.
        notifyItemChanged(selectedPosition, "payloads");
        notifyItemChanged(position, "payloads");
        selectedPosition = position;
        EventBus.getDefault().post(new MessageEvent(items.get(position)));
    }

    class PhaseLeftViewHolder extends RecyclerView.ViewHolder {

        public PhaseLeftViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
