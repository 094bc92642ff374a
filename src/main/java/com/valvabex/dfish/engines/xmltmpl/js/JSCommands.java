package com.valvabex.dfish.engines.xmltmpl.js;

import java.util.Map;

/**
 * 把Map写成前端脚本中的对象，例如 {"id":"1","age":20}
 */
public final class JSCommands {

	private JSCommands() {
	}

	/**
	 * @param map 数据
	 * @return 脚本对象文本，null时为 null
	 */
	public static String jsonEscape(Map<?, ?> map) {
		StringBuilder result = new StringBuilder();
		jsonEscape(result, map);
		return result.toString();
	}

	/**
	 * Keys are quoted text. Numbers and booleans are written as they are, a nested Map as an
	 * object, null as null, and any other value as quoted text.
	 * 
	 * @param result 输出的脚本
	 * @param map 数据
	 */
	public static void jsonEscape(StringBuilder result, Map<?, ?> map) {
		if (map == null) {
			result.append("null");
			return;
		}
		result.append('{');
		boolean first = true;
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			if (first) {
				first = false;
			} else {
				result.append(',');
			}
			result.append('"');
			JSBase.escapeInQuote(result, String.valueOf(entry.getKey()));
			result.append("\":");
			Object value = entry.getValue();
			if (value == null || value instanceof Number || value instanceof Boolean) {
				result.append(value);
			} else if (value instanceof Map) {
				jsonEscape(result, (Map<?, ?>) value);
			} else {
				result.append('"');
				JSBase.escapeInQuote(result, value.toString());
				result.append('"');
			}
		}
		result.append('}');
	}
}
