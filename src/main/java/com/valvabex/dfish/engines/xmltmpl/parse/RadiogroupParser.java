/*
 * Builds a Radiogroup form field from one element. Flag attributes count only when equal to "1",
 * options come from the comma-separated v attribute, and child elements are attached through
 * addChildren.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.form.Radiogroup;

import java.text.ParseException;

import org.dom4j.Element;

final class RadiogroupParser extends FormElementParser {

	@Override
	final String getTagName() {
		return "radiogroup";
	}

	@Override
	final XMLObject parseElement(Element element) throws ParseException {
		Radiogroup field =new Radiogroup(null,null,null,null);
		field.setDisabled("1".equals(element.attributeValue("ds")));
		field.setFullLine("1".equals(element.attributeValue("fu")));
		field.setName(element.attributeValue("n"));
		field.setNotnull("1".equals(element.attributeValue("ntn")));
		field.setReadonly("1".equals(element.attributeValue("rdn")));
		field.setTitle(element.attributeValue("t"));
		field.setValue(element.attributeValue("cv"));
		// The v attribute is required; "a,b" gives options [a, b], and String.split drops trailing
		// empty entries.
		field.setOption(element.attributeValue("v").split(","));
		field.setOnclick(element.attributeValue("onclick"));
		addChildren(field, element);
		return field;
	}

}
