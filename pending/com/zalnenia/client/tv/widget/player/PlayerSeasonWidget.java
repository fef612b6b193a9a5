/*
 * Shows a same-season strip on the player screen: a titled row with a small label and a
 * horizontally scrolling leanback grid backed by PlayerSeasonListAdapter. initView inflates the
 * row layout and hands it to CommonViewHolder, which binds and sizes the views. It then adds the
 * row to the widget and attaches the adapter. setData only sets the title text from a string
 * resource. The AbsHomeListView overrides move the grid's selection, either through PositionMapper
 * or to the first item.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.PlayerSeasonListAdapter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.PositionMapper;
import com.zalnenia.client.tv.widget.home.AbsHomeListView;
import com.zalnenia.library.bean.video.PlayInfoEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

public class PlayerSeasonWidget extends AbsHomeListView {
    private CommonViewHolder commonViewHolder;
    private PlayerSeasonListAdapter adapter;
    private ResolutionUtil resolutionUtil;

    /**
     * Raw design sizes; each is passed through ResolutionUtil before use.
     */
    private static final int PLATE_EXCLUSIVE_WIDTH = 30;
    private static final int PLATE_EXCLUSIVE_HEIGHT = 20;
    private static final int PLATE_EXCLUSIVE_MARGIN_LEFT = 10;
    private static final int PLATE_LAYOUT_MARGIN_LEFT = 50;
    private static final int PLATE_TITLE_TEXT_SIZE = 40;

    public PlayerSeasonWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public PlayerSeasonWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayerSeasonWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // resolutionUtil must be set before CommonViewHolder is built, because that inner class
        // reads it in its constructor.
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.appContext);
        // Inflated without a parent and attached by addView below, so the row's views exist and
        // are bound before the row joins the widget.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.module_activity_home_classify_list, null);
        commonViewHolder = new CommonViewHolder(view);
        addView(view);
        adapter = new PlayerSeasonListAdapter(getContext());
        commonViewHolder.likeRecycler.setAdapter(adapter);
    }

    /**
     * Non-static so its constructor can reach the outer resolutionUtil; binding in the constructor
     * means every field is non-null once it returns.
     */
    class CommonViewHolder {
        @BindView(R.id.plate_layout_id)
        LinearLayout plateLayoutId;
        @BindView(R.id.plate_title)
        TextView plateTitle;
        @BindView(R.id.label_text)
        TextView labelText;
        @BindView(R.id.home_item_recycler)
        HorizontalGridView likeRecycler;

        public CommonViewHolder(View view) {
            ButterKnife.bind(this, view);

            plateTitle.setTextSize(resolutionUtil.px2sp2px(45));
            plateTitle.getPaint().setFakeBoldText(true);
            LinearLayout.LayoutParams plateLayoutParams = (LinearLayout.LayoutParams) plateLayoutId.getLayoutParams();
            // The top margin is derived from PLATE_TITLE_TEXT_SIZE (40), while the title text size
            // itself uses the literal 45.
            plateLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(PLATE_TITLE_TEXT_SIZE);
            plateLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
            LinearLayout.LayoutParams labelLayoutParams = (LinearLayout.LayoutParams) labelText.getLayoutParams();
            labelLayoutParams.width = resolutionUtil.px2dp2pxWidth(PLATE_EXCLUSIVE_WIDTH);
            labelLayoutParams.height = resolutionUtil.px2dp2pxHeight(PLATE_EXCLUSIVE_HEIGHT);
            labelLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(PLATE_EXCLUSIVE_MARGIN_LEFT);

            likeRecycler.setPadding(resolutionUtil.px2dp2pxWidth(90), resolutionUtil.px2dp2pxHeight(60), resolutionUtil.px2dp2pxWidth(90), resolutionUtil.px2dp2pxHeight(20));
            // With clipping off, items keep drawing inside the 90-unit side padding while the row
            // scrolls, instead of being cut at its edge.
            likeRecycler.setClipToPadding(false);
            likeRecycler.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
            // WRAP_CONTENT lets the row height follow the item views.
            likeRecycler.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setData(List<PlayInfoEntity.Season> seasonList) {
        commonViewHolder.plateTitle.setText(R.string.same_season);
    }

    @Override
    public void onFocusChange(boolean hasFocus) {

    }

    public int getItemCount() {
        // Returns 0 if no adapter exists, otherwise the adapter's current item count.
        if (adapter == null) {
            return 0;
        } else {
            return adapter.getItemCount();
        }
    }

    @Override
    public void scrollBondPosition(int position) {
        // The incoming position is translated by PositionMapper before selection, so callers pass
        // their own index, not the grid's.
        int realPosition = PositionMapper.map(position);
        commonViewHolder.likeRecycler.setSelectedPosition(realPosition);
    }

    @Override
    public void scrollDefaultPosition() {
        // Selects the first item directly, with no mapping.
        commonViewHolder.likeRecycler.setSelectedPosition(0);
    }
}
