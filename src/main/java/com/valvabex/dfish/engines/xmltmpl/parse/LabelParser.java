/*
 * Creates a Label from a "label" element using n, t and the element text. Filtering is off, and
 * full-line and iframe are set when fu or fr equal "1". Unlike the other form parsers here, it
 * does not call applyCommonAttributes.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.form.Label;

import java.text.ParseException;

import org.dom4j.Element;

final class LabelParser extends FormElementParser {

	@Override
	final String getTagName() {
		return "label";
	}

	@Override
	final XMLObject parseElement(Element elem) throws ParseException {

		Label lab;
		// getText returns the element's text content only, without any child markup.
		lab = new Label(elem.attributeValue("n"), elem.attributeValue("t"),
				elem.getText());
		lab.setFilter(false);
		lab.setFullLine("1".equals(elem.attributeValue("fu")));
		lab.setIframe("1".equals(elem.attributeValue("fr")));

		return lab;
	}

}
