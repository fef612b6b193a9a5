/*
 * Binds a list of tab entities into title views that are built in code. Each item stores its list
 * position in its view tag. When an item gains focus, it updates its own look and posts a
 * MessageEvent with the entity and that position on the default EventBus, so listeners follow
 * focus rather than clicks. refreshItem sends a payload change, which redraws only the selected
 * look and does not rebind the title.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.widget.area.AreaLangItemView;
import com.zalnenia.library.bean.subject.AreaRightTopTabEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AreaLangAdapter extends RecyclerView.Adapter<AreaLangAdapter.AreaLangViewHolder> implements View.OnFocusChangeListener, View.OnClickListener {

    private Context context;
    /**
     * Stays null until setData is called, and every bind and count checks for null, so an adapter
     * with no data shows zero rows.
     */
    private List<AreaRightTopTabEntity> areas;


    public AreaLangAdapter(Context context) {
        this.context = context;
    }

    @Override
    public AreaLangViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AreaLangItemView itemView = new AreaLangItemView(context);
        return new AreaLangViewHolder(itemView);
    }

    public void refreshItem(int position) {
        // Any non-empty payload sends the change through the three-argument onBindViewHolder,
        // which calls updateSelection instead of setting the title again.
        notifyItemChanged(position,"payloads");
    }

    @Override
    public void onBindViewHolder(AreaLangViewHolder holder, int position) {

        if (areas == null || areas.size() == 0) {
            return;
        }
        // onFocusChange reads this tag back with an int cast to index areas, so the tag must be
        // set on every full bind, including binds of recycled views.
        holder.itemView.setTag(position);
        holder.itemView.setOnFocusChangeListener(this);
        holder.itemView.setOnClickListener(this);
        ((AreaLangItemView) holder.itemView).setTitle(areas.get(position).getName());
    }

    @Override
    public void onBindViewHolder(@NonNull AreaLangViewHolder holder, int position, @NonNull List<Object> payloads) {
        // RecyclerView passes an empty payload list for a full rebind, so that case falls back to
        // the two-argument bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        updateSelection(holder, position, payloads);
    }

    private void updateSelection(AreaLangViewHolder holder, int position, List<Object> payloads) {
        ((AreaLangItemView) holder.itemView).selected();
    }
    public void onPageSelected(int position) {
    }

    @Override
    public int getItemCount() {
        return areas == null ? 0 : areas.size();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof AreaLangItemView){
            ((AreaLangItemView) v).onFocusChange(hasFocus);
        }
        if (hasFocus) {
            int position = (int) v.getTag();
            // For example, focusing the third tab posts MessageEvent(areas.get(2), 2).
            EventBus.getDefault().post(new MessageEvent(areas.get(position), position));
        }
    }

    public void setData(List<AreaRightTopTabEntity> entity) {
        areas = entity;
        // Full refresh: every visible item is rebound and gets a new tag.
        notifyDataSetChanged();
    }

    class AreaLangViewHolder extends RecyclerView.ViewHolder {
        public AreaLangViewHolder(View itemView) {
            super(itemView);
        }
    }
}
