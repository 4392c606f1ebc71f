package com.solvivo.module_user.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.User;

/**
 * ARouter calls this from inject(this) in onCreate. It copies the route's extras into the
 * activity's fields: the author ("mUser", a serialized string), whether a link opened the page
 * ("fromScheme"), the follow state the link asks for and the list position the page was opened
 * from.
 */
public class UserWeMediaActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserWeMediaActivity substitute = (UserWeMediaActivity)target;
    if (null != serializationService) {
      substitute.user = serializationService.parseObject(substitute.getIntent().getStringExtra("mUser"), new TypeWrapper<User>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'user' in class 'UserWeMediaActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.fromRoute = substitute.getIntent().getBooleanExtra("fromScheme", substitute.fromRoute);
    substitute.followState = substitute.getIntent().getStringExtra("followState");
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
  }
}
