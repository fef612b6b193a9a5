/*
 * Lays out a title above five image tiles, one wide tile spanning two small columns plus a gap and
 * four small tiles, all sized from the screen width. setData binds up to five items of a channel
 * into the tiles in order, tags each tile with its index and hides the tiles that have no item. A
 * click reads the tile's tag, posts that item on the default EventBus and logs the channel's
 * statistics key. D-pad left from topImg1 or right from topImg5 posts a MessageEvent and consumes
 * the press.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.client.tv.widget.TwoTitleImageView;
import com.zalnenia.library.bean.home.MyOttHomeEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 顶部一张大图4张小图模板
 */
public class ModelFiveView extends RelativeLayout {
    /**
     * Static, so all instances share these four values. initView overwrites all four before
     * reading them, so these starting numbers are never used for sizing.
     */
    private static int big_width = 1148, big_height = 312;
    private static int small_width = 554, small_height = 312;
    @BindView(R.id.new_home_item_title)
    TextView newHomeItemTitle;
    @BindView(R.id.top_img_1)
    TwoTitleImageView topImg1;
    @BindView(R.id.top_img_2)
    TwoTitleImageView topImg2;
    @BindView(R.id.top_img_3)
    MyImageView topImg3;
    @BindView(R.id.top_img_4)
    MyImageView topImg4;
    @BindView(R.id.top_img_5)
    MyImageView topImg5;
    /**
     * Items of the latest bound channel; clickAction indexes it with a tile's tag, so it must stay
     * the list those tags were set from.
     */
    private List<MyOttHomeEntity.subject> subs;

    /**
     * Kept for the statistics key that clickAction logs; null until setData runs.
     */
    private MyOttHomeEntity.ChannelContentEntity entity;
    /**
     * Held so setData can change the wide tile's top margin after initView.
     */
    private RelativeLayout.LayoutParams topImg1Params;
    private RelativeLayout.LayoutParams newHomeItemTitleParams;

    private ResolutionUtil resolutionUtil;

    public ModelFiveView(Context context) {
        super(context);
        initView();
    }

