/*
 * Shows audio categories as AreaLeftItemView rows and tracks which row is selected. A full bind
 * sets the title, stores the position in the view tag and installs the adapter as click and focus
 * listener, while a payload rebind only toggles the selected look. A click on a different row
 * moves the entity flags, rebinds both rows and posts a MessageEvent for that category on the
 * default EventBus. Gaining focus posts the same event without moving the selection.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.widget.area.AreaLeftItemView;
import com.zalnenia.library.bean.audio.AudioTypeEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AreaAudioLeftListAdapter extends RecyclerView.Adapter<AreaAudioLeftListAdapter.AudioLeftViewHolder> implements View.OnFocusChangeListener,
        View.OnClickListener {
    /**
     * Null until setData is called; getItemCount reports zero in the meantime.
     */
    private List<AudioTypeEntity> audioTypes;
    private Context context;
    /**
     * Index of the highlighted row. It defaults to 0, and bindSelected compares each position
     * against it.
     */
    private int selectedPosition;

    public AreaAudioLeftListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Any non-empty payload triggers only the selection-state rebind. The string itself is never
     * inspected.
     */
    public void refreshItem(int position) {
        notifyItemChanged(position, "payloads");
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public AreaAudioLeftListAdapter.AudioLeftViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new AudioLeftViewHolder(new AreaLeftItemView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull AreaAudioLeftListAdapter.AudioLeftViewHolder holder, int position) {
        if (audioTypes == null || audioTypes.size() == 0) {
            return;
        }
        // The tag holds the adapter position, which onClick and onFocusChange read back with an
        // int cast.
        holder.itemView.setTag(position);
        holder.itemView.setOnFocusChangeListener(this);
        holder.itemView.setOnClickListener(this);
        ((AreaLeftItemView) holder.itemView).setTitle(audioTypes.get(position).getAudioTypName());
    }

    private void bindSelected(@NonNull AreaAudioLeftListAdapter.AudioLeftViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (position == selectedPosition) {
            ((AreaLeftItemView) holder.itemView).selected();
        } else {
            ((AreaLeftItemView) holder.itemView).unSelected();
        }
    }

    /**
     * An empty payload list means a full rebind, as after setData's notifyDataSetChanged.
     */
    @Override
    public void onBindViewHolder(@NonNull AudioLeftViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindSelected(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return audioTypes == null ? 0 : audioTypes.size();
    }

    @Override
    public void onClick(View v) {
        // Example: with row 2 selected, a click on row 5 clears row 2's flag, sets row 5's, and
        // queues payload rebinds for both rows. Updating selectedPosition after the notify calls
        // still works because those rebinds run in a later layout pass.
        int position = (int) v.getTag();
        if(selectedPosition == position){
            return;
        }
        audioTypes.get(selectedPosition).setSelect(false);
        audioTypes.get(position).setSelect(true);
        notifyItemChanged(selectedPosition, "payloads");
        notifyItemChanged(position, "payloads");
        selectedPosition = position;
        EventBus.getDefault().post(new MessageEvent(audioTypes.get(position)));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any focus change also clears the selected look, and the highlight comes back only
        // through a later payload rebind.
        if (v instanceof AreaLeftItemView) {
            AreaLeftItemView itemView = (AreaLeftItemView) v;
            itemView.onFocusChange(hasFocus);
            itemView.unSelected();
        }
        if (hasFocus) {
            int position = (int) v.getTag();
            EventBus.getDefault().post(new MessageEvent(audioTypes.get(position)));
        }
    }

    class AudioLeftViewHolder extends RecyclerView.ViewHolder {
        public AudioLeftViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public void setData(List<AudioTypeEntity> audioTypeEntities) {
        this.audioTypes = audioTypeEntities;
        notifyDataSetChanged();
    }
}
