/*
 * Fills EnglishAreaActivity's tabVerId, tabHorId and jumperLang from the int extras of the same
 * names in its launching intent. When an extra is missing, the field keeps its current value,
 * because that value is passed as the default.
 */
package com.zalnenia.client.tv.activity.area;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EnglishAreaActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EnglishAreaActivity substitute = (EnglishAreaActivity)target;
    substitute.tabVerId = substitute.getIntent().getIntExtra("tabVerId", substitute.tabVerId);
    substitute.tabHorId = substitute.getIntent().getIntExtra("tabHorId", substitute.tabHorId);
    substitute.jumperLang = substitute.getIntent().getIntExtra("jumperLang", substitute.jumperLang);
  }
}
