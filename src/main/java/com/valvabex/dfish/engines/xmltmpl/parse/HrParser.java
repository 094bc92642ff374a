/*
 * Converts an "hr" element to an Hr with an optional integer height and a title.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.component.Hr;

import java.text.ParseException;

import org.dom4j.Element;

final class HrParser extends ElementParser {

	@Override
	final String getTagName() {
		return "hr";
	}

	@Override
	final XMLObject parseElement(Element element) throws ParseException {
		Hr hr=new Hr();
		String h=element.attributeValue("h");
		// Height is set only when h is present; a non-integer h throws NumberFormatException.
		if(h!=null){
			hr.setHeight(Integer.parseInt(h));
		}
		hr.setTitle(element.attributeValue("tx"));
		return hr;
	}

	
}
