/*
 * Hosts the player screen's "more" grid: a bold title above a four-column leanback
 * VerticalGridView that shows either video area entries or package entries. Each setData overload
 * builds a new adapter, installs it on the grid and records in isPackage which adapter
 * getItemCount should ask. addData and setJumperLang reach the video adapter, so they need
 * setData(List) to have run first. A scroll listener field records the Y of the grid's first item
 * and keeps the title visible only while that item sits at Y 0. getScrollToTopState reads that
 * same value.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.GridLayoutManager;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.PlayerBottomGridAdapter;
import com.zalnenia.client.tv.adapter.PlayerBottomPackageGridAdapter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.paging.LoadMoreVerticalGridView;
import com.zalnenia.library.bean.subject.VideoAreaEntity;
import com.zalnenia.library.bean.video.PackageEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

public class PlayerRecommendWidget extends LinearLayout implements LoadMoreVerticalGridView.onIChildSelectedListener {
    @BindView(R.id.plate_title)
    TextView plateTitle;
    @BindView(R.id.player_bottom_list)
    VerticalGridView playerBottomList;
    private PlayerBottomGridAdapter playerBottomGridAdapter;
    private PlayerBottomPackageGridAdapter playerBottomPackageGridAdapter;
    /**
     * Picks which adapter getItemCount reads; it stays false until a setData overload sets it.
     */
    private boolean isPackage = false;
    private ResolutionUtil resolutionUtil;

    public PlayerRecommendWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public PlayerRecommendWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayerRecommendWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Returns the count of whichever adapter isPackage selects, or 0 when that adapter has not
     * been created yet.
     */
    public int getItemCount() {
        if (!isPackage) {
            if (playerBottomGridAdapter != null) {
                return playerBottomGridAdapter.getItemCount();
            } else {
                return 0;
            }
        } else {
            if (playerBottomPackageGridAdapter != null) {
                return playerBottomPackageGridAdapter.getItemCount();
            } else {
                return 0;
            }
        }
    }

    private void initView() {
        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setOrientation(LinearLayout.VERTICAL);

        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.appContext);
        // Inflating with this as root attaches the layout to the widget, and binding must happen
        // here because every following line uses plateTitle or playerBottomList, which are null
        // until bound.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.module_activity_play_bottom_list, this));
        plateTitle.setTextSize(resolutionUtil.px2sp2px(45));
        ((LinearLayout.LayoutParams) plateTitle.getLayoutParams()).leftMargin = resolutionUtil.px2dp2pxWidth(90);
        plateTitle.getPaint().setFakeBoldText(true);
        playerBottomList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(35));
        // The vertical gap is negative, so rows overlap by that scaled amount instead of being
        // spaced apart.
        playerBottomList.setVerticalMargin(resolutionUtil.px2dp2pxWidth(-40));
        playerBottomList.setPadding(resolutionUtil.px2dp2pxWidth(90), resolutionUtil.px2dp2pxHeight(30), resolutionUtil.px2dp2pxWidth(90), resolutionUtil.px2dp2pxHeight(60));
        playerBottomList.setNumColumns(4);
    }

    public void setData(List<VideoAreaEntity> list) {
        // A fresh adapter is made on every call, so earlier items and appended pages are dropped
        // rather than merged.
        playerBottomGridAdapter = new PlayerBottomGridAdapter(getContext());
        playerBottomList.setAdapter(playerBottomGridAdapter);
        playerBottomGridAdapter.setData(list);
        isPackage = false;
    }

    public void addData(List<VideoAreaEntity> list) {
        // Needs setData(List) first; before that the video adapter field is null.
        playerBottomGridAdapter.appendData(list);
    }

    public void setJumperLang(int lang) {
        // Also reaches only the video adapter, so it relies on setData(List) having run.
        playerBottomGridAdapter.setColumnCount(lang);
    }

    public void setOnLoadMoreListener(LoadMoreVerticalGridView.OnLoadMoreListener onLoadMoreListener) {
    }

    public void setSelectedTop() {
    }

    @Override
    public void onChildSelected(int position) {
    }

    public void setPlateTitle(String subjectName) {
        // Null or empty names give a fixed title; any other name is placed between the same prefix
        // and suffix strings.
        if (TextUtils.isEmpty(subjectName)) {
            plateTitle.setText("更多动画");
        } else {
            plateTitle.setText("更多" + subjectName + "动画");
        }
    }

    public VerticalGridView getRecyclerView() {
        return playerBottomList;
    }

    public int getSelectPosition() {
        return playerBottomList.getSelectedPosition();
    }

    public void setCount() {
    }

    public boolean getScrollToTopState() {
        // True only after a scroll event has seen item 0 at exactly Y 0; the initial -1 keeps it
        // false before any scroll.
        return dY == 0;
    }

    public void setData(List<PackageEntity> data, boolean isPackage) {
        playerBottomPackageGridAdapter = new PlayerBottomPackageGridAdapter(getContext());
        playerBottomList.setAdapter(playerBottomPackageGridAdapter);
        playerBottomPackageGridAdapter.setData(data);
        // The flag comes from the caller, so passing false leaves getItemCount reading the video
        // adapter.
        this.isPackage = isPackage;
    }

    /**
     * Last known Y of the grid's first item, written only by onScrollListener.
     */
    private float dY = -1;
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // findViewByPosition returns null once item 0 is scrolled off and recycled, and dY
            // then keeps its previous value.
            View view = ((GridLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(0);
            if (view != null) {
                dY = view.getY();
            }
            // Example: item 0 at Y 0 keeps the title visible; after a scroll leaves it at Y -120
            // the title turns INVISIBLE, which still holds its space so the grid does not shift.
            if (dY != 0) {
                if (plateTitle.getVisibility() == VISIBLE) {
                    plateTitle.setVisibility(INVISIBLE);
                }
            } else {
                if (plateTitle.getVisibility() == INVISIBLE) {
                    plateTitle.setVisibility(VISIBLE);
                }
            }
        }
    };
}
