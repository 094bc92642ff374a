package com.valvabex.dfish.engines.xmltmpl.form;

/**
 * <p>
 * 多行文本框。<br>
 * </p>
 */
public final class Textarea extends InputFrag {
	private int maxLength;
	private int rows;
	private String grayTip;
	private Boolean shortcutInputSupported;
	private String match;
	private String matchTip;

	/**
	 * 构造Textarea。<br>
	 *
	 * @param value
	 *            文本框默认值。<br>
	 * @param name
	 *            控件名称。<br>
	 * @param title
	 *            标题。<br>
	 * @param maxLength
	 *            输入框最大长度。<br>
	 * @param notnull
	 *            是否必填。<br>
	 * @param readonly
	 *            是否强制只读。<br>
	 * @param disabled
	 *            是否强制禁用。<br>
	 * @param rows
	 *            行数。<br>
	 * @param grayTip
	 *            控件灰色提示。
	 * @param remark
	 *            @param remarkWidth
	 */
	public Textarea(String name, String title, Object value, int maxLength, boolean notnull, boolean readonly, boolean disabled, int rows,
			String grayTip, String remark, String remarkWidth) {
		// Neither constructor sets match or matchTip; those come only from setMatch or
		// setMatchTip.
		this.maxLength = maxLength;
		setName(name);
		setTitle(title);
		setValue(value);
		setNotnull(notnull);
		setReadonly(readonly);
		setDisabled(disabled);
		this.rows = rows;
		this.grayTip = grayTip;
		setRemark(remark);
		setRemarkWidth(remarkWidth);
	}

	/**
	 * 构造Textarea。<br>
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
	public Textarea(String name, String title, Object value, int maxLength) {
		// The short constructor leaves rows at 0, which omits the rows attribute.
		this.maxLength = maxLength;
		setName(name);
		setTitle(title);
		setValue(value);
	}

	/**
	 * This follows the same attribute order as Text, with rows added after mxl. Every optional
	 * attribute opens with `"` to close the previous value.
	 */
	public final void buildXML(StringBuilder sb) {
		sb.append("<i tp=\"textarea");
		buildProps(sb);
		appendEventXML(sb);
		sb.append("\" v=\"");
		deepToString(sb, value);
		// A maxLength of 0 or less writes no mxl, and a rows value of 0 or less writes no rows.
		if (maxLength > 0) {
			sb.append("\" mxl=\"").append(Integer.toString(maxLength));
		}
		if (rows > 0) {
			sb.append("\" rows=\"").append(Integer.toString(rows));
		}
		if (match != null && !match.equals("")) {
			sb.append("\" match=\"");
			escapeAttributNode(sb, match);
			// mchtx is nested under a non-empty match, so a matchTip without a match is never
			// written.
			if (matchTip != null && !matchTip.equals("")) {
				sb.append("\" mchtx=\"");
				escapeAttributNode(sb, matchTip);
			}
		}
		if (grayTip != null && !grayTip.equals("")) {
			sb.append("\" graytip=\"");
			escapeAttributNode(sb, grayTip);
		}
		if (shortcutInputSupported != null) {
			// The value is inverted: TRUE gives noshct="0", FALSE gives "1", and null leaves it
			// out.
			sb.append("\" noshct=\"").append(shortcutInputSupported ? "0" : "1");
		}
		sb.append("\"/>");
	}

	/**
	 * <p>
	 * 设置当前多行文本框的最大长度。<br>
	 * </p>
	 *
	 * @param maxLength
	 */
	public final void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	/**
	 * <p>
	 * 设置多行文本框的默认行数。<br>
	 * </p>
	 *
	 * @param row
	 */
	public final void setRows(int row) {
		this.rows = row;
	}

	/**
	 * 设置输入框灰色提示信息.
	 *
	 * @param grayTip
	 */
	public final void setGrayTip(String grayTip) {
		this.grayTip = grayTip;
	}

	/**
	 * <p>
	 * 获取输入框灰色提示信息。<br>
	 * </p>
	 *
	 * @return
	 */
	public final String getGrayTip() {
		return grayTip;
	}

	/**
	 * <p>
	 * 获取当前多行文本框的最大文本长度。<br>
	 * </p>
	 *
	 * @return
	 */
	public final int getMaxLength() {
		return maxLength;
	}

	/**
	 * <p>
	 * 获取当前多行文本框的默认行数。<br>
	 * </p>
	 *
	 * @return
	 */
	public final int getRows() {
		return rows;

	}

	/**
	 * 是否支持快捷字符串输入以及是否显示快捷字符串输入提示，默认支持显示快捷输入提示。
	 *
	 * @return Boolean.TRUE或null 支持显示 Boolean.FALSE 不支持显示
	 */
	public final Boolean getShortcutInputSupported() {
		return shortcutInputSupported;
	}

	/**
	 * 设置是否支持快捷字符串输入以及是否显示快捷字符串输入提示
	 *
	 * @param shortcutInputSupported
	 *            Boolean.TRUE 支持显示 Boolean.FALSE 不支持显示
	 */
	public final void setShortcutInputSupported(Boolean shortcutInputSupported) {
		this.shortcutInputSupported = shortcutInputSupported;
	}

	public final String getMatch() {
		return match;
	}

	/**
	 * @param match
	 *            输入框输入字符校验正则表达式或Logic扩展表达式。<br>
	 *            可用既有的校验规则{@link InputElementDefaultMatchs}例(idcard)，或填写正则表达式<br>
	 *            <br>
	 *            如果是html5的expanded表达式，则格式为/regexp/flag,{@link InputElementDefaultMatchs}(例：/[a-zA-Z]/g,pass) <br>
	 *            如果是一般的正则表达式，则格式为/regexp/flag,tip(例：/[a-zA-Z]/g,请输入英文字母)<br>
	 *            如果是Logic扩展表达式，则以／logic[+verify]／idcard,tip(例：／logic／number>50／即输入框大于50数时通过验证)。<br>
	 *            logic校验还支持+verify来使用校验具有副作用的函数(例：／logic＋verify／timecheck(),tip／时间校验)
	 */
	public final void setMatch(String match) {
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
	public final void setMatch(String match, String matchTip) {
		this.match = match;
		this.matchTip = matchTip;
	}

	/**
	 * @return 输入框输入字符校验提示文本，优先于{@link #setMatch(String, String) 字符校验表达式中的提示文本}。
	 */
	public final String getMatchTip() {
		return matchTip;
	}

	/**
	 * @param matchTip
	 *            设置输入框输入字符校验提示文本。
	 */
	public final void setMatchTip(String matchTip) {
		this.matchTip = matchTip;
	}

}
