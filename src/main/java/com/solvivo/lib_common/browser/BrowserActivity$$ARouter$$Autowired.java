/*
 * Fills a BrowserActivity's keyword and url fields from the string extras of the intent that
 * started it. ARouter passes that activity in as the target, and the cast relies on it being one.
 */
package com.solvivo.lib_common.browser;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BrowserActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BrowserActivity substitute = (BrowserActivity)target;
    substitute.keyword = substitute.getIntent().getStringExtra("keyword");
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}
