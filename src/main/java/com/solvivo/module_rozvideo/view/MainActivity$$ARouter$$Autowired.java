package com.solvivo.module_rozvideo.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  /**
   * adKey is read straight from the intent. splashAd is parsed from the 'splash_ad' string only
   * when a SerializationService is registered; otherwise splashAd stays unset and only an error is
   * logged.
   */
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    substitute.adKey = substitute.getIntent().getStringExtra("ad_key");

    if (null != serializationService) {
      substitute.splashAd = serializationService.parseObject(substitute.getIntent().getStringExtra("splash_ad"), new TypeWrapper<RozAdBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'splashAd' in class 'MainActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
