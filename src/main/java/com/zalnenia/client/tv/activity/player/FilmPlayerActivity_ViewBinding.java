/*
 * Binds a FilmPlayerActivity to its inflated layout. The constructor finds each view by resource
 * id inside source, casts it to the declared type of the matching field on target, and stores it
 * there. Seven of those views also get a debounced click listener that forwards to
 * target.onClickAction: the player view, the introduction view, four PlayLimitTimeButtons and the
 * ad image. All lookups run once, in declaration order, during construction.
 */
package com.zalnenia.client.tv.activity.player;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.AppointmentFilmView;
import com.zalnenia.client.tv.widget.ArithmeticCheckView;
import com.zalnenia.client.tv.widget.LimitTimeView;
import com.zalnenia.client.tv.widget.MyHorizontalGridView;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.client.tv.widget.player.FilmIntroductionView;
import com.zalnenia.client.tv.widget.player.FilmPlayerView;
import com.zalnenia.client.tv.widget.player.IPIntrodutionView;
import com.zalnenia.client.tv.widget.player.LimitEndTypeView;
import com.zalnenia.client.tv.widget.player.PlayLimitTimeButton;

/**
 * Implements butterknife's Unbinder, so callers can hold this object and call unbind when the
 * activity's views go away.
 */
public class FilmPlayerActivity_ViewBinding implements Unbinder {
  @UiThread
  public FilmPlayerActivity_ViewBinding(final FilmPlayerActivity target, View source) {
    target.playLayout = Utils.findRequiredViewAsType(source, R.id.playLayout, "field 'playLayout'", RelativeLayout.class);
    // view carries each clickable view from its lookup to its listener: the listener goes on the
    // raw View, and the field receives the cast reference to the same object.
    View view;
    view = Utils.findRequiredView(source, R.id.playView, "field 'playView' and method 'onClickAction'");
    target.playView = Utils.castView(view, R.id.playView, "field 'playView'", FilmPlayerView.class);
    // A DebouncingOnClickListener drops a click that arrives before its enabled flag is reset by a
    // post to the main thread. The flag is shared by every such listener, so presses on two
    // buttons in the same frame yield one onClickAction call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable view in this binding calls the same handler with itself as the argument,
        // so onClickAction has to branch on the clicked view.
        target.onClickAction(clicked);
      }
    });
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.infoLayout, "field 'infoLayout'", RelativeLayout.class);
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.nameLayout, "field 'nameLayout'", RelativeLayout.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.videoName, "field 'videoName'", TextView.class);
    target.onlineTime = Utils.findRequiredViewAsType(source, R.id.onlineTime, "field 'onlineTime'", TextView.class);
    target.enVideoName = Utils.findRequiredViewAsType(source, R.id.enVideoName, "field 'enVideoName'", TextView.class);
    target.labelLayout = Utils.findRequiredViewAsType(source, R.id.labelLayout, "field 'labelLayout'", LinearLayout.class);
    target.vipBtn = Utils.findRequiredViewAsType(source, R.id.vipBtn, "field 'vipBtn'", TextView.class);
    target.languageBtn = Utils.findRequiredViewAsType(source, R.id.languageBtn, "field 'languageBtn'", TextView.class);
    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", TextView.class);
    // The introduction view is both stored and clickable, so it must keep the id videoIntroduce
    // and remain a FilmIntroductionView for castView to succeed.
    view = Utils.findRequiredView(source, R.id.videoIntroduce, "field 'videoIntroduce' and method 'onClickAction'");
    target.videoIntroduce = Utils.castView(view, R.id.videoIntroduce, "field 'videoIntroduce'", FilmIntroductionView.class);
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
    view = Utils.findRequiredView(source, R.id.playCollect, "field 'playCollect' and method 'onClickAction'");
    target.playCollect = Utils.castView(view, R.id.playCollect, "field 'playCollect'", PlayLimitTimeButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAction(clicked);
      }
    });
    // From here through trailerList, and again for playerIpintrodution, the views are only stored;
    // no listener is set on them here.
    target.limitTimeView = Utils.findRequiredViewAsType(source, R.id.limitTimeView, "field 'limitTimeView'", LimitTimeView.class);
    target.limitTimeTypeView = Utils.findRequiredViewAsType(source, R.id.limitTimeTypeView, "field 'limitTimeTypeView'", LimitEndTypeView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.recommendText = Utils.findRequiredViewAsType(source, R.id.recommendText, "field 'recommendText'", TextView.class);
    target.recommendList = Utils.findRequiredViewAsType(source, R.id.recommendList, "field 'recommendList'", MyHorizontalGridView.class);
    target.trailerTitle = Utils.findRequiredViewAsType(source, R.id.trailerTitle, "field 'trailerTitle'", TextView.class);
    target.trailerList = Utils.findRequiredViewAsType(source, R.id.trailerList, "field 'trailerList'", MyHorizontalGridView.class);
    target.playerIpintrodution = Utils.findRequiredViewAsType(source, R.id.playerIpintrodution, "field 'playerIpintrodution'", IPIntrodutionView.class);
    view = Utils.findRequiredView(source, R.id.adImg, "field 'adImg' and method 'onClickAction'");
    target.adImg = Utils.castView(view, R.id.adImg, "field 'adImg'", MyImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAction(clicked);
      }
    });
    target.menuBtnLayout = Utils.findRequiredViewAsType(source, R.id.menuBtnLayout, "field 'menuBtnLayout'", LinearLayout.class);
    // Field and id names differ for the last two views: arithmeticCheckView is found under
    // R.id.arithmeticCheck and appointmentFilmView under R.id.appointmentFilm, so renaming either
    // id must be matched on these lines.
    target.arithmeticCheckView = Utils.findRequiredViewAsType(source, R.id.arithmeticCheck, "field 'arithmeticCheckView'", ArithmeticCheckView.class);
    target.appointmentFilmView = Utils.findRequiredViewAsType(source, R.id.appointmentFilm, "field 'appointmentFilmView'", AppointmentFilmView.class);
  }

  /**
   * The body is empty: no field on target is cleared and no listener is removed when this is
   * called.
   */
  @Override
  public void unbind() {
  }
}
