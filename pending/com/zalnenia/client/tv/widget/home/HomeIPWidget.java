/*
 * A home-screen row that inflates a shared list layout, hides its title and label, and shows
 * recommended items in a leanback HorizontalGridView through HomeIpListAdapter. setData keeps the
 * list and passes it to the adapter. The same list is indexed on click to open the
 * "/activity/player" route with the item's id and to log a "U1_ip" event carrying that id. Focus
 * changes are forwarded to HomeIpItemView tiles, and the adapter's four direction keys are relayed
 * to an optional OnKeyLeftAndRight. Outside scroll requests select a grid position.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.HomeIpListAdapter;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.PositionUtil;
import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.library.bean.home.HomeEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 首页IP模块，属于首页的一个区model
 */

public class HomeIPWidget extends AbsHomeListView {

    private Context context;
    private HomeIPWidgetHolder homeIPWidgetHolder;
    private ResolutionUtil resolutionUtil;
    /**
     * Null until setData; clicks index it by adapter position, so it must hold the same items the
     * adapter shows.
     */
    private List<HomeEntity.recommend> recommends;
    private HomeIpListAdapter adapter;
    private OnKeyLeftAndRight onKeyLeftAndRight;

    public void setOnKeyLeftAndRight(OnKeyLeftAndRight onKeyLeftAndRight) {
        this.onKeyLeftAndRight = onKeyLeftAndRight;
    }

