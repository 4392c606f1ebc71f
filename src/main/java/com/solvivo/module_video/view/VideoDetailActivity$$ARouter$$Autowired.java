/*
 * Copies launch extras from the target VideoDetailActivity's Intent into its fields. String extras
 * are read directly. The int, boolean and long extras fall back to the field's current value when
 * missing. The "video" extra is a string that the ARouter SerializationService parses into a
 * NewsFeedItem; when no such service is registered, only an error is logged and video keeps its
 * prior value.
 */
package com.solvivo.module_video.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;

public class VideoDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoDetailActivity substitute = (VideoDetailActivity)target;
    substitute.comeFrom = substitute.getIntent().getStringExtra("comeFrom");
    substitute.from = substitute.getIntent().getStringExtra("from");
    // Passing the current field as the default means a missing extra leaves position unchanged
    // rather than resetting it to 0.
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
    substitute.weMedia = substitute.getIntent().getBooleanExtra("weMedia", substitute.weMedia);
    substitute.videoPosition = substitute.getIntent().getLongExtra("videoPosition", substitute.videoPosition);
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic NewsFeedItem type available at
      // runtime so the parser knows what to build.
      substitute.video = serializationService.<NewsFeedItem>parseObject(substitute.getIntent().getStringExtra("video"), new TypeWrapper<NewsFeedItem>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'video' in class 'VideoDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
