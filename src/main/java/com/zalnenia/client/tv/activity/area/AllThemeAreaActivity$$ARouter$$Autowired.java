/*
 * Copies the "themeId" int extra from the launching intent into AllThemeAreaActivity.themeId when
 * ARouter injection runs. If the intent has no such extra, the field keeps its current value.
 */
package com.zalnenia.client.tv.activity.area;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AllThemeAreaActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AllThemeAreaActivity substitute = (AllThemeAreaActivity)target;
    substitute.themeId = substitute.getIntent().getIntExtra("themeId", substitute.themeId);
  }
}
