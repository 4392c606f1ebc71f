/*
 * Copies the fragment's route arguments into its autowired fields: "cid" into categoryId,
 * "forceLoad" into forceLoad and "cval" into channelValue. It reads getArguments() directly, so an
 * arguments Bundle must be present when inject runs.
 */
package com.solvivo.module_pgc.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ArticleListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArticleListFragment substitute = (ArticleListFragment)target;
    substitute.categoryId = substitute.getArguments().getString("cid");
    // A missing "forceLoad" key reads as false.
    substitute.forceLoad = substitute.getArguments().getBoolean("forceLoad");
    substitute.channelValue = substitute.getArguments().getString("cval");
  }
}
