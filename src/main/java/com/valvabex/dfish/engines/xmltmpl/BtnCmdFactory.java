/*
 * Builds toolbar buttons and the commands they run for XML template views. The get* methods only
 * construct command or button objects. The add* methods also register a command on a BaseView and
 * append a ClickButton to a ButtonContainer. That button's script, VM(this).cmd('<id>'), calls the
 * command by id, so the id and the script string must agree. Stock buttons (refresh, delete, new,
 * save, query, close, confirm) take their label and icon from PropertyHandler messages for the
 * given Locale. Each add* method returns DEFAULT for chaining; the constructor is private, so
 * DEFAULT is the only instance.
 */
package com.valvabex.dfish.engines.xmltmpl;

import com.valvabex.dfish.engines.xmltmpl.button.ClickButton;
import com.valvabex.dfish.engines.xmltmpl.button.ExpandableButton;
import com.valvabex.dfish.engines.xmltmpl.command.AjaxCommand;
import com.valvabex.dfish.engines.xmltmpl.command.ArgJSCommand;
import com.valvabex.dfish.engines.xmltmpl.command.CommandGroup;
import com.valvabex.dfish.engines.xmltmpl.command.ConfirmCommand;
import com.valvabex.dfish.engines.xmltmpl.command.DialogCommand;
import com.valvabex.dfish.engines.xmltmpl.command.JSCommand;
import com.valvabex.dfish.engines.xmltmpl.command.MenuCommand;
import com.valvabex.dfish.engines.xmltmpl.command.SubmitCommand;
import com.valvabex.dfish.engines.xmltmpl.command.UpdateCommand;
import com.valvabex.dfish.engines.xmltmpl.command.jsdoc.JSCmdLib;
import com.valvabex.dfish.engines.xmltmpl.resources.PropertyHandler;

import java.util.Locale;

public class BtnCmdFactory {
	/**
	 * Dialog position aliases: pairs such as POSITION_NORTHEAST and POSITION_TOPRIGHT name the
	 * same DialogPosition constant, so either spelling gives the same placement.
	 */
	public static DialogPosition POSITION_MIDDLE = DialogPosition.middle;
	public static DialogPosition POSITION_NORTHEAST = DialogPosition.northeast;
	public static DialogPosition POSITION_TOPRIGHT = DialogPosition.northeast;
	public static DialogPosition POSITION_NORTHWEST = DialogPosition.northwest;
	public static DialogPosition POSITION_TOPLEFT = DialogPosition.northwest;
	public static DialogPosition POSITION_SOUTHEAST = DialogPosition.southeast;
	public static DialogPosition POSITION_BOTTOMRIGHT = DialogPosition.southeast;
	public static DialogPosition POSITION_SOUTHWEST = DialogPosition.southwest;
	public static DialogPosition POSITION_BOTTOMLEFT = DialogPosition.southwest;
	public static DialogPosition POSITION_NORTHEAST_POPFROM_EAST = DialogPosition.northeastPopFromRight;
	public static DialogPosition POSITION_TOPRIGHT_POPFROM_RIGHT = DialogPosition.northeastPopFromRight;

	/**
	 * The single instance, built with the ITASK skin; every add* and addSplit call returns it.
	 */
	public static final BtnCmdFactory DEFAULT = new BtnCmdFactory(Skin.ITASK);

	private BtnCmdFactory(Skin skin) {
		this.skin = skin;
	}

	/**
	 * Used only by addSearchBtn, to look up the standard dialog id through ViewFactory.
	 */
	private Skin skin;

	/**
	 * The command id 'refresh' runs this.reload() on the client; addRefreshBtn pairs it with a
	 * button that has the same id.
	 */
	public JSCommand getRefreshCmd() {
		return new JSCommand("refresh", "this.reload()");
	}

	public JSCommand getJSCmd(String id, String command) {
		return new JSCommand(id, command);
	}

	public ArgJSCommand getArgJSCmd(String id, String command, String... argParams) {
		return new ArgJSCommand(id, command, argParams);
	}

	/**
	 * The last SubmitCommand argument is always false for commands made here, including the
	 * delete, save and confirm buttons.
	 */
	public SubmitCommand getSubmitCmd(String id, String url, String fieldToSubmit) {
		return new SubmitCommand(id, url, fieldToSubmit, false);
	}

