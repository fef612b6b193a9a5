/*
 * Shows a row of season tabs in TabItemView and tracks one selected season, both in the entities'
 * selected flags and in selectedPosition. Clicks and setSelectedPosition move that mark by
 * clearing the old entity, setting the new one and asking for payload rebinds, which repaint only
 * the selection from the flags. Focus and click both post an EventPlayMessage on the default
 * EventBus with this adapter's TAG, the value 1, the season id and its index. Focus changes are
 * also forwarded to an optional ListOnFocusListener.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.client.tv.widget.player.TabItemView;
import com.zalnenia.library.bean.subject.IpAreaEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class IpSeasonTabAdapter extends RecyclerView.Adapter<IpSeasonTabAdapter.IpSeasonTabViewHolder> implements View.OnFocusChangeListener, View.OnClickListener {
	public static final String TAG = IpSeasonTabAdapter.class.getName();
	private List<IpAreaEntity.Season> items;
	private ListOnFocusListener focusListener;
	private Context context;
	/**
	 * Index of the season whose flag this adapter last set. setData resets it to 0 when the new
	 * list is too short to contain it.
	 */
	private int selectedPosition = 0;
	/**
	 * Passed to each TabItemView on a full bind, so it only affects rows bound after setFromPlayer
	 * is called.
	 */
	private boolean isFromPlayer = false;

	public IpSeasonTabAdapter(Context context) {
		this.context = context;
	}

	private void updateSelected(IpSeasonTabViewHolder holder, int position, List<Object> payloads) {
		TabItemView itemView = (TabItemView) holder.itemView;
		//这里通过局部更新,就能很的防止UI数据的错误的显示
		if (items == null || items.size() == 0) {
			return;
		}
		itemView.selected(items.get(position).isSelected());
	}

	class IpSeasonTabViewHolder extends RecyclerView.ViewHolder {
		TabItemView tabView;

		public IpSeasonTabViewHolder(TabItemView itemView) {
			super(itemView);
			tabView = itemView;

		}
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public void onBindViewHolder(IpSeasonTabViewHolder holder, int position) {
		if (items == null || items.size() == 0) {
			return;
		}
		holder.tabView.setTag(position);
		holder.tabView.setOnFocusChangeListener(this);
		holder.tabView.setOnClickListener(this);
		holder.tabView.setFromPlayer(isFromPlayer);
		holder.tabView.setTabText(items.get(position));
		holder.tabView.selected(items.get(position).isSelected());
	}

	@Override
	public void onBindViewHolder(@NonNull IpSeasonTabViewHolder holder, int position, @NonNull List<Object> payloads) {
		if (payloads.isEmpty()) {
			onBindViewHolder(holder, position);
		} else {
			updateSelected(holder, position, payloads);
		}
	}

	@Override
	public IpSeasonTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new IpSeasonTabViewHolder(new TabItemView(context));
	}

	public void setFromPlayer(boolean fromPlayer) {
		this.isFromPlayer = fromPlayer;
	}

	public void setSelectedPosition(int index) {
		Log.i("setSelectPosition", "-------------->" + "selectedIndex : " + selectedPosition);
		Log.i("setSelectPosition", "-------------->" + "position : " + index);
		// A missing or empty list leaves the current selection untouched, and so does an index
		// past the end: with 3 seasons, index 3 returns here.
		if (items == null || items.size() == 0) {
			return;
		}
		if (index >= items.size()) {
			return;
		}
		// Unlike onClick, this posts no event. Calling it with the current index just clears and
		// then resets the same flag.
		items.get(selectedPosition).setSelected(false);
		notifyItemChanged(selectedPosition,"payloads");
		selectedPosition = index;
		items.get(selectedPosition).setSelected(true);
		notifyItemChanged(selectedPosition,"payloads");
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public void onClick(View v) {
		int index = (int) v.getTag();
		// Reselecting the current tab neither repaints nor posts an event.
		if (selectedPosition == index) {
			return;
		}
		if (items == null || items.size() == 0) {
			return;
		}
		items.get(selectedPosition).setSelected(false);
		items.get(index).setSelected(true);
		notifyItemChanged(selectedPosition,"payloads");
		notifyItemChanged(index,"payloads");
		selectedPosition = index;
		EventBus.getDefault().post(new EventPlayMessage(TAG, 1, items.get(index).getId(), index));
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (view instanceof TabItemView) {
			// Returning here also skips the forwarded focus callback when there is no data.
			if (null == items || items.isEmpty()) return;
			TabItemView itemView = (TabItemView) view;
			itemView.onFocusChange(hasFocus);
			int index = (int) view.getTag();
			if (hasFocus) {
				EventBus.getDefault().post(new EventPlayMessage(TAG, 1, items.get(index).getId(), index));
			}
			if (focusListener != null) {
				focusListener.onFocusChange(view, hasFocus);
			}
		}
	}

	public void setData(List<IpAreaEntity.Season> items) {
		this.items = items;
		// Keeps selectedPosition inside the new list: a stored 5 becomes 0 when the new list has 3
		// seasons. The entities' own selected flags are not changed here.
		if (items != null && selectedPosition >= items.size()) {
			selectedPosition = 0;
		}
		notifyDataSetChanged();
	}
	public void setOnItemFocusListener(ListOnFocusListener listener) {
		this.focusListener = listener;
	}
}
