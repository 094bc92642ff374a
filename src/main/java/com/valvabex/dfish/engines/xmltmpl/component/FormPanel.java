/*
 * Builds a form panel that renders itself as one `fr` element of type "mx": optional attributes
 * taken from its fields, then the inherited event markup, then a button bar, then the child
 * elements wrapped in a `form` element. Constructors and setters fill the fields, and buildXML
 * only reads them. The button bar is created in the constructor and owned by this panel; the
 * button methods and setButtonPlace all delegate to it. Parent, root and view are only stored and
 * returned here.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.BaseFormElementContainer;
import com.valvabex.dfish.engines.xmltmpl.Button;
import com.valvabex.dfish.engines.xmltmpl.ButtonContainer;
import com.valvabex.dfish.engines.xmltmpl.Panel;
import com.valvabex.dfish.engines.xmltmpl.Scroll;
import com.valvabex.dfish.engines.xmltmpl.View;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;

import java.util.List;
import java.util.Map;

/**
 * 表单面板组件
 *
 */
public class FormPanel extends BaseFormElementContainer<FormPanel> implements ButtonContainer, Panel {

    private String styleClass;
    private String style;
    /**
     * Tri-state: null leaves the noshct attribute out, true writes "0" and false writes "1", so
     * the attribute is the inverse of this flag.
     */
    private Boolean shortcutInputSupported;
    /**
     * Written as vmin only when greater than zero; zero or a negative value leaves the attribute
     * out (horizontalMinus and hmin work the same way).
     */
    private int verticalMinus;
    private int horizontalMinus;
    /**
     * The constructor sets this to -1 to mean unset. buildXML writes cellspacing and cellpadding
     * for any value of zero or more, so an explicit 0 is emitted.
     */
    private int cellspacing;
    private int cellpadding;
    private String id;
    private XMLObject parent;
    private XMLObject root;
    private String lineflds;
    private boolean checkModify;
    private Scroll scroll;
    /**
     * Created once per panel in the constructor and pointed back at this panel through belongTo.
     */
    ButtonBarPart buttonBar;
    private View view;

    /**
     * Returns this so that calls can be chained.
     */
    public FormPanel addButton(Button button) {
        buttonBar.addButton(button);
        return this;
    }

    public FormPanel(String id) {
        this.id = id;
        buttonBar = new ButtonBarPart();
        buttonBar.belongTo = this;
        // -1 keeps cellpadding and cellspacing out of the output until a setter gives a value of 0
        // or more.
        cellpadding = -1;
        cellspacing = -1;
    }

    public FormPanel(String id, String styleClass, String style, int vm, int hm) {
        this(id);
        this.styleClass = styleClass;
        this.style = style;
        this.verticalMinus = vm;
        this.horizontalMinus = hm;
    }

    public FormPanel add(TabPage child) {
        // The cast makes overload resolution pick the inherited add that takes a
        // BaseFormElementContainer; without it the call would pick this method again and recurse.
        return add((BaseFormElementContainer) child);
    }

    public void buildXML(StringBuilder builder) {
        // The first attribute value is left open. Each later attribute starts with a quote that
        // closes the previous value, and the final `">` closes the last one. With id "f1",
        // cellpadding 0, nothing else set and no events, the output is `<fr type="mx" id="f1"
        // cellpadding="0">`.
        builder.append("<fr type=\"mx");
        if(id != null) {
            builder.append("\" id=\"").append(id);
        }
        if(styleClass != null) {
            builder.append("\" class=\"").append(styleClass);
        }
        if(style != null) {
            builder.append("\" style=\"").append(style);
        }
        if(horizontalMinus > 0) {
            builder.append("\" hmin=\"").append(horizontalMinus);
        }
        if(verticalMinus > 0) {
            builder.append("\" vmin=\"").append(verticalMinus);
        }
        if(cellpadding >= 0) {
            builder.append("\" cellpadding=\"").append(cellpadding);
        }
        if(cellspacing >= 0) {
            builder.append("\" cellspacing=\"").append(cellspacing);
        }
        if(checkModify) {
            builder.append("\" checkmodify=\"1");
        }
        // cols is inherited from the base container.
        if(cols != null) {
            builder.append("\" cols=\"").append(cols);
        }
        if(lineflds != null) {
            builder.append("\" lineflds=\"").append(lineflds);
        }
        if(scroll != null) {
            builder.append("\" scroll=\"").append(scroll);
        }
        // The value is inverted: supported (true) is written as "0".
        if(shortcutInputSupported != null) {
            builder.append("\" noshct=\"").append(shortcutInputSupported ? "0" : "1");
        }
        // 添加事件
        appendEventXML(builder);
        builder.append("\">");
        // 按钮条
        buttonBar.buildXML(builder);
        builder.append("<form>");
        // 子组件
        for(XMLObject fe : subElements) {
           fe.buildXML(builder);
        }
        builder.append("</form>");
        builder.append("</fr>");
    }


    /////////// 以下为getter/setter//////////////////////

    public XMLObject getParent() {
        return parent;
    }

    public void setParent(XMLObject parent) {
        this.parent = parent;
    }

    public XMLObject getRoot() {
        return root;
    }

    public void setRoot(XMLObject root) {
        this.root = root;
    }

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setButtonPlace(String buttonPlace) {
        // Stored on the button bar, which uses it when it writes its own markup.
        this.buttonBar.operPlace = buttonPlace;
    }

    public String getId() {
        return id;
    }

    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
    }

    public void setVerticalMinus(int verticalMinus) {
        this.verticalMinus = verticalMinus;
    }

    public void setHorizontalMinus(int horizontalMinus) {
        this.horizontalMinus = horizontalMinus;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setLineflds(String lineflds) {
        this.lineflds = lineflds;
    }

    public void setCheckmodify(boolean checkmodify) {
        this.checkModify = checkmodify;
    }

    public void setCellpadding(int cellpadding) {
        this.cellpadding = cellpadding;
    }

    public void setCellspacing(int cellspacing) {
        this.cellspacing = cellspacing;
    }

    
    public void setScroll(Scroll scroll) {
        this.scroll = scroll;
    }

    @Deprecated
    public FormPanel addButton(String title, String link, String image) {
        // The arguments are passed in a different order: image, title, link.
        buttonBar.addButton(image, title, link);
        return this;
    }
    
    public FormPanel addSplit() {
        buttonBar.addSplit();
        return this;
    }

    public List<Button> getButtons() {
        // Returns whatever list the button bar gives back.
        return buttonBar.getButtons();
    }


    @Deprecated
    public void setShortcutInputSupported(Boolean shortcutInputSupported) {
        this.shortcutInputSupported = shortcutInputSupported;
    }

    public int getHorizontalMinus() {
        return horizontalMinus;
    }

    public Scroll getScroll() {
        return scroll;
    }

    public String getStyle() {
        return style;
    }

    public String getStyleClass() {
        return styleClass;
    }

    public int getVerticalMinus() {
        return verticalMinus;
    }

    public Map<String, String> getEvents() {
        // Returns the events map inherited from the base container directly.
        return events;
    }

}
