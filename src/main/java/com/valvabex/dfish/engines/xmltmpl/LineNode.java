package com.valvabex.dfish.engines.xmltmpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 代码行节点对象
 * <br>
 * 以树结构记录已解析代码行的起始行、结束行等，按先序遍历输出
 */
final class LineNode {
	/**开始行*/
	int start;
	/**结束行*/
	int end;
	/**层级*/
	int level;
	/**父节点*/
	LineNode parent;
	/**子节点集合*/
	List<LineNode> children;

	LineNode() {
		super();
		this.children = new ArrayList<LineNode>();
	}

	/**
	 *获取代码行节点信息 
	 * @param sb 数据输出流
	 * @param lineInfo 是否包含行标记
	 * @param unitNode 待处理的源代码集合
	 * @param nodeLine 行节点列表
	 * @param ident 前缀字符串
	 */
	final void appendTo(StringBuffer sb, boolean lineInfo, char[] unitNode, List<LineRange> nodeLine, String ident) {
		// A one-line node prints only its start line. Otherwise it prints the start line, its
		// children one indent deeper, and then the end line.
		appendLine(sb, lineInfo, unitNode, nodeLine, ident, start);
		if (end == start) {
			return;
		}
		String identPlus = "  ";
		// Nodes spanning more than six lines that have siblings get a "| " guide and a
		// closing-line marker. Such a node must have a parent. end + 1 is printed because line
		// indexes are zero-based.
		if (end - start > 6 && parent.children.size() > 1) {// 有跨度的节点标记为 |
			identPlus = "| ";
			sb.append("<!-- to line ").append(end + 1).append(" -->");
		}
		Iterator<LineNode> it = children.iterator();
		while (it.hasNext()) {
			LineNode node = it.next();
			node.appendTo(sb, lineInfo, unitNode, nodeLine, ident + identPlus);
		}
		appendLine(sb, lineInfo, unitNode, nodeLine, ident, end);
	}

	/**
	 * 获取待处理的代码行信息
	 * 
	 * @param sb
	 *            输出字符串
	 * @param lineInfo
	 *            是否包含行信息
	 * @param unitNode
	 *            单元代码节点信息
	 * @param nodeLine 行节点列表
	 * @param ident 前缀字符串
	 * @param n 节点
	 */
	private static void appendLine(StringBuffer sb, boolean lineInfo, char[] unitNode, List<LineRange> nodeLine, String ident, int n) {
		// n is a zero-based index into nodeLine. The printed line number is n + 1.
		LineRange range = nodeLine.get(n);
		sb.append("\r\n");
		n++;
		// 0-9 0-99 0-999 0-9999
		int min = 0;
		int size = nodeLine.size();
		if (size < 10) {
			min = 1;
		} else if (size < 100) {
			min = 10;
		} else if (size < 1000) {
			min = 100;
		} else if (size < 10000) {
			min = 1000;
		}
		if (lineInfo) {
			if (n < min) {
				sb.append(' ');
				if (n < min / 10) {
					sb.append(' ');
					if (n < min / 100) {
						sb.append(' ');
					}
				}
			}
			sb.append(n);// 输出行号
			sb.append(' ');
		}
		sb.append(ident);
		// This copies the characters of the source line from range.start up to, but not including,
		// range.end.
		sb.append(unitNode, range.start, range.end - range.start);
	}
}
