/*
 * ARouter passes the activity to inject, which fetches the SerializationService and then copies
 * the intent's int extra "tabId" into the activity's tabId field, keeping the field's current
 * value when the extra is absent.
 */
package com.zalnenia.client.tv.activity.area;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoAreaActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoAreaActivity substitute = (VideoAreaActivity)target;
    substitute.tabId = substitute.getIntent().getIntExtra("tabId", substitute.tabId);
  }
}
