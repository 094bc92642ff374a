/*
 * Stacks several panels into one area where only one panel shows at a time, with the buttons for
 * the others split above and below it. Each child is registered with a label and icon: the panel
 * goes into a PanelContainerPart, and its button info goes into a map keyed by panel id.
 * focusIndex picks the visible child. buildXML writes nothing of its own; it assembles a
 * VerticalPanel holding an upper ButtonBarPanel, a FilmPanel with every child and a lower
 * ButtonBarPanel, and lets that panel write the XML.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.ButtonFace;
import com.valvabex.dfish.engines.xmltmpl.Panel;
import com.valvabex.dfish.engines.xmltmpl.PanelContainer;
import com.valvabex.dfish.engines.xmltmpl.PanelContainerPart;
import com.valvabex.dfish.engines.xmltmpl.button.ClickButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 将多个面板折叠到一个面板中的栈式构造<br>
 * 使用场合:因为垂直或水平空间不足导致无法显示的多个构造<br>
 * 输出时使用FilmPanel和ButtonBarPanel组合构建<br>
 * <br>
 * StackPanel<br>
 * XML元素：<br>
 * fr,fr,... Panels将重新构建<br>
 */
public class StackPanel extends BasePanel implements PanelContainer {
    /**
     * 包含的所有子面板
     */
    private PanelContainerPart subPanelContainer;

    /**
     * key - panel id, value - {label, icon, onclick}
     */
    private Map<String, String[]> buttonInfos;
    /**
     * 按扭的高度
     */
    private int buttonHeight;
    private String buttonClass;
    private String buttonFocusClass;
    /**
     * 当前显示的下标
     */
    private int focusIndex;

    /**
     * 构造函数, 给出栈式的ID
     *
     * @param id
     * @param buttonHeight
     * @param buttonClass
     * @param buttonFocusClass
     */
    public StackPanel(String id, int buttonHeight, String buttonClass, String buttonFocusClass) {
        // Starts with focus on the first child and an empty button-info map.
        this.id = id;
        subPanelContainer = new PanelContainerPart();
        subPanelContainer.belongTo = this;
        buttonInfos = new HashMap<String, String[]>();
        this.buttonHeight = buttonHeight;
        this.buttonClass = buttonClass;
        this.buttonFocusClass = buttonFocusClass;
        this.focusIndex = 0;
    }

    /**
     * 构造函数, 给出样式等
     *
     * @param id
     * @param buttonHeight
     * @param buttonClass
     * @param buttonFocusClass
     * @param styleClass
     * @param style
     * @param verticalMinus
     * @param horizontalMinus
     */
    public StackPanel(String id, int buttonHeight, String buttonClass, String buttonFocusClass, String styleClass, String style, int verticalMinus, int horizontalMinus) {
        this(id, buttonHeight, buttonClass, buttonFocusClass);
        setStyleClass(styleClass);
        setStyle(style);
        this.setHorizontalMinus(horizontalMinus);
        this.setVerticalMinus(verticalMinus);
    }

