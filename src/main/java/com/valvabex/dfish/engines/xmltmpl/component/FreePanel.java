/*
 * Wraps a fixed markup string as a panel: buildXML appends the string unchanged, or nothing when
 * it is null. The layout getters return constants: no id, style, style class or scroll, and zero
 * minus values. The matching setters discard their arguments, so these values never change. Only
 * parent, root and view are stored and returned, and events are not supported.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.Panel;
import com.valvabex.dfish.engines.xmltmpl.Scroll;
import com.valvabex.dfish.engines.xmltmpl.View;
import com.valvabex.dfish.engines.xmltmpl.XMLFrag;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;

import java.util.Map;

/**
 * 任意模板
 *
 */
public class FreePanel extends XMLFrag implements Panel {

    private XMLObject parent;
    private XMLObject root;

    /**
     * content is written exactly as given; null is allowed and produces no output.
     */
    public FreePanel(String content) {
        this.content = content;
    }

    public int getHorizontalMinus() {
        return 0;
    }

    public XMLObject getParent() {
        return parent;
    }

    public XMLObject getRoot() {
        return root;
    }

    public Scroll getScroll() {
        return null;
    }

    public String getStyle() {
        return null;
    }

    public String getStyleClass() {
        return null;
    }

    public int getVerticalMinus() {
        return 0;
    }

    public View getView() {
        return view;
    }

    /**
     * Ignored, so getHorizontalMinus keeps returning 0.
     */
    public void setHorizontalMinus(int horizontalMinus) {
        // do nothing
    }

    public void setParent(XMLObject parent) {
        this.parent = parent;
    }

    public void setRoot(XMLObject root) {
        this.root = root;
    }

    public void setScroll(Scroll scroll) {
        // do nothing
    }

    public void setStyle(String style) {
        // do nothing
    }

    public void setStyleClass(String styleClass) {
        // do nothing
    }

    public void setVerticalMinus(int verticalMinus) {
        // do nothing
    }

    private View view;

    public void setView(View view) {
        this.view = view;
    }

    private String content;

    public void buildXML(StringBuilder builder) {
        if(content!=null) {
            builder.append(content);
        }
    }

    /**
     * Because the id is always null, FrameSetPanel.removePanelById never matches a FreePanel, and
     * its mismatch report lists it as NO_ID.
     */
    public String getId() {
        return null;
    }

    public void setId(String id) {
        // do nothing
    }

    /**
     * The script is discarded.
     */
    public void setOn(String key, String script) {
        // 不支持事件
    }
    /**
     * Returns null instead of an empty map, so callers must check for null.
     */
    public Map<String, String> getEvents(){
        // 不支持事件
        return null;
    }
}
