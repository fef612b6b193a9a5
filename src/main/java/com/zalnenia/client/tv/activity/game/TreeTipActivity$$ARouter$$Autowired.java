/*
 * Sets TreeTipActivity.isNew from the Intent's "isNew" boolean extra; when the extra is absent,
 * the field's current value, false unless changed, is passed as the default and kept.
 */
package com.zalnenia.client.tv.activity.game;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TreeTipActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TreeTipActivity substitute = (TreeTipActivity)target;
    substitute.isNew = substitute.getIntent().getBooleanExtra("isNew", substitute.isNew);
  }
}
