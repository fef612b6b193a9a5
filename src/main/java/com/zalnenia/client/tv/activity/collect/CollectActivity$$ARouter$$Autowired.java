/*
 * Copies launch extras into a CollectActivity when ARouter injects it. The boolean extra "isLike"
 * goes to isLike and the int extra "curryTab" goes to currentTab. When an extra is missing, the
 * field keeps the value it already holds.
 */
package com.zalnenia.client.tv.activity.collect;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CollectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException unless the target passed to inject is a CollectActivity.
    CollectActivity substitute = (CollectActivity)target;
    substitute.isLike = substitute.getIntent().getBooleanExtra("isLike", substitute.isLike);
    substitute.currentTab = substitute.getIntent().getIntExtra("curryTab", substitute.currentTab);
  }
}
