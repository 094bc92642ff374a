/*
 * Supplies the Vista skin's layout rules and assembles its standard page views from panels.
 * Look-up methods (getHeight, getStyleClass, getVMinus, getHMinus, getStyle and getAttribute) map
 * each LogicComponent to a row height, CSS class, border allowance, inline style, dialog template,
 * column layout or client command. The build*View methods call these look-ups and inherited
 * helpers such as getId, getRows and the getDefault*Panel factories to assemble a BaseView tree.
 * Every view follows the same sequence: build a list of rows, create the root VerticalPanel from
 * it, optionally wrap it in a title bar, then add child panels in the same order as the list. The
 * border and title fragments are static, so one set of instances is shared by every view and
 * dialog built in the JVM.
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
import com.valvabex.dfish.engines.xmltmpl.Panel;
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
 * Vista skin factory: the color field picks between the two style folders, and selectedinLeft
 * decides which side of the list-and-tree selector holds the chosen items.
 */
public class VistaViewFactory extends ViewFactory {
	
	/**
	 * The static fragments below carry no id or content of their own and only get a CSS class in
	 * the static block. They are shared instances, so the same objects are inserted into every
	 * title bar and dialog template this class builds.
	 */
	private static final HtmlPanel titleLeft = new HtmlPanel(null, null);
	private static final HtmlPanel titleRight = new HtmlPanel(null, null);
	private static final HtmlPanel dialogLeft = new HtmlPanel(null, null);
	/**
	 * Used as the third title column of DIALOG_SIMPLE, where its 44-wide column holds only the
	 * close button; its inline handler closes the enclosing dialog on the client.
	 */
	private static final HtmlPanel dialogCenter = new HtmlPanel(null, "<div class=dlg-clz onclick=\"DFish.g_dialog(this).close()\"></div>");
	/**
	 * Title control strip for DIALOG_STANDARD: a maximise button and a close button, sitting in
	 * the 70-wide column of that template's title row.
	 */
	private static final HtmlPanel dialogTopControls = new HtmlPanel(null,"<div class=\"dlg-max\" onclick=\"DFish.g_dialog(this).max(this)\"></div>"+
    		  "<div class=\"dlg-clz\" onclick=\"DFish.g_dialog(this).close()\"></div>",
    		  "dlg-ct",null,0,0);
	private static final HtmlPanel dialogRight = new HtmlPanel(null, null);
	private static final HtmlPanel dialogMidLeft = new HtmlPanel(null, null);
	private static final HtmlPanel dialogMidRight = new HtmlPanel(null, null);
	private static final HtmlPanel dialogBottomLeft = new HtmlPanel(null, null);
	private static final HtmlPanel dialogBottomCenter = new HtmlPanel(null, null);
	private static final HtmlPanel dialogBottomRight = new HtmlPanel(null, null);
	/**
	 * Bottom border row "6,*,6" shared by the first three dialog templates. It is filled once in
	 * the static block with corner, edge and corner pieces, so its three columns always match its
	 * three children.
	 */
	private static final HorizontalPanel dialogBottomRow = new HorizontalPanel(null, "6,*,6");

	static{
		// Field initializers above run before this block because they come first in the source, so
		// every panel exists when its class is set here.
		titleLeft.setStyleClass("tt-lt");
		titleRight.setStyleClass("tt-rt");
		dialogLeft.setStyleClass("dlg-lt");
		dialogCenter.setStyleClass("dlg-ct");
		dialogRight.setStyleClass("dlg-rt");
		
		dialogMidLeft.setStyleClass("dlg-lc");
		dialogMidRight.setStyleClass("dlg-rc");
		dialogBottomLeft.setStyleClass("dlg-lb");
		dialogBottomCenter.setStyleClass("dlg-cb");
		dialogBottomRight.setStyleClass("dlg-rb");
		// Adds the three bottom pieces in left, center, right order to match the "6,*,6" columns;
		// the row is built once and reused by each dialog.
		dialogBottomRow.addSubPanel(dialogBottomLeft, dialogBottomCenter, dialogBottomRight);
	}
	/**
	 * COLOR_DEFAULT and COLOR_GRAY share the value 0, so getSkinFilePath can list only one of them
	 * as a case label. COLOR_BLUE (1) selects the second folder.
	 */
	public static final int COLOR_DEFAULT=0;//默认颜色主题
	public static final int COLOR_GRAY=0;//灰色主题
	public static final int COLOR_BLUE=1;
	
	/**
	 * Every instance starts on the VISTA skin; clone later overwrites this with the source's
	 * value.
	 */
	public VistaViewFactory(){
		skin=Skin.VISTA;
	}
	
	/**
	 * Builds a fresh instance and copies the four inherited settings (color, loc, selectedinLeft,
	 * skin) instead of calling Object.clone. Any other state a subclass adds is not carried over.
	 */
	public VistaViewFactory clone(){
		VistaViewFactory vf=new VistaViewFactory();
		vf.color=this.color;
		vf.loc=this.loc;
		vf.selectedinLeft=this.selectedinLeft;
		vf.skin=this.skin;
		return vf;
	}
	
	/**
	 * Array positions follow the color constants: index 0 names the gray theme (0) and index 1
	 * names the blue theme (1).
	 */
	public String[] getColorNames() {
		return new String[]{"经典灰","淡雅蓝"};
	}
	
	/**
	 * Maps color to a style folder. For example, 1 gives "vista/lightblue", while 0 or any unknown
	 * value such as 7 gives "vista/default".
	 */
	public String getSkinFilePath() {
		switch(color){
		case COLOR_GRAY:
			return "vista/default";
		case COLOR_BLUE:
			return "vista/lightblue";
		default:
			return "vista/default";
		}
	}	

	/**
	 * Returns a row height as a string for the layout. The selector variants are grouped so that
	 * each title selector row is 22 and each search selector row is 32. A null argument makes the
	 * enum switch throw a NullPointerException.
	 */
	public String getHeight(LogicComponent logicComponent) {
		switch (logicComponent) {
		case PANEL_TITLE: return "25";
		case PANEL_TITLE_SUB:return "24";
		case PANEL_TITLE_NAV:return "23";
		case PANEL_TITLE_SELECTOR://===========
		case PANEL_TITLE_SELECTOR_LEFT:
		case PANEL_TITLE_SELECTOR_CANDIDATE:
		case PANEL_TITLE_SELECTOR_RIGHT://======
			return "22";
		case PANEL_INFO:return "22";
		case PANEL_SEARCH://================
		case PANEL_SEARCH_SELECTOR_LEFT:
		case PANEL_SEARCH_SELECTOR_CANDIDATE:
		case PANEL_SEARCH_SELECTOR_RIGHT://==============
			return "32";
		case PANEL_INFO_UNDERLINE:return "18";
		case PANEL_BUTTON_BAR:
		case PANEL_BUTTON_BAR_UNDERLINE:return "26";
		case PANEL_PAGE:return "20";
		case PANEL_HIDDEN:return "0";
		case STACK_LABEL:return "25";
		}
		// Any component without a case, such as MAIN_PANEL, gets "*". For example, a button bar,
		// info line and main panel give the heights "26", "22" and "*".
		return "*";
	}

	/**
	 * Returns the Vista CSS class for a component, or null when it has none (for example
	 * PANEL_PORTAL or PANEL_TREE). The grid and complex grid both use "lb".
	 */
	public String getStyleClass(LogicComponent logicComponent) {
		switch (logicComponent) {
		case PANEL_TITLE: return "tt1";
		case PANEL_TITLE_SUB:return "subtt";
		case PANEL_TITLE_SELECTOR://===========
		case PANEL_TITLE_SELECTOR_LEFT:
		case PANEL_TITLE_SELECTOR_CANDIDATE:
		case PANEL_TITLE_SELECTOR_RIGHT://======
			return "ttdx";
		case PANEL_INFO:return "ttlow";
		case PANEL_INFO_UNDERLINE:return "tt3";
		case PANEL_FORM:return "mx bg-form";
		case PANEL_FORM_BRIGHT:return "mx mx-f";
		case PANEL_GRID:return "lb";
		case PANEL_GRID_COMPLEX:return "lb";
		case VIEW_SELECTOR:
			return "bg-form";
		case BORDER_DEEP:return "bd-deep";
		case BORDER_SUB_TITLE:return "bd-subtt";
		case BORDER_MID:return "bd-mid";
		case BORDER_DEEP_STACK:return "bd-deep-1";
		case BG_MID:return "bg-mid";
		case BG_LOWER:return "bg-lower";
		case STACK_LABEL:return "m-nav";
		default:return null;
		}
	}
	

