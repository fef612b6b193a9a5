package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

/**
 * Route table for the "activity" group: the entries of the screens that are in the build so far. The full
 * table (every @Route screen) is parked at the same path under pending/ and replaces this file once all its
 * screens compile; until then, a screen's atlas.put line (and its import) is copied here when it comes in.
 */
public class ARouter$$Group$$activity implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
  }
}
