/*
 * Abstract base for objects that render themselves as XML. It holds static helpers that turn
 * values into escaped markup. asXML prepends an xml-stylesheet instruction when xslUrl is set,
 * then asks the subclass to append its markup through buildXML. toString returns the same text.
 */
package com.valvabex.dfish.engines.xmltmpl;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

/**
 * XML片段对象
 */
public abstract class XMLFrag implements XMLObject {
	public static final String OVERALL_VERSION = "v2.3.20120703";

	/**
	 * Receives the messages passed to warning.
	 */
	private static final Logger LOGGER = Logger.getLogger("XML");
	protected static final boolean DEBUG = true;

	protected static final String DATE_FORMAT_STRING = "yyyy-MM-dd HH:mm:ss";
	protected static final DateFormat DATE_FORMAT = new SimpleDateFormat(
			DATE_FORMAT_STRING);

	/**
	 * 二次XML过滤器(XSL)
	 */
	protected String xslUrl;

	/**
	 * Null appends nothing. Booleans give "1" or "0", dates use DATE_FORMAT, and other values go
	 * through escapeAttributNode. A Double beyond one million in magnitude is written without an
	 * exponent, so 12345678.0 gives "12345678" instead of "1.2345678E7".
	 */
	protected final static void toString(StringBuilder sb,
			Object value) {
		if (value == null)
			return;
		if (value instanceof Boolean) {
			sb.append(((Boolean) value).booleanValue() ? "1" : "0");
		} else if (value instanceof Date) {
			Date d = (Date) value;
			// SimpleDateFormat is not thread-safe, and this instance is shared statically, so each
			// use locks it.
			synchronized (DATE_FORMAT) {
				sb.append(DATE_FORMAT.format(d));
			}
		} else if (value instanceof Double) {
			Double d = (Double) value;
			if (Math.abs(d.doubleValue()) > 1000000d) {
				sb.append(BigDecimal.valueOf(d.doubleValue()).stripTrailingZeros().toPlainString());
			} else {
				sb.append(value);
			}
		} else {
			escapeAttributNode(sb, value.toString());
		}
	}
	/**
	 * Same conversions as toString(StringBuilder, Object), but strings pass through deepEscape, so
	 * the text survives two rounds of XML parsing.
	 */
	protected final static void deepToString(StringBuilder sb,
			Object value) {
		if (value == null)
			return;
		if (value instanceof Boolean) {
			sb.append(((Boolean) value).booleanValue() ? '1' : '0');
		} else if (value instanceof Date) {
			Date d = (Date) value;
			synchronized (DATE_FORMAT) {
				sb.append(DATE_FORMAT.format(d));
			}
		} else if (value instanceof Double) {
			Double d = (Double) value;
			if (Math.abs(d.doubleValue()) > 1000000d) {
				sb.append(BigDecimal.valueOf(d.doubleValue()).stripTrailingZeros().toPlainString());
			} else {
				sb.append(value);
			}
		} else {
			deepEscape(sb, value.toString());
		}
	}
	/**
	 * 把字符进行两次XML转义
	 * 
	 * @param out
	 *            输出内容的字符流
	 * @param text
	 *            需要转义的字符串
	 */
	protected final static void deepEscape(StringBuilder out, String text) {
		// "<" becomes "&amp;lt;", which reads as "&lt;" once parsed. Tab, CR and LF get no special
		// case here and become numeric references like other characters below 0x20.
		if (text == null)
			return;
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			switch (chars[i]) {
			case '&':
				out.append("&amp;amp;");
				break;
				
			case '>':
				out.append("&amp;gt;");
				break;
			case '<':
				out.append("&amp;lt;");
				break;
			case '"':
				out.append("&amp;quot;");
				break;
			case '\'':
				out.append("&amp;#39;");
				break;
			default:
				if (chars[i] < 0x20) {
					out.append("&amp;#").append((int) chars[i]).append(';');
				} else {
					out.append(chars[i]);				
				}
			}
		}
	}
	/**
	 * 把字符转为XML属性文本
	 * 
	 * @param out
	 *            输出内容的字符流
	 * @param text
	 *            需要转换成XML属性值的字符串
	 */
	protected final static void escape(StringBuilder out, String text) {
		if (text == null)
			return;
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			switch (chars[i]) {
			case '&':
				out.append("&amp;");
				break;
			// Tab, CR and LF pass through literally. Other characters below 0x20 become numeric
			// references, e.g. 0x1 gives "&#1;".
			case '\t':
				out.append('\t');
				break;
			case '\r':
				out.append('\r');
				break;
			case '\n':
				out.append('\n');
				break;
			case '>':
				out.append("&gt;");
				break;
			case '<':
				out.append("&lt;");
				break;
			case '"':
				out.append("&quot;");
				break;
			case '\'':
				out.append("&#39;");
				break;
			default:
				if (chars[i] < 0x20) {
					out.append("&#").append((int) chars[i]).append(';');
				} else {
					out.append(chars[i]);				
				}
			}
		}
	}
	/**
	 * Escapes the five XML special characters. Tab, CR and LF stay literal, and other control
	 * characters become numeric references.
	 */
	protected final static void escapeAttributNode(StringBuilder out, String text) {
		if (text == null)
			return;
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			switch (chars[i]) {
			case '&':
				out.append("&amp;");
				break;
			case '\t':
				out.append('\t');
				break;
			case '\r':
				out.append('\r');
				break;
			case '\n':
				out.append('\n');
				break;
			case '>':
				out.append("&gt;");
				break;
			case '<':
				out.append("&lt;");
				break;
			case '"':
				out.append("&quot;");
				break;
			case '\'':
				out.append("&#39;");
				break;
			default:
				if (chars[i] < 0x20) {
					out.append("&#").append((int) chars[i]).append(';');
				} else {
					out.append(chars[i]);				
				}
			}
		}
	}
	/**
	 * Unlike the attribute form, this keeps quotes and apostrophes literal, which element text
	 * allows.
	 */
	protected final static void escapeTextNode(StringBuilder out, String text) {
		if (text == null)
			return;
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			switch (chars[i]) {
			case '&':
				out.append("&amp;");
				break;
			case '\t':
				out.append('\t');
				break;
			case '\r':
				out.append('\r');
				break;
			case '\n':
				out.append('\n');
				break;
			case '>':
				out.append("&gt;");
				break;
			case '<':
				out.append("&lt;");
				break;
			default:
				if (chars[i] < 0x20) {
					out.append("&#").append((int) chars[i]).append(';');
				} else {
					out.append(chars[i]);				
				}
			}
		}
	}

	/**
	 * Null appends nothing. Text under 20 characters is escaped as plain text. Longer text is
	 * wrapped in a CDATA section.
	 */
	protected final static void escapeForCDATA(StringBuilder out,
			String txtContent) {
		if (txtContent == null) {
			return;
		}

		if (txtContent.length() < 20) {
			escapeTextNode(out, txtContent);
			return;
		}

		out.append("<![CDATA[");
		char[] chars = txtContent.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// Control characters other than tab, LF and CR are dropped, since no XML 1.0 document
			// may contain them even in CDATA.
			if (! ( (chars[i]  >=0 && chars[i] <=8)
			|| chars[i] == 0xb || chars[i] == 0xc
					|| (14<=chars[i] && chars[i]<0x20) )) {
				// A literal "]]>" would end the section early, so the section is closed and
				// reopened before its last character.
				if ((chars[i] == ']') && (i + 2 < chars.length)
						&& (chars[i + 1] == ']') && (chars[i + 2] == '>')) {
					out.append("]]]]><![CDATA[>");
					// Skips the "]>" already written, so "a]]>b" comes out as "a]]]]><![CDATA[>b".
					i += 2;
				} else {
					out.append(chars[i]);
				}
			}
		}
		out.append("]]>");
	}
	public String toString(){
		return asXML();
	}

	public String asXML(){
		StringBuilder sd = new StringBuilder();
		// An empty or null xslUrl writes no stylesheet instruction. No XML declaration is written
		// in either case.
		if(xslUrl!=null && !"".equals(xslUrl)){
			sd.append("<?xml-stylesheet type=\"text/xsl\" href=\"");
			escapeAttributNode(sd, xslUrl);
			sd.append("\"?>");
		}
		buildXML(sd);
		return sd.toString();
	}
	protected static final void warning(String msg) {
		LOGGER.warning(msg);
	}

	/**
	 * Throws instead of logging, so a call never returns normally.
	 */
	protected final void error(String msg) {
		throw new RuntimeException(msg);
	}
	protected final static void toHtml(StringBuilder data, String text) {
		if (text == null)
			return;
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			switch (chars[i]) {
			case '&':
				data.append("&amp;");
				break;
			case '>':
				data.append("&gt;");
				break;
			case '<':
				data.append("&lt;");
				break;
			// Each space followed by another space becomes &nbsp; so runs keep their width in
			// HTML. Three spaces give "&nbsp;&nbsp; ".
			case ' ':
				if (i + 1 < chars.length && chars[i + 1] == ' ') {
					data.append("&nbsp;");
				} else {
					data.append(' ');
				}
				break;
			// A CR LF pair is consumed as one break, so "a\r\nb" gives "a<br/>b" rather than two
			// breaks.
			case '\r':
				data.append("<br/>");
				if (i + 1 < chars.length && chars[i + 1] == '\n') {
					i++;
				}
				break;
			case '\n':
				data.append("<br/>");
				break;
			case '"':
				data.append("&quot;");
				break;
			case '\'':
				data.append("&#39;");
				break;
			default:
				if (chars[i] < 0x20) {
					data.append("&#").append((int) chars[i]).append(';');
				} else {
					data.append(chars[i]);				
				}
			}
		}
	}
}
