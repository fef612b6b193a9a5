/*
 * Runs when ARouter injects a HistoryActivity: it copies the "mHistoryCurryTab" int extra into
 * currentTab, and keeps the field's current value when the extra is absent.
 */
package com.zalnenia.client.tv.activity.history;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HistoryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HistoryActivity substitute = (HistoryActivity)target;
    substitute.currentTab = substitute.getIntent().getIntExtra("mHistoryCurryTab", substitute.currentTab);
  }
}
