/*
 * Keeps an ordered list of buttons and writes them inside an oper element whose place attribute
 * comes from operPlace. The list is created by the first add call, so until then buildXML writes
 * nothing and getButtons returns null.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.Button;
import com.valvabex.dfish.engines.xmltmpl.XMLFrag;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.button.ButtonSpliter;
import com.valvabex.dfish.engines.xmltmpl.button.ClickButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 按钮对象，可以内嵌在其他元素(如FilmPanel)之中
 *
 */
public final class ButtonBarPart extends XMLFrag {
	public String operPlace;
	public XMLObject belongTo;
	public List<Button> buttons;
	
	@Override
	public final  void buildXML(StringBuilder html) {
		if(buttons == null) return;
		html.append("<oper place=\"").append(operPlace).append("\">");
		for(Button button : buttons){
			button.buildXML(html);
		}
		html.append("</oper>");	
	}
	

	/**
	 * A null button is skipped; the other add methods always add an entry.
	 */
	public final void addButton(Button btn){
		if(btn==null){
			return;
		}
		if(buttons==null){
			buttons = new ArrayList<Button>();
		}
		buttons.add(btn);
	}
	
	@Deprecated
	public final void addButton(String name,String text,String cmd){
		if(buttons==null){
			buttons = new ArrayList<Button>();
		}
		// Turns a non-empty cmd into a script call, e.g. open gives VM(this).cmd('open'), while
		// null or empty gives no command. addClickButton stores cmd as given.
		buttons.add(new ClickButton(name, text, cmd==null || cmd.equals("")?null:new StringBuilder("VM(this).cmd('").append(cmd).append("')").toString()));	
	}

	public final void addClickButton(String name,String text,String cmd){
		if(buttons==null){
			buttons = new ArrayList<Button>();
		}
		buttons.add(new ClickButton(name, text, cmd));	
	}
	
	@Deprecated
	public final void addButton(String name,String text,String cmd,boolean awaysLight,boolean showAwaysText,boolean isMenu){
		if(buttons==null){
			buttons = new ArrayList<Button>();
		}
		buttons.add(new ClickButton(name, text, cmd==null || cmd.equals("")?null:new StringBuilder("VM(this).cmd('").append(cmd).append("')").toString(), awaysLight, showAwaysText, isMenu));	

	}
	
	public final void addClickButton(String name,String text,String cmd,boolean awaysLight,boolean showAwaysText,boolean isMenu){
		if(buttons==null){
			buttons = new ArrayList<Button>();
		}
		buttons.add(new ClickButton(name, text, cmd, awaysLight, showAwaysText, isMenu));	
	}

	public final void addSplit() {
		if(buttons==null){
			buttons = new ArrayList<Button>();
		}
		// Adds the shared ButtonSpliter.SPLIT instance, so several splits in one list are the same
		// object.
		buttons.add(ButtonSpliter.SPLIT);	
	}

	/**
	 * Returns the live list rather than a copy, so changes made through it alter what buildXML
	 * writes.
	 */
	public final List<Button> getButtons() {
		return buttons;
	}

}
