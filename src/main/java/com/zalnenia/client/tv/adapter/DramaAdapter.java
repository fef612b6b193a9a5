/*
 * Shows a grid of drama covers three per row and handles remote-control navigation and clicks on
 * them. Binding puts each item's position in its view tag; the key listener uses the position to
 * decide when DOWN or RIGHT should leave the grid through OnRightListener, and onClick uses it to
 * look up the drama. A click first asks RetrofitManager for the user's getUserSVip status, then
 * routes either to the phase player or to the payment path. setData refills the one shared list
 * and stores the core flag passed on to the player; setPhaseNo must be called before a click for
 * the right phase to be sent.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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

public class DramaAdapter extends RecyclerView.Adapter<DramaAdapter.DramaViewHolder> implements View.OnClickListener {

    /**
     * Created once and refilled in place by setData, so the reference is never swapped.
     */
    private List<DramaListBean> dramas = new ArrayList<>();
    private Context context;
    private OnRightListener rightListener;

    private int phaseNo;
    /**
     * Forwarded to the player as "isCore" when a drama is opened.
     */
    private boolean core = false;

    public DramaAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(DramaViewHolder holder, int position) {
        if (dramas == null || dramas.size() == 0) {
            return;
        }
        holder.themeView.setOnClickListener(this);
        // The position is captured now and reused by the key listener below, so it stays as of
        // this bind until the item is bound again.
        final int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition < 0) {
            return;
        }
        // onClick reads this tag back to find which drama was chosen.
        holder.themeView.setTag(position);
        holder.themeView.setImageUrl(dramas.get(position).getCoverUrl());
        holder.themeView.setTitle(dramas.get(position).getName());
        holder.themeView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // A null result means no focusable view exists below this item, so
                            // this row is the bottom edge of what is laid out.
                            View focus = holder.itemView.focusSearch(View.FOCUS_DOWN);
                            if (focus == null) {  ////底部
                                // The grid is treated as three columns, so row = position / 3.
                                // With 7 dramas, position 6 is the last item and shakes; position
                                // 4 is row 1 while the last row is (7 - 1) / 3 = 2, so onRight(5)
                                // is called instead.
                                if (adapterPosition + 1 == (dramas != null ? dramas.size() : 0) || adapterPosition / 3 == ((dramas != null ? dramas.size() - 1 : 0)) / 3) {
                                    Animation animation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.shake);
                                    holder.itemView.startAnimation(animation);
                                } else {
                                    if (rightListener != null) {
                                        rightListener.onRight(adapterPosition + 1);
                                    }
                                }
                                // Consuming the key keeps the system from moving focus out of the
                                // grid on its own.
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // RIGHT on the last drama has nowhere to go, so it shakes and the key
                            // is consumed.
                            if (adapterPosition + 1 == (dramas != null ? dramas.size() : 0)) {
                                Animation animation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.shake_drama2);
                                holder.itemView.startAnimation(animation);
                                return true;
                            } else {
                                // Positions 2, 5, 8 and so on are the right-hand column; RIGHT
                                // there is handed to the listener with the next position,
                                // otherwise the key falls through to default focus handling.
                                if ((adapterPosition + 1) % 3 == 0) { ////右侧
                                    if (rightListener != null) {
                                        rightListener.onRight(adapterPosition + 1);
                                    }
                                    return true;
                                }
                                break;
                            }
                    }
                }
                return false;
            }
        });
    }

    @Override
    public DramaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DramaViewHolder(new AreaThemeItemView(context));
    }

    @Override
    public int getItemCount() {
        return dramas == null ? 0 : dramas.size();
    }

    @Override
    public void onViewRecycled(@NonNull DramaViewHolder holder) {
        if (holder.themeView != null) {
            holder.themeView.clear();
        }
        super.onViewRecycled(holder);
    }

    public class DramaViewHolder extends RecyclerView.ViewHolder {

        AreaThemeItemView themeView;

        public DramaViewHolder(AreaThemeItemView itemView) {
            super(itemView);
            this.themeView = itemView;
        }
    }

    public void setRightListener(OnRightListener rightListener) {
        this.rightListener = rightListener;
    }

    public void setPhaseNo(int phaseNo) {
        this.phaseNo = phaseNo;
    }

    @Override
    public void onClick(View v) {
        // The tag is read before the throttle check, and the drama is looked up only once the
        // status result arrives.
        int position = (int) v.getTag();
        if (ClickThrottle.isFastClick()) {
            return;
        }
        RetrofitManager.getInstance().getUserSVip(new ZalneniaObserver<Integer>() {
            @Override
            public void onNext(Integer vipStatus) {
                super.onNext(vipStatus);
                // A status of 1 opens the phase player with this drama's ids, the current phaseNo
                // and core; any other status opens ZalneNiaApplication.payPath with type 1.
                if (vipStatus == 1) {
                    ARouter.getInstance().build("/activity/phase_player")
                            .withInt("videoId", dramas.get(position).getVideoDramaId())
                            .withString("daramId",dramas.get(position).getId())
                            .withInt("phaseNo", phaseNo)
                            .withBoolean("isArea",true)
                            .withBoolean("isCore",core)
                            .navigation();
                }else {
                    ARouter.getInstance().build(ZalneNiaApplication.payPath)
                            .withInt("type", 1)
                            .navigation();
                }
            }
        });
    }

    public interface OnRightListener {
        void onRight(int position);
    }

    public void setData(List<DramaListBean> data,boolean core) {
        this.core = core;
        // Clearing and refilling keeps the same list object that bound views and pending click
        // callbacks index into.
        if (dramas != null) {
            dramas.clear();
        }
        dramas.addAll(data);
        notifyDataSetChanged();
    }
}
