/*
 * Lays out a home-screen row of four image tiles over four tabs, with an optional title, sized
 * from the screen width, and fills those eight views from a channel's subject list. initView
 * inflates and binds the layout once, then sets sizes, margins and focus links. setData stores the
 * channel, fills the views in list order and tags each one with its index. clickAction uses that
 * tag to post the matching subject on the EventBus, so clicks do nothing until setData has run.
 * dispatchKeyEvent posts a MessageEvent when D-pad focus tries to leave the row past either end.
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
import com.zalnenia.client.tv.widget.TwoTitleImageView;
import com.zalnenia.library.bean.home.MyOttHomeEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModelFourView extends RelativeLayout {

    @BindView(R.id.top_img1)
    TwoTitleImageView topImg1;
    @BindView(R.id.top_img2)
    TwoTitleImageView topImg2;
    @BindView(R.id.top_img3)
    TwoTitleImageView topImg3;
    @BindView(R.id.top_img4)
    TwoTitleImageView topImg4;
    @BindView(R.id.tab_img1)
    HomeTabView tabImg1;
    @BindView(R.id.tab_img2)
    HomeTabView tabImg2;
    @BindView(R.id.tab_img3)
    HomeTabView tabImg3;
    @BindView(R.id.tab_img4)
    HomeTabView tabImg4;
    @BindView(R.id.new_home_item_title)
    TextView newHomeItemTitle;
    /**
     * Holds the last list from setData; the tags on the views are indexes into it.
     */
    private List<MyOttHomeEntity.subject> subs;
    private MyOttHomeEntity.ChannelContentEntity entity;

    private ResolutionUtil resolutionUtil;

    private LayoutParams params;
    /**
     * These are the title's and first tile's own LayoutParams objects, kept so setData can change
     * their top margins for each channel.
     */
    private LayoutParams topImg1Params;
    private LayoutParams newHomeItemTitleParams;


    public ModelFourView(Context context) {
        super(context);
        initView();
    }

    public ModelFourView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ModelFourView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setClipChildren(false);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.getInstance());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.model_four, this);
        // Binding must come before any field below is read; until then every @BindView field is
        // null.
        ButterKnife.bind(this, view);


        newHomeItemTitleParams = (LayoutParams) newHomeItemTitle.getLayoutParams();
        newHomeItemTitleParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);


        newHomeItemTitle.setTextSize(resolutionUtil.px2sp2px(36));

        // The four tiles share the width left after a 90 margin on each side and three 40 gaps. If
        // getWidth() returned 1920 and the scaled margins came back as 90 and 40, this gives (1920
        // - 180 - 120) / 4 = 405, and then baseHeight = 405 * 228 / 405 = 228.
        int baseWidth = (resolutionUtil.getWidth() - resolutionUtil.px2dp2pxWidth(90) * 2 - resolutionUtil.px2dp2pxWidth(40) * 3) / 4;
        // keeps the 405:228 aspect ratio of the tiles
        int baseHeight = baseWidth * 228 / 405;
        topImg1Params = (LayoutParams) topImg1.getLayoutParams();
        LayoutParams topImg2Params = (LayoutParams) topImg2.getLayoutParams();
        LayoutParams topImg3Params = (LayoutParams) topImg3.getLayoutParams();
        LayoutParams topImg4Params = (LayoutParams) topImg4.getLayoutParams();
        topImg1Params.topMargin = resolutionUtil.px2dp2pxHeight(20);
        topImg1Params.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        // WRAP_CONTENT lets each tile take the size passed to setWidthAndHeight below instead of a
        // fixed layout size.
        topImg4Params.width = topImg3Params.width = topImg2Params.width = topImg1Params.width = LayoutParams.WRAP_CONTENT;
        topImg4Params.height = topImg3Params.height = topImg2Params.height = topImg1Params.height = LayoutParams.WRAP_CONTENT;
        topImg1.setWidthAndHeight(baseWidth, baseHeight);
        topImg2.setWidthAndHeight(baseWidth, baseHeight);
        topImg3.setWidthAndHeight(baseWidth, baseHeight);
        topImg4.setWidthAndHeight(baseWidth, baseHeight);

        topImg1.setFocusMode(1);
        topImg2.setFocusMode(1);
        topImg3.setFocusMode(1);
        topImg4.setFocusMode(1);

        // Links the last tile and the first tab, so right and left move straight between the two
        // groups.
        topImg4.setNextFocusRightId(R.id.tab_img1);
        tabImg1.setNextFocusLeftId(R.id.top_img4);


        int imgPadding = resolutionUtil.px2dp2pxWidth(40);
        // Only tiles 2 to 4 get the 40 gap; tile 1 keeps the 90 left margin set above.
        topImg4Params.leftMargin = topImg3Params.leftMargin = topImg2Params.leftMargin = imgPadding;
        LayoutParams tabImg1Params = (LayoutParams) tabImg1.getLayoutParams();
        LayoutParams tabImg2Params = (LayoutParams) tabImg2.getLayoutParams();
        LayoutParams tabImg3Params = (LayoutParams) tabImg3.getLayoutParams();
        LayoutParams tabImg4Params = (LayoutParams) tabImg4.getLayoutParams();
        tabImg1Params.topMargin = resolutionUtil.px2dp2pxHeight(40);
        tabImg1Params.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        // The tabs reuse baseWidth and the same 90 and 40 margins as the tiles, so each tab is as
        // wide as one tile.
        tabImg4Params.width = tabImg3Params.width = tabImg2Params.width = tabImg1Params.width = baseWidth;
        tabImg4Params.height = tabImg3Params.height = tabImg2Params.height = tabImg1Params.height = resolutionUtil.px2dp2pxHeight(120);
        tabImg4Params.leftMargin = tabImg3Params.leftMargin = tabImg2Params.leftMargin = resolutionUtil.px2dp2pxWidth(40);
    }

    @OnClick({R.id.top_img1, R.id.top_img2, R.id.top_img3, R.id.top_img4,
            R.id.tab_img1, R.id.tab_img2, R.id.tab_img3, R.id.tab_img4})
    void clickAction(View view) {
        // The tag is the index into subs that setData gave this view. A view that was never tagged
        // holds null, and one left over from an earlier, longer subs list has no entry in the
        // current one; both clicks are ignored.
        Object tagValue = view.getTag();
        if (!(tagValue instanceof Integer) || subs == null || (int) tagValue >= subs.size()) {
            return;
        }
        int tag = (int) tagValue;
        // Posts the subject object itself; whatever subscribes to MyOttHomeEntity.subject on the
        // default bus handles the click.
        EventBus.getDefault().post(subs.get(tag));
        // entity is set in the same setData call that sets subs, so it is non-null whenever subs
        // is.
        EventTracker.trackEvent(ZalneNiaApplication.appContext, entity.getStatisKey());
    }

    /**
     * Only key-down events are checked. D-pad left on the first tile posts
     * MessageEvent("HomeActivity", 0), and right on the last tab posts ("HomeActivity", 1).
     * Returning true consumes the key, so the normal focus search doesn't run. Every other event
     * gets the default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (topImg1.hasFocus()) {
                    EventBus.getDefault().post(new MessageEvent("HomeActivity", 0));
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (tabImg4.hasFocus()) {
                    EventBus.getDefault().post(new MessageEvent("HomeActivity", 1));
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void setData(MyOttHomeEntity.ChannelContentEntity entity, boolean isHasHistory, int modelIndex) {
        this.entity = entity;

        // With a name, the title gets a 50 top margin and the first tile a 30 margin below it.
        // Without one, the title is GONE and the first tile moves to a 40 top margin.
        if (!StringUtils.isNullOrEmpty(entity.getName())) {
            newHomeItemTitle.setVisibility(VISIBLE);
            newHomeItemTitle.setText(entity.getName());
            newHomeItemTitleParams.topMargin = resolutionUtil.px2dp2pxHeight(50);
            topImg1Params.topMargin = resolutionUtil.px2dp2pxHeight(30);
        } else {
            newHomeItemTitle.setVisibility(GONE);
            topImg1Params.topMargin = resolutionUtil.px2dp2pxHeight(40);
        }

        // subs is replaced before the views are filled, so a later click reads the new list
        // through the tags set below.
        subs = entity.getSubs();
        // A reused view hides the tiles and tabs that this channel has no item for, in place.
        int count = subs == null ? 0 : subs.size();
        topImg1.setVisibility(count > 0 ? VISIBLE : INVISIBLE);
        topImg2.setVisibility(count > 1 ? VISIBLE : INVISIBLE);
        topImg3.setVisibility(count > 2 ? VISIBLE : INVISIBLE);
        topImg4.setVisibility(count > 3 ? VISIBLE : INVISIBLE);
        tabImg1.setVisibility(count > 4 ? VISIBLE : INVISIBLE);
        tabImg2.setVisibility(count > 5 ? VISIBLE : INVISIBLE);
        tabImg3.setVisibility(count > 6 ? VISIBLE : INVISIBLE);
        tabImg4.setVisibility(count > 7 ? VISIBLE : INVISIBLE);
        // A null or empty list returns after the title is updated, with every tile and tab hidden.
        if (subs == null || subs.size() == 0) {
            return;
        }
        int size = subs.size();
        // Subjects 0-3 fill the tiles and 4-7 fill the tabs, which show only the sub model image.
        // Anything past index 7 is ignored. Views past the list size stay hidden, keeping their old
        // data and tags.
        if (size > 0) {
            topImg1.setData(subs.get(0));
            topImg1.setTag(0);
        }
        if (size > 1) {
            topImg2.setData(subs.get(1));
            topImg2.setTag(1);
        }
        if (size > 2) {
            topImg3.setData(subs.get(2));
            topImg3.setTag(2);
        }
        if (size > 3) {
            topImg4.setData(subs.get(3));
            topImg4.setTag(3);
        }
        if (size > 4) {
            tabImg1.setData(subs.get(4).getSubModelImg());
            tabImg1.setTag(4);
        }
        if (size > 5) {
            tabImg2.setData(subs.get(5).getSubModelImg());
            tabImg2.setTag(5);
        }
        if (size > 6) {
            tabImg3.setData(subs.get(6).getSubModelImg());
            tabImg3.setTag(6);
        }
        if (size > 7) {
            tabImg4.setData(subs.get(7).getSubModelImg());
            tabImg4.setTag(7);
        }

    }
}
