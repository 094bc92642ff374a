package com.valvabex.dfish.framework.handler.json.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valvabex.dfish.framework.handler.json.BaseHelper;

public class AbstractClient extends BaseHelper {
    /**
     * Builds a new Gson on each call. Date fields in content must match yyyyMMddHHmmss (24-hour clock).
     */
    public static Object parseContentFormat(String content, Class clz){
        Gson gson =  new GsonBuilder().setDateFormat("yyyyMMddHHmmss").create();
        return gson.fromJson(content, clz);
    }
}