	/**
	 * Vertical pixel allowance a bordered component subtracts from its size. The three deep,
	 * sub-title and mid borders take 2 (1px top plus 1px bottom), and BORDER_DEEP_STACK takes 1.
	 */
	public int getVMinus(LogicComponent logicComponent) {
		switch (logicComponent) {
		case BORDER_DEEP:
		case BORDER_SUB_TITLE:
		case BORDER_MID:return 2;
		case BORDER_DEEP_STACK:return 1;
		default:
			return 0;
		}
	}

	/**
	 * Horizontal counterpart of getVMinus. BORDER_DEEP_STACK has no case here, so it takes 0
	 * horizontally but 1 vertically.
	 */
	public int getHMinus(LogicComponent logicComponent) {
		switch (logicComponent) {
		case BORDER_DEEP: 
		case BORDER_SUB_TITLE:
		case BORDER_MID:return 2;
		default:
			return 0;
		}
	}

	/**
	 * Returns values of mixed type (DialogTemplate, Integer, String or Command), and callers cast
	 * them, so a wrong cast raises ClassCastException. Each call creates new templates and
	 * commands, so a caller may change its copy without affecting later calls. Components without
	 * a case return null.
	 */
	public Object getAttribute(LogicComponent logicComponent) {
		switch (logicComponent) {
		// Standard dialog: rows "24,*,6" hold the title row, the content row and the shared bottom
		// border, in the same order they are added at the end of this case.
		case DIALOG_STANDARD:{
			DialogTemplate t = new BaseDialogTemplate("f_std");
			// The two trailing zeros are the vertical and horizontal minus values passed to the
			// panel, the same pattern the view builders fill from getVMinus and getHMinus.
			VerticalPanel p = new VerticalPanel(null, "24,*,6",null,null,0,0);
			t.addSubPanel(p);
			// Four title columns "5,*,70,5": left corner, the "$t" title text, the 70-wide
			// maximise and close strip, and the right corner.
			HorizontalPanel title = new HorizontalPanel(null, "5,*,70,5");
			HtmlPanel dialogTitle = new HtmlPanel("dbtt", "$t");
			dialogTitle.setStyleClass("dlg-ct");
			title.addSubPanel(dialogLeft, dialogTitle, dialogTopControls, dialogRight);
			HorizontalPanel page = new HorizontalPanel(null, "6,*,6");
			// "$src" is placed as the content source, with a white background; the middle row
			// "6,*,6" frames it with the shared side edges.
			SourcePanel sp = new SourcePanel(null, "$src", false,"white",null,0,0);
			page.addSubPanel(dialogMidLeft, sp, dialogMidRight);
			// Adds the children in the order title, page, bottom border to match the "24,*,6"
			// rows. The shared dialogBottomRow instance appears in every template built here.
			p.addSubPanel(title, page, dialogBottomRow);
			return t;
		}
		// Same frame as DIALOG_STANDARD, but the title row has only a close button in a 44-wide
		// column.
		case DIALOG_SIMPLE:{
			DialogTemplate t = new BaseDialogTemplate("f_dlg_smpl");
			VerticalPanel p = new VerticalPanel(null, "24,*,6",null,null,0,0);
			t.addSubPanel(p);
			// Four columns: corner, title, dialogCenter (close only) and corner.
			HorizontalPanel title = new HorizontalPanel(null, "5,*,44,5");
			HtmlPanel dialogTitle = new HtmlPanel("dbtt", "$t");
			dialogTitle.setStyleClass("dlg-ct");
			title.addSubPanel(dialogLeft, dialogTitle, dialogCenter, dialogRight);
			HorizontalPanel page = new HorizontalPanel(null, "6,*,6");
			SourcePanel sp = new SourcePanel(null, "$src", false,"white",null,0,0);
			page.addSubPanel(dialogMidLeft, sp, dialogMidRight);
			p.addSubPanel(title, page, dialogBottomRow);
			return t;
		}
		// Same frame again, with no title controls: the three title columns "5,*,5" hold only the
		// corners and the title.
		case DIALOG_NO_CLOSE:{
			DialogTemplate t = new BaseDialogTemplate("f_dlg");
			VerticalPanel p = new VerticalPanel(null, "24,*,6",null,null,0,0);
			t.addSubPanel(p);
			// Three columns, so exactly three children are added below.
			HorizontalPanel title = new HorizontalPanel(null, "5,*,5");
			HtmlPanel dialogTitle = new HtmlPanel("dbtt", "$t");
			dialogTitle.setStyleClass("dlg-ct");
			title.addSubPanel(dialogLeft, dialogTitle, dialogRight);
			HorizontalPanel page = new HorizontalPanel(null, "6,*,6");
			SourcePanel sp = new SourcePanel(null, "$src", false,"white",null,0,0);
			page.addSubPanel(dialogMidLeft, sp, dialogMidRight);
			p.addSubPanel(title, page, dialogBottomRow);
			return t;
		}
		// Portlet-style list dialog with a 20-high title row above the content. It skips the
		// shared corner pieces and uses the bd-mid border class with 1px padding and minus values
		// of 4.
		case DIALOG_LIST_PORTLET:{
			DialogTemplate t = new BaseDialogTemplate("f_ul");
			// The minus of 4 on each axis is passed with the bd-mid border plus the 1px padding
			// style.
			VerticalPanel p = new VerticalPanel(null, "20,*","bd-mid","padding:1px",4,4);
			t.addSubPanel(p);
			// Three title columns "20,*,20": a collapse toggle icon, the "$t" title and a close
			// icon, added in that order below.
			HorizontalPanel title = new HorizontalPanel(null, "20,*,20","ttul",null,0,0);			
			HtmlPanel tg = new HtmlPanel(null, "<a href=javascript: class=tgico onclick=DFish.g_dialog(this).toggle()><img src=img/p/ulcollapse.gif hspace=4 vspace=4 align=absmiddle></a>");
			HtmlPanel tgt = new HtmlPanel("dgtt", "$t");
			HtmlPanel tgc = new HtmlPanel(null, "<img src=img/p/ulclose.gif hspace=4 vspace=4 style=cursor:pointer onclick=\"DFish.g_dialog(this).close()\" align=\"absmiddle\">");
			title.addSubPanel(tg,tgt,tgc);
			SourcePanel page = new SourcePanel(null, "$src",false,  null, null,0,0);
			p.addSubPanel(title, page);
			return t;
		}
		// Portal spacing values are returned as autoboxed Integers.
		case LAYOUT_SPACING_PORTAL_HOR:return 12;
		case LAYOUT_SPACING_PORTAL_VER:return 12;
		case LAYOUT_ROWS_XBOXSELECT:return "6%,*,2,23,6%";
		case LAYOUT_ROWS_TREESELECT:return "6%,*,6%";
		case LAYOUT_COLS_XBOXSEARCH:return "*,24";
		case LAYOUT_COLS_TRIPLEXBOX:return "8%,*,12%,*,12%,*,8%";
		case LAYOUT_COLS_XBOXPAIR:return "10%,*,20%,*,10%";
		case LAYOUT_COLS_TREE_AND_XBOXPAIR:return "30%,1,*";// 30%,1,*
		case LAYOUT_COLS_MENU_RESIZEBAR_CONTENT:return "30%,5,*";//30%,5,*
		case LAYOUT_RESIZE_RANGE_GRIDANDFORM:return "65,65";
		case LAYOUT_SPACING_SELECTOR_OPER:return 12;
		// Client commands for the list-and-tree selector. The left command is produced by JSCmdLib
		// with the id "c_left". The right command runs this.f('yes').move() and has the id
		// "c_right".
		case CMD_XBOXTREE_LEFT:return JSCmdLib.xboxAddByTree("c_left", "yes", "f_tree", "pk");
		// A new JSCommand is returned on every call, so buildXBoxAndTreeView can swap its script
		// without changing later results.
		case CMD_XBOXTREE_RIGHT:return new JSCommand("c_right","this.f('yes').move()");
		case CMD_XBOXPAIR_LEFT:return new JSCommand("c_left","this.f('no').move(this.f('yes'))");
		case CMD_XBOXPAIR_RIGHT:return new JSCommand("c_right", "this.f('yes').move(this.f('no'))");
		case CMD_TRIPLEXBOX_LEFT:return new JSCommand("c_left2","this.f('right').move(this.f('no'))");
		case CMD_TRIPLEXBOX_RIGHT:return new JSCommand("c_right2", "this.f('no').move(this.f('right'))");
		// Confirm runs two steps in order: first checkAll on the 'yes' field, then submit form
		// f_yes as "c_save". Checking every entry before submitting means the submit carries the
		// whole selected list.
		case CMD_SELECTOR_COMFIRM:return new CommandGroup("c_ok", new Command[]{
				new JSCommand(null, "this.f('yes').checkAll()"),
				new SubmitCommand("c_save", null, "f_yes",false)});
		case CMD_SELECTOR_SUBMIT:return new SubmitCommand("c_save",null,"f_yes",false);
		}
		// Components with no case, including the dialog cases not listed above, yield null.
		return null;
	}

