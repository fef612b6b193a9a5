/*
 * Lists theme classifications in AreaLeftItemView rows and tracks one selected row by index.
 * Clicking a row moves the selection, updating both the entities' selected flags and the views
 * through payload rebinds. Focusing a row only announces its index. Both paths post a MessageEvent
 * with this adapter's TAG and the row index on the default EventBus, so subscribers can tell this
 * list's events apart. During payload rebinds the selected look follows selectedPosition alone.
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
import com.zalnenia.library.bean.subject.ThemeClassificationEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AreaLeftThemeAdapter extends RecyclerView.Adapter<AreaLeftThemeAdapter
		.AreaLeftThemeViewHolder> implements View.OnFocusChangeListener, View.OnClickListener {
	/**
	 * The class name, sent with every MessageEvent so receivers can identify this list as the
	 * source.
	 */
	public static final String TAG = AreaLeftThemeAdapter.class.getName();
	private List<ThemeClassificationEntity> items;
	private Context context;
	/**
	 * Starts at 0 until setSelectedPosition or a click changes it. setSelectedPosition only stores
	 * the index and does not repaint any row.
	 */
	private int selectedPosition;


	public AreaLeftThemeAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Any rebind that carries a payload marks the row selected if it is at selectedPosition and
	 * unselected otherwise. It does not read the payload or the entity's selected flag.
	 */
	private void updateSelected(AreaLeftThemeViewHolder holder, int position, List<Object> payloads) {
		AreaLeftItemView itemView = (AreaLeftItemView) holder.itemView;
		if (position == selectedPosition) {
			itemView.selected();
		} else {
			itemView.unSelected();
		}
	}

	public void refreshItem(int position) {
		notifyItemChanged(position, "payloads");
	}

	class AreaLeftThemeViewHolder extends RecyclerView.ViewHolder {
		public AreaLeftThemeViewHolder( View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	@Override
	public AreaLeftThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new AreaLeftThemeViewHolder(new AreaLeftItemView(context));
	}

	@Override
	public void onBindViewHolder(AreaLeftThemeAdapter.AreaLeftThemeViewHolder holder, int position) {
		if (items == null || items.size() == 0) {
			return;
		}
		holder.itemView.setTag(position);
		holder.itemView.setOnFocusChangeListener(this);
		holder.itemView.setOnClickListener(this);
		((AreaLeftItemView) holder.itemView).setTitle(items.get(position).getDictVal());
	}

	@Override
	public void onBindViewHolder(@NonNull AreaLeftThemeViewHolder holder, int position, @NonNull List<Object> payloads) {
		if (payloads.isEmpty()) {
			onBindViewHolder(holder, position);
		} else {
			updateSelected(holder, position, payloads);
		}
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public void onClick(View v) {
		int index = (int) v.getTag();
		// Clicking the row that is already selected does nothing and posts no event.
		if (selectedPosition == index) {
			return;
		}
		items.get(selectedPosition).setSelected(false);
		items.get(index).setSelected(true);
		// The payload rebinds run on a later layout pass, after selectedPosition holds the new
		// index. So with row 1 selected, a click on row 4 repaints row 1 as unselected and row 4
		// as selected.
		notifyItemChanged(selectedPosition,"payloads");
		notifyItemChanged(index,"payloads");
		selectedPosition = index;
		EventBus.getDefault().post(new MessageEvent(TAG, index));

	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (view instanceof AreaLeftItemView) {
			AreaLeftItemView itemView = (AreaLeftItemView) view;
			itemView.onFocusChange(hasFocus);
			// Focus changes clear the selected look whether focus is gained or lost. Only a later
			// payload rebind restores it for the row at selectedPosition.
			itemView.unSelected();
		}
		if (hasFocus) {
			int index = (int) view.getTag();
			EventBus.getDefault().post(new MessageEvent(TAG, index));
		}
	}

	public void setData(List<ThemeClassificationEntity> items) {
		this.items = items;
		notifyDataSetChanged();
	}
}
