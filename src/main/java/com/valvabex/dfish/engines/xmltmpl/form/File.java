package com.valvabex.dfish.engines.xmltmpl.form;

import java.util.List;

/**
 * 文件上传框
 * 
 */
public final class File extends InputFrag {
	/**
	 * Each element must be an Object[]: [0] value, [1] name, [2] icon, [3] per-file readonly flag.
	 * buildXML casts each entry to Object[].
	 */
	private List options;
	private String downurl;
	private boolean controlDelete;
	/**
	 * 
	 * @param name
	 *            字段名
	 * @param title
	 *            标题
	 * @param downurl
	 *            下载地址
	 * @param options
	 *            目前已经上传的文件(0:value,1:name,2:icon,3:readonly)
	 * @param single
	 *            是否单文件
	 * @param readonly
	 *            可上传文件不可删除
	 */
	public File(String name, String title, String downurl, List options,
			boolean single, boolean readonly) {
		setName(name);
		// disabled is still false at this point, so the readonly flag is always applied here.
		setReadonly(readonly);
		setTitle(title);
		this.options = options;
		setSingle(single);
		this.downurl = downurl;
	}

	/**
	 * 
	 * @param name
	 *            字段名
	 * @param title
	 *            标题
	 * @param downurl
	 *            下载地址
	 * @param options
	 *            目前已经上传的文件(0:value,1:name,2:icon,3:readonly)
	 */
	public File(String name, String title, String downurl, List options) {
		// This constructor leaves readonly and controlDelete false.
		setName(name);
		setTitle(title);
		this.options = options;
		this.downurl = downurl;
	}

	/**
	 * 
	 * @param name
	 *            字段名
	 * @param title
	 *            标题
	 * @param downurl
	 *            下载地址
	 * @param options
	 *            目前已经上传的文件(0:value,1:name,2:icon,3:readonly)
	 * @param single
	 *            是否单文件
	 * @param readonly
	 *            可上传文件不可删除
	 * @param controlDelete
	 *            控制每个文件是否可以删除(options[i][3])
	 */
	public File(String name, String title, String downurl, List options,
			boolean single, boolean readonly, boolean controlDelete) {
		setName(name);
		setReadonly(readonly);
		setTitle(title);
		this.options = options;
		setSingle(single);
		this.downurl = downurl;
		this.controlDelete = controlDelete;
	}

	public final void setOptions(List options) {
		this.options = options;
	}

	/**
	 * 
	 * @param downurl
	 *            下载地址
	 */
	public final void setDownurl(String downurl) {
		this.downurl = downurl;
	}

	/**
	 * 是否仅能上传一个文件（当前不生效）
	 * 
	 * @param single
	 */
	public final void setSingle(boolean single) {
	}

	/**
	 * 控制每个文件是否可以删除
	 * 
	 * @param controlDelete
	 */
	public final void setControlDelete(boolean controlDelete) {
		this.controlDelete = controlDelete;
	}

	public final void buildXML(StringBuilder sb) {
		sb.append("<i tp=\"file");
		buildProps(sb);
		appendEventXML(sb);
		// The quote opened here is closed by either "\">" or "\"/>" below.
		sb.append("\" downurl=\"");
		escapeAttributNode(sb, downurl);
		// Null or empty options give a self-closing element with no file entries.
		if (options != null && options.size() > 0) {
			sb.append("\">");
			for (Object[] obj : (List<Object[]>) options) {
				int l = obj.length;
				sb.append("<o v=\"");
				toString(sb, obj[0]);
				// obj[1] is always read, so every entry needs at least two elements. The icon is
				// written only when there are three or more.
				if (l >= 3) {
					sb.append("\" k=\"");
					toString(sb, obj[2]);
				}
				// The per-file readonly value is written only when controlDelete is on. Otherwise
				// obj[3] is ignored.
				if (l >= 4 && controlDelete) {
					sb.append("\" r=\"");
					toString(sb, obj[3]);
				}
				sb.append("\">");
				toString(sb, obj[1]);
				sb.append("</o>");
			}
			sb.append("</i>");
		} else {
			sb.append("\"/>");
		}
	}
}
