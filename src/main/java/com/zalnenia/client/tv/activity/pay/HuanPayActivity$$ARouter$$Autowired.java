/*
 * Copies the launching Intent's string extras into HuanPayActivity's seven payment fields, using
 * the same keys as the fields' @Autowired names. It runs when HuanPayActivity calls
 * ARouter.getInstance().inject(this), so the fields are filled before startPay reads them.
 */
package com.zalnenia.client.tv.activity.pay;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HuanPayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HuanPayActivity substitute = (HuanPayActivity)target;
    // Every field follows the same rule. With no extras bundle the field is left as it is. With a
    // bundle that lacks the key, getString returns the current field value as its default, so a
    // missing extra never overwrites a value. For example, a null field with no "appPayKey" extra
    // stays null.
    substitute.appSerialNo = substitute.getIntent().getExtras() == null ? substitute.appSerialNo : substitute.getIntent().getExtras().getString("appSerialNo", substitute.appSerialNo);
    substitute.appPayKey = substitute.getIntent().getExtras() == null ? substitute.appPayKey : substitute.getIntent().getExtras().getString("appPayKey", substitute.appPayKey);
    substitute.productName = substitute.getIntent().getExtras() == null ? substitute.productName : substitute.getIntent().getExtras().getString("productName", substitute.productName);
    substitute.productCount = substitute.getIntent().getExtras() == null ? substitute.productCount : substitute.getIntent().getExtras().getString("productCount", substitute.productCount);
    substitute.productPrice = substitute.getIntent().getExtras() == null ? substitute.productPrice : substitute.getIntent().getExtras().getString("productPrice", substitute.productPrice);
    substitute.noticeUrl = substitute.getIntent().getExtras() == null ? substitute.noticeUrl : substitute.getIntent().getExtras().getString("noticeUrl", substitute.noticeUrl);
    substitute.signType = substitute.getIntent().getExtras() == null ? substitute.signType : substitute.getIntent().getExtras().getString("signType", substitute.signType);
  }
}
