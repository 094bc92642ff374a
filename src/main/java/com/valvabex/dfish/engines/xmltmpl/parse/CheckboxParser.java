/*
 * Builds a Checkbox from a "checkbox" element. Shared form attributes are applied first, then
 * comma-split values, optional minimum and maximum selection counts, the br flag, the onclick
 * script and the options read by XmlUtil.parseOptions.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.form.Checkbox;

import java.text.ParseException;

import org.dom4j.Element;

final class CheckboxParser extends FormElementParser {

	@Override
	final String getTagName() {
		return "checkbox";
	}

	@Override
	final XMLObject parseElement(Element elem) throws ParseException {

		Checkbox chk = new Checkbox(null, null, null, null, false, false, false, false, null);
		applyCommonAttributes(chk, elem);

		String tmp;

		if (null != (tmp = elem.attributeValue("v"))) {
			// v="a,b" becomes {"a", "b"}; String.split drops trailing empty strings, so "a,"
			// yields {"a"}.
			chk.setValue(tmp.split(","));
		}

		// When present, mins and maxs must be integers or NumberFormatException is thrown; when
		// absent, the constructor's values stand.
		if (null != (tmp = elem.attributeValue("mins"))) {
			chk.setMinSelect(Integer.parseInt(tmp));
		}

		if (null != (tmp = elem.attributeValue("maxs"))) {
			chk.setMaxSelect(Integer.parseInt(tmp));
		}

		chk.setBr("1".equals(elem.attributeValue("br")));

		chk.setOnclick(elem.attributeValue("onclick"));
		chk.setOptions(XmlUtil.parseOptions(elem, true));

		return chk;
	}

}
