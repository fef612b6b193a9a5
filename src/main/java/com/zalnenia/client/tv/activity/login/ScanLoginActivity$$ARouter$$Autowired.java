/*
 * Copies the int extra named source from the launching intent into a ScanLoginActivity when
 * ARouter injection runs on it.
 */
package com.zalnenia.client.tv.activity.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ScanLoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ScanLoginActivity substitute = (ScanLoginActivity)target;
    // The field's current value is the default, so an intent without the extra leaves source
    // unchanged.
    substitute.source = substitute.getIntent().getIntExtra("source", substitute.source);
  }
}
