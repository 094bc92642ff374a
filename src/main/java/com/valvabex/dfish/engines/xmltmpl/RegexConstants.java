package com.valvabex.dfish.engines.xmltmpl;

/**
 * 正则表达式常量
 * 
 * 
 */
public final class RegexConstants {
	/**
	 * Constants only. Values are written in JavaScript literal form, with slashes and flags, so
	 * they are not usable as java.util.regex.Pattern input as they stand.
	 */
	private RegexConstants() {
	}

	/**
	 * 自定义正则 无符号整数
	 */
	public static final String UNSIGN_INTEGER = "/^\\d+$/g";

	/**
	 * 自定义正则 整数
	 */
	public static final String INTEGER = "/^-?\\d+$/g";

	/**
	 * 自定义正则 无符号小数
	 */
	public static final String UNSIGN_FLOAT = "/^\\d+(\\.\\d+)?$/g";

	/**
	 * 自定义正则 无符号金额
	 */
	public static final String UNSIGN_MONEY = "/^\\d+(\\.\\d{1,2})?$/g";

	/**
	 * 自定义正则 小数
	 */
	public static final String FLOAT = "/^-?\\d+(\\.\\d+)?$/g";

	/**
	 * 自定义正则 不包含半角逗号
	 */
	public static final String NO_COMMA = "!/^ |,| $/";

	/**
	 * 自定义正则 EMAIL
	 */
	public static final String EMAIL = "/^[_a-zA-Z0-9-]+(\\.[_a-zA-Z0-9-]+)*@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$/";
}
