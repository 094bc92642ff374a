/*
 * Renders one XML element named by a single character, with optional cls and clk attributes and
 * escaped text content.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.XMLFrag;

final class TagFrag extends XMLFrag {
	char tag;
	String text;
	String cls;
	String clk;

	/**
	 * Equality and hash use only tag, so two fragments with the same tag but different text or
	 * attributes count as equal, for example in a HashSet.
	 */
	@Override
	public int hashCode() {
		return tag;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (obj instanceof TagFrag) {
			TagFrag frag = (TagFrag) obj;
			if (frag.tag == tag)
				return true;
		}
		return false;
	}

	@Override
	public void buildXML(StringBuilder sb) {
		sb.append('<').append(tag);
		if (cls != null || clk != null) {
			if (cls != null) {
				sb.append(" cls=\"");
				escapeAttributNode(sb, cls);
				sb.append('"');
			}
			if (clk != null) {
				sb.append(" clk=\"");
				escapeAttributNode(sb, clk);
				sb.append('"');
			}
			sb.append('>');
		} else {
			sb.append('>');
		}
		escapeTextNode(sb, text);// 每个标签都给他转义，如果您这里需要一些其他字符串，那请您自己转义
		sb.append('<').append('/').append(tag).append('>');
	}

}
