/*
 * Copies the int "resourceId" extra of the launch intent into an AudioListActivity passed in as a
 * plain Object. The field keeps its current value when the extra is absent.
 */
package com.zalnenia.client.tv.activity.audio;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AudioListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AudioListActivity substitute = (AudioListActivity)target;
    substitute.resourceId = substitute.getIntent().getIntExtra("resourceId", substitute.resourceId);
  }
}
