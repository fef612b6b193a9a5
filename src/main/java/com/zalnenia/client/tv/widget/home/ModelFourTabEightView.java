/*
 * Shows a title, a horizontally scrolling row of tabs and a two-row horizontal grid of images
 * below it. setData fills the tab row with the channel's items and the grid with the inner items
 * of the first one. When another tab gains focus, the focus listener reloads the grid with that
 * tab's inner items, and oldIndex stops the tab already shown from being reloaded. Pressing D-pad
 * down while focus is anywhere in the tab row sends focus to the first grid item.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.HomeTabArrowAdapter;
import com.zalnenia.client.tv.adapter.SubjectImageAdapter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.MyHorizontalGridView;
import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.library.bean.home.MyOttHomeEntity;
import com.zalnenia.library.utils.ResolutionUtil;

/**
 * 一个标题 一排滑动标签 下面两行图片
 */
public class ModelFourTabEightView extends LinearLayout {

    @BindView(R.id.new_home_item_title)
    TextView newHomeItemTitle;
    @BindView(R.id.tab_list)
    MyHorizontalGridView tabList;
    @BindView(R.id.gridView)
    MyHorizontalGridView gridView;
    private LinearLayout.LayoutParams newHomeItemTitleParams;
    private HomeTabArrowAdapter homeTabListAdapter;
    private SubjectImageAdapter adapter;
    private MyOttHomeEntity.ChannelContentEntity entity;
    private ResolutionUtil resolutionUtil;

    /**
     * Index of the tab whose inner items the grid shows; setData resets it to 0 because it loads
     * tab 0.
     */
    private int oldIndex = 0;

    public ModelFourTabEightView(Context context) {
        super(context);
        initView();
    }

    public ModelFourTabEightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ModelFourTabEightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setClipChildren(false);
        setOrientation(VERTICAL);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.getInstance());
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.new_home_item_4_8_layout, this));
        newHomeItemTitle.setTextSize(resolutionUtil.px2sp2px(36f));
        tabList.setClipChildren(false);

        LinearLayout.LayoutParams tabListParams = (LinearLayout.LayoutParams) tabList.getLayoutParams();
        tabListParams.topMargin = resolutionUtil.px2dp2pxHeight(20);
        newHomeItemTitleParams = (LinearLayout.LayoutParams) newHomeItemTitle.getLayoutParams();
        newHomeItemTitleParams.topMargin =
                resolutionUtil.px2dp2pxHeight(50);
        // The title and tab row share the outer left margin of 90, scaled.
        newHomeItemTitleParams.leftMargin = tabListParams.leftMargin =
                resolutionUtil.px2dp2pxWidth(90);


        tabList.setRowHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        tabList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
        tabList.setHasFixedSize(true);
        homeTabListAdapter = new HomeTabArrowAdapter(getContext());
        tabList.setAdapter(homeTabListAdapter);


        // The grid holds the outer margins as padding: 90 on both sides and 40 above and below,
        // scaled.
        gridView.setPadding(resolutionUtil.px2dp2pxWidth(90),
                resolutionUtil.px2dp2pxHeight(40), resolutionUtil.px2dp2pxWidth(90),
                resolutionUtil.px2dp2pxHeight(40));
        gridView.setVerticalMargin(resolutionUtil.px2dp2pxHeight(40));
        gridView.setRowHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
        gridView.setHasFixedSize(true);
        // Items fill two rows and scroll sideways.
        gridView.setNumRows(2);
        adapter = new SubjectImageAdapter(getContext());
        gridView.setAdapter(adapter);
        // When the adapter reports a left or right move to a position, the grid selects that
        // position itself.
        adapter.setNavigationListener(new SubjectImageAdapter.OnKeyNavigationListener() {
            @Override
            public void onLeft(int position) {
                gridView.setSelectedPosition(position);
            }

            @Override
            public void onRight(int position) {
                gridView.setSelectedPosition(position);
            }
        });

        // listener is set by a field initializer, which Java runs after super(...) and before the
        // constructor calls initView, so it is already non-null here.
        homeTabListAdapter.setOnItemChangeListener(listener);
    }
    /*标签焦点变化监听*/

    ListOnFocusListener listener = new ListOnFocusListener() {
        @Override
        public void onItemClick(View view, int position) {
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                // Each tab view's tag must be an Integer index into entity.getSubs(); the grid
                // reloads only when focus lands on a different tab.
                if (oldIndex != (int) view.getTag()) {
                    adapter.setData(entity.getSubs().get((int) view.getTag()).getInsubs(), entity.getStatisKey());
                    oldIndex = (int) view.getTag();
                }
            }
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {//下键key_down
                if (tabList.hasFocus()) {
                    gridView.requestFocus();
                    // Focus goes to the grid and its first item is selected; returning true stops
                    // the default focus search.
                    gridView.setSelectedPosition(0);
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void setData(MyOttHomeEntity.ChannelContentEntity entity, boolean isHome, int position) {
        // Rebinding the same object keeps the current tab and grid; only a different entity
        // instance resets them.
        if (this.entity == entity)
            return;
        this.entity = entity;
        oldIndex = 0;
        newHomeItemTitle.setText(entity.getName());
        homeTabListAdapter.setData(entity.getSubs(),true);
        // Needs at least one item in entity.getSubs(); the grid starts with tab 0, matching
        // oldIndex.
        adapter.setData(entity.getSubs().get(0).getInsubs(), entity.getStatisKey());
    }


}
