/*
 * Turns a "dateperiod" element into a Period. The date format is resolved from df against
 * DateParser's table, and the second field's name, value and flags are read from the attributes
 * ending in 1.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.form.Period;

import java.text.ParseException;

import org.dom4j.Element;

final class DatePeriodParser extends FormElementParser {

	@Override
	final String getTagName() {
		return "dateperiod";
	}

	@Override
	final XMLObject parseElement(Element e) throws ParseException {
		// Uses the same lookup as DateParser: a missing or unlisted df stays 0, and df="yyyy-mm"
		// gives 2.
		int v = 0;
		String df = e.attributeValue("df");
		for (int i = 0; i < DateParser.dateFormats.length; i++) {
			if (DateParser.dateFormats[i].equals(df)) {
				v = i;
				break;
			}
		}
		// Attributes ending in 1 configure the second field. The common attributes are applied
		// after construction.
		Period d = new Period(null, e.attributeValue("n1"), v, null, null,
				e.attributeValue("v1"), e.attributeValue("rl"), false,
				"1".equals(e.attributeValue("ntn1")), false,
				"1".equals(e.attributeValue("rdn1")), false,
				"1".equals(e.attributeValue("ds1")));
		// The attributes without the 1 suffix, such as n, v, ntn and ds, are set here on the
		// Period.
		applyCommonAttributes(d, e);
		return d;
	}

}
