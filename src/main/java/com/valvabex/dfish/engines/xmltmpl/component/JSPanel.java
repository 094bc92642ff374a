/*
 * Builds a js-type frame that writes its script as the content of an `<fr type="js">` element,
 * after the shared BasePanel attributes.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

/**
 * js类型窗口部件
 */
public class JSPanel extends BasePanel{
	private String js;

	public JSPanel(String id,String js){
		this.id = id;
		this.js = js;
	}
	
	public JSPanel(String id,String js,String styleClass,String style
			,int verticalMinus,int horizontalMinus){
		this.id = id;
		this.js = js;
		this.styleClass = styleClass;
		this.style = style;
		this.verticalMinus = verticalMinus;
		this.horizontalMinus = horizontalMinus;
	}

	/**
	 * @param js
	 */
	public void setJs(String js){
		this.js = js;
	}

	public void buildXML(StringBuilder xml) {
		xml.append("<fr type=\"js");
		buildBaseProp(xml);
		// A null script gives a self-closing element. Otherwise the script goes through
		// escapeForCDATA inside the element.
		if(js!=null){
			xml.append("\">");
			escapeForCDATA(xml, js);
			xml.append("</fr>");
		}else{
			xml.append("\"/>");
		}
	}

}
