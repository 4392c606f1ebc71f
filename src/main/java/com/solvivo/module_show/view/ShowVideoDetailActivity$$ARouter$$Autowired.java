/*
 * Copies the launch intent's extras into a ShowVideoDetailActivity's fields. Plain strings, the
 * int, the boolean and the long are read directly from the intent, while the feed item arrives as
 * a serialized string under the key "show". That string is turned back into a NewsFeedItem through
 * the router's SerializationService.
 */
package com.solvivo.module_show.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;

public class ShowVideoDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call, so a repeat injection from onNewIntent
    // also finds it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShowVideoDetailActivity substitute = (ShowVideoDetailActivity)target;
    substitute.comeFrom = substitute.getIntent().getStringExtra("comeFrom");
    substitute.from = substitute.getIntent().getStringExtra("from");
    // Primitive extras fall back to the field's current value, so a missing key keeps the previous
    // value. A missing string extra sets the field to null.
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
    substitute.weMedia = substitute.getIntent().getBooleanExtra("weMedia", substitute.weMedia);
    substitute.videoPosition = substitute.getIntent().getLongExtra("videoPosition", substitute.videoPosition);
    // Without a SerializationService, feedItem keeps its old value and only an error is logged.
    if (null != serializationService) {
      substitute.feedItem = serializationService.parseObject(substitute.getIntent().getStringExtra("show"), new TypeWrapper<NewsFeedItem>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'feedItem' in class 'ShowVideoDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
