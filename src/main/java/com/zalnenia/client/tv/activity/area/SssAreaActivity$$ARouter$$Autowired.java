/*
 * Copies the tabVerId and tabVerType intent extras into the SssAreaActivity passed in.
 */
package com.zalnenia.client.tv.activity.area;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SssAreaActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SssAreaActivity substitute = (SssAreaActivity)target;
    // Each field's current value is the fallback, so a missing extra leaves the field as it was (0
    // for a fresh activity).
    substitute.tabVerId = substitute.getIntent().getIntExtra("tabVerId", substitute.tabVerId);
    substitute.tabVerType = substitute.getIntent().getIntExtra("tabVerType", substitute.tabVerType);
  }
}
