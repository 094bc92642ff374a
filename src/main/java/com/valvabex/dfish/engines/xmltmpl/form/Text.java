package com.valvabex.dfish.engines.xmltmpl.form;

/**
 * <p>
 * 文本框。<br>
 * </p>
 */
public class Text extends InputFrag {
	private int maxLength;
	private String grayTip;
	private Boolean shortcutInputSupported;
	private String match;
	private String matchTip;

	/**
	 * 构造Text。<br>
	 *
	 * @param value
	 *            文本框默认值。<br>
	 * @param name
	 *            控件名称。<br>
	 * @param title
	 *            标题。<br>
	 * @param maxLength
	 *            输入框最大长度。
	 */
	public Text(String name, String title, Object value, int maxLength) {
		// The short constructor leaves notnull, readonly, disabled, match and grayTip at their
		// defaults.
		setMaxLength(maxLength);
		setName(name);
		setTitle(title);
		setValue(value);
	}

	/**
	 * 构造Text。<br>
	 *
	 * @param value
	 *            文本框默认值。<br>
	 * @param name
	 *            控件名称。<br>
	 * @param title
	 *            标题。<br>
	 * @param maxLength
	 *            输入框最大长度。<br>
	 * @param disabled
	 *            是否强制禁用。<br>
	 * @param notnull
	 *            是否必填。<br>
	 * @param readonly
	 *            是否强制只读。<br>
	 * @param match
	 *            输入框输入字符校验正则表达式。<br>
	 *            <br>
	 *            如果是html5的expanded表达式，则格式为/regexp/flag,{@link InputElementDefaultMatchs}(例：/[a-zA-Z]/g,pass) <br>
	 *            如果是一般的正则表达式，则格式为/regexp/flag,tip(例：/[a-zA-Z]/g,请输入英文字母)<br>
	 *            如果是Logic扩展表达式，则以／logic[+verify]／idcard,tip(例：／logic／number>50／即输入框大于50数时通过验证)。<br>
	 *            logic校验还支持+verify来使用校验具有副作用的函数(例：／logic＋verify／timecheck(),tip／时间校验)
	 * @param grayTip
	 *            输入框灰色提示信息。
	 */
	public Text(String name, String title, Object value, int maxLength, boolean notnull, boolean readonly, boolean disabled, String match,
			String grayTip) {
		setMaxLength(maxLength);
		setName(name);
		setTitle(title);
		setValue(value);
		setNotnull(notnull);
		setReadonly(readonly);
		setDisabled(disabled);
		setMatch(match);
		setGrayTip(grayTip);
	}

	/**
	 * @param match
	 *            输入框输入字符匹配规则{@link InputElementDefaultMatchs}。
	 */
	public void setMatch(String match) {
		this.match = match;
	}

	/**
	 * @param match
	 *            输入框输入字符校验正则表达式。<br>
	 *            <br>
	 *            如果是html5的expanded表达式，则格式为/regexp/flag,{@link InputElementDefaultMatchs}(例：/[a-zA-Z]/g,pass) <br>
	 *            如果是一般的正则表达式，则格式为/regexp/flag,tip(例：/[a-zA-Z]/g,请输入英文字母)<br>
	 *            如果是Logic扩展表达式，则以／logic[+verify]／idcard,tip(例：／logic／number>50／即输入框大于50数时通过验证)。<br>
	 *            logic校验还支持+verify来使用校验具有副作用的函数(例：／logic＋verify／timecheck(),tip／时间校验)
	 * @param matchTip
	 *            输入框输入字符校验提示文本，优先于{@link #setMatch(String) 字符校验表达式中的提示文本}。
	 */
	public void setMatch(String match, String matchTip) {
		this.match = match;
		this.matchTip = matchTip;
	}

	/**
	 * Attribute order is type, base properties, events, v, then the optional attributes. Each
	 * optional one opens with `"` to close the previous value.
	 */
	public void buildXML(StringBuilder sb) {
		sb.append("<i tp=\"text");
		buildProps(sb);
		appendEventXML(sb);
		sb.append("\" v=\"");
		deepToString(sb, value);
		// matchTip is written only inside a non-empty match, so a tip set without a match never
		// reaches the output.
		if (match != null && !match.equals("")) {
			sb.append("\" match=\"");
			escapeAttributNode(sb, match);
			if (matchTip != null && !matchTip.equals("")) {
				sb.append("\" mchtx=\"");
				escapeAttributNode(sb, matchTip);
			}
		}
		// A maxLength of 0 or less means no mxl attribute is written.
		if (maxLength > 0) {
			sb.append("\" mxl=\"").append(Integer.toString(maxLength));
		}
		if (grayTip != null && !grayTip.equals("")) {
			sb.append("\" graytip=\"");
			escapeAttributNode(sb, grayTip);

		}
		if (shortcutInputSupported != null) {
			// The flag is inverted: TRUE writes noshct="0", FALSE writes "1", and null leaves the
			// attribute out.
			sb.append("\" noshct=\"").append(shortcutInputSupported ? "0" : "1");
		}
		sb.append("\"/>");
	}

	/**
	 * <p>
	 * 设置输入框最大长度。<br>
	 * </p>
	 * 
	 * @param maxLength
	 */
	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	/**
	 * 设置输入框灰色提示信息.
	 * 
	 * @param grayTip
	 */
	public void setGrayTip(String grayTip) {
		this.grayTip = grayTip;
	}

	/**
	 * 
	 * <p>
	 * 获取灰色提示信息。<br>
	 * </p>
	 * 
	 * @return
	 */
	public String getGrayTip() {
		return grayTip;
	}

	/**
	 * <p>
	 * 获取当前输入框的输入字符校验规则。<br>
	 * </p>
	 * 
	 * @return
	 */
	public String getMatch() {
		return match;
	}

	/**
	 * <p>
	 * 获取当前输入框的最大输入长度。<br>
	 * </p>
	 * 
	 * @return
	 */
	public int getMaxLength() {
		return maxLength;
	}

	/**
	 * 是否支持快捷字符串输入以及是否显示快捷字符串输入提示，默认支持显示快捷输入提示。
	 * 
	 * @return Boolean.TRUE或null 支持显示 Boolean.FALSE 不支持显示
	 */
	public Boolean getShortcutInputSupported() {
		return shortcutInputSupported;
	}

	/**
	 * 设置是否支持快捷字符串输入以及是否显示快捷字符串输入提示
	 * 
	 * @param shortcutInputSupported
	 *            Boolean.TRUE 支持显示 Boolean.FALSE 不支持显示
	 */
	public void setShortcutInputSupported(Boolean shortcutInputSupported) {
		this.shortcutInputSupported = shortcutInputSupported;
	}

	/**
	 * 输入框输入字符校验提示文本，优先于{@link #setMatch(String) 字符校验表达式中的提示文本}。
	 * 
	 * @return
	 */
	public String getMatchTip() {
		return matchTip;
	}

	/**
	 * @param matchTip
	 *            设置输入框输入字符校验提示文本。
	 */
	public void setMatchTip(String matchTip) {
		this.matchTip = matchTip;
	}
}
