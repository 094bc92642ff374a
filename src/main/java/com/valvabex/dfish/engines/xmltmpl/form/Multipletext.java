package com.valvabex.dfish.engines.xmltmpl.form;

import com.valvabex.dfish.engines.xmltmpl.OptionsFrag;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 多选播
 */
public final class Multipletext extends InputFrag {

	/**
	 * 可选项
	 */
	private List options;

	/**
	 * 最大长度
	 */
	private int maxLength;

	/**
	 * 前台校验正则表达式
	 */
	private String match;

	/**
	 * 可以用不执行任何操作只执行用set*(*)进行赋值构造方法
	 * 
	 * @param name
	 *            域名称
	 * @param title
	 *            标题
	 * @param options
	 *            选项，格式请参考
	 *            @see OptionsFrag#OptionsFrag(java.util.List, Object)
	 *            OptionsFrag#OptionsFrag(List,value)
	 * @param maxLength
	 *            最大长度
	 * @param required
	 *            是否必选
	 * @param readonly
	 *            只读
	 */
	public Multipletext(String name, String title, List options, int maxLength,
			boolean required, boolean readonly) {
		setName(name);
		setReadonly(readonly);
		setTitle(title);
		this.options = options;
		this.setNotnull(required);
		this.maxLength = maxLength;
	}

	/**
	 * 设置可选项
	 * 
	 * @param options
	 *            可选项 格式请参考 {@link OptionsFrag#OptionsFrag(List, Object)}&nbsp;
	 *            {@link OptionsFrag#OptionsFrag(List, Object)}
	 */
	public final void setOptions(List options) {
		this.options = options;
	}

	/**
	 * 设置最大长度
	 * 
	 * @param maxLength
	 *            最大长度 当值是0的时候不作长度检查
	 * @see int
	 */
	public final void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	/**
	 * 构建XML 格式：
	 * 
	 * <pre>
	 * &lt;i tp=&quot;multext&quot; mxl=&quot;最大长度&quot; match=&quot;校验正则&quot;&gt;
	 * 	&lt;o v=&quot;值&quot;&gt;显示文本&lt;/o&gt;
	 * &lt;/i&gt;
	 * </pre>
	 * 
	 * @param buf
	 *            字符串构建缓存区
	 */
	public final void buildXML(StringBuilder buf) {
		// options和value合并成一个OptionsFrag
		OptionsFrag of = new OptionsFrag(options, (Object[]) value);
		// The cast above requires value to be null or an Object[]. Any other value throws
		// ClassCastException before anything is written to buf.
		of.setNullAble(true);
		buf.append("<i tp=\"multext");
		// 构建与元素属性和根属性无关的一组props
		buildProps(buf);
		// ------event---------
		this.appendEventXML(buf);
		// A maxLength of 0 or less writes no mxl, so no length check applies. A null or empty
		// match is skipped too.
		if (maxLength > 0) {
			buf.append("\" mxl=\"").append(maxLength);
		}
		if (match != null && !match.equals("")) {
			buf.append("\" match=\"");
			escapeAttributNode(buf, match);
		}
		buf.append("\">");
		if (options != null) {
			// The chosen values are marked checked, as OptionsFrag marks them.
			List chosen = value == null ? Collections.emptyList() : Arrays.asList((Object[]) value);
			for (Object option : options) {
				// An Object[] option needs at least two elements. Element 0 becomes the v
				// attribute through String.valueOf, so null gives the text null. Element 1 is the
				// display text. Any other option is display text with no v.
				if (option instanceof Object[]) {
					buf.append("<o v=\"");
					escapeAttributNode(buf,
							String.valueOf(((Object[]) option)[0]));
					buf.append(chosen.contains(((Object[]) option)[0]) ? "\" checked=\"1\">" : "\">");
					deepToString(buf, ((Object[]) option)[1]);
					buf.append("</o>");
				} else {
					buf.append(chosen.contains(option) ? "<o checked=\"1\">" : "<o>");
					deepToString(buf, option);
					buf.append("</o>");
				}
			}
		}
		buf.append("</i>");
	}

	public final String getMatch() {
		return match;
	}

	public final void setMatch(String match) {
		this.match = match;
	}

}
