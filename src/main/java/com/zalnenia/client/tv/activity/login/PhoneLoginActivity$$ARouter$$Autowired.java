/*
 * Copies the "source" int extra from the launching intent into PhoneLoginActivity.source when
 * ARouter injects into the activity.
 */
package com.zalnenia.client.tv.activity.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PhoneLoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is fetched from ARouter but never read here, because the only
    // injected field is a plain int.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PhoneLoginActivity substitute = (PhoneLoginActivity)target;
    // The field's current value is the default, so a missing extra leaves source unchanged.
    substitute.source = substitute.getIntent().getIntExtra("source", substitute.source);
  }
}
