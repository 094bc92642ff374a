/*
 * Recursively turns an "o" element and all nested elements into a tree of TreeItem objects.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.component.TreeItem;

import java.text.ParseException;
import java.util.Iterator;

import org.dom4j.Attribute;
import org.dom4j.Element;

final class TreeItemParser2 extends ElementParser {

	@Override
	final String getTagName() {
		return "o";
	}

	private TreeItem buildTreeItem(Element element) {
		Iterator iter;
		TreeItem result=new TreeItem();
		// Every attribute is copied verbatim as a property keyed by its name, so the item carries
		// whatever attributes the XML has.
		for (iter=element.attributes().iterator();iter.hasNext();) {
			Attribute attribute=(Attribute)iter.next();
			result.setProperty(attribute.getName(), attribute.getText());
		}
		// Children are recursed into whatever their tag name, keeping document order; recursion
		// depth equals the XML nesting depth.
		for (iter=element.elements().iterator();iter.hasNext();) {
			result.addTreeItem(buildTreeItem((Element)iter.next()));
		}
		return result;
	}

	@Override
	final XMLObject parseElement(Element element) throws ParseException {
		return buildTreeItem(element);
	}

}
