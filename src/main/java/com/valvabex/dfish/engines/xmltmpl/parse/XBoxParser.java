/*
 * Builds an XBox from an <xbox> element: common attributes, then the optional comma-separated
 * value, size, width, minimum and maximum selection counts, the change handler and the options.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.form.XBox;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dom4j.Element;

/**
 * 串选择框的模版元素表述解析器
 * @see ElementParser
 */
final class XBoxParser extends FormElementParser {

	@Override
	final String getTagName() {
		return "xbox";
	}

	@Override
	final XMLObject parseElement(Element element) throws ParseException {
		XBox box = new XBox(null, null, null, null);
		this.applyCommonAttributes(box, element);
		String value = element.attributeValue("v");
		if (value != null) {
			// Arrays.asList wraps the split array in a fixed-size list, so "a,b" gives [a, b].
			box.setValue(Arrays.asList(value.split(",")));
		}
		String size = element.attributeValue("size");
		if (size != null) {
			box.setSize(Integer.parseInt(size));
		}
		String w = element.attributeValue("w");
		if (w != null) {
			box.setWidth(w);
		}
		String mins = element.attributeValue("mins");
		if (mins != null) {
			box.setMinSelect(Integer.parseInt(mins));
		}
		String maxs = element.attributeValue("maxs");
		if (maxs != null) {
			box.setMaxSelect(Integer.parseInt(maxs));
		}
		box.setOnchange(element.attributeValue("on_change"));
		// These direct options are replaced below whenever <h> groups exist.
		box.setOptions(XmlUtil.parseOptions(element, true));
		// With categories the options are written in <h> groups, each read back as a category of its own
		List<Element> groups = element.elements("h");
		if (!groups.isEmpty()) {
			List<Object[]> options = new ArrayList<Object[]>(), categories = new ArrayList<Object[]>();
			for (int i = 0; i < groups.size(); i++) {
				// The group index i ties options to categories. With two groups, the first holding
				// two options and the second one, options end in 0, 0, 1 and categories are [0,
				// first t] and [1, second t].
				categories.add(new Object[] { i, groups.get(i).attributeValue("t") });
				for (String[] o : XmlUtil.parseOptions(groups.get(i), true)) {
					options.add(new Object[] { o[0], o[1], i });
				}
			}
			box.setOptions(options);
			box.setCategories(categories);
		}
		return box;
	}
}
