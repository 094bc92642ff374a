/*
 * Collects rows added through addRow and writes them as an h element titled by header[1], each row
 * an o element with value row[0] and body row[1].
 */
package com.valvabex.dfish.engines.xmltmpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板中的列表选项对象
 */
final class HeadFrag extends XMLFrag {
	
	private Object[] header;
	private List<Object[]> rows;

	/**
	 * 记录表头，行列表初始为空
	 */
	HeadFrag(Object[] header) {
		this.header = header;
		rows = new ArrayList<Object[]>();
	}

	public final void buildXML(StringBuilder sb) {
		// With no rows nothing is written at all, not even an empty h element.
		if (rows.size() == 0) {
			return;
		}
		sb.append("<h t=\"");
		toString(sb, header[1]);
		sb.append("\">");
		for (Object[] o : rows) {
			sb.append("<o v=\"");
			toString(sb, o[0]);
			sb.append("\">");
			deepToString(sb, o[1]);
			sb.append("</o>");
		}
		sb.append("</h>");
	}

	/**
	 *增加一行
	 * @param ss 行数据(值, 内容)
	 */
	final void addRow(Object[] ss) {
		rows.add(ss);
	}
}
