/*
 * Builds a Password field from a "password" element, applying shared form attributes, the match
 * attribute and an optional integer mxl length limit.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.form.Password;

import java.text.ParseException;

import org.dom4j.Element;

final class PasswordParser extends FormElementParser {

	@Override
	final String getTagName() {
		return "password";
	}

	@Override
	final XMLObject parseElement(Element elem) throws ParseException {

		Password pwd = new Password(null, null, null, 0, false, false, false);
		applyCommonAttributes(pwd, elem);
		pwd.setMatch(elem.attributeValue("match"));
		String tmp = elem.attributeValue("mxl");
		// When mxl is absent the constructor's value stays; a non-integer mxl throws
		// NumberFormatException.
		if (tmp != null) {
			pwd.setMaxLength(Integer.parseInt(tmp));
		}
		return pwd;
	}

}
