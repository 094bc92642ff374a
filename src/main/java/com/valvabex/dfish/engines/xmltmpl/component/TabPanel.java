/*
 * Builds the XML for a tabbed panel whose tabs are kept as PanelEntry records holding an icon, a
 * label, a panel and an optional onclick value. buildXML nests an inner VerticalPanel inside an
 * outer one. The inner panel's three rows are a ButtonBarPanel of ClickButtons, a spacer HtmlPanel
 * and a FilmPanel holding the tab bodies. setTabLabelPosition switches the row order and the class
 * and style presets between labels on top and labels on the bottom. The focused tab is worked out
 * only at build time. findPanelById and replacePanelById descend into nested containers, but
 * removePanelById checks only the direct tabs.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.ButtonFace;
import com.valvabex.dfish.engines.xmltmpl.Panel;
import com.valvabex.dfish.engines.xmltmpl.PanelContainer;
import com.valvabex.dfish.engines.xmltmpl.VAlign;
import com.valvabex.dfish.engines.xmltmpl.button.ClickButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * Tab分页面板，目前只支持水平方向的分页
 * </p>
 * 
 */

public class TabPanel extends BasePanel implements PanelContainer{
	
	/**
	 * Row sizes for the inner container, given in the order its children are added: button bar,
	 * spacer, film. Labels on the bottom reverse both.
	 */
	private String tabRows = "24,3,*";
	
	private String filmClass = "tab-dn";
	private String filmStyle = "padding:3px";
	
	private String buttonClass = "tab-up  bg-lower";
	private String buttonStyle = "padding:3px 0 0 3px";
	
	private String labelClass = null;
	private String labelClassFocus = null;
	
	/**
	 * The film values go to the FilmPanel constructor as vertical first, then horizontal. The
	 * button values go to the bar's setHorizontalMinus and setVerticalMinus.
	 */
	private int filmHmins = 6; // 外空白程度
	private int filmVmins = 6; // 外空白程度
	private int btnHmins = 3; // 外空白程度
	private int btnVmins = 3; // 外空白程度

	/**
	 * List order is the order of both the buttons and the film children. getConfigs returns this
	 * same list, so changes made through it affect the output.
	 */
	private List<PanelEntry> tabs;
	/**
	 * A value of -1 means no index was chosen. buildXML then marks the first button as focused.
	 */
	private int focusIndex;
	private String focusPanelId;
	
