/*
 * A named parse rule written in JavaScript and serialized as a <ps> element of type js. The
 * constructor wraps the body in a two-parameter function, and buildXML writes it through
 * escapeForCDATA. Parsers are equal when their ids match, and hashCode is the id's hash, or 0 when
 * the id is null.
 */
package com.valvabex.dfish.engines.xmltmpl;

/**
 * 解析规则脚本
 */
public final class JSParser extends XMLFrag implements Parser {

	private String id;

	private String script;

	public JSParser(String ruleID, String script) {
		id = ruleID;
		// 将脚本包装为以 xml 和 fld 为参数的函数
		this.script = "function( xml, fld ){" + script + "}";
	}

	@Override
	public final void buildXML(StringBuilder sb) {
		sb.append("<ps id=\"").append(id).append("\" type=\"js\">");
		escapeForCDATA(sb,script);
		sb.append("</ps>");
	}

	@Override
	public final void setId(String id) {
		this.id = id;

	}

	@Override
	public final String getId() {
		return id;
	}

	public final boolean equals(Parser obj) {
		if (obj == null)
			return false;
		if (obj == this)
			return true;
		// A null id on the other parser never compares equal, even when this parser's id is also
		// null.
		if (obj.getId() == null)
			return false;
		return obj.getId().equals(id);
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (obj == this)
			return true;
		if (obj instanceof Parser) {
			return equals((Parser) obj);
		}
		return false;
	}

	@Override
	public final int hashCode() {
		if (id == null)
			return 0;
		return id.hashCode();
	}

}
