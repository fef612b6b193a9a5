/*
 * Shows theme cards, one AreaThemeItemView per AllThemeRightTabEntity, with image, title and
 * new-type badge. setData replaces the list; addData appends to that same list and notifies only
 * the inserted range. A click is dropped when ClickThrottle reports a fast click. Otherwise it
 * records two tracking events, the second carrying the categoryId given to setCategoryId, and
 * opens the player for the clicked theme's id through RouteNavigator. Recycled holders have their
 * view cleared.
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
import com.zalnenia.client.tv.widget.area.AreaThemeItemView;
import com.zalnenia.library.bean.subject.AllThemeRightTabEntity;

import java.util.HashMap;
import java.util.List;

public class AreaThemeAdapter extends RecyclerView.Adapter<AreaThemeAdapter.AreaThemeViewHolder> implements View.OnClickListener {

    /**
     * Used only as a string parameter of the click tracking event; stays 0 if setCategoryId is
     * never called.
     */
    private int categoryId;

    public AreaThemeAdapter(Context context) {
        this.context = context;
    }

    private Context context;
    private List<AllThemeRightTabEntity> themes;



    @Override
    public void onBindViewHolder(AreaThemeViewHolder holder, int position) {
        if(themes == null || themes.size() == 0){
            return;
        }
        AreaThemeItemView themeItemView = holder.themeView;
        themeItemView.setOnClickListener(this);
        // The tag holds the bound position so the shared onClick knows which theme was chosen.
        themeItemView.setTag(position);
        themeItemView.setImageUrl(themes.get(position).getMainImg());
        themeItemView.setTitle(themes.get(position).getName());
        themeItemView.setNewType(themes.get(position).getNewType());
    }

    public void addData(List<AllThemeRightTabEntity> surpriseListEntities) {
            // this.themes is dereferenced, so setData with a list must come first. start is the
            // old size: appending 3 items to 10 notifies an insert at 10 with count 3, that is
            // rows 10 to 12.
            int start = this.themes.size();
            this.themes.addAll(surpriseListEntities);
            notifyItemRangeInserted(start, surpriseListEntities.size());
    }

    @Override
    public AreaThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AreaThemeViewHolder(new AreaThemeItemView(context));
    }

    @Override
    public void onViewRecycled(@NonNull AreaThemeViewHolder holder) {
        // The view is cleared before super so it drops its content before the holder goes back to
        // the pool.
        if(holder.themeView != null){
            holder.themeView.clear();
        }
        super.onViewRecycled(holder);
    }

    public class AreaThemeViewHolder extends RecyclerView.ViewHolder {
        AreaThemeItemView themeView;

        public AreaThemeViewHolder(AreaThemeItemView themeItemView) {
            super(themeItemView);
            themeView = themeItemView;
        }


    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public int getItemCount() {
        return themes == null ? 0 : themes.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // The position is read before the throttle check, but nothing else happens on a fast
        // click.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        EventTracker.trackEvent(ZalneNiaApplication.instance, "U19_theme");
        HashMap map = new HashMap<>();
        // The id is sent as text by concatenation, so 12 becomes "12".
        map.put("category_id", categoryId+"");
        EventTracker.trackEventWithParams(ZalneNiaApplication.instance, "U19_category", map);
        RouteNavigator.INSTANCE.openPlayerWithTab(themes.get(position).getId());

    }

    public void setData(List<AllThemeRightTabEntity> data) {
        this.themes = data;
        notifyDataSetChanged();
    }
}
