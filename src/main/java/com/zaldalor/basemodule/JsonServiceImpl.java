/*
 * Supplies ARouter's JSON serialization service at "/service/json", which converts objects to and
 * from JSON with a new Gson instance on each call and keeps no state.
 */
package com.zaldalor.basemodule;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * json 服务实现
 */
@Route(path = "/service/json")
public class JsonServiceImpl implements SerializationService {
    /**
     * Nothing needs preparing, because each method creates its own Gson instance.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public <T> T parseObject(String json, Type clazz) {
        return new Gson().fromJson(json, clazz);
    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return new Gson().fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return new Gson().toJson(instance);
    }
}
