/*
 * Holds the optional extra settings of an image panel: row highlighting, combobox support, a drag
 * source and event attachments. needBuildExtraXML reports whether any of these is set.
 * buildExtraXML then writes a `<high>`, `<combox>`, `<drag>` and `<attach>` element for each part
 * that is present. Event names are shortened to clk, dbl and menu before they are stored in the
 * attachs map.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.PublicInfo;

import java.util.HashMap;
import java.util.Map;

public class ImagePanelPubInfo extends PublicInfo<ImagePanelPubInfo> {
	/**
	 * -1 means disabled; only values of 0 or more produce the n attribute.
	 */
	private int highlightRow = -1;
	private boolean highlightClick;
	private String dragSrc;
	private String highlightType;
	private boolean highlightMultiple;

	private String valueField;
	private String textField;//可空，表示与valueField相同
	private String searchField;//可空，表示与textField相同
	protected Map<String,String> attachs;

	/**
	 * 
	 * @param row 针对第几行数据(从0开始)，-1为禁用
	 * @param click 多选情况下是否为点选(否则为复选框)，true:点选，false:复选框
	 */
	public void setHighlightRow(int row,boolean click) {
		this.highlightRow = row;
		this.highlightClick = click;
	}
	/**
	 * @param type 指定style的name
	 */
	public void setHighlightStyle(String type,boolean multiple){
		this.highlightType = type;
		this.highlightMultiple = multiple;
	}
	
	@Override
	protected boolean needBuildExtraXML() {
		// Only these five fields count. highlightClick or highlightMultiple alone produce no extra
		// XML.
		if(attachs==null&&highlightRow<0&&valueField==null&&dragSrc==null&&highlightType==null){
			return false;
		}
		return true;
	}

	@Override
	protected void buildExtraXML(StringBuilder xml) {
		// For example, row 2 with type "sel" and multiple set gives `<high n="2" type="sel"
		// mul="1"/>`. With row -1 and a type, only type is written.
		if (highlightRow >= 0||highlightType!=null) {
			if(highlightRow>=0){
				xml.append("<high n=\"").append(highlightRow);
				if (highlightType!=null) {
					xml.append('"').append(" type=\"").append(highlightType);
				}
			}else{
				xml.append("<high type=\"").append(highlightType);
			}
			if(highlightMultiple){
				xml.append('"').append(" mul=\"1");
			}
			if (highlightClick) {
				xml.append('"').append(" click=\"1");
			}
			xml.append("\"/>");
		}
		if(valueField!=null){
			// The fallbacks chain: with valueField "id" and the other two null, this writes
			// tf="id" and sf="id".
			String tf = textField == null ? valueField : textField;
			String sf = searchField == null ? tf : searchField;
			xml.append("<combox vf=\"").append(valueField).append("\" tf=\"").append(tf).append("\" sf=\"").append(sf).append("\"/>");
		}
		if(dragSrc!=null){
			xml.append("<drag src=\"");
			escapeAttributNode(xml, dragSrc);
			xml.append("\"/>");
		}
		// One attribute per stored event, with the value escaped. An empty map writes nothing.
		if(attachs!=null && attachs.size()>0){
			xml.append("<attach");
			for(Map.Entry<String, String> e:attachs.entrySet()){
				xml.append(' ').append(e.getKey()).append("=\"");
				escapeAttributNode(xml, e.getValue());
				xml.append('"');
			}
			xml.append("/>");
		}
	}
	
	public ImagePanelPubInfo setComboboxSupport(String valueField,String textField,String searchField){
		// Registers a click handler under the key clk, which replaces any click attachment added
		// earlier.
		addClickAttach("DFish.completeInputBox(this)");
		this.valueField = valueField;
		this.textField = textField;
		this.searchField = searchField;
		return this;
	}

	public String getDragSrc() {
		return dragSrc;
	}

	public void setDragSrc(String dragSrc) {
		this.dragSrc = dragSrc;
	}
	/**
	 * reg 注册事件
	 * @param event 目前只支持click,dblclick,contextmenu
	 * @param js 回调函数，this指当前组件，ev指向事件
	 * @return
	 */
	public ImagePanelPubInfo addAttach(String event,String js){
		if(attachs==null){
			attachs = new HashMap<String, String>();
		}
		// The long names are mapped to short keys. Any other name, such as clk itself, is stored
		// as given, and a repeated name replaces the earlier script.
		if("click".equals(event)){
			event = "clk";
		}else if("dblclick".equals(event)){
			event = "dbl";
		}else if("contextmenu".equals(event)){
			event = "menu";
		}
		attachs.put(event, js);
		return this;
	}
	
	public ImagePanelPubInfo addDoubleClickAttach(String js){
		return addAttach("dbl", js);
	}
	public ImagePanelPubInfo addClickAttach(String js){
		return addAttach("clk", js);
	}
	public ImagePanelPubInfo addContextMenuAttach(String js){
		return addAttach("menu", js);
	}
}
