/*
 * Holds the state every panel shares (id, parent and root links, view, styling, scroll, size
 * offsets and event handlers) and writes it as attributes into the XML that subclasses build. A
 * subclass opens a tag with an attribute whose value is left open, calls buildBaseProp to add the
 * shared attributes, and then closes the last value itself. setView passes a view down through
 * containers, and setOn fills the event map that appendEventXML writes out.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.Panel;
import com.valvabex.dfish.engines.xmltmpl.PanelContainer;
import com.valvabex.dfish.engines.xmltmpl.Scroll;
import com.valvabex.dfish.engines.xmltmpl.View;
import com.valvabex.dfish.engines.xmltmpl.XMLFrag;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Panel基础元素
 * 
 */
public abstract class BasePanel extends XMLFrag implements Panel {
	protected String id; 
	protected XMLObject parent;
	protected XMLObject root;
	protected View view;
	/**
	 * Maps an event name to its handler command; stays null until the first setOn call, so readers
	 * must allow for null.
	 */
	protected Map<String, String> events;
	public void setId(String id) {
		this.id = id;
	}
	public XMLObject getParent() {
		return parent;
	}
	
	
	public void setParent(XMLObject parent) {
		this.parent = parent;
	}
	
	public XMLObject getRoot() {
		return root;
	}

	public String getId() {
		return id;
	}

	public void setRoot(XMLObject root) {
		this.root = root;
	}
	
	/**
	 * A null view is ignored and the current one is kept. For a PanelContainer the view is handed
	 * to each sub panel's setView, so nested containers pass it further down.
	 */
	public void setView(View view){
		if(view==null)
			return;
		this.view=view;
		if(!(this instanceof PanelContainer))
			return;
		for(Panel curr:((PanelContainer)this).getSubPanels()){
			curr.setView(view);
		}
	}
	public View getView() {
		return view;
	}
	
	
	
	protected String styleClass;
	protected String style;
	protected Scroll scroll;
	protected int verticalMinus;
	protected int horizontalMinus;
	protected String verticalResize;
	protected String horizontalResize;
	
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

	public void setScroll(Scroll scroll) {
		this.scroll = scroll;
	}

	
	/**
	 * Each attribute starts with a quote that closes the previous value, so the caller must
	 * already have an attribute value open and must close the last one. With id "a" and
	 * verticalMinus 3 this appends " id="a" vmin="3. Null, empty or non-positive values are left
	 * out.
	 */
	protected void buildBaseProp(StringBuilder html) {
		if(id!=null)html.append("\" id=\"").append(id);
		if(styleClass!=null)html.append("\" class=\"").append(styleClass);
		if(style!=null)html.append("\" style=\"").append(style);
		if(horizontalMinus > 0) html.append("\" hmin=\"").append(horizontalMinus);
		if(verticalMinus > 0) html.append("\" vmin=\"").append(verticalMinus);
		if(verticalResize!=null && !verticalResize.equals(""))html.append("\" vrz=\"").append(verticalResize);
		if(horizontalResize!=null && !horizontalResize.equals(""))html.append("\" hrz=\"").append(horizontalResize);
		if(scroll != null) html.append("\" scroll=\"").append(scroll);
		
		appendEventXML(html);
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
	
	
	
	/**
	 * A null or empty cmd removes the handler for that event instead of storing it; setting the
	 * same event again replaces its command.
	 */
	public void setOn(String event, String cmd) {
		if(events==null){
			events = new HashMap<String, String>();
		}
		if(cmd==null || cmd.equals("")){
			events.remove(event);
			return;
		}
		events.put(event, cmd);
	}

	

	/**
	 * Writes on="1" as a flag, then one on_name attribute per handler with the command passed
	 * through escapeAttributNode. Because the handlers sit in a HashMap, the attribute order is
	 * not fixed.
	 */
	protected void appendEventXML(StringBuilder html) {
		if(events==null || events.size()==0){
			return;
		}
		html.append("\" on=\"1");
		for(Map.Entry<String, String> entry:events.entrySet()){
			String name = entry.getKey();
			String cmd = entry.getValue();
			html.append("\" on_").append(name).append("=\"");
			escapeAttributNode(html,cmd);
		}
	}
	

	public Map<String,String> getEvents(){
		return events;
	}

}
