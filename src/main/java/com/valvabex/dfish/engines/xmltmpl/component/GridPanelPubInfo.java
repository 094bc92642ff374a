/*
 * Holds the extra display settings of a grid panel and writes them as child elements in
 * buildExtraXML, in a fixed order: event scripts, a highlighted row, combo box fields, a drag
 * source, no-wrap, mouseover highlighting, and the face with its border color. Each part is
 * written only when set, except highover, which is always written as 0 or 1. Setting combo support
 * or a border color changes other settings as a side effect.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.PublicInfo;

import java.util.HashMap;
import java.util.Map;

public class GridPanelPubInfo extends PublicInfo<GridPanelPubInfo> {
	/**
	 * -1 means no highlighted row; buildExtraXML writes high only for values of 0 or more.
	 */
	private int highlightRow = -1;
	private boolean highlightClick;
	private String dragSrc;
	private boolean nobr;
	private boolean highlightMouseover=true;
	public void setHighlightRow(int highlightRow,boolean highlightClick) {
		this.highlightRow = highlightRow;
		this.highlightClick=highlightClick;
	}
	@Override
	protected boolean needBuildExtraXML(){
		return true;
	}
	@Override
	protected void buildExtraXML(StringBuilder res){
		// Keys are the short event names from addAttach and are written as they are; only the
		// script values are escaped.
		if(attachs!=null && attachs.size()>0) {
			res.append("<attach");
			for(Map.Entry<String, String> ee: attachs.entrySet()) {
				res.append(' ').append(ee.getKey()).append("=\"");
				escapeAttributNode(res,ee.getValue());
				res.append('"');
			}
			res.append("/>");
		}
		if(highlightRow>=0) {
			res.append("<high n=\"").append(highlightRow);
			if(highlightClick) res.append("\" click=\"1");
			res.append("\"/>");
		}
		if(comboValueField!=null){
			// Only the value field is checked. A null text field falls back to the value field, and
			// a null suggest field to the text field.
			String tf = comboTextField == null ? comboValueField : comboTextField;
			String sf = comboSuggestField == null ? tf : comboSuggestField;
			res.append("<combox vf=\"").append(comboValueField).append("\" tf=\"").append(tf).append("\" sf=\"").append(sf);
			if(comboDeleteSignalField!=null){
				res.append("\" df=\"").append(comboDeleteSignalField);
			}
			res.append("\"/>");
		}
		if(dragSrc!=null){
			res.append("<drag src=\"");
            escapeAttributNode(res,dragSrc);
			res.append("\"/>");
		}
		if(nobr){
			res.append("<nobr>1</nobr>");
		}
        if(!highlightMouseover){
            res.append("<highover>0</highover>");
        }else{
            res.append("<highover>1</highover>");
        }
		if(face!=null){
			res.append("<face v=\"");
            escapeAttributNode(res,face);
            // The border color is written only inside the face element, so it has no effect while
            // face is null.
            if(borderColor!=null) {
                res.append("\" bgclr=\"");
                escapeAttributNode(res,borderColor);
            }
            res.append("\"/>");
		}
	}
	private String comboValueField;
	private String comboTextField;
	private String comboSuggestField;
	private String comboDeleteSignalField;

	/**
	 * 设置下拉数据中标记已删除记录的字段
	 */
	public GridPanelPubInfo setComboDeleteSignalField(String deleteSignalField) {
		this.comboDeleteSignalField = deleteSignalField;
		return this;
	}
	
	public GridPanelPubInfo setComboboxSupport(String valueField, String textField, String suggestField) {
		// Registers a click script through addAttach, which replaces any click script added before
		// and leaves attachs non-empty.
		this.addClickAttach("DFish.completeInputBox(this)");
		this.comboValueField=valueField;
		this.comboTextField=textField;
		this.comboSuggestField=suggestField;
		return this;
	}
	public String getDragSrc() {
		return dragSrc;
	}
	public void setDragSrc(String dragSrc) {
		this.dragSrc = dragSrc;
	}
	public boolean isNobr() {
		return nobr;
	}
	public void setNobr(boolean nobr) {
		this.nobr = nobr;
	}
	public static final String FACE_NONE="none";
	public static final String FACE_ODD="bg-odd";
	public static final String FACE_LINE="bd-line";
	public static final String FACE_CELL="bd-cell";

	
	private String face;
	

	private String borderColor;
	
	public String getFace() {
		return face;
	}
	public void setFace(String face) {
		this.face = face;
	}
	protected Map<String,String> attachs;
	/**
	 * click, dblclick and contextmenu become clk, dbl and menu, and other types are kept as given;
	 * one script is kept per type, so adding "click" after "clk" replaces the first.
	 */
	public GridPanelPubInfo addAttach(String type,String script) {
		if(attachs==null) attachs=new HashMap<>();
		if("click".equals(type)) {
			type="clk";
		}else if("dblclick".equals(type)) {
			type="dbl";
		}else if("contextmenu".equals(type)) {
			type="menu";
		}
		attachs.put(type, script);
		return this;
	}
	public GridPanelPubInfo addDoubleClickAttach(String script){
		return addAttach("dbl",script);
	}

	public GridPanelPubInfo addClickAttach(String script){
		return addAttach("clk",script);
	}

	public GridPanelPubInfo addContextMenuAttach(String script){
		return addAttach("menu",script);
	}
    public boolean isHighlightMouseover() {
        return highlightMouseover;
    }
    public void setHighlightMouseover(boolean highlightMouseover) {
        this.highlightMouseover = highlightMouseover;
    }
    
    
    public String getBorderColor() {
        return borderColor;
    }
    
    /**
     * 设置边框颜色,如果把令Face置为bd-cell有效
     * @param borderColor
     */
    public void setBorderColor(String borderColor) {
        // Falls back to the bd-cell face only when no face is set; a later setFace still replaces
        // it, and setFace(null) drops the border color from the output.
        if(face==null){
            face=FACE_CELL;
        }
        this.borderColor = borderColor;
    }
}
