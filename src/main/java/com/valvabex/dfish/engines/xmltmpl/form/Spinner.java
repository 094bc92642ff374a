package com.valvabex.dfish.engines.xmltmpl.form;

/**
 * 微调控件输出配置。 <br>
 */
public class Spinner extends InputFrag {
	private Number minValue;
	private Number maxValue;
	private Number step;
	private String match;
	/**
	 * 构造Spinner。<br>
	 * 
	 * @param value
	 *            文本框默认值。<br>
	 * @param name
	 *            控件名称。<br>
	 * @param title
	 *            标题。<br>
	 * @param notnull
	 *            是否必填。<br>
	 * @param readonly
	 *            是否强制只读。<br>
	 * @param disabled
	 *            是否强制禁用。<br>
	 * @param minValue
	 *            输入框最小值。<br>
	 * @param maxValue
	 *            输入框最大值。<br>
	 * @param step
	 *            输入框步进(单击左右箭头的增量)。<br>
	 * @param match
	 *            输入框输入字符校验的方式。<br>
	 *            如果是一般的正则表达式，则格式为/regexp/flag(例：/[0-9]/g)。<br>
	 *            如果是Logic扩展表达式，则以／logic[+verify]／idcard(例：／logic／number&gt;50／即输入框大于50数时通过验证)。<br>
	 *            logic校验还支持+verify来使用校验具有副作用的函数(例：／logic＋verify／timecheck()／时间校验)
	 * @param width
	 *            控件宽度。
	 *            @param remark
	 *            @param remarkWidth
	 */
	public Spinner(String name, String title, Number value, boolean notnull, boolean readonly, boolean disabled, Number minValue, Number maxValue, Number step,
			String width, String remark, String remarkWidth,String match) {
		// Remark and remarkWidth are set only by this constructor. The shorter constructor leaves
		// them, along with width and match, unset.
		super.setName(name);
		super.setTitle(title);
		super.setValue(value);
		super.setNotnull(notnull);
		super.setReadonly(readonly);
		super.setDisabled(disabled);
		super.setRemark(remark);
		super.setRemarkWidth(remarkWidth);
		setMinValue(minValue);
		setMaxValue(maxValue);
		setStep(step);
		setWidth(width);
		setMatch(match);
	}

	/**
	 * 构造Spinner。<br>
	 * 
	 * @param value
	 *            文本框默认值。<br>
	 * @param name
	 *            控件名称。<br>
	 * @param title
	 *            标题。<br>
	 * @param minValue
	 *            输入框最小值。<br>
	 * @param maxValue
	 *            输入框最大值。<br>
	 * @param step
	 *            输入框步进(单击左右箭头的增量)。
	 */
	public Spinner(String name, String title, Number value, Number minValue, Number maxValue, Number step) {
		super.setName(name);
		super.setTitle(title);
		super.setValue(value);
		setMinValue(minValue);
		setMaxValue(maxValue);
		setStep(step);
	}

	/**
	 * The min/max correction below writes back into the field, so after a build getMaxValue
	 * returns the corrected value.
	 */
	public void buildXML(StringBuilder sb) {
		sb.append("<i tp=\"spinner");
		buildProps(sb);
		appendEventXML(sb);
		sb.append("\" v=\"");
		toString(sb, value);
		// 最小值大于最大值时，最大值取最小值
		if (minValue != null && maxValue != null) {
			if (minValue.doubleValue() > maxValue.doubleValue()) {
				maxValue = minValue;
			}
		}
		if (minValue != null) {
			sb.append("\" mnv=\"");
			toString(sb, minValue);
		}
		if (maxValue != null) {
			sb.append("\" mxv=\"");
			toString(sb, maxValue);
		}
		// A step whose absolute value is 0.001 or less counts as zero, and then neither step nor
		// showbtn is written. For example, 0.0005 is dropped while 0.5 writes step="0.5" and
		// showbtn="1".
		if (step != null && (step.doubleValue() > 0.001 || step.doubleValue() < -0.001)) {
			sb.append("\" step=\"");
			toString(sb, step);
			sb.append("\" showbtn=\"1");
		}
		// Only null is skipped, so an empty match still writes match="".
		if (match != null) {
			sb.append("\" match=\"");
			escapeAttributNode(sb, match);
		}
		sb.append("\"/>");
	}

	/**
	 * @param maxValue
	 *            输入框最大值{@link NumberInputFrag}。
	 */
	public void setMaxValue(Number maxValue) {
		this.maxValue = maxValue;
	}

	/**
	 * @param minValue
	 *            输入框最小值{@link NumberInputFrag}。
	 */
	public void setMinValue(Number minValue) {
		this.minValue = minValue;
	}

	/**
	 * @param step
	 *            输入框步进(单击左右箭头的增量){@link NumberInputFrag}。
	 */
	public void setStep(Number step) {
		this.step = step;
	}

	/**
	 * @param match
	 *            输入框输入字符校验正则表达式或Logic扩展表达式。<br>
	 *            输入框控件会有默认匹配，这里可以在默认匹配的基础上设置附加匹配规则。<br>
	 *            <br>
	 *            <br>
	 *            <b>默认匹配：当maxValue＜10时 (-)?\d、当maxValue＜100时 (-)?\d\d、当maxValue＜1000时
	 *            (-)?\d\d\d以此类推</b> <br>
	 *            如果是一般的正则表达式，则格式为/regexp/flag(例：/[0-9]/g)。<br>
	 *            如果是Logic扩展表达式，则以／logic[+verify]／idcard(例：／logic／number&gt;50／即输入框大于50数时通过验证)。<br>
	 *            logic校验还支持+verify来使用校验具有副作用的函数(例：／logic＋verify／timecheck()／时间校验)
	 */
	public void setMatch(String match) {
		this.match = match;
	}
	/**
	 * @return 输入框输入字符校验正则表达式。
	 */
	public String getMatch() {
		return match;
	}
	/**
	 * @return 输入框最大值。{@link NumberInputFrag}。
	 */
	public Number getMaxValue() {
		return maxValue;
	}
	/**
	 * @return 输入框最小值{@link NumberInputFrag}。
	 */
	public Number getMinValue() {
		return minValue;
	}
	/**
	 * @return 数值输入框步进{@link NumberInputFrag}。
	 */
	public Number getStep() {
		return step;
	}
}