	public AjaxCommand getAjaxCmd(String id, String url) {
		return new AjaxCommand(id, url);
	}

	public DialogCommand getDialogCmd(String id, String title, String url, String fieldToSubmit, int width, int height, DialogPosition position, String dialogType) {
		// The dialog type is the template id, and the url is the dialog's source.
		return new DialogCommand(id, dialogType, title, fieldToSubmit, width, height, position, url);
	}
	
	/**
	 * Same as the eight-argument form, with the position fixed to DialogPosition.middle.
	 */
	public DialogCommand getDialogCmd(String id, String title, String url, String fieldToSubmit, int width, int height, String dialogType) {
		return getDialogCmd(id, title, url, fieldToSubmit, width, height, DialogPosition.middle, dialogType);
	}

	public ConfirmCommand getConfirmCmd(String id, String message, Command... cmd) {
		return new ConfirmCommand(id, message, cmd);
	}

	public UpdateCommand getUpdateCmd(String domId) {
		return new UpdateCommand(domId);
	}

	public CommandGroup getCmdGroup(String id, Command... group) {
		return new CommandGroup(id, group);
	}

	public MenuCommand getMenuCmd(String menuId) {
		return new MenuCommand(menuId);
	}
	
	public ClickButton getClickBtn(String id, String name, String script, boolean disable, boolean hidden,
			boolean btnBreak) {
		// ClickButton has no hidden or break flag; disable is its disabled flag.
		ClickButton btn = new ClickButton(null, name, script, false, false, disable);
		// The constructor gets null in its first slot, so the id is applied afterwards through
		// setId.
		btn.setId(id);
		return btn;
	}

	public ExpandableButton getExpandableBtn(String id, String name, Command ajaxCmd) {
		// The button calls the command by its id. The command is not registered on a view here, so
		// the caller must add it or the button calls an unknown id.
		return getExpandableBtn(id, name, ajaxCmd, false, false, false);
	}
	
	public ExpandableButton getExpandableBtn(String id, String name, Command ajaxCmd, boolean disable, boolean hidden,
			boolean btnBreak) {
		// As getClickBtn: ExpandableButton has no hidden or break flag; disable is its disabled flag.
		ExpandableButton btn = new ExpandableButton(null, name, "VM(this).cmd('" + ajaxCmd.getId() + "')", false, false, disable);
		btn.setId(id);
		return btn;
	}

	/**
	 * Appends a separator to the bar; no command is registered on any view.
	 */
	public BtnCmdFactory addSplit(ButtonContainer bar) {
		bar.addSplit();
		return DEFAULT;	
	}
	
	public BtnCmdFactory addBtn(BaseView view, ButtonContainer bar, String id, String name, Command cmd) {
		// The flag-less overloads pass false for disable, hidden and btnBreak.
		return addBtn(view, bar, id, name, cmd, false, false, false);
	}
	
	public BtnCmdFactory addBtn(BaseView view, ButtonContainer bar, String id, String name, Command cmd, boolean disable, boolean hidden,
			boolean btnBreak) {
		// Registering cmd on the view is what lets the button script's cmd.getId() resolve on the
		// client; the flags are forwarded unchanged to getClickBtn.
		view.addCommand(cmd);
		bar.addButton(getClickBtn(id, name, "VM(this).cmd('" + cmd.getId() + "')", disable, hidden, btnBreak));
		return DEFAULT;
	}
	
	public BtnCmdFactory addRefreshBtn(Locale langID,BaseView view, ButtonContainer bar) {
		return addRefreshBtn(langID,view,bar,false,false,false);
	}
	
	public BtnCmdFactory addRefreshBtn(Locale langID,BaseView view,ButtonContainer bar, boolean disable, boolean hidden,
			boolean btnBreak) {
		Command cmd = getRefreshCmd();
		view.addCommand(cmd);
		// The localized "p.url.refresh" message is the button's icon.
		ClickButton btn = getClickBtn("refresh", PropertyHandler.getMsg(langID,"p.btn.refresh"), "VM(this).cmd('" + cmd.getId() + "')", disable, hidden, btnBreak);
		btn.setIcon(PropertyHandler.getMsg(langID,"p.url.refresh"));
		bar.addButton(btn);
		return DEFAULT;
	}
	
