/*
 * Copies the serialized "user" extra into the activity's user field using whichever
 * SerializationService ARouter provides. Without such a service the field is not touched and only
 * an error is logged.
 */
package com.solvivo.module_user.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.User;

/**
 * ARouter calls this from inject(this) in onCreate. It parses the "user" extra, a serialized
 * string, back into the activity's user.
 */
public class EditUserProfileActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is fetched again on every inject call, not kept from an earlier call.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditUserProfileActivity substitute = (EditUserProfileActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps User as the generic type, so the service knows
      // the target class. The string comes straight from the intent's extra.
      substitute.user = serializationService.parseObject(substitute.getIntent().getStringExtra("user"), new TypeWrapper<User>(){}.getType());
    } else {
      // This branch leaves user at whatever value it already had.
      Log.e("ARouter::", "You want automatic inject the field 'user' in class 'EditUserProfileActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
