/*
 * Fills UGCDetailActivity's @Autowired fields from the extras of the Intent that started it, when
 * ARouter injects that activity. The news extra is a serialized string that the
 * SerializationService registered with ARouter turns into a NewsFeedItem. Without such a service,
 * news keeps its current value and an error is logged. The primitive extras fall back to the
 * field's current value when they are absent, while comeFrom becomes null.
 */
package com.solvivo.module_ugc.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;

public class UGCDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UGCDetailActivity substitute = (UGCDetailActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type, so the parser receives the full
      // NewsFeedItem type.
      substitute.news = serializationService.parseObject(substitute.getIntent().getStringExtra("news"), new TypeWrapper<NewsFeedItem>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'news' in class 'UGCDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.comeFrom = substitute.getIntent().getStringExtra("comeFrom");
    substitute.fromComment = substitute.getIntent().getBooleanExtra("fromComment", substitute.fromComment);
    substitute.wemedia = substitute.getIntent().getBooleanExtra("wemedia", substitute.wemedia);
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
    substitute.videoPosition = substitute.getIntent().getLongExtra("videoPosition", substitute.videoPosition);
  }
}
