/*
 * Shows phase tabs as TabItemView rows and keeps one selected phase, recorded both in
 * selectedPosition and in the entities' selected flags. Selection moves through onClick or
 * setSelectedPosition. Each clears the old flag, sets the new one and requests payload rebinds
 * that repaint only the selection state. Nothing is posted on a bus. Instead, both clicks and
 * gained focus are reported to the optional ListOnFocusListener through onItemClick with the row
 * index.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.client.tv.widget.player.TabItemView;
import com.zalnenia.library.bean.growthtree.PhaseTabEntity;

import java.util.List;

public class PhaseTabAdapter extends RecyclerView.Adapter<PhaseTabAdapter.PhaseTabViewHolder> implements View.OnFocusChangeListener, View.OnClickListener {
	private List<PhaseTabEntity> items;
	private ListOnFocusListener focusListener;
	private Context context;
	/**
	 * Starts at 0, so the first setSelectedPosition or click clears the flag of item 0 even if the
	 * data had flagged another entity.
	 */
	private int selectedPosition = 0;
	private boolean isFromPlayer = false;

	public PhaseTabAdapter(Context context) {
		this.context = context;
	}

	private void updateSelected(PhaseTabViewHolder holder, int position, List<Object> payloads) {
		TabItemView itemView = (TabItemView) holder.itemView;
		//这里通过局部更新,就能很的防止UI数据的错误的显示
		Log.i("setSSSSelected --> ", " index: " + position + " ,mData.get(position).isSelected(): " + items.get(position).isSelected());
		itemView.selected(items.get(position).isSelected());
	}

	class PhaseTabViewHolder extends RecyclerView.ViewHolder {
		TabItemView tabView;

		public PhaseTabViewHolder(TabItemView itemView) {
			super(itemView);
			tabView = itemView;

		}
	}

	@Override
	public void onBindViewHolder(PhaseTabViewHolder holder, int position) {
		if (items == null || items.size() == 0) {
			return;
		}
		holder.tabView.setTag(position);
		holder.tabView.setOnFocusChangeListener(this);
		holder.tabView.setOnClickListener(this);
		holder.tabView.setFromPlayer(isFromPlayer);
		holder.tabView.setTabText(items.get(position).getName());
		holder.tabView.selected(items.get(position).isSelected());
	}

	@Override
	public void onBindViewHolder(@NonNull PhaseTabViewHolder holder, int position, @NonNull List<Object> payloads) {
		// Empty payloads mean a full bind. A non-empty list, from the "payloads" refreshes, only
		// reapplies the entity's selected flag.
		if (payloads.isEmpty()) {
			onBindViewHolder(holder, position);
		} else {
			updateSelected(holder, position, payloads);
		}
	}

	@Override
	public PhaseTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new PhaseTabViewHolder(new TabItemView(context));
	}

	public void setFromPlayer(boolean fromPlayer) {
		this.isFromPlayer = fromPlayer;
	}

	/**
	 * There is no bounds or empty-list check here, so setData must already have supplied a list
	 * that holds both selectedPosition and index.
	 */
	public void setSelectedPosition(int index) {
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
		// A click on the tab that is already selected is ignored and not reported to the listener.
		if (selectedPosition == index) {
			return;
		}
		items.get(selectedPosition).setSelected(false);
		items.get(index).setSelected(true);
		notifyItemChanged(selectedPosition,"payloads");
		notifyItemChanged(index,"payloads");
		selectedPosition = index;
		if (focusListener != null) {
			focusListener.onItemClick(v, index);
		}
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (view instanceof TabItemView) {
			TabItemView itemView = (TabItemView) view;
			itemView.onFocusChange(hasFocus);
			int index = (int) view.getTag();
			// Gaining focus is reported through the same onItemClick call as a click, with the row
			// index. Losing focus only updates the view.
			if (hasFocus && focusListener != null) {
				focusListener.onItemClick(view, index);
			}
		}
	}

	public void setData(List<PhaseTabEntity> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	public void setOnItemFocusListener(ListOnFocusListener listener) {
		this.focusListener = listener;
	}
}