    public ModelFiveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ModelFiveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setClipChildren(false);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.getInstance());
        // Inflating with this as root attaches the tiles to this RelativeLayout, which is why
        // their params can be cast to RelativeLayout.LayoutParams below; binding must come before
        // any field is touched.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.new_home_item_5_layout, this));
        newHomeItemTitleParams = (LayoutParams) newHomeItemTitle.getLayoutParams();
        newHomeItemTitleParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);

        newHomeItemTitle.setTextSize(resolutionUtil.px2sp2px(36f));

        // Two outer margins of 90 and two gaps of 40 around three columns, scaled. If scaling left
        // 90 and 40 unchanged on a 1920-pixel-wide screen: marginWidth = 260, small_width = 1660 /
        // 3 = 553, small_height = 312 * 553 / 554 = 311.
        int marginWidth = resolutionUtil.px2dp2pxWidth(90) * 2 + resolutionUtil.px2dp2pxWidth(40) * 2;
        small_width = (resolutionUtil.getWidth() - marginWidth) / 3;
        small_height = 312 * small_width / 554;

        // The wide tile covers two small columns plus the gap between them and keeps the 1148:312
        // ratio; with the numbers above, big_width = 553 * 2 + 40 = 1146 and big_height = 312 *
        // 1146 / 1148 = 311, so both tile heights match.
        big_width = small_width * 2 + resolutionUtil.px2dp2pxWidth(40);
        big_height = 312 * big_width / 1148;

        topImg1Params = (LayoutParams) topImg1.getLayoutParams();
        // The params wrap the content; the pixel size is handed to the tile through
        // setWidthAndHeight instead.
        topImg1Params.width = LayoutParams.WRAP_CONTENT;
        topImg1Params.height = LayoutParams.WRAP_CONTENT;
        topImg1Params.topMargin = resolutionUtil.px2dp2pxHeight(20);
        topImg1.setWidthAndHeight(big_width, big_height);
        topImg1.setFocusMode(3);

        LayoutParams topImg2Params = (LayoutParams) topImg2.getLayoutParams();
        LayoutParams topImg3Params = (LayoutParams) topImg3.getLayoutParams();
        LayoutParams topImg4Params = (LayoutParams) topImg4.getLayoutParams();
        LayoutParams topImg5Params = (LayoutParams) topImg5.getLayoutParams();
        topImg5Params.width = LayoutParams.WRAP_CONTENT;
        topImg4Params.width = LayoutParams.WRAP_CONTENT;
        topImg3Params.width = LayoutParams.WRAP_CONTENT;
        topImg2Params.width = LayoutParams.WRAP_CONTENT;
        topImg5Params.height = LayoutParams.WRAP_CONTENT;
        topImg4Params.height = LayoutParams.WRAP_CONTENT;
        topImg3Params.height = LayoutParams.WRAP_CONTENT;
        topImg2Params.height = LayoutParams.WRAP_CONTENT;
        // Scaled gap between tiles, given to every tile except topImg1 and topImg3, which get the
        // outer margin of 90 further down.
        int with = resolutionUtil.px2dp2pxWidth(40);
        topImg5Params.leftMargin = with;
        topImg4Params.leftMargin = with;
        topImg2Params.leftMargin = with;
        topImg2.setWidthAndHeight(small_width, small_height);
        topImg2.setFocusMode(3);
        topImg3.setWidthAndHeight(small_width, small_height);
        topImg3.setFocusMode(3);
        topImg4.setWidthAndHeight(small_width, small_height);
        topImg4.setFocusMode(3);
        topImg5.setWidthAndHeight(small_width, small_height);
        topImg5.setFocusMode(3);

        // Explicit focus links, so D-pad right from topImg2 goes to topImg3 and left from topImg3
        // returns, whatever focus search would pick.
        topImg2.setNextFocusRightId(R.id.top_img_3);
        topImg3.setNextFocusLeftId(R.id.top_img_2);
        topImg1Params.leftMargin = topImg3Params.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        topImg3Params.topMargin = resolutionUtil.px2dp2pxHeight(40);
    }

    /**
     * Shared by all five tiles; which item to open comes from the tag setData gave the tile.
     */
    @OnClick({R.id.top_img_1, R.id.top_img_2, R.id.top_img_3, R.id.top_img_4, R.id.top_img_5})
    void clickAction(View view) {
        Object tag = view.getTag();
        // Skips the click if nothing is bound, the tag is not an Integer, or it points past the
        // current list, as a reused tile can still carry a tag from an earlier, longer list.
        if (subs == null || !(tag instanceof Integer) || (int) tag >= subs.size()) return;
        int position = (int) tag;
        EventBus.getDefault().post(subs.get(position));
        // Logs the channel's statistics key after posting, for whichever tile was clicked.
        EventTracker.trackEvent(ZalneNiaApplication.instance, entity.getStatisKey());

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //topImg1获得焦点时按左键、topImg5获得焦点时按右键，通知HomeActivity
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only key-down presses are checked; key-up events and other keys reach
            // super.dispatchKeyEvent unchanged.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (topImg1.hasFocus()) {
                    EventBus.getDefault().post(new MessageEvent("HomeActivity", 0));
                    // Consuming the press keeps focus search from also moving focus.
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (topImg5.hasFocus()) {
                    EventBus.getDefault().post(new MessageEvent("HomeActivity", 1));
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * With a title, the title gets a top margin of 50 and the big image 30. Without a title, the
     * title is gone and the big image gets 40. Images at or past subs.size() (all of them for a
     * null or empty subs) are made invisible, keeping their place in the layout.
     */
    public void setData(MyOttHomeEntity.ChannelContentEntity entity, boolean isHome, int position) {
        // Stored first so clickAction logs this channel's key.
        this.entity = entity;

        if (!StringUtils.isNullOrEmpty(entity.getName())) {
            newHomeItemTitle.setVisibility(View.VISIBLE);
            newHomeItemTitle.setText(entity.getName());
            newHomeItemTitleParams.topMargin = resolutionUtil.px2dp2pxHeight(50f);
            topImg1Params.topMargin = resolutionUtil.px2dp2pxHeight(30f);
        } else {
            newHomeItemTitle.setVisibility(View.GONE);
            topImg1Params.topMargin = resolutionUtil.px2dp2pxHeight(40f);
        }
        subs = entity.getSubs();
        // A reused view hides the images that this channel has no item for, in place.
        int count = subs == null ? 0 : subs.size();
        // Example: with three items, topImg1 to topImg3 are visible, while topImg4 and topImg5 are
        // invisible but still take their space.
        topImg1.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        topImg2.setVisibility(count > 1 ? View.VISIBLE : View.INVISIBLE);
        topImg3.setVisibility(count > 2 ? View.VISIBLE : View.INVISIBLE);
        topImg4.setVisibility(count > 3 ? View.VISIBLE : View.INVISIBLE);
        topImg5.setVisibility(count > 4 ? View.VISIBLE : View.INVISIBLE);
        if (subs != null && subs.size() != 0) {
            int topSize = subs.size();
            if (topSize > 0) {
                topImg1.setData(subs.get(0));
                // The wide tile gets a 1.03 scale factor on every bind; the other tiles get none.
                topImg1.setScaleXY(1.03f, 1.03f);
                // These index tags are what clickAction uses to find the item in subs.
                topImg1.setTag(0);
            }
            if (topSize > 1) {
                topImg2.setData(subs.get(1));
                topImg2.setTag(1);
            }
            if (topSize > 2) {
                topImg3.setData(subs.get(2));
                topImg3.setTag(2);
            }
            if (topSize > 3) {
                topImg4.setData(subs.get(3));
                topImg4.setTag(3);
            }
            if (topSize > 4) {
                topImg5.setData(subs.get(4));
                topImg5.setTag(4);
            }
        }
    }


}
