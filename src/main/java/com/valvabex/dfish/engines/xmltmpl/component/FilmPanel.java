/*
 * A stacked frame of type film whose sub panels live in a PanelContainerPart, to which adding,
 * finding, replacing and removing are delegated. buildXML writes the default focus id as dft and
 * the welcome panel as wel, then each sub panel in list order.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.Panel;
import com.valvabex.dfish.engines.xmltmpl.PanelContainer;
import com.valvabex.dfish.engines.xmltmpl.PanelContainerPart;

import java.util.List;

/**
 * 层叠面板<br>
 *
 */
public class FilmPanel extends BasePanel implements
		PanelContainer {
	/**
	 * The constructor points this part's belongTo at the panel before any sub panel is added.
	 */
	private PanelContainerPart panelPart = new PanelContainerPart();
	/**
	 * Id of the panel shown first. It is stored as given and not checked against the sub panels.
	 */
	private String focus;
	private String welcome;

	public FilmPanel(String id) {
		super();
		panelPart.belongTo = this;
		setId(id);
	}

	public FilmPanel(String id, String styleClass, String style,
			int verticalMinus, int horizontalMinus) {
		this(id);
		setStyleClass(styleClass);
		setStyle(style);
		setHorizontalMinus(horizontalMinus);
		setVerticalMinus(verticalMinus);
	}

	@Override
	public FilmPanel addSubPanel(Panel panel) {
		panelPart.addSubPanel(panel);
		return this;
	}

	/** 设置默认焦点，未设置时取第一个子面板 */
	public void setFocus(String focus) {
		this.focus = focus;
	}

	/**
	 * 设置欢迎页对应的面板
	 */
	public void setWelcome(String welcome) {
		this.welcome = welcome;
	}

	@Override
	public FilmPanel addSubPanel(Panel... panels) {
		panelPart.addSubPanel(panels);
		return this;
	}

	@Override
	public Panel findPanelById(String id) {
		return panelPart.findPanelById(id);
	}

	@Override
	public void buildXML(StringBuilder xml) {
		// Without an explicit focus, the first sub panel's id is used. With no sub panels either,
		// dft is left out, as wel is.
		String focus = this.focus;
		if (focus == null && panelPart.subPanels.size() > 0) {
			focus = panelPart.subPanels.get(0).getId();
		}
		xml.append("<fr type=\"film");
		buildBaseProp(xml);

		if (focus != null) {
			xml.append("\" dft=\"").append(focus);
		}
		if (welcome != null) {
			xml.append("\" wel=\"").append(welcome);
		}
		xml.append("\">");
		// Sub panels are written in the order of panelPart's list.
		for (Panel sub : panelPart.subPanels) {
			sub.buildXML(xml);
		}
		xml.append("</fr>");
	}

	@Override
	public void removePanelById(String id) {
		panelPart.removePanelById(id);
	}

	@Override
	public boolean replacePanelById(Panel panel) {
		return panelPart.replacePanelById(panel);
	}

	@Override
	public List<Panel> getSubPanels() {
		return panelPart.subPanels;
	}

	public String getFocus() {
		return focus;
	}

	public String getWelcome() {
		return welcome;
	}

}
