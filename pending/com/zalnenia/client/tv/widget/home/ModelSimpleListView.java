/*
 * A FrameLayout that shows a title above a horizontal grid, filled from one channel content entry.
 * initView inflates the layout into this view and binds the two child views, then scales the text
 * size and top margin through ResolutionUtil. setData sets the title, then uses the entry's model
 * type (and, for week-hot, its content type) to choose an adapter and the scaled item dimensions.
 * Each setData call that reaches an adapter branch builds a new adapter.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.NewHomeItemListAdapter;
import com.zalnenia.client.tv.adapter.NewIPAdapter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.MyHorizontalGridView;
import com.zalnenia.library.bean.home.MyOttHomeEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

public class ModelSimpleListView extends FrameLayout {

    /**
     * 本周热点
     */
    private static final int MODEL_WEEK_HOT = 0;
    /**
     * This model type is shown with NewIPAdapter and a 20-unit item spacing instead of
     * NewHomeItemListAdapter.
     */
    private static final int MODEL_IP = 2;
    /**
     * 影片排行
     */
    private static final int MODEL_MOVIE = 5;
    /**
     * 儿歌
     */
    private static final int MODEL_AUDIO = 6;
    /**
     * 专题型别大
     */
    private static final int MODEL_SUBJECT_BIG = 7;
    /**
     * 专题型别小
     */
    private static final int MODEL_SUBJECT_SMALL = 8;

    /**
     * Fetched once in initView, then used for every size conversion in this view.
     */
    private ResolutionUtil resolutionUtil;

    /**
     * Both fields are filled by ButterKnife.bind in initView and are null before it runs.
     */
    @BindView(R.id.new_home_item_title)
    TextView newHomeItemTitle;
    @BindView(R.id.new_home_item_list)
    MyHorizontalGridView newHomeItemList;

    public ModelSimpleListView(Context context) {
        super(context);
        initView();
    }

    public ModelSimpleListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ModelSimpleListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * All three constructors call this, so every instance gets the same layout and scaling.
     */
    private void initView() {
        // Lets children draw outside this view's bounds and padding.
        this.setClipChildren(false);
        this.setClipToPadding(false);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.a());
        // Passing this as the root attaches the inflated views as children, so bind can find them
        // by id.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_new_home_simple_list,
                this);
        // Must run before the next lines, which dereference the bound fields.
        ButterKnife.bind(this, view);
        newHomeItemTitle.setTextSize(resolutionUtil.px2sp2px(36F));

        // The cast requires the grid's parent in the layout to be a LinearLayout; any other type
        // throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) newHomeItemList.getLayoutParams();
        params.topMargin = resolutionUtil.px2dp2pxHeight(20F);

        // Rows take their height from their items rather than from a fixed value.
        newHomeItemList.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        newHomeItemList.setHasFixedSize(true);
    }

    /**
     * The content must be non-null because it is dereferenced at once. The title is set before any
     * early return, so it updates even when there are no subjects. Model types not listed here,
     * such as 1, change only the title and keep any adapter already attached.
     */
    public void setData(MyOttHomeEntity.ChannelContentEntity content) {
        int modelType = content.getModelType();
        newHomeItemTitle.setText(content.getName());
        List<MyOttHomeEntity.subject> eachSubjects = content.getSubs();
        // Unlike the other branches, this one does not check for null or empty subjects before
        // handing the list to NewIPAdapter.
        if (modelType == MODEL_IP) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) newHomeItemList.getLayoutParams();
            params.topMargin = resolutionUtil.px2dp2pxHeight(20F);
            newHomeItemList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(20F));
            NewIPAdapter adapter = new NewIPAdapter(getContext(), eachSubjects);
            newHomeItemList.setAdapter(adapter);

        } else if ((content.getContentType() == 4 && modelType
                == MODEL_WEEK_HOT) || modelType == MODEL_MOVIE) {
            newHomeItemList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40F));
            // This returns after the spacing is set but before an adapter is attached, so any
            // earlier adapter stays in place.
            if (eachSubjects == null || eachSubjects.isEmpty()) {
                return;
            }
            NewHomeItemListAdapter adapter = new NewHomeItemListAdapter(getContext());
            newHomeItemList.setAdapter(adapter);
            // The size pair is 316 by 432 design units, with the width scaled by the width
            // converter and the height by the height converter.
            adapter.a(resolutionUtil.px2dp2pxWidth(316F), resolutionUtil.px2dp2pxHeight(432F));
            adapter.b(1);
            adapter.a(11);
            adapter.a(eachSubjects);
        } else if (modelType == MODEL_AUDIO) {
            newHomeItemList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40F));
            if (eachSubjects == null || eachSubjects.isEmpty()) {
                return;
            }
            //专辑
            NewHomeItemListAdapter adapter = new NewHomeItemListAdapter(getContext());
            newHomeItemList.setAdapter(adapter);
            // Both dimensions go through the width converter, so the pair stays square at 316 by
            // 316 on any aspect ratio.
            adapter.a(resolutionUtil.px2dp2pxWidth(316F), resolutionUtil.px2dp2pxWidth(316F));
            adapter.b(2);
            adapter.a(eachSubjects);
        } else if (modelType == MODEL_SUBJECT_BIG) {
            newHomeItemList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40F));
            if (eachSubjects == null || eachSubjects.isEmpty()) {
                return;
            }
            NewHomeItemListAdapter adapter = new NewHomeItemListAdapter(getContext());
            newHomeItemList.setAdapter(adapter);
            // Big and small subjects differ only in this pair: 850 by 350 here and 405 by 228
            // below.
            adapter.a(resolutionUtil.px2dp2pxWidth(850F), resolutionUtil.px2dp2pxHeight(350F));
            adapter.b(2);
            adapter.a(eachSubjects);
        } else if (modelType == MODEL_SUBJECT_SMALL) {
            newHomeItemList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40F));
            if (eachSubjects == null || eachSubjects.isEmpty()) {
                return;
            }
            NewHomeItemListAdapter adapter = new NewHomeItemListAdapter(getContext());
            newHomeItemList.setAdapter(adapter);
            adapter.a(resolutionUtil.px2dp2pxWidth(405F), resolutionUtil.px2dp2pxHeight(228F));
            adapter.b(2);
            adapter.a(eachSubjects);
        }
    }


}
