/*
 * Supplies the layout values and prebuilt panel trees for the Skin.NONE view factory.
 * Per-component lookups map each LogicComponent key to a row height, a CSS class, an inline style,
 * a border allowance or a typed attribute object. The build*View methods combine those lookups:
 * each one first collects the wanted rows in order, turns them into a row string with getRows,
 * creates a root VerticalPanel, and then adds sub panels in that same order. The inherited fields
 * color, loc, selectedinLeft and skin are the state the methods read, and clone copies them.
 */
package com.valvabex.dfish.engines.xmltmpl.skin;

import com.valvabex.dfish.engines.xmltmpl.Align;
import com.valvabex.dfish.engines.xmltmpl.BaseDialogTemplate;
import com.valvabex.dfish.engines.xmltmpl.BaseView;
import com.valvabex.dfish.engines.xmltmpl.ButtonFace;
import com.valvabex.dfish.engines.xmltmpl.Command;
import com.valvabex.dfish.engines.xmltmpl.DialogTemplate;
import com.valvabex.dfish.engines.xmltmpl.HighlightStyle;
import com.valvabex.dfish.engines.xmltmpl.LogicComponent;
import com.valvabex.dfish.engines.xmltmpl.Scroll;
import com.valvabex.dfish.engines.xmltmpl.Skin;
import com.valvabex.dfish.engines.xmltmpl.ViewFactory;
import com.valvabex.dfish.engines.xmltmpl.button.ClickButton;
import com.valvabex.dfish.engines.xmltmpl.command.AjaxCommand;
import com.valvabex.dfish.engines.xmltmpl.command.CommandGroup;
import com.valvabex.dfish.engines.xmltmpl.command.JSCommand;
import com.valvabex.dfish.engines.xmltmpl.command.SubmitCommand;
import com.valvabex.dfish.engines.xmltmpl.command.jsdoc.JSCmdLib;
import com.valvabex.dfish.engines.xmltmpl.component.ButtonBarPanel;
import com.valvabex.dfish.engines.xmltmpl.component.ComplexGridPanel;
import com.valvabex.dfish.engines.xmltmpl.component.FormPanel;
import com.valvabex.dfish.engines.xmltmpl.component.GridPanel;
import com.valvabex.dfish.engines.xmltmpl.component.HorizontalPanel;
import com.valvabex.dfish.engines.xmltmpl.component.HtmlPanel;
import com.valvabex.dfish.engines.xmltmpl.component.PagePanel;
import com.valvabex.dfish.engines.xmltmpl.component.SourcePanel;
import com.valvabex.dfish.engines.xmltmpl.component.TreePanel;
import com.valvabex.dfish.engines.xmltmpl.component.VerticalPanel;
import com.valvabex.dfish.engines.xmltmpl.form.Text;
import com.valvabex.dfish.engines.xmltmpl.form.XBox;
import com.valvabex.dfish.engines.xmltmpl.resources.PropertyHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * View factory for the {@link Skin#NONE} skin.
 */
public class NoneViewFactory extends ViewFactory {
	/**
	 * Index of the only colour this factory offers; getColorNames returns one entry and
	 * getSkinFilePath maps this index, and any other value, to the same folder.
	 */
	public static final int COLOR_GRAY = 0;
	/**
	 * Alias of the single colour index, so a default selection resolves to COLOR_GRAY.
	 */
	public static final int COLOR_DEFAULT = COLOR_GRAY;
	/**
	 * skin is assigned after super() has run, so every instance reports Skin.NONE whatever the
	 * base constructor sets.
	 */
	public NoneViewFactory() {
		super();
		skin = Skin.NONE;
	}

	@Override
	public NoneViewFactory clone() {
		// Copies by hand instead of using Object.clone: it builds a fresh instance and copies
		// color, loc, selectedinLeft and skin, so any other inherited field keeps its constructor
		// value in the copy.
		NoneViewFactory view = new NoneViewFactory();
		view.color = this.color;
		view.loc = this.loc;
		view.selectedinLeft = this.selectedinLeft;
		view.skin = this.skin;
		return view;
	}

	@Override
	public String[] getColorNames() {
		// Returns a new one-element array on every call, so callers may change it; entry 0 lines
		// up with COLOR_GRAY, the only colour index.
		return new String[] { "\u7070" };
	}

	@Override
	public String getSkinFilePath() {
		// COLOR_GRAY and default share one branch, so every colour value, known or not, yields the
		// same path and this method never returns null.
		switch (this.color) {
		case COLOR_GRAY:
		default:
			return "none/default";
		}
	}

	@Override
	public String getHeight(LogicComponent component) {
		switch (component) {
		case PANEL_TITLE:
			return "25";
		case PANEL_TITLE_SUB:
			return "23";
		case PANEL_TITLE_NAV:
			return "24";
		case PANEL_TITLE_SELECTOR:
		case PANEL_TITLE_SELECTOR_LEFT:
		case PANEL_TITLE_SELECTOR_RIGHT:
		case PANEL_TITLE_SELECTOR_CANDIDATE:
			// All four selector title variants share one height, so a change here resizes every
			// selector title bar at once.
			return "22";
		case PANEL_INFO:
			return "22";
		case PANEL_SEARCH:
		case PANEL_SEARCH_SELECTOR_LEFT:
		case PANEL_SEARCH_SELECTOR_CANDIDATE:
		case PANEL_SEARCH_SELECTOR_RIGHT:
			// The search rows share one height; the same PANEL_SEARCH key is added as the search
			// row in buildGridAndFormView2.
			return "32";
		case PANEL_INFO_UNDERLINE:
			return "18";
		case PANEL_BUTTON_BAR:
		case PANEL_BUTTON_BAR_UNDERLINE:
			// The plain and underline button bars are the same height, so a view that swaps one
			// row key for the other keeps the same layout size.
			return "26";
		case PANEL_PAGE:
			return "20";
		case PANEL_HIDDEN:
			// A zero height lets a hidden panel keep its place in a row list without taking space.
			return "0";
		case STACK_LABEL:
			return "32";
		default:
			return "*";
		}
	}

	@Override
	public String getStyleClass(LogicComponent component) {
		switch (component) {
		case PANEL_TITLE:
			return "tt1";
		case PANEL_TITLE_SUB:
			return "subtt";
		case PANEL_TITLE_SELECTOR:
		case PANEL_TITLE_SELECTOR_LEFT:
		case PANEL_TITLE_SELECTOR_RIGHT:
		case PANEL_TITLE_SELECTOR_CANDIDATE:
			return "ttdx";
		case PANEL_INFO:
			return "ttlow";
		case PANEL_FORM:
			// PANEL_FORM and PANEL_FORM_BRIGHT share the "mx" class and differ only in their
			// second class; buildGridAndFormView applies the bright one to its form.
			return "mx bg-form";
		case PANEL_FORM_BRIGHT:
			return "mx mx-f";
		case PANEL_INFO_UNDERLINE:
			return "tt3";
		case PANEL_GRID:
			return "lb";
		case PANEL_GRID_COMPLEX:
			return "lb";
		case BORDER_DEEP:
			return "bd-deep";
		case BORDER_SUB_TITLE:
			return "bd-subtt";
		case BORDER_MID:
			return "bd-mid";
		case BORDER_DEEP_STACK:
			return "bd-deep-1";
		case BG_MID:
			return "bg-mid";
		case BG_LOWER:
			return "bg-lower";
		case STACK_LABEL:
			return "m-nav";
		case VIEW_SELECTOR:
			// VIEW_SELECTOR reuses the form background class; it is the root class for the
			// selector, tree-and-grid and xbox views.
			return "bg-form";
		default:
			return null;
		}
	}

	@Override
	public int getVMinus(LogicComponent component) {
		switch (component) {
		case BORDER_DEEP:
		case BORDER_SUB_TITLE:
		case BORDER_MID:
			return 2;
		case BORDER_DEEP_STACK:
			return 1;
		default:
			return 0;
		}
	}

	@Override
	public int getHMinus(LogicComponent component) {
		switch (component) {
		case BORDER_DEEP:
		case BORDER_SUB_TITLE:
		case BORDER_MID:
			return 2;
		default:
			return 0;
		}
	}

	@Override
	public Object getAttribute(LogicComponent component) {
		switch (component) {
		case DIALOG_STANDARD: {
			// The frame holds one bordered VerticalPanel with rows "21,*": a title strip on top
			// and the source area below. The title is split "*,25", with the "$t" text on the left
			// and a 25-wide close image on the right. "$t" and "$src" are passed through as
			// literal strings; this method performs no substitution on them.
			DialogTemplate frame = new BaseDialogTemplate("f_std");
			VerticalPanel vc = new VerticalPanel(null, "21,*", "bd-deep white", "padding:2px;", 6, 6);
			frame.addSubPanel(vc);
			HorizontalPanel title = new HorizontalPanel(null, "*,25", "tt2", null, 0, 0);
			HtmlPanel c1 = new HtmlPanel("dbtt", "$t");
			HtmlPanel c2 = new HtmlPanel(null,
					"<img src=img/p/close.gif vspace=4 style=cursor:pointer onclick=\"DFish.g_dialog(this).close()\">");
			title.addSubPanel(c1, c2);
			SourcePanel src = new SourcePanel(null, "$src", false, null, null, 0, 0);
			vc.addSubPanel(title, src);
			return frame;
		}
		case DIALOG_SIMPLE: {
			// Same frame and sizes as DIALOG_STANDARD, but the 25-wide cell holds two div controls
			// that call max(this) and close() on the dialog that contains them.
			DialogTemplate frame = new BaseDialogTemplate("f_dlg_smpl");
			VerticalPanel vc = new VerticalPanel(null, "21,*", "bd-deep white", "padding:2px;", 6, 6);
			frame.addSubPanel(vc);
			HorizontalPanel title = new HorizontalPanel(null, "*,25", "tt2", null, 0, 0);
			HtmlPanel c1 = new HtmlPanel("dbtt", "$t");
			HtmlPanel c2 = new HtmlPanel(null,
					"<div class=\"dlg-max\" onclick=\"DFish.g_dialog(this).max(this)\"></div><div class=\"dlg-clz\" onclick=\"DFish.g_dialog(this).close()\"></div>");
			title.addSubPanel(c1, c2);
			SourcePanel src = new SourcePanel(null, "$src", false, null, null, 0, 0);
			vc.addSubPanel(title, src);
			return frame;
		}
		case DIALOG_NO_CLOSE: {
			// Without a horizontal split the title row is a single HtmlPanel, so this frame has no
			// close control; its style string omits the trailing semicolon used by the other
			// frames.
			DialogTemplate frame = new BaseDialogTemplate("f_dlg");
			VerticalPanel vc = new VerticalPanel(null, "21,*", "bd-deep white", "padding:2px", 6, 6);
			frame.addSubPanel(vc);
			HtmlPanel t = new HtmlPanel("dbtt", "$t");
			SourcePanel src = new SourcePanel(null, "$src", false, null, null, 0, 0);
			vc.addSubPanel(t, src);
			return frame;
		}
		case DIALOG_LIST_PORTLET: {
			// A lighter frame: rows "20,*", the bd-mid class, a 1px padding and an allowance of 4
			// instead of 6. The title has three columns "20,*,20": a toggle link, the "$t" text
			// and a close image, in that order.
			DialogTemplate frame = new BaseDialogTemplate("f_ul");
			VerticalPanel vc = new VerticalPanel(null, "20,*", "bd-mid", "padding:1px", 4, 4);
			frame.addSubPanel(vc);
			HorizontalPanel title = new HorizontalPanel(null, "20,*,20", "ttul", null, 0, 0);
			HtmlPanel c1 = new HtmlPanel(null,
					"<a href=javascript: class=tgico onclick=DFish.g_dialog(this).toggle()><img src=img/p/ulcollapse.gif hspace=4 vspace=4 align=absmiddle></a>");
			HtmlPanel c2 = new HtmlPanel("dgtt", "$t");
			HtmlPanel c3 = new HtmlPanel(null,
					"<img src=img/p/ulclose.gif hspace=4 vspace=4 style=cursor:pointer onclick=\"DFish.g_dialog(this).close()\" align=\"absmiddle\">");
			title.addSubPanel(c1, c2, c3);
			SourcePanel src = new SourcePanel(null, "$src", false, null, null, 0, 0);
			vc.addSubPanel(title, src);
			return frame;
		}
		// The three spacing values are returned as autoboxed Integers; buildTripleXBoxView casts
		// the selector value back to Integer for setCellspacing.
		case LAYOUT_SPACING_SELECTOR_OPER:
			return 12;
		case LAYOUT_SPACING_PORTAL_HOR:
			return 12;
		case LAYOUT_SPACING_PORTAL_VER:
			return 12;
		case LAYOUT_ROWS_XBOXSELECT:
			// Layout strings list comma-separated sizes that mix percentages, fixed numbers and
			// "*". The number of entries has to match the number of sub panels the caller adds;
			// for example "6%,*,2,23,6%" has five entries.
			return "6%,*,2,23,6%";
		case LAYOUT_ROWS_TREESELECT:
			return "6%,*,6%";
		case LAYOUT_COLS_TRIPLEXBOX:
			// Seven columns, which buildTripleXBoxView fills as empty, box, buttons, box, buttons,
			// box, empty.
			return "8%,*,12%,*,12%,*,8%";
		case LAYOUT_COLS_XBOXPAIR:
			return "10%,*,20%,*,10%";
		case LAYOUT_COLS_XBOXSEARCH:
			return "*,24";
		case LAYOUT_COLS_MENU_RESIZEBAR_CONTENT:
			// Three columns, menu, a 5-wide bar and the content, are used both by
			// buildGridAndFormView2 and by the resizebar tree view.
			return "30%,5,*";
		case LAYOUT_COLS_TREE_AND_XBOXPAIR:
			return "30%,1,*";
		case LAYOUT_RESIZE_RANGE_GRIDANDFORM:
			// Passed to setVerticalResize or setHorizontalResize on the splitter panels of the
			// grid-and-form and resizebar views.
			return "65,65";
		case CMD_XBOXPAIR_LEFT:
			// The left and right pair commands act on the same two fields, 'no' and 'yes', and
			// swap which one calls move and which one is the argument.
			return new JSCommand("c_left", "this.f('no').move(this.f('yes'))");
		case CMD_XBOXPAIR_RIGHT:
			return new JSCommand("c_right", "this.f('yes').move(this.f('no'))");
		case CMD_TRIPLEXBOX_LEFT:
			// The triple box commands work between 'no' and 'right' and use their own ids,
			// "c_left2" and "c_right2", so they can be registered on one view next to "c_left" and
			// "c_right".
			return new JSCommand("c_left2", "this.f('right').move(this.f('no'))");
		case CMD_TRIPLEXBOX_RIGHT:
			return new JSCommand("c_right2", "this.f('no').move(this.f('right'))");
		case CMD_XBOXTREE_LEFT:
			// This command comes from JSCmdLib but carries the same id, "c_left", as
			// CMD_XBOXPAIR_LEFT. buildXBoxAndTreeView casts it to JSCommand, so the library call
			// has to return one.
			return JSCmdLib.xboxAddByTree("c_left", "yes", "f_tree", "pk");
		case CMD_XBOXTREE_RIGHT:
			// Calls move on 'yes' with no target argument, unlike the pair version, which names
			// the target field.
			return new JSCommand("c_right", "this.f('yes').move()");
		case CMD_SELECTOR_COMFIRM:
			// The group runs its commands in array order: first checkAll on 'yes', then the same
			// submit that CMD_SELECTOR_SUBMIT returns on its own, which targets "f_yes".
			return new CommandGroup("c_ok",
					new Command[] { new JSCommand(null, "this.f('yes').checkAll()"),
							(new SubmitCommand("c_save", null, "f_yes", false)) });
		case CMD_SELECTOR_SUBMIT:
			return new SubmitCommand("c_save", null, "f_yes", false);
		default:
			return null;
		}
	}

	@Override
	public String getStyle(LogicComponent component) {
		switch (component) {
		case BORDER_LEFTANDRIGHT:
			return "border-width:0 1px;";
		case BG_WHITE:
			return "background:#fff";
		default:
			return null;
		}
	}

	@Override
	public BaseView buildComplexGirdView(boolean title, boolean buttonbar, boolean info) {
		List<LogicComponent> rows = new ArrayList<LogicComponent>();
		if (title) {
			rows.add(LogicComponent.PANEL_TITLE);
		}
		if (buttonbar) {
			rows.add(LogicComponent.PANEL_BUTTON_BAR);
		}
		if (info) {
			rows.add(LogicComponent.PANEL_INFO);
		}
		// MAIN_PANEL is appended unconditionally, so the row list is never empty and the root
		// always has its main content row.
		rows.add(LogicComponent.MAIN_PANEL);
		// The root takes the VIEW_ROOT id, the bd-deep class and that border's allowances of 2 and
		// 2; the three values all come from BORDER_DEEP so they stay consistent.
		VerticalPanel vc = new VerticalPanel(getId(LogicComponent.VIEW_ROOT), getRows(rows),
				getStyleClass(LogicComponent.BORDER_DEEP), null, getVMinus(LogicComponent.BORDER_DEEP),
				getHMinus(LogicComponent.BORDER_DEEP));
		BaseView view = new BaseView();
		view.setRootPanel(vc);
		if (title) {
			vc.addSubPanel(new HtmlPanel(getId(LogicComponent.PANEL_TITLE), null,
					getStyleClass(LogicComponent.PANEL_TITLE), null, 0, 0));
		}
		if (buttonbar) {
			vc.addSubPanel(new ButtonBarPanel(getId(LogicComponent.PANEL_BUTTON_BAR)));
		}
		if (info) {
			vc.addSubPanel(new HtmlPanel(getId(LogicComponent.PANEL_INFO), null,
					getStyleClass(LogicComponent.PANEL_INFO), null, 0, 0));
		}
		// The complex grid is added last so that it fills the MAIN_PANEL row, which is the final
		// entry in the list.
		vc.addSubPanel(getDefaultComplexGridPanel());
		return view;
	}

	@Override
	public BaseView buildFormView(boolean title, boolean buttonbar, boolean info) {
		List<LogicComponent> rows = new ArrayList<LogicComponent>();
		if (title) {
			rows.add(LogicComponent.PANEL_TITLE);
		}
		if (buttonbar) {
			rows.add(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE);
		}
		if (info) {
			rows.add(LogicComponent.PANEL_INFO_UNDERLINE);
		}
		rows.add(LogicComponent.MAIN_PANEL);
		// The root combines the form classes with the deep border class through getStyleClasses,
		// while the allowances still come from BORDER_DEEP alone.
		VerticalPanel vc = new VerticalPanel(getId(LogicComponent.VIEW_ROOT), getRows(rows),
				getStyleClasses(LogicComponent.PANEL_FORM, LogicComponent.BORDER_DEEP), null,
				getVMinus(LogicComponent.BORDER_DEEP), getHMinus(LogicComponent.BORDER_DEEP));
		BaseView view = new BaseView();
		view.setRootPanel(vc);
		if (title) {
			vc.addSubPanel(new HtmlPanel(getId(LogicComponent.PANEL_TITLE), null,
					getStyleClass(LogicComponent.PANEL_TITLE), null, 0, 0));
		}
		if(buttonbar) {
			vc.addSubPanel(new ButtonBarPanel(getId(LogicComponent.PANEL_BUTTON_BAR)));
		}
		if(info){
			vc.addSubPanel(new HtmlPanel(getId(LogicComponent.PANEL_INFO_UNDERLINE), null,
					getStyleClass(LogicComponent.PANEL_INFO_UNDERLINE), null, 0, 0));
		}

		// The form panel is added last, which makes it the MAIN_PANEL row.
		FormPanel f = getDefaultFormPanel();
		vc.addSubPanel(f);
		return view;
	}

	@Override
	public BaseView buildGridAndFormView(boolean title, boolean info) {
		VerticalPanel vc = new VerticalPanel(getId(LogicComponent.VIEW_ROOT), getRows(LogicComponent.MAIN_PANEL,
				LogicComponent.PANEL_BUTTON_BAR, LogicComponent.MAIN_PANEL), null, null, 0, 0);
		BaseView view = new BaseView();
		view.setRootPanel(vc);
		ButtonBarPanel bb = new ButtonBarPanel(getId(LogicComponent.PANEL_BUTTON_BAR));
		// The "65,65" range makes the middle button bar a vertical drag handle between the grid
		// and the form; the cast relies on that key returning a String.
		bb.setVerticalResize((String) getAttribute(LogicComponent.LAYOUT_RESIZE_RANGE_GRIDANDFORM));
		List<LogicComponent> rows = new ArrayList<LogicComponent>();
		if (title) {
			rows.add(LogicComponent.PANEL_TITLE);
		}
		rows.add(LogicComponent.MAIN_PANEL);
		if (info) {
			rows.add(LogicComponent.PANEL_PAGE);
		}
		VerticalPanel vc2 = new VerticalPanel(null, getRows(rows), getStyleClass(LogicComponent.BORDER_DEEP), null,
				getVMinus(LogicComponent.BORDER_DEEP), getHMinus(LogicComponent.BORDER_DEEP));
		if (title) {
			vc2.addSubPanel(new HtmlPanel(getId(LogicComponent.PANEL_TITLE), null,
					getStyleClass(LogicComponent.PANEL_TITLE), null, 0, 0));
		}
		GridPanel g = getDefaultGridPanel();
		// The grid in both grid-and-form layouts uses HighlightStyle.always; the plain grid view
		// keeps the default grid's setting.
		g.setHighlightStyle(HighlightStyle.always);
		vc2.addSubPanel(g);
		if (info) {
			// A new paging command is created per view, attached to the page panel as its click
			// command, and also registered on the view through addCommand.
			AjaxCommand pagecmd = new AjaxCommand(getId(LogicComponent.CMD_PAGE), "");
			PagePanel p = new PagePanel(getId(LogicComponent.PANEL_PAGE));
			p.setClickCommand(pagecmd);
			view.addCommand(pagecmd);
			vc2.addSubPanel(p);
		}
		// A one-row wrapper, "*", gives the form its own deep border, matching the grid block
		// above it.
		VerticalPanel vf = new VerticalPanel(null, "*", getStyleClass(LogicComponent.BORDER_DEEP), null,
				getVMinus(LogicComponent.BORDER_DEEP), getHMinus(LogicComponent.BORDER_DEEP));
		FormPanel f = getDefaultFormPanel();
		// Replaces the default form class with "mx mx-f", the bright form variant.
		f.setStyleClass(getStyleClass(LogicComponent.PANEL_FORM_BRIGHT));
		vf.addSubPanel(f);
		// grid on top, resizable button bar in the middle, form below
		vc.addSubPanel(vc2).addSubPanel(bb).addSubPanel(vf);
		return view;
	}

	@Override
	public BaseView buildGridAndFormView2(boolean title, boolean buttonbar, boolean info,boolean needpaging, boolean needsearch) {


		List<LogicComponent> rows = new ArrayList<LogicComponent>();
		if (title) {
			rows.add(LogicComponent.PANEL_TITLE);
		}
		if (buttonbar) {
			rows.add(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE);
		}
		if (info) {
			rows.add(LogicComponent.PANEL_INFO_UNDERLINE);
		}

		rows.add(LogicComponent.MAIN_PANEL);
		VerticalPanel vc = new VerticalPanel(getId(LogicComponent.VIEW_ROOT), getRows(rows),
				getStyleClasses(LogicComponent.PANEL_FORM, LogicComponent.BORDER_DEEP), null,
				getVMinus(LogicComponent.BORDER_DEEP), getHMinus(LogicComponent.BORDER_DEEP));
		BaseView view = new BaseView();
		view.setRootPanel(vc);
		if (title) {
			vc.addSubPanel(new HtmlPanel(getId(LogicComponent.PANEL_TITLE), null,
					getStyleClass(LogicComponent.PANEL_TITLE), null, 0, 0));
		}
		if(buttonbar) {
			vc.addSubPanel(new ButtonBarPanel(getId(LogicComponent.PANEL_BUTTON_BAR)));
		}
		if(info){
			vc.addSubPanel(new HtmlPanel(getId(LogicComponent.PANEL_INFO_UNDERLINE), null,
					getStyleClass(LogicComponent.PANEL_INFO_UNDERLINE), null, 0, 0));
		}
		// The panel id and the column string both come from the LAYOUT_COLS_MENU_RESIZEBAR_CONTENT
		// key, so the id and the "30%,5,*" split belong together.
		HorizontalPanel vc2 = new HorizontalPanel(getId(LogicComponent.LAYOUT_COLS_MENU_RESIZEBAR_CONTENT),(String)getAttribute(LogicComponent.LAYOUT_COLS_MENU_RESIZEBAR_CONTENT));
		vc.addSubPanel(vc2);
		// A fresh list is built for the inner column; the outer row string was already produced by
		// getRows earlier.
		rows = new ArrayList<LogicComponent>();
		if(needsearch) {
			rows.add(LogicComponent.PANEL_SEARCH);
		}
		rows.add(LogicComponent.MAIN_PANEL);
		if (needpaging) {
			rows.add(LogicComponent.PANEL_PAGE);
		}
		VerticalPanel vc2inner = new VerticalPanel(null,getRows(rows));
		if(needsearch) {
			/*
			 * The search part
			 */
			HorizontalPanel hcsearch = new HorizontalPanel(null,(String) getAttribute(LogicComponent.LAYOUT_COLS_XBOXSEARCH) );
			hcsearch.setStyleClass(getStyleClass(LogicComponent.BG_LOWER));
			// The literal ids in this block must stay in step: the SubmitCommand targets the form
			// "srchcont", setButtonPlace points the form's buttons at the bar "srchbtn", and the
			// button script runs "srchcmd", the id of that SubmitCommand.
			FormPanel fsearch = new FormPanel("srchcont");
			fsearch.setStyleClass("mx");
			fsearch.setScroll(Scroll.hidden);
			fsearch.setShortcutInputSupported(false);
			// The search field takes its name from the left selector's search key, and setFullLine
			// makes it span the form row.
			Text textbar = new Text(getName(LogicComponent.PANEL_SEARCH_SELECTOR_LEFT), null, null, -1);
			textbar.setFullLine(true);
			textbar.setGrayTip("Search");
			fsearch.add(textbar);
			fsearch.setButtonPlace("srchbtn");
			ClickButton srchbutton = new ClickButton("img/b/srch.gif", null, "VM(this).cmd('srchcmd')");
			// setDefault(true) marks the search button as the form's default button.
			srchbutton.setDefault(true);
			fsearch.addButton(srchbutton);
			view.addCommand(new SubmitCommand("srchcmd", "", "srchcont", false));
			ButtonBarPanel srchbtnbar = new ButtonBarPanel("srchbtn");
			srchbtnbar.setFace(ButtonFace.img);
			hcsearch.addSubPanel(fsearch).addSubPanel(srchbtnbar);
			vc2inner.addSubPanel(hcsearch);
		}
		// The grid is added after the optional search strip and before the optional paging bar,
		// matching the row list built above.
		GridPanel g = getDefaultGridPanel();
		g.setHighlightStyle(HighlightStyle.always);
		vc2inner.addSubPanel(g);
		if (needpaging) {
			AjaxCommand pagecmd = new AjaxCommand(getId(LogicComponent.CMD_PAGE), "");
			PagePanel p = new PagePanel(getId(LogicComponent.PANEL_PAGE));
			p.setClickCommand(pagecmd);
			view.addCommand(pagecmd);
			vc2inner.addSubPanel(p);
		}
		FormPanel c = getDefaultFormPanel();
		c.setStyleClass(getStyleClass(LogicComponent.PANEL_FORM));
		// The separator has no content. It carries the "65,65" resize range, the lower background
		// and deep border classes, the left-and-right border style, and a horizontal allowance of
		// 2 taken from BORDER_DEEP.
		HtmlPanel seperpart = new HtmlPanel(null,null);
		seperpart.setHorizontalResize((String) getAttribute(LogicComponent.LAYOUT_RESIZE_RANGE_GRIDANDFORM));
		seperpart.setStyleClass(getStyleClasses(LogicComponent.BG_LOWER, LogicComponent.BORDER_DEEP));
		seperpart.setStyle(getStyle(LogicComponent.BORDER_LEFTANDRIGHT));
		seperpart.setHorizontalMinus(getHMinus(LogicComponent.BORDER_DEEP));
		// The order must match the three columns of "30%,5,*": grid column, separator, form.
		vc2.addSubPanel(vc2inner,seperpart,c);
		return view;
	}

	@Override
	public BaseView buildGridView(boolean title, boolean buttonbar, boolean info,boolean paging) {
		List<LogicComponent> rows = new ArrayList<LogicComponent>();
		if (title) {
			rows.add(LogicComponent.PANEL_TITLE);
		}
		if (buttonbar) {
			rows.add(LogicComponent.PANEL_BUTTON_BAR);
		}
		if (info) {
			rows.add(LogicComponent.PANEL_INFO);
		}
		rows.add(LogicComponent.MAIN_PANEL);
		if (paging) {
			rows.add(LogicComponent.PANEL_PAGE);
		}
		VerticalPanel vc = new VerticalPanel(getId(LogicComponent.VIEW_ROOT), getRows(rows),
				getStyleClass(LogicComponent.BORDER_DEEP), null, getVMinus(LogicComponent.BORDER_DEEP),
				getHMinus(LogicComponent.BORDER_DEEP));
		BaseView view = new BaseView();
		view.setRootPanel(vc);
		if (title) {
			vc.addSubPanel(new HtmlPanel(getId(LogicComponent.PANEL_TITLE), null,
					getStyleClass(LogicComponent.PANEL_TITLE), null, 0, 0));
		}
		if (buttonbar) {
			vc.addSubPanel(new ButtonBarPanel(getId(LogicComponent.PANEL_BUTTON_BAR)));
		}
		if (info) {
			vc.addSubPanel(new HtmlPanel(getId(LogicComponent.PANEL_INFO), null,
					getStyleClass(LogicComponent.PANEL_INFO), null, 0, 0));
		}
		GridPanel g = getDefaultGridPanel();
		vc.addSubPanel(g);
		if (paging) {
			AjaxCommand pagecmd = new AjaxCommand(getId(LogicComponent.CMD_PAGE), "");
			PagePanel p = new PagePanel(getId(LogicComponent.PANEL_PAGE));
			p.setClickCommand(pagecmd);
			view.addCommand(pagecmd);
			vc.addSubPanel(p);
		}
		return view;
	}
	@Override
	public BaseView buildImageView(boolean title, boolean buttonbar, boolean info,boolean needpaging) {
		List<LogicComponent> rows = new ArrayList<LogicComponent>();
		if (title) {
			rows.add(LogicComponent.PANEL_TITLE);
		}
		if (buttonbar) {
			rows.add(LogicComponent.PANEL_BUTTON_BAR);
		}
		if (info) {
			rows.add(LogicComponent.PANEL_INFO);
		}
		rows.add(LogicComponent.MAIN_PANEL);
		if (needpaging) {
			rows.add(LogicComponent.PANEL_PAGE);
		}
		VerticalPanel vc = new VerticalPanel(getId(LogicComponent.VIEW_ROOT), getRows(rows),
				getStyleClasses(LogicComponent.PANEL_GRID, LogicComponent.BORDER_DEEP), null,
				getVMinus(LogicComponent.BORDER_DEEP), getHMinus(LogicComponent.BORDER_DEEP));
		BaseView view = new BaseView();
		view.setRootPanel(vc);
		if (title) {
			vc.addSubPanel(new HtmlPanel(getId(LogicComponent.PANEL_TITLE), null,
					getStyleClass(LogicComponent.PANEL_TITLE), null, 0, 0));
		}
		if (buttonbar) {
			vc.addSubPanel(new ButtonBarPanel(getId(LogicComponent.PANEL_BUTTON_BAR)));
		}
		if (info) {
			vc.addSubPanel(new HtmlPanel(getId(LogicComponent.PANEL_INFO), null,
					getStyleClass(LogicComponent.PANEL_INFO), null, 0, 0));
		}
		vc.addSubPanel(getDefaultImagePanel());
		if (needpaging) {
			AjaxCommand pagecmd = new AjaxCommand(getId(LogicComponent.CMD_PAGE), "");
			PagePanel p = new PagePanel(getId(LogicComponent.PANEL_PAGE));
			p.setClickCommand(pagecmd);
			view.addCommand(pagecmd);
			vc.addSubPanel(p);
		}
		return view;
	}
	@Override
	public BaseView buildPortalView(boolean title, boolean buttonbar, boolean info,boolean needpaging) {
		List<LogicComponent> rows = new ArrayList<LogicComponent>();
		if (title) {
			rows.add(LogicComponent.PANEL_TITLE);
		}
		if (buttonbar) {
			rows.add(LogicComponent.PANEL_BUTTON_BAR);
		}
		if (info) {
			rows.add(LogicComponent.PANEL_INFO);
		}
		rows.add(LogicComponent.MAIN_PANEL);
		if (needpaging) {
			rows.add(LogicComponent.PANEL_PAGE);
		}
		VerticalPanel vc = new VerticalPanel(getId(LogicComponent.VIEW_ROOT), getRows(rows),
				getStyleClasses(LogicComponent.PANEL_PORTAL, LogicComponent.BORDER_DEEP), null,
				getVMinus(LogicComponent.BORDER_DEEP), getHMinus(LogicComponent.BORDER_DEEP));
		BaseView view = new BaseView();
		view.setRootPanel(vc);
		if (title) {
			vc.addSubPanel(new HtmlPanel(getId(LogicComponent.PANEL_TITLE), null,
					getStyleClass(LogicComponent.PANEL_TITLE), null, 0, 0));
		}
		if (buttonbar) {
			vc.addSubPanel(new ButtonBarPanel(getId(LogicComponent.PANEL_BUTTON_BAR)));
		}
		if (info) {
			vc.addSubPanel(new HtmlPanel(getId(LogicComponent.PANEL_INFO), null,
					getStyleClass(LogicComponent.PANEL_INFO), null, 0, 0));
		}
		vc.addSubPanel(getDefaultPortalPanel());
		if (needpaging) {
			AjaxCommand pagecmd = new AjaxCommand(getId(LogicComponent.CMD_PAGE), "");
			PagePanel p = new PagePanel(getId(LogicComponent.PANEL_PAGE));
			p.setClickCommand(pagecmd);
			view.addCommand(pagecmd);
			vc.addSubPanel(p);
		}
		return view;
	}

	@Override
	public BaseView buildTreeAndComplexGridView(boolean title, boolean buttonbar) {
		List<LogicComponent> rows = new ArrayList<LogicComponent>();
		if (title) {
			rows.add(LogicComponent.PANEL_TITLE);
		}
		if (buttonbar) {
			rows.add(LogicComponent.PANEL_BUTTON_BAR);
		}
		rows.add(LogicComponent.MAIN_PANEL);
		VerticalPanel vc = new VerticalPanel(getId(LogicComponent.VIEW_ROOT), getRows(rows),
				getStyleClasses(LogicComponent.VIEW_SELECTOR, LogicComponent.BORDER_DEEP), null,
				getVMinus(LogicComponent.BORDER_DEEP), getHMinus(LogicComponent.BORDER_DEEP));
		BaseView view = new BaseView();
		view.setRootPanel(vc);
		if (title) {
			vc.addSubPanel(new HtmlPanel(getId(LogicComponent.PANEL_TITLE), null,
					getStyleClass(LogicComponent.PANEL_TITLE), null, 0, 0));
		}
		if (buttonbar) {
			vc.addSubPanel(new ButtonBarPanel(getId(LogicComponent.PANEL_BUTTON_BAR)));
		}
		HorizontalPanel hc = new HorizontalPanel("hori_p",(String) getAttribute(LogicComponent.LAYOUT_COLS_TREE_AND_XBOXPAIR));
		vc.addSubPanel(hc);

		// tree column
		vc = new VerticalPanel(null,
				getRows(LogicComponent.PANEL_INFO_UNDERLINE, LogicComponent.MAIN_PANEL));
		// The tree column has two rows: an underline title strip (height 18) and the tree, which
		// gets the white background style.
		HtmlPanel htmltitle = new HtmlPanel(getId(LogicComponent.PANEL_INFO_UNDERLINE), null);
		htmltitle.setStyleClass(getStyleClass(LogicComponent.PANEL_INFO_UNDERLINE));
		TreePanel tr = new TreePanel(getId(LogicComponent.PANEL_TREE));
		tr.setStyle(getStyle(LogicComponent.BG_WHITE));
		vc.addSubPanel(htmltitle, tr);
		HtmlPanel split = new HtmlPanel(null,null);
		split.setStyleClass(getStyleClass(LogicComponent.BG_MID));
		// setHorizontalResize is given null here, unlike the "65,65" range used on resizable
		// splitters.
		split.setHorizontalResize(null);

		ComplexGridPanel rightpane = getDefaultComplexGridPanel();

		// Panels are added in column order, so the tree column, split and grid match "30%,1,*".
		hc.addSubPanel(vc, split, rightpane);
		return view;
	}
	@Override
	public BaseView buildTreeAndGridView(boolean title, boolean buttonbar, boolean needpaging) {
		List<LogicComponent> rows = new ArrayList<LogicComponent>();
		if (title) {
			rows.add(LogicComponent.PANEL_TITLE);
		}
		if (buttonbar) {
			rows.add(LogicComponent.PANEL_BUTTON_BAR);
		}
		rows.add(LogicComponent.MAIN_PANEL);
		VerticalPanel vc = new VerticalPanel(getId(LogicComponent.VIEW_ROOT), getRows(rows),
				getStyleClasses(LogicComponent.VIEW_SELECTOR, LogicComponent.BORDER_DEEP), null,
				getVMinus(LogicComponent.BORDER_DEEP), getHMinus(LogicComponent.BORDER_DEEP));
		BaseView view = new BaseView();
		view.setRootPanel(vc);
		if (title) {
			vc.addSubPanel(new HtmlPanel(getId(LogicComponent.PANEL_TITLE), null,
					getStyleClass(LogicComponent.PANEL_TITLE), null, 0, 0));
		}
		if (buttonbar) {
			vc.addSubPanel(new ButtonBarPanel(getId(LogicComponent.PANEL_BUTTON_BAR)));
		}
		HorizontalPanel hc = new HorizontalPanel(null, (String) getAttribute(LogicComponent.LAYOUT_COLS_TREE_AND_XBOXPAIR));
		vc.addSubPanel(hc);

		// tree column
		vc = new VerticalPanel(null, getRows(LogicComponent.PANEL_INFO_UNDERLINE, LogicComponent.MAIN_PANEL));
		HtmlPanel htmltitle = new HtmlPanel(getId(LogicComponent.PANEL_INFO_UNDERLINE), null);
		htmltitle.setStyleClass(getStyleClass(LogicComponent.PANEL_INFO_UNDERLINE));
		TreePanel tr = new TreePanel(getId(LogicComponent.PANEL_TREE));
		tr.setStyle(getStyle(LogicComponent.BG_WHITE));
		vc.addSubPanel(htmltitle, tr);
		HtmlPanel split = new HtmlPanel(null, null);
		split.setStyleClass(getStyleClass(LogicComponent.BG_MID));
		split.setHorizontalResize(null);

		// grid column, with an optional paging bar
		VerticalPanel tbpane = new VerticalPanel("", "*");
		// The grid is always the first child, so it stays under the first row whether or not
		// paging is added.
		tbpane.addSubPanel(getDefaultGridPanel());

		if (needpaging) {
			AjaxCommand pagecmd = new AjaxCommand(getId(LogicComponent.CMD_PAGE), "");
			PagePanel p = new PagePanel(getId(LogicComponent.PANEL_PAGE));
			p.setClickCommand(pagecmd);
			view.addCommand(pagecmd);
			tbpane.addSubPanel(p);
			// Rows are reset after the paging panel is added so that the row count, two, matches
			// the two children; without it the paging bar would have no row.
			tbpane.setRows(getRows(LogicComponent.MAIN_PANEL, LogicComponent.PANEL_PAGE));
		}

		hc.addSubPanel(vc, split, tbpane);
		return view;
	}
	@Override
	public BaseView buildTreeAndXBoxPairView(boolean title, boolean buttonbar) {
		List<LogicComponent> rows = new ArrayList<LogicComponent>();
		if (title) {
			rows.add(LogicComponent.PANEL_TITLE);
		}
		rows.add(LogicComponent.MAIN_PANEL);
		VerticalPanel vc = new VerticalPanel(getId(LogicComponent.VIEW_ROOT), getRows(rows),
				getStyleClasses(LogicComponent.VIEW_SELECTOR, LogicComponent.BORDER_DEEP), null,
				getVMinus(LogicComponent.BORDER_DEEP), getHMinus(LogicComponent.BORDER_DEEP));
		BaseView view = new BaseView();
		view.setRootPanel(vc);
		if (title) {
			vc.addSubPanel(new HtmlPanel(getId(LogicComponent.PANEL_TITLE), null,
					getStyleClass(LogicComponent.PANEL_TITLE), null, 0, 0));
		}
		HorizontalPanel hc = new HorizontalPanel(null, (String) getAttribute(LogicComponent.LAYOUT_COLS_TREE_AND_XBOXPAIR));
		vc.addSubPanel(hc);

		// tree column
		vc = new VerticalPanel(null, getRows(LogicComponent.PANEL_INFO_UNDERLINE, LogicComponent.MAIN_PANEL));
		HtmlPanel htmltitle = new HtmlPanel(getId(LogicComponent.PANEL_INFO_UNDERLINE), null);
		htmltitle.setStyleClass(getStyleClass(LogicComponent.PANEL_INFO_UNDERLINE));
		TreePanel tr = new TreePanel(getId(LogicComponent.PANEL_TREE));
		tr.setStyle(getStyle(LogicComponent.BG_WHITE));
		vc.addSubPanel(htmltitle, tr);
		HtmlPanel split = new HtmlPanel(null, null);
		split.setStyleClass(getStyleClass(LogicComponent.BG_MID));
		// The xbox pair part receives the view so that it can register its own commands on it.
		HorizontalPanel xb = buildXBoxPairMainPart(view, buttonbar);
		hc.addSubPanel(vc, split, xb);
		return view;
	}

	@Override
	public BaseView buildTreeAndXBoxPairWithResizebarView(boolean title, boolean buttonbar) {
		List<LogicComponent> rows = new ArrayList<LogicComponent>();
		if (title) {
			rows.add(LogicComponent.PANEL_TITLE);
		}
		rows.add(LogicComponent.MAIN_PANEL);
		VerticalPanel vc = new VerticalPanel(getId(LogicComponent.VIEW_ROOT), getRows(rows),
				getStyleClasses(LogicComponent.VIEW_SELECTOR, LogicComponent.BORDER_DEEP), null,
				getVMinus(LogicComponent.BORDER_DEEP), getHMinus(LogicComponent.BORDER_DEEP));
		BaseView view = new BaseView();
		view.setRootPanel(vc);
		if (title) {
			vc.addSubPanel(new HtmlPanel(getId(LogicComponent.PANEL_TITLE), null,
					getStyleClass(LogicComponent.PANEL_TITLE), null, 0, 0));
		}
		HorizontalPanel hc = new HorizontalPanel(getId(LogicComponent.LAYOUT_COLS_MENU_RESIZEBAR_CONTENT), (String) getAttribute(LogicComponent.LAYOUT_COLS_MENU_RESIZEBAR_CONTENT));
		vc.addSubPanel(hc);

		// tree column
		vc = new VerticalPanel("p_left", getRows(LogicComponent.PANEL_INFO_UNDERLINE, LogicComponent.MAIN_PANEL));
		HtmlPanel htmltitle = new HtmlPanel(getId(LogicComponent.PANEL_INFO_UNDERLINE), null);
		htmltitle.setStyleClass(getStyleClass(LogicComponent.PANEL_INFO_UNDERLINE));
		TreePanel tr = new TreePanel(getId(LogicComponent.PANEL_TREE));
		tr.setStyle(getStyle(LogicComponent.BG_WHITE));
		vc.addSubPanel(htmltitle, tr);

		//split
		HtmlPanel split = new HtmlPanel(null,null);
		split.setHorizontalResize((String) getAttribute(LogicComponent.LAYOUT_RESIZE_RANGE_GRIDANDFORM));
		split.setStyleClass(getStyleClasses(LogicComponent.BG_LOWER, LogicComponent.BORDER_DEEP));
		split.setStyle(getStyle(LogicComponent.BORDER_LEFTANDRIGHT));
		split.setHorizontalMinus(getHMinus(LogicComponent.BORDER_DEEP));


		HorizontalPanel xb = buildXBoxPairMainPart(view, buttonbar);
		hc.addSubPanel(vc, split, xb);
		return view;
	}

	@Override
	public BaseView buildTreeView(boolean title, boolean buttonbar, boolean info) {
		List<LogicComponent> rows = new ArrayList<LogicComponent>();
		if (title) {
			rows.add(LogicComponent.PANEL_TITLE);
		}
		if (buttonbar) {
			rows.add(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE);
		}
		if (info) {
			rows.add(LogicComponent.PANEL_INFO_UNDERLINE);
		}
		rows.add(LogicComponent.MAIN_PANEL);
		VerticalPanel vc = new VerticalPanel(getId(LogicComponent.VIEW_ROOT), getRows(rows),
				getStyleClasses(LogicComponent.PANEL_TREE, LogicComponent.BORDER_DEEP), null,
				getVMinus(LogicComponent.BORDER_DEEP), getHMinus(LogicComponent.BORDER_DEEP));
		BaseView view = new BaseView();
		view.setRootPanel(vc);
		if (title) {
			vc.addSubPanel(new HtmlPanel(getId(LogicComponent.PANEL_TITLE), null,
					getStyleClass(LogicComponent.PANEL_TITLE), null, 0, 0));
		}
		if (buttonbar) {
			vc.addSubPanel(new ButtonBarPanel(getId(LogicComponent.PANEL_BUTTON_BAR)));
		}
		if (info) {
			vc.addSubPanel(new HtmlPanel(getId(LogicComponent.PANEL_INFO_UNDERLINE), null,
					getStyleClass(LogicComponent.PANEL_INFO_UNDERLINE), null, 0, 0));
		}
		vc.addSubPanel(getDefaultTreePanel());
		return view;
	}

	@Override
	public BaseView buildTripleXBoxView(boolean title) {
		List<LogicComponent> rows = new ArrayList<LogicComponent>();
		if (title) {
			rows.add(LogicComponent.PANEL_TITLE);
		}
		rows.add(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE);
		rows.add(LogicComponent.MAIN_PANEL);
		VerticalPanel vc = new VerticalPanel(getId(LogicComponent.VIEW_ROOT), getRows(rows),
				getStyleClasses(LogicComponent.VIEW_SELECTOR, LogicComponent.BORDER_DEEP), null,
				getVMinus(LogicComponent.BORDER_DEEP), getHMinus(LogicComponent.BORDER_DEEP));
		BaseView view = new BaseView();
		view.setRootPanel(vc);
		if (title) {
			vc.addSubPanel(new HtmlPanel(getId(LogicComponent.PANEL_TITLE), null,
					getStyleClass(LogicComponent.PANEL_TITLE), null, 0, 0));
		}
		vc.addSubPanel(new ButtonBarPanel(getId(LogicComponent.PANEL_BUTTON_BAR)));
		HorizontalPanel hc = new HorizontalPanel(null, (String) getAttribute((LogicComponent.LAYOUT_COLS_TRIPLEXBOX)));
		ButtonBarPanel b2 = new ButtonBarPanel(null);
		b2.setFace(ButtonFace.classic);
		b2.setAlign(Align.center);
		// The pair commands are fetched once, registered on the view, and their ids are built into
		// the button scripts below, so the scripts always call a registered command.
		Command xbLeftCmd = (Command) getAttribute(LogicComponent.CMD_XBOXPAIR_LEFT);
		Command xbRightCmd = (Command) getAttribute(LogicComponent.CMD_XBOXPAIR_RIGHT);
		view.addCommand(xbLeftCmd).addCommand(xbRightCmd);

		ClickButton left = new ClickButton(PropertyHandler.getMsg(loc,"p.url.leftarrow"), null,"VM(this).cmd('"+ xbLeftCmd.getId() + "')");
		ClickButton right = new ClickButton(PropertyHandler.getMsg(loc,"p.url.rightarrow"), null,"VM(this).cmd('" + xbRightCmd.getId() + "')");
		b2.setDirectionVertical(true);
		// The first arrow bar takes its spacing from LAYOUT_SPACING_SELECTOR_OPER, while the
		// second uses the literal 12; both are 12 today, but only the first follows that key.
		b2.setCellspacing((Integer) getAttribute(LogicComponent.LAYOUT_SPACING_SELECTOR_OPER));
		b2.addButton(left).addButton(right);

		ButtonBarPanel b3 = new ButtonBarPanel(null);
		b3.setFace(ButtonFace.classic);
		b3.setAlign(Align.center);
		Command xbLeftCmd2 = (Command) getAttribute(LogicComponent.CMD_TRIPLEXBOX_LEFT);
		Command xbRightCmd2 = (Command) getAttribute(LogicComponent.CMD_TRIPLEXBOX_RIGHT);
		view.addCommand(xbLeftCmd2).addCommand(xbRightCmd2);
		ClickButton left2 = new ClickButton(PropertyHandler.getMsg(loc,"p.url.leftarrow"), null,"VM(this).cmd('"+xbLeftCmd2.getId()+"')");
		ClickButton right2 = new ClickButton(PropertyHandler.getMsg(loc,"p.url.rightarrow"), null,"VM(this).cmd('"+xbRightCmd2.getId()+"')");
		b3.setDirectionVertical(true);
		b3.setCellspacing(12);
		// The second bar adds right2 before left2, the reverse of the first bar's left-then-right
		// order.
		b3.addButton(right2).addButton(left2);

		// Each selector is keyed by its side: the left, candidate and right form, title and search
		// keys give ids and names that are unique within the view.
		VerticalPanel xb1 = buildXBoxSelector(view, getId(LogicComponent.PANEL_FORM_SELECTOR_LEFT), getName(LogicComponent.PANEL_FORM_SELECTOR_LEFT),
				getId(LogicComponent.PANEL_TITLE_SELECTOR_LEFT), getName(LogicComponent.PANEL_SEARCH_SELECTOR_LEFT));
		VerticalPanel xb2 = buildXBoxSelector(view, getId(LogicComponent.PANEL_FORM_SELECTOR_CANDIDATE), getName(LogicComponent.PANEL_FORM_SELECTOR_CANDIDATE),
				getId(LogicComponent.PANEL_TITLE_SELECTOR_CANDIDATE), getName(LogicComponent.PANEL_SEARCH_SELECTOR_CANDIDATE));
		VerticalPanel xb3 = buildXBoxSelector(view, getId(LogicComponent.PANEL_FORM_SELECTOR_RIGHT), getName(LogicComponent.PANEL_FORM_SELECTOR_RIGHT),
				getId(LogicComponent.PANEL_TITLE_SELECTOR_RIGHT), getName(LogicComponent.PANEL_SEARCH_SELECTOR_RIGHT));

		hc.addSubPanel(HtmlPanel.EMPTY,  xb1, b2,  xb2, b3, xb3, HtmlPanel.EMPTY);
		vc.addSubPanel(hc);
		return view;
	}

	@Override
	public BaseView buildXBoxAndTreeView(boolean title, boolean buttonbar) {
		List<LogicComponent> rows = new ArrayList<LogicComponent>();
		if (title) {
			rows.add(LogicComponent.PANEL_TITLE);
		}
		rows.add(LogicComponent.MAIN_PANEL);

		VerticalPanel vc = new VerticalPanel(getId(LogicComponent.VIEW_ROOT), getRows(rows),
				getStyleClasses(LogicComponent.VIEW_SELECTOR, LogicComponent.BORDER_DEEP), null,
				getVMinus(LogicComponent.BORDER_DEEP), getHMinus(LogicComponent.BORDER_DEEP));

		BaseView view = new BaseView();
		view.setRootPanel(vc);
		if (title) {
			vc.addSubPanel(new HtmlPanel(getId(LogicComponent.PANEL_TITLE), null,
					getStyleClass(LogicComponent.PANEL_TITLE), null, 0, 0));
		}

		Command cmdleft = null;
		Command cmdright = null;
		if (selectedinLeft) {
			// selected box on the left: the two move commands swap their scripts
			cmdleft = (Command) getAttribute(LogicComponent.CMD_XBOXTREE_LEFT);
			cmdright = (Command) getAttribute(LogicComponent.CMD_XBOXTREE_RIGHT);
			// The swap exchanges only the scripts: the ids stay "c_left" and "c_right", so a
			// button labelled left now runs the other direction's script. It works because
			// getAttribute returns new JSCommand objects on every call.
			String leftjs = ((JSCommand) cmdleft).getJs();
			String rightjs = ((JSCommand) cmdright).getJs();
			((JSCommand) cmdleft).setJs(rightjs);
			((JSCommand) cmdright).setJs(leftjs);

		} else {
			cmdleft = (Command) getAttribute(LogicComponent.CMD_XBOXTREE_LEFT);
			cmdright = (Command) getAttribute(LogicComponent.CMD_XBOXTREE_RIGHT);

		}
		// The confirm group "c_ok" runs checkAll on 'yes' and then submits "f_yes"; it is
		// registered with the two move commands.
		Command cmdpro = (Command) getAttribute(LogicComponent.CMD_SELECTOR_COMFIRM);
		view.addCommand(cmdleft).addCommand(cmdright).addCommand(cmdpro);
		// Five columns, "10%,*,20%,*,10%", matching the five panels added in either branch below.
		HorizontalPanel hc = new HorizontalPanel(null, (String) getAttribute(LogicComponent.LAYOUT_COLS_XBOXPAIR));

		ButtonBarPanel b = new ButtonBarPanel(getId(LogicComponent.PANEL_BUTTON_BAR));
		b.setFace(ButtonFace.classic);
		b.setCellspacing(12);
		b.setAlign(Align.center);
		ClickButton left = new ClickButton(PropertyHandler.getMsg(loc,"p.url.leftarrow"), null,
				"VM(this).cmd('" + cmdleft.getId() + "')");
		ClickButton right = new ClickButton(PropertyHandler.getMsg(loc,"p.url.rightarrow"), null,
				"VM(this).cmd('" + cmdright.getId() + "')");
		ClickButton complete = new ClickButton(null,PropertyHandler.getMsg(loc,"p.btn.confirm"),
				"VM(this).cmd('" + cmdpro.getId() + "')");
		b.setDirectionVertical(true);
		b.addButton(left).addButton(right);
		// The optional up and down buttons sit between the arrows and the confirm button, so the
		// bar order is left, right, [up, down], confirm.
		if (buttonbar) {
			ClickButton moveUp = new ClickButton(PropertyHandler.getMsg(loc,"p.url.uparrow"), null, "Fn.XBox.up(true)");

			ClickButton moveDown = new ClickButton(PropertyHandler.getMsg(loc,"p.url.downarrow"), null,
					"Fn.XBox.up(false)");

			b.addButton(moveUp).addButton(moveDown);
		}
		b.addButton(complete);

		VerticalPanel xbleft = buildXBoxSelector(view, getId(LogicComponent.PANEL_FORM_SELECTOR_LEFT), getName(LogicComponent.PANEL_FORM_SELECTOR_LEFT),
				getId(LogicComponent.PANEL_TITLE_SELECTOR_LEFT),  getName(LogicComponent.PANEL_SEARCH_SELECTOR_LEFT));
		VerticalPanel xbright = buildTreeSelector(getId(LogicComponent.PANEL_TITLE_SELECTOR_CANDIDATE));

		// The box is located through the form panel's id and the element's name, both taken from
		// the same left selector keys passed to buildXBoxSelector.
		XBox xbl = (XBox) ((FormPanel) xbleft.findPanelById(getId(LogicComponent.PANEL_FORM_SELECTOR_LEFT))).findSingleElementByName(getName(LogicComponent.PANEL_FORM_SELECTOR_LEFT));
		TreePanel xbr = (TreePanel) xbright.findPanelById(getId(LogicComponent.PANEL_TREE));
		xbr.setMultiSelection(true);
		xbr.setDefaultValue("dbl","VM(this).cmd('"+getId(LogicComponent.CMD_XBOXPAIR_LEFT)+"')");
		xbl.setDbclick("VM(this).cmd('"+getId(LogicComponent.CMD_XBOXPAIR_RIGHT)+"')");
		// With selectedinLeft the box sits left of the tree and the tree's double-click runs the
		// LEFT pair command. Otherwise the columns are mirrored, the tree comes first, and both
		// double-click scripts take the opposite command ids.
		if (selectedinLeft) {
			xbr.setDefaultValue("dbl","VM(this).cmd('"+getId(LogicComponent.CMD_XBOXPAIR_LEFT)+"')");
			xbl.setDbclick("VM(this).cmd('"+getId(LogicComponent.CMD_XBOXPAIR_RIGHT)+"')");
			hc.addSubPanel(HtmlPanel.EMPTY, xbleft, b,  xbright, HtmlPanel.EMPTY);
		}else {
			xbr.setDefaultValue("dbl","VM(this).cmd('"+getId(LogicComponent.CMD_XBOXPAIR_RIGHT)+"')");
			xbl.setDbclick("VM(this).cmd('"+getId(LogicComponent.CMD_XBOXPAIR_LEFT)+"')");
			hc.addSubPanel(HtmlPanel.EMPTY, xbright, b, xbleft, HtmlPanel.EMPTY);
		}
		vc.addSubPanel(hc);
		return view;
	}
	@Override
	public BaseView buildXBoxPairView(boolean title, boolean buttonbar) {
		List<LogicComponent> rows = new ArrayList<LogicComponent>();
		if (title) {
			rows.add(LogicComponent.PANEL_TITLE);
		}
		rows.add(LogicComponent.MAIN_PANEL);
		VerticalPanel vc = new VerticalPanel(getId(LogicComponent.VIEW_ROOT), getRows(rows),
				getStyleClasses(LogicComponent.VIEW_SELECTOR, LogicComponent.BORDER_DEEP), null,
				getVMinus(LogicComponent.BORDER_DEEP), getHMinus(LogicComponent.BORDER_DEEP));
		BaseView view = new BaseView();
		view.setRootPanel(vc);
		if (title) {
			vc.addSubPanel(new HtmlPanel(getId(LogicComponent.PANEL_TITLE), null,
					getStyleClass(LogicComponent.PANEL_TITLE), null, 0, 0));
		}
		vc.addSubPanel(buildXBoxPairMainPart(view, buttonbar));
		return view;
	}

	@Override
	public TreePanel getDefaultTreePanel(){
		TreePanel tp = super.getDefaultTreePanel();
		tp.setShowLine(false);
		return tp;
	}


}
