/*
 * Shows a titled row of level tabs above a two-row grid of videos, and refills the grid when focus
 * moves to another tab. setData stores the area, fills the tabs and loads the videos of the first
 * level marked current, recording that level's index in oldIndex. The focus listener given to the
 * tab adapter then switches the grid to the focused tab's level. On the first tab focus after
 * setData, it reselects the tab at oldIndex and reloads that level instead. dispatchKeyEvent sends
 * a down press from the tabs to the first grid item.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.HomeLevelAdapter;
import com.zalnenia.client.tv.adapter.HomeTreeAdapter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.MyHorizontalGridView;
import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.library.bean.growthtree.HomeTreeEntity;
import com.zalnenia.library.utils.ResolutionUtil;

/**
 * 成长树
 */
public class ModelTreeLevelView extends LinearLayout {
    @BindView(R.id.newHomeItemTitle)
    TextView newHomeItemTitle;
    @BindView(R.id.tabList)
    MyHorizontalGridView tabList;
    @BindView(R.id.gridView)
    MyHorizontalGridView gridView;

    private ResolutionUtil resolutionUtil;
    /**
     * Adapter for the level tabs, which passes tab focus changes to listener.
     */
    private HomeLevelAdapter homeTabListAdapter;

    /**
     * Adapter for the video grid. setVideoData replaces its content whenever the shown level
     * changes.
     */
    private HomeTreeAdapter adapter;
    /**
     * True from each setData until the next tab gains focus.
     */
    private boolean isFirst = true;
    /**
     * Area passed to the most recent setData. The focus listener reads its levels and statistics
     * key.
     */
    private HomeTreeEntity.VideAreaVO videAreaVO;

    public ModelTreeLevelView(Context context) {
        super(context);
        initView();
    }

    public ModelTreeLevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ModelTreeLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setClipChildren(false);
        setClipToPadding(false);
        setOrientation(VERTICAL);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.getInstance());
        // With this view as root, the layout is attached here and inflate returns this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.model_home_treelevel, this);
        ButterKnife.bind(this, view);

        newHomeItemTitle.setTextSize(resolutionUtil.px2sp2px(36));
        // The casts require the parent of these views to be a LinearLayout.
        LinearLayout.LayoutParams tabListParams = (LinearLayout.LayoutParams) tabList.getLayoutParams();
        LinearLayout.LayoutParams newHomeItemTitleParams = (LinearLayout.LayoutParams) newHomeItemTitle.getLayoutParams();
        newHomeItemTitleParams.topMargin = resolutionUtil.px2dp2pxHeight(50);
        tabListParams.topMargin = resolutionUtil.px2dp2pxHeight(20);
        newHomeItemTitleParams.leftMargin = tabListParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        tabList.setRowHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        tabList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
        tabList.setHasFixedSize(true);
        homeTabListAdapter = new HomeLevelAdapter(getContext());
        // listener, oldIndex and isFirst are initialized with their declarations, which run before
        // the constructor body calls initView. listener is therefore non-null here.
        homeTabListAdapter.setOnItemChangeListener(listener);
        // At a row edge the tab adapter consumes the key and reports the next tab, which the row
        // then selects.
        homeTabListAdapter.setNavigationListener(new HomeLevelAdapter.OnLevelNavigateListener() {
            @Override
            public void onLeft(int position) {
                tabList.setSelectedPosition(position);
            }

            @Override
            public void onRight(int position) {
                tabList.setSelectedPosition(position);
            }
        });
        tabList.setAdapter(homeTabListAdapter);

        gridView.setPadding(resolutionUtil.px2dp2pxWidth(90), resolutionUtil.px2dp2pxHeight(40), resolutionUtil.px2dp2pxWidth(90), resolutionUtil.px2dp2pxHeight(40));
        gridView.setVerticalMargin(resolutionUtil.px2dp2pxHeight(40));
        gridView.setRowHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        gridView.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
        gridView.setHasFixedSize(true);
        gridView.setScrollEnabled(false);
        gridView.setNumRows(2);
        adapter = new HomeTreeAdapter(getContext());
        gridView.setAdapter(adapter);

        // The grid adapter's side-key callbacks select the reported position in the grid, in both
        // directions.
        adapter.setSideKeyListener(new HomeTreeAdapter.OnSideKeyListener() {
            @Override
            public void onLeft(int position) {
                gridView.setSelectedPosition(position);
            }

            @Override
            public void onRight(int position) {
                gridView.setSelectedPosition(position);
            }
        });

    }

    /**
     * Index of the level whose videos the grid shows. setData and every tab focus gain update it.
     */
    private int oldIndex = 0;
    ListOnFocusListener listener = new ListOnFocusListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (isFirst) {
                    tabList.setSelectedPosition(oldIndex);
                    // On the first focus after setData, this loads level oldIndex whatever tab
                    // gained focus, and oldIndex then takes that tab's tag. The tab's tag must
                    // hold an Integer level index, because unboxing a null tag throws.
                    adapter.setVideoData(videAreaVO.getLevelList().get(oldIndex).getVideoList(), videAreaVO.getStatisKey());
                    isFirst = false;
                } else {
                    // Example: with oldIndex 2, focusing tab 2 again loads nothing, while moving
                    // to tab 3 loads level 3's videos and sets oldIndex to 3.
                    if (oldIndex != (int) v.getTag()) {
                        adapter.setVideoData(videAreaVO.getLevelList().get((int) v.getTag()).getVideoList(), videAreaVO.getStatisKey());
                    }
                }
                oldIndex = (int) v.getTag();
            }
        }

        @Override
        public void onItemClick(View view, int position) {

        }

    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Down from anywhere in the tab row lands on the grid's first item, not on the item below
        // the focused tab, and the key is consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (tabList.hasFocus()) {
                    gridView.requestFocus();
                    gridView.setSelectedPosition(0);
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Resets isFirst so that the next tab focus reselects the tab at oldIndex. Only the first
     * level marked current is loaded. If no level is current, the grid keeps its earlier videos
     * and oldIndex keeps its earlier value.
     */
    public void setData(HomeTreeEntity.VideAreaVO videAreaVO) {
        isFirst = true;
        this.videAreaVO = videAreaVO;
        newHomeItemTitle.setText(videAreaVO.getTitle());
        homeTabListAdapter.setData(videAreaVO.getLevelList(), true);
        for (int i = 0; i < videAreaVO.getLevelList().size(); i++) {
            if (videAreaVO.getLevelList().get(i).isCurLevel()) {
                adapter.setVideoData(videAreaVO.getLevelList().get(i).getVideoList(), videAreaVO.getStatisKey());
                oldIndex = i;
                return;
            }
        }
    }
}
