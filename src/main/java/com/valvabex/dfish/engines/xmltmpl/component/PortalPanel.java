/*
 * Builds a portal layout frame that combines a public-info block, a button bar and an ordered list
 * of child panels into one fr element of type dl. Child-panel and button operations are forwarded
 * to a PanelContainerPart and a ButtonBarPart, both created in the constructor and pointed back at
 * this panel through belongTo. buildXML writes the tag attributes, then the pub block, then the
 * buttons, then each child in insertion order.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.Button;
import com.valvabex.dfish.engines.xmltmpl.ButtonContainer;
import com.valvabex.dfish.engines.xmltmpl.Panel;
import com.valvabex.dfish.engines.xmltmpl.PanelContainer;
import com.valvabex.dfish.engines.xmltmpl.PanelContainerPart;

import java.util.List;

/**
 * PortalPanel（这是一个vertical的扩展布局）<br>
 * <br>
 * <br>
 * XML 元素<br>
 *    <pub>``</pub><br>
 *    <button/> --可选项，用来覆盖或添加按钮<br>
 *    <fr ...></fr> --0 or more  <- 引用自VerticalPanel<br>
 */
public class PortalPanel extends BasePanel implements ButtonContainer, PanelContainer {
    private PanelContainerPart panelContainer;
    private ButtonBarPart buttonBar;
    /**
     * 横向间距，>0 为像素值时输出
     */
    private int hspace;
    /**
     * 值界定同上
     */
    private int vspace;
    /**
     * 格式：100,3*,3*,*,200
     */
    private String cols = "*";
    private PortalPanelPubInfo pub = new PortalPanelPubInfo();

    public PortalPanelPubInfo getPub() {
        return pub;
    }

    /**
     * pub() and getPub() return the same instance, created with the panel, so settings made
     * through either one appear in the output.
     */
    public PortalPanelPubInfo pub() {
        return pub;
    }

    /**
     * Both parts are wired to this panel before setId runs. The longer constructor delegates here,
     * so every instance has both parts.
     */
    public PortalPanel(String id) {
        buttonBar = new ButtonBarPart();
        buttonBar.belongTo = this;
        panelContainer = new PanelContainerPart();
        panelContainer.belongTo = this;
        setId(id);
    }

    /**
     * Delegates to this(id) first, so the parts exist before the style setters run.
     */
    public PortalPanel(String id, String styleClass, String style, int verticalMinus, int horizontalMinus) {
        this(id);
        setStyleClass(styleClass);
        setStyle(style);
        setHorizontalMinus(horizontalMinus);
        setVerticalMinus(verticalMinus);
    }

    public PortalPanel addSubPanel(Panel panel) {
        panelContainer.addSubPanel(panel);
        return this;
    }

    public PortalPanel addSubPanel(VerticalPanel... panels) {
        panelContainer.addSubPanel(panels);
        return this;
    }

    @Override
    public void buildXML(StringBuilder buf) {
        // Each later attribute piece starts with the quote that closes the value before it. hspace
        // and vspace are written only when positive, so 0 or a negative value leaves them out;
        // cols is always written and defaults to *.
        buf.append("<fr type=\"dl");
        buildBaseProp(buf);
        if (hspace > 0) {
            buf.append("\" hspace=\"").append(hspace);
        }
        if (vspace > 0) {
            buf.append("\" vspace=\"").append(vspace);
        }
        buf.append("\" cols=\"");
        buf.append(cols);
        buf.append("\">");
        pub.buildXML(buf);
        buttonBar.buildXML(buf);
        // Reads the container's list directly, so children are written in the order they were
        // added.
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
        // Returns the container's own list rather than a copy, so edits made through it change
        // what buildXML writes.
        return panelContainer.subPanels;
    }

    public String getCols() {
        return cols;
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
        // Stored straight on the button bar part; this method does not check the value against top
        // or bottom.
        buttonBar.operPlace = operPlace;
    }

    /**
     * 版块间横向间距<br>
     * 简介：横向间距<br>
     * >0 为像素值时输出<br>
     *
     * @param hspace
     */
    public void setHspace(int hspace) {
        this.hspace = hspace;
    }

    /**
     * 竖向间距<br>
     * >0 为像素值时输出<br>
     *
     * @param vspace
     */
    public void setVspace(int vspace) {
        this.vspace = vspace;
    }

    /**
     * 简介：列变化描述<br>
     * 格式：100,3*,3*,*,200<br>
     *
     * @param cols
     */
    public void setCols(String cols) {
        this.cols = cols;
    }

    @Override
    public PortalPanel addButton(Button button) {
        buttonBar.addButton(button);
        return this;
    }

    @Override
    public PortalPanel addSplit() {
        buttonBar.addSplit();
        return this;
    }

    @Override
    public List<Button> getButtons() {
        return buttonBar.getButtons();
    }
}