    /**
     * Rebuilds the wrapper panels on every call. The buttons up to and including the focused one
     * share the top row, the rest share the bottom row, and the film takes the remaining height.
     * For example, buttonHeight 30 with four children and focusIndex 1 gives rows 60,*,60;
     * focusIndex 3 gives 120,*,0, since Math.max stops the bottom from going negative.
     */
    @Override
    public void buildXML(StringBuilder buf) {
        //先构造外层的weight面板
        VerticalPanel vp = new VerticalPanel(id, null, styleClass, style, verticalMinus, horizontalMinus);
        //计算weight, 当前按扭全部为一高度,所有按扭总高度为可变量,仅剩余面板为100%
        vp.setRows(buttonHeight * (focusIndex + 1) + ",*," + buttonHeight * Math.max(0, subPanelContainer.subPanels.size() - focusIndex - 1));

        //构建filmPanel
        FilmPanel filmPanel = new FilmPanel(id + "_film");
        //上移动按扭
        ButtonBarPanel moveUpButton = new ButtonBarPanel(id + "_stack_up");
        // Each bar names the other in moveToAnotherBarId, and both bind to the same film. The ids
        // id_stack_up, id_stack_dn and id_film therefore have to stay in step.
        moveUpButton.setFace(ButtonFace.stack);
        moveUpButton.setBindFilmId(filmPanel.getId());
        moveUpButton.setButtonHeight(buttonHeight);
        moveUpButton.setMoveToAnotherBarId(id + "_stack_dn");
        moveUpButton.setButtonClass(buttonClass);
        moveUpButton.setButtonFocusClass(buttonFocusClass);
        //下移动按扭
        ButtonBarPanel moveDownButton = new ButtonBarPanel(id + "_stack_dn");
        moveDownButton.setFace(ButtonFace.stack);
        moveDownButton.setBindFilmId(filmPanel.getId());
        moveDownButton.setButtonHeight(buttonHeight);
        moveDownButton.setMoveToAnotherBarId(id + "_stack_up");
        moveDownButton.setButtonClass(buttonClass);
        moveDownButton.setButtonFocusClass(buttonFocusClass);

        // With no children, both bars stay empty and the film holds no panels, but the three-part
        // layout is still written.
        if (subPanelContainer.subPanels.size() > 0) {
            int index=0;
            for (Panel panel : subPanelContainer.subPanels) {
                //Panel中的内容进行放入filmPanel
                filmPanel.addSubPanel(panel);
                //构造按扭
                String[] info = buttonInfos.get(panel.getId());
                // info holds label, icon and onclick (the button takes icon first); onclick is null when the panel was added
                // without one.
                ClickButton button = new ClickButton(info[1], info[0], info[2]);
                // Button ids are built from panel ids, which addSubPanel keeps unique, so each
                // button id is distinct within this stack.
                button.setId("stack_btn_" + panel.getId());
                //focusIndex之前及focusIndex本身的按扭进入到moveUpButton中
                //focusIndex之后的按扭进入到moveDownButton中
                //focusIndex对应的panel在filmPanel中显示
                if(index<focusIndex){
                    moveUpButton.addButton(button);
                }else if(index==focusIndex){
                    // The focused panel's button goes into the upper bar too. With focusIndex 1,
                    // the upper bar holds buttons 0 and 1 and the lower bar holds the rest. If
                    // focusIndex matches no child, the film gets no focus here.
                    filmPanel.setFocus(panel.getId());
                    moveUpButton.addButton(button);
                }else{
                    moveDownButton.addButton(button);
                }
                index++;
            }
        }
        vp.addSubPanel(moveUpButton,filmPanel,moveDownButton);
        // The events are copied across so they end up on the generated vertical panel, which
        // carries this stack's id.
        vp.events = events;
        vp.buildXML(buf);
    }

    /**
     * @deprecated 请使用addSubPanel(String label, String icon, Panel panel)添加可识别的子面板
     */
    @Deprecated
    @Override
    public StackPanel addSubPanel(Panel panel) {
        // Always throws, because a child added without a label and icon would have no entry in
        // buttonInfos for buildXML to read.
        throw new UnsupportedOperationException("Use StackPanel.addSubPanel(String,String,Panel)");
    }

    public StackPanel addSubPanel(String label, String icon, Panel panel) {
        // An id is required because it keys buttonInfos and forms the button id. A repeated id is
        // rejected before anything is stored, so the stack is left unchanged.
        if (panel.getId() == null) {
            throw new NullPointerException("Panels in StatckPanel must have IDs.");
        }
        if (buttonInfos.get(panel.getId()) != null) {
            throw new IllegalArgumentException("Panel ID (" + panel.getId() + ") repeated.");
        }
        subPanelContainer.addSubPanel(panel);
        // This overload stores no onclick, so the third slot is null.
        buttonInfos.put(panel.getId(), new String[]{label, icon, null});
        return this;
    }

    /**
     * 添加子面板
     *
     * @param label
     * @param icon
     * @param panel
     * @param onclick
     */
    public void addSubPanel(String label, String icon, Panel panel, String onclick) {
        // Makes the same checks as the three-argument overload, but this one also stores onclick
        // and returns nothing for chaining.
        if (panel.getId() == null) {
            throw new NullPointerException("Panels in StatckPanel must have IDs.");
        }
        if (buttonInfos.get(panel.getId()) != null) {
            throw new IllegalArgumentException("Panel ID (" + panel.getId() + ") repeated.");
        }
        subPanelContainer.addSubPanel(panel);
        buttonInfos.put(panel.getId(), new String[]{label, icon, onclick});
    }

    @Override
    public Panel findPanelById(String id) {
        return subPanelContainer.findPanelById(id);
    }

    @Override
    public void removePanelById(String id) {
        // Removes the map entry as well, so the button info stays in step with the children.
        subPanelContainer.removePanelById(id);
        buttonInfos.remove(id);
    }

    @Override
    public boolean replacePanelById(Panel panel) {
        return subPanelContainer.replacePanelById(panel);
    }

    @Override
    public List<Panel> getSubPanels() {
        return subPanelContainer.subPanels;
    }

    /**
     * 显示下标,从0开始
     *
     * @param index
     */
    public void showStack(int index) {
        // The index is not range-checked. A value past the last child puts every button into the
        // upper bar and leaves the film without focus.
        this.focusIndex = index;
    }
}
