/*
 * Builds a TreePanel from an <sh> element in three stages: the shared panel attributes, then the
 * optional <pub> settings and <oper> buttons, then the items of the required <tree> child. Each
 * item is parsed by the registry's shared tree item parser.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.component.TreePanel;
import com.valvabex.dfish.engines.xmltmpl.component.TreePubInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Element;

/**
 * 树挂件的模版元素表述解析器
 * @see ElementParser
 */
final class TreeParser extends PanelParser {

	@Override
	final String getTagName() {
		return "sh";
	}

	@Override
	final XMLObject parseElement(Element element) throws ParseException {
		TreePanel panel = new TreePanel(null);
		this.parsePanelAttributes(panel, element);

		Element pub = element.element("pub");
		if (pub != null) {
			TreePubInfo pubInfo = panel.getPub();
			this.parsePublicInfo(pubInfo, pub);

			Element focus = pub.element("focus");
			if (focus != null) {
				pubInfo.setFocus(focus.getText());
			}

			Element defaultElement = pub.element("default");
			if (defaultElement != null) {
				// Each attribute of <default> becomes one default entry under its own name, so
				// <default a="1" b="2"/> sets a to 1 and b to 2.
				List<Attribute> defaultAttributes = defaultElement.attributes();
				for (Attribute attribute : defaultAttributes) {
					pubInfo.setDefaultValue(attribute.getName(), attribute
							.getValue());
				}
			}

			Element drag = pub.element("drag");
			if (drag != null) {
				pubInfo.setDragSupprot(drag.attributeValue("src"), drag
						.attributeValue("ic"));
			}

			Element line = pub.element("line");
			if (line != null) {
				// Only the exact text "0" turns lines off; any other text, or no <line> at all,
				// leaves the setting unchanged.
				if ("0".equals(line.getText())) {
					pubInfo.setShowLine(false);
				}
			}
		}

		Element oper = element.element("oper");
		if (oper != null) {
			panel.setButtonPlace(oper.attributeValue("place"));
			List<Element> operList=oper.elements();
			for (Element operElement : operList) {
				panel.addButton(ParserRegistry.buttonParser
						.parseElement(operElement));
			}
		}
		Element tree = element.element("tree");
		// The <tree> child must be present, because its src is read without a null check.
		panel.setRootSrc(tree.attributeValue("src"));
		// All o items come before all d items, whatever the document order, so <o/><d/><o/> is
		// added as o, o, d. They are copied out of dom4j's live list of the tree's children.
		List<Element> children = new ArrayList<Element>(tree.elements("o"));
		List<Element> children2=tree.elements("d");
		children.addAll(children2);
		if (children != null) {
			for (Element child : children) {
				// <o> and <d> items go through the same parser; only their order differs.
				panel.addTreeItem(ParserRegistry.treeItemParser.parseElement(child));
			}
		}
		return panel;
	}
}
