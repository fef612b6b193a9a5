/*
 * Fills a grid of AnimationListItemView cells from AnimationListEntity items, each showing title,
 * new-type marker and head image, and each cell is given the current tabId. A click, unless
 * ClickThrottle drops it, logs three tracking events and opens the player route. The route gets
 * the item's ipId, seasonId and newType, categoryId as filterLang, and playerType 0. More items
 * can be appended with addData after setItemsAndTab has supplied the list.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.activity.area.VideoAreaActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.widget.home.AnimationListItemView;
import com.zalnenia.library.bean.subject.AnimationListEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaVideoRightGridAdapter extends RecyclerView.Adapter<AreaVideoRightGridAdapter.VideoViewHolder> implements View.OnClickListener {
    private Context context;
    private List<AnimationListEntity> items;
    /**
     * Sent both as category_id in tracking and as filterLang to the player; it is 0 until
     * setCategoryId is called.
     */
    private int categoryId;
    /**
     * Passed to every cell on bind; it is set only through setItemsAndTab.
     */
    private int tabId;



    public AreaVideoRightGridAdapter(Context context) {
        this.context = context;
    }

    public void setItemsAndTab(List<AnimationListEntity> items, int id) {
        // The list and the tab id are replaced together, and every cell is rebound so all show the
        // new tabId.
        this.items = items;
        tabId = id;
        this.notifyDataSetChanged();
    }



    public void addData(List<AnimationListEntity> list){
        // Needs a non-null list from setItemsAndTab, because the new items are appended into it.
        // Example: 12 items plus 6 more announces an insert at 12 with count 6.
        int start = this.getItemCount();
        this.items.addAll(list);
        this.notifyItemRangeInserted(start,list.size());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {
        // The position is read from the tag before the throttle check.
        int  position= (int) (v.getTag());
        if (ClickThrottle.isFastClick()) {
            return;
        }

        EventTracker.trackEvent(ZalneNiaApplication.instance, "U20_ip");
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("category_id",categoryId+"" );
        EventTracker.trackEventWithParams(ZalneNiaApplication.instance, "U20_cagetory", map1);

        Map<String, String> map2 = new HashMap<String, String>();
        // Casts the adapter's context, so the adapter must be created with a VideoAreaActivity or
        // a click throws ClassCastException. The age value comes from the activity's getTabId, not
        // from the tabId field.
        map2.put("age",((VideoAreaActivity)context).getTabId()+"" );
        EventTracker.trackEventWithParams(ZalneNiaApplication.instance, "U20_age", map2);

        // The item at the tagged position supplies ipId, seasonId and newType.
        ARouter.getInstance().
                build("/activity/player").
                withInt("ipId", items.get(position).getIpId()).
                withInt("seasonId", items.get(position).getSeasonId()).
                withInt("filterLang", categoryId).
                withInt("playerType", 0).
                withInt("newType",items.get(position).getNewType()).navigation();

    }

    /**
     * 创建新View，被LayoutManager所调用
     */
    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new VideoViewHolder(new AnimationListItemView(context));
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * 将数据与界面进行绑定的操作
     */
    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // Returns early for an empty list, so nothing is bound to the cell.
        if (items == null||items.size() == 0) {
            return;
        }
        holder.itemView.setOnClickListener(this);
        // The position is stored for onClick to read back.
        holder.itemView.setTag(position);
        holder.itemView.setTabId(tabId);
        holder.itemView.setTitle(items.get(position).getName());
        holder.itemView.setNewType(items.get(position).getNewType());
        holder.itemView.setFromIPList();
        holder.itemView.setImageUrl(items.get(position).getHeadImg());
    }

    public  class VideoViewHolder extends RecyclerView.ViewHolder  {
        AnimationListItemView itemView;
        public VideoViewHolder(AnimationListItemView itemView) {
            super(itemView);
            this.itemView=itemView;
        }

    }

    @Override
    public void onViewRecycled(@NonNull VideoViewHolder holder) {
        final AnimationListItemView view= holder.itemView;
        if (view != null) {
            // Clears the cell before super returns it to the pool, so a reused cell starts empty.
            view.clear();
        }
        super.onViewRecycled(holder);
    }
}
