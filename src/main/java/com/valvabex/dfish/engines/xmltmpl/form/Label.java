package com.valvabex.dfish.engines.xmltmpl.form;

import com.valvabex.dfish.engines.xmltmpl.FormElement;
import com.valvabex.dfish.engines.xmltmpl.HtmlContentHolder;
import com.valvabex.dfish.engines.xmltmpl.TitledRow;
import com.valvabex.dfish.engines.xmltmpl.XMLFrag;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 标签
 */
public final class Label extends XMLFrag implements FormElement,
		HtmlContentHolder, TitledRow {

	/**
	 * 不用转义 一般用来显示超链接
	 */
	private boolean filter = true;

	/**
	 * 是否显示iframe，如果iframe显示,将value当做uri,但是是也可以是JavaScript脚本程序
	 */
	private boolean iframe = false;

	/**
	 * 元素名称
	 */
	private String name;

	/**
	 * 标题
	 */
	private String title;

	/**
	 * 显示的value值。
	 * 
	 * @see Object
	 */
	private Object value;

	/**
	 * 可以设置不同的行高，这样可以实现表格中一个单元格占据两个行高
	 */
	private int rowHeight;

	/**
	 * 是否隐藏
	 */
	private boolean hidden;

	/**
	 * 设置背景颜色 
	 */
	private String backgroundColor;

	/**
	 * 宽度 Label默认占用两格 当数值为99%时 Label宽占3格 若填表行列数为9 请注意改为120%的横向铺满对齐方式。
	 */
	private String width;

	// 事件绑定
	/**
	 * 其他事件绑定
	 */
	protected Map<String, String> events;

	/**
	 * 是否占满一行
	 */
	private boolean fullLine;

	/**
	 * 全功能构造函数
	 * 
	 * @param name
	 *            域名称
	 * @param title
	 *            标题
	 * @param value
	 *            值
	 * 
	 * @see Label#Label(String, String, Object, boolean, boolean, boolean)
	 */
	public Label(String name, String title, Object value) {
		// This constructor leaves filter true and iframe and fullLine false. Use the six-argument
		// constructor or the setters to change them.
		this.name = name;
		this.title = title;
		this.value = value;
	}

	/**
	 * <ul>
	 * <li>boolean filter <br>
	 * 不用转义 一般用来显示超链接
	 * <li>xtp String t itype 表单元素类型 固定值“label”
	 * <li>xtp String n iname 表单元素名称
	 * <li>xtp bool r irequired 是否因填，缺省是非必填 (水平布局中暂时没用)
	 * <li>xtp String t ititle 标题
	 * <li>xtp int h ih 高度
	 * <li>xtp int w iw 宽度
	 * <li>xtp String v ivalue 值
	 * <li>xtp String ef iformat 字段格式 例如 date datetime currency
	 * <li>xtp bool s isplit (缺省false 是否标题分页显示)
	 * <li>#@ String _ cdata 文本内容
	 * </ul>
	 * 
	 * @param name
	 *            域名称
	 * @param title
	 *            标题
	 * @param value
	 *            值
	 * @param filter
	 *            不用转义
	 * @param iframe
	 *            以Iframe形式显示
	 * @param fullLine
	 *            是否占满一行
	 */
	public Label(String name, String title, Object value, boolean filter,
			boolean iframe, boolean fullLine) {
		this.name = name;
		this.title = title;
		this.value = value;
		setFilter(filter);
		this.iframe = iframe;
		this.fullLine = fullLine;
	}

	/**
	 * Each attribute is appended as a closing quote, then the name, then an opening quote. The tag
	 * opened here therefore stays inside an open value until the '">' below closes it, and
	 * anything added in between must keep this pattern.
	 */
	public final void buildXML(StringBuilder buf) {
		buf.append("<i tp=\"label");
		// Name and title are left out when null or empty, and rowHeight is left out unless it is
		// above 0.
		if (name != null && !name.equals("")) {
			buf.append("\" n=\"");
			escapeAttributNode(buf, name);
		}
		if (rowHeight > 0) {
			buf.append("\" rh=\"").append(rowHeight);
		}
		if (title != null && !title.equals("")) {
			buf.append("\" t=\"");
			escapeAttributNode(buf, title);
		}

		// ------event---------
		this.appendEventXML(buf);

		// width值
		if (width != null) {
			// Width and backgroundColor are checked for null only, so an empty string still writes
			// an empty attribute.
			buf.append("\" w=\"");
			escapeAttributNode(buf, width);
		}
		if (iframe) {
			buf.append("\" fr=\"1");
		}
		if (fullLine) {
			buf.append("\" fu=\"1");
		}
		if(hidden){
			buf.append("\" hdn=\"1");
		}
		if(backgroundColor!=null){
			buf.append("\" bg=\"");
			escapeAttributNode(buf, backgroundColor);
		}
		buf.append("\">");
		if (value != null) {
			// With filter on, which is the default, the value goes through toHtml inside a CDATA
			// section. With it off, it goes through escapeForCDATA instead.
			if (filter) {
				buf.append("<![CDATA[");
				toHtml(buf, value.toString());
				buf.append("]]>");
			} else {
				escapeForCDATA(buf, value.toString());
			}
		}
		buf.append("</i>");
	}

	/**
	 * A null or empty script removes the binding for that event name. A repeat call with the same
	 * name replaces the earlier script. The map is created on the first call, even when that call
	 * is a removal.
	 */
	public final void setOn(String events, String script) {
		if (this.events == null) {
			this.events = new HashMap<String, String>();
		}
		if (script != null && !script.equals("")) {
			this.events.put(events, script);
		} else {
			this.events.remove(events);
		}
	}

	/**
	 * 构建事件XML点
	 * 
	 * @param buf
	 *            字符串构建缓存区<br>
	 *            <br>
	 *            <ul>
	 *            <li>属性 String jsonEvents on_&lt;绑定事件名称&gt; 其他事件回调，事件名称参看富客户编程手册。例如
	 *            on_check 点击checkbox后触发事件，on_update 回调修改后触发事件<br>
	 *            例如 on_check="alert(value)"<br>
	 *            设定参数value 将使用被回调的JavaSCript事件的获得值。<br>
	 *            例如如果事件是onclick 那么在事件脚本中设置参数value<br>
	 *            </ul>
	 */
	protected final void appendEventXML(StringBuilder buf) {
		// The on flag is written only when at least one event is bound. Bindings come out in
		// HashMap order, not in the order they were set. The event name is written as given, so it
		// must already be a legal attribute name.
		if (events != null && events.size() != 0) {
			buf.append("\" on=\"1");
			for (Map.Entry<String, String> entry : events.entrySet()) {
				final String eventName = entry.getKey();
				final String script = entry.getValue();
				buf.append("\" on_").append(eventName).append("=\"");
				escapeAttributNode(buf, script);
			}
		}
	}

	/**
	 * 设置内容是否需要反转义;当显示超链接的时候一定要反转义
	 * 
	 * @param filter
	 *            是否需要转义
	 * @return 链式代码辅助
	 */
	public final Label setFilter(boolean filter) {
		this.filter = filter;
		return this;
	}

	/**
	 * 获得内容是否需要HTML转义
	 * 
	 * @return 是否需要转义
	 */
	public final boolean getFilter() {
		return filter;
	}

	/**
	 * 设置是否以IFrame形式显示
	 * 
	 * @param iframe
	 *            是否以IFrame形式显示
	 */
	public final void setPanel(boolean iframe) {
		this.iframe = iframe;
	}

	/**
	 * 设置元素名称
	 * 
	 * @param name
	 *            域名称
	 * @see String
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 *            标题
	 * @see String
	 */
	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 设置显示的value值。
	 * 
	 * @param value
	 *            显示的value值
	 * @see Object
	 */
	public final void setValue(Object value) {
		this.value = value;
	}

	/**
	 * 一般用来深度格式化
	 * 
	 * @param buf
	 *            XML构建器
	 * @param value
	 *            元素值
	 */
	protected final static void _deepToString(StringBuilder buf, Object value) {
		if (value == null) {
			return;
		}
		// boolean 转成 1和0 将无法显示false和true
		// 所有其他类型转换成字符串
		if (value instanceof Boolean) {
			// Booleans become 1 or 0, so the words true and false never appear in the output.
			buf.append(((Boolean) value).booleanValue() ? "1" : "0");
		} else if (value instanceof Date) {
			final Date date = (Date) value;
			// The lock serialises use of the shared DATE_FORMAT across threads.
			synchronized (DATE_FORMAT) {
				buf.append(DATE_FORMAT.format(date));
			}
		} else {
			_deepEscape(buf, value.toString());
		}
	}

	/**
	 * 一般用来转义文本内容将<>转成&gt;&lt;<br>
	 * 并且空格替换成&nbsp; 回车转成&lt;br/&gt;&lt;;&gt;&lt;
	 * 
	 * @param buf
	 *            字符串缓存区
	 */
	protected final static void _deepEscape(StringBuilder buf, String value) {
		// 文本为空时不输出
		if (value == null) {
			return;
		}
		// Output is escaped for two parsing passes. '<' becomes &amp;lt;, which the XML parse
		// turns into &lt; for the HTML side. A line break becomes &lt;br/&gt;, which the XML parse
		// turns into a real br tag. Example: "a  b\r\nc" gives a&amp;nbsp; b&lt;br/&gt;c.
		final char[] cs = value.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			switch (cs[i]) {
			case '<':
				buf.append("&amp;lt;");
				break;
			case '>':
				buf.append("&amp;gt;");
				break;
			case '\r':
				buf.append("&lt;br/&gt;");
				if (i + 1 < cs.length && cs[i + 1] == '\n') {// \r\n 只算一次换行
					i++;
				}
				break;
			case '\n':
				buf.append("&lt;br/&gt;");
				break;
			case ' ':
				// 如果连续两个空格 前一个替换成&nbsp;
				// 否则保留空格
				if (i + 1 < cs.length && cs[i + 1] == ' ') {
					// In a run of three spaces, the first two become &amp;nbsp; and the last stays
					// a plain space.
					buf.append("&amp;nbsp;");
				} else {
					buf.append(' ');
				}
				break;
			case '\'':
				buf.append("&amp;#39;");
				break;
			case '"':
				buf.append("&amp;quot;");
				break;
			case '&':
				buf.append("&amp;amp;");
				break;
			default:
				// <0x20的都变成&amp;#n;
				if (cs[i] < 0x20) {
					// This covers tab as well, since only \r and \n are handled above. Example: a
					// tab gives &amp;#9;.
					buf.append("&amp;#").append((int) cs[i]).append(';');
				} else {
					buf.append(cs[i]);
				}
			}
		}
	}

	public final void setFullLine(boolean fullLine) {
		this.fullLine = fullLine;
	}

	public final String getName() {
		return name;
	}

	public final boolean isFullLine() {
		return this.fullLine;
	}

	public final boolean isIframe() {
		return iframe;
	}

	public final void setIframe(boolean iframe) {
		this.iframe = iframe;
	}

	public final String getTitle() {
		return title;
	}

	public final Object getValue() {
		return value;
	}

	public final String getWidth() {
		return width;
	}

	public final void setWidth(String width) {
		this.width = width;
	}

	public final int getRowHeight() {
		return rowHeight;
	}

	public final void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}

	public final Map<String, String> getEvents() {
		return events;
	}
	
	public final boolean isHidden() {
		return hidden;
	}

	public final void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public final String getBackgroundColor() {
		return backgroundColor;
	}

	public final void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
}
