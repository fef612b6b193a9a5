/*
 * Lists language tabs as AreaLangItemView rows and reports focus to the rest of the app. Whenever
 * a row gains focus, its tab entity and position are posted on the default EventBus, so selection
 * follows D-pad focus rather than clicks. setData swaps in a new list and redraws all rows.
 * refreshItem sends a change with a payload, which the three-argument onBindViewHolder routes to
 * updateSelected. That restyles just that row as selected instead of doing a full rebind.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.widget.area.AreaLangItemView;
import com.zalnenia.library.bean.subject.AreaRightTopTabEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AreaLangListAdapter extends RecyclerView.Adapter<AreaLangListAdapter.LangViewHolder>
        implements View.OnFocusChangeListener, View.OnClickListener {


    private List<AreaRightTopTabEntity> items;
    private Context context;

    public AreaLangListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The item view gets every focus change so it can restyle itself, but only a gain of focus
     * posts an event. The position comes from the tag set at bind time.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view instanceof AreaLangItemView) {
            ((AreaLangItemView) view).onFocusChange(hasFocus);
        }

        if(hasFocus){
            int position = (int) view.getTag();
            EventBus.getDefault().post(new MessageEvent(items.get(position),position));
        }
    }

    public void setData(List<AreaRightTopTabEntity> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    /**
     * 刷新指定位置信息
     */
    public void refreshItem(int position) {
        notifyItemChanged(position, "payloads");
    }

    @Override
    public void onBindViewHolder(@NonNull LangViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, such as after setData or a plain
        // notifyItemChanged.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            updateSelected(holder, position, payloads);
        }
    }

    /**
     * Ignores position and payload contents, so any payload rebind marks the row selected. Nothing
     * here turns a row back to unselected.
     */
    private void updateSelected(LangViewHolder holder, int position, List<Object> payloads) {
        AreaLangItemView item = (AreaLangItemView) holder.itemView;
        item.selected();
    }

    @Override
    public LangViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new LangViewHolder(new AreaLangItemView(context));
    }

    @Override
    public void onBindViewHolder(LangViewHolder langViewHolder, int position) {
        if (items == null || items.size() == 0) {
            return;
        }
        // The tag, focus listener and click listener are reset on every bind because the view may
        // be recycled from another position.
        langViewHolder.itemView.setTag(position);
        langViewHolder.itemView.setOnFocusChangeListener(this);
        langViewHolder.itemView.setOnClickListener(this);
        ((AreaLangItemView) langViewHolder.itemView).setTitle(items.get(position).getName());
    }

    @Override
    public void onClick(View view) {

    }

    class LangViewHolder extends RecyclerView.ViewHolder {
        public LangViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void onPositionSelected(int position){
    }
}
