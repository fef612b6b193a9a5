/*
 * Binds a PlayerActivity to its inflated layout. The constructor finds each view by id under
 * source, casts it to the matching field's type on target, and stores it. Seven views forward
 * debounced clicks to target.onClickAction: the player view, the introduction view, four
 * PlayLimitTimeButtons and the ad image. Four fields receive ViewStub placeholders rather than the
 * widgets themselves, and this binding inflates none of them.
 */
package com.zalnenia.client.tv.activity.player;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.LoadMoreHorizontalGridView;
import com.zalnenia.client.tv.widget.MyHorizontalGridView;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.client.tv.widget.paging.LoadMoreVerticalGridView;
import com.zalnenia.client.tv.widget.player.IntroductionView;
import com.zalnenia.client.tv.widget.player.NewPlayerView;
import com.zalnenia.client.tv.widget.player.PlayLimitTimeButton;

public class PlayerActivity_ViewBinding implements Unbinder {
  /**
   * Call this on the main thread after the layout is set. Every lookup is required, so an absent
   * id or a view of the wrong class throws IllegalStateException quoting the description, with
   * earlier fields already assigned.
   */
  @UiThread
  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    target.playLayout = Utils.findRequiredViewAsType(source, R.id.playLayout, "field 'playLayout'", RelativeLayout.class);
    // view keeps the found View so its listener can be attached after the cast reference is stored
    // in the field.
    View view;
    view = Utils.findRequiredView(source, R.id.playView, "field 'playView' and method 'onClickAction'");
    target.playView = Utils.castView(view, R.id.playView, "field 'playView'", NewPlayerView.class);
    // DebouncingOnClickListener skips a click while its shared enabled flag is down. The flag is
    // reset by a main-thread post, so rapid presses on any of the bound buttons collapse to one
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All seven listeners call the same method with the clicked view, so onClickAction must
        // dispatch on that view.
        target.onClickAction(clicked);
      }
    });
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.infoLayout, "field 'infoLayout'", RelativeLayout.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.videoName, "field 'videoName'", TextView.class);
    target.episodeCount = Utils.findRequiredViewAsType(source, R.id.episodeCount, "field 'episodeCount'", TextView.class);
    target.enVideoName = Utils.findRequiredViewAsType(source, R.id.enVideoName, "field 'enVideoName'", TextView.class);
    target.btnLayout = Utils.findRequiredViewAsType(source, R.id.btnLayout, "field 'btnLayout'", LinearLayout.class);
    target.vipBtn = Utils.findRequiredViewAsType(source, R.id.vipBtn, "field 'vipBtn'", TextView.class);
    target.languageBtn = Utils.findRequiredViewAsType(source, R.id.languageBtn, "field 'languageBtn'", TextView.class);
    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", TextView.class);
    view = Utils.findRequiredView(source, R.id.videoIntroduce, "field 'videoIntroduce' and method 'onClickAction'");
    target.videoIntroduce = Utils.castView(view, R.id.videoIntroduce, "field 'videoIntroduce'", IntroductionView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAction(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.openVipButton, "field 'openVipButton' and method 'onClickAction'");
    target.openVipButton = Utils.castView(view, R.id.openVipButton, "field 'openVipButton'", PlayLimitTimeButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAction(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.playChangeLanguage, "field 'playChangeLanguage' and method 'onClickAction'");
    target.playChangeLanguage = Utils.castView(view, R.id.playChangeLanguage, "field 'playChangeLanguage'", PlayLimitTimeButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAction(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lockScreenBtn, "field 'lockScreenBtn' and method 'onClickAction'");
    target.lockScreenBtn = Utils.castView(view, R.id.lockScreenBtn, "field 'lockScreenBtn'", PlayLimitTimeButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAction(clicked);
      }
    });
    // This binding uses playCollectSeason, not playCollect, so from this screen onClickAction
    // receives the view with id R.id.playCollectSeason.
    view = Utils.findRequiredView(source, R.id.playCollectSeason, "field 'playCollectSeason' and method 'onClickAction'");
    target.playCollectSeason = Utils.castView(view, R.id.playCollectSeason, "field 'playCollectSeason'", PlayLimitTimeButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAction(clicked);
      }
    });
    // The lookup has to find a ViewStub under each stub id, so this constructor must run before
    // those stubs are inflated. Once inflated, a ViewStub is removed from its parent, and this
    // field no longer refers to a view in the layout.
    target.stubLimitTimeView = Utils.findRequiredViewAsType(source, R.id.stubLimitTimeView, "field 'stubLimitTimeView'", ViewStub.class);
    target.stubLimitTimeTypeView = Utils.findRequiredViewAsType(source, R.id.stubLimitTimeTypeView, "field 'stubLimitTimeTypeView'", ViewStub.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.plateTitle = Utils.findRequiredViewAsType(source, R.id.plateTitle, "field 'plateTitle'", TextView.class);
    // recommendList is a LoadMoreVerticalGridView and episodeList a LoadMoreHorizontalGridView;
    // both, like the grids around them, are stored without listeners.
    target.recommendListLayout = Utils.findRequiredViewAsType(source, R.id.recommendListLayout, "field 'recommendListLayout'", FrameLayout.class);
    target.recommendList = Utils.findRequiredViewAsType(source, R.id.recommendList, "field 'recommendList'", LoadMoreVerticalGridView.class);
    target.playerTabList = Utils.findRequiredViewAsType(source, R.id.playerTabList, "field 'playerTabList'", MyHorizontalGridView.class);
    target.episodeList = Utils.findRequiredViewAsType(source, R.id.episodeList, "field 'episodeList'", LoadMoreHorizontalGridView.class);
    target.episodeListText = Utils.findRequiredViewAsType(source, R.id.episodeListText, "field 'episodeListText'", TextView.class);
    target.topTitleLine = Utils.findRequiredViewAsType(source, R.id.topTitleLine, "field 'topTitleLine'", LinearLayout.class);
    // Another ViewStub, bound under the same before-inflation rule as the limit-time stubs.
    target.stubPlayerIpintrodution = Utils.findRequiredViewAsType(source, R.id.stubPlayerIpintrodution, "field 'stubPlayerIpintrodution'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.adImg, "field 'adImg' and method 'onClickAction'");
    target.adImg = Utils.castView(view, R.id.adImg, "field 'adImg'", MyImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAction(clicked);
      }
    });
    target.menuBtnLayout = Utils.findRequiredViewAsType(source, R.id.menuBtnLayout, "field 'menuBtnLayout'", LinearLayout.class);
    // The last stub: in this binding the arithmetic check arrives as a ViewStub rather than an
    // ArithmeticCheckView, so it must be inflated before it can be used as one.
    target.stubArithmeticCheckView = Utils.findRequiredViewAsType(source, R.id.stubArithmeticCheckView, "field 'stubArithmeticCheckView'", ViewStub.class);
  }

  /**
   * Empty: no field is cleared and no listener removed.
   */
  @Override
  public void unbind() {
  }
}
