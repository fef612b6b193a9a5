/*
 * Copies the "phaseNo" int extra of the launching intent into the activity's phaseNo field when
 * ARouter injects the activity.
 */
package com.zalnenia.client.tv.activity.audio;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PhaseMusicPlayerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a PhaseMusicPlayerActivity, or the cast throws.
    PhaseMusicPlayerActivity substitute = (PhaseMusicPlayerActivity)target;
    // If the intent lacks the extra, the field keeps its current value, which is passed as the
    // default.
    substitute.phaseNo = substitute.getIntent().getIntExtra("phaseNo", substitute.phaseNo);
  }
}
