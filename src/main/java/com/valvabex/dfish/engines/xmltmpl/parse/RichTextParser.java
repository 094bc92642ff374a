/*
 * Wraps a "rich" element in a ParseableText. Its content is the element's inner XML, n, t and ps
 * go to the constructor, and fu, hdn and bg are applied afterwards.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.component.ParseableText;

import java.text.ParseException;

import org.dom4j.Element;

final class RichTextParser extends FormElementParser {

	@Override
	final String getTagName() {
		return "rich";
	}

	@Override
	final XMLObject parseElement(Element elem) throws ParseException {

		// Inner XML keeps the child markup, whereas getText would return only the text.
		String tmp = XmlUtil.innerXML(elem);
		ParseableText txt = new ParseableText(elem.attributeValue("n"), elem
				.attributeValue("t"), tmp, elem.attributeValue("ps"));

		txt
				.setFullLine("1".equals(elem.attributeValue("fu")));
		txt.setHidden("1".equals(elem.attributeValue("hdn")));
		txt.setBackgroundColor(elem.attributeValue("bg"));
		return txt;

	}

}
