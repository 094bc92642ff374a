/*
 * Builds a File form field from a "file" element, with shared form attributes, a download URL, a
 * single-file flag and one option array per "o" child.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.form.File;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

final class FileParser extends FormElementParser {

	@Override
	final String getTagName() {
		return "file";
	}

	@Override
	final XMLObject parseElement(Element elem) throws ParseException {

		File file;
		file = new File(null, null, null, null, false, false);
		applyCommonAttributes(file, elem);

		file.setDownurl(elem.attributeValue("downurl"));

		file.setSingle("1".equals(elem.attributeValue("one")));

		List<Element> options = elem.elements("o");
		List<String[]> list = new ArrayList<String[]>();
		boolean ctrlDelCheck = false;
		// Each option is {v, text, k, r}, cut to three entries when r is absent and to two when k
		// is also absent. For example, <o v="12" k="a.txt">a</o> gives {"12", "a", "a.txt"}. With
		// r present there are always four entries, even if k is null.
		for (Element theOpt : options) {
			String type = theOpt.attributeValue("r");
			String fn = theOpt.attributeValue("k");
			String fs = theOpt.attributeValue("v");
			String ft = XmlUtil.unescape(theOpt.getText());
			if (type != null) {
				// Delete control is switched on as soon as any option carries r.
				ctrlDelCheck = true;
				list.add(new String[] { fs, ft, fn, type });
			} else if (fn != null) {
				list.add(new String[] { fs, ft, fn });
			} else {
				list.add(new String[] { fs, ft });
			}

		}
		file.setControlDelete(ctrlDelCheck);
		file.setOptions(list);
		return file;

	}

}
