/*
 * Shows one menu section's options as MenuButtonView buttons and applies the one the user picks.
 * Each option is a PlayerMenuEntity.Set; a value of -1 marks a VIP button, which is never styled
 * or tracked as selected. setData stores the list and the section type and finds the selected
 * entry. A click must pass the clickable check and, for the language section while LanguagePrefs
 * reports English, value 1 is refused. It then moves the selection flag and posts a CdnSwitchEvent
 * with the string value for type 112, or an EventPlayMessage with the type and value otherwise.
 * Payload binds only restyle a row from its own selected flag.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.client.tv.widget.player.MenuButtonItem;
import com.zalnenia.client.tv.widget.player.MenuButtonView;
import com.zalnenia.library.bean.video.PlayerMenuEntity;
import com.zalnenia.library.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import app.prefs.LanguagePrefs;
import event.CdnSwitchEvent;

import java.util.List;

public class PlayerSetAdapter extends RecyclerView.Adapter<PlayerSetAdapter.PlayerSetViewHolder>
        implements View.OnFocusChangeListener, View.OnClickListener {
    public static final String TAG = PlayerSetAdapter.class.getName();
    public PlayerSetAdapter(Context context) {
        this.context = context;
    }

    private Context context;
    private List<PlayerMenuEntity.Set> sets;
    /**
     * -1 means no selection yet. setData and binding set it to the last entry that is flagged
     * selected and is not a VIP button.
     */
    private int selectedPosition = -1;
    private ListOnFocusListener focusListener;
    /**
     * Section type from setData; it decides the language check and which event a click posts.
     */
    private int type;
    /**
     * Payload rebind. It reads the entity's own selected flag rather than selectedPosition, keeps
     * title and listeners, and does not read the payloads.
     */
    private void updateSelection(PlayerSetViewHolder holder, int position, List<Object> payloads) {
        MenuButtonView buttonView = (MenuButtonView) holder.itemView;
        if (sets.get(position).isSelected() && sets.get(position).getValue() != -1) {
            buttonView.selected();
        } else {
            buttonView.onFocusChange(false);
        }
    }

    @Override
    public void onBindViewHolder(PlayerSetViewHolder holder, int position) {
        if (sets == null || sets.size() == 0) {
            return;
        }
        holder.itemView.setTag(position);
        holder.itemView.setOnFocusChangeListener(this);
        holder.itemView.setOnClickListener(this);
        MenuButtonView buttonView = (MenuButtonView) holder.itemView;
        buttonView.setTitle(sets.get(position).getName());
        // A value of -1 marks the VIP button.
        buttonView.isVipBtn(sets.get(position).getValue() == -1);
        buttonView.setCanClick(sets.get(position).isCanClick());
        if(sets.get(position).isSelected() && sets.get(position).getValue() != -1){
            buttonView.selected();
            // selectedPosition is also refreshed while binding.
            selectedPosition = position;
        }else{
            buttonView.onFocusChange(false);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PlayerSetViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            updateSelection(holder, position, payloads);
        }
    }

    @Override
    public PlayerSetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlayerSetViewHolder(new MenuButtonView(context));
    }

    public void setData(List<PlayerMenuEntity.Set> data, int type) {
        this.sets = data;
        this.type = type;
        // Reset before the scan. The loop keeps the last match, so with entries 1 and 3 both
        // flagged and neither worth -1 the selection becomes 3; with no match it stays -1.
        this.selectedPosition = -1;
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelected() && data.get(i).getValue() != -1) {
                    this.selectedPosition = i;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sets == null ? 0 : sets.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // An unclickable option shows a long toast and stops before any state changes.
        if(!sets.get(position).isCanClick()){
            ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "暂不支持语言切换哟~");
            return;
        }
        // Language section only: while LanguagePrefs reports English, the option with value 1 is
        // refused with a long toast.
        if(this.type == MenuButtonItem.VIEW_TYPE_LANGUAGE
                && LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish()
                && sets.get(position).getValue() == 1){
            ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "仅英文模式下无法切换中文哦");
            return;
        }
        if (this.selectedPosition == position) { //已选中过
            return;
        }

        // Skips clearing when nothing is selected yet, since -1 is no list index.
        if (this.selectedPosition != -1) {
            sets.get(this.selectedPosition).setSelected(false);
        }
        sets.get(position).setSelected(true);
        notifyItemChanged(this.selectedPosition, "payloads");
        notifyItemChanged(position, "payloads");
        // Example: with 0 selected, a click on 2 clears entity 0's flag, sets entity 2's, queues
        // payload rebinds of both rows, and makes 2 the selection before the event is posted.
        this.selectedPosition = position;
        // Type 112 posts the option's string value; every other type posts its numeric value
        // together with the section type.
        if(this.type == 112){
            EventBus.getDefault().post(new CdnSwitchEvent(sets.get(position).getStrValue()));
        }else{
            EventBus.getDefault().post(new EventPlayMessage(TAG, 1, this.type, sets.get(position).getValue()));
        }


    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus styling is applied on every change, gained or lost, before the outside listener is
        // told.
        if (v instanceof MenuButtonView) {
            ((MenuButtonView) v).onFocusChange(hasFocus);
        }
        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    public void setOnItemFocusListener(ListOnFocusListener listener) {
        this.focusListener = listener;
    }

    class PlayerSetViewHolder extends RecyclerView.ViewHolder {

        public PlayerSetViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
