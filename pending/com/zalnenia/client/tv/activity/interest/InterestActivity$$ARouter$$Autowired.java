/*
 * Copies the launch intent's extras into an InterestActivity passed in as a plain Object. The int
 * "id" goes into interestId, which keeps its current value when the extra is absent. The string
 * "label" goes into label, which becomes null when absent.
 */
package com.zalnenia.client.tv.activity.interest;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class InterestActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InterestActivity substitute = (InterestActivity)target;
    substitute.interestId = substitute.getIntent().getIntExtra("id", substitute.interestId);
    substitute.label = substitute.getIntent().getStringExtra("label");
  }
}
