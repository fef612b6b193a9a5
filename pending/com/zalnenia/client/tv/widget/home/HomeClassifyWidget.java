/*
 * Wraps a horizontal row of category items on the home screen. On construction it inflates a
 * layout, binds its views into a HomeClassifyHolder and attaches a HomeClassifyListAdapter. The
 * adapter's focus and click callbacks go to mListOnFocusListener, and its direction keys are
 * forwarded to an optional OnKeyLeftAndRight. setData hands items to the adapter, the scroll
 * methods move the grid's selection, and a click opens a fixed screen for some positions and
 * always records an analytics event. The holder's constructor stores the grid's layout params in
 * the params field that setTopBottomMagin edits.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.HomeClassifyListAdapter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.ListPositionUtils;
import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.library.bean.home.HomeEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeClassifyWidget extends AbsHomeListView {

    private HomeClassifyListAdapter adapter;

    // 布局控件
    private HomeClassifyHolder homeClassifyHolder;

    /**
     * Scales design pixel sizes to the screen. initView sets it before building the holder, whose
     * constructor reads it.
     */
    private ResolutionUtil resolutionUtil;
    /**
     * Layout params of the item grid, filled in by the holder's constructor. It stays null until
     * initView has run.
     */
    LinearLayout.LayoutParams params;
    private Context context;

    /**
     * Optional receiver of arrow keys from the list. While it is null those keys are ignored here.
     */
    private OnKeyLeftAndRight onKeyLeftAndRight;

    public HomeClassifyWidget(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HomeClassifyWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public HomeClassifyWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void setOnKeyLeftAndRight(OnKeyLeftAndRight onKeyLeftAndRight) {
        this.onKeyLeftAndRight = onKeyLeftAndRight;
    }

    private void initView() {
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.appContext);
        // Inflated without a parent, so the layout attributes on the XML root are not applied when
        // addView attaches it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.module_activity_home_classify_list, null);
        homeClassifyHolder = new HomeClassifyHolder(view);
        addView(view);
        adapter = new HomeClassifyListAdapter(getContext());
        homeClassifyHolder.homeItemRecycler.setAdapter(adapter);
        // Routes item focus changes and clicks from the adapter to mListOnFocusListener below.
        adapter.setListOnFocusListener(mListOnFocusListener);
        // Each arrow key reported by the adapter is passed on only when a receiver has been set,
        // so keys arriving before setOnKeyLeftAndRight are dropped.
        adapter.setKeyListener(new HomeClassifyListAdapter.DirectionKeyListener() {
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

    public void setData(List<HomeEntity.subject> list) {
        adapter.setItems(list);
    }

    /**
     * Has an effect only once the holder has stored params. The top margin is always ten more than
     * the bottom: magin 20 gives top 30 and bottom 20. The params object is changed in place, and
     * no layout is requested here.
     */
    public void setTopBottomMagin(int magin) {
        if (params != null) {
            params.topMargin = magin + 10;
            params.bottomMargin = magin;
        }
    }

    public class HomeClassifyHolder {
        @BindView(R.id.plate_layout_id)
        LinearLayout plateLayoutId;
        @BindView(R.id.plate_title)
        TextView plateTitle;
        @BindView(R.id.label_text)
        TextView labelText;
        @BindView(R.id.home_item_recycler)
        HorizontalGridView homeItemRecycler;

        public HomeClassifyHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            // The title, label and plate layout all start hidden.
            plateTitle.setVisibility(GONE);
            labelText.setVisibility(GONE);
            plateLayoutId.setVisibility(GONE);
            // All sizes are design pixels converted by ResolutionUtil: 90 between items, 73 left
            // and right padding and 75 on top. Turning off clip-to-padding lets items scroll into
            // the padding area.
            homeItemRecycler.setClipToPadding(false);
            homeItemRecycler.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(90));
            homeItemRecycler.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            homeItemRecycler.setPadding(
                    resolutionUtil.px2dp2pxWidth(73),
                    resolutionUtil.px2dp2pxHeight(75),
                    resolutionUtil.px2dp2pxWidth(73),
                    resolutionUtil.px2dp2pxHeight(0)
            );

            // The cast assumes the grid's parent in the layout is a LinearLayout. Any other parent
            // type throws ClassCastException here.
            params = (LinearLayout.LayoutParams) homeItemRecycler.getLayoutParams();
        }
    }


    @Override
    public void scrollBondPosition(int position) {
        // The incoming position is converted by ListPositionUtils before it is used as a grid
        // index.
        position = ListPositionUtils.toListPosition(position);
        homeClassifyHolder.homeItemRecycler.setSelectedPosition(position);
    }

    @Override
    public void scrollDefaultPosition() {
        homeClassifyHolder.homeItemRecycler.setSelectedPosition(0);
    }

    @Override
    public void onFocusChange(boolean hasFocus) {
        // The title's text color follows focus: a fixed accent color when focused, white
        // otherwise.
        if (hasFocus) {
            homeClassifyHolder.plateTitle.setTextColor(Color.parseColor("#eb4649"));
        } else {
            homeClassifyHolder.plateTitle.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    private ListOnFocusListener mListOnFocusListener = new ListOnFocusListener() {
        @Override
        public void onItemClick(View v, int position) {
            // Only positions 2, 4, 5 and 6 open a screen, each with its own fixed extras. Any
            // other position opens nothing but is still tracked. For example, position 3 only
            // sends U1_category with category_id "3".
            if (position == 6) {
                ARouter.getInstance()
                        .build("/activity/audio_area")
                        .withInt("tabId",21)
                        .navigation();
            } else if (position == 2) {
                ARouter.getInstance()
                        .build("/activity/english_area")
                        .withInt("tabVerId", 0)
                        .withInt("tabHorId", 0)
                        .navigation();
            } else if (position == 5) {
                ARouter.getInstance()
                        .build("/activity/video_area")
                        .withInt("tabVerId",3)
                        .navigation();
            } else if (position == 4) {
                ARouter.getInstance()
                        .build("/activity/sss_area")
                        .withInt("tabVerId",3)
                        .withInt("tabVerType",18)
                        .navigation();
            }
            // The event is sent after any navigation, for every clicked position.
            Map<String,String> map = new HashMap<>();
            map.put("category_id",String.valueOf(position));
            EventTracker.trackEventWithParams(HomeClassifyWidget.this.context,"U1_category",map);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Items that are not a HomeClassifyItemView get no focus effect.
            if (!(v instanceof HomeClassifyItemView)) {
                return;
            }
            ((HomeClassifyItemView) v).onFocusChange(hasFocus);
        }
    };

    /**
     * Receives all four arrow keys passed up from the list's adapter, up and down as well as left
     * and right.
     */
    public interface OnKeyLeftAndRight {
        void onKeyLeft();

        void onKeyRight();

        void onKeyUp();

        void onKeyDown();
    }
}
