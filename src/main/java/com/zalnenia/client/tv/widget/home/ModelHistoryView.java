/*
 * Lays out a home-screen row of four recommendation tiles with a title, plus a history item and an
 * all-history button that can take the fourth tile's place, and fills them from a channel's
 * recommendation list. initView inflates and binds the layout, then fixes sizes, margins and the
 * focus link from the history item to the button. setData stores the channel, chooses between the
 * fourth tile and the history pair by list size, and tags each filled view with its list index.
 * clickAction turns that tag back into a recommendation posted on the EventBus, and
 * dispatchKeyEvent steers right-key focus from the third tile to the history item.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.widget.HisImageView;
import com.zalnenia.library.bean.home.MyOttHomeEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModelHistoryView extends FrameLayout {


    /**
     * The tile size, passed unscaled to setWidthAndHeight, and also the base width that is scaled
     * for the history item and button.
     */
    private static final int small_width = 405;
    private static final int small_height = 228;
    @BindView(R.id.top_img1)
    HisImageView topImg1;
    @BindView(R.id.top_img2)
    HisImageView topImg2;
    @BindView(R.id.top_img3)
    HisImageView topImg3;
    @BindView(R.id.top_img4)
    HisImageView topImg4;
    @BindView(R.id.new_home_item_title)
    TextView newHomeItemTitle;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    private MyOttHomeEntity.ChannelContentEntity entity;
    private List<MyOttHomeEntity.recommend> recommends;

    private ResolutionUtil resolutionUtil;
    @BindView(R.id.four_history)
    HomeHistoryItemView fourHistory;
    @BindView(R.id.all_history)
    NativeImageView allHistory;


    public ModelHistoryView(Context context) {
        super(context);
        initView();
    }

    public ModelHistoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ModelHistoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setClipChildren(false);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.getInstance());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.model_history, this);
        ButterKnife.bind(this, view);

        RelativeLayout.LayoutParams newHomeItemTitleParams = (RelativeLayout.LayoutParams) newHomeItemTitle.getLayoutParams();
        newHomeItemTitleParams.topMargin = resolutionUtil.px2dp2pxHeight(50);
        newHomeItemTitleParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);

        newHomeItemTitle.setTextSize(resolutionUtil.px2sp2px(36));

        RelativeLayout.LayoutParams topImg1Params = (RelativeLayout.LayoutParams) topImg1.getLayoutParams();
        RelativeLayout.LayoutParams topImg2Params = (RelativeLayout.LayoutParams) topImg2.getLayoutParams();
        RelativeLayout.LayoutParams topImg3Params = (RelativeLayout.LayoutParams) topImg3.getLayoutParams();
        RelativeLayout.LayoutParams topImg4Params = (RelativeLayout.LayoutParams) topImg4.getLayoutParams();
        RelativeLayout.LayoutParams topHisParams = (RelativeLayout.LayoutParams) fourHistory.getLayoutParams();
        RelativeLayout.LayoutParams hisParams = (RelativeLayout.LayoutParams) allHistory.getLayoutParams();
        // The history item and button share one tile's scaled width, and their heights of 75 and
        // 153 add up to 228, the value of small_height.
        hisParams.width = topHisParams.width = resolutionUtil.px2dp2pxWidth(small_width);

        topHisParams.height = resolutionUtil.px2dp2pxHeight(75);
        hisParams.height = resolutionUtil.px2dp2pxHeight(153);
        topImg1Params.topMargin = resolutionUtil.px2dp2pxHeight(20);
        topImg1Params.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        topImg4Params.width = topImg3Params.width = topImg2Params.width = topImg1Params.width = LayoutParams.WRAP_CONTENT;
        topImg4Params.height = topImg3Params.height = topImg2Params.height = topImg1Params.height = LayoutParams.WRAP_CONTENT;

        int imgPadding = resolutionUtil.px2dp2pxWidth(40);
        // The history item gets the same 40 left gap as tiles 2 to 4.
        topHisParams.leftMargin = topImg4Params.leftMargin = topImg3Params.leftMargin = topImg2Params.leftMargin = imgPadding;

        topImg1.setWidthAndHeight(small_width, small_height);
        topImg2.setWidthAndHeight(small_width, small_height);
        topImg3.setWidthAndHeight(small_width, small_height);
        topImg4.setWidthAndHeight(small_width, small_height);

        // From the history item, both right and down lead to the all-history button.
        fourHistory.setNextFocusRightId(R.id.all_history);
        fourHistory.setNextFocusDownId(R.id.all_history);
        allHistory.setImageResource(R.drawable.grey_all_history, R.drawable.highlighted_all_history, small_width, 153);

    }

    @OnClick({R.id.top_img1, R.id.top_img2, R.id.top_img3, R.id.top_img4, R.id.four_history, R.id.all_history})
    void clickAction(View view) {
        // The tag indexes recommends. allHistory carries tag 4, so index 4 must exist. A view that
        // was never tagged holds null and is ignored, as is a tag past the current list.
        Object tagValue = view.getTag();
        if (!(tagValue instanceof Integer) || recommends == null || (Integer) tagValue >= recommends.size()) {
            return;
        }
        int tag = (Integer) tagValue;
        // Posts the recommendation itself on the default bus; for the history item and the button,
        // that is the entry at index 3 or 4.
        EventBus.getDefault().post(recommends.get(tag));
        // entity is set in the same setData call that sets recommends, so it is non-null whenever
        // recommends is.
        EventTracker.trackEvent(ZalneNiaApplication.appContext, entity.getStatisKey());
    }

    /**
     * Only key-down D-pad right is checked. fourHistory is VISIBLE after a setData with exactly
     * nine recommendations, when topImg4 is GONE, so right from the third tile goes straight to
     * the history item. Otherwise the default focus search runs.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (topImg3.hasFocus() && fourHistory.getVisibility() == VISIBLE) {
                    fourHistory.requestFocus();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * isFullHistory only adds focus links at the end; nothing else depends on it.
     */
    public void setData(MyOttHomeEntity.ChannelContentEntity entity, boolean isFullHistory) {
        this.entity = entity;
        recommends = entity.getRcmds();
        newHomeItemTitle.setText(entity.getName());
        // A reused view hides the tiles that this list has no item for, in place.
        int count = recommends == null ? 0 : recommends.size();
        topImg1.setVisibility(count > 0 ? VISIBLE : INVISIBLE);
        topImg2.setVisibility(count > 1 ? VISIBLE : INVISIBLE);
        topImg3.setVisibility(count > 2 ? VISIBLE : INVISIBLE);
        topImg4.setVisibility(count > 3 ? VISIBLE : INVISIBLE);
        // A null or empty list returns after the title is set, with the four tiles hidden. The
        // history item and button keep their earlier state.
        if (recommends == null || recommends.size() == 0) {
            return;
        }
        // A list whose first entry is not history hides the whole root layout; a list whose first
        // entry is history shows it again if an earlier call hid it. An empty list returns before
        // this check, so the root keeps its last state.
        if (!recommends.get(0).isHistory()) {
            rootLayout.setVisibility(GONE);
        } else if (rootLayout.getVisibility() == GONE) {
            rootLayout.setVisibility(VISIBLE);
        }
        int size = recommends.size();
        // Exactly 9 recommendations switch the fourth slot to the history item (index 3's name)
        // plus the all-history button (index 4). Any other count shows topImg4, filled, only when
        // index 3 exists.
        if (size == 9) {
            // For example, 9 entries put index 3's name on the history item and make index 4 the
            // button's tag, while entries 5 to 8 fill no view.
            topImg4.setVisibility(GONE);
            fourHistory.setVisibility(VISIBLE);
            allHistory.setVisibility(VISIBLE);
            fourHistory.setData(recommends.get(3).getName());
            fourHistory.setTag(3);
            allHistory.setTag(4);
        } else {
            // Reset here because an earlier nine-item call may have left topImg4 GONE.
            topImg4.setVisibility(size > 3 ? VISIBLE : INVISIBLE);
            fourHistory.setVisibility(GONE);
            allHistory.setVisibility(GONE);
            if (size > 3) {
                topImg4.setData(recommends.get(3));
                topImg4.setTag(3);
            }
        }
        if (size > 0) {
            topImg1.setData(recommends.get(0));
            topImg1.setTag(0);
        }
        if (size > 1) {
            topImg2.setData(recommends.get(1));
            topImg2.setTag(1);
        }
        if (size > 2) {
            topImg3.setData(recommends.get(2));
            topImg3.setTag(2);
        }
        // When false nothing is changed, so focus links set by an earlier call with true stay on a
        // reused view.
        if (isFullHistory) {
            // hand focus to a view outside this row
            topImg1.setNextFocusDownId(R.id.home_row_below_history);
            topImg2.setNextFocusDownId(R.id.home_row_below_history);
            topImg3.setNextFocusDownId(R.id.home_row_below_history);
            topImg4.setNextFocusDownId(R.id.home_row_below_history);
            allHistory.setNextFocusDownId(R.id.home_row_below_history);
            allHistory.setNextFocusRightId(R.id.home_row_below_history);
            topImg4.setNextFocusRightId(R.id.home_row_below_history);

        }

    }
}
