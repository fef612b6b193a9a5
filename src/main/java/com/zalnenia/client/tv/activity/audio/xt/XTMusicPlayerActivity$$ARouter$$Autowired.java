/*
 * Copies the intent extras "phaseNo" and "mid" into the activity's fields, and each field keeps
 * its current value when its extra is absent. ARouter runs inject when onCreate calls
 * inject(this).
 */
package com.zalnenia.client.tv.activity.audio.xt;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class XTMusicPlayerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    XTMusicPlayerActivity substitute = (XTMusicPlayerActivity)target;
    substitute.phaseNo = substitute.getIntent().getIntExtra("phaseNo", substitute.phaseNo);
    // getExtras() is null when the intent has no extras, so that case is checked first and mid
    // keeps its default.
    substitute.mid = substitute.getIntent().getExtras() == null ? substitute.mid : substitute.getIntent().getExtras().getString("mid", substitute.mid);
  }
}
