/*
 * Generated ARouter injector that copies the "phaseNo" int extra from the launching intent into
 * PhaseAreaActivity.phaseNo when ARouter.inject runs; when the extra is absent the field keeps its
 * current value.
 */
package com.zalnenia.client.tv.activity.area;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PhaseAreaActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PhaseAreaActivity substitute = (PhaseAreaActivity)target;
    substitute.phaseNo = substitute.getIntent().getIntExtra("phaseNo", substitute.phaseNo);
  }
}