	/**
	 * Inline CSS for the two components that use one; any other component returns null.
	 */
	public String getStyle(LogicComponent logicComponent) {
		switch (logicComponent) {
		case BORDER_LEFTANDRIGHT:return "border-width:0 1px;";
		case BG_WHITE:return "background:#fff";
		}
		return null;
	}	
	
	/**
	 * Puts a title row above the given panel and returns the wrapper. The wrapper becomes the view
	 * root, and the given panel becomes its second row.
	 */
	private VerticalPanel wrapWithTitle(Panel main){
		// Rows come from PANEL_TITLE (25 high) followed by MAIN_PANEL ("*"), matching the two
		// addSubPanel calls below.
		VerticalPanel p=new VerticalPanel(null, getRows(LogicComponent.PANEL_TITLE,LogicComponent.MAIN_PANEL));
		HtmlPanel titleCenter = new HtmlPanel(getId(LogicComponent.PANEL_TITLE), null,"tt-ct",null,0,0);
		// Columns "2,*,2": the shared left and right title caps surround a new center whose id
		// comes from getId(PANEL_TITLE), so other code can fill the title text.
		HorizontalPanel titleRow = new HorizontalPanel(null, "2,*,2");
		titleRow.addSubPanel(titleLeft, titleCenter, titleRight);
		p.addSubPanel(titleRow);
		p.addSubPanel(main);
		return p;
	}

	/**
	 * Builds a bordered view: optional button bar, optional info line, then the complex grid.
	 */
	@Override
	public BaseView buildComplexGirdView(boolean hasTitle,
			boolean hasButtonBar, boolean hasInfo) {
		// List order decides the row order. The sub panels below are added in the same order, so
		// adding a row here without adding its panel (or the reverse) shifts every later row.
		List<LogicComponent> l = new ArrayList<LogicComponent>();
		if(hasButtonBar){
			l.add(LogicComponent.PANEL_BUTTON_BAR);
		}
		if(hasInfo){
			l.add(LogicComponent.PANEL_INFO);
		}
		l.add(LogicComponent.MAIN_PANEL);
		VerticalPanel main = new VerticalPanel(getId(LogicComponent.VIEW_ROOT), getRows(l),
				getStyleClass(LogicComponent.BORDER_DEEP), null,
				getVMinus(LogicComponent.BORDER_DEEP), getHMinus(LogicComponent.BORDER_DEEP));
		BaseView view = new BaseView();
		// Setting the root before main is filled is allowed, because the view keeps the same main
		// instance that is filled below.
		view.setRootPanel(hasTitle ? wrapWithTitle(main) : main);
		if(hasButtonBar){
			main.addSubPanel(new ButtonBarPanel(getId(LogicComponent.PANEL_BUTTON_BAR)));
		}
		if(hasInfo){
			main.addSubPanel(new HtmlPanel(getId(LogicComponent.PANEL_INFO), null,
					getStyleClass(LogicComponent.PANEL_INFO), null, 0, 0));
		}
		// The main component always comes last, in the final "*" row that MAIN_PANEL contributed.
		main.addSubPanel(getDefaultComplexGridPanel());
		return view;
	}
	
	/**
	 * Form view: uses the underline variants of the button bar and info rows and adds the form
	 * class to the deep border.
	 */
	public BaseView buildFormView(boolean hasTitle, boolean hasButtonBar,
			boolean hasInfo) {
		List<LogicComponent> l = new ArrayList<LogicComponent>();
		if(hasButtonBar){
			l.add(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE);
		}
		if(hasInfo){
			l.add(LogicComponent.PANEL_INFO_UNDERLINE);
		}
		l.add(LogicComponent.MAIN_PANEL);
		// getStyleClasses combines the PANEL_FORM and BORDER_DEEP classes for the root, and the
		// minus values (2, 2) match the deep border.
		VerticalPanel main = new VerticalPanel(getId(LogicComponent.VIEW_ROOT), getRows(l),
				getStyleClasses(LogicComponent.PANEL_FORM,LogicComponent.BORDER_DEEP), null,
				getVMinus(LogicComponent.BORDER_DEEP), getHMinus(LogicComponent.BORDER_DEEP));
		BaseView view = new BaseView();

		view.setRootPanel(hasTitle ? wrapWithTitle(main) : main);
		if(hasButtonBar){
			main.addSubPanel(new ButtonBarPanel(getId(LogicComponent.PANEL_BUTTON_BAR)));
		}
		if(hasInfo){
			main.addSubPanel(new HtmlPanel(getId(LogicComponent.PANEL_INFO_UNDERLINE), null,
					getStyleClass(LogicComponent.PANEL_INFO_UNDERLINE), null, 0, 0));
		}
		main.addSubPanel(getDefaultFormPanel());
		return view;
	}

	/**
	 * Grid on top, a resizable button bar in the middle and a form below, all stacked in one
	 * borderless root. hasPage adds a pager under the grid.
	 */
	public BaseView buildGridAndFormView(boolean hasTitle, boolean hasPage) {
		// The three rows MAIN_PANEL, PANEL_BUTTON_BAR, MAIN_PANEL give "*", "26", "*", which match
		// the grid, bar and form added at the end.
		VerticalPanel main = new VerticalPanel(getId(LogicComponent.VIEW_ROOT), getRows(LogicComponent.MAIN_PANEL,
				LogicComponent.PANEL_BUTTON_BAR,LogicComponent.MAIN_PANEL), null, null, 0, 0);//Vista各边不带边框
		BaseView view = new BaseView();
		view.setRootPanel(hasTitle ? wrapWithTitle(main) : main);
		ButtonBarPanel bar = new ButtonBarPanel(getId(LogicComponent.PANEL_BUTTON_BAR));
		// The button bar doubles as the vertical splitter, and "65,65" is its resize range from
		// LAYOUT_RESIZE_RANGE_GRIDANDFORM; the String cast matches that attribute's type.
		bar.setVerticalResize((String)getAttribute(LogicComponent.LAYOUT_RESIZE_RANGE_GRIDANDFORM));
		List<LogicComponent> l = new ArrayList<LogicComponent>();
		l.add(LogicComponent.MAIN_PANEL);
		if(hasPage){
			l.add(LogicComponent.PANEL_PAGE);
		}
		VerticalPanel grid = new VerticalPanel(null, getRows(l), 
				getStyleClass(LogicComponent.BORDER_DEEP), null,
				getVMinus(LogicComponent.BORDER_DEEP), getHMinus(LogicComponent.BORDER_DEEP));
		GridPanel g = getDefaultGridPanel();
		// Row highlighting is set to always for the grid that drives the form.
		g.setHighlightStyle(HighlightStyle.always);
		grid.addSubPanel(g);
		if(hasPage){
			// The page command has an empty URL and is registered on the view as well as bound to
			// the pager, so the pager can find it by id on the client.
			AjaxCommand pageCommand=new AjaxCommand(getId(LogicComponent.CMD_PAGE), "");
			PagePanel page = new PagePanel(getId(LogicComponent.PANEL_PAGE));
			page.setClickCommand(pageCommand);
			view.addCommand(pageCommand);
			grid.addSubPanel(page);
		}
		
		// The single "*" row holds only the form; the form gets the brighter "mx mx-f" class
		// instead of the default form class.
		VerticalPanel form = new VerticalPanel(null, "*", 
				getStyleClass(LogicComponent.BORDER_DEEP), null,
				getVMinus(LogicComponent.BORDER_DEEP), getHMinus(LogicComponent.BORDER_DEEP));
		FormPanel f=getDefaultFormPanel();
		f.setStyleClass(getStyleClass(LogicComponent.PANEL_FORM_BRIGHT));
		form.addSubPanel(f);
		
		// addSubPanel returns the panel, which allows chaining; this order must match the three
		// root rows.
		main.addSubPanel(grid).addSubPanel(bar).addSubPanel(form);
		
		return view;
	}

