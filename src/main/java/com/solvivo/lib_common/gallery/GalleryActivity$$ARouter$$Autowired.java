/*
 * Fills a GalleryActivity's position, imageList and fromUgc from the extras of the intent that
 * opened it, when ARouter injects that activity.
 */
package com.solvivo.lib_common.gallery;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.ImageItem;

import java.util.List;

public class GalleryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GalleryActivity substitute = (GalleryActivity)target;
    // A missing extra keeps the field's current value, so position stays 0 unless it was passed.
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
    if (null != serializationService) {
      // The list arrives as a JSON string and is parsed with the route's serialization service
      // into List<ImageItem>; without that service the field is left as it was.
      substitute.imageList = serializationService.parseObject(substitute.getIntent().getStringExtra("imageList"), new TypeWrapper<List<ImageItem>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'imageList' in class 'GalleryActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.fromUgc = substitute.getIntent().getBooleanExtra("fromUgc", substitute.fromUgc);
  }
}
