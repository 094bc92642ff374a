/*
 * Renders a parser as a ps element whose id is the attribute and whose content goes through
 * escapeForCDATA. Equality and hashCode depend on the id alone.
 */
package com.valvabex.dfish.engines.xmltmpl;

/**
 * 解析器，以&lt;ps&gt;节点输出其内容
 */
public final class XMLParser extends XMLFrag implements Parser {
	private String id;
	private String content;

	public XMLParser(String id, String content) {
		this.id = id;
		this.content = content;
	}

	public final void buildXML(StringBuilder sb) {
		sb.append("<ps id=\"").append(id).append("\">");
		escapeForCDATA(sb, content);
		sb.append("</ps>");
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getId() {
		return id;
	}

	public final boolean equals(Parser obj) {
		if (obj == null) {
			return false;
		}
		if (obj == this)
			return true;

		// A parser without an id equals only itself, so two distinct parsers with null ids are
		// unequal.
		if (obj.getId() == null)
			return false;

		return obj.getId().equals(id);
	}

	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj == this)
			return true;

		if (obj instanceof Parser) {
			return equals((Parser) obj);
		}
		return false;
	}

	public final int hashCode() {
		// A null id hashes to 0, which stays consistent with equals.
		if (id == null)
			return 0;
		return id.hashCode();
	}
}
