/*
 * Shows a centered, horizontally scrolling row of VIP cards using a leanback HorizontalGridView
 * fed by a VipCardAdapter. Each constructor builds the grid through initView. setData then sizes
 * the cards by how many there are, hands the list to the adapter, takes focus and moves the
 * selection to the first card of type 1. Card clicks come back from the adapter through
 * onVipCardClick and go to the one listener set with setOnItemCardClickLisener, if there is one.
 */
package com.zalnenia.client.tv.widget.user;

import android.content.Context;
import android.support.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.zalnenia.client.tv.adapter.VipCardAdapter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.bean.pay.VipCard;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

/**
 * Describe:VIP卡片列表视图
 */
public class VipCardListView extends RelativeLayout implements VipCardAdapter.OnVipCardClickListener {
    private HorizontalGridView horizontalGridView;
    private VipCardAdapter vipCardAdapter;
    private ResolutionUtil resolution;

    public OnItemCardClickLisener onItemCardClickLisener;

    public VipCardListView(Context context) {
        super(context);
        initView();
    }

    public VipCardListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VipCardListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.appContext);
        setClipChildren(false);
        setClipToPadding(false);
        horizontalGridView = new HorizontalGridView(getContext());
        addView(horizontalGridView);
        horizontalGridView.setGravity(Gravity.CENTER);
        // The cast works only because addView above has already given the grid a
        // RelativeLayout.LayoutParams; before addView, getLayoutParams would return null.
        LayoutParams layoutParams = (LayoutParams) horizontalGridView.getLayoutParams();
        layoutParams.addRule(CENTER_IN_PARENT);
        vipCardAdapter = new VipCardAdapter(getContext());
        horizontalGridView.setAdapter(vipCardAdapter);
        // Equal side padding of 200 design pixels, with clipping turned off, lets the first and
        // last cards scroll into the padding instead of being cut at its edge.
        horizontalGridView.setPadding(resolution.px2dp2pxWidth(200), 0, resolution.px2dp2pxWidth(200), 0);
        horizontalGridView.setClipChildren(false);
        horizontalGridView.setClipToPadding(false);
        vipCardAdapter.setOnVipCardClickListener(this);
    }

    public void setData(List<VipCard> vipCardList) {
        // Three or more cards get narrow 460-wide items with a 68 gap, and one or two get 710-wide
        // items with a 96 gap; for example, a list of 2 uses 710. The list must not be null,
        // because size is read at once.
        if (vipCardList.size() > 2) {
            vipCardAdapter.setItemSize(460, 245);
            horizontalGridView.setHorizontalMargin(resolution.px2dp2pxHeight(68));
        } else {
            vipCardAdapter.setItemSize(710, 245);
            horizontalGridView.setHorizontalMargin(resolution.px2dp2pxHeight(96));
        }
        vipCardAdapter.setData(vipCardList);
        horizontalGridView.requestFocus();
        // Only the first card of type 1 is selected, and the method returns there. If no card has
        // type 1, no selection call is made.
        for (int i = 0; i < vipCardList.size(); i++) {
            //默认选中类型为1的项
            if (vipCardList.get(i).getType() == 1) {
                horizontalGridView.setSelectedPositionSmooth(i);
                return;
            }
        }
    }

    @Override
    public void onVipCardClick(VipCard vipCard) {
        // A click is dropped when no listener has been registered.
        if (onItemCardClickLisener != null) {
            onItemCardClickLisener.onItemCardClick(vipCard);
        }
    }

    public void setOnItemCardClickLisener(OnItemCardClickLisener onItemCardClickLisener) {
        this.onItemCardClickLisener = onItemCardClickLisener;
    }

    public interface OnItemCardClickLisener {
        void onItemCardClick(VipCard vipCard);
    }
}
