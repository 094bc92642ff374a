/*
 * Builds a FieldsetPanel from a "fieldset" element. The id and fstx attributes go to the
 * constructor and the shared panel attributes are applied. Then layout, the fscls class and the
 * size offsets are set, and the nested fr panels are parsed last.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.component.FieldsetPanel;

import java.text.ParseException;

import org.dom4j.Element;

/**
 * 符合面板解析
 * 
 */
final class FieldsetParser extends PanelParser {

	@Override
	final String getTagName() {
		return "fieldset";
	}

	@Override
	final XMLObject parseElement(Element elem) throws ParseException {

		FieldsetPanel ret = new FieldsetPanel(elem.attributeValue("id"), elem
				.attributeValue("fstx"));
		parsePanelAttributes(ret, elem);

		final String cols = elem.attributeValue("cols");
		final String rows = elem.attributeValue("rows");

		// cols takes precedence: with both given only cols is set, and with neither, setRows
		// receives null.
		if (cols != null) {
			ret.setCols(cols);
		}
		else {
			ret.setRows(rows);
		}
		ret.setFieldsetClass(elem.attributeValue("fscls"));
		String vrz, hrz;

		// This runs after parsePanelAttributes, so vrz and hrz replace any offset set there from
		// vmin or hmin.
		if (null != (vrz = elem.attributeValue("vrz"))) {
			ret.setVerticalMinus(Integer.parseInt(vrz));
		}

		if (null != (hrz = elem.attributeValue("hrz"))) {
			ret.setHorizontalMinus(Integer.parseInt(hrz));
		}
		parseChildren(ret, elem);

		return ret;
	}
}
