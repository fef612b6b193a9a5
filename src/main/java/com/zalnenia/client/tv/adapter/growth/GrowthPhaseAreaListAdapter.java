/*
 * Lists a growth phase's dramas as cover-and-title tiles, navigated with a D-pad in rows of three.
 * setData and setPhaseInfo supply the items and phase context. Each bind stores the tile's
 * position in its tag and routes edge key presses to a bounce animation or the OnRightListener. A
 * click reads the tag back, checks SVip status through RetrofitManager, and opens the phase player
 * for status 1 or the pay page otherwise.
 */
package com.zalnenia.client.tv.adapter.growth;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.widget.area.AreaThemeItemView;
import com.zalnenia.library.bean.growthtree.DramaListBean;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import java.util.ArrayList;
import java.util.List;

public class GrowthPhaseAreaListAdapter extends RecyclerView.Adapter<GrowthPhaseAreaListAdapter.PhaseViewHolder> implements View.OnClickListener {


    /**
     * Never reassigned, so setData and clear mutate this one list in place.
     */
    private List<DramaListBean> dramas = new ArrayList<>();

    private String mid;

    private int phaseNo;

    private boolean isCore = false;

    private Context context;

    public GrowthPhaseAreaListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dramas == null? 0 : dramas.size();
    }

    @Override
    public void onClick(View v) {
        // The tag holds the bind position set in onBindViewHolder; the drama is looked up before
        // the throttle check, so even a rejected fast click needs a valid position.
        int position = (int) v.getTag();
        final DramaListBean drama = dramas.get(position);
        if (ClickThrottle.isFastClick()) {
            return;
        }
            // The status arrives asynchronously; mid, phaseNo and isCore are read from the fields
            // at that moment, so a setPhaseInfo or setData in between changes what is passed.
            RetrofitManager.getInstance().getUserSVip(new ZalneniaObserver<Integer>() {
                @Override
                public void onNext(Integer vipStatus) {
                    super.onNext(vipStatus);
                    if (vipStatus == 1) {
                        // drama is fixed at click time, so a later setData does not change which
                        // one opens.
                        ARouter.getInstance().build("/activity/new_phase_player")
                                .withInt("videoId", drama.getVideoId())
                                .withString("mid", mid)
                                .withString("growthId", drama.getId())
                                .withInt("phaseNo", phaseNo)
                                .withBoolean("isArea", true)
                                .withBoolean("isCore", isCore)
                                .navigation();
                    } else {
                        // Any non-null status other than 1 opens the pay page with type 1.
                        ARouter.getInstance().build(ZalneNiaApplication.payPath)
                                .withInt("type", 1)
                                .navigation();
                    }
                }
            });

    }

    /**
     * Clears and refills the existing list, then redraws every row; a null list makes addAll throw
     * after the old items are already gone.
     */
    public void setData(List<DramaListBean> list,boolean isCore) {
        this.isCore = isCore;
        if(dramas != null) {
            dramas.clear();
        }
        this.dramas.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Until this is called, a click passes a null mid and phaseNo 0 to the player.
     */
    public void setPhaseInfo(String mid, int phaseNo) {
        this.mid = mid;
        this.phaseNo = phaseNo;
    }

    @Override
    public GrowthPhaseAreaListAdapter.PhaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhaseViewHolder(new AreaThemeItemView(context));
    }

    @Override
    public void onBindViewHolder(GrowthPhaseAreaListAdapter.PhaseViewHolder holder, final int position) {
        if (dramas == null || dramas.size() == 0) {
            return;
        }
        holder.areaView.setOnClickListener(this);
        // Captured once per bind and used by the key listener below; a holder with no position
        // reports a negative value and gets no tag, image or key handling.
        final int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition < 0) return;
        holder.areaView.setTag(position);
        holder.areaView.setImageUrl(dramas.get(position).getCoverUrl());
        holder.areaView.setTitle(dramas.get(position).getName());
        holder.areaView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN){
                    switch (keyCode) {
                        // Down: when focus search finds nothing below, the last item or any tile
                        // in the last row of three bounces; otherwise the listener gets the next
                        // index. With 7 items, position 4 is in row 1 while the last row is
                        // (7-1)/3 = 2, so onRight(5) fires, and position 6 bounces. If a tile
                        // below exists, normal focus handling takes the key.
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            View nextFocus = holder.itemView.focusSearch(View.FOCUS_DOWN);
                            if (nextFocus == null){
                                if (adapterPosition+1 == (dramas == null ? 0 : dramas.size()) || adapterPosition / 3 == (dramas == null ? 0 : (dramas.size()-1) / 3)){
                                    holder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.anim_fade_in_top_double));
                                } else {
                                    if (listener != null){
                                        listener.onRight(adapterPosition+1);
                                    }
                                }
                                return true;
                            }
                            break;
                        // Right: the last item bounces, and a tile in the third column, where
                        // (position+1) % 3 == 0, hands position+1 to the listener, so position 2
                        // yields onRight(3). Other tiles fall through to default focus movement.
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (adapterPosition + 1 == (dramas == null ? 0 : dramas.size())){
                                holder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.anim_fade_in_left_double));
                                return true;
                            } else if ((adapterPosition+1) % 3 == 0) {
                                if (listener != null){
                                    listener.onRight(adapterPosition+1);
                                }
                                return true;
                            }
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Keeps mid, phaseNo and the listener; only the items and the core flag are reset.
     */
    public void clear() {
        isCore = false;
        if(dramas != null) {
            dramas.clear();
        }
        this.notifyDataSetChanged();
    }

    public class PhaseViewHolder extends RecyclerView.ViewHolder {
        AreaThemeItemView areaView;

        public PhaseViewHolder(AreaThemeItemView itemView) {
            super(itemView);
            areaView = itemView;
        }
    }

    /**
     * Receives adapterPosition+1 from both the down and right edge cases above.
     */
    public interface OnRightListener{
        void onRight(int position);
    }

    private OnRightListener listener;

    public void setOnRightListener(OnRightListener listener){
        this.listener = listener;
    }

    @Override
    public void onViewRecycled(@NonNull PhaseViewHolder holder) {
        // Resets the tile through its own clear before the holder goes back to the recycle pool.
        if (holder.areaView != null){
            holder.areaView.clear();
        }
        super.onViewRecycled(holder);
    }
}
