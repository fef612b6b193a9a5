/*
 * Shows English area entries as AreaEnglishItemView cards. A click opens the player through
 * RouteNavigator, with the route chosen by the entity's type, then reports an "U16_ip" event whose
 * parameter key also depends on that type. setData swaps in a new list and redraws every item.
 * addData appends to that same list and notifies only the inserted range. The adapter position is
 * stored as the card's tag at bind time and read back in onClick.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.utils.RouteNavigator;
import com.zalnenia.client.tv.widget.area.AreaEnglishItemView;
import com.zalnenia.library.bean.subject.EnglishAreaEntity;

import java.util.HashMap;
import java.util.List;

public class EnglishAreaAdapter extends RecyclerView.Adapter<EnglishAreaAdapter.AreaViewHolder>
                            implements   View.OnClickListener {

    private List<EnglishAreaEntity> areas ;

    private Context context;
    /**
     * Starts at 2 and is passed only to type 1 navigation. setSourceType affects only clicks that
     * happen after it is called.
     */
    private int sourceType = 2;
    public EnglishAreaAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(AreaViewHolder holder, final int position) {
        //无数据时返回
        if (null == areas || areas.size() == 0) return;

        //设置监听
        holder.areaView.setOnClickListener(this);

        //传递数据
        holder.areaView.setTag(position);
        // All four setters read the same entity, so position must be within 0..size-1 of the
        // current list.
        holder.areaView.setImageUrl(areas.get(position).getMainImg( ));
        holder.areaView.setTitle( areas.get(position).getName());
        holder.areaView.setNewType(areas.get(position).getNewType());
        holder.areaView.setCountTitle(areas.get(position).getSubNum());


    }

    /**
     * The new items go at the end, so the notified range starts at the old size: 3 existing items
     * plus 2 new gives notifyItemRangeInserted(3, 2). setData must have stored a non-null,
     * growable list first, because this appends to the list object given there.
     */
    public void addData(List<EnglishAreaEntity>  list){
        int start = this.areas.size();
        this.areas.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }




    @Override
    public AreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new AreaViewHolder(new AreaEnglishItemView(context));

    }



    @Override
    public void onViewRecycled(@NonNull AreaViewHolder holder) {
        if (holder.areaView != null){
            // The item view is cleared before the holder goes back to the pool, so a reused card
            // starts from a blank state.
            holder.areaView.clear();
        }
        super.onViewRecycled(holder);
    }

    public class AreaViewHolder extends RecyclerView.ViewHolder{

        AreaEnglishItemView areaView;
        public AreaViewHolder(AreaEnglishItemView itemView) {
            super(itemView);
            areaView = itemView;

        }
    }



    @Override
    public int getItemCount() {
        return null == areas ? 0 : areas.size();
    }

    @Override
    public void onClick(View v) {
        // The tag was set in onBindViewHolder. A throttled click returns before any navigation or
        // tracking takes place.
        int position = (Integer) v.getTag(  );
        if (ClickThrottle.isFastClick()){
            return;
        }


        HashMap<String, String> arrays = new HashMap<>();
        EnglishAreaEntity  areaEntity = areas.get(position);
        // Types 1 to 4 each set one tracking key and one route. Any other type navigates nowhere
        // and tracks the event with an empty map.
        if (areaEntity.getType() == 1)  {
            //ip 子专辑
            arrays.put("category2_ipid", areaEntity.getNewType() + "_"
                 + areaEntity.getContentId() );
            // The type 1 key value is newType_contentId; for example, newType 5 and contentId 12
            // give "5_12".
            RouteNavigator.INSTANCE.openPlayerByIds(areaEntity.getContentId(),
                    0,0,sourceType);

        }else if (areaEntity.getType() == 2){
            // 季
            arrays.put("category2_ip_season_id", areaEntity.getNewType() +
                    "_" + areaEntity.getContentId() + "_" + areaEntity.getVdId());
            RouteNavigator.INSTANCE.openPlayerByIds(areaEntity.getContentId(),
                    areaEntity.getVdId());
        }
        else if(areaEntity.getType() == 3){
            // Types 3 and 4 put a literal "_44" segment in the value: newType 5 and contentId 12
            // give "5_44_12".
            arrays.put("category2_ip_theme_id", areaEntity.getNewType() +
                    "_44"  + "_" + areaEntity.getContentId());
            //主题
            RouteNavigator.INSTANCE.openPlayerWithTab(areaEntity.getContentId());


        }else if(areaEntity.getType() == 4){
            // For type 4, contentId is passed as both arguments of openPlayerWithTab.
            arrays.put("category2_ip_level_id", areaEntity.getNewType() +
                    "_44"  + "_" + areaEntity.getContentId());
            //  趣味阶梯详情页
            RouteNavigator.INSTANCE.openPlayerWithTab(areaEntity.getContentId(),
                    areaEntity.getContentId());
        }

        // Tracking runs after the navigation call and uses whichever map the type branch filled
        // in.
        EventTracker.trackEventWithParams(ZalneNiaApplication.instance, "U16_ip",arrays );
    }

    public void  setData( List<EnglishAreaEntity > areas){
        this.areas = areas;
        notifyDataSetChanged();
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
