package com.solvivo.module_pgc.view;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Copies the route's argument localMode into the fragment; without it the fragment keeps its
 * default (a page of the channel home, not a screen of its own).
 */
public class CitySelectFragment$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    CitySelectFragment substitute = (CitySelectFragment)target;
    if (substitute.getArguments() != null) {
      substitute.localMode = substitute.getArguments().getBoolean("localMode", substitute.localMode);
    }
  }
}
