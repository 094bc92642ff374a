/*
 * Base of the tag parsers. Each subclass names the tag it handles and builds an XMLObject from
 * such an element. The static helpers raise a ParseException at offset 0 whose message is a
 * shortened XML excerpt of the element at fault.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;

import java.text.ParseException;
import java.util.List;

import org.dom4j.Element;

abstract class ElementParser {

	abstract String getTagName();

	abstract XMLObject parseElement(Element e) throws ParseException;

	/**
	 * A childless element is quoted whole. Otherwise only its opening tag, "..." and its last tag
	 * are kept; for example, <a x="1"><b/></a> gives <a x="1">...</a>.
	 */
	static void throwUnknownElement(Element e) throws ParseException {
		List<Element> sub;
		if ((sub = e.elements()) == null || sub.size() == 0) {
			throw new ParseException(e.asXML(), 0);
		} else {
			String ref = e.asXML();
			throw new ParseException(ref.substring(0, ref.indexOf('>') + 1)
					+ "..." + ref.substring(ref.lastIndexOf('<'), ref.length()), 0);
		}
	}

	/**
	 * The inner element is shortened the same way when it has children, then wrapped in the outer
	 * element's opening and closing tags, giving <outer>...<inner/>...</outer>.
	 */
	static void throwNestedError(Element outer, Element inner) throws ParseException {
		String outerXml = outer.asXML();
		String innerXml = inner.elements() == null || inner.elements().size() == 0 ? inner.asXML()
				: (inner.asXML().substring(0, inner.asXML().indexOf('>') + 1) + "..."
				+ inner.asXML().substring(inner.asXML().lastIndexOf('<'), inner.asXML().length()));
		throw new ParseException(outerXml.substring(0, outerXml.indexOf('>') + 1) + "..."
				+ innerXml + "..."
				+ outerXml.substring(outerXml.lastIndexOf('<'), outerXml.length()), 0);
	}
}
