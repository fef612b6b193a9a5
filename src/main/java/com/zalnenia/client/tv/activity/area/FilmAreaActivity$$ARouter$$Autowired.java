/*
 * Copies the launching intent's "tabId" int extra into FilmAreaActivity.tabId when ARouter injects
 * the activity, so tabId holds the requested type only after onCreate's inject call.
 */
package com.zalnenia.client.tv.activity.area;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FilmAreaActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FilmAreaActivity substitute = (FilmAreaActivity)target;
    // The field's own value is the fallback, so a missing extra leaves tabId at its initial 0.
    substitute.tabId = substitute.getIntent().getIntExtra("tabId", substitute.tabId);
  }
}
