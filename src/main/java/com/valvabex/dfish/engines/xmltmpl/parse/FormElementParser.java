/*
 * Shared base for parsers that build form inputs and their containers. addChildren sends each
 * child element to the parser registered for its tag and adds the result to the container.
 * applyCommonAttributes copies the attributes every input carries.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.BaseFormElementContainer;
import com.valvabex.dfish.engines.xmltmpl.FormElement;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.component.Fieldset;
import com.valvabex.dfish.engines.xmltmpl.component.Hr;
import com.valvabex.dfish.engines.xmltmpl.form.InputFrag;

import java.text.ParseException;
import java.util.List;

import org.dom4j.Element;

abstract class FormElementParser extends ElementParser {

	/**
	 * Children are added in document order. Any result that is not a FormElement, Fieldset or Hr
	 * stops parsing with a ParseException quoting that child.
	 */
	final void addChildren(BaseFormElementContainer container, Element parent) throws ParseException {
		List<Element> lst;
		for (Element div : lst = parent.elements()) {
			ElementParser parser = ParserRegistry.getElementParser(div.getName());
			XMLObject xo = parser.parseElement(div);
			if (xo instanceof FormElement) {
				container.add((FormElement) xo);
			} else if (xo instanceof Fieldset) {
				container.add((Fieldset) xo);
			} else if (xo instanceof Hr) {
				container.add((Hr) xo);
			} else {
				throwUnknownElement(div);
			}
		}
	}

	/**
	 * Each flag is true only for the exact value "1", so any other or missing value gives false.
	 * Missing text attributes are passed on as null.
	 */
	static void applyCommonAttributes(InputFrag d, Element e) {
		d.setDisabled("1".equals(e.attributeValue("ds")));
		d.setFullLine("1".equals(e.attributeValue("fu")));
		d.setName(e.attributeValue("n"));
		d.setNotnull("1".equals(e.attributeValue("ntn")));
		d.setReadonly("1".equals(e.attributeValue("rdn")));
		d.setRemark(e.attributeValue("mk"));
		d.setRemarkWidth(e.attributeValue("mkw"));
		d.setTitle(e.attributeValue("t"));
		d.setValue(e.attributeValue("v"));
	}
}