	/**
	 * Form-styled root with an optional bar and info line, over a body split into three columns:
	 * grid (with optional search and pager), resizer and form.
	 */
	public BaseView buildGridAndFormView2(boolean hasTitle,
			boolean hasButtonBar, boolean hasInfo, boolean hasPage,
			boolean hasSearch) {
		List<LogicComponent> l = new ArrayList<LogicComponent>();
		if(hasButtonBar){
			l.add(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE);
		}
		if(hasInfo){
			l.add(LogicComponent.PANEL_INFO_UNDERLINE);
		}
		l.add(LogicComponent.MAIN_PANEL);
		// As in buildFormView, the root combines the form and deep border classes.
		VerticalPanel main = new VerticalPanel(getId(LogicComponent.VIEW_ROOT), getRows(l), 
				getStyleClasses(LogicComponent.PANEL_FORM,LogicComponent.BORDER_DEEP), null,
				getVMinus(LogicComponent.BORDER_DEEP), getHMinus(LogicComponent.BORDER_DEEP));
		BaseView view = new BaseView();
		view.setRootPanel(hasTitle ? wrapWithTitle(main) : main);
		
		if(hasButtonBar){
			main.addSubPanel(new ButtonBarPanel(getId(LogicComponent.PANEL_BUTTON_BAR)));
		}
		if(hasInfo){
			main.addSubPanel(new HtmlPanel(getId(LogicComponent.PANEL_INFO_UNDERLINE), null,
					getStyleClass(LogicComponent.PANEL_INFO_UNDERLINE), null, 0, 0));
		}
		
		// Body columns "30%,5,*" hold the grid column, a 5-wide resizer and the form. The body's
		// id also comes from that layout component.
		HorizontalPanel body = new HorizontalPanel(getId(LogicComponent.LAYOUT_COLS_MENU_RESIZEBAR_CONTENT),
				 (String)getAttribute(LogicComponent.LAYOUT_COLS_MENU_RESIZEBAR_CONTENT));
		main.addSubPanel(body);
		
		// Inner grid rows, top to bottom: search (32 high), grid ("*"), pager (20 high). The
		// panels below are added in that same order.
		List<LogicComponent> l2 = new ArrayList<LogicComponent>();
		if(hasSearch){
			l2.add(LogicComponent.PANEL_SEARCH);
		}
		l2.add(LogicComponent.MAIN_PANEL);
		if(hasPage){
			l2.add(LogicComponent.PANEL_PAGE);
		}
		// With no border class the inner grid uses the overload without minus values.
		VerticalPanel grid = new VerticalPanel(null, getRows(l2));
		
		if(hasSearch){
			// Search row columns "*,24": a one-field form and a 24-wide image button bar.
			HorizontalPanel srh = new HorizontalPanel(null,
					(String)getAttribute(LogicComponent.LAYOUT_COLS_XBOXSEARCH));
			srh.setStyleClass(getStyleClass(LogicComponent.BG_LOWER));
			// The ids "srchcont", "srchbtn" and "srchcmd" link the pieces. The form names
			// "srchbtn" as its button place, the bar below has that id, and the submit command
			// "srchcmd" posts "srchcont". Renaming one of them breaks the link.
			FormPanel srhForm = new FormPanel("srchcont");
			srhForm.setStyleClass("mx");
			srhForm.setScroll(Scroll.hidden);
			 srhForm.setShortcutInputSupported(false);
			Text srhText=new Text(getName(LogicComponent.PANEL_SEARCH_SELECTOR_LEFT), null, null, -1);
			srhText.setFullLine(true);
			srhText.setGrayTip("Search");
			srhForm.add(srhText);
			// The form's buttons are placed in the bar with id "srchbtn" instead of inside the
			// form.
			srhForm.setButtonPlace("srchbtn");
			// As the default button, the search button sends "srchcmd" through the view, e.g. the
			// script VM(this).cmd('srchcmd').
			ClickButton cb=new ClickButton("img/b/srch.gif", null, "VM(this).cmd('srchcmd')");
			cb.setDefault(true);
			srhForm.addButton(cb);
			// The submit command has an empty target string and posts the "srchcont" form; the
			// final false argument is passed the same way as in the selector submit commands.
			view.addCommand(new SubmitCommand("srchcmd", "", "srchcont",false));
			ButtonBarPanel srhBar = new ButtonBarPanel("srchbtn");
			srhBar.setFace(ButtonFace.img);
			srh.addSubPanel(srhForm).addSubPanel(srhBar);
			grid.addSubPanel(srh);
		}
		
		GridPanel g = getDefaultGridPanel();
		g.setHighlightStyle(HighlightStyle.always);
		grid.addSubPanel(g);
		if(hasPage){
			AjaxCommand pageCommand=new AjaxCommand(getId(LogicComponent.CMD_PAGE), "");
			PagePanel page = new PagePanel(getId(LogicComponent.PANEL_PAGE));
			page.setClickCommand(pageCommand);
			view.addCommand(pageCommand);
			grid.addSubPanel(page);
		}
		
		FormPanel form = getDefaultFormPanel();
		form.setStyleClass(getStyleClass(LogicComponent.PANEL_FORM));
		
		// The 5-wide resizer between grid and form, with the same "65,65" resize range as the
		// vertical splitter.
		HtmlPanel ruler = new HtmlPanel(null, null);
		ruler.setHorizontalResize((String)getAttribute(LogicComponent.LAYOUT_RESIZE_RANGE_GRIDANDFORM));
		ruler.setStyleClass(getStyleClasses(LogicComponent.BG_LOWER,LogicComponent.BORDER_DEEP));
		ruler.setStyle(getStyle(LogicComponent.BORDER_LEFTANDRIGHT));
		// The style sets 1px left and right borders ("border-width:0 1px"), and the horizontal
		// minus of 2 from BORDER_DEEP covers those two pixels.
		ruler.setHorizontalMinus(getHMinus(LogicComponent.BORDER_DEEP));
		

		// Adds grid, ruler and form in the order of the "30%,5,*" columns.
		body.addSubPanel(grid, ruler, form);
		return view;
	}

