/*
 * Builds rows where each row is its own two-column VerticalGridView backed by a fresh
 * MusicListAdapter, and audioTypes only decides how many rows exist. A full bind tags the row with
 * its position and makes this adapter its focus listener. When a row gains focus, its selection
 * moves smoothly to its first cell. A bind that carries payloads skips all of that and only calls
 * selected() when the row view is an AreaLeftItemView.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.area.AreaLeftItemView;
import com.zalnenia.client.tv.widget.audio.adapter.MusicListAdapter;
import com.zalnenia.library.bean.audio.AudioTypeEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

public class MusicListItemAdapter extends RecyclerView.Adapter<MusicListItemAdapter.MusicListViewHolder> implements View.OnFocusChangeListener{

    private Context    context;
    private List<AudioTypeEntity> audioTypes;

    public MusicListItemAdapter(Context context, List<AudioTypeEntity> audioTypes) {
        this.context = context;
        this.audioTypes = audioTypes;
    }

    @Override
    public int getItemCount() {
        return audioTypes == null?0:audioTypes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MusicListItemAdapter.MusicListViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, and any payload takes the selection-only path
        // instead.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder,position);
        } else {
            updateSelection(holder, position, payloads);

        }
    }

    private void updateSelection(MusicListViewHolder holder, int position, List<Object> payloads) {
                if (holder.itemView instanceof AreaLeftItemView) {
                    ((AreaLeftItemView) holder.itemView).selected();
                }


    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
            if(view instanceof  VerticalGridView){
                // Only gaining focus resets the selection; losing focus leaves the grid's selected
                // cell as it was.
                if(hasFocus==true){
                    ((VerticalGridView) view).setSelectedPositionSmooth(0);
                }
            }
    }

    @Override
    public MusicListItemAdapter.MusicListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MusicListViewHolder(new VerticalGridView(context));
    }

    @Override
    public void onBindViewHolder(MusicListItemAdapter.MusicListViewHolder holder, int position) {
        // With no audio types nothing is bound, so the row gets no tag and no focus listener.
        if (audioTypes == null||audioTypes.size()==0) {
            return;
        }
        holder.itemView.setTag(position);
        // A recycled row gets the listener again on each full bind, so it is always this adapter.
        holder.itemView.setOnFocusChangeListener(MusicListItemAdapter.this);
    }

    class MusicListViewHolder extends RecyclerView.ViewHolder {

        MusicListAdapter innerAdapter;


        public MusicListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

            VerticalGridView   verticalGridView= (VerticalGridView) itemView;

            // Two columns per row, with a horizontal gap of 60 passed through ResolutionUtil's
            // height conversion.
            verticalGridView.setNumColumns(2);
            verticalGridView.setHorizontalMargin(ResolutionUtil.getInstance(ZalneNiaApplication.getInstance()).px2dp2pxHeight(60));
             // Each holder owns its own inner adapter, built with the outer context, and it stays
             // attached to the grid while the holder is recycled.
             innerAdapter   = new MusicListAdapter(context);
            verticalGridView.setAdapter(innerAdapter);


        }
    }
}
