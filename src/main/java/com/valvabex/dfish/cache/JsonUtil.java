/*
 * Uses one shared, thread-safe Gson for both directions.
 */
package com.valvabex.dfish.cache;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * JsonUtil 是缓存服务的JSON转换工具，只转换标注了@Expose的字段，并遵从@SerializedName
 */
public class JsonUtil {

	private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
			.setDateFormat("yyyy-MM-dd HH:mm:ss").create();

	public static String toJson(Object obj){
		return GSON.toJson(obj);
	}

	public static <T> T fromJson(String json, Class<T> clazz){
		return GSON.fromJson(json, clazz);
	}

}