	/**
	 * Bordered grid view: optional bar, optional info line, grid, then an optional pager at the
	 * bottom.
	 */
	public BaseView buildGridView(boolean hasTitle, boolean hasButtonBar,
			boolean hasInfo, boolean hasPage) {
		List<LogicComponent> l = new ArrayList<LogicComponent>();
		if(hasButtonBar){
			l.add(LogicComponent.PANEL_BUTTON_BAR);
		}
		if(hasInfo){
			l.add(LogicComponent.PANEL_INFO);
		}
		// The grid row ("*") sits between the top bars and the 20-high pager row, so the pager is
		// added after the grid.
		l.add(LogicComponent.MAIN_PANEL);
		if(hasPage){
			l.add(LogicComponent.PANEL_PAGE);
		}
		VerticalPanel main = new VerticalPanel(getId(LogicComponent.VIEW_ROOT), getRows(l),
				getStyleClass(LogicComponent.BORDER_DEEP), null,
				getVMinus(LogicComponent.BORDER_DEEP), getHMinus(LogicComponent.BORDER_DEEP));
		BaseView view = new BaseView();
		view.setRootPanel(hasTitle ? wrapWithTitle(main) : main);
		if(hasButtonBar){
			main.addSubPanel(new ButtonBarPanel(getId(LogicComponent.PANEL_BUTTON_BAR)));
		}
		if(hasInfo){
			main.addSubPanel(new HtmlPanel(getId(LogicComponent.PANEL_INFO), null,
					getStyleClass(LogicComponent.PANEL_INFO), null, 0, 0));			
		}
		// The grid is always added, even when every optional row is off; the list then holds only
		// MAIN_PANEL.
		main.addSubPanel(getDefaultGridPanel());
		if(hasPage){
			AjaxCommand pageCommand=new AjaxCommand(getId(LogicComponent.CMD_PAGE), "");
			PagePanel page = new PagePanel(getId(LogicComponent.PANEL_PAGE));
			page.setClickCommand(pageCommand);
			view.addCommand(pageCommand);
			main.addSubPanel(page);
		}
		return view;
	}

	/**
	 * Same layout as buildGridView, but the main row holds the default image panel and the root
	 * uses the grid class with the deep border.
	 */
	public BaseView buildImageView(boolean hasTitle, boolean hasButtonBar,
			boolean hasInfo, boolean hasPage) {
		List<LogicComponent> l = new ArrayList<LogicComponent>();
		if(hasButtonBar){
			l.add(LogicComponent.PANEL_BUTTON_BAR);
		}
		if(hasInfo){
			l.add(LogicComponent.PANEL_INFO);
		}
		l.add(LogicComponent.MAIN_PANEL);
		if(hasPage){
			l.add(LogicComponent.PANEL_PAGE);
		}
		// PANEL_GRID gives "lb", which getStyleClasses combines with the deep border class.
		VerticalPanel main = new VerticalPanel(getId(LogicComponent.VIEW_ROOT), getRows(l),
				getStyleClasses(LogicComponent.PANEL_GRID,LogicComponent.BORDER_DEEP), null, 
				getVMinus(LogicComponent.BORDER_DEEP), getHMinus(LogicComponent.BORDER_DEEP));
		BaseView view = new BaseView();
		view.setRootPanel(hasTitle ? wrapWithTitle(main) : main);
		if(hasButtonBar){
			main.addSubPanel(new ButtonBarPanel(getId(LogicComponent.PANEL_BUTTON_BAR)));
		}
		if(hasInfo){
			main.addSubPanel(new HtmlPanel(getId(LogicComponent.PANEL_INFO), null,
					getStyleClass(LogicComponent.PANEL_INFO), null, 0, 0));
		}
		main.addSubPanel(getDefaultImagePanel());
		if(hasPage){
			AjaxCommand pageCommand=new AjaxCommand(getId(LogicComponent.CMD_PAGE), "");
			PagePanel page = new PagePanel(getId(LogicComponent.PANEL_PAGE));
			page.setClickCommand(pageCommand);
			view.addCommand(pageCommand);
			main.addSubPanel(page);
		}
		return view;
	}

	/**
	 * Same layout again, with the default portal panel in the main row. getStyleClass has no case
	 * for PANEL_PORTAL, so it returns null here.
	 */
	public BaseView buildPortalView(boolean hasTitle, boolean hasButtonBar,
			boolean hasInfo, boolean hasPage) {


		List<LogicComponent> l = new ArrayList<LogicComponent>();
		if(hasButtonBar){
			l.add(LogicComponent.PANEL_BUTTON_BAR);
		}
		if(hasInfo){
			l.add(LogicComponent.PANEL_INFO);
		}
		l.add(LogicComponent.MAIN_PANEL);
		if(hasPage){
			l.add(LogicComponent.PANEL_PAGE);
		}
		// The root's classes come from the portal and deep border components.
		VerticalPanel main = new VerticalPanel(getId(LogicComponent.VIEW_ROOT), getRows(l),
				getStyleClasses(LogicComponent.PANEL_PORTAL,LogicComponent.BORDER_DEEP), null,
				getVMinus(LogicComponent.BORDER_DEEP), getHMinus(LogicComponent.BORDER_DEEP));
		BaseView view = new BaseView();
		view.setRootPanel(hasTitle ? wrapWithTitle(main) : main);
		if(hasButtonBar){
			main.addSubPanel(new ButtonBarPanel(getId(LogicComponent.PANEL_BUTTON_BAR)));
		}
		if(hasInfo){
			main.addSubPanel(new HtmlPanel(getId(LogicComponent.PANEL_INFO), null,
					getStyleClass(LogicComponent.PANEL_INFO), null, 0, 0));			
		}
		main.addSubPanel(getDefaultPortalPanel());
		if(hasPage){
			AjaxCommand pageCommand=new AjaxCommand(getId(LogicComponent.CMD_PAGE), "");
			PagePanel page = new PagePanel(getId(LogicComponent.PANEL_PAGE));
			page.setClickCommand(pageCommand);
			view.addCommand(pageCommand);
			main.addSubPanel(page);
		}
		return view;
	}

	/**
	 * Tree on the left, a thin divider and a complex grid on the right, under an optional button
	 * bar.
	 */
	public BaseView buildTreeAndComplexGridView(boolean hasTitle,
			boolean hasButtonBar) {
		List<LogicComponent> l = new ArrayList<LogicComponent>();
		if(hasButtonBar){
			l.add(LogicComponent.PANEL_BUTTON_BAR);
		}
		l.add(LogicComponent.MAIN_PANEL);
		VerticalPanel main = new VerticalPanel(getId(LogicComponent.VIEW_ROOT), getRows(l),
				getStyleClasses(LogicComponent.VIEW_SELECTOR,LogicComponent.BORDER_DEEP), null,
				getVMinus(LogicComponent.BORDER_DEEP), getHMinus(LogicComponent.BORDER_DEEP));
		BaseView view = new BaseView();
		view.setRootPanel(hasTitle ? wrapWithTitle(main) : main);
		//左右
		HorizontalPanel page = new HorizontalPanel("hori_p", 
				(String)getAttribute(LogicComponent.LAYOUT_COLS_TREE_AND_XBOXPAIR));
		//按钮
		if(hasButtonBar){
			ButtonBarPanel btn = new ButtonBarPanel(getId(LogicComponent.PANEL_BUTTON_BAR));
			main.addSubPanel(btn);
			
		}
		// The split panel is added after the optional bar, so it fills the final "*" row.
		main.addSubPanel(page);
		//左侧
		VerticalPanel lTree = new VerticalPanel(null, 
				getRows(LogicComponent.PANEL_INFO_UNDERLINE, LogicComponent.MAIN_PANEL));
		HtmlPanel lInfo = new HtmlPanel(getId(LogicComponent.PANEL_INFO_UNDERLINE), null);
		lInfo.setStyleClass(getStyleClass(LogicComponent.PANEL_INFO_UNDERLINE));
		TreePanel tree = new TreePanel(getId(LogicComponent.PANEL_TREE));
		tree.setStyle(getStyle(LogicComponent.BG_WHITE));
		lTree.addSubPanel(lInfo, tree);
		//中间
		HtmlPanel middle = new HtmlPanel(null, null);
		middle.setStyleClass(getStyleClass(LogicComponent.BG_MID));
		// The divider is given a null horizontal resize range; in this view it is 1 wide per the
		// "30%,1,*" columns.
		middle.setHorizontalResize(null);
		//右侧
		ComplexGridPanel right = getDefaultComplexGridPanel();
		// Adds the children in the order of the three columns: the tree column (an 18-high info
		// line above the tree), the divider and the grid.
		page.addSubPanel(lTree, middle, right);
		return view;
	}

