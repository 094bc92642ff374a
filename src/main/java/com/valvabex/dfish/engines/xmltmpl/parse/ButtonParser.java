/*
 * Parses "b" elements into buttons recursively. An element with any child element becomes an
 * ExpandableButton holding one parsed button per child. With split="1" the shared
 * ButtonSpliter.SPLIT instance is returned, and anything else becomes a ClickButton. Both concrete
 * kinds receive the same attribute mapping.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.Button;
import com.valvabex.dfish.engines.xmltmpl.button.ButtonSpliter;
import com.valvabex.dfish.engines.xmltmpl.button.ClickButton;
import com.valvabex.dfish.engines.xmltmpl.button.ExpandableButton;

import java.util.List;

import org.dom4j.Element;

/**
 * 按钮解析类
 * 
 */

final class ButtonParser extends ElementParser {

	@Override
	final Button parseElement(Element elem) {
		List<Element> elements;

		// Children are checked before split, so a parent with split="1" still becomes expandable.
		// Each child goes through this same method whatever its tag name.
		if (null != (elements = elem.elements()) && elements.size() > 0) {
			ExpandableButton ret = new ExpandableButton(null, null, null);
			applyButtonAttributes(ret, elem);

			for (Element theElem : elements) {
				ret.addButton(parseElement(theElem));
			}

			return ret;
		}
		if ("1".equals(elem.attributeValue("split"))) {
			return ButtonSpliter.SPLIT;
		} else {
			ClickButton ret = new ClickButton(null, null, null);
			applyButtonAttributes(ret, elem);
			return ret;
		}
	}

	/**
	 * Each flag is true only for the exact value "1"; values such as "true" give false.
	 */
	private final static void applyButtonAttributes(ClickButton ret,
			Element elem) {
		ret.setId(elem.attributeValue("id"));
		ret.setTitle(elem.attributeValue("t"));
		ret.setOnclick(elem.attributeValue("clk"));
		ret.setAlt(elem.attributeValue("alt"));
		ret.setIcon(elem.attributeValue("ic"));
		ret.setEdit(elem.attributeValue("edit"));
		ret.setDisabled("1".equals(elem.attributeValue("ds")));
		ret.setDefault("1".equals(elem.attributeValue("dft")));
		ret.setDefault("1".equals(elem.attributeValue("dft")));
		ret.setFocus("1".equals(elem.attributeValue("focus")));
	}

	@Override
	final String getTagName() {
		return "b";
	}
}