	/**
	 * 构造方法
	 * @param id id
	 */
	public TabPanel(String id) {
		this.tabs = new ArrayList<PanelEntry>();
		this.id = id;
		this.focusIndex = -1;
	}
	//===========================================================================//
	/**
	 * 添加tab子目
	 * @deprecated  use addSubPanel(icon,text,panel) 
	 * @param panel 子目的panel
	 */
	@Deprecated
	public PanelContainer addSubPanel(Panel panel) {
		// Always throws, so a tab can only be added through an overload that takes an icon and a
		// label.
		throw new UnsupportedOperationException("use addSubPanel(icon,text,panel)");
	}
	public TabPanel addSubPanel(String icon,String label, Panel panel) {
		// Returns this so calls can be chained. Duplicate panel ids are kept, and later lookups by
		// id stop at the first match.
		tabs.add(new PanelEntry(icon,label,panel));
		return this;
	}
	public void addSubPanel(String icon,String label, Panel panel,String style) {
		PanelEntry tc;
		tc=new PanelEntry(icon,label,panel);
		// The fourth argument is stored as onclick and is later passed as the ClickButton's third
		// constructor argument.
		tc.onclick = style;
		tabs.add(tc);
	}
	/**
	 * 设置在多个tab情况下默认选中的tab编号,一般不使用这个方法而使用setFocusPanelId 
	 * @param focusIndex tab编号从0开始
	 * @see #setFocusPanelId(String)
	 */
	public void setFocusIndex(int focusIndex) {
		// No range check is done here. buildXML ignores an index that is negative or not below the
		// tab count.
		this.focusIndex = focusIndex;
	}
	public int getFocusIndex() {
		return focusIndex;
	}
	private VAlign tabLabelPosition=VAlign.top;
	public void setTabLabelPosition(VAlign labelPosition) {
		// Any other value, including null, restores the top presets and stores VAlign.top.
		// filmStyle, labelClass and labelClassFocus are not touched, but any buttonClass,
		// buttonStyle, filmClass or tabRows set earlier is overwritten.
		if(labelPosition==VAlign.bottom){
			this.tabRows = "*,3,24";
			this.filmClass = "btab-up";
			this.buttonClass = "btab-dn  bg-lower";
			this.buttonStyle = "padding:0 0 3px 3px";
			this.tabLabelPosition=labelPosition;
		}else{
			this.tabRows = "24,3,*";
			this.filmClass = "tab-dn";
			this.buttonClass = "tab-up  bg-lower";
			this.buttonStyle = "padding:3px 0 0 3px";
			this.tabLabelPosition=VAlign.top;;
		}
	}
	/**
	 * 选中的panel可以使用这个方法，如果与{@link #setFocusIndex(int)}设置冲突了，以focuspanel优先
	 * @param focus 选中的panel id
	 * @see #setFocusIndex(int)
	 */
	public void setFocusPanelId(String focus) {
		this.focusPanelId = focus;
	}
	public String getFocusPanelId() {
		return focusPanelId;
	}
	/**
	 * Each tab's own id is checked before the search descends into that tab. So tab A's nested
	 * match wins over a later tab B whose own id matches. A null id returns null.
	 */
	public Panel findPanelById(String id) {
		if(id==null)
			return null;
		for(PanelEntry tc:tabs){
			Panel p=tc.panel;
			if(id.equals(p.getId())){
				 return p;
			}
			if(p instanceof PanelContainer){
				PanelContainer pc=(PanelContainer)p;
				p=pc.findPanelById(id);
				if(p!=null)
					return p;
			}
		}
		return null;
	}
	/**
	 * Uses the same search order as findPanelById. A direct match replaces only the panel and
	 * keeps the entry's icon, label and onclick. Returns false for a null panel, a null id or no
	 * match.
	 */
	public boolean replacePanelById(Panel panel) {
		if(panel==null||panel.getId()==null)
			return false;
		String id=panel.getId();
		for(int i=0;i<tabs.size();i++){
			Panel p=tabs.get(i).panel;
			if(id.equals(p.getId())){
				tabs.get(i).panel = panel;
				return true;
			}
			if(p instanceof PanelContainer){
				PanelContainer pc=(PanelContainer)p;
				if(pc.replacePanelById(panel)){
					return true;
				}
			}
		}
		return false;
	}
	public List<Panel> getSubPanels() {
		// Builds a new list, so changing it does not change the tabs.
		List<Panel> r=new ArrayList<Panel>(tabs.size());
		for(PanelEntry tc:tabs){
			r.add(tc.panel);
		}
		return r;
	}
	/**
	 * Removes only the first direct tab with a matching id. Nested containers are not searched.
	 */
	public void removePanelById(String id) {
		if(id==null)
			return;
		for(Iterator<PanelEntry> it=tabs.iterator();it.hasNext();){
			PanelEntry t=it.next();
			if(id.equals(t.panel.getId())){
				it.remove();
				return;
			}
		}
	}
    @Override
	public void buildXML(StringBuilder buf) {

      // 构建 button bar
      ButtonBarPanel labels = new ButtonBarPanel(id + "_oper");
      labels.setFace(ButtonFace.tab);
      labels.setStyleClass(buttonClass);
      labels.setStyle(buttonStyle);
      labels.setButtonClass(labelClass);
      labels.setButtonFocusClass(labelClassFocus);
      // Child ids are derived from this panel's id, for example "main" gives "main_oper" and
      // "main_film". The bar is bound to the film through that id.
      labels.setBindFilmId(id + "_film");
      labels.setHorizontalMinus(btnHmins);
      labels.setVerticalMinus(btnVmins);
      
      // 构建 film panel
      FilmPanel film = new FilmPanel(id + "_film", filmClass, filmStyle, filmVmins, filmHmins);
      
      // 构建外层 verticalPanel
      VerticalPanel verticalPanel = new VerticalPanel(id, "*", styleClass, style, verticalMinus, horizontalMinus);
      
      // 构建 内层 包含button和 film的容器
      VerticalPanel container = new VerticalPanel(null, tabRows);
      
      verticalPanel.addSubPanel(container);
      
      //构建内层的空白
      HtmlPanel htmlPanel=new HtmlPanel(null, null);
      htmlPanel.setStyleClass("tab-pad");
      // The order of the children must match tabRows. With labels on the bottom, adding film,
      // spacer, buttons lines up with "*,3,24". A tabRows set through setTabRows or setStyle has
      // to follow the same order.
      if(this.tabLabelPosition==VAlign.bottom){
	      container.addSubPanel(film, htmlPanel,labels);
	  }else{
		  container.addSubPanel(labels, htmlPanel,film);
	  }
        
        // 找到选中页索引
      int focus = -1;
      // Example: tabs "a", "b", "c" with focusPanelId "c" and focusIndex 0 give focus 2 and film
      // focus "c". If focusPanelId is "x" and focusIndex is 5, the fallback below sets focus to 0
      // and the film is never given a focus id.
      if (focusPanelId != null && !focusPanelId.equals("")) {
          for (int i = 0; i < tabs.size(); i++) {
              PanelEntry panel = tabs.get(i);
              if (focusPanelId.equals(panel.panel.getId())) {
                  focus = i;
                  film.setFocus(focusPanelId);
                  break;
              }
          }
      }
      if (focus == -1) {
          if (focusIndex >= 0 && focusIndex < tabs.size()) {
              focus = focusIndex;
              film.setFocus(tabs.get(focus).panel.getId());
          }else{
        	  focus = 0;  
          }
      }
      
      // 构造子目
      for (int i = 0; i < tabs.size(); i++) {
          PanelEntry panel = tabs.get(i);
          ClickButton button = new ClickButton(panel.icon, panel.text, panel.onclick);
          // Button ids are "btn_" plus the tab panel's id, for example "btn_c". A null id produces
          // "btn_null".
          button.setId("btn_" + panel.panel.getId());
          if(focus==i)
        	  button.setFocus(true);
          labels.addButton(button);
          // Buttons and film children are added in the same loop, so index i of the bar matches
          // index i of the film.
          film.addSubPanel(panel.panel);
      }
      
      // Events go on the outer panel, the element that carries this panel's id.
      verticalPanel.events = events;
      verticalPanel.buildXML(buf);
	}

