/*
 * Lays out a vertical grid with two fixed rows, one of content type 1 and one of content type 2.
 * The rows are wrapped in a HistoryAndCollectEntity and handed to HistoryCollectAdapter once, in
 * initView. refreshAdapter re-renders those same rows without replacing the data, and
 * setListDefault moves the selection back to the first row.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;

import com.zalnenia.client.tv.adapter.HistoryCollectAdapter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.HistoryAndCollectEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryAndCollectView extends VerticalGridView {
    private HistoryCollectAdapter mHistoryAndCollectAdapter;
    private ResolutionUtil resolution;
    private HistoryAndCollectEntity historyAndCollectEntity = new HistoryAndCollectEntity();
    private List<HistoryAndCollectEntity.HistoryAndCollectDate> historyAndCollectDataList = new ArrayList();

    public HistoryAndCollectView(Context context) {
        super(context);
        initView();
    }

    public HistoryAndCollectView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public HistoryAndCollectView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView();
    }

    private void initView() {
        setClipChildren(false);
        HistoryAndCollectEntity.HistoryAndCollectDate historyAndCollectDate = new HistoryAndCollectEntity.HistoryAndCollectDate();
        // Each row object carries only its content type. Inserting at index 0 and then 1 places
        // type 1 above type 2.
        historyAndCollectDate.setContentType(1);
        this.historyAndCollectDataList.add(0, historyAndCollectDate);
        HistoryAndCollectEntity.HistoryAndCollectDate historyAndCollectDate2 = new HistoryAndCollectEntity.HistoryAndCollectDate();
        historyAndCollectDate2.setContentType(2);
        this.historyAndCollectDataList.add(1, historyAndCollectDate2);
        this.historyAndCollectEntity.setHistoryAndCollectDataList(this.historyAndCollectDataList);
        ResolutionUtil instance = ResolutionUtil.getInstance(ZalneNiaApplication.getInstance());
        this.resolution = instance;
        // The 30 design-pixel gap between rows is converted through ResolutionUtil using its
        // height-based scaling.
        setVerticalMargin(instance.px2dp2pxHeight(30.0f));
        this.mHistoryAndCollectAdapter = new HistoryCollectAdapter(getContext());
        setAdapter(this.mHistoryAndCollectAdapter);
        this.mHistoryAndCollectAdapter.setData(this.historyAndCollectEntity);
    }

    public void refreshAdapter() {
        // Only asks the adapter to rebind; the row list itself is never replaced after initView.
        this.mHistoryAndCollectAdapter.notifyDataSetChanged();
    }

    public void setListDefault() {
        // Selecting position 0 scrolls smoothly back to the type 1 row.
        setSelectedPositionSmooth(0);
    }
}
