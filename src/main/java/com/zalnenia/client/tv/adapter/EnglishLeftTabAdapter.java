/*
 * Drives a column of tabs whose single selection is held in selectedPosition. A full bind sets the
 * title, tag and listeners. A bind with a "payloads" marker only switches the selected or
 * unselected look by comparing the position with selectedPosition. Clicking a different tab
 * updates the entities' select flags, repaints the old and new rows through payload binds, and
 * posts a MessageEvent carrying the tab. Gaining focus posts the same event without changing the
 * selection.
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
import com.zalnenia.library.bean.subject.EnglishLeftTabEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class EnglishLeftTabAdapter extends RecyclerView.Adapter<EnglishLeftTabAdapter.LeftTabViewHolder>
        implements View.OnFocusChangeListener, View.OnClickListener{

    private List<EnglishLeftTabEntity> tabs;
    private Context context;
    /**
     * Defaults to 0. setSelectedPosition does not notify, so the caller has to repaint the
     * affected rows, for example with refreshItem.
     */
    private int selectedPosition ;

    public EnglishLeftTabAdapter(Context context) {
        this.context = context;
    }

    /**
     * The payload contents and the tab's select flag are ignored here. This path shows the
     * selected look only for selectedPosition.
     */
    private void bindSelectedState(LeftTabViewHolder holder, int position,
                                   @NonNull List<Object> payloads ) {

        AreaLeftItemView itemView = (AreaLeftItemView)holder.itemView;
        if (position == selectedPosition) {
            itemView .selected();
        } else {
            itemView.unSelected();
        }
    }

    /**
     * The non-empty payload routes the rebind to bindSelectedState, so only the selected look is
     * refreshed, not the title or listeners.
     */
    public void refreshItem( int position){
        notifyItemChanged(position, "payloads");
    }

    @Override
    public void onBindViewHolder(LeftTabViewHolder holder, final int position) {
        if (null == tabs || tabs.size() == 0) return;

        // onClick and onFocusChange both rely on this tag to find the tab.
        holder.itemView.setTag(position);
        holder.itemView.setOnFocusChangeListener(this);
        holder.itemView.setOnClickListener(this);
        ((AreaLeftItemView) holder.itemView).setTitle(tabs.get(position).getName());
    }

    @Override
    public void onBindViewHolder(@NonNull LeftTabViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind was requested.
        if (payloads.isEmpty()){
            onBindViewHolder(holder, position);
        }else {
            bindSelectedState(holder, position, payloads);
        }
    }

    @Override
    public LeftTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LeftTabViewHolder(new AreaLeftItemView(context));
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }


    @Override
    public int getItemCount() {
        return null == tabs ? 0 : tabs.size();
    }



    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        // Clicking the tab that is already selected repaints nothing and posts no event.
        if (selectedPosition == position){
            return;
        }
        // selectedPosition must be a valid index here. For example, with 0 selected and a click on
        // 2, tab 0 is unflagged, tab 2 is flagged, and rows 0 and 2 are queued for a payload
        // rebind.
        tabs.get(selectedPosition).setSelect(false);
        tabs.get(position).setSelect(true);
        notifyItemChanged(selectedPosition, "payloads");
        notifyItemChanged(position, "payloads");

        // The rebinds queued above run on a later layout pass, so bindSelectedState reads this new
        // value when it runs.
        selectedPosition = position;
        EventBus.getDefault().post(new MessageEvent(tabs.get(position)));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof AreaLeftItemView) {
            AreaLeftItemView leftItemView = (AreaLeftItemView) v;
            leftItemView.onFocusChange(hasFocus);
            // Every focus change, gained or lost, drops the selected look on that view. The look
            // comes back only through a later payload bind.
            leftItemView.unSelected();
        }

        if (hasFocus) {
            // Focus alone posts the tab's event but leaves selectedPosition and the select flags
            // unchanged.
            int position = (Integer) v.getTag();
            EventBus.getDefault().post(new MessageEvent(tabs.get(position)));
        }
    }


    class LeftTabViewHolder extends RecyclerView.ViewHolder {
        public LeftTabViewHolder(View itemView) {
            super(itemView);
            // No fields here are annotated for binding.
            ButterKnife.bind(this,itemView);
        }
    }
    public void  setData(List<EnglishLeftTabEntity> list){
        this.tabs = list;
        notifyDataSetChanged();
    }
}
