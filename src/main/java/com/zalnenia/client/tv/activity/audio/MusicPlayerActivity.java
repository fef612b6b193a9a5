/*
 * Runs a TV audio player screen. It resolves a playlist from launch extras (a passed song list, an
 * album by vdId, liked songs, or an album by audioPid) and stores it in the shared
 * AudioPlayListManager. It then drives the player view, the album list, the side playlist and the
 * lock-check and sleep-timer overlays. Every song switch goes through playEntity, then
 * prepareSong, then playSong. Player and presenter errors route to VIP, device or network dialogs.
 * playingBeforePause, needReauth and vipLoginDialog carry state from onPause to onResume, so
 * playback, the timer, deferred dialogs and retries can resume.
 */
package com.zalnenia.client.tv.activity.audio;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.audio.presenter.AudioSongPresenter;
import com.zalnenia.client.tv.activity.audio.view.AudioSongView;
import com.zalnenia.client.tv.activity.serverinfo.ServerActivity;
import com.zalnenia.client.tv.activity.user.UserCenterActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.client.tv.utils.AudioPlayListManager;
import com.zalnenia.client.tv.utils.CollectHelper;
import com.zalnenia.client.tv.utils.CountDownHelper;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.NetworkMonitor;
import com.zalnenia.client.tv.utils.PlayRecordHelper;
import com.zalnenia.client.tv.utils.RouteNavigator;
import com.zalnenia.client.tv.utils.SoundPlayer;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.widget.ActivityLoadingView;
import com.zalnenia.client.tv.widget.ArithmeticCheckView;
import com.zalnenia.client.tv.widget.LimitTimeView;
import com.zalnenia.client.tv.widget.audio.MusicFragment;
import com.zalnenia.client.tv.widget.audio.MusicListView;
import com.zalnenia.client.tv.widget.audio.MusicPlayListView;
import com.zalnenia.client.tv.widget.audio.MusicPlayerView;
import com.zalnenia.client.tv.widget.audio.MusicTitleView;
import com.zalnenia.client.tv.widget.audio.adapter.MusicPlaylistAdapter;
import com.zalnenia.client.tv.widget.dialog.NewTvLoginFailDialog;
import com.zalnenia.client.tv.widget.dialog.VipLoginDialog;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.bean.collect.BatchQueryCollectionVO;
import com.zalnenia.library.bean.collect.CollectionVO;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.phase.PhaseSongEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.DateUtils;
import com.zalnenia.library.utils.SysUtil;
import com.zalnenia.library.utils.ToastUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import app.prefs.ListenPrefs;


