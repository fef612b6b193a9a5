/*
 * ARouter calls inject with a MixPlayerActivity to fill contentId and newType from the same-named
 * int extras of its launch Intent. An absent extra leaves the field at its current value, so the
 * field's initial value acts as the default.
 */
package com.zalnenia.client.tv.activity.player;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MixPlayerActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MixPlayerActivity substitute = (MixPlayerActivity)target;
        substitute.contentId = substitute.getIntent().getIntExtra("contentId", substitute.contentId);
        substitute.newType = substitute.getIntent().getIntExtra("newType", substitute.newType);
    }
}
