/*
 * Maps a "set" element to a Fieldset titled by its t attribute, with its children added by the
 * form-element base.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.component.Fieldset;

import java.text.ParseException;

import org.dom4j.Element;

final class FieldsetParser2 extends FormElementParser {

	@Override
	final String getTagName() {
		return "set";
	}

	@Override
	final XMLObject parseElement(Element element) throws ParseException {
		Fieldset f;
		// A missing t passes null as the title.
		f=new Fieldset(element.attributeValue("t"));
		addChildren(f, element);
		return f;
	}

}
