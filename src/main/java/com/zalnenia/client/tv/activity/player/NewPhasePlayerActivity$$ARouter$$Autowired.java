/*
 * Copies the launch Intent's extras into NewPhasePlayerActivity's fields. Each field's current
 * value is passed as the default, so an extra that is absent leaves the field's initializer
 * (false, 0 or null) in place.
 */
package com.zalnenia.client.tv.activity.player;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewPhasePlayerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewPhasePlayerActivity substitute = (NewPhasePlayerActivity)target;
    // Int and boolean extras are read straight from the Intent. For example, without "videoId" the
    // field stays 0, and the activity later picks the first episode itself.
    substitute.phaseNo = substitute.getIntent().getIntExtra("phaseNo", substitute.phaseNo);
    substitute.isArea = substitute.getIntent().getBooleanExtra("isArea", substitute.isArea);
    substitute.isCore = substitute.getIntent().getBooleanExtra("isCore", substitute.isCore);
    substitute.isHistory = substitute.getIntent().getBooleanExtra("isHistory", substitute.isHistory);
    // String extras are read through the extras Bundle, which is null when the Intent has no
    // extras at all; the null check keeps the existing value in that case.
    substitute.mid = substitute.getIntent().getExtras() == null ? substitute.mid : substitute.getIntent().getExtras().getString("mid", substitute.mid);
    substitute.lessonId = substitute.getIntent().getExtras() == null ? substitute.lessonId : substitute.getIntent().getExtras().getString("lessonId", substitute.lessonId);
    substitute.videoId = substitute.getIntent().getIntExtra("videoId", substitute.videoId);
    substitute.growthId = substitute.getIntent().getExtras() == null ? substitute.growthId : substitute.getIntent().getExtras().getString("growthId", substitute.growthId);
  }
}
