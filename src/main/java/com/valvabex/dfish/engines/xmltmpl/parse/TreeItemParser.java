/*
 * Parses a "d" element into a TreeItem tree. Every attribute becomes a property of the same name,
 * and every child element, whatever its tag, is parsed recursively into a child item in document
 * order.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.component.TreeItem;

import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Element;

/**
 * 树节点解析
 * 
 */
final class TreeItemParser extends ElementParser {

	@Override
	final String getTagName() {
		return "d";
	}

	@Override
	final TreeItem parseElement(Element elem) {

		TreeItem it = new TreeItem();
		List<Attribute> attributes = elem.attributes();

		for (Attribute theAttr : attributes) {
			it.setProperty(theAttr.getName(), theAttr.getText());
		}

		List<Element> elements = elem.elements();
		// Recursion depth equals the element's nesting depth, and an element with no children ends
		// it.
		for (Element element : elements) {
			it.addTreeItem(parseElement(element));
		}
		return it;
	}
}
