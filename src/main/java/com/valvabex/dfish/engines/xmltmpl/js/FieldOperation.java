/*
 * Renders .f('name'[, type][, 'text'][, flag]) after the target's script, skipping each optional
 * part that is unset; an empty text counts as unset.
 */
package com.valvabex.dfish.engines.xmltmpl.js;

/**
 * 在前端脚本生成后，转为f(field[, type][, value | hidden]) 相应表单元素方法
 */
public class FieldOperation extends JSBase {

	String name;
	FieldOperationType type;
	String text;
	Boolean flag;

	@Override
	protected void buildJS(StringBuilder result) {
		targetObject.buildJS(result);
		result.append(".f('");
		escapeInQuote(result, name);
		result.append('\'');
		if (type != null) {
			result.append(',');
			type.buildJS(result);
		}
		if (text != null && (!text.equals(""))) {
			result.append(",'");
			escapeInQuote(result,text);
			result.append('\'');
		}
		if (flag != null) {
			result.append(',');
			result.append(flag);
		}
		result.append(")");
	}

	/**
	 * Appends .value after the full f(...) call, reading this operation's fields each time the
	 * script is built rather than when this member was created.
	 */
	public final JSBase value = new JSBase() {

		@Override
		protected final void buildJS(StringBuilder result) {
			FieldOperation.this.buildJS(result);
			result.append(".value");
		}
	};
}
