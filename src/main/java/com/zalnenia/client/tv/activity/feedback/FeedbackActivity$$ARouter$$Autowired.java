/*
 * Fills FeedbackActivity's title and subtitle from the launching Intent's string extras of the
 * same names. Each field keeps its current value when the Intent has no extras bundle or lacks
 * that key, since that value is also passed as getString's default.
 */
package com.zalnenia.client.tv.activity.feedback;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeedbackActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Throws ClassCastException if target is not a FeedbackActivity.
    FeedbackActivity substitute = (FeedbackActivity)target;
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    substitute.subtitle = substitute.getIntent().getExtras() == null ? substitute.subtitle : substitute.getIntent().getExtras().getString("subtitle", substitute.subtitle);
  }
}
