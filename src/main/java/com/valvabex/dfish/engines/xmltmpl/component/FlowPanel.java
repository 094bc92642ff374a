/*
 * A frame of type flow that lays out its sub panels one after another in the given direction,
 * which is vertical ("v") unless set otherwise. Sub panel handling is delegated to a
 * PanelContainerPart. buildXML writes the direction, the base properties and then each sub panel
 * in list order.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.Panel;
import com.valvabex.dfish.engines.xmltmpl.PanelContainer;
import com.valvabex.dfish.engines.xmltmpl.PanelContainerPart;

import java.util.List;

/**
 * 流式布局面板<br>
 * 多个子面板依次排列，到尽头可在下一行继续<br>
 * 默认以竖向流式布局
 *
 */
public class FlowPanel extends BasePanel implements PanelContainer {

    public static final String VERTICAL = "v";
    public static final String HORIZONTAL = "h";
    private PanelContainerPart panelPart = new PanelContainerPart();
    /**
     * Any string is accepted and written as dir. VERTICAL and HORIZONTAL are the two values
     * defined here.
     */
    private String direction;

    /**
     * 生成一个流式布局面板，默认竖向
     *
     * @param id 面板ID
     */
    public FlowPanel(String id) {
        super();
        // The full constructor runs this one first and then overwrites the default direction with
        // its argument.
        panelPart.belongTo = this;
        direction = VERTICAL;// 默认竖向
        setId(id);
    }

    /**
     * 生成一个流式布局面板<br>
     *
     * @param id              面板ID
     * @param direction       排列方向
     * @param styleClass      层叠样式CSS class
     * @param style           内联样式CSS
     * @param verticalMinus   纵向留白
     * @param horizontalMinus 横向留白
     */
    public FlowPanel(String id, String direction, String styleClass, String style,
                     int verticalMinus, int horizontalMinus) {
        this(id);
        // The direction is stored as given. A null value leaves dir out.
        this.direction = direction;
        setStyleClass(styleClass);
        setStyle(style);
        setHorizontalMinus(horizontalMinus);
        setVerticalMinus(verticalMinus);
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    @Override
    public FlowPanel addSubPanel(Panel panel) {
        panelPart.addSubPanel(panel);
        return this;
    }

    @Override
    public FlowPanel addSubPanel(Panel... panels) {
        panelPart.addSubPanel(panels);
        return this;
    }

    @Override
    public Panel findPanelById(String id) {
        return panelPart.findPanelById(id);
    }

    @Override
    public void buildXML(StringBuilder xml) {
        // dir comes right after type and before the base properties. Like those, it is left
        // unclosed for the next attribute or the closing "\">".
        xml.append("<fr type=\"flow");
        if (direction != null) {
            xml.append("\" dir=\"").append(direction);
        }
        buildBaseProp(xml);
        xml.append("\">");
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


}
