/*
 * Copies the "deepLinkUri" string extra from the launching intent into
 * NewHomeActivity.deepLinkUri, and keeps the field's current value when the intent has no extras
 * or no such key.
 */
package com.zalnenia.client.tv.activity.newhome;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewHomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewHomeActivity substitute = (NewHomeActivity)target;
    substitute.deepLinkUri = substitute.getIntent().getExtras() == null ? substitute.deepLinkUri : substitute.getIntent().getExtras().getString("deepLinkUri", substitute.deepLinkUri);
  }
}
