/*
 * Builds a portlet frame as one fr element of type ul that holds a public-info block with the
 * panel's pk id, a button bar and ordered child panels. Panel and button calls are delegated to a
 * PanelContainerPart and a ButtonBarPart, both wired back to this panel in the constructor.
 * buildXML writes the pub block first, then the buttons, then the children.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.Button;
import com.valvabex.dfish.engines.xmltmpl.ButtonContainer;
import com.valvabex.dfish.engines.xmltmpl.Panel;
import com.valvabex.dfish.engines.xmltmpl.PanelContainer;
import com.valvabex.dfish.engines.xmltmpl.PanelContainerPart;

import java.util.List;

/**
 * PortletPanel（vertical加portlet参数的特殊视图）<br>
 * XML元素：<br>
 * <pub>``</pub><br>
 * <button/> --可选项，用来覆盖或添加按钮<br>
 * <fr ...></fr> --0 or more <- 引用自VerticalPanel<br>
 */
public class PortletPanel extends BasePanel implements ButtonContainer, PanelContainer {
    private String dragPanelId;        //拖动面板的id
    private PanelContainerPart panelContainer;
    private ButtonBarPart buttonBar;
    private PortletPanelPubInfo pubInfo = new PortletPanelPubInfo();

    public PortletPanel(String id) {
        panelContainer = new PanelContainerPart();
        panelContainer.belongTo = this;
        buttonBar = new ButtonBarPart();
        buttonBar.belongTo = this;
        setId(id);
    }

    /**
     * pub() and getPub() return the same object, so settings made through either one reach the
     * output.
     */
    public PortletPanelPubInfo pub() {
        return pubInfo;
    }

    public PortletPanelPubInfo getPub() {
        return pubInfo;
    }

    /**
     * Delegates to this(id) so the parts exist, then stores pkid on the shared pub info, where it
     * becomes the pk child element.
     */
    public PortletPanel(String id, String pkid, String styleClass, String style, int verticalMinus, int horizontalMinus) {
        this(id);
        this.pubInfo.setPkid(pkid);
        setStyleClass(styleClass);
        setStyle(style);
        setHorizontalMinus(horizontalMinus);
        setVerticalMinus(verticalMinus);
    }

    /**
     * The id is not checked against any panel. It is written into the dragfr attribute without
     * escaping.
     */
    public void setDragPanelId(String id) {
        this.dragPanelId = id;
    }

    public PortletPanel addSubPanel(Panel panel) {
        panelContainer.addSubPanel(panel);
        return this;
    }

    @Override
    public void buildXML(StringBuilder buf) {
        buf.append("<fr type=\"ul");
        buildBaseProp(buf);
        // dragfr is written only when a drag panel id was set. Like the other pieces, it starts
        // with the quote that closes the preceding value.
        if (dragPanelId != null)
            buf.append("\" dragfr=\"").append(dragPanelId);
        buf.append("\">");
        pubInfo.buildXML(buf);
        buttonBar.buildXML(buf);

        // Children are written in order from the container's live list.
        for (Panel panel : panelContainer.subPanels) {
            panel.buildXML(buf);
        }

        buf.append("</fr>");
    }

    @Override
    public Panel findPanelById(String id) {
        return panelContainer.findPanelById(id);
    }

    @Override
    public List<Panel> getSubPanels() {
        return panelContainer.subPanels;
    }

    @Override
    public void removePanelById(String id) {
        panelContainer.removePanelById(id);
    }

    @Override
    public boolean replacePanelById(Panel panel) {
        return panelContainer.replacePanelById(panel);
    }

    /**
     * 设置按钮位置（top,bottom）<br>
     *
     * @param operPlace
     */
    public void setButtonPlace(String operPlace) {
        buttonBar.operPlace = operPlace;
    }

    @Override
    public PortletPanel addButton(Button button) {
        buttonBar.addButton(button);
        return this;
    }

    @Override
    public PortletPanel addSplit() {
        buttonBar.addSplit();
        return this;
    }

    @Override
    public List<Button> getButtons() {
        return buttonBar.getButtons();
    }
}
