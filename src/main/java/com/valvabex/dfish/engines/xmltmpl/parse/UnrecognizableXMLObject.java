/*
 * Wraps fixed text that is written out verbatim as its XML, or nothing by default.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;

public class UnrecognizableXMLObject implements XMLObject {
	private String content="";
	public UnrecognizableXMLObject() {
		
	}
	public UnrecognizableXMLObject(String content) {
		this.content=content;
	}
	@Override
	public String asXML() {
		return content;
	}

	@Override
	public void buildXML(StringBuilder sb) {
		sb.append(content);
	}

}