	/**
	 * Like buildTreeAndComplexGridView, but the right side is a plain grid with an optional pager.
	 */
	public BaseView buildTreeAndGridView(boolean hasTitle,
			boolean hasButtonBar, boolean hasPage) {
		List<LogicComponent> l = new ArrayList<LogicComponent>();
		if(hasButtonBar){
			l.add(LogicComponent.PANEL_BUTTON_BAR);
		}
		l.add(LogicComponent.MAIN_PANEL);
		VerticalPanel main = new VerticalPanel(getId(LogicComponent.VIEW_ROOT), getRows(l),
				getStyleClasses(LogicComponent.VIEW_SELECTOR,LogicComponent.BORDER_DEEP), null,
				getVMinus(LogicComponent.BORDER_DEEP), getHMinus(LogicComponent.BORDER_DEEP));
		BaseView view = new BaseView();
		view.setRootPanel(hasTitle ? wrapWithTitle(main) : main);
		//左右
		HorizontalPanel page = new HorizontalPanel(null,
				(String)getAttribute(LogicComponent.LAYOUT_COLS_TREE_AND_XBOXPAIR));
		//按钮
		if(hasButtonBar){
			ButtonBarPanel btn = new ButtonBarPanel(getId(LogicComponent.PANEL_BUTTON_BAR));
			main.addSubPanel(btn);
			
		}
		main.addSubPanel(page);
		//左侧
		VerticalPanel lTree = new VerticalPanel(null, getRows(LogicComponent.PANEL_INFO_UNDERLINE, LogicComponent.MAIN_PANEL)); 
		
		HtmlPanel lInfo = new HtmlPanel(getId(LogicComponent.PANEL_INFO_UNDERLINE), null);
		lInfo.setStyleClass(getStyleClass(LogicComponent.PANEL_INFO_UNDERLINE));
		TreePanel tree = new TreePanel(getId(LogicComponent.PANEL_TREE));
		tree.setStyle(getStyle(LogicComponent.BG_WHITE));
		lTree.addSubPanel(lInfo, tree);
		//中间
		HtmlPanel middle = new HtmlPanel(null, null);
		middle.setStyleClass(getStyleClass(LogicComponent.BG_MID));
		middle.setHorizontalResize(null);
		//右侧
		VerticalPanel right = new VerticalPanel("", "*"); 
		// The right column starts with one "*" row holding only the grid.
		right.addSubPanel(getDefaultGridPanel());
		
		if(hasPage){
			AjaxCommand pageCommand = new AjaxCommand(getId(LogicComponent.CMD_PAGE), "");
			PagePanel pg = new PagePanel(getId(LogicComponent.PANEL_PAGE));
			pg.setClickCommand(pageCommand);
			view.addCommand(pageCommand);
			right.addSubPanel(pg);
			// Once the pager is added, the rows are reset to MAIN_PANEL then PANEL_PAGE ("*", then
			// "20") so the row count matches the two children.
			right.setRows(getRows(LogicComponent.MAIN_PANEL,LogicComponent.PANEL_PAGE));
		}
		
		
		page.addSubPanel(lTree, middle, right);

		return view;
	}

	/**
	 * Tree on the left, divider, and an XBox pair on the right; there is no button bar, so the
	 * root has one row.
	 */
	public BaseView buildTreeAndXBoxPairView(boolean hasTitle,
			boolean hasUpDown) {
		
		List<LogicComponent> l = new ArrayList<LogicComponent>();
		l.add(LogicComponent.MAIN_PANEL);
		VerticalPanel main = new VerticalPanel(getId(LogicComponent.VIEW_ROOT), getRows(l),
				getStyleClasses(LogicComponent.VIEW_SELECTOR,LogicComponent.BORDER_DEEP), null,
				getVMinus(LogicComponent.BORDER_DEEP), getHMinus(LogicComponent.BORDER_DEEP));
		BaseView view = new BaseView();
		view.setRootPanel(hasTitle ? wrapWithTitle(main) : main);
		//左右
		HorizontalPanel page = new HorizontalPanel(null,
				(String)getAttribute(LogicComponent.LAYOUT_COLS_TREE_AND_XBOXPAIR));
		main.addSubPanel(page);
		//左侧
		VerticalPanel lTree = new VerticalPanel(null, 
				getRows(LogicComponent.PANEL_INFO_UNDERLINE, LogicComponent.MAIN_PANEL)); 
		
		HtmlPanel lInfo = new HtmlPanel(getId(LogicComponent.PANEL_INFO_UNDERLINE), null);
		lInfo.setStyleClass(getStyleClass(LogicComponent.PANEL_INFO_UNDERLINE));
		TreePanel tree = new TreePanel(getId(LogicComponent.PANEL_TREE));
		tree.setStyle(getStyle(LogicComponent.BG_WHITE));
		lTree.addSubPanel(lInfo, tree);
		//中间
		HtmlPanel middle = new HtmlPanel(null, null);
		// Unlike the tree-and-grid views, this divider gets no resize setting.
		middle.setStyleClass(getStyleClass(LogicComponent.BG_MID));
		//右侧
		HorizontalPanel right = buildXBoxPairMainPart(view, hasUpDown);
		
		// The right part comes from buildXBoxPairMainPart, which receives this view and hasUpDown.
		page.addSubPanel(lTree, middle, right);

		return view;
	}

	/**
	 * Same content as buildTreeAndXBoxPairView, but inside the "30%,5,*" layout with a draggable
	 * ruler between the tree and the XBox pair.
	 */
	public BaseView buildTreeAndXBoxPairWithResizebarView(boolean hasTitle,
			boolean hasUpDown) {
		List<LogicComponent> l= new ArrayList<LogicComponent>();
		l.add(LogicComponent.MAIN_PANEL);
		VerticalPanel main = new VerticalPanel(getId(LogicComponent.VIEW_ROOT), getRows(l),
				getStyleClasses(LogicComponent.VIEW_SELECTOR,LogicComponent.BORDER_DEEP), null,
				getVMinus(LogicComponent.BORDER_DEEP), getHMinus(LogicComponent.BORDER_DEEP));
		BaseView view = new BaseView();
		view.setRootPanel(hasTitle ? wrapWithTitle(main) : main);
		// The body's id and columns both come from LAYOUT_COLS_MENU_RESIZEBAR_CONTENT, as in
		// buildGridAndFormView2.
		HorizontalPanel body = new HorizontalPanel(getId(LogicComponent.LAYOUT_COLS_MENU_RESIZEBAR_CONTENT), 
				 (String)getAttribute(LogicComponent.LAYOUT_COLS_MENU_RESIZEBAR_CONTENT));
		main.addSubPanel(body);
		
		VerticalPanel lTree = new VerticalPanel("p_left", 
				getRows(LogicComponent.PANEL_INFO_UNDERLINE,LogicComponent.MAIN_PANEL));

		HtmlPanel lInfo = new HtmlPanel(getId(LogicComponent.PANEL_INFO_UNDERLINE), null);
		lInfo.setStyleClass(getStyleClass(LogicComponent.PANEL_INFO_UNDERLINE));
		TreePanel tree = new TreePanel(getId(LogicComponent.PANEL_TREE));
		tree.setStyle(getStyle(LogicComponent.BG_WHITE));
		lTree.addSubPanel(lInfo, tree);
		
		// The ruler is configured the same way as in buildGridAndFormView2: "65,65" range, lower
		// background with deep border, 1px side borders offset by a horizontal minus of 2.
		HtmlPanel ruler = new HtmlPanel(null, null);
		ruler.setHorizontalResize((String)getAttribute(LogicComponent.LAYOUT_RESIZE_RANGE_GRIDANDFORM));
		ruler.setStyleClass( getStyleClasses(LogicComponent.BG_LOWER, LogicComponent.BORDER_DEEP) );
		ruler.setStyle(getStyle(LogicComponent.BORDER_LEFTANDRIGHT));
		ruler.setHorizontalMinus(getHMinus(LogicComponent.BORDER_DEEP));
		
		// The XBox pair fills the last "*" column.
		HorizontalPanel right = buildXBoxPairMainPart(view, hasUpDown);
		
		body.addSubPanel(lTree, ruler, right);

		return view;
	}

