/*
 * Fills an eight-tile channel grid with MyImageView tiles sized from the screen width. A click
 * posts the subject to the EventBus with a tracking event, after a throttle check drops repeated
 * clicks. The adapter owns its item list: setItems copies the given subjects into it rather than
 * keeping the caller's list. Key handling is tied to the fixed positions 1, 6 and 7, not to the
 * list size: they trigger page callbacks or a MessageEvent for the home activity.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.library.bean.home.MyOttHomeEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description (频道8宫格数据展示)
 */
public class HomeSubEightViewAdapter extends RecyclerView.Adapter<HomeSubEightViewAdapter.PhaseViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Owned list, created here and only cleared and refilled, so it is never null.
     */
    private List<MyOttHomeEntity.subject> items = new ArrayList<>();
    private SubEightPageListener pageListener;
    /**
     * Tag passed to the tracker with each click, replaced on every setItems.
     */
    private String sourcePage;
    private ResolutionUtil resolutionUtil;

    public HomeSubEightViewAdapter(Context context) {
        this.context = context;
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.getInstance());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        // Clicks inside ClickThrottle's window are dropped before any lookup.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        MyOttHomeEntity.subject subjectInfo = items.get(position);
        EventBus.getDefault().post(subjectInfo);
        EventTracker.trackEvent(ZalneNiaApplication.instance,sourcePage);
    }

    public void setItems(List<MyOttHomeEntity.subject> subjects, String sourcePage){
        this.sourcePage = sourcePage;
        if (items != null){
            items.clear();
        }
        // subjects must not be null, since addAll would throw after the old items were already
        // cleared.
        items.addAll(subjects);
        notifyDataSetChanged();
    }

    @Override
    public PhaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyImageView view = new MyImageView(context);
        return new PhaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhaseViewHolder holder, int position) {
        if (items == null || items.size() == 0){
            return;
        }
        // The listener is attached before the position guard, so even a holder without a position
        // gets it.
        holder.imageView.setOnClickListener(this);
        final int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition < 0){
            return;
        }
        // The tag uses the bind position, while the key handler below uses the captured
        // adapterPosition.
        holder.imageView.setTag(position);
        holder.imageView.setData(items.get(position));

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // A left press on position 1 asks the listener for position 6 and is
                            // consumed.
                            if (adapterPosition == 1) {
                                if (pageListener != null){
                                    pageListener.onLeft(6);
                                }
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Position 7 is checked before 6: a right press there posts
                            // MessageEvent("HomeActivity", 1) instead of paging.
                            if (adapterPosition == 7) {
                                EventBus.getDefault().post(new MessageEvent("HomeActivity", 1));
                                return true;
                            }
                            // A right press on position 6 asks the listener for position 1 and is
                            // consumed even without a listener.
                            if (adapterPosition == 6){
                                if (pageListener != null){
                                    pageListener.onRight(1);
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

    public void setPageListener(SubEightPageListener pageListener) {
        this.pageListener = pageListener;
    }

    public interface SubEightPageListener{
        void onLeft(int pos);
        void onRight(int pos);
    }

    public class PhaseViewHolder extends RecyclerView.ViewHolder {
        MyImageView imageView;

        public PhaseViewHolder(MyImageView itemView) {
            super(itemView);
            this.imageView = itemView;
            // Screen width minus two 90-px margins and three 40-px gaps, split over four tiles;
            // height keeps a 405:228 ratio, e.g. width 1920 with unchanged conversions gives
            // (1920-180-120)/4 = 405 and height 228.
            int w = (resolutionUtil.getWidth() - resolutionUtil.px2dp2pxWidth(90) * 2 - resolutionUtil.px2dp2pxWidth(40) * 3) / 4;
            int h = w * 228 / 405;
            imageView.setWidthAndHeight(w,h);
        }
    }

    @Override
    public void onViewRecycled(@NonNull PhaseViewHolder holder) {
        // Clears the tile before super so its content is released before the holder returns to the
        // pool.
        if (holder.imageView != null){
            holder.imageView.clear();
        }
        super.onViewRecycled(holder);
    }
}
