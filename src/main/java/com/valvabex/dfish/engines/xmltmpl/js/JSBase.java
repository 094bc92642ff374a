/*
 * Base for script expressions that render themselves into a StringBuilder. toString runs buildJS
 * on a new builder at each call, and escapeInQuote lets subclasses place text inside a quoted
 * script string.
 */
package com.valvabex.dfish.engines.xmltmpl.js;

/**
 * 前端脚本表达式的基类<br>
 * 每个表达式接在其目标对象之后输出，例如 VM(this).find('f_grid').reload()；toString 返回脚本文本
 */
public abstract class JSBase {

	/**
	 * 本表达式所接的目标对象
	 */
	protected JSBase targetObject;

	/**
	 * 把脚本文本写入result
	 * 
	 * @param result 输出的脚本
	 */
	protected abstract void buildJS(StringBuilder result);

	/**
	 * 把文本转义后写入，使其可以放在脚本的引号之中；null不写入任何内容
	 * 
	 * @param result 输出的脚本
	 * @param text 文本
	 */
	protected static void escapeInQuote(StringBuilder result, String text) {
		if (text == null) {
			return;
		}
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '\\': result.append("\\\\"); break;
			case '\'': result.append("\\'"); break;
			case '"': result.append("\\\""); break;
			case '\n': result.append("\\n"); break;
			case '\r': result.append("\\r"); break;
			case '<': result.append("\\u003c"); break;
			case '>': result.append("\\u003e"); break;
			default: result.append(c);
			}
		}
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		buildJS(result);
		return result.toString();
	}
}
