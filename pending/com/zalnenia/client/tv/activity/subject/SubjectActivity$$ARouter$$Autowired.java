/*
 * Copies the launching intent's int extra "classifyId" into SubjectActivity.classifyId. When the
 * extra is absent, the field keeps its current value. This runs when the activity calls ARouter's
 * inject.
 */
package com.zalnenia.client.tv.activity.subject;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SubjectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SubjectActivity substitute = (SubjectActivity)target;
    substitute.classifyId = substitute.getIntent().getIntExtra("classifyId", substitute.classifyId);
  }
}
