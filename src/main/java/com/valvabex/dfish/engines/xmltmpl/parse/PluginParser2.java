/*
 * Reads a <plugin> form element back into one of two objects. A matching classid gives an Editor;
 * any other gives a general Plugin with its value, script sources, event script bodies, style
 * sources and extension XML.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.form.Editor;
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
		// An Editor writes its classid and keeps its settings in <ext>; the rest of its markup is its own
		if ("30e1922eb9a776e4".equals(element.attributeValue("classid"))) {
			Editor editor = new Editor(null, null, null, 0, false, false, false, false, 0);
			this.applyCommonAttributes(editor, element);
			// An editor element must carry <ext>; its v, xss, mxl and rows children are optional,
			// and mxl and rows fall back to 0 when absent.
			Element ext = element.element("ext");
			editor.setValue(ext.elementText("v"));
			// The xss flag comes only from whether the child exists; its text is not read.
			editor.setNoXss(ext.element("xss") != null);
			editor.setMaxLength(ext.element("mxl") == null ? 0 : Integer.parseInt(ext.elementText("mxl")));
			editor.setRows(ext.element("rows") == null ? 0 : Integer.parseInt(ext.elementText("rows")));
			return editor;
		}
		Plugin plugin = new Plugin(null, null, false, false, null, false, null, null);
		this.applyCommonAttributes(plugin, element);
		// The value is written as the content of <value>, not as a v attribute.
		plugin.setXmlValue(XmlUtil.innerXML(element.element("value")));
		// Unlike <css>, the <js> child is required here, because its sync attribute is read
		// without a null check; its <src> children are added in document order.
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
		plugin.setJsCodeOnChange(element.elementText("change"));
		if (element.element("css") != null) {
			for (Element css_src : element.element("css").elements("src")) {
				plugin.addCssSrc(css_src.getText());
			}
		}
		plugin.setExtXml(XmlUtil.innerXML(element.element("ext")));
		return plugin;
	}
}
