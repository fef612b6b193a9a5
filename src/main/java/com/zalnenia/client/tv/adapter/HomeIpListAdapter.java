/*
 * Shows HomeEntity.recommend items as HomeIpItemView cells with a title, head image and new type.
 * Clicks and focus changes on any cell go to a ListOnFocusListener; for clicks, the position comes
 * from the view tag. D-pad keys go to an IpKeyListener: LEFT on the first cell, RIGHT on the last,
 * and UP or DOWN on any cell. All other moves keep the default focus search.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.widget.home.HomeIpItemView;
import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.library.bean.home.HomeEntity;

import java.util.List;

public class HomeIpListAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnFocusChangeListener {

    private List<HomeEntity.recommend> items;
    private Context context;

    private ListOnFocusListener focusListener;
    private IpKeyListener navigationListener;


    public HomeIpListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Receives the D-pad moves the adapter hands over. Each of them is consumed, so the list
     * itself does not move focus for those keys.
     */
    public interface IpKeyListener {
        void onKeyRight();

        void onKeyLeft();

        void onKeyUp();

        void onKeyDown();
    }

    public void setNavigationListener(IpKeyListener listener) {
        this.navigationListener = listener;
    }

    public void setItems(List<HomeEntity.recommend> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    public IpItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new IpItemViewHolder(new HomeIpItemView(context));
    }

    public void bindItem(final IpItemViewHolder holder, int position) {
        // Nothing is bound when the list is null or empty.
        if (items == null || items.size() == 0) {
            return;
        }
        // onClick reads this tag back as the item position, so it is set again on every bind.
        holder.itemView.setTag(position);
        holder.itemView.setOnFocusChangeListener(this);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // A null navigationListener lets every key fall through. RIGHT compares the
                    // position against the list size at press time, not at bind time.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && holder.getAdapterPosition() == 0 && navigationListener != null) {
                        navigationListener.onKeyLeft();
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && holder.getAdapterPosition() == items.size() - 1 && navigationListener != null) {
                        navigationListener.onKeyRight();
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && navigationListener != null) {
                        navigationListener.onKeyUp();
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && navigationListener != null) {
                        navigationListener.onKeyDown();
                        return true;
                    }
                }
                return false;
            }
        });
        HomeIpItemView itemView = ((HomeIpItemView) holder.itemView);
        itemView.setTitle(items.get(position).getName());
        itemView.setImageUrl(items.get(position).getHeadImg());
        itemView.setNewType(items.get(position).getNewType());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((IpItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is the position from the most recent bind of this view.
        int position = (int) v.getTag();
        // Without a listener, the click is dropped.
        if (focusListener != null) {
            focusListener.onItemClick(v, position);
        }
    }

    public void setListOnFocusListener(ListOnFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    /**
     * Clears the cell's content when RecyclerView recycles the view for another item.
     */
    public void recycleItem(@NonNull IpItemViewHolder holder) {
        super.onViewRecycled(holder);
        Log.d("onViewRecycled", "HomeIpListAdapter");
        HomeIpItemView homeIpItemView = (HomeIpItemView) holder.itemView;
        if (null != homeIpItemView) {
            homeIpItemView.clear();
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        recycleItem((IpItemViewHolder) holder);
    }

    class IpItemViewHolder extends RecyclerView.ViewHolder {
        private IpItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