	/**
	 * Leaves filmStyle, buttonStyle, the button minus values and the label position unchanged.
	 * With labels on the bottom, the tabRows passed in must be in film-first order.
	 */
	public void setStyle(String tabRows, String filmClass,String buttonClass, String labelClass, String labelClassFocus, int filmHmins, int filmVmins) {
        this.tabRows = tabRows;
        this.filmClass = filmClass;
        this.buttonClass = buttonClass;
        this.labelClass = labelClass;
        this.labelClassFocus = labelClassFocus;
        this.filmHmins = filmHmins;
        this.filmVmins = filmVmins;
	}
    public String getFilmClass() {
        return filmClass;
    }
    public void setFilmClass(String filmClass) {
        this.filmClass = filmClass;
    }
    public int getFilmHmins() {
        return filmHmins;
    }
    public void setFilmHmins(int filmHmins) {
        this.filmHmins = filmHmins;
    }
    public String getFilmStyle() {
        return filmStyle;
    }
    public void setFilmStyle(String filmStyle) {
        this.filmStyle = filmStyle;
    }
    public int getFilmVmins() {
        return filmVmins;
    }
    public void setFilmVmins(int filmVmins) {
        this.filmVmins = filmVmins;
    }
    public String getButtonClass() {
        return buttonClass;
    }
    public void setButtonClass(String buttonClass) {
        this.buttonClass = buttonClass;
    }
    public List<PanelEntry> getConfigs() {
        return this.tabs;
    }
	public String getLabelClass() {
		return labelClass;
	}
	public void setLabelClass(String labelClass) {
		this.labelClass = labelClass;
	}
	public String getLabelClassFocus() {
		return labelClassFocus;
	}
	public void setLabelClassFocus(String labelClassFocus) {
		this.labelClassFocus = labelClassFocus;
	}
	/**
	 * 按钮面板的高度设置
	 * ,分隔3个级别，分别为
	 * 1）按钮带划线区的高度
	 * 2）两个区域划线符的宽度
	 * 3） film带区域的高度
	 * ，参数定义为*意思为根据有多少子内容而定
	 * @return 行高度设置
	 */
	public String getTabRows() {
		return tabRows;
	}
	/**
	 * No validation is done here. The string goes straight to the inner VerticalPanel at build
	 * time.
	 */
	public void setTabRows(String tabRows) {
		this.tabRows = tabRows;
	}
	/** 
	 * @deprecated  该设置不再起作用
	 */
	@Deprecated
	public void setTabWithWarp(boolean wrap){
	}
	
	/** 
	 * @deprecated  该设置不再起作用
	 * @return boolean 总是false
	 * @see #setTabWithWarp(boolean)
	 */
	@Deprecated
	public boolean getTabWithWarp(){
		return false;
	}
	public String getButtonStyle() {
		return buttonStyle;
	}
	public void setButtonStyle(String buttonStyle) {
		this.buttonStyle = buttonStyle;
	}
	public int getBtnHmins() {
		return btnHmins;
	}
	public void setBtnHmins(int btnHmins) {
		this.btnHmins = btnHmins;
	}
	public int getBtnVmins() {
		return btnVmins;
	}
	public void setBtnVmins(int btnVmins) {
		this.btnVmins = btnVmins;
	}
}
