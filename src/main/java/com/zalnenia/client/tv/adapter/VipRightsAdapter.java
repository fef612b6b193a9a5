/*
 * Lists VIP rights as plain strings in RightsItemView rows and reports which row has focus.
 * setData copies the given strings into the adapter's own list, so later changes to the caller's
 * list do not reach the rows. When a row gains focus, the view is told and a MessageEvent with
 * this class's simple name and the row's position is posted on the default EventBus. Losing focus
 * only updates the view.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.widget.RightsItemView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VipRightsAdapter extends RecyclerView.Adapter<VipRightsAdapter.RightsViewHolder> implements View.OnFocusChangeListener {
    private Context context;
    /**
     * Created empty and never replaced, so the count is 0 before the first setData.
     */
    private List<String> rights = new ArrayList<>();
    public static final String TAG = VipRightsAdapter.class.getSimpleName();

    public VipRightsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull VipRightsAdapter.RightsViewHolder holder, int position) {
        if (rights == null || rights.size() == 0) {
            return;
        }
        RightsItemView rightsItemView = (RightsItemView) holder.itemView;
        // The position is kept in the tag so the focus listener can report it.
        rightsItemView.setTag(position);
        rightsItemView.setTitle(rights.get(position));
        holder.itemView.setOnFocusChangeListener(this);
    }

    @NonNull
    @Override
    public VipRightsAdapter.RightsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VipRightsAdapter.RightsViewHolder(new RightsItemView(context));
    }

    @Override
    public int getItemCount() {
        return rights == null ? 0 : rights.size();
    }

    public void setData(List<String> list) {
       // Clear, then addAll: nothing from an earlier list remains.
       rights.clear();
       rights.addAll(list);
        Log.d("VipRightsAdapter", "VipRightsAdapter = " + rights.size());
        notifyDataSetChanged();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof RightsItemView) {
            ((RightsItemView) v).onFocusChange(hasFocus);
            if (hasFocus) {
                int position = (int) v.getTag();
                EventBus.getDefault().post(new MessageEvent(TAG, position));
            }
        }
    }

    class RightsViewHolder extends RecyclerView.ViewHolder{
        public RightsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
