/*
 * Fills ReplyCommentActivity's three object fields from its launch intent when the router injects
 * it. inject fetches the router's SerializationService on each call, then parses the string extras
 * "ugcBean", "allReply" and "commentItem" into the feed item, the reply being answered and the
 * comment.
 */
package com.solvivo.lib_club_social.comment;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.comment.CommentAllReply;
import com.solvivo.lib_apidata.entities.comment.CommentList;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;

public class ReplyCommentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up on every inject; it is null when the app registers no such service.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReplyCommentActivity substitute = (ReplyCommentActivity)target;
    // The three objects arrive as string extras parsed by SerializationService; without that
    // service they keep their previous values.
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass carries the full generic type, so the service knows
      // which class to build from the JSON-like string.
      substitute.ugcItem = serializationService.parseObject(substitute.getIntent().getStringExtra("ugcBean"), new TypeWrapper<NewsFeedItem>(){}.getType());
      substitute.targetReply = serializationService.parseObject(substitute.getIntent().getStringExtra("allReply"), new TypeWrapper<CommentAllReply>(){}.getType());
      substitute.commentItem = serializationService.parseObject(substitute.getIntent().getStringExtra("commentItem"), new TypeWrapper<CommentList>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'ugcItem' in class 'ReplyCommentActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