	public BtnCmdFactory addDeleteBtn(Locale langID, BaseView view, ButtonContainer bar,
			String submitUrl, String fieldsToDel) {
		return addDeleteBtn(langID, view, bar, submitUrl, fieldsToDel, false, false, false);
	}
	
	public BtnCmdFactory addDeleteBtn(Locale langID, BaseView view, ButtonContainer bar,
			String submitUrl, String fieldsToDel, boolean disable, boolean hidden, boolean btnBreak) {
		// The localized 'p.msg.del_cfm' text becomes the confirmation, so this overload takes the
		// confirm branch unless that message comes back null or blank.
		return addDeleteBtn(langID, view, bar, submitUrl, fieldsToDel, PropertyHandler.getMsg(langID,"p.msg.del_cfm"), disable, hidden, btnBreak);
	}
	
	public BtnCmdFactory addDeleteBtn(Locale langID, BaseView view, ButtonContainer bar,
			String submitUrl, String fieldsToDel, String confirmMsg, boolean disable, boolean hidden, boolean btnBreak) {
		// A null or whitespace-only message skips confirmation. For example, "  " trims to "", and
		// the button then runs the 'delete' submit directly.
		if (confirmMsg == null || confirmMsg.trim().equals("")){
			SubmitCommand cmd = getSubmitCmd("delete", submitUrl, fieldsToDel);
			view.addCommand(cmd);
			ClickButton btn = getClickBtn("delete", PropertyHandler.getMsg(langID,"p.btn.delete"), "VM(this).cmd('delete')", disable, hidden, btnBreak);
			btn.setIcon(PropertyHandler.getMsg(langID,"p.url.delete"));
			bar.addButton(btn);
		} else {
			// In this branch 'delete' is not registered on the view itself; it runs only as the
			// inner command of the 'del_con' confirm.
			SubmitCommand cmd = getSubmitCmd("delete", submitUrl, fieldsToDel);
			ConfirmCommand cfm = getConfirmCmd("del_con", confirmMsg, cmd);
			// Client guard: if any 'selectItem' field is checked, it runs 'del_con', which
			// confirms and then submits. Otherwise it alerts Loc.choose_atleastone. Because the
			// button calls 'del_chk', an empty selection never reaches the submit.
			JSCommand chk = getJSCmd("del_chk", "if(js.any(VM(this).f('selectItem'),'v.checked'))"
	          + "VM(this).cmd('del_con');"
	          + "else DFish.alert(Loc.choose_atleastone);");
			view.addCommand(cfm);
			view.addCommand(chk);
			ClickButton btn = getClickBtn("delete", PropertyHandler.getMsg(langID,"p.btn.delete"), "VM(this).cmd('del_chk')", disable, hidden, btnBreak);
			btn.setIcon(PropertyHandler.getMsg(langID,"p.url.delete"));
			bar.addButton(btn);
		}
		return DEFAULT;
	}
	
	public BtnCmdFactory addNewBtn(Locale langID,BaseView view, ButtonContainer bar,String newUrl) {
		return addNewBtn(langID,view,bar,newUrl,false,false,false);
	}
	
	public BtnCmdFactory addNewBtn(Locale langID,BaseView view, ButtonContainer bar,String newUrl, boolean disable, boolean hidden,
			boolean btnBreak) {
		// The command id is 'newpage' while the button id is 'new'; the script uses cmd.getId(),
		// so the two ids need not match.
		Command cmd = getAjaxCmd("newpage", newUrl);
		view.addCommand(cmd);
		ClickButton btn = getClickBtn("new", PropertyHandler.getMsg(langID,"p.btn.new"), "VM(this).cmd('" + cmd.getId() + "')", disable, hidden, btnBreak);
		bar.addButton(btn);
		btn.setIcon(PropertyHandler.getMsg(langID,"p.url.new"));
		return DEFAULT;
	}
	
