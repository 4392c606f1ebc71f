/*
 * Serves ARouter's object serialization with fastjson: each method is one fastjson call, and init
 * needs no setup.
 */
package com.solvivo.lib_common.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

/**
 * Turns the objects that routes carry (withObject, @Autowired objects) into JSON and back.
 */
@Route(path = "/service/json")
public class JsonServiceImpl implements SerializationService {

    @Override
    public void init(Context context) {
    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return JSON.parseObject(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return JSON.toJSONString(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        // Takes a full Type, so generic lists such as the List<ImageItem> of the gallery route
        // keep their element type.
        return JSON.parseObject(input, clazz);
    }
}
