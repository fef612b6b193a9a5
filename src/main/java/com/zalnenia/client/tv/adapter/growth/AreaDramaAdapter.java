/*
 * Shows drama entries as AreaThemeItemView cells in a grid of three columns, and handles D-pad
 * keys at the grid edges. setData and reset fill or empty the list and the isCore flag that the
 * click handler later reads. The moduleId and phaseNo given to setPhaseInfo are also read on
 * click, so they should be set before items are clicked. At an edge, a key press either plays a
 * shake animation or passes the next position to the OnRightListener. A click checks the user's
 * SVip status on the server, then opens either the phase player or the pay page.
 */
package com.zalnenia.client.tv.adapter.growth;

import com.zalnenia.client.tv.R;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.widget.area.AreaThemeItemView;
import com.zalnenia.library.bean.growthtree.DramaListBean;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import java.util.ArrayList;
import java.util.List;

public class AreaDramaAdapter extends RecyclerView.Adapter<AreaDramaAdapter.DramaViewHolder> implements View.OnClickListener {
    /**
     * Set once and never reassigned; setData copies entries into it, so later changes to the
     * caller's list do not show here.
     */
    private List<DramaListBean> dramaList = new ArrayList<>();
    private Context context;
    private OnRightListener rightListener;
    private String moduleId;
    private int phaseNo;
    /**
     * Sent to the player as the "isCore" extra; reset puts it back to false.
     */
    private boolean isCore = false;

    public void reset() {
        isCore = false;
        if (dramaList != null) {
            dramaList.clear();
        }
        notifyDataSetChanged();
    }

    public interface OnRightListener {
        void onRight(int position);
    }

    public AreaDramaAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dramaList == null ? 0 : dramaList.size();
    }

    @Override
    public void onBindViewHolder(DramaViewHolder holder, int position) {
        if (dramaList == null || dramaList.size() == 0) {
            return;
        }
        // The adapter is the shared click listener; onClick finds the item through the position
        // tag set below.
        holder.themeItemView.setOnClickListener(this);
        // Captured once per bind and used inside the key listener, so that listener works with the
        // position the item had when it was bound.
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition < 0) {
            return;
        }

        holder.themeItemView.setTag(position);
        holder.themeItemView.setImageUrl(dramaList.get(position).getCoverUrl());
        holder.themeItemView.setTitle(dramaList.get(position).getName());
        holder.themeItemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            View newFocus = holder.itemView.focusSearch(View.FOCUS_DOWN);
                            if (newFocus == null) {
                                int size = dramaList != null ? dramaList.size() : 0;
                                // Blocks the move when this is the last item or when it sits in
                                // the last row of three. With 8 items, position 6 gives 6/3 = 2
                                // and (8-1)/3 = 2, so the cell shakes. Position 4 gives 1, which
                                // is not 2, so onRight(5) is called instead.
                                if (adapterPosition + 1 == size || adapterPosition / 3 == (dramaList != null ? (dramaList.size() - 1) / 3 : 0)) {
                                    Animation loadAnimationDown = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.edge_shake_vertical);
                                    holder.itemView.startAnimation(loadAnimationDown);
                                    return true;
                                } else {
                                    if (rightListener != null) {
                                        rightListener.onRight(adapterPosition + 1);
                                    }
                                    return true;
                                }
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            int size = dramaList != null ? dramaList.size() : 0;
                            // The last item has nothing to its right, so it shakes and consumes
                            // the key.
                            if (adapterPosition + 1 == size) {//最后
                                Animation loadAnimationRight = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.record_shake_right);
                                holder.itemView.startAnimation(loadAnimationRight);
                                return true;
                            }
                            // Positions 2, 5, 8 and so on are the rightmost column. The next index
                            // goes to the listener, and the key is consumed so default focus
                            // search does not run.
                            if ((adapterPosition + 1) % 3 == 0) {
                                if (rightListener != null) {
                                    rightListener.onRight(adapterPosition + 1);
                                }
                                return true;
                            }
                            // Breaking here returns false, so RecyclerView's normal focus handling
                            // moves the focus.
                            break;
                    }
                }

                return false;
            }
        });

    }

    @Override
    public DramaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AreaThemeItemView areaThemeItemView = new AreaThemeItemView(context);
        return new DramaViewHolder(areaThemeItemView);
    }

    @Override
    public void onViewRecycled(@NonNull DramaViewHolder holder) {
        if (holder.themeItemView != null) {
            // Lets the item view release its image and text before the holder is reused.
            holder.themeItemView.clear();
        }
        super.onViewRecycled(holder);
    }

    public void setOnRightListener(OnRightListener listener) {
        this.rightListener = listener;
    }

    public void setPhaseInfo(String moduleId, int phaseNo) {
        this.moduleId = moduleId;
        this.phaseNo = phaseNo;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the bound position, so it must have been set in onBindViewHolder before
        // any click.
        int position = (int) v.getTag();
        final DramaListBean drama = dramaList.get(position);
        // Repeated clicks in quick succession are dropped before any network request is made.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        RetrofitManager.getInstance().getUserSVip(new ZalneniaObserver<Integer>() {
            @Override
            public void onNext(Integer vipStatus) {
                super.onNext(vipStatus);
                /* vipStatus 1 是会员，否则
                 调到会员支付页面
                 */
                if (vipStatus == 1) {
                    // Opens the player with this drama's ids, the phase info from setPhaseInfo and
                    // the current isCore flag.
                    ARouter.getInstance().build("/activity/new_phase_player")
                            .withInt("videoId", drama.getVideoId())
                            .withString("mid", moduleId)
                            .withString("growthId", drama.getId())
                            .withInt("phaseNo", phaseNo)
                            .withBoolean("isArea", true)
                            .withBoolean("isCore", isCore)
                            .navigation();
                } else {
                    // Type 1 is passed unchanged to the shared pay route.
                    ARouter.getInstance().build(ZalneNiaApplication.payPath)
                            .withInt("type", 1)
                            .navigation();
                }

            }
        });
    }

    public class DramaViewHolder extends RecyclerView.ViewHolder {
        AreaThemeItemView themeItemView;

        public DramaViewHolder(AreaThemeItemView itemView) {
            super(itemView);
            this.themeItemView = itemView;
        }
    }

    /**
     * listData must be non-null, because addAll is called on it without a check.
     */
    public void setData(List<DramaListBean> listData,boolean isCore) {
        this.isCore = isCore;
        if (dramaList != null){
            dramaList.clear();
        }
        dramaList.addAll(listData);
        notifyDataSetChanged();
    }
}
