/*
 * Reads the launching Intent to fill the routed fields of GrowthPhaseAreaActivity when ARouter
 * injection runs on it. phaseNo comes from the int extra "phaseNo" and mid from the string extra
 * "mid"; each keeps its current value when its extra is absent.
 */
package com.zalnenia.client.tv.activity.growth;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GrowthPhaseAreaActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        GrowthPhaseAreaActivity substitute = (GrowthPhaseAreaActivity) target;
        substitute.phaseNo = substitute.getIntent().getIntExtra("phaseNo", substitute.phaseNo);
        // The extras bundle is null when the Intent carries no extras, so mid keeps its field
        // value instead of being read from a missing bundle.
        substitute.mid = substitute.getIntent().getExtras() == null ? substitute.mid : substitute.getIntent().getExtras().getString("mid", substitute.mid);
    }
}
