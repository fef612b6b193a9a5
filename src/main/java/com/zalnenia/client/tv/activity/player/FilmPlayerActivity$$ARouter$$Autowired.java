/*
 * Copies the "filmId" and "isTrailer" intent extras into a FilmPlayerActivity when ARouter injects
 * it.
 */
package com.zalnenia.client.tv.activity.player;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FilmPlayerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FilmPlayerActivity substitute = (FilmPlayerActivity)target;
    // If an extra is missing, the field's current value is used as the default. That is 0 or false
    // unless something set it before injection.
    substitute.filmId = substitute.getIntent().getIntExtra("filmId", substitute.filmId);
    substitute.isTrailer = substitute.getIntent().getBooleanExtra("isTrailer", substitute.isTrailer);
  }
}