@Route(path = "/activity/music_player")
public class MusicPlayerActivity extends ServerActivity implements AudioSongView,
    MusicListView.OnMusicListItemClickListener, MusicPlayerView.OnSeekLisener,
    MusicPlaylistAdapter.OnSongItemClickListener, MusicPlayerView.OnMusicPlayerListener,
    MusicPlayerView.OnMusicPlayerViewGone {

  //播放歌曲列表
  @Autowired(name = "songList")
  List<AudioSongEntity> songList;

  //当前播放歌曲角标
  @Autowired(name = "songListIndex")
  int songListIndex;

  //续播时间戳
  @Autowired(name = "breakPoint")
  long breakPoint;

  //视频资源类型
  @Autowired(name = "rssType")
  String rssType;

  //视频播放id
  @Autowired(name = "vdId")
  int vdId;


  //是否为喜欢的音乐
  @Autowired(name = "isLike")
  boolean isLike = false;

  //音频播放id
  @Autowired(name = "audioPid")
  int audioPid;

  //音频songId
  @Autowired(name = "audioId")
  int audioId;


  //图标
  @Autowired(name = "audioCoverUrl")
  String audioCoverUrl;
  //标题
  @Autowired(name = "audioTitle")
  String audioTitle;

  @BindView(R.id.music_root)
  RelativeLayout musicRoot;

  @BindView(R.id.music_title)
  MusicTitleView musicTitle;

  @BindView(R.id.music_list)
  MusicListView musicList;

  @BindView(R.id.music_player)
  MusicPlayerView musicPlayer;

  @BindView(R.id.music_playlist)
  MusicPlayListView musicPlaylist;

  /**
   * Playlist state taken from a singleton: the song list, current song, play order and sleep-timer
   * millis. It is cleared in onDestroy.
   */
  AudioPlayListManager playManager;
  /**
   * Sleep timer, null when none is running. It is stopped on pause, started again on resume or
   * play, and replaced whenever a new limit is chosen.
   */
  private CountDownHelper countDownTimer;

  private AudioSongPresenter songPresenter;

  private ArithmeticCheckView arithmeticCheckView;

  /**
   * Set in onPause only when audio was playing. onResume reads it to restart playback and the
   * timer, and showVipLoginDialog reads it to hold a dialog back until the screen is visible
   * again.
   */
  private boolean playingBeforePause = false;

  /**
   * Holds a dialog deferred while paused. It is non-null only between a deferred
   * showVipLoginDialog and the next onResume or clearVipDialog.
   */
  VipLoginDialog vipLoginDialog;

  private ActivityLoadingView loadingView;

  //需要重新加载播放内容
  private boolean needReload = false;
  /**
   * VIP state seen at the last restart. prepareSong compares it with the stored state, so a change
   * after login or purchase forces the same song to reload.
   */
  private int lastVipState;
  /**
   * Set when a device or network error dialog sends the user to another page. onResume then
   * retries once with authErrorCode and clears the flag.
   */
  private boolean needReauth = false;
  private int authErrorCode;


  /**
   * Views must be bound before inject and initLayout touch them, and extras must be injected
   * before loadInitialSource reads them. The presenter and the VIP-state snapshot must also exist
   * first, so loading comes last.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_music_player);
    ButterKnife.bind(this);
    ARouter.getInstance().inject(this);
    EventBus.getDefault().register(this);
    playManager = AudioPlayListManager.getInstance(getApplicationContext());
    songPresenter = new AudioSongPresenter(this);
    lastVipState = SPUtils.getInstance().getVipState();
    initLayout();
    setupListeners();
    loadInitialSource();
  }

  private void initLayout() {
    // Native player libraries are loaded before any playback starts. The profiling begun here is
    // ended in onDestroy.
    IjkMediaPlayer.loadLibrariesOnce(null);
    IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    // The loading overlay is added on top of the content root, so it covers every view of this
    // screen while liked songs load.
    loadingView = new ActivityLoadingView(this);
    ViewGroup contentView = findViewById(android.R.id.content);
    contentView.addView(loadingView);

    // When launched with a song list or an rssType/vdId pair, the per-song collect button is
    // hidden. playEntity skips the per-song collect query in the same case.
    if (hasPlaybackSource()) {
      musicPlayer.hideCollect();
    }

    // Sizes are scaled from design pixels by resolutionUtil. The side playlist is a 700-unit
    // column pinned to the right edge and starts dismissed.
    int horizontalPadding = resolutionUtil.px2dp2pxWidth(90);
    int verticalPadding = resolutionUtil.px2dp2pxHeight(100);
    musicTitle.setPadding(horizontalPadding, verticalPadding,
        horizontalPadding, 0);
    RelativeLayout.LayoutParams musicTitleParams = (RelativeLayout.LayoutParams) musicTitle
        .getLayoutParams();
    musicTitleParams.height = resolutionUtil.px2dp2pxHeight(330);
    RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) musicList
        .getLayoutParams();
    listParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
    listParams.topMargin = resolutionUtil.px2dp2pxHeight(100);
    listParams.leftMargin = resolutionUtil.px2dp2pxWidth(70);
    listParams.rightMargin = resolutionUtil.px2dp2pxWidth(70);
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) musicPlaylist.getLayoutParams();
    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
    lp.width = resolutionUtil.px2dp2pxWidth(700);
    musicPlaylist.dismiss();
  }

  private void setupListeners() {
    musicList.setOnMusicListItemClickListener(this);
    musicPlayer.setOnSeekLisener(this);
    musicPlayer.setOnMusicPlayerListener(this);
    musicPlayer.setonMusicPlayerViewGone(this);
    musicPlaylist.setOnSongItemClickListener(this);
  }

  /**
   * Returns true only when every song has newType 1. An empty list returns true because the loop
   * never runs. For newTypes [1, 1, 0] it stops at index 2 and returns false.
   */
  private boolean isAllNewType(List<AudioSongEntity> audioSongEntities) {
    for (int i = 0, size = audioSongEntities.size(); i < size; i++) {
      if (audioSongEntities.get(i).getNewType() != 1) {
        return false;
      }
    }
    return true;
  }

  private boolean hasSongList() {
    return songList != null && !songList.isEmpty();
  }

  /**
   * Fetches the liked songs and starts the one matching audioId. An empty or missing result shows
   * a removed-song toast and closes the screen. findIndexById must yield a valid index into the
   * returned list, because get uses it directly.
   */
  private void loadLikedSongs() {
    showLoading();
    CollectHelper.INSTANCE.getLikedSongs(0, 0,
        new ZalneniaObserver<HttpListResult<AudioSongEntity>>() {
          @Override
          public void onNext(HttpListResult<AudioSongEntity> result) {
            hideLoading();
            List<AudioSongEntity> audios = result.getData();
            if (audios == null || audios.size() == 0) {
              ToastUtil.showLongToast(ZalneNiaApplication.instance, "很抱歉，此歌曲已下架");
              finish();
            } else {
              playManager.setSongs(audios);
              AudioSongEntity audioSongEntity = audios
                  .get(playManager.findIndexById(audioId));
              playEntity(audioSongEntity, false, 1);
            }
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            hideLoading();
          }
        }, this);
  }

  private boolean isPlaying() {
    return musicPlayer.isPlaying();
  }

  /**
   * True for a passed song list, or for a non-empty rssType together with a non-zero vdId.
   * audioPid and isLike alone do not count.
   */
  private boolean hasPlaybackSource() {
    if (hasSongList()) {
      return true;
    }
    return !TextUtils.isEmpty(rssType) && vdId != 0;
  }

  private void showSongList() {
    musicPlayer.dismiss();
    musicTitle.setVisibility(View.VISIBLE);
    musicList.show();
    musicList.requestDefaultFocus();
  }

  private void showPlayer() {
    musicPlayer.show();
    musicTitle.setVisibility(View.INVISIBLE);
    musicList.dismiss();
  }

  /**
   * Always refreshes the title and labels, but only restarts audio when needed. That is when there
   * is no current song, or needReload is set, or the id differs, or the stored VIP state changed.
   * Example: picking song 42 while 42 plays with VIP state unchanged leaves playback running.
   * keepList true leaves the current view in place instead of switching to the player.
   */
  private void prepareSong(AudioSongEntity audioSongEntity, boolean keepList, int reason) {
    String title = audioSongEntity.getTitle();
    musicPlayer.setTitle(title);
    musicPlayer
        .setLabelState(audioSongEntity.getPaid(), audioSongEntity.getVipTag());
    if (playManager.getCurrentSong() != null) {
      if (needReload
          || audioSongEntity.getId() != playManager.getCurrentSong().getId()
          || lastVipState != SPUtils.getInstance().getVipState()) {
        needReload = false;
        playSong(audioSongEntity, reason);
        lastVipState = SPUtils.getInstance().getVipState();
      }
    } else {
      playSong(audioSongEntity, reason);
    }
    if (!keepList) {
      showPlayer();
    }
  }

  /**
   * breakPoint is handed to the player once and then zeroed, so only the first song started in
   * this screen resumes from the launch position. Without a network the player is paused and
   * reset, and the current song and player info stay unchanged.
   */
  private void playSong(AudioSongEntity audioSongEntity, int reasonExit) {
    if (NetworkMonitor.isNetworkConnected(getApplicationContext())) {
      musicPlayer.onStopMedia();
      musicPlayer.resetSeekBar();
      playManager.setCurrentSong(audioSongEntity);
      musicPlayer.setInfo(audioSongEntity, String.valueOf(reasonExit), breakPoint);
      musicPlayer.showLoading();
      breakPoint = 0;
    } else {
      musicPlayer.onPauseMedia();
      musicPlayer.resetSeekBar();
      ToastUtil.showLongToast(getApplicationContext(), getString(R.string.check_network));
    }
  }

  /**
   * Only updates the album collect state shown in the title. loadInitialSource supplies the
   * collect type and id.
   */
  private void queryAlbumCollection(int collectType, int collectId) {
    saveFeedback("queryCollection---> 准备查询专辑收藏状态");
    CollectHelper.INSTANCE
        .queryAudioCollectStatus(collectType, collectId,
            new ZalneniaObserver<BatchQueryCollectionVO>() {
              @Override
              public void onNext(BatchQueryCollectionVO batchQueryCollectionVO) {
                saveFeedback(
                    "queryCollection---> 专辑收藏状态：" + batchQueryCollectionVO
                        .getIsCollection());
                musicTitle.setAlbumCollectState(batchQueryCollectionVO.getIsCollection() == 1);
              }
            }, this);
  }


  /**
   * Shows the two-button paid-content dialog (flag 1), then rewinds, pauses and clears the spinner
   * so audio stops while it is open. Each button also stops SoundPlayer.
   */
  public void showPaidContentDialog() {
    showVipLoginDialog(this, new VipLoginDialog.OnDialogListener() {
      @Override
      public void onConfirm() {
        showLoginPage();
        EventTracker.trackEvent(ZalneNiaApplication.instance,
            "U13_login_click");
        SoundPlayer.getInstance();
        SoundPlayer.stop();
      }

      @Override
      public void onCancel() {
        navigateToTypePage(0);
        SoundPlayer.getInstance();
        SoundPlayer.stop();
        EventTracker.trackEvent(ZalneNiaApplication.instance, "U13_pay_click");
      }

      @Override
      public void onBack() {
        SoundPlayer.getInstance();
        SoundPlayer.stop();

      }
    }, "您要收听的是付费内容", "开通会员即刻畅享全部内容", 1, "是会员,去登录", "开通会员");
    musicPlayer.backToStart();
    musicPlayer.onPauseMedia();
    musicPlayer.hideLoading();
  }

  /**
   * Works like showPaidContentDialog but uses flag 0 and no right-hand label. Confirm leads to
   * navigateToTypePage(0).
   */
  public void showExpiredDialog() {
    showVipLoginDialog(this, new VipLoginDialog.OnDialogListener() {
      @Override
      public void onConfirm() {
        SoundPlayer.getInstance();
        SoundPlayer.stop();
        navigateToTypePage(0);
        EventTracker.trackEvent(ZalneNiaApplication.instance,
            "U13_expired_click");
      }

      @Override
      public void onCancel() {
        SoundPlayer.getInstance();
        SoundPlayer.stop();
      }

      @Override
      public void onBack() {
        SoundPlayer.getInstance();
        SoundPlayer.stop();
      }
    }, "您要收听的是付费内容", "开通会员即刻畅享全部内容", 0, "立即续费", null);
    musicPlayer.backToStart();
    musicPlayer.onPauseMedia();
    musicPlayer.hideLoading();
  }

  /**
   * Picks one source in a fixed order: a passed song list, then an album by vdId, then liked
   * songs, then an album by audioPid. The first match returns, and with none of them nothing
   * loads. It runs again after a login event, so any branch can run twice in one screen.
   */
  private void loadInitialSource() {
    if (hasSongList()) {
      saveFeedback("直接使用的播放列表");
      // songListIndex must be a valid index into songList. That song's id becomes audioId, which
      // showSongs uses to start playback at that song.
      audioId = songList.get(songListIndex).getId();
      showSongs(songList);
      return;
    }
    if (vdId != 0) {
      saveFeedback("查询专辑");
      songPresenter.queryAlbum(rssType, vdId);
      if (isLogin()) {
        // The collect type comes from rssType: 13 for LISTEN_VD, 14 for LISTEN_FILM, 6 otherwise.
        // toggleAlbumCollect uses the same mapping, so the query and the toggle agree.
        int collectType =
            TextUtils.equals(rssType, "LISTEN_VD") ? 13
                : TextUtils.equals(rssType, "LISTEN_FILM") ? 14
                    : 6;
        queryAlbumCollection(collectType, vdId);
      }
      return;
    }
    if (isLike) {
      saveFeedback("MUSIC_PLAYER------------->播放我喜欢的单曲");
      // The list and title are hidden at once so only the player shows while the fetch runs. Back
      // in this mode closes the screen.
      loadLikedSongs();
      musicList.setVisibility(View.GONE);
      musicTitle.setVisibility(View.GONE);
      musicPlayer.show();
    } else {
      saveFeedback("MUSIC_PLAYER------------->播放专辑--->audioPid = " + audioPid + "   ,audioId = "
          + audioId);
      if (audioPid != 0) {
        songPresenter.loadSongs(String.valueOf(audioPid));
        if (isLogin()) {
          queryAlbumCollection(6, audioPid);
        }
      }
    }
  }

  /**
   * Adds or removes the whole album based on the title's current collect state. The id is vdId
   * when set, else audioPid. Nothing happens until songs have loaded, and a guest is sent to the
   * login page instead. Both success paths post operate 7 to HomeActivity.
   */
  private void toggleAlbumCollect() {
    if (isLogin()) {
      if (playManager.getSongs() == null) {
        return;
      }
      int collectType =
          TextUtils.equals(rssType, "LISTEN_VD") ? 13
              : TextUtils.equals(rssType, "LISTEN_FILM") ? 14
                  : 6;
      int collectId = vdId == 0 ? audioPid : vdId;
      if (musicTitle.isAllCollected()) {
        CollectHelper.INSTANCE.delCollectByType(collectType, collectId,
            new ZalneniaObserver<MsgInfo>() {
              @Override
              public void onNext(MsgInfo msgInfo) {
                musicTitle.setAlbumCollectState(false);
                ToastUtil.showShortToast(application, "已取消收藏");
                EventBus.getDefault().post(
                    new MessageEvent("HomeActivity", 7));
              }
            }, this);
      } else {
        CollectHelper.INSTANCE.addCollectByType(collectType, collectId,
            new ZalneniaObserver<MsgInfo>() {
              @Override
              public void onNext(MsgInfo msgInfo) {
                musicTitle.setAlbumCollectState(true);
                ToastUtil.showShortToast(application, "已收藏专辑");
                EventBus.getDefault().post(
                    new MessageEvent("HomeActivity", 7));
              }
            }, this);
        EventTracker.trackEvent(ZalneNiaApplication.instance, "U14_collect");
      }
    } else {
      showLoginPage();
    }
  }

  /**
   * Stores the song's id as audioId and starts it through prepareSong. The like icon is then reset
   * to off until the per-song status query answers. That query runs only for logged-in users
   * without a playback source, matching the collect button hidden in initLayout.
   */
  private void playEntity(AudioSongEntity entity, boolean keepList, int reason) {
    audioId = entity.getId();
    prepareSong(entity, keepList, reason);
    musicPlayer.setControllerCollectState(false);
    saveFeedback("queryCollection---> 准备鉴权");
    if (isLogin() && !hasPlaybackSource()) {
      saveFeedback("queryCollection---> 准备查询我喜欢的");
      CollectHelper.INSTANCE.queryVideoCollectStatus(entity.getId(),
          new ZalneniaObserver<BatchQueryCollectionVO>() {
            @Override
            public void onNext(BatchQueryCollectionVO batchQueryCollectionVO) {
              saveFeedback(
                  "queryCollection---> 收藏状态 = " + batchQueryCollectionVO
                      .getIsCollection());
              musicPlayer
                  .setControllerCollectState(batchQueryCollectionVO.getIsCollection() == 1);
            }
          }, this);
    }
  }


  /**
   * Called only after setSongs, because getSongs is iterated directly.
   */
  private void setAllCollect(boolean collect) {
    List<AudioSongEntity> audioSongEntities = playManager.getSongs();
    for (AudioSongEntity entity : audioSongEntities) {
      entity.setCollect(collect);
    }
  }

  /**
   * State 1 marks every song collected. State 2 with a non-empty collections list marks only songs
   * whose id appears as a contentId, and any other case marks none. Example: state 2 with
   * contentIds {5, 9} over songs 5, 7, 9 gives true, false, true. The list is then filled and, if
   * a song is chosen, its row is highlighted.
   */
  private void applyCollectionState(BatchQueryCollectionVO vo) {
    int state = vo.getIsCollection();
    boolean allCollected = state == 1;
    List<CollectionVO> collections = vo.getCollections();
    if (state != 2 || collections.isEmpty()) {
      setAllCollect(allCollected);
    } else {
      for (AudioSongEntity entity : playManager.getSongs()) {
        boolean collected = false;
        for (CollectionVO collectionVO : collections) {
          if (collectionVO.getContentId() == entity.getId()) {
            collected = true;
            break;
          }
        }
        entity.setCollect(collected);
      }
    }
    musicList.setData(playManager.getSongs(), isAllNewType(playManager.getSongs()));
    if (audioId != 0) {
      refreshCurrentIndex();
    }
  }

  /**
   * The song is captured before the request. The response therefore updates that song's flag and
   * list row even if another song is playing by then. The player icon changes only while it is
   * still the current song, compared by reference.
   */
  private void toggleLikeSong() {
    if (isLogin()) {
      AudioSongEntity song = playManager.getCurrentSong();
      if (song == null) {
        return;
      }
      if (musicPlayer.getControllerCollectState()) {
        CollectHelper.INSTANCE.delVideoCollect(song.getAudioInfoId(), song.getId(),
            new ZalneniaObserver<MsgInfo>() {
              @Override
              public void onNext(MsgInfo msgInfo) {
                if (playManager.getCurrentSong() == song) {
                  musicPlayer.setControllerCollectState(false);
                }
                ToastUtil.showShortToast(application, "已从我喜欢的移除");
                song.setCollect(false);
                int index = playManager.getSongs().indexOf(song);
                if (index >= 0) {
                  musicList.upDateCollectInfo(index, false);
                }
                EventBus.getDefault()
                    .post(new MessageEvent("HomeActivity", 7));
              }
            }, this);
      } else {
        CollectHelper.INSTANCE.addVideoCollect(song.getAudioInfoId(), song.getId(),
            new ZalneniaObserver<MsgInfo>() {
              @Override
              public void onNext(MsgInfo msgInfo) {
                if (playManager.getCurrentSong() == song) {
                  musicPlayer.setControllerCollectState(true);
                }
                ToastUtil.showShortToast(application, "已添加至“我喜欢的”");
                song.setCollect(true);
                int index = playManager.getSongs().indexOf(song);
                if (index >= 0) {
                  musicList.upDateCollectInfo(index, true);
                }
                EventBus.getDefault()
                    .post(new MessageEvent("HomeActivity", 7));
              }
            }, this);
      }
    } else {
      showLoginPage();
    }
  }

  private void showLoginPage() {
    navigateToScanLogin(0);
  }

  /**
   * After an error page, the saved code is retried and the timer restarted if audio had been
   * playing. Otherwise a paused session restarts audio, shows any held-back dialog and restarts
   * the timer. Both paths clear playingBeforePause, so a second resume does nothing extra.
   */
  @Override
  protected void onResume() {
    super.onResume();
    if (needReauth) {
      needReauth = false;
      final boolean shouldStartTimer = playingBeforePause;
      playingBeforePause = false;
      saveFeedback("从查看设备/设备管理/网络检测页返回,自动重新鉴权,errorCode="+ authErrorCode);
      songPresenter.handleError(authErrorCode);

      if (shouldStartTimer && countDownTimer != null) {
        countDownTimer.start();
      }
    } else if (playingBeforePause) {
      playingBeforePause = false;
      if (vipLoginDialog != null) {
        vipLoginDialog.show(getFragmentManager(), getClass().getSimpleName());
      }
      musicPlayer.onStartMedia();
      if (countDownTimer != null) {
        countDownTimer.start();
      }
    }
    // Mirrors the flag set in onPause, so the player view sees false while the screen is resumed.
    musicPlayer.onPause = false;
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  /**
   * The timer is cancelled and the player view's listeners are detached before media is stopped
   * and released. The shared playlist manager is cleared, and EventBus is unregistered to match
   * the register in onCreate.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    musicPlayer.setOnSeekLisener(null);
    musicPlayer.setOnMusicPlayerListener(null);
    musicPlayer.setonMusicPlayerViewGone(null);
    musicPlayer.cancelAllRequest();
    musicTitle.setTitleOnButtonClickListener(null);
    playManager.clear();
    songPresenter.cancelAllRequest();
    musicPlayer.onStopMedia();
    musicPlayer.onReleaseMedia();
    SoundPlayer.getInstance();
    SoundPlayer.release();
    EventBus.getDefault().unregister(this);
    IjkMediaPlayer.native_profileEnd();
  }

  /**
   * Recomputes the current index in the manager. In liked mode the album list is hidden, so only
   * the side playlist is refreshed.
   */
  private void refreshCurrentIndex() {
    Log.i("@@@@@@@@", "=====================当前index: " + playManager.updateCurrentIndex());
    if (!isLike) {
      musicList.upDateInfo(playManager.updateCurrentIndex());
    }
    musicPlaylist.refresh();
  }

  /**
   * The check view is created and attached once, reused on later calls, and detached by
   * removeArithmeticCheck. Its layout params are edited after addView because they exist only from
   * then.
   */
  private void showArithmeticCheck() {
    if (arithmeticCheckView == null) {
      arithmeticCheckView = new ArithmeticCheckView(this);
      musicRoot.addView(arithmeticCheckView);
      arithmeticCheckView.setListener(arithmeticCallback);
      RelativeLayout.LayoutParams params =
          (RelativeLayout.LayoutParams) arithmeticCheckView.getLayoutParams();
      params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      params.width = resolutionUtil.px2dp2pxWidth(600);
      params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
    }
    arithmeticCheckView.show(false);
  }

  ArithmeticCheckView.arithmeticCheckCallBack arithmeticCallback =
      new ArithmeticCheckView.arithmeticCheckCallBack() {
    @Override
    public void answerError() {
    }

    @Override
    public void answerCorrect(int delayTime) {
      showLimitTimeView();
      String[] array = StringUtils
          .splitByDelimiter(getString(R.string.minute), ",");
      limitTimeView.setData(array);
    }

    @Override
    public void dismiss() {
      removeArithmeticCheck();
    }

    @Override
    public void unLock() {

    }
  };

  /**
   * Nulling the field makes showArithmeticCheck build and attach a new view next time.
   */
  private void removeArithmeticCheck() {
    if (arithmeticCheckView != null) {
      musicRoot.removeView(arithmeticCheckView);
      arithmeticCheckView = null;
    }
  }

  /**
   * limitTimeView is nulled even when already null, so showLimitTimeView builds a fresh view next
   * time.
   */
  public void removeLimitTimeView() {
    if (limitTimeView != null) {
      musicRoot.removeView(limitTimeView);
    }
    limitTimeView = null;
  }

  public void clearVipDialog() {
    if (vipLoginDialog != null) {
      vipLoginDialog = null;
    }
  }

  /**
   * Builds and uploads a play record for the current song, and does nothing before a song is set.
   * The entrance is 0 for video, 10 for film and 3 otherwise.
   */
  public void savePlayRecord() {
    AudioSongEntity entity = playManager.getCurrentSong();
    if (entity == null) {
      return;
    }
    PlayRecordEntity playRecordEntity = new PlayRecordEntity();
    int entrance =
        entity.isVideo() ? 0
            : entity.isFilm() ? 10
                : 3;
    String edifyImg = musicPlayer.getEdifyImg();
    // Songs with an audioInfoId record that id as both ip and vd, with the album title and cover
    // falling back to the launch extras. Other songs use the ip and season fields. A non-empty
    // player image replaces the cover in both cases.
    if (entity.getAudioInfoId() != 0) {
      playRecordEntity.setIpId(entity.getAudioInfoId());
      playRecordEntity.setVdId(entity.getAudioInfoId());
      playRecordEntity
          .setVdName(TextUtils.isEmpty(entity.getAudioTitle()) ? audioTitle : entity.getAudioTitle());
      if (TextUtils.isEmpty(edifyImg)) {
        playRecordEntity.setVdCvUrl(
            TextUtils.isEmpty(entity.getAudioCoverUrl()) ? audioCoverUrl : entity.getAudioCoverUrl());
      } else {
        playRecordEntity.setVdCvUrl(edifyImg);
      }
    } else {
      playRecordEntity.setIpId(entity.getIpId());
      playRecordEntity.setVdId(entity.getSeasonId());
      playRecordEntity.setVdName(entity.getSeasonName());
      playRecordEntity.setIpName(entity.getIpName());
      if (TextUtils.isEmpty(edifyImg)) {
        playRecordEntity.setVdCvUrl(entity.getAudioCoverUrl());
      } else {
        playRecordEntity.setVdCvUrl(edifyImg);

      }
    }
    playRecordEntity.setLang(entity.getLang());
    playRecordEntity.setDmId(entity.getId());
    // Duration and point time both take the current position. playId is the start time as text, so
    // records from one start share an id.
    playRecordEntity.setDuration(musicPlayer.getCurrentPosition());
    playRecordEntity.setPointTime(musicPlayer.getCurrentPosition());
    playRecordEntity.setVid(entity.getAudioVid());
    playRecordEntity.setEntrance(entrance);
    playRecordEntity.setPlayTime(DateUtils.getServerVerifyTimeMillis());
    playRecordEntity.setPlayId(String.valueOf(musicPlayer.getStartPlayTimeMillis()));
    playRecordEntity.setPlayStart(musicPlayer.getStartPlayTimeMillis());
    playRecordEntity.setSign(musicPlayer.getSign());
    playRecordEntity.setHeadImg(entity.getRoundCoverUrl());
    if (hasPlaybackSource()) {
      playRecordEntity.setPlayMode("edify_listen");
    } else {
      playRecordEntity.setPlayMode("");
    }
    // On success, operate 8 is posted for PlayerActivity. A failed upload posts nothing.
    PlayRecordHelper.INSTANCE.uploadAudioRecord(playRecordEntity, new Function1<Boolean, Unit>() {
      @Override
      public Unit invoke(Boolean isSuccessful) {
        if (isSuccessful) {
          EventBus.getDefault().post(new MessageEvent("PlayerActivity", 8));
        }
        return Unit.INSTANCE;
      }
    });
  }


  /**
   * Only one dialog shows at a time, and a request while one is showing is ignored. When paused,
   * the dialog is stored for onResume. Otherwise it is shown at once and the field cleared, so
   * vipLoginDialog is non-null only while a dialog waits. The side playlist is closed first.
   */
  public void showVipLoginDialog(Activity activity, VipLoginDialog.OnDialogListener listener,
      String title, String text, int flag,
      String left, String
      right) {
    if (musicPlaylist.getVisibility() == View.VISIBLE) {
      musicPlaylist.dismiss();
    }

    if (vipLoginDialog != null
        && vipLoginDialog.getDialog() != null
        && vipLoginDialog.getDialog().isShowing()) {
      return;
    }

    vipLoginDialog = VipLoginDialog
        .getInstance(this, listener, title, text, flag, left, right);
    if (playingBeforePause) {
      // paused: the dialog is kept and shown again in onResume
      return;
    }
    vipLoginDialog.show(getFragmentManager(), activity.getClass().getSimpleName());
    vipLoginDialog = null;
  }

  private LimitTimeView limitTimeView;

  /**
   * The picker is created and attached once and reused. removeLimitTimeView detaches it and forces
   * a rebuild.
   */
  public void showLimitTimeView() {
    if (limitTimeView == null) {
      limitTimeView = new LimitTimeView(this);
      musicRoot.addView(limitTimeView);
      limitTimeView.setListener(limitTimeCallback);
      RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) limitTimeView.getLayoutParams();
      lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      lp.width = resolutionUtil.px2dp2pxWidth(700);
      lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
    }
    limitTimeView.show();
  }

  /**
   * Any running timer is cancelled and the manager's timer mode is set from the chosen option. A
   * new countdown starts only if that mode yields positive millis. Options below 4 then cancel it
   * again and mark the time done and the player locked through the view.
   */
  LimitTimeView.choiceLimitTimeCallBack limitTimeCallback = new LimitTimeView.choiceLimitTimeCallBack() {
    @Override
    public void choiceLimitTime(int time, String content) {
      limitTimeView.dismiss();
      removeLimitTimeView();
      if (countDownTimer != null) {
        countDownTimer.cancel();
        countDownTimer = null;
      }
      playManager.setTimerMode(time);
      if (playManager.getTimerMillis() > 0) {
        countDownTimer = new MusicCountDownTimer(MusicPlayerActivity.this, playManager.getTimerMillis(), 1000);
        countDownTimer.start();
      }
      if (time < 4) {
        if (countDownTimer != null) {
          countDownTimer.cancel();
          countDownTimer = null;
        }
        musicPlayer.setTimeDone();
        musicPlayer.updataLock();
      }
    }

    @Override
    public void dismiss() {
      removeLimitTimeView();
      musicPlayer.showControllerView(2);
    }
  };

  @Override
  public void showPhaseSongs(PhaseSongEntity phaseSong) {
  }

  @Override
  public void showPlayRecordResult(MsgInfo msgInfo, List<PlayRecordEntity> report) {
  }

  /**
   * Stores the list in the manager and fills the album header from the first song, falling back to
   * the launch extras for a blank cover or title. With a chosen audioId the song starts and the
   * list hides; otherwise the list shows for browsing. Logged-in users without a playback source
   * get per-song collect states through applyCollectionState before the list fills. Everyone else
   * sees it at once.
   */
  @Override
  public void showSongs(List<AudioSongEntity> audios) {
    if (audios == null || audios.size() == 0) {
      ToastUtil.showLongToast(ZalneNiaApplication.instance, "很抱歉，此歌曲已下架");
      finish();
    } else {
      playManager.setSongs(audios);
      AudioSongEntity firstSong = audios.get(0);
      musicTitle.setImageUrl(TextUtils.isEmpty(firstSong.getAudioCoverUrl()) ? audioCoverUrl : firstSong.getAudioCoverUrl());
      musicTitle
          .setTitle(TextUtils.isEmpty(firstSong.getAudioTitle()) ? audioTitle : firstSong.getAudioTitle());
      musicTitle.setIntroduction(firstSong.getAudioDescp());
      if (audioId != 0) {
        AudioSongEntity audioSongEntity = audios
            .get(playManager.findIndexById(audioId));
        playEntity(audioSongEntity, false, 1);
        musicList.setVisibility(View.GONE);
        musicTitle.setVisibility(View.GONE);
      } else {
        musicList.setVisibility(View.VISIBLE);
        musicTitle.setVisibility(View.VISIBLE);
      }
      if (isLogin() && !hasPlaybackSource()) {
        CollectHelper.INSTANCE
            .queryAudioCollectStatus(7, audioPid,
                new ZalneniaObserver<BatchQueryCollectionVO>() {
                  @Override
                  public void onNext(BatchQueryCollectionVO batchQueryCollectionVO) {
                    applyCollectionState(batchQueryCollectionVO);
                  }
                }, this);
      } else {
        musicList.setData(playManager.getSongs(), isAllNewType(playManager.getSongs()));
        if (audioId != 0) {
          refreshCurrentIndex();
        }
      }

    }
  }

  /**
   * Shows a single-button dialog; closing it finishes the screen.
   */
  @Override
  public void checkQueryError() {
    saveFeedback("NEWTV-------->checkQueryError");
    NewTvLoginFailDialog dialog = NewTvLoginFailDialog.getInstance("该节目已下线", "", "",
        new NewTvLoginFailDialog.onDialogListener() {
          @Override
          public void close() {
            finish();
          }
        });
    dialog.show(getFragmentManager(), "newTvLoginFailDialog");
  }

  /**
   * Only key-down events are handled here; key-up goes straight to the framework. Back closes the
   * topmost layer first: lock check, then timer picker, then side playlist. With none open, liked
   * mode and passed lists close the screen, the player returns to the album list, and the album
   * list closes the screen. Volume keys fall through to the system.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    if (event.getAction() != KeyEvent.ACTION_DOWN) {
      return super.dispatchKeyEvent(event);
    }
    Log.d("MusicPlayerdispp", "event=ac " + event.getKeyCode());
    switch (event.getKeyCode()) {
      case KeyEvent.KEYCODE_HOME:
        savePlayRecord();
        goHome();
        return true;
      case KeyEvent.KEYCODE_BACK:
      case KeyEvent.KEYCODE_ESCAPE:
        if (arithmeticCheckView != null && arithmeticCheckView.getVisibility() == View.VISIBLE) {
          arithmeticCheckView.dismiss();
          removeArithmeticCheck();
          musicPlayer.showControllerView(2);
          return true;
        } else if (limitTimeView != null && limitTimeView.getVisibility() == View.VISIBLE) {
          limitTimeView.dismiss();
          removeLimitTimeView();
          musicPlayer.showControllerView(2);
          return true;
        } else if (musicPlaylist.getVisibility() == View.VISIBLE) {
          musicPlaylist.dismiss();
          musicPlayer.showControllerView(1);
          return true;
        } else if (isLike) {
          savePlayRecord();
          finish();
          return true;
        } else if (hasSongList()) {
          savePlayRecord();
          finish();
          return true;
        } else if (musicPlayer.getVisibility() == View.VISIBLE) {
          showSongList();
          return true;
        } else if (musicPlayer.getVisibility() != View.VISIBLE) {
          savePlayRecord();
          finish();
          return true;
        }
        break;
      case KeyEvent.KEYCODE_VOLUME_UP:
      case KeyEvent.KEYCODE_VOLUME_DOWN:
        break;
      // Other keys go to the open overlay or the player. Playlist and timer-picker keys are also
      // passed on to the framework, because those branches do not return.
      default:
        if (musicPlaylist.getVisibility() == View.VISIBLE) {
          musicPlaylist.dispatchKeyEvent(event);
        } else if (arithmeticCheckView != null
            && arithmeticCheckView.getVisibility() == View.VISIBLE) {
          arithmeticCheckView.dispatchKeyEvent(event);
          return true;
        } else if (limitTimeView != null && limitTimeView.getVisibility() == View.VISIBLE) {
          limitTimeView.dispatchKeyEvent(event);
        } else if (musicPlayer.getVisibility() == View.VISIBLE) {
          musicPlayer.dispatchKeyEvent(event);
          return true;
        }
        break;
    }
    return super.dispatchKeyEvent(event);
  }

  /**
   * A tap released outside the open playlist only closes it and is consumed.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_UP && musicPlaylist.getVisibility() == View.VISIBLE) {
      if (!isTouchInView(musicPlaylist, ev)) {
        musicPlaylist.dismiss();
        return true;
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  /**
   * A timer chosen earlier is rebuilt from the millis left in the manager, which onTick keeps
   * updated, so a new song continues the countdown. Each prepared song is also recorded.
   */
  @Override
  public void onPrepared() {
    if (playManager.hasTimer() && countDownTimer == null) {
      countDownTimer = new MusicCountDownTimer(this, playManager.getTimerMillis(), 1000);
      countDownTimer.start();
    }
    savePlayRecord();
  }

  /**
   * Both logged-in and guest users send 102004 and 102005 to refreshTokenExpired. When logged in,
   * 201001 and 201002 show the renewal dialog. For guests only 201001 shows the paid-content
   * dialog, and 201002 falls through to showError.
   */
  @Override
  public void onError(int code, String msg) {
    if (isLogin()) {
      switch (code) {
        case 201002:
        case 201001:
          showExpiredDialog();
          break;
        case 102004:
        case 102005:
          refreshTokenExpired(code, msg);
          break;
        default:
          showError(code, msg);
          break;
      }
    } else {
      switch (code) {
        case 102004:
        case 102005:
          refreshTokenExpired(code, msg);
          break;
        case 201001:
          showPaidContentDialog();
          break;
        default:
          showError(code, msg);
          break;
      }
    }
  }

  /**
   * Codes 201005 and 201007 open the device dialog, and 6701 to 6706 inclusive open the network
   * dialog. Any other code opens a retry dialog whose confirm asks songPresenter to handle the
   * code.
   */
  @Override
  public void showError(int code, String msg) {
    saveFeedback("听听error->" +code);
    if (code == 201005 || code == 201007) {
      showPlayErrorDeviceDialog(code, msg);
    } else if (code >= 6701 && code <= 6706) {
      showNetworkErrorDialog(code, msg);
    } else {
      showVipLoginDialog(this, new VipLoginDialog.OnDialogListener() {
        @Override
        public void onConfirm() {
          songPresenter.handleError(code);
        }

        @Override
        public void onCancel() {
          // Goes through the inherited presenter, not songPresenter.
          presenter.requestScanData();
        }

        @Override
        public void onBack() {
        }
      }, "播放错误", msg + "(" + code + ")", 1, "重试", "联系客服");
    }
  }

  /**
   * 201005 labels the left button as viewing devices, and any other code as managing devices.
   * Either way needReauth and the code are saved, so onResume retries when the user returns. The
   * right button retries at once.
   */
  private void showPlayErrorDeviceDialog(final int errorCode, String msg) {
    final boolean viewDeviceCaptured = errorCode == 201005;
    showVipLoginDialog(this, new VipLoginDialog.OnDialogListener() {
      @Override
      public void onConfirm() {
        needReauth = true;
        authErrorCode = errorCode;
        if (viewDeviceCaptured) {
          saveFeedback("播放错误码="+ errorCode + ",点击查看设备,跳转查看设备页");
          RouteNavigator.INSTANCE.openDeviceList();
        } else {
          saveFeedback("播放错误码="+errorCode + ",点击设备管理,跳转设备管理页");
          RouteNavigator.INSTANCE.openDeviceManager();
        }
      }

      @Override
      public void onCancel() {
        songPresenter.handleError(errorCode);
      }

      @Override
      public void onBack() {
      }
    }, "播放错误", msg + "(" + errorCode + ")", 1,
        viewDeviceCaptured ? "查看设备" : "设备管理", "重试");
  }

  /**
   * The left button opens network testing and arms the same retry-on-resume path as the device
   * dialog. The right button retries at once.
   */
  private void showNetworkErrorDialog(final int errorCode, String msg) {
    showVipLoginDialog(this, new VipLoginDialog.OnDialogListener() {
      @Override
      public void onConfirm() {
        saveFeedback("播放错误码="+ errorCode + ",点击网络检测,跳转网络检测页");
        needReauth = true;
        authErrorCode = errorCode;
        RouteNavigator.INSTANCE.openNetworkTesting();
      }

      @Override
      public void onCancel() {
        songPresenter.handleError(errorCode);
      }

      @Override
      public void onBack() {
      }
    }, "播放错误", msg + "(" + errorCode + ")", 1,
        "网络检测", "重试");
  }

  @Override
  public void onSeekText(String s) {

  }

  @Override
  public void onSeekMax(int max) {

  }

  @Override
  public void onSeekCurry(int curry) {

  }

  @OnClick({R.id.controller_music_list, R.id.controller_previous, R.id.controller_play_pause,
      R.id.controller_next, R.id.controller_lock, R.id.controller_collect, R.id.controller_play_mode,
      R.id.controller_play_listen, R.id.button_play_all, R.id.button_collect})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.controller_music_list:

        // Opens the playlist only when it is fully gone, filled with the current songs and pause
        // state and scrolled to the current index. The controller hides while it is open.
        if (musicPlaylist.getVisibility() == View.GONE) {
          musicPlaylist.setPlaylistData(playManager.getSongs(), isPlayerPaused(),
              isAllNewType(playManager.getSongs()));
          musicPlaylist.show(playManager.updateCurrentIndex());
          musicPlayer.hideControllerView();
          EventTracker.trackEvent(ZalneNiaApplication.instance, "U13_list");
        }
        break;
      case R.id.controller_lock:
        showArithmeticCheck();
        musicPlayer.hideControllerView();
        break;
      case R.id.controller_play_listen:
        // Flips the stored background mode between 12 and 11 and updates both the icon and the
        // player, so the choice persists in ListenPrefs.
        if (ListenPrefs.getInstance(getApplicationContext()).getBgMode() == 12) {
          musicPlayer.setBgModeState(R.drawable.bg_fg);
          ListenPrefs.getInstance(getApplicationContext()).setBgMode(11);
          musicPlayer.setBgMode(11);
        } else {
          musicPlayer.setBgModeState(R.drawable.bg_wwfg);
          ListenPrefs.getInstance(getApplicationContext()).setBgMode(12);
          musicPlayer.setBgMode(12);
        }
        break;
      case R.id.controller_play_mode:
        // Cycles the play mode 1, then 2, then 4, then back to 1. A shuffle order is generated on
        // entering 4 and cleared on leaving it. Any other stored value leaves the mode unchanged.
        switch (ListenPrefs.getInstance(getApplication()).getPlayMode()) {
          case 1://单曲循环
            musicPlayer.setPlayModeState(R.drawable.lbsingerxh);
            ListenPrefs.getInstance(getApplication()).setPlayMode(2);
            ToastUtil.showLongToast(getApplicationContext(), "已切换到列表循环播放");
            AudioPlayListManager.getInstance(ZalneNiaApplication.instance).clearShuffle();
            EventTracker.trackEvent(ZalneNiaApplication.instance, "U13_order");
            break;
          case 2:
            musicPlayer.setPlayModeState(R.drawable.sjbf);
            ListenPrefs.getInstance(getApplication()).setPlayMode(4);
            ToastUtil.showLongToast(getApplicationContext(), "已切换到随机播放");
            AudioPlayListManager.getInstance(ZalneNiaApplication.instance).generateShuffleOrder();
            EventTracker.trackEvent(ZalneNiaApplication.instance, "U13_album");
            break;
          case 4:
            musicPlayer.setPlayModeState(R.drawable.csxh);
            ListenPrefs.getInstance(getApplication()).setPlayMode(1);
            ToastUtil.showLongToast(getApplicationContext(), "已切换到单曲循环");
            AudioPlayListManager.getInstance(ZalneNiaApplication.instance).clearShuffle();
            EventTracker.trackEvent(ZalneNiaApplication.instance, "U13_loop_on");
            break;
        }
        break;
      case R.id.button_play_all:
        List<AudioSongEntity> audioSongEntities = playManager.getSongs();
        if (audioSongEntities != null && audioSongEntities.size() > 0) {
          EventTracker.trackEvent(ZalneNiaApplication.instance, "U14_play");
          // Clearing the current song makes prepareSong treat the pick as new, so the first song
          // restarts even when it is already playing.
          playManager.setCurrentSong(null);
          playEntity(audioSongEntities.get(0), false, 2);
          refreshCurrentIndex();
        }
        break;
      case R.id.controller_previous:
        // The old song's position is recorded before the switch; with no previous song only the
        // record is saved.
        savePlayRecord();
        AudioSongEntity entity = playManager.getPrevSong();
        if (entity != null) {
          playManager.setCurrentSong(null);
          playEntity(entity, false, 2);
          refreshCurrentIndex();
          musicPlayer.requestLastFocus(1);
          EventTracker.trackEvent(ZalneNiaApplication.instance, "U13_last");
        }
        break;
      case R.id.controller_play_pause:
        // Stop and paused resume, playing pauses, and complete replays the current song from the start. The timer
        // follows play and pause.
        switch (musicPlayer.getMusicPlayerState()) {
          case MusicPlayerView.STATE_STOP:
          case MusicPlayerView.STATE_PAUSED:
            musicPlayer.onStartMedia();
            if (countDownTimer != null) {
              countDownTimer.start();
            }
            break;
          case MusicPlayerView.STATE_PLAYING:
            musicPlayer.onPauseMedia();
            if (countDownTimer != null) {
              countDownTimer.stop();
            }
            break;
          case MusicPlayerView.STATE_COMPLETE:
            AudioSongEntity currentSong = playManager.getCurrentSong();
            // Clearing the current song forces prepareSong to restart this same song, and keepList
            // true keeps the current view.
            playManager.setCurrentSong(null);
            if (currentSong != null) {
              playEntity(currentSong, true, 2);
            }
            musicPlayer.backToStart();
            musicPlayer.onStartMedia();
            break;
          default:
            break;
        }
        break;
      case R.id.controller_next:
        // The old song's position is recorded before the switch; with no next song only the record
        // is saved.
        savePlayRecord();
        AudioSongEntity entity2 = playManager.getNextSong();
        if (entity2 != null) {
          playManager.setCurrentSong(null);
          playEntity(entity2, false, 2);
          refreshCurrentIndex();
          musicPlayer.requestLastFocus(2);
          EventTracker.trackEvent(ZalneNiaApplication.instance, "U13_next");
        }
        break;
      case R.id.controller_collect:
        toggleLikeSong();
        break;
      case R.id.button_collect:
        toggleAlbumCollect();
        break;
    }
  }

  /**
   * Album list click. Unlike previous and next, it does not clear the current song, so clicking
   * the playing song leaves it running and only switches to the player.
   */
  @Override
  public void onMusicItemClick(AudioSongEntity item) {
    if (item == null) {
      return;
    }
    Log.d("onMusicItemClick", "s=" + item.getTitle());
    playEntity(item, false, 2);
    refreshCurrentIndex();
    musicPlayer.requestLastFocus(0);
  }


  /**
   * Each completion is recorded and counted. At the play limit the player rewinds, pauses, resets
   * the manager and locks. Otherwise single loop restarts the same song, while list loop and
   * shuffle both ask the manager for the next song, whose order depends on the shuffle state set
   * in onClick.
   */
  @Override
  public void onComplete() {
    Log.i("@@@@@@@@", "=====================onComplete");
    savePlayRecord();
    playManager.incrementPlayedCount();
    if (playManager.isPlayLimitReached()) {
      musicPlayer.backToStart();
      musicPlayer.onPauseMedia();
      playManager.reset();
      musicPlayer.updataLock();
    } else {
      switch (ListenPrefs.getInstance(getApplicationContext()).getPlayMode()) {
        case 1://单曲循环
          AudioSongEntity currentSong = playManager.getCurrentSong();
          playManager.setCurrentSong(null);
          if (currentSong != null) {
            playEntity(currentSong, true, 2);
          }
          musicPlayer.backToStart();
          musicPlayer.onStartMedia();
          break;
        case 2://列表循环
          AudioSongEntity entity = playManager.getNextSong();
          if (entity != null) {
            playEntity(entity, true, 2);
          }
          refreshCurrentIndex();
          break;
        case 4://随机播放
          AudioSongEntity entity3 = playManager.getNextSong();
          if (entity3 != null) {
            playEntity(entity3, true, 2);
          }
          refreshCurrentIndex();
          break;
      }
    }
  }

  /**
   * Pauses only when audio is playing, and records that in playingBeforePause so onResume restarts
   * it. A screen paused while already stopped stays stopped.
   */
  @Override
  protected void onPause() {
    super.onPause();
    if (isPlaying()) {
      playingBeforePause = true;
      musicPlayer.onPauseMedia();
      if (countDownTimer != null) {
        countDownTimer.stop();
      }
    }
    musicPlayer.onPause = true;
  }

  /**
   * Records the old song before the null check, then closes the playlist and starts the pick.
   */
  @Override
  public void onPlayListSongItemClick(AudioSongEntity item) {
    savePlayRecord();
    if (item == null) {
      return;
    }
    Log.d("onMusicItemClick", "s=" + item.getTitle());
    EventTracker.trackEvent(ZalneNiaApplication.instance, "U13_list_play");
    musicPlaylist.dismiss();
    playEntity(item, false, 2);
    refreshCurrentIndex();
    musicPlayer.requestLastFocus(3);
  }

  @Override
  public void onPlayerErrorExit() {
    ToastUtil.showShortToast(ZalneNiaApplication.instance, "网络错误，请稍后重试");
  }

  /**
   * A finished preview shows the renewal dialog for logged-in users and the paid-content dialog
   * for guests.
   */
  @Override
  public void previewComplete() {
    if (isLogin()) {
      showExpiredDialog();
    } else {
      showPaidContentDialog();
    }
  }

  /**
   * With a passed song list there is no album view to return to, so the screen records play and
   * closes. Otherwise the album list returns and all overlays are hidden.
   */
  @Override
  public void onGone() {
    if (hasSongList()) {
      saveFeedback("isGone 被触发");
      savePlayRecord();
      finish();
    } else {
      showSongList();
      if (musicPlaylist != null) {
        musicPlaylist.setVisibility(View.GONE);
      }
      if (arithmeticCheckView != null) {
        arithmeticCheckView.setVisibility(View.GONE);
      }
      if (limitTimeView != null) {
        limitTimeView.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onClickHome() {
    goHome();
  }

  @Override
  public void showLoading() {
    loadingView.showLoadingView();
  }

  @Override
  public void hideLoading() {
    loadingView.hiddenLoadingView();
  }

  @Override
  public void showFailure() {
    musicPlayer.retryAuth();
  }

  /**
   * Countdown built with one-second ticks in this screen. It pauses the player and marks the time
   * done when it runs out.
   */
  class MusicCountDownTimer extends CountDownHelper {

    public MusicCountDownTimer(Activity activity, long millisInFuture, long countDownInterval) {
      super(activity, millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
      musicPlayer.onPauseMedia();
      musicPlayer.setTimeDone();
    }

    @Override
    public void onTick(long millisUntilFinished) {
      String s = SysUtil.getFormatTime(millisUntilFinished);
      Log.d("TimeCountM", "t = " + s);
      // Saving the remainder lets onPrepared rebuild the timer for the next song from where it
      // stopped.
      playManager.setTimerMillis(millisUntilFinished);
      musicPlayer.setTime(s);
    }
  }

  /**
   * Operate 5 from the user center or login page reloads the screen. needReload forces the current
   * song to restart, any held-back dialog is dropped, and loadInitialSource runs again. A
   * MusicFragment event only moves focus to the play-all button.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(MessageEvent event) {
    if (event.view == UserCenterActivity.TAG || event.view == "LoginActivity") {
      if (event.operate == 5) {
        saveFeedback("----------------> 登录成功回到音频播放页面！！！！！！");
        needReload = true;
        clearVipDialog();
        loadInitialSource();
      }
    } else if (event.view == MusicFragment.CLASS_NAME) {
      musicTitle.setButtonPlayAllFocus();
    }
  }

  @Override
  public void openVip() {
    navigateToTypePage(0);
  }

  /**
   * On the UI thread, clears user data, baby info and login state, shows the relogin dialog, and
   * posts operate 1 for the user center.
   */
  @Override
  public void refreshTokenExpired(int code, String msg) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        clearUserData();
        clearBabyInfo();
        clearLoginState();
        showReloginDialog(msg);
        EventBus.getDefault().post(new MessageEvent(UserCenterActivity.TAG, 1));
      }
    });
  }

  @Override
  public void onSuccess() {

  }
}
