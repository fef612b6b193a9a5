/*
 * Fills a grid of AreaThemeItemView cells from AllThemeRightTabEntity items, showing each cell's
 * image, title and new-type marker. A click is dropped if ClickThrottle reports it as too fast.
 * Otherwise it logs two tracking events, one tagged with categoryId, and opens the player route
 * with the item's id as contentId and playerType 2. Recycled cells are cleared so a reused view
 * does not keep the old content.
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
import com.zalnenia.client.tv.widget.area.AreaThemeItemView;
import com.zalnenia.library.bean.subject.AllThemeRightTabEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaThemeGridAdapter extends RecyclerView.Adapter<AreaThemeGridAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<AllThemeRightTabEntity> list;
    /**
     * Sent as category_id on clicks; it stays 0 until setCategoryId is called.
     */
    private int categoryId;

    public AreaThemeGridAdapter(Context context) {
        this.context = context;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void addData(List<AllThemeRightTabEntity> list){
        // Needs a non-null list from setData that accepts addAll, because new items go into that
        // same list object. Example: with 20 items, adding 10 announces an insert at 20 with count
        // 10.
        int start = this.list.size();
        this.list.addAll(list);
        this.notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is read before the throttle check, from the position stored in onBindViewHolder.
        int index = (int) (v.getTag());
        if (ClickThrottle.isFastClick()) {
            return;
        }

        EventTracker.trackEvent(ZalneNiaApplication.instance, "U19_theme");
        Map<String, String> map = new HashMap<String, String>();
        // The int is turned into a string because tracking parameters are string-to-string.
        map.put("category_id", categoryId + "");
        EventTracker.trackEventWithParams(ZalneNiaApplication.instance, "U19_category", map);


        // The item at the tagged index supplies contentId, and playerType 2 goes with it.
        ARouter.getInstance().
                build("/activity/player").
                withInt("contentId", list.get(index).getId()).
                withInt("playerType", 2).navigation();
    }


    public void setData(List<AllThemeRightTabEntity> mDatas) {
        // The list is kept by reference, so a later addData appends into the caller's list.
        this.list = mDatas;
        this.notifyDataSetChanged();

    }

    /**
     * 创建新View，被LayoutManager所调用
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(new AreaThemeItemView(context));
    }




    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Returns early for an empty list, so nothing is bound to the cell.
        if (list == null||list.size() == 0) {
            return;
        }
        holder.itemView.setOnClickListener(this);
        // The position is stored for onClick to read.
        holder.itemView.setTag(position);
        holder.itemView.setImageUrl(list.get(position).getMainImg());
        holder.itemView.setTitle(list.get(position).getName());
        holder.itemView.setNewType(list.get(position).getNewType());
    }

    public  class ViewHolder extends RecyclerView.ViewHolder  {
        /**
         * Typed field for the cell, so onBindViewHolder can call AreaThemeItemView methods without
         * a cast.
         */
        AreaThemeItemView itemView;
        public ViewHolder(AreaThemeItemView itemView) {
            super(itemView);
            this.itemView=itemView;
        }
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        final AreaThemeItemView view= holder.itemView;
        if (view != null) {
            // Clears the cell before it is handed back to the pool, so it cannot show the previous
            // item's content when reused.
            view.clear();
        }
        super.onViewRecycled(holder);
    }
}
