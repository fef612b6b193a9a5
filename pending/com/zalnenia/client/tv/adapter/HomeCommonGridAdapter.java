/*
 * Turns a list of HomeEntity.subject items into a grid of MyImageView cells, sized from design
 * pixels through ResolutionUtil. Each cell's D-pad keys are checked against the column count. Edge
 * and row-wrap moves go to a GridKeyListener, and other keys keep the default focus search. A
 * click reads the item back from the cell and opens an ARouter route chosen by content type and
 * resource type, recording tracking events for some routes. setItemSize must be called before
 * cells are bound, because bindItem reads the size at that time and both values default to 0.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.library.bean.home.HomeEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCommonGridAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private List<HomeEntity.subject> items;
    /**
     * Cell size in design pixels, converted for the screen at bind time.
     */
    private float itemWidth;
    private float itemHeight;
    /**
     * Cells per row. It drives the LEFT/RIGHT wrap arithmetic, and a value of 4 adds an extra
     * new-type top margin.
     */
    private int columnCount;
    /**
     * Tracking event name for clicks routed by IP, season and episode. A null or empty value turns
     * that tracking off.
     */
    private String trackPage;
    private ResolutionUtil resolutionUtil;


    public HomeCommonGridAdapter(Context context, int columnCount, String trackPage) {
        this.context = context;
        resolutionUtil = ResolutionUtil.getInstance(context);
        this.columnCount = columnCount;
        this.trackPage = trackPage;
    }

    public void setItems(List<HomeEntity.subject> items) {
        this.items = items;
        // The list is kept by reference, and the whole grid rebinds.
        notifyDataSetChanged();
    }

    @NonNull
    public GridItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new GridItemViewHolder(new MyImageView(context));
    }

    public void bindItem(@NonNull final GridItemViewHolder holder, int position) {
        // With no items, nothing is bound; getItemCount also returns 0 in that case.
        if (items == null || items.size() == 0) {
            return;
        }
        // The tag holds the bind position. Key handling instead reads getAdapterPosition at press
        // time.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Without a listener, or for key-up events, every key falls through to the default
                // focus handling.
                if (listener != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_LEFT://向左
                            // LEFT on the first item reports the left edge. LEFT on the first cell
                            // of a later row jumps to the last cell of the row above; with 4
                            // columns, position 4 moves to 3. Other cells return false, so the
                            // grid moves focus itself.
                            if (holder.getAdapterPosition() == 0) {
                                listener.onLeftEdge();
                                return true;
                            } else if (holder.getAdapterPosition() % columnCount == 0) {
                                listener.onMoveToPosition(holder.getAdapterPosition() - 1);
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT://向右
                            // With at least one full row, RIGHT on the last item reports the right
                            // edge, checked first. RIGHT on a row's last cell jumps to the next
                            // row's first cell; with 4 columns, position 3 moves to 4. With fewer
                            // items than columns, only the last item reports the edge.
                            if (items.size() >= columnCount) {
                                if (holder.getAdapterPosition() + 1 == items.size()) {
                                    listener.onRightEdge();
                                    return true;
                                } else if ((holder.getAdapterPosition() + 1) % columnCount == 0) {
                                    listener.onMoveToPosition(holder.getAdapterPosition() + 1);
                                    return true;
                                }
                            } else {
                                if (holder.getAdapterPosition() + 1 == items.size()) {
                                    listener.onRightEdge();
                                    return true;
                                }
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_UP://向上
                            // UP and DOWN are always consumed and handed to the listener, so the
                            // grid never moves focus vertically by itself.
                            listener.onUp();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_DOWN://向下
                            listener.onDown();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        MyImageView myImageView = ((MyImageView) holder.itemView);
        myImageView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(itemWidth),
                resolutionUtil.px2dp2pxHeight(itemHeight));
        myImageView.setScaleXY(1.1f, 1.1f);
        myImageView.setData(items.get(position));
        // Only four-column grids get the extra new-type top margin.
        if (4 == columnCount) {
            myImageView.setNewTypeTopMargin(resolutionUtil.px2sp2px(25), resolutionUtil.px2dp2pxHeight(20));
        }

    }

    GridKeyListener listener;

    public void setNavigationListener(GridKeyListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((GridItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {
        if (!(v instanceof MyImageView)) {
            return;
        }
        MyImageView item_view = ((MyImageView) v);
        HomeEntity.subject subject = item_view.getData();
        if (subject == null) {
            return;
        }
        //音频
        if (subject.getContentType() == 6) {
            if (subject.getAudioId() != 0) {
                ARouter.getInstance().build("/activity/music_player")
                        .withInt("audioId", subject.getAudioId())
                        .withInt("audioPid", subject.getAudioPid())
                        .navigation();
            } else if (subject.getAudioPid() != 0) {
                ARouter.getInstance().build("/activity/music_player")
                        .withInt("audioPid", subject.getAudioPid())
                        .navigation();
            } else {
                ARouter.getInstance().build("/activity/audio")
                        .navigation();
            }
        } else if (subject.getContentType() == 7) {
            ARouter.getInstance().build("/activity/audio")
                    .withInt("resourceId", subject.getResourceId())
                    .navigation();
        } else {
            // All other content is routed by resource type. Types 1 and 2 open the interest screen
            // with the item's tags, type 3 plays a single resource, and any other type plays by
            // IP, season and episode id.
            switch (subject.getResourceType()) {
                case 1:
                case 2:
                    ARouter.getInstance().build("/activity/interest")
                            .withString("label", subject.getModelTags())
                            .withInt("id", subject.getResourceId())
                            .navigation();

                    //打点信息
                    EventTracker.trackEvent(context, "U1_learning_banner");
                    break;
                case 3://单个资源
                    // A click that isFastClickAlt flags as too fast returns before navigating or
                    // tracking. The interest route has no such check.
                    if (ClickThrottle.isFastClickAlt()) {
                        return;
                    }
                    ARouter.getInstance().build("/activity/player")
                            .withInt("contentId", subject.getResourceId())
                            .withInt("playerType", 2)
                            .withInt("newType", subject.getNewType())
                            .navigation();
                    EventTracker.trackEvent(context, "U1_content5");
                    break;
                default:
                    if (ClickThrottle.isFastClickAlt()) {
                        return;
                    }
                    // dramaId is sent under the key episodeId.
                    ARouter.getInstance().build("/activity/player")
                            .withInt("ipId", subject.getIpId())
                            .withInt("seasonId", subject.getSeasonId())
                            .withInt("episodeId", subject.getDramaId())
                            .withInt("newType", subject.getNewType())
                            .navigation();
                    // This tracking is sent only when a trackPage was given, with the three ids as
                    // string parameters.
                    if (!TextUtils.isEmpty(trackPage)) {
                        Map<String, String> map = new HashMap<>();
                        map.put("ip_id", String.valueOf(subject.getIpId()));
                        map.put("season_id", String.valueOf(subject.getSeasonId()));
                        map.put("episode_id", String.valueOf(subject.getDramaId()));
                        EventTracker.trackEventWithParams(context, trackPage, map);
                    }
                    break;
            }
        }
    }

    /**
     * bindItem reads these sizes, so cells already bound keep the old size until they are bound
     * again.
     */
    public void setItemSize(float width, float height) {
        this.itemWidth = width;
        this.itemHeight = height;
    }

    public void recycleItem(@NonNull GridItemViewHolder holder) {
        super.onViewRecycled(holder);
        Log.d("onViewRecycled", "HomeCommonGridAdapter" + columnCount);
        MyImageView myImageView = (MyImageView) holder.itemView;
        if (null != myImageView) {
            // Clears the cell's content when RecyclerView recycles the view for another item.
            myImageView.clear();
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        recycleItem((GridItemViewHolder) holder);
    }

    /**
     * The MyImageView cell is the holder's whole item view; bindItem, onClick and recycleItem cast
     * itemView back to it.
     */
    class GridItemViewHolder extends RecyclerView.ViewHolder {
        public GridItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Grid navigation callbacks. onMoveToPosition carries the adapter position that should take
     * focus next.
     */
    interface GridKeyListener {
        void onLeftEdge();

        void onRightEdge();

        void onUp();

        void onDown();

        void onMoveToPosition(int position);
    }

}
