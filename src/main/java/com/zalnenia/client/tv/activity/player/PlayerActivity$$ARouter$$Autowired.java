/*
 * Copies route extras from the launching Intent into the nine int fields of a PlayerActivity when
 * ARouter injection runs for it, which PlayerActivity requests from onCreate. Each extra is read
 * with the field's current value as the default, so an absent key leaves that field as it was.
 */
package com.zalnenia.client.tv.activity.player;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PlayerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is handed anything other than a PlayerActivity.
    PlayerActivity substitute = (PlayerActivity)target;
    substitute.contentId = substitute.getIntent().getIntExtra("contentId", substitute.contentId);
    substitute.picId = substitute.getIntent().getIntExtra("picId", substitute.picId);
    substitute.seasonId = substitute.getIntent().getIntExtra("seasonId", substitute.seasonId);
    substitute.ipId = substitute.getIntent().getIntExtra("ipId", substitute.ipId);
    substitute.episodeId = substitute.getIntent().getIntExtra("episodeId", substitute.episodeId);
    substitute.playerType = substitute.getIntent().getIntExtra("playerType", substitute.playerType);
    substitute.tabIndex = substitute.getIntent().getIntExtra("tabIndex", substitute.tabIndex);
    substitute.tabId = substitute.getIntent().getIntExtra("tabId", substitute.tabId);
    substitute.jumperLang = substitute.getIntent().getIntExtra("jumperLang", substitute.jumperLang);
  }
}
