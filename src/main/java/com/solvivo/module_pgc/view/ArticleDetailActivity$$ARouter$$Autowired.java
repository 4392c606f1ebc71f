/*
 * Copies the extras of the Intent that launched an ArticleDetailActivity into its public fields.
 */
package com.solvivo.module_pgc.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;

public class ArticleDetailActivity$$ARouter$$Autowired implements ISyringe {
  
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up again on every inject. When no SerializationService
    // is registered, the lookup yields null.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an ArticleDetailActivity. Any other type throws ClassCastException here.
    ArticleDetailActivity substitute = (ArticleDetailActivity)target;
    if (null != serializationService) {
      // The "news" extra holds a serialized string, which the service parses into a NewsFeedItem.
      // When the service is missing, newsItem keeps its previous value.
      substitute.newsItem = serializationService.parseObject(substitute.getIntent().getStringExtra("news"), new TypeWrapper<NewsFeedItem>(){}.getType());
      } else {
        Log.e("ARouter::", "You want automatic inject the field 'newsItem' in class 'ArticleDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
      }
      // The field is null when the extra is absent.
      substitute.from = substitute.getIntent().getStringExtra("from");
      // Each int read falls back to the field's current value. A missing "taskCount" therefore
      // leaves 0.
      substitute.taskCount = substitute.getIntent().getIntExtra("taskCount", substitute.taskCount);
      substitute.afrom = substitute.getIntent().getIntExtra("afrom", substitute.afrom);
      substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
    }
  }
