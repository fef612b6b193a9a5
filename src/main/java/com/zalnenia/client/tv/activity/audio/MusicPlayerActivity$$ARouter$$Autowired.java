/*
 * Copies launch extras from the target activity's Intent into its fields when ARouter's inject is
 * called. Each field falls back to its current value when its extra is missing. The song list
 * arrives as a string and is parsed through a SerializationService looked up from ARouter.
 */
package com.zalnenia.client.tv.activity.audio;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.library.bean.audio.AudioSongEntity;

import java.util.List;

public class MusicPlayerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up on every inject call. If none is registered, songList keeps its
    // previous value and only an error is logged.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MusicPlayerActivity substitute = (MusicPlayerActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass carries the full List<AudioSongEntity> generic type, so
      // the parser can build typed elements.
      substitute.songList = serializationService.<List<AudioSongEntity>>parseObject(substitute.getIntent().getStringExtra("songList"), new TypeWrapper<List<AudioSongEntity>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'songList' in class 'MusicPlayerActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.songListIndex = substitute.getIntent().getIntExtra("songListIndex", substitute.songListIndex);
    substitute.breakPoint = substitute.getIntent().getLongExtra("breakPoint", substitute.breakPoint);
    // String extras are read through getExtras(), which is null when the Intent carries no extras
    // at all. In that case the field keeps its current value.
    substitute.rssType = substitute.getIntent().getExtras() == null ? substitute.rssType : substitute.getIntent().getExtras().getString("rssType", substitute.rssType);
    substitute.vdId = substitute.getIntent().getIntExtra("vdId", substitute.vdId);
    substitute.isLike = substitute.getIntent().getBooleanExtra("isLike", substitute.isLike);
    substitute.audioPid = substitute.getIntent().getIntExtra("audioPid", substitute.audioPid);
    substitute.audioId = substitute.getIntent().getIntExtra("audioId", substitute.audioId);
    substitute.audioCoverUrl = substitute.getIntent().getExtras() == null ? substitute.audioCoverUrl : substitute.getIntent().getExtras().getString("audioCoverUrl", substitute.audioCoverUrl);
    substitute.audioTitle = substitute.getIntent().getExtras() == null ? substitute.audioTitle : substitute.getIntent().getExtras().getString("audioTitle", substitute.audioTitle);
  }
}
