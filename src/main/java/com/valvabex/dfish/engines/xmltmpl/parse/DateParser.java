/*
 * Turns a "date" element into a DatePicker. The DatePicker's format is the position of the df
 * attribute in a shared format table, and the common input attributes are then copied onto it.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.form.DatePicker;

import java.text.ParseException;

import org.dom4j.Element;

final class DateParser extends FormElementParser {
	/**
	 * DatePeriodParser uses these positions too, so reordering the table changes the format index
	 * that each df maps to.
	 */
	static final String[] dateFormats = new String[]{
			"yyyy-mm-dd",
			"yyyy-mm-dd hh:ii",
			"yyyy-mm",
			"hh:ii",
			"mm-dd"
	};

	@Override
	final String getTagName() {
		return "date";
	}

	@Override
	final XMLObject parseElement(Element e) throws ParseException {
		// A missing or unlisted df keeps index 0; for example, df="hh:ii" gives 3.
		int v = 0;
		String df = e.attributeValue("df");
		for (int i = 0; i < dateFormats.length; i++) {
			if (dateFormats[i].equals(df)) {
				v = i;
				break;
			}
		}
		DatePicker d = new DatePicker(null, null, null, v, false, false, false);
		applyCommonAttributes(d, e);
		return d;
	}

}
