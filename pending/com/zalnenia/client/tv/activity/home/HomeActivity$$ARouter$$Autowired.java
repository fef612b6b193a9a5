/*
 * Fills a HomeActivity's ipId, seasonId and episodeId fields from the int extras of the same names
 * on its launching Intent. Each field's current value is passed as the default, so a missing extra
 * leaves that field unchanged; ARouter's SerializationService is looked up first.
 */
package com.zalnenia.client.tv.activity.home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeActivity substitute = (HomeActivity)target;
    substitute.seasonId = substitute.getIntent().getIntExtra("seasonId", substitute.seasonId);
    substitute.ipId = substitute.getIntent().getIntExtra("ipId", substitute.ipId);
    substitute.episodeId = substitute.getIntent().getIntExtra("episodeId", substitute.episodeId);
  }
}
