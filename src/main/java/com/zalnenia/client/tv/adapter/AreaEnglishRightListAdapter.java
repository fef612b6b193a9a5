/*
 * Shows English-area items as AreaEnglishItemView cards, with one adapter-wide click listener that
 * reads the position from the view tag. Unless the click is throttled, it picks a player route
 * from the item's type (1 to 4), fills a matching analytics key with a composite value, and then
 * logs one U16_ip event. setData replaces the list, addData appends in place and reports only the
 * inserted range, and recycled cards have clear() called on them.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.widget.area.AreaEnglishItemView;
import com.zalnenia.library.bean.subject.EnglishAreaEntity;

import java.util.HashMap;
import java.util.List;

public class AreaEnglishRightListAdapter extends RecyclerView.Adapter<AreaEnglishRightListAdapter.EnglishViewHolder> implements View.OnClickListener {
    private List<EnglishAreaEntity> items;
    private Context context;
    /**
     * Sent to the player only for type 1 items; it stays 2 until setJumperLang changes it.
     */
    private int jumperLang = 2;

    public AreaEnglishRightListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull AreaEnglishRightListAdapter.EnglishViewHolder viewHolder, int position) {
        if (items == null || items.size() == 0) {
            return;
        }
        AreaEnglishItemView itemView = viewHolder.englishView;
        itemView.setOnClickListener(this);
        itemView.setTag(position);
        itemView.setImageUrl(items.get(position).getMainImg());
        itemView.setTitle(items.get(position).getName());
        itemView.setNewType(items.get(position).getNewType());
        itemView.setCountTitle(items.get(position).getSubNum());
    }

    public void addData(List<EnglishAreaEntity> items) {
        // Needs setData first, and it grows that same list in place. With 12 items and 6 new ones,
        // rows 12 through 17 are inserted.
        int start = this.items.size();
        this.items.addAll(items);
        //局部刷新
        notifyItemRangeInserted(start, items.size());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {
        // The tag was set to the position in onBindViewHolder.
        int position = (int) v.getTag();
        // Repeated clicks inside the ClickThrottle window are dropped before any analytics or
        // navigation.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // Type 1 uses the key category2_ipid with the value newType_contentId; for example,
        // newType 3 and contentId 105 give "3_105". The player opens with ipId set to contentId,
        // playerType 0 and the current jumperLang.
        if (items.get(position).getType() == 1) {
            hashMap.put("category2_ipid", items.get(position).getNewType() + "_" + items.get(position).getContentId());
            ARouter.getInstance().build("/activity/player")
                    .withInt("ipId", items.get(position).getContentId())
                    .withInt("playerType", 0)
                    .withInt("newType", items.get(position).getNewType())
                    .withInt("jumperLang", jumperLang).navigation();
        } else if (items.get(position).getType() == 2) {
            // Type 2 adds the season: vdId goes into the value, for example "3_105_7", and is also
            // passed as seasonId. jumperLang is not sent for this type.
            hashMap.put("category2_ip_season_id", items.get(position).getNewType() + "_" + items.get(position).getContentId() + "_" + items.get(position).getVdId());
            ARouter.getInstance().build("/activity/player")
                    .withInt("ipId", items.get(position).getContentId())
                    .withInt("seasonId", items.get(position).getVdId())
                    .withInt("playerType", 0)
                    .withInt("newType", items.get(position).getNewType())
                    .navigation();
        } else if (items.get(position).getType() == 3) {
            // Type 3 always opens ipId 44, passes contentId as tabId with playerType 1, and embeds
            // that 44 in the value; for example, newType 3 and contentId 8 give "3_44_8".
            hashMap.put("category2_ip_theme_id", items.get(position).getNewType() + "_44_" + items.get(position).getContentId());
            ARouter.getInstance().build("/activity/player")
                    .withInt("ipId", 44)
                    .withInt("tabId", items.get(position).getContentId())
                    .withInt("playerType", 1)
                    .withInt("newType", items.get(position).getNewType())
                    .navigation();
        } else if (items.get(position).getType() == 4) {
            hashMap.put("category2_ip_level_id", items.get(position).getNewType() + "_44_" + items.get(position).getContentId());
            // Type 4 works like type 3 but passes contentId as both tabId and seasonId.
            ARouter.getInstance().build("/activity/player")
                    .withInt("ipId", 44)
                    .withInt("tabId", items.get(position).getContentId())
                    .withInt("seasonId", items.get(position).getContentId())
                    .withInt("playerType", 1)
                    .withInt("newType", items.get(position).getNewType())
                    .navigation();
        }
        // For any other type no route opens, yet the event is still logged with an empty parameter
        // map.
        EventTracker.trackEventWithParams(ZalneNiaApplication.instance, "U16_ip", hashMap);
    }

    public void setData(List<EnglishAreaEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public AreaEnglishRightListAdapter.EnglishViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new AreaEnglishRightListAdapter.EnglishViewHolder(new AreaEnglishItemView(context));
    }

    public class EnglishViewHolder extends RecyclerView.ViewHolder {
        AreaEnglishItemView englishView;

        public EnglishViewHolder(AreaEnglishItemView englishView) {
            super(englishView);
            this.englishView = englishView;
        }
    }

    /**
     * Affects only later clicks; nothing is rebound.
     */
    public void setJumperLang(int jumperLang) {
        this.jumperLang = jumperLang;
    }

    @Override
    public void onViewRecycled(@NonNull EnglishViewHolder holder) {
        if(holder.englishView != null){
            holder.englishView.clear();
        }
        super.onViewRecycled(holder);
    }

}
