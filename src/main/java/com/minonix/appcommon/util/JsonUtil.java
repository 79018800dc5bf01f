/*
 * Static helpers that turn JSON text into Java objects, lists and maps with Gson, and turn objects
 * back into JSON. Most methods build their Gson through createGson, which registers
 * GsonBooleanDeserializer for both boolean and Boolean; fromJson uses a plain GsonBuilder instead.
 * The parsing methods catch every exception, print the stack trace and return whatever they held
 * at that point. Callers therefore get null, an empty list or a partial list rather than an
 * exception.
 */
package com.minonix.appcommon.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonUtil {

	/**
	 * A fresh Gson is built on each call, and one deserializer instance serves both the boxed and
	 * the primitive boolean type, so either field declaration gets the same conversion.
	 */
	public static Gson createGson() {
		GsonBuilder b = new GsonBuilder();
		GsonBooleanDeserializer deserializer = new GsonBooleanDeserializer();
		b.registerTypeAdapter(Boolean.class, deserializer);
		b.registerTypeAdapter(boolean.class, deserializer);
		Gson gson = b.create();
		return gson;
	}

	/**
	 * 返回一个自定义的列表
	 * 
	 * @param list
	 *            json数据
	 * @param typeToken
	 *            自定义
	 */
	public static List<?> fromJson(String list, TypeToken<?> typeToken) {
		List<?> collection = null;
		try {
			Gson gson = new GsonBuilder().create();
			collection = gson.fromJson(list, typeToken.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return collection;
	}

	/**
	 * 返回列表信息
	 * 
	 * @param list
	 *            json数据
	 */
	public static List<String> getList(String list) {
		List<String> collection = new ArrayList<String>();
		try {
			Gson gson = createGson();
			collection = gson.fromJson(list, new TypeToken<List<String>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return collection;
	}

	public static <T> T getObject(String json, Class<T> t) {
		T collection = null;
		try {
			Gson gson = createGson();
			collection = gson.fromJson(json, t);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return collection;
	}

	public static <T> List<T> getObjects(String json, Class<T> t) {
		List<T> collections = new ArrayList<>();
		try {
			Gson gson = createGson();
			JsonParser parser = new JsonParser();
			// If one element fails to convert, the elements added before it stay in the returned
			// list: for three elements with the third malformed, the result holds two.
			JsonArray array = parser.parse(json).getAsJsonArray();
			for (JsonElement jsonElement : array) {
				collections.add(gson.fromJson(jsonElement, t));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return collections;
	}

	/**
	 * 获取列表映射关系
	 * 
	 * @param json
	 */
	public static List<Map<String, Object>> listKeyMap(String json) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			Gson gson = createGson();
			// With Object as the value type, Gson reads JSON numbers as Double, so 1 comes back as
			// 1.0.
			list = gson.fromJson(json, new TypeToken<List<Map<String, Object>>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 把对象转为json字符串
	 * 
	 * @param obj
	 */
	public static String toJsonString(Object obj) {
		Gson gson = createGson();
		return gson.toJson(obj);
	}
}
