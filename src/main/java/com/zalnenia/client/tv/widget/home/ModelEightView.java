/*
 * Shows one home-screen channel as a titled block of eight image tiles. initView inflates the
 * layout into this view, binds the views and scales sizes and margins for the screen. setData
 * stores the channel, sets the title and top margin, and shows one tile per item. Each shown tile
 * gets its item and its index as a tag. A click looks up the item by that tag and posts it on
 * EventBus with an analytics event. A left press on the first tile or a right press on the last is
 * posted as a MessageEvent instead of moving focus.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.widget.BringToFrontLinearLayout;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.library.bean.home.MyOttHomeEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModelEightView extends FrameLayout {

  /**
   * Design pixel tile size, converted through ResolutionUtil for the layout params.
   */
  private static final int small_width = 405;
  private static final int small_height = 228;
  @BindView(R.id.new_home_item_title)
  TextView newHomeItemTitle;
  @BindView(R.id.top_img1)
  MyImageView topImg1;
  @BindView(R.id.top_img2)
  MyImageView topImg2;
  @BindView(R.id.top_img3)
  MyImageView topImg3;
  @BindView(R.id.top_img4)
  MyImageView topImg4;
  @BindView(R.id.top_img5)
  MyImageView topImg5;
  @BindView(R.id.top_img6)
  MyImageView topImg6;
  @BindView(R.id.top_img7)
  MyImageView topImg7;
  @BindView(R.id.top_img8)
  MyImageView topImg8;
  @BindView(R.id.top_view)
  BringToFrontLinearLayout topView;
  @BindView(R.id.linear2)
  BringToFrontLinearLayout linear2;
  @BindView(R.id.root_layout)
  BringToFrontLinearLayout rootLayout;
  /**
   * Top margin of this block, changed in place by setData.
   */
  private FrameLayout.LayoutParams rootLayoutParams;
  private ResolutionUtil resolutionUtil;
  /**
   * Items of the current channel; clickAction reads them by tile tag.
   */
  private List<MyOttHomeEntity.subject> subs;
  private MyOttHomeEntity.ChannelContentEntity entity;

  public ModelEightView(Context context) {
    super(context);
    initView();
  }

  public ModelEightView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public ModelEightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private void initView() {
    // Lets children draw past this view's bounds instead of being clipped.
    setClipChildren(false);
    resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.getAppContext());
    // Inflating with this view as root attaches the layout's views directly to this FrameLayout.
    // That is why root_layout has FrameLayout params, as the cast below needs.
    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_new_home_eight_img, this);
    ButterKnife.bind(this, view);
    rootLayoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
    rootLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(50);
    rootLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
    newHomeItemTitle.setTextSize(resolutionUtil.px2sp2px(36));
    LinearLayout.LayoutParams topViewParams = (LinearLayout.LayoutParams) topView.getLayoutParams();
    topViewParams.topMargin = resolutionUtil.px2dp2pxHeight(20);
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topImg1.getLayoutParams();
    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) topImg2.getLayoutParams();
    LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) topImg3.getLayoutParams();
    LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) topImg4.getLayoutParams();
    LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) topImg5.getLayoutParams();
    LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) topImg6.getLayoutParams();
    LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams) topImg7.getLayoutParams();
    LinearLayout.LayoutParams params8 = (LinearLayout.LayoutParams) topImg8.getLayoutParams();
    int width = resolutionUtil.px2dp2pxWidth(small_width);
    // All eight tiles get the same converted size.
    params.width = params2.width = params3.width = params4.width = params5.width = params6.width = params7.width = params8.width = width;
    int height = resolutionUtil.px2dp2pxHeight(small_height);
    params.height = params2.height = params3.height = params4.height = params5.height = params6.height = params7.height = params8.height = height;
    int leftMagin = resolutionUtil.px2dp2pxWidth(40);
    // Tiles 1 and 5 get no left margin; the other six get 40 design pixels.
    params2.leftMargin = params3.leftMargin = params4.leftMargin = params6.leftMargin = params7.leftMargin = params8.leftMargin = leftMagin;


    // setWidthAndHeight receives the unconverted design values, not the converted size set above.
    topImg1.setWidthAndHeight(small_width, small_height);
    topImg1.setFocusMode(1);
    topImg2.setWidthAndHeight(small_width, small_height);
    topImg2.setFocusMode(1);
    topImg3.setWidthAndHeight(small_width, small_height);
    topImg3.setFocusMode(1);
    topImg4.setWidthAndHeight(small_width, small_height);
    topImg4.setFocusMode(1);
    topImg5.setWidthAndHeight(small_width, small_height);
    topImg5.setFocusMode(1);
    topImg6.setWidthAndHeight(small_width, small_height);
    topImg6.setFocusMode(1);
    topImg7.setWidthAndHeight(small_width, small_height);
    topImg7.setFocusMode(1);
    topImg8.setWidthAndHeight(small_width, small_height);
    topImg8.setFocusMode(1);

    // Explicit focus links between tiles 4 and 5: right from tile 4 goes to tile 5, and left from
    // tile 5 returns to tile 4.
    topImg4.setNextFocusRightId(R.id.top_img5);
    topImg5.setNextFocusLeftId(R.id.top_img4);

    LinearLayout.LayoutParams linear2Params = (LinearLayout.LayoutParams) linear2.getLayoutParams();
    // Puts 40 design pixels above the second inner layout.
    linear2Params.topMargin = resolutionUtil.px2dp2pxHeight(40);
  }

  @OnClick({R.id.top_img1, R.id.top_img2, R.id.top_img3, R.id.top_img4, R.id.top_img5, R.id.top_img6, R.id.top_img7, R.id.top_img8})
  void clickAction(View view) {
    Object tag = view.getTag();
    // Ignores a tile with no integer tag or one clicked before any items were set. It also ignores
    // a tag past the current list, such as tile 8's tag 7 after the channel shrank to five items.
    if (!(tag instanceof Integer) || subs == null || (Integer) tag >= subs.size()) {
      return;
    }
    int position = (Integer) tag;
    // Subscribers receive the item object itself.
    EventBus.getDefault().post(subs.get(position));
    // entity is always set here, because setData assigns it before subs, and subs is non-null only
    // after setData.
    EventTracker.trackEvent(ZalneNiaApplication.appContext, entity.getStatisKey());
  }

  public void setData(MyOttHomeEntity.ChannelContentEntity entity, boolean isFirstModel, int mode) {
    this.entity = entity;
    // Mode 2 on the first channel uses a 300 top margin and leaves the title's visibility and text
    // as they were. Otherwise a non-empty name shows the title, with margin 20 in mode 2 or 50 in
    // other modes. An empty name hides the title with margin 10. For example, a named channel in
    // mode 1 gets a visible title and a 50 margin.
    if (mode == 2 && isFirstModel) {
      rootLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(300);
    } else {
      if (!StringUtils.isNullOrEmpty((CharSequence) entity.getName())) {
        newHomeItemTitle.setVisibility(VISIBLE);
        newHomeItemTitle.setText(entity.getName());
        if (mode == 2) {
          rootLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(20);
        } else {
          rootLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(50);
        }
      } else {
        newHomeItemTitle.setVisibility(GONE);
        rootLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(10);
      }
    }

    // subs is replaced even when the new list is null, and a null list makes later clicks do
    // nothing.
    subs = entity.getSubs();
    // A reused view hides the tiles that this channel has no item for, in place.
    int count = subs == null ? 0 : subs.size();
    // INVISIBLE rather than GONE keeps each hidden tile's space, so the block keeps its layout.
    topImg1.setVisibility(count > 0 ? VISIBLE : INVISIBLE);
    topImg2.setVisibility(count > 1 ? VISIBLE : INVISIBLE);
    topImg3.setVisibility(count > 2 ? VISIBLE : INVISIBLE);
    topImg4.setVisibility(count > 3 ? VISIBLE : INVISIBLE);
    topImg5.setVisibility(count > 4 ? VISIBLE : INVISIBLE);
    topImg6.setVisibility(count > 5 ? VISIBLE : INVISIBLE);
    topImg7.setVisibility(count > 6 ? VISIBLE : INVISIBLE);
    topImg8.setVisibility(count > 7 ? VISIBLE : INVISIBLE);
    // With no subs, every tile is hidden.
    if (subs == null || subs.size() == 0) {
      return;
    }
    // Only the first eight subs are used. With fewer than eight, the remaining tiles stay hidden
    // with their earlier data.
    int size = subs.size();
    if (size > 0) {
      topImg1.setData(subs.get(0));
      // The tag is the index into subs that clickAction uses.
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
      topImg5.setData(subs.get(4));
      topImg5.setTag(4);
    }
    if (size > 5) {
      topImg6.setData(subs.get(5));
      topImg6.setTag(5);
    }
    if (size > 6) {
      topImg7.setData(subs.get(6));
      topImg7.setTag(6);
    }
    if (size > 7) {
      topImg8.setData(subs.get(7));
      topImg8.setTag(7);
    }
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Only key-down events are checked; key-up events and other keys go to normal dispatch.
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
        // hasFocus is true when the tile or one of its children has focus. Left from tile 1 sends
        // event 0 and right from tile 8 sends event 1. The key is then consumed, so focus does not
        // move.
        if (topImg1.hasFocus()) {
          EventBus.getDefault().post(new MessageEvent("HomeActivity", 0));
          return true;
        }
      } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
        if (topImg8.hasFocus()) {
          EventBus.getDefault().post(new MessageEvent("HomeActivity", 1));
          return true;
        }
      }
    }
    return super.dispatchKeyEvent(event);
  }
}