	/**
	 * Tree view: optional underline bar and info line above the default tree panel.
	 */
	public BaseView buildTreeView(boolean hasTitle,
			boolean hasButtonBar, boolean hasInfo) {
		List<LogicComponent> l = new ArrayList<LogicComponent>();
		if(hasButtonBar){
			l.add(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE);
		}
		if(hasInfo){
			l.add(LogicComponent.PANEL_INFO_UNDERLINE);
		}
		l.add(LogicComponent.MAIN_PANEL);
		// getStyleClass has no case for PANEL_TREE, so getStyleClasses receives null for it
		// alongside the deep border class.
		VerticalPanel main = new VerticalPanel(getId(LogicComponent.VIEW_ROOT), getRows(l), 
				getStyleClasses(LogicComponent.PANEL_TREE,LogicComponent.BORDER_DEEP), null,
				getVMinus(LogicComponent.BORDER_DEEP), getHMinus(LogicComponent.BORDER_DEEP));

		BaseView view = new BaseView();
		view.setRootPanel(hasTitle ? wrapWithTitle(main) : main);
		if(hasButtonBar){
			main.addSubPanel(new ButtonBarPanel(getId(LogicComponent.PANEL_BUTTON_BAR)));
		}
		if(hasInfo){
			main.addSubPanel(new HtmlPanel(getId(LogicComponent.PANEL_INFO_UNDERLINE), null,
					getStyleClass(LogicComponent.PANEL_INFO_UNDERLINE), null, 0, 0));			
		}
		
		main.addSubPanel(getDefaultTreePanel());
		return view;
	}

	/**
	 * Three linked selector lists with two arrow columns between them, below a button bar that is
	 * always present.
	 */
	public BaseView buildTripleXBoxView(boolean hasTitle) {
		List<LogicComponent> l = new ArrayList<LogicComponent>();
		// The bar row is always added, and the matching ButtonBarPanel is added unconditionally
		// below.
		l.add(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE);
		l.add(LogicComponent.MAIN_PANEL);
		VerticalPanel main = new VerticalPanel(getId(LogicComponent.VIEW_ROOT), getRows(l),
				getStyleClasses(LogicComponent.VIEW_SELECTOR,LogicComponent.BORDER_DEEP), null,
				getVMinus(LogicComponent.BORDER_DEEP), getHMinus(LogicComponent.BORDER_DEEP));
		BaseView view = new BaseView();
		view.setRootPanel(hasTitle ? wrapWithTitle(main) : main);
		//按钮
		main.addSubPanel(new ButtonBarPanel(getId(LogicComponent.PANEL_BUTTON_BAR)));
		//三联框
		HorizontalPanel triple = new HorizontalPanel(null, 
				(String)getAttribute(LogicComponent.LAYOUT_COLS_TRIPLEXBOX));
		//左侧三联框中间按钮
		ButtonBarPanel leftMiddle = new ButtonBarPanel(null);
		// The left arrow column moves items between the left and candidate lists using the XBox
		// pair commands.
		leftMiddle.setFace(ButtonFace.classic);
		leftMiddle.setAlign(Align.center);
		// Casts follow getAttribute's types; both objects are new, and each must be registered on
		// the view so the buttons can find them by id.
		Command lc = (Command)getAttribute(LogicComponent.CMD_XBOXPAIR_LEFT);
		Command rc = (Command)getAttribute(LogicComponent.CMD_XBOXPAIR_RIGHT);
		view.addCommand(lc).addCommand(rc);
		ClickButton l1 = new ClickButton(PropertyHandler.getMsg(loc, "p.url.leftarrow"), null,
				new StringBuilder().append("VM(this).cmd('").append(lc.getId()).append("')").toString());
		ClickButton r2 = new ClickButton(PropertyHandler.getMsg(loc, "p.url.rightarrow"), null,
				new StringBuilder().append("VM(this).cmd('").append(rc.getId()).append("')").toString());
		leftMiddle.setDirectionVertical(true);
		// The Integer cast unboxes the autoboxed 12 from LAYOUT_SPACING_SELECTOR_OPER.
		leftMiddle.setCellspacing((Integer)getAttribute(LogicComponent.LAYOUT_SPACING_SELECTOR_OPER));
		leftMiddle.addButton(l1).addButton(r2);
		//右侧三联框中间按钮
		ButtonBarPanel rightMiddle = new ButtonBarPanel(null);
		rightMiddle.setFace(ButtonFace.classic);
		rightMiddle.setAlign(Align.center);
		Command lc2 = (Command)getAttribute(LogicComponent.CMD_TRIPLEXBOX_LEFT);
		Command rc2 = (Command)getAttribute(LogicComponent.CMD_TRIPLEXBOX_RIGHT);
		view.addCommand(lc2).addCommand(rc2);
		ClickButton l2 = new ClickButton(PropertyHandler.getMsg(loc, "p.url.leftarrow"), null,
				new StringBuilder().append("VM(this).cmd('").append(lc2.getId()).append("')").toString());
		ClickButton r1 = new ClickButton(PropertyHandler.getMsg(loc, "p.url.rightarrow"), null,
				new StringBuilder().append("VM(this).cmd('").append(rc2.getId()).append("')").toString());
		rightMiddle.setDirectionVertical(true);
		// The spacing here is written as the literal 12, the same value as
		// LAYOUT_SPACING_SELECTOR_OPER.
		rightMiddle.setCellspacing(12);
		// The right arrow column lists its right arrow first and its left arrow second. Its
		// commands c_left2 and c_right2 move items between the 'no' and 'right' fields.
		rightMiddle.addButton(r1).addButton(l2);
		
		// Each selector gets its form id, list name, title id and search field name from the
		// PANEL_*_SELECTOR_LEFT, CANDIDATE and RIGHT components.
		VerticalPanel left = buildXBoxSelector(view,getId(LogicComponent.PANEL_FORM_SELECTOR_LEFT), 
				getName(LogicComponent.PANEL_FORM_SELECTOR_LEFT),
				getId(LogicComponent.PANEL_TITLE_SELECTOR_LEFT), 
				getName(LogicComponent.PANEL_SEARCH_SELECTOR_LEFT));
		VerticalPanel center = buildXBoxSelector(view, getId(LogicComponent.PANEL_FORM_SELECTOR_CANDIDATE),
				getName(LogicComponent.PANEL_FORM_SELECTOR_CANDIDATE),
				getId(LogicComponent.PANEL_TITLE_SELECTOR_CANDIDATE), 
				getName(LogicComponent.PANEL_SEARCH_SELECTOR_CANDIDATE));
		VerticalPanel right = buildXBoxSelector(view, getId(LogicComponent.PANEL_FORM_SELECTOR_RIGHT),
				getName(LogicComponent.PANEL_FORM_SELECTOR_RIGHT),
				getId(LogicComponent.PANEL_TITLE_SELECTOR_RIGHT), 
				getName(LogicComponent.PANEL_SEARCH_SELECTOR_RIGHT));
		// Seven children match the seven columns "8%,*,12%,*,12%,*,8%": padding, list, arrows,
		// list, arrows, list, padding.
		triple.addSubPanel(HtmlPanel.EMPTY,
				left, leftMiddle, center, 
				rightMiddle, right,HtmlPanel.EMPTY);
		main.addSubPanel(triple);
		return view;
	}

