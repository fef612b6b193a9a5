/*
 * Shows a title, a horizontally scrolling row of tabs and one wide image under them. setData fills
 * the tab row with the channel's items and shows the first inner item of tab 0. Focusing another
 * tab shows that tab's first inner item, and oldIndex skips reloads for the tab already shown.
 * Clicking a tab posts that tab's item on the default EventBus; clicking the image posts the shown
 * inner item and logs the channel's statistics key; a right move reported by the tab adapter posts
 * a MessageEvent.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.HomeTabArrowAdapter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.widget.MyHorizontalGridView;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.library.bean.home.MyOttHomeEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 一个标题 一排滑动标签 下面一张大图
 */
public class ModelFourTabOneView extends LinearLayout {

    @BindView(R.id.new_home_item_title)
    TextView newHomeItemTitle;
    @BindView(R.id.tab_list)
    MyHorizontalGridView tabList;
    @BindView(R.id.top_img)
    MyImageView topImg;

    private LinearLayout.LayoutParams newHomeItemTitleParams;

    private LinearLayout.LayoutParams topImgParams;

    private HomeTabArrowAdapter homeTabListAdapter;
    private MyOttHomeEntity.ChannelContentEntity entity;

    private ResolutionUtil resolutionUtil;
    /**
     * Inner items of the tab last passed to setTopImg; clickAction reads from this list.
     */
    private List<MyOttHomeEntity.subject> subs;

    /**
     * Index of the tab shown in the image, compared with a focused tab's tag.
     */
    private int oldIndex = 0;

    public ModelFourTabOneView(Context context) {
        super(context);
        initView();
    }

    public ModelFourTabOneView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ModelFourTabOneView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setClipChildren(false);
        setOrientation(VERTICAL);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.getInstance());
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.new_home_item_4_1_layout, this));
        newHomeItemTitle.setTextSize(resolutionUtil.px2sp2px(36f));
        tabList.setClipChildren(false);

        LinearLayout.LayoutParams tabListParams = (LinearLayout.LayoutParams) tabList.getLayoutParams();
        newHomeItemTitleParams = (LinearLayout.LayoutParams) newHomeItemTitle.getLayoutParams();
        tabListParams.topMargin = resolutionUtil.px2dp2pxHeight(40);
        newHomeItemTitleParams.leftMargin = tabListParams.leftMargin =
                resolutionUtil.px2dp2pxWidth(90);

        // Full screen width less two outer margins, with the height kept at a 1740:534 ratio. If
        // scaling left 90 unchanged on a 1920-pixel-wide screen: homeWidth = 1920 - 180 = 1740 and
        // homeHeight = 1740 * 534 / 1740 = 534.
        int homeWidth = resolutionUtil.getWidth() -
                resolutionUtil.px2dp2pxWidth(90) * 2;
        int homeHeight = homeWidth * 534 / 1740;
        topImgParams = (LinearLayout.LayoutParams) topImg.getLayoutParams();

        topImgParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        topImgParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        topImgParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        topImgParams.topMargin = resolutionUtil.px2dp2pxHeight(30);
        topImg.setWidthAndHeight(homeWidth, homeHeight);
        tabList.setRowHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        tabList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
        tabList.setHasFixedSize(true);

        homeTabListAdapter = new HomeTabArrowAdapter(getContext());
        // listener is set by a field initializer, which runs after super(...) and before initView,
        // so it is non-null here. The adapter is attached to tabList later, in setData.
        homeTabListAdapter.setOnItemChangeListener(listener);
        initListener();

    }

    private void initListener() {
        homeTabListAdapter.setNavigationListener(new HomeTabArrowAdapter.TabNavigationListener() {
            @Override
            public void onLeft(int position) {

            }

            @Override
            public void onRight(int position) {
                // Right moves reported by the tab adapter are passed on as a MessageEvent rather
                // than handled here; left moves are ignored.
                EventBus.getDefault().post(new MessageEvent("HomeActivity", 2));
            }
        });
    }
    /*标签点击事件*/

    ListOnFocusListener listener = new ListOnFocusListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Posts the tab's own item, not one of its inner items, and logs no statistics key.
            EventBus.getDefault().post(entity.getSubs().get(position));
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                // The tag must be an Integer tab index.
                if (oldIndex != (int) view.getTag()) {
                    setTopImg((int) view.getTag());
                    oldIndex = (int) view.getTag();
                }
            }
        }
    };


    @OnClick(R.id.top_img)
    void clickAction(View view) {
        Object tag = view.getTag();
        // setTopImg only ever tags the image with 0, and the non-empty check keeps that index in
        // range.
        if (tag == null || subs == null || subs.isEmpty()) {
            return;
        }
        int position = (int) tag;
        EventBus.getDefault().post(subs.get(position));
        EventTracker.trackEvent(ZalneNiaApplication.instance, entity.getStatisKey());

    }

    /**
     * Shows the first inner item of the given tab. subs is replaced even when the new list is null
     * or empty; in that case topImg is made invisible, keeping its previous image, tag and place.
     */
    private void setTopImg(int position) {
        // Requires entity to be set and position to be a valid index into entity.getSubs(). subs
        // is replaced before the check, so clickAction never posts an item from an earlier tab.
        subs = entity.getSubs().get(position).getInsubs();
        topImg.setVisibility(subs == null || subs.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        if (subs != null && subs.size() != 0) {
            int topSize = subs.size();
            if (topSize > 0) {
                topImg.setData(subs.get(0));
                topImg.setTag(0);
            }
        }
    }

    public void setData(MyOttHomeEntity.ChannelContentEntity entity, boolean isHome, int position) {
        // The same instance returns early and keeps the current tab; a different instance resets
        // the tabs and the image.
        if (this.entity == entity)
            return;
        this.entity = entity;
        newHomeItemTitle.setText(entity.getName());

        // With a name, the title is shown with a top margin of 50 and the image gets 30; without
        // one, the title is removed from layout and the image gets 40.
        if (!StringUtils.isNullOrEmpty(entity.getName())) {
            newHomeItemTitle.setVisibility(View.VISIBLE);
            newHomeItemTitle.setText(entity.getName());
            newHomeItemTitleParams.topMargin = resolutionUtil.px2dp2pxHeight(50f);
            topImgParams.topMargin = resolutionUtil.px2dp2pxHeight(30f);
        } else {
            newHomeItemTitle.setVisibility(View.GONE);
            topImgParams.topMargin = resolutionUtil.px2dp2pxHeight(40f);
        }

        homeTabListAdapter.setData(entity.getSubs(), false);
        // The adapter is attached again for each new entity, after its data is set.
        tabList.setAdapter(homeTabListAdapter);
        // Reset before setTopImg(0) so that focusing tab 0 does not reload the same item.
        oldIndex = 0;
        setTopImg(0);

    }


}
