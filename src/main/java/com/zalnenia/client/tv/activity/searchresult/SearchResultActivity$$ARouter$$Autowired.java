/*
 * Copies the string extra entryStr from the launching intent into SearchResultActivity's keyword
 * field. The field keeps its current value when the intent has no extras or no such key.
 */
package com.zalnenia.client.tv.activity.searchresult;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchResultActivity substitute = (SearchResultActivity) target;
    // For example, when SearchActivity launches with entryStr set, keyword becomes that text; with
    // no extras, keyword stays null.
    substitute.keyword = substitute.getIntent().getExtras() == null ? substitute.keyword : substitute.getIntent().getExtras().getString("entryStr", substitute.keyword);
  }
}
