package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.form.Plugin;

import java.text.ParseException;
import java.util.List;

import org.dom4j.Element;

final class PluginParser2 extends FormElementParser {

	@Override
	final String getTagName() {
		return "plugin";
	}

	@Override
	final XMLObject parseElement(Element element) throws ParseException {
		// The constructor gets placeholder values, which the calls below then fill from the
		// element.
		Plugin plugin = new Plugin(null, null, false, false, null, false, null, null);
		this.applyCommonAttributes(plugin, element);
		// A js child element is required; without it the next line throws NullPointerException.
		Element js = element.element("js");
		plugin.setSync("1".equals(js.attributeValue("sync")));
		List<Element> src=js.elements("src");
		if(src!=null){
			for(Element js_src:src){
				plugin.addJsSrc(js_src.getText());
			}
		}
		plugin.setJsCodeOnBeforeLoad(element.elementText("beforeload"));
		plugin.setJsCodeOnLoad(element.elementText("load"));
		plugin.setJsCodeOnResize(element.elementText("resize"));
		plugin.setJsCodeOnCheck(element.elementText("check"));
		plugin.setJsCodeOnSave(element.elementText("save"));
		plugin.setJsCodeOnUnload(element.elementText("unload"));
		Element ext=element.element("ext");
		String xml=ext.asXML();
		// Cuts the 5-character "<ext>" and the 6-character "</ext>" off the serialized element,
		// leaving its inner XML: "<ext><a/></ext>" (15 chars) gives substring(5, 9) = "<a/>".
		plugin.setExtXml(xml.substring(5,xml.length()-6));
		return plugin;
	}
}
