/*
 * Shows subject-level tabs as TabItemView cells on the player screen and keeps the selection in
 * each SssLeftTabEntity's isSelected flag plus selectedPosition. A click moves the selection and
 * posts an EventPlayMessage with the tab's id, type and position on the EventBus. A focus gain
 * posts the same message without moving the selection. Focus changes, both gain and loss, are also
 * forwarded to an optional ListOnFocusListener. Selection changes rebind just the affected rows
 * with a "payloads" payload, which redraws only the selected state.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.client.tv.widget.player.TabItemView;
import com.zalnenia.library.bean.subject.SssLeftTabEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 播放界面的学科级界面的适配器
 */
public class PlayerSSSTabListAdapter
        extends RecyclerView.Adapter<PlayerSSSTabListAdapter.SssTabViewHolder>
        implements View.OnFocusChangeListener,View.OnClickListener{
    public static final String TAG = PlayerSSSTabListAdapter.class.getName();
    private ListOnFocusListener itemFocusListener;
    private List<SssLeftTabEntity> tabs;
    /**
     * Starts at 0 and is not reset by setData, so it must stay valid for whatever list is set
     * later.
     */
    private int selectedPosition=0;
    private Context context;
    private boolean fromPlayer=false;
    public PlayerSSSTabListAdapter(Context context) {
        this.context=context;
    }
    /**
     * Draws only the selected state, taken from the entity's own flag.
     */
    private void bindSelection(SssTabViewHolder holder, int position, List<Object> payloads) {
        TabItemView itemView= (TabItemView) holder.itemView;
        Log.i("setSSSSelected --> ", " index: "+position+" ,mData.get(position).isSelected(): "+tabs.get(position).isSelected());
        itemView.selected(tabs.get(position).isSelected());
    }

    /**
     * Clears the old index's flag, sets the new one's and rebinds both partially. With
     * selectedPosition 0 and selected 3, row 0 turns unselected and row 3 selected. No message is
     * posted here.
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
        // A click on the tab already selected neither redraws nor posts.
        if (selectedPosition==position){
            return;
        }
        tabs.get(selectedPosition).setSelected(false);
        tabs.get(position).setSelected(true);
        notifyItemChanged(selectedPosition,"payloads");
        notifyItemChanged(position,"payloads");
        selectedPosition = position;
        // Posted after flags and index are updated, so receivers reading getSelectedPosition see
        // the new index.
        EventBus.getDefault().post(new EventPlayMessage(TAG, 1, tabs.get(position).getId(),tabs.get(position).getType(), position));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof TabItemView){
            ((TabItemView) v).onFocusChange(hasFocus);
            int position=(int)v.getTag();
            // Every focus gain posts the same message as a click, so stepping across tabs with the
            // D-pad sends one message per tab reached, while selectedPosition stays put.
            if (hasFocus) {
                EventBus.getDefault().post(new EventPlayMessage(TAG, 1, tabs.get(position).getId(),tabs.get(position).getType(), position));
            }
            // The listener receives focus gains and losses only; clicks reach receivers through
            // the EventBus instead.
            if(itemFocusListener!=null){
                itemFocusListener.onFocusChange(v, hasFocus);
            }
        }
    }


    public void setData(List<SssLeftTabEntity> tabs) {

        // The list is held as given; selection flags already set on its entities are drawn as they
        // are on the next full bind.
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    public void setOnItemFocusListener(ListOnFocusListener onItemFocusListener) {
        this.itemFocusListener = onItemFocusListener;
    }

    @Override
    public SssTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TabItemView tabView = new TabItemView(context);
        return new SssTabViewHolder(tabView);
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    public void setFromPlayer(boolean fromPlayer){
        this.fromPlayer=fromPlayer;
    }


    @Override
    public void onBindViewHolder(@NonNull SssTabViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindSelection(holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(SssTabViewHolder holder, int position) {
        if (tabs==null || tabs.size()==0){
            return;
        }
        holder.tabView.setTag(position);
        holder.tabView.setOnFocusChangeListener(this);
        holder.tabView.setOnClickListener(this);
        // fromPlayer is applied per full bind, so a later setFromPlayer only shows on cells bound
        // afterwards.
        holder.tabView.setFromPlayer(fromPlayer);
        holder.tabView.setTabText(tabs.get(position).getName());
        holder.tabView.selected(tabs.get(position).isSelected());
    }

    class SssTabViewHolder extends RecyclerView.ViewHolder {
        TabItemView tabView;
        public SssTabViewHolder(TabItemView itemView) {
            super(itemView);
            tabView=itemView;
        }
    }
}
