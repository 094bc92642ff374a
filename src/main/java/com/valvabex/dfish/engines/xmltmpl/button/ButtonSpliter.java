/*
 * Writes a fixed split marker element between buttons; SPLIT is one shared instance, so an id set
 * on it is shared by every user and never written out.
 */
package com.valvabex.dfish.engines.xmltmpl.button;

import com.valvabex.dfish.engines.xmltmpl.Button;
import com.valvabex.dfish.engines.xmltmpl.XMLFrag;

/**
 *按钮分隔条
 */
public class ButtonSpliter extends XMLFrag implements Button{

	private ButtonSpliter(){}
	public static ButtonSpliter SPLIT=new ButtonSpliter();
	private String id;
	@Override
	public void buildXML(StringBuilder sb) {
		sb.append("<b split=\"1\"/>");
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
}
