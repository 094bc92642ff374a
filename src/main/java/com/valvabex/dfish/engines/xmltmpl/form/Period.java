package com.valvabex.dfish.engines.xmltmpl.form;

import java.util.Date;

/**
 * Start and end date inputs written as one dateperiod element. The second input has its own name,
 * value and notnull, readonly and disabled flags, each with the suffix 1.
 */
public class Period extends InputFrag {
	/** 日期字段 */
	public static final int DATE = 0;
	/** 日期时间格式字段 */
	public static final int DATE_TIME = 1;
	/** 日期月字段 */
	public static final int MONTH = 2;
	/** 时间字段 */
	public static final int TIME = 3;

	/** 月日字段 */
	public static final int MONTH_DAY = 4;

	private String name1;

	private int dateType;

	private Object value1;
	/* 得到比起始日期晚的可选区间 */
	public static final String GREATER_THAN = ">";
	/* 得到比起始日期早的可选区间 */
	public static final String LESS_THAN = "<";
	/* 得到不早于起始日期的可选区间 */
	public static final String NOT_GREATER = "<=";
	/* 得到不晚于起始日期的可选区间 */
	public static final String NOT_LESS = ">=";
	/* 不设置可选区间 */
	public static final String NO_LIMIT = "";

	/**
	 * 可选范围
	 */
	private String rangeLimit;

	/**
	 * 第二个值是否不能为空
	 */
	private boolean notNull1;

	/**
	 * 第二个值是否是只读状态
	 */
	private boolean readonly1;

	/**
	 * 第二个值是否为禁止选择状态
	 */
	private boolean disabled1;

	/**
	 * 第二个元素的宽度
	 */
	private String width2;

	/**
	 * 构建XML 格式：
	 * 
	 * <pre>
	 *    &lt;i tp=&quot;dateperiod&quot; df=&quot;日期类型&quot; n=&quot;label&quot; v=&quot;&quot; n1=&quot;label&quot; v1=&quot;&quot; /&gt;
	 * </pre>
	 * 
	 * <ul>
	 * <li>tp 表单元素类型 固定值dateperiod</li>
	 * <li>n 第一个元素的名称</li>
	 * <li>df 日期类型</li>
	 * <li>r 是否因填，缺省是非必填</li>
	 * <li>t 标题</li>
	 * <li>h 高度</li>
	 * <li>w 宽度</li>
	 * <li>v 第一个元素的值</li>
	 * <li>n1 第二个元素的名称</li>
	 * <li>v1 第二个的值</li>
	 * </ul>
	 * 
	 * @param buf
	 *            字符串构建缓存区
	 */
	public void buildXML(StringBuilder buf) {
		// dateType is an array index into DatePicker.PATTERNS. A value outside that array throws after
		// the tp and df prefix is already in buf. n1 is written before buildProps, so it comes
		// straight after df.
		buf.append("<i tp=\"dateperiod\" df=\"").append(DatePicker.PATTERNS[dateType])
				.append("\" n1=\"");
		escapeAttributNode(buf, name1);
		buildProps(buf);
		// ------event---------
		this.appendEventXML(buf);

		buf.append("\" v=\"");
		toString(buf, value);
		// 两个值
		buf.append("\" v1=\"");
		toString(buf, value1);
		// 可选范围
		buf.append("\" rl=\"");
		// rl is always written, even when rangeLimit is null or NO_LIMIT. The three second-input
		// flags below are written only when true.
		escapeAttributNode(buf, rangeLimit);
		// 其他属性
		if(notNull1){
			buf.append("\" ntn1=\"1");
		}
		
		if(readonly1){
			buf.append("\" rdn1=\"1");
		}
		
		if(disabled1){
			buf.append("\" ds1=\"1");
		}
		// width2
		if(width2!=null){
			// width2 is checked for null only, so an empty string still writes w1.
			buf.append("\" w1=\"");
			escapeAttributNode(buf, width2);
		}
		buf.append("\"/>");
	}

	/**
	 * 时间段构造函数 所有属性都能有getset方法 暂时不提供别的构造函数，所有属性应为可省略（即各对象有各自预设值）
	 * 
	 * @param name
	 *            第一个元素的名称
	 * @param name1
	 *            第二个元素的名称
	 * @param dateType
	 *            日期字段类型
	 * @param title
	 *            标题
	 * @param startValue
	 *            第一个值
	 * @param endValue
	 *            第二个值
	 * @param rangeLimit
	 *            可选范围
	 */
	public Period(String name, String name1, int dateType, String title,
			Object startValue, Object endValue, String rangeLimit,
			boolean notNull, boolean notNull1, boolean readonly,
			boolean readonly1, boolean disabled, boolean disabled1) {
		// A Date start or end value is formatted here with DatePicker.FORMATS[dateType] and stored as a
		// String; any other value is stored as given. With a Date, an out-of-range dateType throws
		// here rather than in buildXML.
		setName(name);
		setTitle(title);
		// 第一个值
		if (startValue != null && startValue instanceof Date)
			this.setValue(DatePicker.FORMATS[dateType].format(startValue));
		else
			this.setValue(startValue);
		// 第二个值
		if (endValue != null && endValue instanceof Date)
			this.value1 = DatePicker.FORMATS[dateType].format(endValue);
		else
			this.value1 = endValue;

		this.setNotnull(notNull);
		this.setReadonly(readonly);
		this.setDisabled(disabled);

		this.dateType = dateType;
		this.rangeLimit = rangeLimit;
		this.name1 = name1;
		this.notNull1 = notNull1;
		this.readonly1 = readonly1;
		this.disabled1 = disabled1;
	}

	public String getWidth2() {
		return width2;
	}

	public void setWidth2(String width2) {
		this.width2 = width2;
	}

}
