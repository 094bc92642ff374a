package com.valvabex.dfish.engines.xmltmpl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

/**
 * 这是一些辅助类 辅助模版及辅助函数执行
 */
public final class XmlTmplHelper {

	/**
	 * 构造方法
	 */
	private XmlTmplHelper() {
		super();
	}

	/**
	 * 根据属性名 获取对象的属性值
	 * 
	 * @param cmd
	 *            对象
	 * @param field
	 *            属性名
	 * @return 属性值
	 * @throws NoSuchMethodException
	 *             异常
	 * @throws InvocationTargetException
	 *             异常
	 * @throws IllegalArgumentException
	 *             异常
	 * @throws IllegalAccessException
	 *             异常
	 */
	public static Object getProperty(Object cmd, String field)
			throws NoSuchMethodException, InvocationTargetException,
			IllegalArgumentException, IllegalAccessException {
		if (cmd == null) {
			return null;
		}
		if (field == null) {
			return null;
		}
		// The cache key pairs the runtime class with the property name, so each getter is looked
		// up by reflection only once per class and property.
		MethodKey key = new MethodKey(cmd.getClass(), field);
		Method m;
		synchronized (methodCache) {
			m = methodCache.get(key);
			if (m == null) {
				m = findGetter(cmd.getClass(), field);
				methodCache.put(key, m);
			}
		}
		return m.invoke(cmd, NO_ARGS);
	}

	/**
	 * 转化XML属性 <br>
	 * 每个属性都需要通过XML属性转化
	 * 
	 * @param cmd
	 *            对象的值
	 * @return 转化后的值
	 */
	public static String escape(String cmd) {
		StringBuilder sb = new StringBuilder();
		XMLFrag.escapeAttributNode(sb, cmd);
		return sb.toString();
	}

	/***
	 * 转化text为html
	 * 
	 * @param text
	 *            参数值
	 * @return 转化后的值
	 */
	public static String toHtml(String text) {
		StringBuilder sb = new StringBuilder();
		XMLFrag.toHtml(sb, text);
		return sb.toString();
	}

	/** 空参数对象数组 */
	private static final Object[] NO_ARGS = new Object[0];
	/** 空参数对象 */
	private static final Class<?>[] NO_TYPES = new Class[0];

	/** 获取属性方法 */
	private static Method findGetter(Class<?> cls, String prop)
			throws NoSuchMethodException {
		// An empty property name fails here with StringIndexOutOfBoundsException. A lowercase
		// ASCII first letter is upper-cased by subtracting 32, so "name" is tried as getName and
		// then as isName.
		char first = prop.charAt(0);
		if (first >= 'a' && first <= 'z') {
			first -= 32;
		}
		String m = new StringBuilder("get").append(first)
				.append(prop.substring(1)).toString();
		// The get-prefixed getter wins. The is-prefixed one is tried only when no public no-arg
		// getX exists.
		try {
			return cls.getMethod(m, NO_TYPES);
		} catch (NoSuchMethodException e) {
			;
		}
		m = new StringBuilder("is").append(first).append(prop.substring(1))
				.toString();
		try {
			return cls.getMethod(m, NO_TYPES);
		} catch (Exception e) {
			// Any failure of the second lookup is reported as NoSuchMethodException naming both
			// the property and the class.
			throw new NoSuchMethodException("There is no getter method for"
					+ " property " + prop + " in class " + cls.getName());
		}
	}

	/** 方法缓存 */
	private static HashMap<MethodKey, Method> methodCache = new HashMap<MethodKey, Method>();

