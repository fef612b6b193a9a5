/*
 * Shows a block of subject images, each sized to a quarter of the screen width after margins and
 * gaps. setData copies the items into a list the adapter owns. A click, subject to the throttle,
 * posts the subject to EventBus and tracks an event named by pageId. D-pad handling hands focus
 * out at fixed positions: right on 6 calls onRight(1), right on 7 posts
 * MessageEvent("HomeActivity", 1), and left on 1 calls onLeft(6).
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.library.bean.home.MyOttHomeEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SubjectImageAdapter extends RecyclerView.Adapter<SubjectImageAdapter.ImageViewHolder>
        implements View.OnClickListener {

    /**
     * Created here and only cleared and refilled by setData, so the adapter never holds the
     * caller's list.
     */
    private List<MyOttHomeEntity.subject> subjects = new ArrayList<>();
    private Context context;
    private OnKeyNavigationListener navListener;
    private ResolutionUtil resolution;
    private String pageId;

    public SubjectImageAdapter(Context context) {
        this.context = context;
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.getInstance());
    }


    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        if (null == subjects || subjects.size() == 0) return;

        // The click listener is set before the position check, but the tag is set only after it.
        holder.image.setOnClickListener(this);
        // The key listener below uses position as it was captured at bind time. A negative position
        // would mean the holder is not tied to the current data, so no tag or listener is set.
        if (position < 0) return;

        //绑定数据
        holder.image.setTag(position);
        holder.image.setData(subjects.get(position));
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // The position used here was captured at bind time. Position 6 reports
                            // onRight(1), and the key is consumed even when no listener is set.
                            if (position == 6) {
                                if (navListener != null) {
                                    navListener.onRight(1);
                                }
                                return true;
                            }

                            // Position 7 posts an event instead of calling the listener, and also
                            // consumes the key.
                            if (position == 7) {
                                EventBus.getDefault().post(new MessageEvent("HomeActivity", 1));
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // Position 1 reports onLeft(6) and consumes the key.
                            if (position == 1) {
                                if (navListener != null) {
                                    navListener.onLeft(6);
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

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(new MyImageView(context));
    }

    @Override
    public void onViewRecycled(@NonNull ImageViewHolder holder) {
        if (holder.image != null) {
            holder.image.clear();
        }
        super.onViewRecycled(holder);
    }

    public void setData(List<MyOttHomeEntity.subject> list, String pageId) {
        this.pageId = pageId;
        // The current items are cleared and the new ones copied in, so later changes to the
        // caller's list do not reach the adapter. list must be non-null.
        if (null != subjects) {
            subjects.clear();

        }
        subjects.addAll(list);
        notifyDataSetChanged();

    }

    //设置左右切换的监听
    public void setNavigationListener(OnKeyNavigationListener listener) {
        navListener = listener;
    }


    @Override
    public int getItemCount() {
        return null == subjects ? 0 : subjects.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is read before the throttle check; a throttled click returns without posting or
        // tracking.
        int position = (Integer) v.getTag();

        if (ClickThrottle.isFastClick()) {
            return;
        }

        EventBus.getDefault().post(subjects.get(position));
        EventTracker.trackEvent(ZalneNiaApplication.instance, pageId);

    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        MyImageView image;
        public ImageViewHolder(MyImageView imageView) {
            super(imageView);
            image = imageView;
                // Four tiles share the width left after two outer margins of 90 and three gaps of
                // 40, with integer division. For example, on a 1920 width with margins scaled to
                // 90 and gaps to 40: (1920 - 180 - 120) / 4 = 405.
                int width = (resolution.getWidth() - 2 * resolution.px2dp2pxWidth
                        (90.0F) - 3 *resolution.px2dp2pxWidth(40.0F)) /4;
                // The height keeps a 405:228 ratio, so a width of 405 gives 228.
                int height = width * 228 /405;
                image.setWidthAndHeight(width, height);
        }
    }




    /**
     * Receives the target position when D-pad movement leaves this block at positions 6 or 1.
     */
    public interface OnKeyNavigationListener {
        /**
         * 向右导航
         *
         * @param position 焦点顺序
         */
        void onRight(int position);

        /**
         * 向左导航
         *
         * @param position 焦点顺序
         */
        void onLeft(int position);
    }

}
