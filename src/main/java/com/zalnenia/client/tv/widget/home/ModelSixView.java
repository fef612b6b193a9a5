/*
 * Shows one home-screen row of six image tiles, two large and four small, under an optional title.
 * It reports clicks and key presses at the row's edges through EventBus. initView inflates the
 * layout, binds the views and sizes every tile from the screen width reported by ResolutionUtil.
 * setData stores the channel and its subs list, hides the tiles beyond the list's size and tags
 * each filled tile with its index. clickAction then uses that index to post the matching subject
 * and track the channel's statistics key.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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

public class ModelSixView extends RelativeLayout {
    /**
     * Filled by ButterKnife.bind in initView, and null before that call returns.
     */
    @BindView(R.id.topImg1)
    TwoTitleImageView topImg1;
    @BindView(R.id.topImg2)
    TwoTitleImageView topImg2;
    @BindView(R.id.topImg3)
    MyImageView topImg3;
    @BindView(R.id.topImg4)
    MyImageView topImg4;
    @BindView(R.id.topImg5)
    MyImageView topImg5;
    @BindView(R.id.topImg6)
    MyImageView topImg6;
    @BindView(R.id.newHomeItemTitle)
    TextView newHomeItemTitle;
    private ResolutionUtil resolutionUtil;
    /**
     * Set by setData. clickAction reads its statistics key only once subs is non-null, and subs is
     * set later in the same setData call.
     */
    private MyOttHomeEntity.ChannelContentEntity entity;
    private LinearLayout.LayoutParams params;

    /**
     * Static and shared by every instance, so each initView overwrites them from the current
     * screen width. The literals here are replaced before any tile uses them.
     */
    private static int big_width = 850;
    private static int big_height = 349;
    private static int small_width = 405;
    private static int small_height = 228;
    /**
     * Subjects shown by the tiles, in tile order. Entry i backs the tile whose tag is i.
     */
    private List<MyOttHomeEntity.subject> subs;
    /**
     * Kept so that setData can adjust the title and first-tile margins when the title is shown or
     * hidden.
     */
    private RelativeLayout.LayoutParams newHomeItemTitleParams;
    private RelativeLayout.LayoutParams topImg1Params;


    /**
     * Every constructor ends in initView, so the tiles are bound and sized as soon as the view
     * exists.
     */
    public ModelSixView(Context context) {
        super(context);
        initView();
    }

    public ModelSixView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ModelSixView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }
    private void initView() {
        // Lets children draw outside this view's bounds and padding, as a tile scaled above its
        // laid-out size would.
        setClipChildren(false);
        setClipToPadding(false);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.getInstance());
        // With this view as root, the layout is attached to it and inflate returns this view, so
        // bind finds the tiles under it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.model_six_container, this);
        ButterKnife.bind(this, view);

        // The casts require the tiles' parent to be a RelativeLayout. These are the live params
        // objects, so changes to them apply when the view is next laid out.
        newHomeItemTitleParams = (LayoutParams) newHomeItemTitle.getLayoutParams();
        newHomeItemTitleParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        newHomeItemTitle.setTextSize(resolutionUtil.px2sp2px(36));

        topImg1Params = (LayoutParams) topImg1.getLayoutParams();
        LayoutParams topImg2Params = (LayoutParams) topImg2.getLayoutParams();
        topImg2Params.width = topImg1Params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        topImg2Params.height = topImg1Params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        topImg1Params.topMargin = resolutionUtil.px2dp2pxHeight(30);
        topImg1Params.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        // Two large tiles plus one 40 gap fill the width between the 90 margins on each side. For
        // example, a width of 1920 with scaling that leaves values unchanged gives (1920 - 180 -
        // 40) / 2 = 850, and a height of 850 * 349 / 850 = 349. Integer division truncates both
        // results.
        big_width = (resolutionUtil.getWidth() - resolutionUtil.px2dp2pxWidth(90) * 2 - resolutionUtil.px2dp2pxWidth(40)) / 2;
        big_height = big_width * 349 / 850;
        topImg1.setWidthAndHeight(big_width, big_height);
        topImg2.setWidthAndHeight(big_width, big_height);
        topImg1.setFocusMode(3);
        topImg2.setFocusMode(3);

        topImg2Params.leftMargin = resolutionUtil.px2dp2pxWidth(40);

        // Right from the second large tile moves to the first small tile instead of using the
        // default focus search. The matching left move is set on topImg3 below.
        topImg2.setNextFocusRightId(R.id.topImg3);

        LayoutParams imgFrequency3Params = (LayoutParams) topImg3.getLayoutParams();
        LayoutParams imgFrequency4Params = (LayoutParams) topImg4.getLayoutParams();
        LayoutParams imgFrequency5Params = (LayoutParams) topImg5.getLayoutParams();
        LayoutParams imgFrequency6Params = (LayoutParams) topImg6.getLayoutParams();
        // Four small tiles and three 40 gaps fill the same width. At 1920 with unchanged scaling
        // this gives (1920 - 180 - 120) / 4 = 405, and a height of 405 * 228 / 405 = 228.
        small_width = (resolutionUtil.getWidth() - resolutionUtil.px2dp2pxWidth(90) * 2 - resolutionUtil.px2dp2pxWidth(40) * 3) / 4;
        small_height = small_width * 228 / 405;
        imgFrequency3Params.width = imgFrequency4Params.width = imgFrequency5Params.width = imgFrequency6Params.width = LayoutParams.WRAP_CONTENT;
        imgFrequency3Params.height = imgFrequency4Params.height = imgFrequency5Params.height = imgFrequency6Params.height = LayoutParams.WRAP_CONTENT;

        // topImg3 alone gets the top margin and the same 90 left margin as topImg1. Tiles four to
        // six are each spaced 40 from their neighbour.
        imgFrequency3Params.topMargin = resolutionUtil.px2dp2pxWidth(40);
        imgFrequency4Params.leftMargin = imgFrequency5Params.leftMargin = imgFrequency6Params.leftMargin = resolutionUtil.px2dp2pxWidth(40);
        imgFrequency3Params.leftMargin = resolutionUtil.px2dp2pxWidth(90);

        topImg3.setWidthAndHeight(small_width, small_height);
        topImg3.setFocusMode(3);
        topImg4.setWidthAndHeight(small_width, small_height);
        topImg4.setFocusMode(3);
        topImg5.setWidthAndHeight(small_width, small_height);
        topImg5.setFocusMode(3);
        topImg6.setWidthAndHeight(small_width, small_height);
        topImg6.setFocusMode(3);
        topImg3.setNextFocusLeftId(R.id.topImg2);


    }

    /**
     * Reached through the binding's listener for any of the six tiles.
     */
    @OnClick({R.id.topImg1, R.id.topImg2, R.id.topImg3, R.id.topImg4, R.id.topImg5, R.id.topImg6})
    void clickAction(View view) {
        // The tag is the tile's index into subs and is set only in setData. A tile that was never
        // filled holds null, and one left over from an earlier, longer subs list has no entry in
        // the current one; both clicks are ignored.
        Object tag = view.getTag();
        if (!(tag instanceof Integer) || subs == null || (int) tag >= subs.size()) {
            return;
        }
        int position = (int) tag;
        // Posts the subject object itself, so subscribers to that subject type receive it.
        EventBus.getDefault().post(subs.get(position));
        EventTracker.trackEvent(ZalneNiaApplication.instance, entity.getStatisKey());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only on key down: left from topImg1 and right from topImg6 pass a MessageEvent for
        // "HomeActivity" (0 for left, 1 for right) to EventBus.getDefault().k and consume the key;
        // everything else goes the normal way.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                // hasFocus is true when the tile itself or any of its descendants holds focus.
                if (topImg1.hasFocus()) {

                    EventBus.getDefault().post(new MessageEvent("HomeActivity", 0));
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (topImg6.hasFocus()) {
                    EventBus.getDefault().post(new MessageEvent("HomeActivity", 1));
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Must run on the UI thread each time the row is rebound. It updates the title, then tile
     * visibility, then tile data and tags.
     */
    public void setData(MyOttHomeEntity.ChannelContentEntity entity, boolean hasTop, int position) {
        this.entity = entity;
        // A non-empty name shows the title with a top margin of 50 and places topImg1 30 below it.
        // Without a name, the title is GONE and topImg1 gets a top margin of 40 instead.
        if (!StringUtils.isNullOrEmpty(entity.getName())) {
            newHomeItemTitle.setVisibility(View.VISIBLE);
            newHomeItemTitle.setText(entity.getName());
            newHomeItemTitleParams.topMargin = resolutionUtil.px2dp2pxHeight(50);
            topImg1Params.topMargin = resolutionUtil.px2dp2pxHeight(30);
        } else {
            newHomeItemTitle.setVisibility(View.GONE);
            topImg1Params.topMargin = resolutionUtil.px2dp2pxHeight(40);
        }

        subs = entity.getSubs();
        // A reused view hides the tiles that this channel has no item for, in place.
        int count = subs == null ? 0 : subs.size();
        // For example, with three subs, tiles one to three are visible and four to six are
        // INVISIBLE. Unlike GONE, INVISIBLE keeps their space in the layout.
        topImg1.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        topImg2.setVisibility(count > 1 ? View.VISIBLE : View.INVISIBLE);
        topImg3.setVisibility(count > 2 ? View.VISIBLE : View.INVISIBLE);
        topImg4.setVisibility(count > 3 ? View.VISIBLE : View.INVISIBLE);
        topImg5.setVisibility(count > 4 ? View.VISIBLE : View.INVISIBLE);
        topImg6.setVisibility(count > 5 ? View.VISIBLE : View.INVISIBLE);
        // Null or empty subs leaves every tile hidden; the title above has already been updated.
        if (subs == null || subs.size() == 0) {
            return;
        }
        // Tiles are filled in order up to the size of subs; entries past the sixth are not shown,
        // and tiles past num stay hidden, keeping their earlier data and tag.
        int num = subs.size();

        if (num > 0) {
            topImg1.setData(subs.get(0));
            // setScaleXY is applied only to the two large tiles, and again on every fill.
            topImg1.setScaleXY(1.03f, 1.03f);
            // The boxed Integer tag is what the instanceof check in clickAction expects.
            topImg1.setTag(0);
        }
        if (num > 1) {
            topImg2.setData(subs.get(1));
            topImg2.setScaleXY(1.03f, 1.03f);
            topImg2.setTag(1);
        }
        if (num > 2) {
            topImg3.setData(subs.get(2));
            topImg3.setTag(2);
        }
        if (num > 3) {
            topImg4.setData(subs.get(3));
            topImg4.setTag(3);
        }
        if (num > 4) {
            topImg5.setData(subs.get(4));
            topImg5.setTag(4);
        }
        if (num > 5) {
            topImg6.setData(subs.get(5));
            topImg6.setTag(5);
        }

    }
}