	/**
	 * 转化为可读取的XML格式
	 * 
	 * @param xml
	 *            源XML字符串
	 * @return 处理后的xml字符串
	 */
	public static String toHumanReadAbleXML(String xml) {
		// If decoration throws for any reason, the stack trace is printed and the input comes back
		// unchanged.
		try {
			return new XMLDecorator(xml, true, true).toString();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return xml;
	}

	/**
	 * 转化为可读取的XML格式
	 * 
	 * @param xml
	 *            源XML字符串
	 * @param breakLine
	 *            换行符
	 * @param format
	 *            是否格式化
	 * @return 处理后的xml字符串
	 */
	public static String toHumanReadAbleXML(String xml, boolean breakLine,
			boolean format) {
		try {
			return new XMLDecorator(xml, breakLine, format).toString();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return xml;
	}

	/**
	 * 获取对象的String值
	 * 
	 * @param cmd
	 *            参数对象
	 * @return 对象的String值
	 */
	public static final String toString(Object cmd) {
		// Null gives "" and booleans give "1" or "0". Doubles above 1E6 in magnitude go through
		// BigDecimal so they avoid exponent notation: 1.5E7 prints as "15000000", not "1.5E7". A
		// value with a fraction keeps its short decimal form, e.g. "1234567.89".
		if (cmd == null) {
			return "";
		} else if (cmd instanceof Boolean) {
			if (Boolean.TRUE.equals(cmd)) {
				return "1";
			} else {
				return "0";
			}
		} else if (cmd instanceof Date) {
			synchronized (DATE_FORMAT) {
				return DATE_FORMAT.format((Date) cmd);
			}
		} else if (cmd instanceof Double) {
			Double d = (Double) cmd;
			if (Math.abs(d.doubleValue()) > 1E6) {
				return BigDecimal.valueOf(d.doubleValue()).stripTrailingZeros().toPlainString();
			}
			return d.toString();
		}
		return cmd.toString();
	}

	/** 日期格式化对象 */
	protected static final DateFormat DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * 格式化为XML属性值
	 * @param sb 输出流
	 * @param val 需格式化的值
	 */
	public static final void escapeWithJSAndXML(StringBuilder sb, String val) {
		// Null appends nothing. Output is meant for a JS string inside an XML attribute: quotes
		// and markup characters become entities, and backslash, \n, \t and \r become JS escapes.
		// Other characters below space become numeric references, so char 1 becomes "&#1;".
		if (val == null) {
			return;
		}
		char[] ca = val.toCharArray();
		for (int i = 0; i < ca.length; ++i) {
			switch (ca[i]) {
			case '\"':
				sb.append("&quot;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '\\':
				sb.append("\\\\");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\t':
				sb.append("\\t");
				break;
			case '\r':
				sb.append("\\r");
				break;
			default:
				if (ca[i] < ' ') {
					sb.append("&#").append((int) ca[i]).append(';');
				} else {
					sb.append(ca[i]);
				}
				break;
			}
		}
	}

	/**随机数对象*/
	private static Random random = new Random();
	/**计数器*/
	private static int counter = 0;
	/**十六进制字符*/
	private static final char[] HEX = { '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * 获取Id
	 * @return id
	 */
	public static String getUniqueId() {
		// The id is always 7 characters: 'f', two hex digits from the low byte of a random int,
		// then four hex digits of the counter. With a random low byte 0x3A and counter 26 the id
		// is "f3A001A".
		int r = random.nextInt();
		int b2 = (r >> 4) & 0xF;
		int b1 = r & 0xF;
		char[] c = new char[7];
		c[0] = 'f';
		c[1] = HEX[b2];
		c[2] = HEX[b1];
		// 后四位为计数器的十六进制表示，从高位到低位
		int n;
		synchronized (XmlTmplHelper.class) {
			counter = (counter + 1) & 0xFFFF;// counter占两个字节位
			n = counter;
		}
		int b4 = (n >> 12) & 0xF;
		int b3 = (n >> 8) & 0xF;
		b2 = (n >> 4) & 0xF;
		b1 = n & 0xF;
		c[3] = HEX[b4];
		c[4] = HEX[b3];
		c[5] = HEX[b2];
		c[6] = HEX[b1];
		return new String(c);
	}

}
