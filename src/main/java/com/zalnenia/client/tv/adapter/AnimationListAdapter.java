/*
 * Shows animation entries in AnimationListItemView rows and opens the player for the entry the
 * user clicks. Data arrives in one of two ways: setDataAndTab replaces the whole list and stores
 * the tab id that is passed to every bound view, and addData appends further pages. Each bound
 * view keeps its adapter position as its tag. The shared click handler reads that tag to find the
 * entity, logs tracking events and routes to the player using the stored categoryId.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.activity.area.VideoAreaActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.utils.RouteNavigator;
import com.zalnenia.client.tv.widget.home.AnimationListItemView;
import com.zalnenia.library.bean.subject.AnimationListEntity;

import java.util.HashMap;
import java.util.List;

public class AnimationListAdapter extends RecyclerView.Adapter<AnimationListAdapter.AnimationListViewHolder> implements View.OnClickListener {
	/**
	 * Null until setDataAndTab runs, so getItemCount reports zero and no row is bound.
	 */
	private List<AnimationListEntity> items;
	private int categoryId;
	private Context context;
	private int tabId;

	public class AnimationListViewHolder extends RecyclerView.ViewHolder {
		AnimationListItemView animationView;
		public AnimationListViewHolder(AnimationListItemView itemView) {
			super(itemView);
			animationView = itemView;
		}
	}

	public AnimationListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public AnimationListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new AnimationListViewHolder(new AnimationListItemView(context));
	}

	@Override
	public void onBindViewHolder(AnimationListViewHolder holder, int position) {
		if (items == null || items.size() == 0) {
			return;
		}
		holder.animationView.setOnClickListener(this);
		// onClick reads this position tag to look up the entity. addData only appends, so the tags
		// on rows already bound stay valid.
		holder.animationView.setTag(position);
		holder.animationView.setTabId(tabId);
		holder.animationView.setTitle(items.get(position).getName());
		holder.animationView.setNewType(items.get(position).getNewType());
		holder.animationView.setFromIPList();
		holder.animationView.setImageUrl(items.get(position).getHeadImg());
	}
	public void addData(List<AnimationListEntity> newData) {
		// The start is the old size, so with 10 existing items and 5 new ones the inserted range
		// is positions 10 to 14. The list is appended in place, so setDataAndTab must have
		// supplied one first.
		int start = getItemCount();
		items.addAll(newData);
		notifyItemRangeInserted(start, newData.size());
	}

	@Override
	public void onViewRecycled(@NonNull AnimationListViewHolder holder) {
		if (holder.animationView != null) {
			holder.animationView.clear();
		}
		super.onViewRecycled(holder);
	}

	public void setDataAndTab(List<AnimationListEntity> items, int tabId) {
		this.items = items;
		this.tabId = tabId;
		notifyDataSetChanged();
	}
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public void onClick(View v) {
		int position = (int) v.getTag();
		if (ClickThrottle.isFastClick()) {
			return;
		}
		EventTracker.trackEvent(ZalneNiaApplication.instance, "U20_ip");
		HashMap<String, String> map = new HashMap<>();
		map.put("category_id", categoryId + "");
		EventTracker.trackEventWithParams(ZalneNiaApplication.instance, "U20_cagetory", map);
		HashMap<String, String> map2 = new HashMap<>();
		// Reads the age tab from the hosting activity, so the Context given to the constructor
		// must be a VideoAreaActivity or this cast throws ClassCastException.
		map2.put("age", ((VideoAreaActivity) context).getTabId() + "");
		EventTracker.trackEventWithParams(ZalneNiaApplication.instance, "U20_age", map2);
		AnimationListEntity entity = items.get(position);
		RouteNavigator.INSTANCE.openPlayerByIds(entity.getIpId(), entity.getSeasonId(),0,categoryId);
	}
}
