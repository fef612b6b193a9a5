/*
 * Shows a grid of category subjects, each a HistoryImageView built in code, sized 536 by 300 and
 * given cover, title and newType. setSubjects replaces the list and category id together and
 * refreshes all items. Key handling shakes the item at the list's ends and hands row-edge moves to
 * a SubjectNavListener. A click reads the item's tag to find its subject, opens the player route
 * and logs two tracking events. Recycling clears the item's image.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.client.tv.widget.history.HistoryImageView;
import com.zalnenia.library.bean.subject.ClassifyContentEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectGridAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnFocusChangeListener {
    private List<ClassifyContentEntity> subjects;
    private Context context;
    private ResolutionUtil resolutionUtil;
    private SubjectNavListener listener;
    /**
     * Divisor for the row-edge checks, so it must not be zero.
     */
    private int columns;
    /**
     * Set only along with the list and sent in the category event on every click.
     */
    private int categoryId;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public SubjectGridAdapter(Context context, int columns) {
        this.context = context;
        this.columns = columns;
        resolutionUtil = ResolutionUtil.getInstance(context);
    }

    /**
     * Both values are set together so the logged category always matches the shown list.
     */
    public void setSubjects(List<ClassifyContentEntity> subjects, int categoryId) {
        this.subjects = subjects;
        this.categoryId = categoryId;
        notifyDataSetChanged();
    }

    public ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is not used; the view is made in code rather than inflated.
        return new ViewHolder(new HistoryImageView(context));
    }

    public void setOnKeyLeftRightListener(SubjectNavListener listener) {
        this.listener = listener;
    }

    public void bindItem(final ViewHolder holder, final int position) {
        if (subjects == null || subjects.size() == 0) {
            return;
        }
        holder.itemView.setOnFocusChangeListener(this);
        holder.itemView.setOnClickListener(this);
        // onClick reads this tag back as the subject index; notifyDataSetChanged rebinds items, so
        // tags are renewed after setSubjects.
        holder.itemView.setTag(position);
        ((MyImageView) holder.itemView).setWidthAndHeight(resolutionUtil.px2dp2pxWidth(536), resolutionUtil.px2dp2pxHeight(300));
        ((MyImageView) holder.itemView).setImageUrl(subjects.get(position).getCoverUrl());
        ((MyImageView) holder.itemView).setTitle(subjects.get(position).getName());
        ((MyImageView) holder.itemView).setNewType(subjects.get(position).getNewType());

        // Only key-down is handled; LEFT on position 0 and RIGHT on the last item shake, and LEFT
        // in the first column or RIGHT in the last column report the neighbour, e.g. with 3
        // columns position 3 left reports 2 and position 2 right reports 3.
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        //当第一个item左键为屏幕抖动
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // Tested before the column check because 0 % columns is also 0.
                            if (holder.getAdapterPosition() == 0) {
                                holder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.cant_move_shake_left));
                                return true;
                            }
                            if (holder.getAdapterPosition() % columns == 0) {
                                if (listener != null) {
                                    listener.onLeftFromPosition(holder.getAdapterPosition()-1);
                                }
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Tested first, so the last item shakes even mid-row.
                            if (holder.getAdapterPosition() + 1 == subjects.size()) {
                                holder.itemView.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.cant_move_shake_right));
                                return true;
                            }
                            if ((holder.getAdapterPosition() + 1) % columns == 0) {
                                if (listener != null) {
                                    listener.onRightFromPosition(holder.getAdapterPosition()+1);
                                }
                                // Consumed even when no listener is set, so focus does not leave
                                // the row on its own.
                                return true;
                            }
                            break;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public void onClick(View view) {
        // The tag is an Integer set in bindItem and unboxed here.
        int pos = (int) view.getTag();
        // A throttled click skips both navigation and tracking.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        // The season id is the subject's own id and the IP id comes from getIpInfoId; no episode
        // id is passed here.
        ARouter.getInstance().build("/activity/player")
                .withInt("ipId", subjects.get(pos).getIpInfoId())
                .withInt("seasonId", subjects.get(pos).getId())
                .withInt("newType", subjects.get(pos).getNewType())
                .navigation();
        Map<String, String> map = new HashMap<>();
        map.put("ipId", String.valueOf(subjects.get(pos).getIpInfoId()));
        map.put("seasonId", String.valueOf(subjects.get(pos).getId()));
        EventTracker.trackEventWithParams(context, "U6_content", map);

        // Each click logs a second event carrying the category id set with the list.
        HashMap<String, String> ahprops = new HashMap<>();
        ahprops.put("category_id", String.valueOf(categoryId));
        EventTracker.trackEventWithParams(context, "U6_category", ahprops);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The adapter is the registered focus listener, so it hands the change back to the item's
        // own handler.
        if (v instanceof MyImageView) {
            ((MyImageView) v).onFocusChange(v, hasFocus);
        }
    }

    public interface SubjectNavListener {
        void onLeftFromPosition(int position);
        void onRightFromPosition(int position);
    }

    public void recycleViewHolder(@NonNull ViewHolder holder) {
        Log.d("onViewRecycled", "HomeIpListAdapter");
        // Every item view comes from createItemViewHolder, so this cast holds.
        HistoryImageView imageView = (HistoryImageView) holder.itemView;
        if (imageView != null) {
            imageView.clear();
        }
        super.onViewRecycled(holder);
    }
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Same cast as in onBindViewHolder.
        recycleViewHolder((ViewHolder) holder);
    }
}
