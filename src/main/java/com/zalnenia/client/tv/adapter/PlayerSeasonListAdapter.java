/*
 * Shows the seasons of an IpAreaEntity as TabItemView cells, keeping the selection in each
 * Season's isSelected flag and in selectedPosition. Clicks and focus gains post an
 * EventPlayMessage with the season id and position on the EventBus, and focus changes also go to
 * an optional ListOnFocusListener. Unlike the other tab adapters in this package, its selection,
 * click and focus paths return early on a null or empty list. setSelectedPosition also ignores an
 * index at or past the end.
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
import com.zalnenia.library.bean.subject.IpAreaEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 播放界面的季界面的适配器
 */
public class PlayerSeasonListAdapter
        extends RecyclerView.Adapter<PlayerSeasonListAdapter.SeasonViewHolder>
        implements View.OnFocusChangeListener,View.OnClickListener{
    public static final String TAG = PlayerSeasonListAdapter.class.getName();
    private ListOnFocusListener itemFocusListener;
    private List<IpAreaEntity.Season> seasons;
    /**
     * Starts at 0 and is not reset by setData, so it must still be a valid index when the list is
     * swapped.
     */
    private int selectedPosition=0;
    private Context context;
    private boolean fromPlayer=false;
    public PlayerSeasonListAdapter(Context context) {
        this.context=context;
    }
    /**
     * Redraws only the selected state from the Season flag; nothing is drawn while the list is
     * null or empty.
     */
    private void bindSelection(SeasonViewHolder holder, int position, List<Object> payloads) {
        TabItemView itemView= (TabItemView) holder.itemView;
        if (null != seasons && seasons.size() != 0){
            itemView.selected(seasons.get(position).isSelected());
        }
    }

    /**
     * With 5 seasons, a selected value of 5 or more is ignored. A value of 2 clears the old flag,
     * sets row 2 and rebinds both rows partially. Callers must pass a non-negative index.
     */
    public void setSelectedPosition(int selected) {
        Log.i("setSelectPosition", "-------------->selectedIndex : "+selectedPosition);
        Log.i("setSelectPosition", "-------------->position : "+selected);
        if (null == seasons || seasons.size() == 0){
            return;
        }
        if (selected>= seasons.size()){
            return;
        }
        //刷新新位置
        seasons.get(selectedPosition).setSelected(false);
        notifyItemChanged(selectedPosition, "payloads");
        selectedPosition = selected;
        seasons.get(selectedPosition).setSelected(true);
        notifyItemChanged(selectedPosition,"payloads");
    }



    @Override
    public int getItemCount() {
        return seasons == null ? 0 : seasons.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // Clicking the season already selected changes nothing and posts nothing.
        if (selectedPosition==position){
            return;
        }
        if (null == seasons || seasons.size() == 0){
            return;
        }
        seasons.get(selectedPosition).setSelected(false);
        seasons.get(position).setSelected(true);
        notifyItemChanged(selectedPosition,"payloads");
        notifyItemChanged(position,"payloads");
        selectedPosition = position;

        // Posted after flags and index change, carrying the season id and its position.
        EventBus.getDefault().post(new EventPlayMessage(TAG,
                1,
                seasons.get(position).getId(),
                position));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof TabItemView){
            // With no data the cell's focus look is left as is and nothing is posted or forwarded.
            if (null == seasons || seasons.isEmpty()){
                return;
            }
            ((TabItemView) v).onFocusChange(hasFocus);
            int position=(int)v.getTag();
            if (hasFocus) {
                // Every focus gain posts the same message as a click without touching the
                // selection, so moving focus over seasons sends one message per season reached.
                EventBus.getDefault().post(new EventPlayMessage(TAG,
                        1,
                        seasons.get(position).getId(),
                        position));
            }
            if(itemFocusListener!=null){
                itemFocusListener.onFocusChange(v, hasFocus);
            }
        }
    }


    /**
     * Keeps the list as given and does not reset selectedPosition, so the old index must be valid
     * for the new list before setSelectedPosition or onClick runs.
     */
    public void setData(List<IpAreaEntity.Season> seasons) {

        this.seasons = seasons;
        notifyDataSetChanged();
    }

    public void setOnItemFocusListener(ListOnFocusListener onItemFocusListener) {
        this.itemFocusListener = onItemFocusListener;
    }

    @Override
    public SeasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TabItemView tabView = new TabItemView(context);
        return new SeasonViewHolder(tabView);
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    public void setFromPlayer(boolean fromPlayer){
        this.fromPlayer=fromPlayer;
    }


    @Override
    public void onBindViewHolder(@NonNull SeasonViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindSelection(holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(SeasonViewHolder holder, int position) {
        if (seasons==null || seasons.size()==0){
            return;
        }
        holder.tabView.setTag(position);
        holder.tabView.setOnFocusChangeListener(this);
        holder.tabView.setOnClickListener(this);
        holder.tabView.setFromPlayer(fromPlayer);
        // The whole Season is passed, so TabItemView decides which text to show.
        holder.tabView.setTabText(seasons.get(position));
        holder.tabView.selected(seasons.get(position).isSelected());
    }

    class SeasonViewHolder extends RecyclerView.ViewHolder {
        TabItemView tabView;
        public SeasonViewHolder(TabItemView itemView) {
            super(itemView);
            tabView=itemView;
        }
    }
}
