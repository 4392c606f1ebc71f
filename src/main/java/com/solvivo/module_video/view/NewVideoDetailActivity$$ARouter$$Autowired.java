/*
 * Copies launch extras from the activity's intent into its annotated fields each time ARouter
 * injects it. Primitive fields pass their current value as the default, so a missing extra leaves
 * them unchanged, while a missing string extra sets null. The video item arrives as a string extra
 * and is parsed into a NewsFeedItem through the SerializationService found via ARouter; without
 * that service the field is left as it was and an error is logged.
 */
package com.solvivo.module_video.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;

public class NewVideoDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up again on every inject call, including the re-injection from onNewIntent.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewVideoDetailActivity substitute = (NewVideoDetailActivity)target;
    substitute.comeFrom = substitute.getIntent().getStringExtra("comeFrom");
    substitute.from = substitute.getIntent().getStringExtra("from");
    // Using the field as the default keeps its value when the extra is absent, e.g. weMedia stays
    // false.
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
    substitute.weMedia = substitute.getIntent().getBooleanExtra("weMedia", substitute.weMedia);
    substitute.videoPosition = substitute.getIntent().getLongExtra("videoPosition", substitute.videoPosition);
    // Annotation's value of NewsFeedItem
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type NewsFeedItem so the parser knows
      // what to build from the string.
      substitute.video = serializationService.parseObject(substitute.getIntent().getStringExtra("video"), new TypeWrapper<NewsFeedItem>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'video' in class 'NewVideoDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
