/*
 * Shows a row of buttons for one player menu, one button per PlayerMenuEntity.Set, and tracks
 * which button is selected. A click first passes the set's clickable flag and a language rule. The
 * selection then moves and an EventPlayMessage with the menu type and the chosen value is posted
 * on the default EventBus. The selection is kept both in each Set's selected flag and in
 * selectedIndex: full binds rebuild the index from the flags, while clicks repaint only the old
 * and new rows through a payload bind. Focus changes restyle the button and go on to an optional
 * listener.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.utils.settings.LanguageConfig;
import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.client.tv.widget.player.MenuButtonItem;
import com.zalnenia.client.tv.widget.player.MenuButtonView;
import com.zalnenia.library.bean.video.PlayerMenuEntity;
import com.zalnenia.library.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayerMenuButtonListAdapter extends RecyclerView.Adapter<PlayerMenuButtonListAdapter.ButtonViewHolder> implements View.OnFocusChangeListener, View.OnClickListener {

    /**
     * Sent as the first field of each posted EventPlayMessage.
     */
    public static final String CLASS_NAME = PlayerMenuButtonListAdapter.class.getName();
    private List<PlayerMenuEntity.Set> sets;
    private Context context;
    /**
     * Position in sets of the selected button, or -1 when none is selected.
     */
    private int selectedIndex = -1;
    /**
     * Passed through in posted events and compared with MenuButtonItem.VIEW_TYPE_LANGUAGE to apply
     * the language rule.
     */
    private int menuType;
    private ListOnFocusListener focusListener;

    public PlayerMenuButtonListAdapter(Context context) {
        this.context = context;

    }


    /**
     * selectedIndex is reset here. It is set again when a selected button is bound or clicked.
     */
    public void setData(List<PlayerMenuEntity.Set> sets, int menuType) {
        this.sets = sets;
        selectedIndex = -1;
        // The menu type is stored with the data, so every later click event carries the type of
        // the menu currently shown.
        this.menuType = menuType;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sets == null ? 0 : sets.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is the position recorded at the last full bind of this view.
        int itemTag = (int) v.getTag();
        PlayerMenuEntity.Set itemData = sets.get(itemTag);
        if (!itemData.isCanClick()) {
            ToastUtil.showLongToast(ZalneNiaApplication.getInstance(),"暂不支持语言切换哟~");
            return;
        }
        // On a language menu, the option with value 1 is refused while LanguageConfig reports
        // English mode.
        if (LanguageConfig.getInstance(ZalneNiaApplication.getInstance()).isEnglish()&&itemData.getValue()==1&&menuType==MenuButtonItem.VIEW_TYPE_LANGUAGE){

            ToastUtil.showLongToast(ZalneNiaApplication.getInstance(),"仅英文模式下无法切换中文哦");
            return;

        }
        // Clicking the already selected button posts no event.
        if (selectedIndex == itemTag) {
            return;
        }

        if (selectedIndex != -1) {
            sets.get(selectedIndex).setSelected(false);
        }
        sets.get(itemTag).setSelected(true);
        // The "payloads" marker routes both rows to bindSelectedPayload, so only their selected
        // look is repainted.
        notifyItemChanged(selectedIndex, "payloads");
        notifyItemChanged(itemTag, "payloads");
        selectedIndex = itemTag;

        // Posted only after the flags and selectedIndex are updated, so the event's value is the
        // new selection's value.
        EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, 1, menuType, sets.get(itemTag).getValue()));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Views that are not MenuButtonView skip restyling but are still passed to the listener.
        if (v instanceof MenuButtonView) {
            MenuButtonView buttonView = (MenuButtonView) v;
            buttonView.onFocusChange(hasFocus);
        }

        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }

    }

    public void setOnItemFocusListener(ListOnFocusListener onItemFocusListener) {
        this.focusListener = onItemFocusListener;
    }

    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Buttons are built in code rather than inflated, and viewType is ignored because every
        // row is the same kind.
        return new ButtonViewHolder(new MenuButtonView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull ButtonViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind; any payload, such as the one from onClick, only
        // refreshes the selected look.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindSelectedPayload(holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(ButtonViewHolder holder, int position) {
        if (sets == null || sets.size() == 0) {
            return;
        }
        // The position tag lets the shared click handler look up its Set, and this adapter serves
        // as both listeners for every button.
        holder.itemView.setTag(position);
        holder.itemView.setOnFocusChangeListener(this);
        holder.itemView.setOnClickListener(this);


        MenuButtonView itemView = (MenuButtonView) holder.itemView;
        itemView.setTitle(sets.get(position).getName());
        // A value of -1 marks the vip button.
        itemView.isVipBtn(sets.get(position).getValue()==-1);
        itemView.setCanClick(sets.get(position).isCanClick());
        // A flagged set with value -1 is drawn unselected and never becomes selectedIndex; when
        // several sets are flagged, the last one bound wins.
        if (sets.get(position).isSelected()&&sets.get(position).getValue()!=-1) {
            itemView.selected();
            selectedIndex = position;
        } else {
            itemView.onFocusChange(false);
        }
    }

    private void bindSelectedPayload(ButtonViewHolder holder, int position, List<Object> payloads) {
        MenuButtonView view = (MenuButtonView) holder.itemView;
        // Unlike the full bind, this branch checks only the selected flag and leaves tag, title
        // and listeners as they were.
        if (sets.get(position).isSelected()) {
            view.selected();
        } else {
            view.onFocusChange(false);
        }
    }


    class ButtonViewHolder extends RecyclerView.ViewHolder {

        public ButtonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