	public BtnCmdFactory addSaveBtn(Locale langID, BaseView view, ButtonContainer bar,
			String submitUrl, String fieldsToSave) {
		return addSaveBtn(langID, view, bar, submitUrl, fieldsToSave, false, false, false);
	}
	
	public BtnCmdFactory addSaveBtn(Locale langID, BaseView view, ButtonContainer bar,
			String submitUrl, String fieldsToSave, boolean disable, boolean hidden, boolean btnBreak) {
		// Ids are fixed per kind, so adding two save buttons to one view registers two commands
		// that share the id 'save'.
		Command cmd = getSubmitCmd("save", submitUrl, fieldsToSave);
		view.addCommand(cmd);
		ClickButton btn = getClickBtn("save", PropertyHandler.getMsg(langID,"p.btn.save"), "VM(this).cmd('" + cmd.getId() + "')", disable, hidden, btnBreak);
		btn.setIcon(PropertyHandler.getMsg(langID,"p.url.save"));
		bar.addButton(btn);
		return DEFAULT;
	}
	
	public BtnCmdFactory addSearchBtn(Locale langID, BaseView view, ButtonContainer bar,
			String queryUrl, String fieldsToSearch, int width, int height, String dialogType) {
		return addSearchBtn(langID, view, bar, queryUrl, fieldsToSearch, width, height, dialogType, false, false, false);
	}
	public BtnCmdFactory addSearchBtn(Locale langID, BaseView view, ButtonContainer bar,
			String queryUrl, String fieldsToSearch, int width, int height, String dialogType, boolean disable, boolean hidden, boolean btnBreak) {
		// The standard dialog id for this factory's skin and the locale is passed in the title
		// slot. The dialog opens in the middle position through the seven-argument getDialogCmd.
		Command cmd = getDialogCmd("dlgcmd", ViewFactory.getViewFactory(skin, langID).getId(LogicComponent.DIALOG_STANDARD),
				queryUrl, fieldsToSearch, width, height, dialogType);
		view.addCommand(cmd);
		ClickButton btn = getClickBtn("query", PropertyHandler.getMsg(langID,"p.btn.query"), "VM(this).cmd('" + cmd.getId() + "')", disable, hidden, btnBreak);
		btn.setIcon(PropertyHandler.getMsg(langID,"p.url.query"));
		bar.addButton(btn);
		return DEFAULT;
	}
	
	public BtnCmdFactory addCloseBtn(Locale langID,BaseView view, ButtonContainer bar) {
		return addCloseBtn(langID,view,bar,false,false,false);
	}
	
	public BtnCmdFactory addCloseBtn(Locale langID,BaseView view, ButtonContainer bar, boolean disable, boolean hidden,
			boolean btnBreak) {
		// JSCmdLib.dialogClose supplies the command with id 'close', matching the button id.
		Command cmd = JSCmdLib.dialogClose("close");
		view.addCommand(cmd);
		ClickButton btn = getClickBtn("close", PropertyHandler.getMsg(langID,"p.btn.close"), "VM(this).cmd('" + cmd.getId() + "')", disable, hidden, btnBreak);
		btn.setIcon(PropertyHandler.getMsg(langID,"p.url.close"));
		bar.addButton(btn);
		return DEFAULT;
	}
	
	public BtnCmdFactory addConfirmBtn(Locale langID, BaseView view, ButtonContainer bar,
			String submitUrl, String targetIds) {
		return addConfirmBtn(langID, view, bar, submitUrl, targetIds, false, false, false);
	}
	public BtnCmdFactory addConfirmBtn(Locale langID, BaseView view, ButtonContainer bar,
			String submitUrl, String targetIds, boolean disable, boolean hidden, boolean btnBreak) {
		// targetIds is handed to the submit as its fields to send to submitUrl.
		Command cmd = getSubmitCmd("confirm", submitUrl, targetIds);
		view.addCommand(cmd);
		ClickButton btn = getClickBtn("confirm", PropertyHandler.getMsg(langID,"p.btn.confirm"), "VM(this).cmd('" + cmd.getId() + "')", disable, hidden, btnBreak);
		btn.setIcon(PropertyHandler.getMsg(langID,"p.url.confirm"));
		bar.addButton(btn);
		return DEFAULT;
	}
	
}
