/*
 * Copies the launching intent's extras into PhasePlayerActivity's route-injected fields when
 * ARouter injects the activity. A missing extra keeps the field's current value, so the field
 * initializers act as the defaults.
 */
package com.zalnenia.client.tv.activity.player;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PhasePlayerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PhasePlayerActivity substitute = (PhasePlayerActivity)target;
    substitute.phaseNo = substitute.getIntent().getIntExtra("phaseNo", substitute.phaseNo);
    substitute.isArea = substitute.getIntent().getBooleanExtra("isArea", substitute.isArea);
    substitute.isCore = substitute.getIntent().getBooleanExtra("isCore", substitute.isCore);
    substitute.isCurrentPhase = substitute.getIntent().getBooleanExtra("isCurrentPhase", substitute.isCurrentPhase);
    substitute.isHistory = substitute.getIntent().getBooleanExtra("isHistory", substitute.isHistory);
    substitute.videoId = substitute.getIntent().getIntExtra("videoId", substitute.videoId);
    // The string is read from the extras Bundle, with a guard for a null Bundle. Its key is
    // spelled "daramId", matching the @Autowired name on dramaId.
    substitute.dramaId = substitute.getIntent().getExtras() == null ? substitute.dramaId : substitute.getIntent().getExtras().getString("daramId", substitute.dramaId);
  }
}
