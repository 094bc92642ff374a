/*
 * Turns JSON text into a tree of TreeMap for objects, ArrayList for arrays and String otherwise.
 * regex handles only the Json policy and returns null for others. regexJson finds quoted keys with
 * a regular expression, reads each value by re-parsing the whole text with Gson, and recurses into
 * nested objects and arrays. Any exception returns the input string unchanged.
 */
package com.valvabex.dfish.platform.license.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则方法实现类
 *
 */
public class RegexUtil {

        public enum  RegexPolicy {

            Json("Json"),
            Image("ImageFromHtml");

            private String value;

            private RegexPolicy(String value){
                this.value = value;
            }
            @Override   
            public String toString(){
                return value;
            }
        };

        /**
         * 正则 选择正则策略
         * @param policy
         * @param data
         * @return
         */
        public static Object regex(RegexPolicy policy, String data) {
       	 switch(policy) {
            case Json:
                return regexJson(data);
            default:
           	 return null;
        }
}

        /**
         * 匹配json键名的正则
         */
        private static final String REGULAR_JSON_ITEM_NAME = "\"([^\\\" ]+?)\":";

        private static Object regexJson(String jsonStr) {
            if (jsonStr == null) {
                throw new NullPointerException("JsonString shouldn't be null");
            }
            JsonParser jsonparer = new JsonParser();
            try {
                if (isJsonObject(jsonStr)) {
                    /** 正则 开始 **/
                    Pattern pattern = Pattern.compile(REGULAR_JSON_ITEM_NAME);
                    // The key pattern rejects names containing a quote or space, so such members
                    // are never added to the map.
                    Matcher matcher = pattern.matcher(jsonStr);
                    TreeMap<String, Object> map = new TreeMap<String, Object>();
                    while (matcher.find()) {
                        // Each key triggers a fresh parse of the whole string; a key absent at top
                        // level or holding JSON null throws, and the catch returns the whole input
                        // string.
                        String groupName = matcher.group(1);
                        //获取json对象
                        Object obj = jsonparer.parse(jsonStr).getAsJsonObject().get(groupName);
                        // Scalars, numbers included, are stored as string text. For nested values
                        // the region skips their text: in {"a":{"b":1},"c":"x"}, after "a": it
                        // moves 7 characters past {"b":1}, so the next match is "c": not "b":.
                        if(isJsonObject(obj.toString())||isJsonArray(obj.toString())) {
                        	//跳过嵌套内容，长度按去掉转义字符后计算
                        	matcher.region(matcher.end()+obj.toString().replace("\\", "").length(), matcher.regionEnd());
                        	//正则独立的内容
	                       	map.put(groupName,regexJson(obj.toString()));
	                     }else {
	                    	 //直接加入
	                    	 map.put(groupName,jsonparer.parse(jsonStr).getAsJsonObject().get(groupName).getAsString());
	                     }
                    }
                    return map;
                } else if (isJsonArray(jsonStr)) {
                    List<Object> list = new ArrayList<>();
                    JsonArray obj = jsonparer.parse(jsonStr).getAsJsonArray();
                    for (int i = 0; i < obj.size(); i++) {
                        // Elements are read with getAsString, so strings and numbers become list
                        // entries; an object or array element throws and the whole array text is
                        // returned.
                        String str = obj.get(i).getAsString();
                        list.add(regexJson(str));
                    }
                    return list;
                }
            }catch (Exception e){
                return jsonStr;
            }
            return jsonStr;
        }

        /**
         * 正则判断是否为jsonobject
         */
        private static boolean isJsonObject(String jsonStr) {
            if (jsonStr == null) {
                return false;
            }
            // Only the first and last characters are checked, and . does not match line breaks, so
            // multi-line text counts as neither kind and is returned unchanged.
            return Pattern.matches("^\\{.*\\}$", jsonStr.trim());
        }

        /**
         * 正则判断是否为jsonarray
         */
        private static boolean isJsonArray(String jsonStr) {
            if (jsonStr == null) {
                return false;
            }
            return Pattern.matches("^\\[.*\\]$", jsonStr.trim());
        }

}
