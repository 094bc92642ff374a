/*
 * Turns a "checkboxgroup" element into a Checkboxgroup form field, reading its attributes before
 * adding any child elements.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.form.Checkboxgroup;

import java.text.ParseException;

import org.dom4j.Element;

final class CheckboxGroupParser extends FormElementParser {

	@Override
	final String getTagName() {
		return "checkboxgroup";
	}

	@Override
	final XMLObject parseElement(Element element) throws ParseException {
		Checkboxgroup cb;
		cb=new Checkboxgroup(null,null,null,null);
		// These flags are true only for the exact string 1; any other value or a missing attribute
		// gives false.
		cb.setDisabled("1".equals(element.attributeValue("ds")));
		cb.setFullLine("1".equals(element.attributeValue("fu")));
		cb.setName(element.attributeValue("n"));
		cb.setNotnull("1".equals(element.attributeValue("ntn")));
		cb.setReadonly("1".equals(element.attributeValue("rdn")));
		cb.setTitle(element.attributeValue("t"));
		String att;
		att=element.attributeValue("cv");
		if (att!=null) {
			// cv feeds the value list and v the option list, both comma separated, so "a,b"
			// becomes {"a","b"}. String.split drops trailing empty entries, so "a,," yields {"a"}.
			cb.setValue(att.split(","));
		}
		att=element.attributeValue("v");
		if (att!=null) {
			cb.setOption(att.split(","));
		}
		att=element.attributeValue("mins");
		if (att!=null) {
			// mins and maxs must be integers when present, or NumberFormatException escapes.
			cb.setMinSelect(Integer.parseInt(att));
		}
		att=element.attributeValue("maxs");
		if (att!=null) {
			cb.setMaxSelect(Integer.parseInt(att));
		}
		cb.setOnClick(element.attributeValue("onclick"));
		addChildren(cb, element);
		return cb;
	}

}
