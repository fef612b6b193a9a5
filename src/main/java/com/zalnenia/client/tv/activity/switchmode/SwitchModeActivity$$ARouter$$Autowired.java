/*
 * Fills SwitchModeActivity's fromHome field from the intent extra "isFromHome" when ARouter.inject
 * runs.
 */
package com.zalnenia.client.tv.activity.switchmode;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SwitchModeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SwitchModeActivity substitute = (SwitchModeActivity)target;
    // The field's current value is passed as the default, so an intent without the extra leaves
    // fromHome unchanged.
    substitute.fromHome = substitute.getIntent().getBooleanExtra("isFromHome", substitute.fromHome);
  }
}
