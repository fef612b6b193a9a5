/*
 * Copies the "tabId" int extra from the launching intent into AudioAreaActivity.tabId when ARouter
 * injection runs. If the extra is absent, the field keeps its current value.
 */
package com.zalnenia.client.tv.activity.area;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AudioAreaActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AudioAreaActivity substitute = (AudioAreaActivity)target;
    substitute.tabId = substitute.getIntent().getIntExtra("tabId", substitute.tabId);
  }
}
