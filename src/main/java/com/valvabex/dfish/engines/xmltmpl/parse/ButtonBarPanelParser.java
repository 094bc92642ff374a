/*
 * Builds a button bar panel from an "oper" element. A gn attribute makes it a grouped bar,
 * otherwise it is a plain one. The shared panel and resize-bar attributes come next, then the
 * bar's own display settings, and finally one button per child element. Each button is produced by
 * the registry's button parser.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.Align;
import com.valvabex.dfish.engines.xmltmpl.ButtonFace;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.component.ButtonBarPanel;
import com.valvabex.dfish.engines.xmltmpl.component.GroupButtonBarPanel;

import java.text.ParseException;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

final class ButtonBarPanelParser extends PanelParser {

	@Override
	final String getTagName() {
		return "oper";
	}

	private ButtonBarPanel buildButtonBar(Element element)
			throws ParseException {
		ButtonBarPanel result=null;
		// A present gn switches to the grouped variant, and gi supplies the index passed along
		// with it.
		String buttonGroupName=element.attributeValue("gn");
		if (buttonGroupName!=null) {
			int buttonGroupIndex=0;
			try {
				buttonGroupIndex=Integer.parseInt(element.attributeValue("gi"));
			} catch (Exception e) {
				// missing or invalid index keeps 0
			}
			result=new GroupButtonBarPanel(
					null,buttonGroupName,buttonGroupIndex);
		} else {
			result=new ButtonBarPanel(null);
		}
		// The bar must exist before these helpers run, because they write onto the panel object
		// built just above.
		parsePanelAttributes(result, element);
		parseResizeBar(result,element);
		String att;
		att=element.attributeValue("face");
		if (att!=null) {
			// Enum valueOf throws IllegalArgumentException for a name with no matching constant,
			// so an unknown face or align aborts the parse.
			result.setFace(ButtonFace.valueOf(att));
		}
		result.setButtonClass(element.attributeValue("btcls"));
		result.setButtonFocusClass(element.attributeValue("btfcls"));
		// Only the exact value v sets vertical to true; any other or missing dir sets it to false.
		result.setDirectionVertical("v".equals(element.attributeValue("dir")));
		result.setBindFilmId(element.attributeValue("film")); 
		att=element.attributeValue("prh");
		if (att!=null) {
			// Unlike gi, these numbers are unguarded: a non-numeric prh, padding or cellspacing
			// throws NumberFormatException out of the parse.
			result.setButtonHeight(Integer.parseInt(att));
		}
		result.setMoveToAnotherBarId(element.attributeValue("move"));
		att=element.attributeValue("padding");
		if (att!=null) {
			result.setCellpadding(Integer.parseInt(att));
		}
		att=element.attributeValue("cellspacing");
		if (att!=null) {
			result.setCellspacing(Integer.parseInt(att));
		}
		att=element.attributeValue("align");
		if (att!=null) {
			result.setAlign(Align.valueOf(att));
		}
		List children;
		children=element.elements();
		if (children!=null) {
			Iterator iter;
			for (iter=children.iterator();iter.hasNext();) {
				// Every child goes to the button parser whatever its tag name, and buttons are
				// added in document order.
				result.addButton(ParserRegistry.buttonParser.parseElement((Element)iter.next()));
			}
		}
		return result;
	}

	@Override
	final XMLObject parseElement(Element element) throws ParseException {
		return buildButtonBar(element);
	}

}
