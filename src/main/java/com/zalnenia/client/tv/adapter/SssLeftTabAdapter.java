/*
 * Shows left-side tabs as TabItemView rows, with one tracked selection held in selectedPosition
 * and mirrored in each entity's selected flag. Clicks and setSelectedPosition move the selection
 * by clearing the old flag, setting the new one and requesting payload rebinds that repaint only
 * the selected look. Clicks and gained focus post an EventPlayMessage on the default EventBus with
 * this adapter's TAG, the value 1, and the tab's id, type and index. Focus changes, gained or
 * lost, are also forwarded to an optional ListOnFocusListener.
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
import com.zalnenia.library.bean.subject.SssLeftTabEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SssLeftTabAdapter extends RecyclerView.Adapter<SssLeftTabAdapter.SssLeftTabViewHolder> implements View.OnFocusChangeListener, View.OnClickListener {
	/**
	 * Sent as the source tag in every EventPlayMessage so subscribers can tell these tabs' events
	 * apart.
	 */
	public static final String TAG = SssLeftTabAdapter.class.getName();
	private List<SssLeftTabEntity> items;
	private ListOnFocusListener focusListener;
	private Context context;
	private int selectedPosition = 0;
	private boolean isFromPlayer = false;

	public SssLeftTabAdapter(Context context) {
		this.context = context;
	}

	private void updateSelected(SssLeftTabViewHolder holder, int position, List<Object> payloads) {
		TabItemView itemView = (TabItemView) holder.itemView;
		//这里通过局部更新,就能很的防止UI数据的错误的显示
		Log.i("setSSSSelected --> ", " index: " + position + " ,mData.get(position).isSelected(): " + items.get(position).isSelected());
		// Reads only the entity's flag, so the flag must be updated before the payload rebind
		// runs, as onClick and setSelectedPosition do.
		itemView.selected(items.get(position).isSelected());
	}

	class SssLeftTabViewHolder extends RecyclerView.ViewHolder {
		TabItemView tabView;

		public SssLeftTabViewHolder(TabItemView itemView) {
			super(itemView);
			tabView = itemView;

		}
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public void onBindViewHolder(SssLeftTabViewHolder holder, int position) {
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
	public void onBindViewHolder(@NonNull SssLeftTabViewHolder holder, int position, @NonNull List<Object> payloads) {
		if (payloads.isEmpty()) {
			onBindViewHolder(holder, position);
		} else {
			updateSelected(holder, position, payloads);
		}
	}

	@Override
	public SssLeftTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new SssLeftTabViewHolder(new TabItemView(context));
	}

	public void setFromPlayer(boolean fromPlayer) {
		this.isFromPlayer = fromPlayer;
	}

	/**
	 * Posts no event, unlike onClick, and has no range check, so index must lie within the list
	 * set by setData.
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
		// Clicking the tab that is already selected returns before any flag change or event.
		if (selectedPosition == index) {
			return;
		}
		items.get(selectedPosition).setSelected(false);
		items.get(index).setSelected(true);
		notifyItemChanged(selectedPosition,"payloads");
		notifyItemChanged(index,"payloads");
		selectedPosition = index;
		// This message carries the tab's type as well as its id, while the season tab adapter
		// sends only the id.
		EventBus.getDefault().post(new EventPlayMessage(TAG, 1, items.get(index).getId(), items.get(index).getType(), index));
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (view instanceof TabItemView) {
			TabItemView itemView = (TabItemView) view;
			itemView.onFocusChange(hasFocus);
			int index = (int) view.getTag();
			if (hasFocus) {
				EventBus.getDefault().post(new EventPlayMessage(TAG, 1, items.get(index).getId(), items.get(index).getType(), index));
			}
			// Forwarded for both gained and lost focus, after the event for gained focus has been
			// posted.
			if (focusListener != null) {
				focusListener.onFocusChange(view, hasFocus);
			}
		}
	}

	public void setData(List<SssLeftTabEntity> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	public void setOnItemFocusListener(ListOnFocusListener listener) {
		this.focusListener = listener;
	}
}
