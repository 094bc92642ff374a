/*
 * Keeps an ordered list of panels in a PanelContainerPart and writes them inside one template
 * element that carries the id. Add, find, remove and replace calls pass straight through to that
 * part. The add methods return this, so calls can be chained.
 */
package com.valvabex.dfish.engines.xmltmpl;

import java.util.List;

public class BaseDialogTemplate extends XMLFrag implements DialogTemplate {

	private PanelContainerPart partContainer = new PanelContainerPart();
	
	private String id;

	public BaseDialogTemplate(String id) {
		// Links the part back to this template as its owner.
		partContainer.belongTo=this;
		this.id = id;
	}

	@Override
	public void buildXML(StringBuilder out) {
		out.append("<template id=\"").append(id).append("\">");
		for (Panel panel : partContainer.subPanels) {
			panel.buildXML(out);
		}
		out.append("</template>");
	}

	public BaseDialogTemplate addSubPanel(Panel panel) {
		partContainer.addSubPanel(panel);
		return this;
	}

	public BaseDialogTemplate addSubPanel(Panel... panels) {
		partContainer.addSubPanel(panels);
		return this;
	}
	
	public Panel findPanelById(String id) {
		return partContainer.findPanelById(id);
	}

	public void removePanelById(String id) {
		partContainer.removePanelById(id);
	}

	public List<Panel> getSubPanels() {
		return partContainer.subPanels;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public boolean replacePanelById(Panel panel) {
		return partContainer.replacePanelById(panel);
	}

}
