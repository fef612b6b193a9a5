/*
 * Shows the drama episodes of a phase as a three-column grid of AreaThemeItemView tiles. A click
 * first asks RetrofitManager for the user's SVIP status. When the answer arrives, it opens the
 * phase player with the episode, phaseNo and isCore, or the pay route otherwise. setData copies
 * the given list into the adapter's own list and sets isCore, and setPhaseNo supplies the phase
 * number used by every later click. Key handling governs D-pad focus at grid edges: some edge
 * presses play an animation, while others call PhaseRightListener.onRight with the next index.
 */
package com.zalnenia.client.tv.adapter;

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

public class AreaPhaseRightListAdapter extends RecyclerView.Adapter<AreaPhaseRightListAdapter.PhaseViewHolder>
        implements View.OnClickListener {


    private List<DramaListBean> items = new ArrayList<>();
    private Context context;
    private boolean isCore = false;
    private int phaseNo;

    public AreaPhaseRightListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {
        // position is final so the asynchronous callback can use it. items.get(position) is read
        // when the response arrives, not at click time.
        final int position = (int) v.getTag();
        if (ClickThrottle.isFastClick()) {
            return;
        }

        RetrofitManager.getInstance().getUserSVip(new ZalneniaObserver<Integer>() {
            @Override
            public void onNext(Integer vipStatus) {
                super.onNext(vipStatus);
                // Only a status of 1 opens the player, and any other value goes to the pay route
                // with type 1.
                if (vipStatus == 1) {
                    ARouter.getInstance().build("/activity/phase_player")
                            .withInt("videoId", items.get(position).getVideoDramaId())
                            .withString("daramId", items.get(position).getId())
                            .withInt("phaseNo", phaseNo)
                            .withBoolean("isArea", true)
                            .withBoolean("isCore", isCore)
                            .navigation();
                } else {
                    ARouter.getInstance().build(ZalneNiaApplication.payPath)
                            .withInt("type", 1)
                            .navigation();
                }
            }
        });
    }

    /**
     * Copies into the existing list instead of keeping the caller's, so later changes to the
     * caller's list do not reach the adapter.
     */
    public void setData(List<DramaListBean> list, boolean isCore) {
        this.isCore = isCore;
        if (items != null) {
            items.clear();
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setPhaseNo(int phaseNo) {
        this.phaseNo = phaseNo;
    }

    @Override
    public PhaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        AreaThemeItemView itemView = new AreaThemeItemView(context);
        return new PhaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PhaseViewHolder phaseViewHolder, final int position) {
        if (items == null || items.size() == 0) {
            return;
        }

        // The click listener is set before the position check, while the tag and tile content are
        // set after it.
        phaseViewHolder.themeView.setOnClickListener(this);
        final int adapterPosition = phaseViewHolder.getAdapterPosition();
        if (adapterPosition < 0) {
            return;
        }
        phaseViewHolder.themeView.setTag(position);
        phaseViewHolder.themeView.setImageUrl(items.get(position).getCoverUrl());
        phaseViewHolder.themeView.setTitle(items.get(position).getName());
        phaseViewHolder.themeView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // The last tile is checked first: with 7 tiles, position 6 gives 7 and plays
                    // no_more_anim. Otherwise, a tile at the end of a row of 3 (positions 2, 5, 8)
                    // calls onRight with the index of the next row's first tile. For example,
                    // position 5 gives onRight(6), and the key is consumed even when no listener
                    // is set.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if ((adapterPosition + 1) == (items != null ? items.size() : 0)) {
                            phaseViewHolder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.no_more_anim));
                            return true;
                        }
                        if ((adapterPosition + 1)% 3 == 0) {
                            if(listener != null){
                                listener.onRight(adapterPosition + 1);
                            }
                            return true;
                        }
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // Handled only when focusSearch finds no view below. Otherwise false lets
                        // the default movement run.
                        View nextView = phaseViewHolder.itemView.focusSearch(View.FOCUS_DOWN);
                        if (nextView == null) {

                            // The row index is position / 3, so with 8 tiles the last row is (8 -
                            // 1) / 3 = 2. Position 6 or 7 therefore plays no_more_up_anim, while
                            // position 4 (row 1) with no view below calls onRight(5).
                            if ((adapterPosition + 1) == (items != null ? items.size() : 0)
                                    || ((adapterPosition) / 3 == ((items != null ? items.size() : 0) - 1) / 3)) {
                                phaseViewHolder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.no_more_up_anim));
                            }else if(listener != null){
                                listener.onRight(adapterPosition + 1);
                            }

                            return true;
                        }

                    }
                }
                return false;
            }
        });
    }

    public class PhaseViewHolder extends RecyclerView.ViewHolder {
        AreaThemeItemView themeView;

        public PhaseViewHolder(AreaThemeItemView itemView) {
            super(itemView);
            themeView = itemView;
        }
    }

    /**
     * Callback for moving focus past the laid-out tiles. The argument is the index of the next
     * tile, adapterPosition + 1.
     */
    public interface PhaseRightListener {
        void onRight(int position);
    }

    private PhaseRightListener listener;

    public void setListener(PhaseRightListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the tile's content before the holder is reused for another position.
     */
    @Override
    public void onViewRecycled(@NonNull PhaseViewHolder holder) {
        if (holder.themeView != null) {
            holder.themeView.clear();
        }
        super.onViewRecycled(holder);
    }
}
