/*
 * Lists audio types as AreaLeftItemView cells and reports the chosen one on EventBus as a
 * MessageEvent. A click moves the select flag from the old entity to the new one, redraws both
 * cells through the payload path, then posts the event. Gaining focus posts the same event for the
 * focused type without changing the selection. selectedPosition is shared by the click handler,
 * refreshItem and the payload bind, which draws each cell as selected or not by comparing its
 * position with it.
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
import com.zalnenia.library.bean.audio.AudioTypeEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AudioTypeAdapter extends RecyclerView.Adapter<AudioTypeAdapter.AudioTypeViewHolder> implements View.OnFocusChangeListener,
        View.OnClickListener {
    private List<AudioTypeEntity> audioTypes;
    private Context context;

    /**
     * Index of the selected type; it starts at 0 and setData does not reset it.
     */
    private int selectedPosition = 0;


    public AudioTypeAdapter(Context context){
        this.context = context;
    }

    @Override
    public void onBindViewHolder(AudioTypeViewHolder holder, int position) {
        if(audioTypes == null || audioTypes.size()==0)
            return;

        // The tag carries the position for the shared click and focus listeners.
        holder.itemView.setTag(position);
        holder.itemView.setOnFocusChangeListener(this);
        holder.itemView.setOnClickListener(this);
        AreaLeftItemView view = (AreaLeftItemView) holder.itemView;
        view.setTitle(audioTypes.get(position).getAudioTypName());
    }

    @Override
    public void onBindViewHolder(@NonNull AudioTypeViewHolder holder, int position, @NonNull List<Object> payloads) {
        if(payloads.isEmpty()){
            this.onBindViewHolder(holder, position);
        }else {
            // Any non-empty payload redraws the item as selected or unselected by its position.
            updateSelection(holder, position, payloads);
        }
    }

    private void updateSelection(AudioTypeViewHolder holder, int position, List<Object> payloads) {
        AreaLeftItemView view = (AreaLeftItemView) holder.itemView;
        if (position == selectedPosition) {
            view.selected();
        } else {
            view.unSelected();
        }
    }

    public void refreshItem(int position) {
        notifyItemChanged(position,"payloads");
    }

    @Override
    public AudioTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AudioTypeViewHolder(new AreaLeftItemView(context));
    }

    /**
     * Only stores the index; no cell is redrawn until refreshItem or a bind.
     */
    public void setSelectedPosition(int position){
        selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return audioTypes == null ? 0 : audioTypes.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // Clicking the type that is already selected does nothing and posts no event.
        if (selectedPosition == position){
            return;
        }
        audioTypes.get(selectedPosition).setSelect(false);
        audioTypes.get(position).setSelect(true);
        // The notifications are queued before selectedPosition changes, but the rebind runs later,
        // so updateSelection compares against the new index. Going from 2 to 5, cell 2 redraws
        // unselected and cell 5 selected.
        notifyItemChanged(selectedPosition,"payloads");
        notifyItemChanged(position,"payloads");
        selectedPosition = position;
        EventBus.getDefault().post(new MessageEvent(audioTypes.get( position )));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof AreaLeftItemView){
            AreaLeftItemView view = (AreaLeftItemView) v;
            view.onFocusChange(hasFocus);
            // Any focus change, gained or lost, also draws the cell as unselected.
            view.unSelected();
        }
        if (hasFocus){
            int position = (int) v.getTag();
            EventBus.getDefault().post(new MessageEvent(audioTypes.get( position )));
        }
    }

    public void setData(List<AudioTypeEntity> list){
        this.audioTypes = list;
        notifyDataSetChanged();
    }


    class AudioTypeViewHolder extends RecyclerView.ViewHolder{


        public AudioTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