    /**
     * Shared by every tile the adapter creates.
     */
    private ListOnFocusListener mListOnFocusListener = new ListOnFocusListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Repeated clicks inside ClickThrottle's window are dropped, so one press opens the
            // player once.
            if (ClickThrottle.isFastClick()) return;
            ARouter.getInstance().build("/activity/player")
                    .withInt("ipId", recommends.get(position).getId()).navigation();
            HashMap<String, String> map = new HashMap<>();
            map.put("ipid", String.valueOf(recommends.get(position).getId()));
            EventTracker.trackEventWithParams(context, "U1_ip", map);
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Only HomeIpItemView tiles know how to show focus; other views are ignored.
            if (!(view instanceof HomeIpItemView)) return;
            ((HomeIpItemView) view).onFocusChange(hasFocus);
        }
    };

    public HomeIPWidget(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HomeIPWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public HomeIPWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * All five values are design pixels, converted through resolutionUtil before use.
     */
    private static final int PLATE_LAYOUT_MARGIN_LEFT = 50;  //板块标题的左外边距
    private static final int PLATE_TITLE_TEXT_SIZE = 40;     //板块标题的文字大小
    private static final int PLATE_EXCLUSIVE_MARGIN_LEFT = 10;  //独播小标签外左边距
    private static final int PLATE_EXCLUSIVE_WIDTH = 30;  //独播小标签宽度
    private static final int PLATE_EXCLUSIVE_HEIGHT = 20;  //独播小标签高度


    private void initView() {
        // Turning off clipping lets focused tiles, which scale to 1.2×, draw past this row's
        // bounds instead of being cut off.
        setClipToPadding(false);
        setClipChildren(false);
        resolutionUtil = ResolutionUtil.getInstance(getContext());
        // Inflated with no root, so the layout's own root params are dropped and addView supplies
        // default ones.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.module_activity_home_classify_list, null);
        // The holder binds views and sets sizes; it must run before the adapter is attached to
        // homeItemRecycler.
        homeIPWidgetHolder = new HomeIPWidgetHolder(view);
        addView(view);
        adapter = new HomeIpListAdapter(getContext());
        homeIPWidgetHolder.homeItemRecycler.setAdapter(adapter);
        adapter.setListOnFocusListener(mListOnFocusListener);
        // Each callback is a null-checked relay, so key presses are silently ignored until
        // setOnKeyLeftAndRight is called.
        adapter.setNavigationListener(new HomeIpListAdapter.IpKeyListener() {
            @Override
            public void onKeyLeft() {
                if (onKeyLeftAndRight != null) {
                    onKeyLeftAndRight.onKeyLeft();
                }
            }

            @Override
            public void onKeyRight() {
                if (onKeyLeftAndRight != null) {
                    onKeyLeftAndRight.onKeyRight();
                }
            }

            @Override
            public void onKeyUp() {
                if (onKeyLeftAndRight != null) {
                    onKeyLeftAndRight.onKeyUp();
                }
            }

            @Override
            public void onKeyDown() {
                if (onKeyLeftAndRight != null) {
                    onKeyLeftAndRight.onKeyDown();
                }
            }
        });
    }

    /**
     * Stores the same list reference the adapter receives; onItemClick reads ids from this field.
     */
    public void setData(List<HomeEntity.recommend> recommends) {
        this.recommends = recommends;
        adapter.setItems(recommends);
    }

    class HomeIPWidgetHolder {
        @BindView(R.id.plate_layout_id)
        LinearLayout plateLayoutId;
        @BindView(R.id.plate_title)
        TextView plateTitle;
        @BindView(R.id.label_text)
        TextView labelText;
        @BindView(R.id.home_item_recycler)
        HorizontalGridView homeItemRecycler;

        public HomeIPWidgetHolder(View view) {
            ButterKnife.bind(this, view);
            // Title and label are hidden, but their sizes are still set below so the layout stays
            // consistent if they are shown.
            plateTitle.setVisibility(GONE);
            labelText.setVisibility(GONE);
            plateTitle.setTextSize(resolutionUtil.px2sp2px(PLATE_TITLE_TEXT_SIZE));
            ((LinearLayout.LayoutParams) plateLayoutId.getLayoutParams()).leftMargin = resolutionUtil.px2dp2pxWidth(PLATE_LAYOUT_MARGIN_LEFT);
            LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams) labelText.getLayoutParams();
            labelParams.width = resolutionUtil.px2dp2pxWidth(PLATE_EXCLUSIVE_WIDTH);
            labelParams.height = resolutionUtil.px2dp2pxWidth(PLATE_EXCLUSIVE_HEIGHT);
            labelParams.leftMargin = resolutionUtil.px2dp2pxWidth(PLATE_EXCLUSIVE_MARGIN_LEFT);
            homeItemRecycler.setClipToPadding(false);
            // Puts 70 design pixels between neighbouring tiles.
            homeItemRecycler.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(70));
            homeItemRecycler.setRowHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            // With clipToPadding off, the 100-pixel side padding and 55-pixel top padding leave
            // room for scaled tiles without clipping them.
            homeItemRecycler.setPadding(
                    resolutionUtil.px2dp2pxWidth(100),
                    resolutionUtil.px2dp2pxHeight(55),
                    resolutionUtil.px2dp2pxWidth(100),
                    resolutionUtil.px2dp2pxHeight(0)
            );
            // Kept so setTopMagin can adjust the grid's margins later.
            params = (LinearLayout.LayoutParams) homeItemRecycler.getLayoutParams();
        }
    }

    LinearLayout.LayoutParams params;

    /**
     * Sets top and bottom margins to the same value; they take effect on the next layout pass.
     * Does nothing if the holder has not stored params.
     */
    public void setTopMagin(int top) {
        if (params != null) {
            params.topMargin = top;
            params.bottomMargin = top;
        }
    }

    @Override
    public void scrollBondPosition(int Y) {
        // PositionUtil turns the Y value into a grid index, and the grid then selects that item.
        int position = PositionUtil.getPosition(Y);
        homeIPWidgetHolder.homeItemRecycler.setSelectedPosition(position);
    }


    /**
     * Intentionally empty: focus is shown per tile through mListOnFocusListener.
     */
    @Override
    public void onFocusChange(boolean focus) {

    }

    @Override
    public void scrollDefaultPosition() {
        // Returns selection to the first item.
        homeIPWidgetHolder.homeItemRecycler.setSelectedPosition(0);
    }

    public interface OnKeyLeftAndRight {
        void onKeyLeft();

        void onKeyRight();

        void onKeyUp();

        void onKeyDown();
    }
}
