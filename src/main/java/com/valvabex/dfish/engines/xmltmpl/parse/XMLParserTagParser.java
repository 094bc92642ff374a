package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.JSParser;
import com.valvabex.dfish.engines.xmltmpl.Parser;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.XMLParser;

import java.text.ParseException;

import org.dom4j.Attribute;
import org.dom4j.Element;

/**
 * tp为ps的个性化xml解析器模版元素表述解析器（可以在模版XML文档的叶子结点使用）
 * @see ElementParser
 */
final class XMLParserTagParser extends ElementParser {

	@Override
	final String getTagName() {
		return "ps";
	}

	/**
	 * Static so it can be called without a parser instance. The id is null when the attribute is
	 * absent, and the element's text becomes the parser body. type="js" is a JSParser, whose
	 * script is written as the body of function( xml, fld ){...}.
	 */
	static Parser toXMLParser(Element element) throws ParseException {
		Attribute idAttribute = element.attribute("id");
		String id = idAttribute == null ? null : idAttribute.getValue();
		if ("js".equals(element.attributeValue("type"))) {
			String s = element.getText();
			if (s.lastIndexOf('}') < s.indexOf('{') + 1) {
				throw new ParseException("js parser body must be enclosed in braces: " + s, 0);
			}
			return new JSParser(id, s.substring(s.indexOf('{') + 1, s.lastIndexOf('}')));
		}
		return new XMLParser(id, element.getText());
	}

	@Override
	final XMLObject parseElement(Element element) throws ParseException {
		return toXMLParser(element);
	}
}
