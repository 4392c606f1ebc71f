/*
 * Fills an AdBrowserActivity's fields from its launch intent for ARouter injection. adKey is
 * copied straight from the "ad_key" string extra. adBean is parsed as a RozAdBean from the JSON
 * string in the "splash_ad" extra, through whatever SerializationService is registered. Without
 * such a service adBean stays unset and only an error is logged.
 */
package com.solvivo.lib_mkit_advertise.rozAd;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;

public class AdBrowserActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AdBrowserActivity substitute = (AdBrowserActivity)target;
    substitute.adKey = substitute.getIntent().getStringExtra("ad_key");
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type RozAdBean at runtime, so the
      // service knows what to build.
      substitute.adBean = serializationService.parseObject(substitute.getIntent().getStringExtra("splash_ad"), new TypeWrapper<RozAdBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'adBean' in class 'AdBrowserActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
