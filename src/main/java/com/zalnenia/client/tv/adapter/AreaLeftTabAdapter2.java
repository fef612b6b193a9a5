/*
 * Binds left-hand area tabs into AreaLeftItemView rows and broadcasts the focused tab's entity as
 * a MessageEvent on the default EventBus. Each row's tag holds its position so the shared focus
 * listener can find the entity. refreshItem triggers a payload rebind, which only toggles the
 * selected or unselected look from the entity's selected flag and leaves the title alone.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.widget.area.AreaLeftItemView;
import com.zalnenia.library.bean.subject.AreaLeftTabEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AreaLeftTabAdapter2 extends RecyclerView.Adapter<AreaLeftTabAdapter2
		.AreaLeftTabViewHolder> implements View.OnFocusChangeListener {
	private List<AreaLeftTabEntity> items;
	private Context context;
	class AreaLeftTabViewHolder extends RecyclerView.ViewHolder {
		public AreaLeftTabViewHolder( View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	public AreaLeftTabAdapter2(Context context) {
		this.context = context;
	}

	public void refreshItem(int position) {
		notifyItemChanged(position, "payloads");
	}

	@Override
	public AreaLeftTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new AreaLeftTabViewHolder(new AreaLeftItemView(context));
	}

	@Override
	public void onBindViewHolder(AreaLeftTabAdapter2.AreaLeftTabViewHolder holder, int position) {
		if (items == null || items.size() == 0) {
			return;
		}
		holder.itemView.setTag(position);
		holder.itemView.setOnFocusChangeListener(this);
		((AreaLeftItemView) holder.itemView).setTitle(items.get(position).getName());
	}

	/**
	 * An empty payload list means a full rebind of tag, listener and title. Any payload means only
	 * the selection look is refreshed.
	 */
	@Override
	public void onBindViewHolder(@NonNull AreaLeftTabViewHolder holder, int position, @NonNull List<Object> payloads) {
		if (payloads.isEmpty()) {
			onBindViewHolder(holder, position);
		} else {
			updateSelected(holder, position, payloads);
		}
	}

	public void updateSelected(AreaLeftTabViewHolder holder, int position, List<Object> payloads) {
		AreaLeftItemView itemView = (AreaLeftItemView) holder.itemView;
		if (items.get(position).getSelected()) {
			itemView.selected();
		} else {
			itemView.unSelected();
		}

	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Any focus change, gained or lost, clears the selected look on the row. The selected
		// state comes back only through a payload rebind such as refreshItem.
		if (view instanceof AreaLeftItemView) {
			AreaLeftItemView itemView = (AreaLeftItemView) view;
			itemView.onFocusChange(hasFocus);
			itemView.unSelected();
		}
		// Only gaining focus posts an event, so moving focus from tab 2 to tab 3 posts just tab
		// 3's entity.
		if (hasFocus) {
			int index = (int) view.getTag();
			EventBus.getDefault().post(new MessageEvent(items.get(index)));
		}
	}

	public void setData(List<AreaLeftTabEntity> items) {
		this.items = items;
		notifyDataSetChanged();
	}
}
