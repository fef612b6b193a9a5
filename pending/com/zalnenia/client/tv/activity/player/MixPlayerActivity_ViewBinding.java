/*
 * Binds views of the MixPlayerActivity layout to the activity's fields and wires click handlers
 * under ButterKnife's Unbinder contract. The constructor finds each required view in source by id,
 * typed as the field's widget class. Six clickable views also get a DebouncingOnClickListener that
 * forwards to target.onClickAction, and these views are kept in private fields. unbind reverses
 * this: it forgets the target, nulls every bound field and detaches every listener, and it may be
 * called only once.
 */
package com.zalnenia.client.tv.activity.player;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ArithmeticCheckView;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.LimitTimeView;
import com.zalnenia.client.tv.widget.player.EpisodeWidget;
import com.zalnenia.client.tv.widget.player.IPIntrodutionView;
import com.zalnenia.client.tv.widget.player.MoreIntroductionTextView;
import com.zalnenia.client.tv.widget.player.PlayCollectButton;
import com.zalnenia.client.tv.widget.player.PlayLimitTimeButton;
import com.zalnenia.client.tv.widget.player.PlayerRecommendWidget;
import com.zalnenia.client.tv.widget.player.PlayerSeasonWidget;
import com.zalnenia.client.tv.widget.player.PlayerView;
import com.zalnenia.client.tv.widget.tmcc.TMCCMenu;

public class MixPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private MixPlayerActivity target;

  /**
   * The six private View fields keep the clickable views apart from the target's fields, so unbind
   * can still remove their listeners after those fields are nulled.
   */
  private View viewPlayView;

  private View viewVideoIntroduce;

  private View viewLockScreenBtn;

  private View viewPlayMode;

  private View viewPlayCollect;

  private View viewPlayChangeLaunguage;

  /**
   * Must run on the UI thread. If an id is absent from source, the required-view lookups throw,
   * and the quoted description names the field, and the method where one applies, in the error. A
   * view of the wrong class fails the typed lookup or castView.
   */
  @UiThread
  public MixPlayerActivity_ViewBinding(final MixPlayerActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup, so the private field and listener must be set
    // before the next findRequiredView overwrites it.
    View view;
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'bgImage'", ImageLoadView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    // Lookup and cast are split because the same View is needed both for the typed field and for
    // attaching the listener.
    view = Utils.findRequiredView(source, R.id.play_view, "field 'playView' and method 'onClickAction'");
    target.playView = Utils.castView(view, R.id.play_view, "field 'playView'", PlayerView.class);
    viewPlayView = view;
    // The debouncing listener suppresses rapid repeat clicks. doClick passes the clicked view on,
    // so onClickAction must tell the six sources apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAction(p0);
      }
    });
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", RelativeLayout.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'videoName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_introduce, "field 'videoIntroduce' and method 'onClickAction'");
    target.videoIntroduce = Utils.castView(view, R.id.video_introduce, "field 'videoIntroduce'", MoreIntroductionTextView.class);
    viewVideoIntroduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAction(p0);
      }
    });
    target.episodeWidget = Utils.findRequiredViewAsType(source, R.id.episode_layout, "field 'episodeWidget'", EpisodeWidget.class);
    view = Utils.findRequiredView(source, R.id.lock_screen_btn, "field 'lockScreenBtn' and method 'onClickAction'");
    // lockScreenBtn, playMode, playCollect and playChangeLaunguage are all bound as
    // PlayLimitTimeButton.
    target.lockScreenBtn = Utils.castView(view, R.id.lock_screen_btn, "field 'lockScreenBtn'", PlayLimitTimeButton.class);
    viewLockScreenBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_mode, "field 'playMode' and method 'onClickAction'");
    target.playMode = Utils.castView(view, R.id.play_mode, "field 'playMode'", PlayLimitTimeButton.class);
    viewPlayMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_collect, "field 'playCollect' and method 'onClickAction'");
    target.playCollect = Utils.castView(view, R.id.play_collect, "field 'playCollect'", PlayLimitTimeButton.class);
    viewPlayCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAction(p0);
      }
    });
    target.arithmeticCheckView = Utils.findRequiredViewAsType(source, R.id.arithmetic_check_view, "field 'arithmeticCheckView'", ArithmeticCheckView.class);
    target.limitTimeView = Utils.findRequiredViewAsType(source, R.id.time_limit_view, "field 'limitTimeView'", LimitTimeView.class);
    target.playerSeason = Utils.findRequiredViewAsType(source, R.id.player_season, "field 'playerSeason'", PlayerSeasonWidget.class);
    target.playerRecommend = Utils.findRequiredViewAsType(source, R.id.player_recommend, "field 'playerRecommend'", PlayerRecommendWidget.class);
    // playCollectSeason is bound as a field only and gets no click listener, unlike playCollect.
    target.playCollectSeason = Utils.findRequiredViewAsType(source, R.id.play_collect_season, "field 'playCollectSeason'", PlayCollectButton.class);
    view = Utils.findRequiredView(source, R.id.play_change_launguage, "field 'playChangeLaunguage' and method 'onClickAction'");
    target.playChangeLaunguage = Utils.castView(view, R.id.play_change_launguage, "field 'playChangeLaunguage'", PlayLimitTimeButton.class);
    viewPlayChangeLaunguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAction(p0);
      }
    });
    target.playerIpintrodution = Utils.findRequiredViewAsType(source, R.id.player_ipintrodution, "field 'playerIpintrodution'", IPIntrodutionView.class);
    target.tmccMenu = Utils.findRequiredViewAsType(source, R.id.tmcc_menu, "field 'tmccMenu'", TMCCMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MixPlayerActivity target = this.target;
    // target is copied to a local and then nulled, so a repeat call finds null and throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the bound views.
    target.bgImage = null;
    target.contentLayout = null;
    target.playView = null;
    target.infoLayout = null;
    target.videoName = null;
    target.videoIntroduce = null;
    target.episodeWidget = null;
    target.lockScreenBtn = null;
    target.playMode = null;
    target.playCollect = null;
    target.arithmeticCheckView = null;
    target.limitTimeView = null;
    target.playerSeason = null;
    target.playerRecommend = null;
    target.playCollectSeason = null;
    target.playChangeLaunguage = null;
    target.playerIpintrodution = null;
    target.tmccMenu = null;

    // Listeners are removed through the kept View references because the target's fields were
    // already nulled above. This also lets go of the anonymous listeners, which capture target.
    viewPlayView.setOnClickListener(null);
    viewPlayView = null;
    viewVideoIntroduce.setOnClickListener(null);
    viewVideoIntroduce = null;
    viewLockScreenBtn.setOnClickListener(null);
    viewLockScreenBtn = null;
    viewPlayMode.setOnClickListener(null);
    viewPlayMode = null;
    viewPlayCollect.setOnClickListener(null);
    viewPlayCollect = null;
    viewPlayChangeLaunguage.setOnClickListener(null);
    viewPlayChangeLaunguage = null;
  }
}
