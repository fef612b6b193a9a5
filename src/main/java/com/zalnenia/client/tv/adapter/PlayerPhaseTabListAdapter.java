/*
 * Shows phase tabs as TabItemView cells and moves the selected mark by toggling the isSelected
 * flag stored on each PhaseTabEntity. Clicks and focus gains are reported to a ListOnFocusListener
 * through onItemClick, with the position taken from the view tag. A selection change rebinds only
 * the two affected rows with a "payloads" payload, which bindSelection handles by redrawing the
 * selected state alone. A full bind also sets text, listeners and the fromPlayer flag.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.client.tv.widget.player.TabItemView;
import com.zalnenia.library.bean.growthtree.PhaseTabEntity;

import java.util.List;

/**
 * 成长树界面的阶段级界面的适配器
 */
public class PlayerPhaseTabListAdapter
        extends RecyclerView.Adapter<PlayerPhaseTabListAdapter.TabViewHolder>
        implements View.OnFocusChangeListener,View.OnClickListener{
    private List<PhaseTabEntity> tabs;
    private ListOnFocusListener itemFocusListener;
    /**
     * Index whose entity was last marked selected here. It starts at 0 and setData does not reset
     * it, so it must stay inside the range of any new list.
     */
    private int selectedPosition=0;
    private Context context;
    private boolean fromPlayer=false;
    public PlayerPhaseTabListAdapter(Context context) {
        this.context=context;
    }
    /**
     * Reads the selection from the entity rather than from selectedPosition, so the flags on the
     * entities decide what is drawn.
     */
    private void bindSelection(TabViewHolder holder, int position, List<Object> payloads) {
        TabItemView itemView= (TabItemView) holder.itemView;
        Log.i("setSSSSelected --> ", " index: "+position+" ,mData.get(position).isSelected(): "+tabs.get(position).isSelected());
        itemView.selected(tabs.get(position).isSelected());
    }

    /**
     * Clears the flag on the old index, sets it on the new one and asks for a partial rebind of
     * each. With selectedPosition 1 and selected 4, row 1 is drawn unselected and row 4 selected.
     * Unlike onClick, it does not skip an unchanged index and does not call the listener.
     */
    public void setSelectedPosition(int selected) {
        //刷新新位置
        tabs.get(selectedPosition).setSelected(false);
        this.notifyItemChanged(selectedPosition, "payloads");
        this.selectedPosition = selected;
        tabs.get(selectedPosition).setSelected(true);
        this.notifyItemChanged(selectedPosition,"payloads");
    }



    @Override
    public int getItemCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // Clicking the tab that is already selected changes nothing and reports nothing.
        if (selectedPosition==position){
            return;
        }
        tabs.get(selectedPosition).setSelected(false);
        tabs.get(position).setSelected(true);
        notifyItemChanged(selectedPosition,"payloads");
        notifyItemChanged(position,"payloads");
        selectedPosition = position;
        if (itemFocusListener != null) {
            itemFocusListener.onItemClick(v, position);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus is also reported through onItemClick, so moving focus onto a tab reaches
        // the listener like a choice. The selected flags stay unchanged until a click or
        // setSelectedPosition.
        if (v instanceof TabItemView){
            ((TabItemView) v).onFocusChange(hasFocus);
            int position=(int)v.getTag();
            if (hasFocus) {
                if(itemFocusListener!=null){
                    itemFocusListener.onItemClick(v, position);
                }
            }
        }
    }


    /**
     * The list is held as given, so later changes to its entities are seen by later binds.
     */
    public void setData(List<PhaseTabEntity> tabs) {

        this.tabs = tabs;
        notifyDataSetChanged();
    }

    public void setOnItemFocusListener(ListOnFocusListener onItemFocusListener) {
        this.itemFocusListener = onItemFocusListener;
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TabItemView tabItemView = new TabItemView(context);
        return new TabViewHolder(tabItemView);
    }


    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindSelection(holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        if (tabs==null || tabs.size()==0){
            return;
        }
        holder.tabView.setTag(position);
        holder.tabView.setOnFocusChangeListener(this);
        holder.tabView.setOnClickListener(this);
        // fromPlayer is passed on each full bind, so setFromPlayer only affects cells bound after
        // the call.
        holder.tabView.setFromPlayer(fromPlayer);
        holder.tabView.setTabText(tabs.get(position).getName());
        holder.tabView.selected(tabs.get(position).isSelected());
    }

    class TabViewHolder extends RecyclerView.ViewHolder {
        TabItemView tabView;
        public TabViewHolder(TabItemView itemView) {
            super(itemView);
            tabView=itemView;
        }
    }
    public void setFromPlayer(boolean fromPlayer){
        this.fromPlayer=fromPlayer;
    }
}
