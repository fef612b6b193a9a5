/*
 * A FrameLayout that inflates a layout of eight MyImageView tiles in two groups, sizes them and
 * fills them from a list of subjects. initView runs from every constructor: it inflates, binds
 * fields through ButterKnife, then rewrites margins and sizes scaled by ResolutionUtil. setData
 * stores the list and key and redraws the tiles, tagging each filled tile with its list index. A
 * click reads that tag, posts the matching subject on the default EventBus and logs staticKey.
 * dispatchKeyEvent moves focus across the gap between tile 4 and tile 5.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.widget.BringToFrontLinearLayout;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.library.bean.home.MyOttHomeEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModelTabEightView extends FrameLayout {
    /**
     * Filled by ButterKnife.bind in initView via ModelTabEightView_ViewBinding; null before that
     * call and after unbind.
     */
    @BindView(R.id.top_img1)
    MyImageView topImg1;
    @BindView(R.id.top_img2)
    MyImageView topImg2;
    @BindView(R.id.top_img3)
    MyImageView topImg3;
    @BindView(R.id.top_img4)
    MyImageView topImg4;
    @BindView(R.id.linear1)
    BringToFrontLinearLayout linear1;
    @BindView(R.id.top_img5)
    MyImageView topImg5;
    @BindView(R.id.top_img6)
    MyImageView topImg6;
    @BindView(R.id.top_img7)
    MyImageView topImg7;
    @BindView(R.id.top_img8)
    MyImageView topImg8;
    @BindView(R.id.linear2)
    BringToFrontLinearLayout linear2;


    /**
     * Null until setData runs; clickAction reads it at click time, so a later setData changes what
     * an old tag points to.
     */
    private List<MyOttHomeEntity.subject> subs;
    private ResolutionUtil resolutionUtil;


    /**
     * Passed unchanged to EventTracker.trackEvent on every accepted click.
     */
    private String staticKey;

    /**
     * All three constructors call initView, so the view is laid out the same whether created in
     * code or from XML.
     */
    public ModelTabEightView(Context context) {
        super(context);
        initView();
    }

    public ModelTabEightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ModelTabEightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Design-size tile dimensions: scaled through resolutionUtil for the layout params, but passed
     * unscaled to setWidthAndHeight.
     */
    private static final int small_width = 405;
    private static final int small_height = 228;


    /**
     * Runs from the constructor, before the first layout pass, so writing into the existing
     * LayoutParams objects in place takes effect without setLayoutParams.
     */
    private void initView() {
        // Lets child views draw outside this frame's bounds instead of being clipped at its edges.
        this.setClipChildren(false);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.getAppContext());
        // Passing this as root attaches the inflated layout directly to this FrameLayout; the
        // fields stay null until the bind below.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_new_home_tab_eight_img, this);
        ButterKnife.bind(this, rootView);

        // The cast requires linear1's parent in the layout to be a LinearLayout; any other parent
        // type throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) linear1.getLayoutParams();
        layoutParams1.topMargin = resolutionUtil.px2dp2pxHeight(40);

        layoutParams1.leftMargin=resolutionUtil.px2dp2pxWidth(90);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) linear2.getLayoutParams();
        layoutParams2.topMargin = resolutionUtil.px2dp2pxHeight(40);
        layoutParams2.bottomMargin=resolutionUtil.px2dp2pxHeight(40);
        layoutParams2.leftMargin=resolutionUtil.px2dp2pxWidth(90);

        // Same rule for every tile: each must sit directly inside a LinearLayout.
        LinearLayout.LayoutParams layoutParams_top_img1 = (LinearLayout.LayoutParams) topImg1.getLayoutParams();
        LinearLayout.LayoutParams layoutParams_top_img2 = (LinearLayout.LayoutParams) topImg2.getLayoutParams();
        LinearLayout.LayoutParams layoutParams_top_img3 = (LinearLayout.LayoutParams) topImg3.getLayoutParams();
        LinearLayout.LayoutParams layoutParams_top_img4 = (LinearLayout.LayoutParams) topImg4.getLayoutParams();
        LinearLayout.LayoutParams layoutParams_top_img5 = (LinearLayout.LayoutParams) topImg5.getLayoutParams();
        LinearLayout.LayoutParams layoutParams_top_img6 = (LinearLayout.LayoutParams) topImg6.getLayoutParams();
        LinearLayout.LayoutParams layoutParams_top_img7 = (LinearLayout.LayoutParams) topImg7.getLayoutParams();
        LinearLayout.LayoutParams layoutParams_top_img8 = (LinearLayout.LayoutParams) topImg8.getLayoutParams();

        // The chained assignment computes the scaled width once and gives all eight tiles the same
        // value.
        layoutParams_top_img1.width = layoutParams_top_img2.width =
                layoutParams_top_img3.width =
                        layoutParams_top_img4.width =
                                layoutParams_top_img5.width =
                                        layoutParams_top_img6.width =
                                                layoutParams_top_img7.width =
                                                        layoutParams_top_img8.width =
                                                                resolutionUtil.px2dp2pxWidth(small_width);

        layoutParams_top_img1.height = layoutParams_top_img2.height =
                layoutParams_top_img3.height =
                        layoutParams_top_img4.height =
                                layoutParams_top_img5.height =
                                        layoutParams_top_img6.height =
                                                layoutParams_top_img7.height =
                                                        layoutParams_top_img8.height =
                                                                resolutionUtil.px2dp2pxHeight(small_height);

        // The first image of each row (img1, img5) keeps no left margin
        layoutParams_top_img2.leftMargin =
                layoutParams_top_img3.leftMargin =
                        layoutParams_top_img4.leftMargin =
                                layoutParams_top_img6.leftMargin =
                                        layoutParams_top_img7.leftMargin =
                                                layoutParams_top_img8.leftMargin =
                                                        resolutionUtil.px2dp2pxWidth(40);


        // Each tile receives the raw 405 x 228 design numbers, not the scaled pixel values set in
        // its layout params.
        topImg1.setWidthAndHeight(small_width, small_height);
        topImg2.setWidthAndHeight(small_width, small_height);
        topImg3.setWidthAndHeight(small_width, small_height);
        topImg4.setWidthAndHeight(small_width, small_height);
        topImg5.setWidthAndHeight(small_width, small_height);
        topImg6.setWidthAndHeight(small_width, small_height);
        topImg7.setWidthAndHeight(small_width, small_height);
        topImg8.setWidthAndHeight(small_width, small_height);

    }

    /**
     * Can be called again to refill the tiles; null or an empty list is accepted and hides every
     * tile.
     */
    public void setData(List<MyOttHomeEntity.subject> subsT, String staticKeyT) {
        this.subs = subsT;
        this.staticKey = staticKeyT;
        setTopImg();
    }

    private void setTopImg() {
        // A refill hides the tiles that the new list has no item for, in place.
        int count = subs == null ? 0 : subs.size();
        // INVISIBLE rather than GONE keeps each hidden tile's space. For example, with count 5,
        // tiles 1–5 show and tiles 6–8 stay blank without the rows shifting.
        topImg1.setVisibility(count > 0 ? VISIBLE : INVISIBLE);
        topImg2.setVisibility(count > 1 ? VISIBLE : INVISIBLE);
        topImg3.setVisibility(count > 2 ? VISIBLE : INVISIBLE);
        topImg4.setVisibility(count > 3 ? VISIBLE : INVISIBLE);
        topImg5.setVisibility(count > 4 ? VISIBLE : INVISIBLE);
        topImg6.setVisibility(count > 5 ? VISIBLE : INVISIBLE);
        topImg7.setVisibility(count > 6 ? VISIBLE : INVISIBLE);
        topImg8.setVisibility(count > 7 ? VISIBLE : INVISIBLE);
        // A null or empty list leaves every tile hidden.
        if (subs == null || subs.size() == 0) {
            return;
        }
        // Only the first min(size, 8) tiles are filled, and entries past the eighth are ignored;
        // the others stay hidden. Each tile's tag is its index into subs, which clickAction reads
        // back.
        int siz = subs.size();
        // Example with 3 subjects: tiles 1–3 get subs 0–2 and tags 0, 1, 2. Tiles 4–8 keep
        // whatever data and tag an earlier fill gave them.
        if (siz > 0) {
            topImg1.setData(subs.get(0));
            topImg1.setTag(0);
        }
        if (siz > 1) {
            topImg2.setData(subs.get(1));
            topImg2.setTag(1);
        }
        if (siz > 2) {
            topImg3.setData(subs.get(2));
            topImg3.setTag(2);
        }
        if (siz > 3) {
            topImg4.setData(subs.get(3));
            topImg4.setTag(3);
        }
        if (siz > 4) {
            topImg5.setData(subs.get(4));
            topImg5.setTag(4);
        }
        if (siz > 5) {
            topImg6.setData(subs.get(5));
            topImg6.setTag(5);
        }
        if (siz > 6) {
            topImg7.setData(subs.get(6));
            topImg7.setTag(6);
        }
        if (siz > 7) {
            topImg8.setData(subs.get(7));
            topImg8.setTag(7);
        }

    }

    /**
     * Reached through the debounced listeners that ModelTabEightView_ViewBinding sets on each
     * tile.
     */
    @OnClick({R.id.top_img1, R.id.top_img2, R.id.top_img3, R.id.top_img4, R.id.top_img5, R.id.top_img6, R.id.top_img7, R.id.top_img8})
    void clickAction(View v) {
        Object tag = v.getTag();
        // The instanceof check comes first, so a tile never tagged, or holding a non-Integer tag,
        // returns before the unboxing cast. The size check rejects stale tags, for example tag 6
        // after a refill with 4 subjects.
        if (!(tag instanceof Integer) || subs == null || (int) tag >= subs.size()) {
            return;
        }
        int i = (int) tag;
        // Posts the subject object itself; subscribers on the default bus decide what the click
        // does.
        EventBus.getDefault().post(subs.get(i));
        EventTracker.trackEvent(ZalneNiaApplication.appContext, staticKey);
    }

    /**
     * requestFocus returns false and moves nothing if topImg1 is hidden, as it is after setData
     * with an empty list.
     */
    public void setDefaultFocus() {
        topImg1.requestFocus();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down is handled, so the matching key-up passes through to the normal dispatch
        // untouched.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Move focus between the end of the first row and the start of the second
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Returning true consumes the key, which skips the default focus search; otherwise
                // focus would not jump from the end of tile 4's group to tile 5.
                if (topImg4.isFocused()) {
                    topImg5.requestFocus();
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (topImg5.isFocused()) {
                    topImg4.requestFocus();
                    return true;
                }
            }
        } else {
            int keyCode = event.getKeyCode();
        }
        // Every other key, and right/left from any other tile, gets the normal FrameLayout
        // dispatch.
        return super.dispatchKeyEvent(event);
    }
}