	/**
	 * A list of chosen items and a candidate tree with arrow, optional up/down and confirm buttons
	 * between them; selectedinLeft decides which side each one sits on.
	 */
	public BaseView buildXBoxAndTreeView(boolean hasTitle, boolean hasUpDown) {
		List<LogicComponent> l= new ArrayList<LogicComponent>();
		l.add(LogicComponent.MAIN_PANEL);
		VerticalPanel main = new VerticalPanel(getId(LogicComponent.VIEW_ROOT), getRows(l),
				getStyleClasses(LogicComponent.VIEW_SELECTOR,LogicComponent.BORDER_DEEP), null,
				getVMinus(LogicComponent.BORDER_DEEP), getHMinus(LogicComponent.BORDER_DEEP));
		
		BaseView view = new BaseView();
		view.setRootPanel(hasTitle ? wrapWithTitle(main) : main);
		//左右
		HorizontalPanel page = null;
		Command lc=null, rc=null;
		// When the chosen list is on the right, the two commands swap scripts but keep their ids
		// ("c_left", "c_right"). The left-arrow button then runs the script built for the
		// right-hand move, matching the mirrored layout.
		if(!selectedinLeft){//已选在右侧
			JSCommand lcom = (JSCommand)getAttribute(LogicComponent.CMD_XBOXTREE_LEFT);
			JSCommand rcom = (JSCommand)getAttribute(LogicComponent.CMD_XBOXTREE_RIGHT);
			//内容互换
			String tmpjs = lcom.getJs();
			// This is safe for later calls only because each getAttribute call returns new command
			// objects for these components.
			lcom.setJs(rcom.getJs());
			rcom.setJs(tmpjs);
			lc = lcom;rc=rcom;
		}else{//已选在左侧
			lc = (Command)getAttribute(LogicComponent.CMD_XBOXTREE_LEFT);
			rc = (Command)getAttribute(LogicComponent.CMD_XBOXTREE_RIGHT);
		}
		
		// Registers c_ok, the group that checks every entry in 'yes' and then submits f_yes,
		// together with both arrow commands.
		Command sc=(Command)getAttribute(LogicComponent.CMD_SELECTOR_COMFIRM);
		view.addCommand(lc).addCommand(rc).addCommand(sc);
		
		// Five columns "10%,*,20%,*,10%": padding, one side, the button column, the other side,
		// padding.
		page = new HorizontalPanel(null,
				(String)getAttribute(LogicComponent.LAYOUT_COLS_XBOXPAIR));
		
		//按钮
		ButtonBarPanel btn = new ButtonBarPanel(getId(LogicComponent.PANEL_BUTTON_BAR));
		// Buttons stack vertically in the order left, right, optional up and down, then confirm
		// last.
		btn.setFace(ButtonFace.classic);
		btn.setCellspacing(12);
		btn.setAlign(Align.center);
		// Each button's script calls its command through the view, e.g. "VM(this).cmd('c_left')"
		// for the left arrow.
		ClickButton l1 = new ClickButton(PropertyHandler.getMsg(loc, "p.url.leftarrow"), null,
				new StringBuilder().append("VM(this).cmd('").append(lc.getId()).append("')").toString());
		ClickButton r1 = new ClickButton(PropertyHandler.getMsg(loc, "p.url.rightarrow"), null,
				new StringBuilder().append("VM(this).cmd('").append(rc.getId()).append("')").toString());
		
		ClickButton save = new ClickButton(null, PropertyHandler.getMsg(loc, "p.btn.confirm"),
				new StringBuilder().append("VM(this).cmd('").append(sc.getId()).append("')").toString());
		
		btn.setDirectionVertical(true);
		btn.addButton(l1).addButton(r1);
		// Up and down call the client helper Fn.XBox.up directly, with true or false, and need no
		// registered command.
		if(hasUpDown){
			ClickButton up =new ClickButton(PropertyHandler.getMsg(loc, "p.url.uparrow"), null, "Fn.XBox.up(true)");
			ClickButton down =new ClickButton(PropertyHandler.getMsg(loc, "p.url.downarrow"), null, "Fn.XBox.up(false)");
			btn.addButton(up).addButton(down);
		}
		// Confirm is added last, so it sits at the bottom of the stack.
		btn.addButton(save);
		
		VerticalPanel left = buildXBoxSelector(view,getId(LogicComponent.PANEL_FORM_SELECTOR_LEFT), 
				getName(LogicComponent.PANEL_FORM_SELECTOR_LEFT),
				getId(LogicComponent.PANEL_TITLE_SELECTOR_LEFT), 
				getName(LogicComponent.PANEL_SEARCH_SELECTOR_LEFT));
		// The tree side is built from the candidate title id only; its tree panel is found below
		// by getId(PANEL_TREE).
		VerticalPanel right = buildTreeSelector(getId(LogicComponent.PANEL_TITLE_SELECTOR_CANDIDATE));
		// These lookups depend on buildXBoxSelector creating a FormPanel with this id that holds
		// an XBox with this name. A missing panel fails on the null, and a different type fails
		// the cast.
		XBox xbox = (XBox)((FormPanel)left.findPanelById(getId(LogicComponent.PANEL_FORM_SELECTOR_LEFT)))
				.findSingleElementByName(getName(LogicComponent.PANEL_FORM_SELECTOR_LEFT));
		// Multiple tree nodes can be selected at once, so one arrow click can move several of
		// them.
		TreePanel tree = (TreePanel)right.findPanelById(getId(LogicComponent.PANEL_TREE));
		tree.setMultiSelection(true);
		// Double-click handlers use the ids of the XBox pair commands. The assignments here are
		// replaced in either branch below, so the branch decides the final binding.
		tree.setDefaultValue("dbl", new StringBuilder().append("VM(this).cmd('")
				.append(getId(LogicComponent.CMD_XBOXPAIR_LEFT)).append("')").toString());//双击cmdleft
		xbox.setDbclick(new StringBuilder().append("VM(this).cmd('")
				.append(getId(LogicComponent.CMD_XBOXPAIR_RIGHT))
				.append("')").toString());//双击cmdright
		
		
		// Chosen list on the left: a tree double-click runs the left-pair command, an XBox
		// double-click runs the right-pair command, and the columns read list, buttons, tree.
		if(selectedinLeft){
			tree.setDefaultValue("dbl", new StringBuilder().append("VM(this).cmd('")
					.append(getId(LogicComponent.CMD_XBOXPAIR_LEFT)).append("')").toString());//双击cmdleft
			xbox.setDbclick(new StringBuilder().append("VM(this).cmd('").append(getId(LogicComponent.CMD_XBOXPAIR_RIGHT))
					.append("')").toString());//双击cmdright
			page.addSubPanel(HtmlPanel.EMPTY, left, btn, right, HtmlPanel.EMPTY);
		}else{
			// Mirrored case: the double-click bindings swap along with the columns, which read
			// tree, buttons, list.
			tree.setDefaultValue("dbl", new StringBuilder().append("VM(this).cmd('").append(getId(LogicComponent.CMD_XBOXPAIR_RIGHT))
					.append("')").toString());//双击cmdright
			xbox.setDbclick(new StringBuilder().append("VM(this).cmd('")
					.append(getId(LogicComponent.CMD_XBOXPAIR_LEFT)).append("')")
					.toString());//双击cmdleft
			page.addSubPanel(HtmlPanel.EMPTY, right, btn, left, HtmlPanel.EMPTY);
		}
		
		
		
		main.addSubPanel(page);
		return view;
	}

	/**
	 * Plain XBox pair view: one bordered, optionally titled root holding the pair.
	 */
	public BaseView buildXBoxPairView(boolean hasTitle, boolean hasUpDown) {
		List<LogicComponent> l= new ArrayList<LogicComponent>();
		l.add(LogicComponent.MAIN_PANEL);
		VerticalPanel main = new VerticalPanel(getId(LogicComponent.VIEW_ROOT), getRows(l),
				getStyleClasses(LogicComponent.VIEW_SELECTOR,LogicComponent.BORDER_DEEP), null,
				getVMinus(LogicComponent.BORDER_DEEP), getHMinus(LogicComponent.BORDER_DEEP));
		BaseView view = new BaseView();
		view.setRootPanel(hasTitle ? wrapWithTitle(main) : main);
		// buildXBoxPairMainPart receives this view and hasUpDown and supplies the panel for the
		// single "*" row.
		HorizontalPanel page = buildXBoxPairMainPart(view, hasUpDown);
		main.addSubPanel(page);
		return view;
	}

}
