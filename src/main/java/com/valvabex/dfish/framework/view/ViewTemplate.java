/*
 * Builds ready-made page layouts as BaseView panel trees, plus one message dialog template,
 * through static methods that keep no state between calls. Most builders take the skin's
 * ViewFactory, collect the optional rows (title, operation bar, info bar, main area) as
 * LogicComponent entries, and turn that list into the rows string of a root VerticalPanel. They
 * then add child panels in exactly that order, so each child takes its row. With the VISTA skin
 * the title is not a root row: warpWithTitle wraps the root in an outer panel whose first row is a
 * bordered title strip. Pagers register their page-turn command on the view, and the search blocks
 * are tied together by shared ids such as srchcont and srchbtn.
 */
package com.valvabex.dfish.framework.view;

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
import com.valvabex.dfish.engines.xmltmpl.command.SubmitCommand;
import com.valvabex.dfish.engines.xmltmpl.component.ButtonBarPanel;
import com.valvabex.dfish.engines.xmltmpl.component.DockPanel;
import com.valvabex.dfish.engines.xmltmpl.component.FilmPanel;
import com.valvabex.dfish.engines.xmltmpl.component.FlowPanel;
import com.valvabex.dfish.engines.xmltmpl.component.FormPanel;
import com.valvabex.dfish.engines.xmltmpl.component.GridPanel;
import com.valvabex.dfish.engines.xmltmpl.component.HorizontalPanel;
import com.valvabex.dfish.engines.xmltmpl.component.HtmlPanel;
import com.valvabex.dfish.engines.xmltmpl.component.PagePanel;
import com.valvabex.dfish.engines.xmltmpl.component.PortalPanel;
import com.valvabex.dfish.engines.xmltmpl.component.SourcePanel;
import com.valvabex.dfish.engines.xmltmpl.component.StackPanel;
import com.valvabex.dfish.engines.xmltmpl.component.TabPanel;
import com.valvabex.dfish.engines.xmltmpl.component.TreePanel;
import com.valvabex.dfish.engines.xmltmpl.component.VerticalPanel;
import com.valvabex.dfish.engines.xmltmpl.form.Text;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见页面布局
 */
public class ViewTemplate {
    /**
     * 堆栈面板与Source框架
     * @param viewFactory
     * @param hasTitle      是否显示标题
     * @param mainSrc       包含的源文件
     * @return
     */
    public static BaseView buildStackAndSourceView(ViewFactory viewFactory,boolean hasTitle,String mainSrc){
        // Uses a DockPanel instead of a rows string, so no row order has to be kept in step. The
        // optional title is docked on top at 50. The stack panel is docked on the left at 220,
        // followed by a 3-wide bar. The source panel loading mainSrc takes the centre.
        BaseView view = new BaseView();
        DockPanel dock = new DockPanel("root");
        if(hasTitle){
            // The title panel gets the id "title" and empty content, and it exists only when
            // hasTitle is set.
            dock.addTop(new HtmlPanel("title", ""),"50");
        }
        // The factory receives this same view together with the id f_left, so the stack panel is
        // built against the view being returned.
        StackPanel left = viewFactory.getDefaultStackPanel("f_left",view);
        dock.addLeft(left,"220");
        HtmlPanel resizeBar = new HtmlPanel("f_rz","");
        // The two numbers of the resize range, 160 and 380, bracket the 220 starting width given
        // to the stack panel just above.
        resizeBar.setHorizontalResize("160,380");
        resizeBar.setStyleClass("bg-lower");
        // Added by a second addLeft call after the stack panel, at width 3, with the bg-lower
        // style class.
        dock.addLeft(resizeBar,"3");
        SourcePanel sfmain = new SourcePanel("m-main",mainSrc);
        dock.setCenter(sfmain);
        view.setRootPanel(dock);
        return view;
    }

    /**
     * 表格与表单模板<br>
     * <code>
     *  +----------------------------+<br>
     *  | 标题                       |<br>
     *  +----        操作        ----+<br>
     *  | 表格       |          搜索 |<br>
     *  +----------------------+-----+<br>
     *  |               表单           |<br>
     *  +-----------------------------<br>
     * </code><br>
     * @param skin
     * @param hasTitle  是否需要标题
     * @param hasPage   表格底部是否有分页条
     * @param hasSearch 是否有搜索
     * @param searchWidth 搜索定宽
     * @return
     */
    public static BaseView buildGridAndFormView(Skin skin,boolean hasTitle, boolean hasPage, boolean hasSearch, String searchWidth) {
        // Row plan for the root: an optional title, then the grid block, the operation bar and the
        // form. The children added below follow the same order, so a change to this list needs the
        // matching addSubPanel moved with it. The title entry is left out for VISTA because
        // warpWithTitle supplies its own title row outside the root.
        List<LogicComponent> list = new ArrayList<LogicComponent>();
        if (hasTitle && skin != Skin.VISTA) {
            list.add(LogicComponent.PANEL_TITLE);
        }
        list.add(LogicComponent.PANEL_GRID);
        list.add(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE);
        list.add(LogicComponent.PANEL_FORM);
        // Every id, rows string, style class, offset and layout attribute used below comes from
        // this factory, which is chosen by the skin.
        ViewFactory viewFactory = ViewFactory.getViewFactory(skin);
        BaseView view = new BaseView();
        // The root carries the form and deep-border style classes. Its vertical and horizontal
        // minus come from the same BORDER_DEEP entry, so the size offsets follow whatever border
        // the factory defines for it.
        VerticalPanel root = new VerticalPanel(
        		viewFactory.getId(LogicComponent.VIEW_ROOT),
        		viewFactory.getRows(list),
        		viewFactory.getStyleClasses(LogicComponent.PANEL_FORM,LogicComponent.BORDER_DEEP),
        		null,
        		viewFactory.getVMinus(LogicComponent.BORDER_DEEP),
        		viewFactory.getHMinus(LogicComponent.BORDER_DEEP));
        view.setRootPanel(root);
        // For VISTA the wrapper from warpWithTitle becomes the view's root and holds this root in
        // its second row. Otherwise the root stays the view's root, and the title is added as its
        // first child to match PANEL_TITLE at the head of the row list.
        if (hasTitle && skin == Skin.VISTA) {
            view.setRootPanel(warpWithTitle(root,viewFactory));
        }else{
        	view.setRootPanel(root);
        	if (hasTitle) {
                // Built with null content, the skin's title style class and zero size offsets in
                // both directions.
                HtmlPanel title = new HtmlPanel(viewFactory.getId(LogicComponent.PANEL_TITLE), null, viewFactory.getStyleClass(LogicComponent.PANEL_TITLE),null,0,0);
                root.addSubPanel(title);
            }
        }
        // The grid block has its own rows: the grid, plus a page-bar row only when hasPage is set.
        // The block's row count therefore always matches the children added to it just below.
        List<LogicComponent> gridPartRows =new ArrayList<LogicComponent>();
        gridPartRows.add(LogicComponent.PANEL_GRID);
        if (hasPage) {
        	gridPartRows.add(LogicComponent.PANEL_PAGE);
        }
        VerticalPanel gridPart = new VerticalPanel("p_grid_part",viewFactory.getRows(gridPartRows));
        GridPanel grid = viewFactory.getDefaultGridPanel();
        // The factory's default grid is set to always highlight rows.
        grid.setHighlightStyle(HighlightStyle.always);
        gridPart.addSubPanel(grid);
        if (hasPage) {
            // The page-turn command has an empty address. It is set as the pager's click command
            // and also added to the view's command list, so both places refer to the same object.
            Command turnPage = new AjaxCommand(viewFactory.getId(LogicComponent.CMD_PAGE),  "");
            PagePanel page =new PagePanel(viewFactory.getId(LogicComponent.PANEL_PAGE));
            // The pager starts at page 1 of 1 with zero current and zero total records, which is
            // the state of a grid with no data yet.
            page.setCurrentPage(1);
            page.setCurrentRecords(0);
            page.setMaxPage(1);
            page.setSumRecords(0);
            page.setClickCommand(turnPage);
            view.addCommand(turnPage);
            gridPart.addSubPanel(page);
        }
        root.addSubPanel(gridPart);
        // With search, the operation-bar row holds a horizontal shell instead of the bar itself.
        // Its columns are "*," plus searchWidth, so "200" gives "*,200" and the bar takes the rest
        // of the width. A null searchWidth is joined as the text "null".
        if (hasSearch) {
		    HorizontalPanel shell1= new HorizontalPanel(null, "*," + searchWidth);
		    root.addSubPanel(shell1);
        	ButtonBarPanel oper = new ButtonBarPanel(viewFactory.getId(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE));
            // The resize range comes back from getAttribute as an Object and is cast to String. A
            // value of any other type makes this line throw ClassCastException.
            oper.setVerticalResize((String)viewFactory.getAttribute(LogicComponent.LAYOUT_RESIZE_RANGE_GRIDANDFORM));
            shell1.addSubPanel(oper);
        	// Inside the search column, the text form takes the free width and the button place
        	// gets a fixed 34.
        	HorizontalPanel srch = new HorizontalPanel("srch_frame","*,34");
        	srch.setStyleClass("operbg");
            shell1.addSubPanel(srch);
    	    FormPanel searchText =new FormPanel("srchcont");
    	    searchText.setStyleClass("mx");
    	    searchText.setScroll(Scroll.hidden);
    	    searchText.setShortcutInputSupported(false);
    	    // A single keyword field named srchKey, stretched over the full line and showing a
    	    // grey hint until something is typed.
    	    Text st = new Text("srchKey","关键词",null,0);
           	st.setFullLine(true);
    	    st.setGrayTip("Search...");
    	    searchText.add(st);
    	    // The form names srchbtn as its button place. The ButtonBarPanel built below with that
    	    // same id is where its button goes, so the two strings must stay equal.
    	    searchText.setButtonPlace("srchbtn");
    	    ClickButton sear = new ClickButton("img/b/srch.gif","","javascripts:alert('请自定义查询内容和命令！')");
    	    sear.setDefault(true);
    	    searchText.addButton(sear);
    	    ButtonBarPanel srchBtnPanel = new ButtonBarPanel("srchbtn");
    	    srchBtnPanel.setShowHead(false);
    	    // The chained calls add the text form and then the button panel, filling the two
    	    // columns of srch_frame in order.
    	    srch.addSubPanel(searchText).addSubPanel(srchBtnPanel);
        }else{
            // Without search, the bar sits directly in its root row and gets the same resize range
            // as in the search case.
            ButtonBarPanel oper = new ButtonBarPanel(viewFactory.getId(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE));
            oper.setVerticalResize((String)viewFactory.getAttribute(LogicComponent.LAYOUT_RESIZE_RANGE_GRIDANDFORM));
    	    root.addSubPanel(oper);
        }
        // The default form is bound to this view and given the form style class. As the last
        // child, it fills the PANEL_FORM row at the end of the list.
        FormPanel form = viewFactory.getDefaultFormPanel();
        form.setView(view);
        form.setStyleClass(viewFactory.getStyleClass(LogicComponent.PANEL_FORM));
        
        root.addSubPanel(form);
        return view;
    }

    /**
     * 表单和表格模板<br>
     * <code>
     *  +-----------------------------<br>
     *  | 标题                        |<br>
     *  +-----     提示信息       -----+<br>
     *  |                             |<br>
     *  |         表单                |<br>
     *  |                             |<br>
     *  +-----            -----+<br>
     *  |             搜索  |<br>
     *  +-----        操作   -----+<br>
     *  |                             |<br>
     *  |              表格            |<br>
     *  |                             |<br>
     *  +-----          分页     -----+<br>
     * </code><br>
     * 普遍应用于原来的详细页中<br>
     *
     * @param skin
     * @param hasTitle  是否有标题
     * @param hasInfo   是否有提示条
     * @param hasPage   表格底部是否有分页条
     * @param hasSearch 是否有搜索
     * @param searchWidth 搜索面板的宽度
     * @return
     */
    public static BaseView buildFormAndGridView(Skin skin, boolean hasTitle, boolean hasInfo, boolean hasPage, boolean hasSearch, String searchWidth) {
        // Uses the same blocks as the grid-and-form layout in the opposite order: optional title
        // and info bar, then form, operation bar and grid block. The children below keep this
        // order. An info panel added without its PANEL_INFO_UNDERLINE entry, or the reverse, would
        // push every later panel into the wrong row.
        List<LogicComponent> list = new ArrayList<LogicComponent>();
        if (hasTitle && skin != Skin.VISTA) {
            list.add(LogicComponent.PANEL_TITLE);
        }
        if (hasInfo) {
            list.add(LogicComponent.PANEL_INFO_UNDERLINE);
        }
        list.add(LogicComponent.PANEL_FORM);
        list.add(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE);
        list.add(LogicComponent.PANEL_GRID);
        ViewFactory viewFactory = ViewFactory.getViewFactory(skin);
        BaseView view = new BaseView();
        VerticalPanel root = new VerticalPanel(
        		viewFactory.getId(LogicComponent.VIEW_ROOT),
        		viewFactory.getRows(list),
        		viewFactory.getStyleClasses(LogicComponent.PANEL_FORM,LogicComponent.BORDER_DEEP),
        		null,
        		viewFactory.getVMinus(LogicComponent.BORDER_DEEP),
        		viewFactory.getHMinus(LogicComponent.BORDER_DEEP));
        view.setRootPanel(root);
        if (hasTitle && skin == Skin.VISTA) {
            view.setRootPanel(warpWithTitle(root,viewFactory));
        }else{
        	view.setRootPanel(root);
        	if (hasTitle) {
                HtmlPanel title = new HtmlPanel(viewFactory.getId(LogicComponent.PANEL_TITLE), null, viewFactory.getStyleClass(LogicComponent.PANEL_TITLE),null,0,0);
                root.addSubPanel(title);
            }
        }
        // Added only when hasInfo put its entry in the list, right after the optional title, so
        // the two stay aligned.
        if (hasInfo) {
            HtmlPanel info = new HtmlPanel(viewFactory.getId(LogicComponent.PANEL_INFO_UNDERLINE), null,  viewFactory.getStyleClass(LogicComponent.PANEL_INFO_UNDERLINE),null,0,0);
            root.addSubPanel(info);
        }

        // The form comes before the bar here, matching PANEL_FORM ahead of
        // PANEL_BUTTON_BAR_UNDERLINE in the row list.
        FormPanel form = viewFactory.getDefaultFormPanel();
        form.setView(view);
        form.setStyleClass(viewFactory.getStyleClass(LogicComponent.PANEL_FORM));
        root.addSubPanel(form);
        
        if (hasSearch) {
		    // Same search shell as in the grid-and-form layout: "*," plus searchWidth, with the
		    // resizable bar in the wide column and the search frame in the fixed one.
		    HorizontalPanel shell1= new HorizontalPanel(null, "*," + searchWidth);
		    root.addSubPanel(shell1);
		
        	ButtonBarPanel oper = new ButtonBarPanel(viewFactory.getId(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE));
            oper.setVerticalResize((String)viewFactory.getAttribute(LogicComponent.LAYOUT_RESIZE_RANGE_GRIDANDFORM));
            shell1.addSubPanel(oper);
        	HorizontalPanel srch = new HorizontalPanel("srch_frame","*,34");
        	srch.setStyleClass("operbg");
            shell1.addSubPanel(srch);
    	    FormPanel searchText =new FormPanel("srchcont");
    	    searchText.setStyleClass("mx");
    	    searchText.setScroll(Scroll.hidden);
    	    searchText.setShortcutInputSupported(false);
    	    Text st = new Text("srchKey","关键词",null,0);
           	st.setFullLine(true);
    	    st.setGrayTip("Search...");
    	    searchText.add(st);
    	    searchText.setButtonPlace("srchbtn");
    	    ClickButton sear = new ClickButton("img/b/srch.gif","","javascripts:alert('请自定义查询内容和命令！')");
    	    sear.setDefault(true);
    	    searchText.addButton(sear);
    	    ButtonBarPanel srchBtnPanel = new ButtonBarPanel("srchbtn");
    	    srchBtnPanel.setShowHead(false);
    	    srch.addSubPanel(searchText).addSubPanel(srchBtnPanel);
        }else{
            ButtonBarPanel oper = new ButtonBarPanel(viewFactory.getId(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE));
            oper.setVerticalResize((String)viewFactory.getAttribute(LogicComponent.LAYOUT_RESIZE_RANGE_GRIDANDFORM));
    	    root.addSubPanel(oper);
        }
        // The grid block is built last because its PANEL_GRID entry is last in the row list. Its
        // own rows again gain a pager row only with hasPage.
        List<LogicComponent> gridPartRows =new ArrayList<LogicComponent>();
        gridPartRows.add(LogicComponent.PANEL_GRID);
        if (hasPage) {
        	gridPartRows.add(LogicComponent.PANEL_PAGE);
        }
        VerticalPanel gridPart = new VerticalPanel("p_grid_part",viewFactory.getRows(gridPartRows));
        GridPanel grid = viewFactory.getDefaultGridPanel();
        grid.setHighlightStyle(HighlightStyle.always);
        gridPart.addSubPanel(grid);
        if (hasPage) {
            Command turnPage = new AjaxCommand(viewFactory.getId(LogicComponent.CMD_PAGE),  "");
            PagePanel page =new PagePanel(viewFactory.getId(LogicComponent.PANEL_PAGE));
            page.setCurrentPage(1);
            page.setCurrentRecords(0);
            page.setMaxPage(1);
            page.setSumRecords(0);
            page.setClickCommand(turnPage);
            view.addCommand(turnPage);
            gridPart.addSubPanel(page);
        }
        root.addSubPanel(gridPart);
        return view;
    }

    /**
     * 左右布局模板，用于列表和表单操作<br>
     * <code>
     *     +----------------------+<br>
     *     | 标题                 |<br>
     *     +----   操作     -----+<br>
     *     |   | 提示          |<br>
     *     | 列 +-------+     |<br>
     *     | 表 |  条   |     |<br>
     *     | 格 |  件   |     |<br>
     *     |   | 区     |     |<br>
     *     +---+-------------+<br>
     * </code><br>
     * @param skin
     * @param hasTitle  是否需要标题
     * @param hasInfo   是否需要提示符
     * @param hasPage   是否需要分页条
     * @param hasSearch 是否需要查询
     * @param searchWidth 查询条件宽度
     * @return
     */
    public static BaseView buildVerticalGridAndFormView(Skin skin, boolean hasTitle, boolean hasInfo, boolean hasPage, boolean hasSearch,String searchWidth) {
        // Rows are an optional title, an operation bar that is always present, an optional info
        // bar and the main area. The main area is a horizontal split of list, resize bar and form
        // rather than stacked blocks.
        List<LogicComponent> list = new ArrayList<LogicComponent>();
        if(hasTitle && skin!=Skin.VISTA){
        	list.add(LogicComponent.PANEL_TITLE);
        }
        list.add(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE);
        if (hasInfo) {
            list.add(LogicComponent.PANEL_INFO_UNDERLINE);
        }
        list.add(LogicComponent.MAIN_PANEL);
        BaseView view = new BaseView();
        ViewFactory viewFactory = ViewFactory.getViewFactory(skin);
        // Unlike most layouts here, this root has no style classes and zero size offsets in both
        // directions.
        VerticalPanel root = new VerticalPanel(
        		viewFactory.getId(LogicComponent.VIEW_ROOT),
        		viewFactory.getRows(list),
        		null,
        		null,
        		0,
        		0);
        view.setRootPanel(root);
        if (hasTitle && skin == Skin.VISTA) {
            view.setRootPanel(warpWithTitle(root,viewFactory));
        }else{
        	view.setRootPanel(root);
        	if (hasTitle) {
                HtmlPanel title = new HtmlPanel(viewFactory.getId(LogicComponent.PANEL_TITLE), null, viewFactory.getStyleClass(LogicComponent.PANEL_TITLE),null,0,0);
                root.addSubPanel(title);
            }
        }
       
        if (hasSearch) {
		    HorizontalPanel shell1= new HorizontalPanel(null, "*," + searchWidth);
		    root.addSubPanel(shell1);
        	// In this layout the operation bar gets no vertical resize range, either with or
        	// without search.
        	ButtonBarPanel oper = new ButtonBarPanel(viewFactory.getId(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE));
            shell1.addSubPanel(oper);
        	HorizontalPanel srch = new HorizontalPanel("srch_frame","*,34");
        	srch.setStyleClass("operbg");
            shell1.addSubPanel(srch);
    	    FormPanel searchText =new FormPanel("srchcont");
    	    searchText.setStyleClass("mx");
    	    searchText.setScroll(Scroll.hidden);
    	    searchText.setShortcutInputSupported(false);
    	    Text st = new Text("srchKey","关键词",null,0);
           	st.setFullLine(true);
    	    st.setGrayTip("Search...");
    	    searchText.add(st);
    	    searchText.setButtonPlace("srchbtn");
    	    ClickButton sear = new ClickButton("img/b/srch.gif","","javascripts:alert('请自定义查询内容和命令！')");
    	    sear.setDefault(true);
    	    searchText.addButton(sear);
    	    ButtonBarPanel srchBtnPanel = new ButtonBarPanel("srchbtn");
    	    srchBtnPanel.setShowHead(false);
    	    srch.addSubPanel(searchText).addSubPanel(srchBtnPanel);
        }else{
            ButtonBarPanel oper = new ButtonBarPanel(viewFactory.getId(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE));
    	    root.addSubPanel(oper);
        }
        if (hasInfo) {
            HtmlPanel info = new HtmlPanel(viewFactory.getId(LogicComponent.PANEL_INFO_UNDERLINE), null, viewFactory.getStyleClass(LogicComponent.PANEL_INFO_UNDERLINE),null,0,0);
            root.addSubPanel(info);
        }
		// The three columns come from the factory's menu, resize-bar and content attribute, and
		// the three panels added at the end fill them in that order. The attribute must be a
		// String for the cast to succeed.
		HorizontalPanel shell1= new HorizontalPanel(
				null,
				(String)viewFactory.getAttribute(LogicComponent.LAYOUT_COLS_MENU_RESIZEBAR_CONTENT)
					);
        root.addSubPanel(shell1);
        List<LogicComponent> listPartRows =new ArrayList<LogicComponent>();
        listPartRows.add(LogicComponent.MAIN_PANEL);
        if (hasPage) {
        	listPartRows.add(LogicComponent.PANEL_PAGE);
        }
        // The list side stacks the grid in its MAIN_PANEL row and, with hasPage, a pager in a
        // second row.
        VerticalPanel listPart = new VerticalPanel("p_left",viewFactory.getRows(listPartRows));
        GridPanel grid = viewFactory.getDefaultGridPanel();
        grid.setHighlightStyle(HighlightStyle.always);
        listPart.addSubPanel(grid);
        if (hasPage) {
            Command turnPage = new AjaxCommand(viewFactory.getId(LogicComponent.CMD_PAGE),  "");
            PagePanel page =new PagePanel(viewFactory.getId(LogicComponent.PANEL_PAGE));
            page.setCurrentPage(1);
            page.setCurrentRecords(0);
            page.setMaxPage(1);
            page.setSumRecords(0);
            page.setClickCommand(turnPage);
            view.addCommand(turnPage);
            listPart.addSubPanel(page);
         }
        FormPanel form = viewFactory.getDefaultFormPanel();
        form.setView(view);
        form.setStyleClass(viewFactory.getStyleClass(LogicComponent.PANEL_FORM));
        // The resize bar between list and form reuses the factory's grid-and-form range. It gets
        // the lower background and deep-border classes, the left-and-right border style and a
        // horizontal minus of 2.
        HtmlPanel resizePart = new HtmlPanel(null, null);
		resizePart.setHorizontalResize((String)viewFactory.getAttribute(LogicComponent.LAYOUT_RESIZE_RANGE_GRIDANDFORM));
	    resizePart.setStyleClass(viewFactory.getStyleClasses(LogicComponent.BG_LOWER,LogicComponent.BORDER_DEEP));
	    resizePart.setStyle(viewFactory.getStyle(LogicComponent.BORDER_LEFTANDRIGHT));
	    resizePart.setHorizontalMinus(2);

        // The order list, resize bar, form matches the menu, resize bar and content columns of the
        // shell.
        shell1.addSubPanel(listPart,resizePart,form);
        return view;
    }

    /**
     * 列表模板,上搜索 下列表<br>
     * <code>
     * +----------------------+<br>
     * | 标题                 |<br>
     * +----   操作     -----+<br>
     * | 提示                 |<br>
     * +----------------------+<br>
     * |  *:表格             |<br>
     * +----------------------+<br>
     * </code>
     * @param skin
     * @param hasTitle
     * @param hasOper
     * @param hasInfo
     * @param hasPage
     * @return
     */
    public static BaseView buildGridView(Skin skin,boolean hasTitle,boolean hasOper,boolean hasInfo,boolean hasPage){
    	// Root rows are an optional title, optional operation bar, optional info bar and then the
    	// list area. Each flag that adds an entry here also adds the matching child below, in the
    	// same order.
    	ViewFactory viewFactory = ViewFactory.getViewFactory(skin);
    	List<LogicComponent> list = new ArrayList<LogicComponent>();
    	if(hasTitle && skin!=Skin.VISTA){
        	list.add(LogicComponent.PANEL_TITLE);
        }
    	if(hasOper){
    		list.add(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE);
    	}
    	if(hasInfo){
    		list.add(LogicComponent.PANEL_INFO_UNDERLINE);
    	}
    	list.add(LogicComponent.MAIN_PANEL);

        VerticalPanel root = new VerticalPanel(
        		viewFactory.getId(LogicComponent.VIEW_ROOT),
        		viewFactory.getRows(list),
        		viewFactory.getStyleClasses(LogicComponent.PANEL_FORM,LogicComponent.BORDER_DEEP),
        		null,
        		viewFactory.getVMinus(LogicComponent.BORDER_DEEP),
        		viewFactory.getHMinus(LogicComponent.BORDER_DEEP));
    	BaseView view = new BaseView();
        // VISTA moves the title out of the root into the wrapper, which is why its entry was kept
        // out of the row list.
        if (hasTitle && skin == Skin.VISTA) {
            view.setRootPanel(warpWithTitle(root,viewFactory));
        }else{
        	view.setRootPanel(root);
        }
        // The title child is added under the same non-VISTA condition that put its row in the
        // list.
        if (hasTitle && skin != Skin.VISTA) {
            HtmlPanel title = new HtmlPanel(viewFactory.getId(LogicComponent.PANEL_TITLE), null, viewFactory.getStyleClass(LogicComponent.PANEL_TITLE),null,0,0);
            root.addSubPanel(title);
        }
        if(hasOper){
        	ButtonBarPanel oper = new ButtonBarPanel(viewFactory.getId(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE));
        	root.addSubPanel(oper);
        }
    	if(hasInfo){
            HtmlPanel info = new HtmlPanel(viewFactory.getId(LogicComponent.PANEL_INFO_UNDERLINE), null, viewFactory.getStyleClass(LogicComponent.PANEL_INFO_UNDERLINE),null,0,0);
            root.addSubPanel(info);
    	}
    	// The list area starts with a hidden row that holds the search block, then the grid row,
    	// then a pager row when hasPage is set. The close button below hands this same rows string
    	// to reset.
    	List<LogicComponent> listPartRows =new ArrayList<LogicComponent>();
    	listPartRows.add(LogicComponent.PANEL_HIDDEN);
    	listPartRows.add(LogicComponent.MAIN_PANEL);
        if (hasPage) {
        	listPartRows.add(LogicComponent.PANEL_PAGE);
        }
        VerticalPanel listPart = new VerticalPanel("p_left",viewFactory.getRows(listPartRows));
        // 搜索区，初始位于隐藏行中
        FlowPanel searchFlow = new FlowPanel(null);
        // The search box has the form in the free row and a 26-high row for its buttons.
        VerticalPanel search = new VerticalPanel(null,"*,26");
        searchFlow.addSubPanel(search);
        search.setStyle("margin:6px;padding:0 3px;border:1px gray dashed");
        // The offsets match the inline style. Horizontally: 6+6 margin, 3+3 padding and 1+1 border
        // make 20. Vertically: 6+6 margin, no padding and 1+1 border make 14.
        search.setHorizontalMinus(20);
        search.setVerticalMinus(14);
	    FormPanel searchText =new FormPanel("srchcont");
	    searchText.setStyleClass("mx");
	    searchText.setScroll(Scroll.hidden);
	    searchText.setShortcutInputSupported(false);
	    searchText.setButtonPlace("srchbtn");
	    // The close script finds p_left and calls reset with the list area's own rows string,
	    // built from listPartRows exactly as when p_left was created.
	    ClickButton close = new ClickButton(null," 关闭 ","VM(this).find('p_left').reset('" + viewFactory.getRows(listPartRows) + "')");
	    // The confirm button runs the command named srchcmd. That is the SubmitCommand registered
	    // on the view just below, which refers to the srchcont search form.
	    ClickButton sear = new ClickButton(null," 确定 ","VM(this).cmd('srchcmd')");
	    sear.setDefault(true);
	    SubmitCommand searchCmd = new SubmitCommand("srchcmd","","srchcont",false);
	    view.addCommand(searchCmd);
	    // The button panel takes the srchbtn id that the form names as its button place. Buttons
	    // are right-aligned, spaced 6 and drawn in the classic face, close first and then confirm.
	    ButtonBarPanel srchBtnPanel = new ButtonBarPanel("srchbtn");
	    srchBtnPanel.setAlign(Align.right);
	    srchBtnPanel.setCellspacing(6);
	    srchBtnPanel.setFace(ButtonFace.classic);
	    srchBtnPanel.addButton(close);
	    srchBtnPanel.addButton(sear);
	    search.addSubPanel(searchText).addSubPanel(srchBtnPanel);
        // The flow wrapper fills the first row, the hidden one, so the search block is part of the
        // page but starts inside that row.
        listPart.addSubPanel(searchFlow);
        GridPanel grid = viewFactory.getDefaultGridPanel();
        grid.setHighlightStyle(HighlightStyle.always);
        listPart.addSubPanel(grid);
        if (hasPage) {
            Command turnPage = new AjaxCommand(viewFactory.getId(LogicComponent.CMD_PAGE),  "");
            // This pager is built through the constructor, with three zeros and the command,
            // instead of the setters used in the other layouts. The command is still added to the
            // view afterwards.
            PagePanel page =new PagePanel(viewFactory.getId(LogicComponent.PANEL_PAGE),0,0,0,turnPage);
            view.addCommand(turnPage);
            listPart.addSubPanel(page);
        }
        root.addSubPanel(listPart);

        return view;
    }

    /**
     * 列表模板，操作条右侧带搜索框<br>
     * <code>
     * +----------------------+<br>
     * | 标题                 |<br>
     * +----   操作   | 搜索 -+<br>
     * | 提示                 |<br>
     * +----------------------+<br>
     * |  表格                |<br>
     * +----------------------+<br>
     * </code>
     * @param skin
     * @param hasTitle
     * @param hasOper
     * @param hasInfo
     * @param hasPage
     * @param hasSearch 是否有搜索
     * @param searchWidth 搜索定宽
     * @return
     */
    public static BaseView buildGridView(Skin skin,boolean hasTitle,boolean hasOper,boolean hasInfo,boolean hasPage, boolean hasSearch,String searchWidth){
    	// A list layout whose search sits beside the operation bar instead of in a hidden row of
    	// the list area.
    	ViewFactory viewFactory = ViewFactory.getViewFactory(skin);
    	List<LogicComponent> list = new ArrayList<LogicComponent>();
    	if(hasTitle && skin!=Skin.VISTA){
        	list.add(LogicComponent.PANEL_TITLE);
        }
    	if(hasOper){
    		list.add(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE);
    	}
    	if(hasInfo){
    		list.add(LogicComponent.PANEL_INFO_UNDERLINE);
    	}
    	list.add(LogicComponent.MAIN_PANEL);

        VerticalPanel root = new VerticalPanel(
        		viewFactory.getId(LogicComponent.VIEW_ROOT),
        		viewFactory.getRows(list),
        		viewFactory.getStyleClasses(LogicComponent.PANEL_FORM,LogicComponent.BORDER_DEEP),
        		null,
        		viewFactory.getVMinus(LogicComponent.BORDER_DEEP),
        		viewFactory.getHMinus(LogicComponent.BORDER_DEEP));
    	BaseView view = new BaseView();
        if (hasTitle && skin == Skin.VISTA) {
            view.setRootPanel(warpWithTitle(root,viewFactory));
        }else{
        	view.setRootPanel(root);
        	if (hasTitle) {
                HtmlPanel title = new HtmlPanel(viewFactory.getId(LogicComponent.PANEL_TITLE), null, viewFactory.getStyleClass(LogicComponent.PANEL_TITLE),null,0,0);
                root.addSubPanel(title);
            }
        }
        // Search is only built inside the operation bar's row. With hasOper false, hasSearch and
        // searchWidth are ignored and no search form is created.
        if(hasOper){
            if (hasSearch) {
    		    // Columns "*," plus searchWidth: for example "180" gives "*,180", with the bar in
    		    // the free column and the search frame in the fixed one.
    		    HorizontalPanel shell1= new HorizontalPanel(null, "*," + searchWidth);
    		    root.addSubPanel(shell1);
            	ButtonBarPanel oper = new ButtonBarPanel(viewFactory.getId(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE));
                shell1.addSubPanel(oper);
            	HorizontalPanel srch = new HorizontalPanel("srch_frame","*,34");
            	srch.setStyleClass("operbg");
                shell1.addSubPanel(srch);
        	    FormPanel searchText =new FormPanel("srchcont");
        	    searchText.setScroll(Scroll.hidden);
        	    searchText.setShortcutInputSupported(false);
        	    Text st = new Text("srchKey","关键词",null,0);
               	st.setFullLine(true);
        	    st.setGrayTip("Search...");
        	    searchText.add(st);
        	    searchText.setButtonPlace("srchbtn");
        	    ClickButton sear = new ClickButton("img/b/srch.gif","","javascripts:alert('请自定义查询内容和命令！')");
        	    sear.setDefault(true);
        	    searchText.addButton(sear);
        	    ButtonBarPanel srchBtnPanel = new ButtonBarPanel("srchbtn");
        	    srchBtnPanel.setShowHead(false);
        	    srch.addSubPanel(searchText).addSubPanel(srchBtnPanel);
            }else{
            	ButtonBarPanel oper = new ButtonBarPanel(viewFactory.getId(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE));
            	root.addSubPanel(oper);
            }
        }
    	if(hasInfo){
            HtmlPanel info = new HtmlPanel(viewFactory.getId(LogicComponent.PANEL_INFO_UNDERLINE), null, viewFactory.getStyleClass(LogicComponent.PANEL_INFO_UNDERLINE),null,0,0);
            root.addSubPanel(info);
    	}
    	// The list area has only the grid row and an optional pager row, with no hidden search
    	// row.
    	List<LogicComponent> listPartRows =new ArrayList<LogicComponent>();
    	listPartRows.add(LogicComponent.MAIN_PANEL);
        if (hasPage) {
        	listPartRows.add(LogicComponent.PANEL_PAGE);
        }
        VerticalPanel listPart = new VerticalPanel("p_left",viewFactory.getRows(listPartRows));
        GridPanel grid = viewFactory.getDefaultGridPanel();
        grid.setHighlightStyle(HighlightStyle.always);
        listPart.addSubPanel(grid);
        if (hasPage) {
            Command turnPage = new AjaxCommand(viewFactory.getId(LogicComponent.CMD_PAGE),  "");
            PagePanel page =new PagePanel(viewFactory.getId(LogicComponent.PANEL_PAGE));
            page.setCurrentPage(1);
            page.setCurrentRecords(0);
            page.setMaxPage(1);
            page.setSumRecords(0);
            page.setClickCommand(turnPage);
            view.addCommand(turnPage);
            listPart.addSubPanel(page);
        }
        root.addSubPanel(listPart);

        return view;
    }

    /**
     * Tree-and-form layout without search. It passes false and a null width to the six-argument
     * version, whose width check sits inside the search branch and so is never reached.
     */
    public static BaseView buildTreeAndFormView(Skin skin,boolean hasTitle,boolean hasOper,boolean hasInfo){
        return buildTreeAndFormView(skin,hasTitle,hasOper,hasInfo,false,null);
    }

    /**
     * Tree layout whose main area is the vertical panel p_left, with an optional search row above
     * the tree. The title, bar and info rows follow the same plan as the list layouts.
     */
    public static BaseView buildTreeView(Skin skin,boolean hasTitle,boolean hasOper,boolean hasInfo,boolean hasSearch) {
    	ViewFactory viewFactory = ViewFactory.getViewFactory(skin);
    	List<LogicComponent> list = new ArrayList<LogicComponent>();
    	if(hasTitle && skin!=Skin.VISTA){
        	list.add(LogicComponent.PANEL_TITLE);
        }
    	if(hasOper){
    		list.add(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE);
    	}
    	if(hasInfo){
    		list.add(LogicComponent.PANEL_INFO_UNDERLINE);
    	}
    	list.add(LogicComponent.MAIN_PANEL);
        VerticalPanel root = new VerticalPanel(
        		viewFactory.getId(LogicComponent.VIEW_ROOT),
        		viewFactory.getRows(list),
        		viewFactory.getStyleClasses(LogicComponent.PANEL_FORM,LogicComponent.BORDER_DEEP),
        		null,
        		viewFactory.getVMinus(LogicComponent.BORDER_DEEP),
        		viewFactory.getHMinus(LogicComponent.BORDER_DEEP));
    	BaseView view = new BaseView();
        if (hasTitle && skin == Skin.VISTA) {
            view.setRootPanel(warpWithTitle(root,viewFactory));
        }else{
        	view.setRootPanel(root);
        	if (hasTitle) {
                HtmlPanel title = new HtmlPanel(viewFactory.getId(LogicComponent.PANEL_TITLE), null, viewFactory.getStyleClass(LogicComponent.PANEL_TITLE),null,0,0);
                root.addSubPanel(title);
            }
        }
        if(hasOper){
        	ButtonBarPanel oper = new ButtonBarPanel(viewFactory.getId(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE));
        	root.addSubPanel(oper);
        }
    	if(hasInfo){
            HtmlPanel info = new HtmlPanel(viewFactory.getId(LogicComponent.PANEL_INFO_UNDERLINE), null, viewFactory.getStyleClass(LogicComponent.PANEL_INFO_UNDERLINE),null,0,0);
            root.addSubPanel(info);
    	}
    	// With hasSearch, PANEL_SEARCH comes first, so the search block below must be added to
    	// p_left before the tree.
    	List<LogicComponent> listPartRows =new ArrayList<LogicComponent>();
        if (hasSearch) {
        	listPartRows.add(LogicComponent.PANEL_SEARCH);
        }
    	listPartRows.add(LogicComponent.MAIN_PANEL);
        VerticalPanel shell1 = new VerticalPanel("p_left",viewFactory.getRows(listPartRows));
        root.addSubPanel(shell1);
        TreePanel tree = new TreePanel(viewFactory.getId(LogicComponent.PANEL_TREE));
        // The tree takes the deep-border offsets from the factory, the same pair the root uses.
        tree.setHorizontalMinus(viewFactory.getHMinus(LogicComponent.BORDER_DEEP));
        tree.setVerticalMinus(viewFactory.getVMinus(LogicComponent.BORDER_DEEP));
        if (hasSearch){
            // The search block has rows "25,1": the search frame and then a one-high border strip.
            // It fills the PANEL_SEARCH row of p_left.
            VerticalPanel left = new VerticalPanel("f_left","25,1", "", null, viewFactory.getVMinus(LogicComponent.BORDER_DEEP), viewFactory.getHMinus(LogicComponent.BORDER_DEEP));
            // The text form takes the free column and the button panel a fixed 24.
            HorizontalPanel srch = new HorizontalPanel("srch_frame","*,24");
            srch.setStyleClass(viewFactory.getStyleClasses(LogicComponent.BG_LOWER));
            HtmlPanel border = new HtmlPanel("","");
            border.setStyleClass(viewFactory.getStyleClasses(LogicComponent.BG_MID));
            left.addSubPanel(srch, border);
            shell1.addSubPanel(left);

            // Added after the search block so it fills the MAIN_PANEL row.
            shell1.addSubPanel(tree);
    	    FormPanel searchText =new FormPanel("srchcont");
    	    searchText.setStyleClass("mx");
    	    searchText.setScroll(Scroll.hidden);
    	    searchText.setShortcutInputSupported(false);
    	    Text st = new Text("srchKey","关键词",null,0);
           	st.setFullLine(true);
    	    st.setGrayTip("Search...");
    	    searchText.add(st);
    	    searchText.setButtonPlace("srchbtn");
    	    ClickButton sear = new ClickButton("img/b/srch.gif","","javascripts:alert('请自定义查询内容和命令！')");
    	    sear.setDefault(true);
    	    searchText.addButton(sear);
    	    ButtonBarPanel srchBtnPanel = new ButtonBarPanel("srchbtn");
    	    // The search button panel uses the image face, unlike the headless bar used in the
    	    // list layouts.
    	    srchBtnPanel.setFace(ButtonFace.img);
    	    srch.addSubPanel(searchText).addSubPanel(srchBtnPanel);
        }else{
        	shell1.addSubPanel(tree);
        }
    	return view;
    }

    /**
     * 左树右表单模板
     * 
     * @param skin
     * @param hasTitle 是否需要标题
     * @param hasOper 是否包含按钮区
     * @param hasInfo 是否包含提示条框
     * @param hasSearch 是否包含搜索
     * @param searchBtnBarWidth 搜索定宽
     * @return
     */
    public static BaseView buildTreeAndFormView(Skin skin,boolean hasTitle,boolean hasOper,boolean hasInfo, boolean hasSearch, Integer searchBtnBarWidth){
    	// Rows are an optional title, bar and info, then a main row split into tree column, resize
    	// bar and form. With search, the tree moves into a left panel under the search frame
    	// instead of being a column by itself.
    	ViewFactory viewFactory = ViewFactory.getViewFactory(skin);
        List<LogicComponent> list = new ArrayList<LogicComponent>();
    	if(hasTitle && skin!=Skin.VISTA){
        	list.add(LogicComponent.PANEL_TITLE);
        }
    	if(hasOper){
    		list.add(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE);
    	}
    	if(hasInfo){
    		list.add(LogicComponent.PANEL_INFO_UNDERLINE);
    	}
    	list.add(LogicComponent.MAIN_PANEL);
        VerticalPanel root = new VerticalPanel(
        		viewFactory.getId(LogicComponent.VIEW_ROOT),
        		viewFactory.getRows(list),
        		viewFactory.getStyleClasses(LogicComponent.PANEL_FORM,LogicComponent.BORDER_DEEP),
        		null,
        		viewFactory.getVMinus(LogicComponent.BORDER_DEEP),
        		viewFactory.getHMinus(LogicComponent.BORDER_DEEP));
    	BaseView view = new BaseView();
        if (hasTitle && skin == Skin.VISTA) {
            view.setRootPanel(warpWithTitle(root,viewFactory));
        }else{
        	view.setRootPanel(root);
        	if (hasTitle) {
                HtmlPanel title = new HtmlPanel(viewFactory.getId(LogicComponent.PANEL_TITLE), null, viewFactory.getStyleClass(LogicComponent.PANEL_TITLE),null,0,0);
                root.addSubPanel(title);
            }
        }
        if(hasOper){
        	ButtonBarPanel oper = new ButtonBarPanel(viewFactory.getId(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE));
        	root.addSubPanel(oper);
        }
    	if(hasInfo){
            HtmlPanel info = new HtmlPanel(viewFactory.getId(LogicComponent.PANEL_INFO_UNDERLINE), null, viewFactory.getStyleClass(LogicComponent.PANEL_INFO_UNDERLINE),null,0,0);
            root.addSubPanel(info);
    	}
		HorizontalPanel shell1= new HorizontalPanel(
				null,
				(String)viewFactory.getAttribute(LogicComponent.LAYOUT_COLS_MENU_RESIZEBAR_CONTENT)
					);
        root.addSubPanel(shell1);
    	
        TreePanel tree = new TreePanel(viewFactory.getId(LogicComponent.PANEL_TREE));
        tree.setHorizontalMinus(viewFactory.getHMinus(LogicComponent.BORDER_DEEP));
        tree.setVerticalMinus(viewFactory.getVMinus(LogicComponent.BORDER_DEEP));
        if (hasSearch){
        	// 树的搜索框
            VerticalPanel left = new VerticalPanel("f_left","25,1,*", "", null, viewFactory.getVMinus(LogicComponent.BORDER_DEEP), viewFactory.getHMinus(LogicComponent.BORDER_DEEP));
            // The button column is 24 wide unless searchBtnBarWidth is positive. For example, 40
            // gives "*,40", while null, 0 or -5 keep "*,24".
            String srchCols = "*,24";
            if(searchBtnBarWidth!=null && searchBtnBarWidth.intValue()>0) {
            	srchCols = "*," + searchBtnBarWidth;
            }
            HorizontalPanel srch = new HorizontalPanel("srch_frame",srchCols);
            srch.setStyleClass(viewFactory.getStyleClasses(LogicComponent.BG_LOWER));
            HtmlPanel border = new HtmlPanel("","");
            border.setStyleClass(viewFactory.getStyleClasses(LogicComponent.BG_MID));
            // Rows "25,1,*" take the search frame, a one-high border strip and the tree. The whole
            // left panel then fills the first column of the shell.
            left.addSubPanel(srch, border, tree);
            shell1.addSubPanel(left);

    	    FormPanel searchText =new FormPanel("srchcont");
    	    searchText.setStyleClass("mx");
    	    searchText.setScroll(Scroll.hidden);
    	    searchText.setShortcutInputSupported(false);
    	    Text st = new Text("srchKey","关键词",null,0);
           	st.setFullLine(true);
    	    st.setGrayTip("Search...");
    	    searchText.add(st);
    	    searchText.setButtonPlace("srchbtn");
    	    ClickButton sear = new ClickButton("img/b/srch.gif","","javascripts:alert('请自定义查询内容和命令！')");
    	    sear.setDefault(true);
    	    searchText.addButton(sear);
    	    ButtonBarPanel srchBtnPanel = new ButtonBarPanel("srchbtn");
    	    srchBtnPanel.setFace(ButtonFace.img);
    	    srch.addSubPanel(searchText).addSubPanel(srchBtnPanel);
        }else{
        	shell1.addSubPanel(tree);
        }
        FormPanel form = viewFactory.getDefaultFormPanel();
        form.setStyleClass(viewFactory.getStyleClass(LogicComponent.PANEL_FORM));
        
        HtmlPanel resizePart = new HtmlPanel(null, null);
		resizePart.setHorizontalResize((String)viewFactory.getAttribute(LogicComponent.LAYOUT_RESIZE_RANGE_GRIDANDFORM));
	    resizePart.setStyleClass(viewFactory.getStyleClasses(LogicComponent.BG_LOWER,LogicComponent.BORDER_DEEP));
	    resizePart.setStyle(viewFactory.getStyle(LogicComponent.BORDER_LEFTANDRIGHT));
	    resizePart.setHorizontalMinus(2);
        
        // The first column was already filled, either by the tree or by the left panel holding it,
        // so these two complete the three columns.
        shell1.addSubPanel(resizePart, form);
        return view;
    }

    /**
     * 左树右source模板，带查询功能。
     * @param skin
     * @param hasTitle 是否需要标题
     * @param hasOper 是否包含按钮区
     * @param hasInfo 是否包含提示条框
     * @param sourcePanelUrl 右边
     * @param hasSearch 是否包含搜索
     * @param searchBtnBarWidth 搜索定宽
     * @return
     */
    public static BaseView buildTreeAndSourceView(Skin skin,boolean hasTitle,boolean hasOper,boolean hasInfo,String sourcePanelUrl, boolean hasSearch, Integer searchBtnBarWidth){
    	// Same shape as the tree-and-form layout, with a SourcePanel loading sourcePanelUrl in
    	// place of the form.
    	ViewFactory viewFactory = ViewFactory.getViewFactory(skin);
        List<LogicComponent> list = new ArrayList<LogicComponent>();
    	if(hasTitle && skin!=Skin.VISTA){
        	list.add(LogicComponent.PANEL_TITLE);
        }
    	if(hasOper){
    		list.add(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE);
    	}
    	if(hasInfo){
    		list.add(LogicComponent.PANEL_INFO_UNDERLINE);
    	}
    	list.add(LogicComponent.MAIN_PANEL);
        VerticalPanel root = new VerticalPanel(
        		viewFactory.getId(LogicComponent.VIEW_ROOT),
        		viewFactory.getRows(list),
        		viewFactory.getStyleClasses(LogicComponent.PANEL_FORM,LogicComponent.BORDER_DEEP),
        		null,
        		viewFactory.getVMinus(LogicComponent.BORDER_DEEP),
        		viewFactory.getHMinus(LogicComponent.BORDER_DEEP));
    	BaseView view = new BaseView();
        if (hasTitle && skin == Skin.VISTA) {
            view.setRootPanel(warpWithTitle(root,viewFactory));
        }else{
        	view.setRootPanel(root);
        	if (hasTitle) {
                HtmlPanel title = new HtmlPanel(viewFactory.getId(LogicComponent.PANEL_TITLE), null, viewFactory.getStyleClass(LogicComponent.PANEL_TITLE),null,0,0);
                root.addSubPanel(title);
            }
        }
        if(hasOper){
        	ButtonBarPanel oper = new ButtonBarPanel(viewFactory.getId(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE));
        	root.addSubPanel(oper);
        }
    	if(hasInfo){
            HtmlPanel info = new HtmlPanel(viewFactory.getId(LogicComponent.PANEL_INFO_UNDERLINE), null, viewFactory.getStyleClass(LogicComponent.PANEL_INFO_UNDERLINE),null,0,0);
            root.addSubPanel(info);
    	}
		HorizontalPanel shell1= new HorizontalPanel(
				null,
				(String)viewFactory.getAttribute(LogicComponent.LAYOUT_COLS_MENU_RESIZEBAR_CONTENT)
					);
        root.addSubPanel(shell1);
    	
        TreePanel tree = new TreePanel(viewFactory.getId(LogicComponent.PANEL_TREE));
        tree.setHorizontalMinus(viewFactory.getHMinus(LogicComponent.BORDER_DEEP));
        tree.setVerticalMinus(viewFactory.getVMinus(LogicComponent.BORDER_DEEP));
        if (hasSearch){
        	// 树的搜索框
            VerticalPanel left = new VerticalPanel("f_left","25,1,*", "", null, viewFactory.getVMinus(LogicComponent.BORDER_DEEP), viewFactory.getHMinus(LogicComponent.BORDER_DEEP));
            String srchCols = "*,24";
            // Same width rule as the tree-and-form layout: only a positive searchBtnBarWidth
            // replaces the default 24.
            if(searchBtnBarWidth!=null && searchBtnBarWidth.intValue()>0) {
            	srchCols = "*," + searchBtnBarWidth;
            }
            HorizontalPanel srch = new HorizontalPanel("srch_frame",srchCols);
            srch.setStyleClass(viewFactory.getStyleClasses(LogicComponent.BG_LOWER));
            HtmlPanel border = new HtmlPanel("","");
            border.setStyleClass(viewFactory.getStyleClasses(LogicComponent.BG_MID));
            left.addSubPanel(srch, border, tree);
            shell1.addSubPanel(left);

    	    FormPanel searchText =new FormPanel("srchcont");
    	    searchText.setStyleClass("mx");
    	    searchText.setScroll(Scroll.hidden);
    	    searchText.setShortcutInputSupported(false);
    	    Text st = new Text("srchKey","关键词",null,0);
           	st.setFullLine(true);
    	    st.setGrayTip("Search...");
    	    searchText.add(st);
    	    searchText.setButtonPlace("srchbtn");
    	    ClickButton sear = new ClickButton("img/b/srch.gif","","javascripts:alert('请自定义查询内容和命令！')");
    	    sear.setDefault(true);
    	    searchText.addButton(sear);
    	    ButtonBarPanel srchBtnPanel = new ButtonBarPanel("srchbtn");
    	    srchBtnPanel.setFace(ButtonFace.img);
    	    srch.addSubPanel(searchText).addSubPanel(srchBtnPanel);
        }else{
        	shell1.addSubPanel(tree);
        }
        
        // The source panel src-main points at sourcePanelUrl and becomes the content column after
        // the resize bar.
        SourcePanel sfmain = new SourcePanel("src-main", sourcePanelUrl);
        
        HtmlPanel resizePart = new HtmlPanel(null, null);
		resizePart.setHorizontalResize((String)viewFactory.getAttribute(LogicComponent.LAYOUT_RESIZE_RANGE_GRIDANDFORM));
	    resizePart.setStyleClass(viewFactory.getStyleClasses(LogicComponent.BG_LOWER,LogicComponent.BORDER_DEEP));
	    resizePart.setStyle(viewFactory.getStyle(LogicComponent.BORDER_LEFTANDRIGHT));
	    resizePart.setHorizontalMinus(2);
        
        shell1.addSubPanel(resizePart, sfmain);
        return view;
    }

    /**
     * Tab与frame
     * @param skin
     * @param hasTitle 是否需要标题
     * @param hasOper 是否包含按钮区
     * @param hasInfo 是否包含提示条框
     * @param sourcePanelUrl
     * @return
     */
    public static BaseView buildTabAndSourceView(Skin skin,boolean hasTitle,boolean hasOper,boolean hasInfo,String sourcePanelUrl){
    	// Places a tab panel, a resize bar and a source panel side by side, under the optional
    	// title, bar and info rows.
    	ViewFactory viewFactory = ViewFactory.getViewFactory(skin);
        List<LogicComponent> list = new ArrayList<LogicComponent>();
    	if(hasTitle && skin!=Skin.VISTA){
        	list.add(LogicComponent.PANEL_TITLE);
        }
    	if(hasOper){
    		list.add(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE);
    	}
    	if(hasInfo){
    		list.add(LogicComponent.PANEL_INFO_UNDERLINE);
    	}
    	list.add(LogicComponent.MAIN_PANEL);
        VerticalPanel root = new VerticalPanel(
        		viewFactory.getId(LogicComponent.VIEW_ROOT),
        		viewFactory.getRows(list),
        		viewFactory.getStyleClasses(LogicComponent.PANEL_FORM,LogicComponent.BORDER_DEEP),
        		null,
        		viewFactory.getVMinus(LogicComponent.BORDER_DEEP),
        		viewFactory.getHMinus(LogicComponent.BORDER_DEEP));
    	BaseView view = new BaseView();
        if (hasTitle && skin == Skin.VISTA) {
            view.setRootPanel(warpWithTitle(root,viewFactory));
        }else{
        	view.setRootPanel(root);
        	if (hasTitle) {
                HtmlPanel title = new HtmlPanel(viewFactory.getId(LogicComponent.PANEL_TITLE), null, viewFactory.getStyleClass(LogicComponent.PANEL_TITLE),null,0,0);
                root.addSubPanel(title);
            }
        }
        if(hasOper){
        	ButtonBarPanel oper = new ButtonBarPanel(viewFactory.getId(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE));
        	root.addSubPanel(oper);
        }
    	if(hasInfo){
            HtmlPanel info = new HtmlPanel(viewFactory.getId(LogicComponent.PANEL_INFO_UNDERLINE), null, viewFactory.getStyleClass(LogicComponent.PANEL_INFO_UNDERLINE),null,0,0);
            root.addSubPanel(info);
    	}
        
    	// Fixed columns are used here instead of the factory's column attribute: 235 for the tab
    	// panel, 5 for the resize bar and the rest for the source.
    	String hpCols = "235,5,*";
    	HorizontalPanel shell1= new HorizontalPanel(
				null,
				hpCols
			);
    	
        root.addSubPanel(shell1);
        // The tab panel is created with only its id f-tab and no tabs.
        TabPanel tp = new TabPanel("f-tab");
        
        SourcePanel sfmain = new SourcePanel("src-main", sourcePanelUrl);
        HtmlPanel resizePart = new HtmlPanel(null, null);
		resizePart.setHorizontalResize((String)viewFactory.getAttribute(LogicComponent.LAYOUT_RESIZE_RANGE_GRIDANDFORM));
	    resizePart.setStyleClass(viewFactory.getStyleClasses(LogicComponent.BG_LOWER,LogicComponent.BORDER_DEEP));
	    resizePart.setStyle(viewFactory.getStyle(LogicComponent.BORDER_LEFTANDRIGHT));
	    resizePart.setHorizontalMinus(2);
        shell1.addSubPanel(tp, resizePart, sfmain);
    
    	return view;
    }

    /**
     * 左堆栈(Stack)右source
     * @param skin
     * @param hasTitle 是否需要标题
     * @param hasOper 是否包含按钮区
     * @param hasInfo 是否包含提示条框
     * @param sourcePanelUrl
     * @return
     */
    public static BaseView buildStackAndSourceView(Skin skin,boolean hasTitle,boolean hasOper,boolean hasInfo,String sourcePanelUrl){
    	// Stack layout driven by the skin: the same row plan as the list layouts, with a stack
    	// panel, resize bar and source panel in the factory's three columns.
    	ViewFactory viewFactory = ViewFactory.getViewFactory(skin);
        List<LogicComponent> list = new ArrayList<LogicComponent>();
    	if(hasTitle && skin!=Skin.VISTA){
        	list.add(LogicComponent.PANEL_TITLE);
        }
    	if(hasOper){
    		list.add(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE);
    	}
    	if(hasInfo){
    		list.add(LogicComponent.PANEL_INFO_UNDERLINE);
    	}
    	list.add(LogicComponent.MAIN_PANEL);
        VerticalPanel root = new VerticalPanel(
        		viewFactory.getId(LogicComponent.VIEW_ROOT),
        		viewFactory.getRows(list),
        		viewFactory.getStyleClasses(LogicComponent.PANEL_FORM,LogicComponent.BORDER_DEEP),
        		null,
        		viewFactory.getVMinus(LogicComponent.BORDER_DEEP),
        		viewFactory.getHMinus(LogicComponent.BORDER_DEEP));
    	BaseView view = new BaseView();
        if (hasTitle && skin == Skin.VISTA) {
            view.setRootPanel(warpWithTitle(root,viewFactory));
        }else{
        	view.setRootPanel(root);
        	if (hasTitle) {
                HtmlPanel title = new HtmlPanel(viewFactory.getId(LogicComponent.PANEL_TITLE), null, viewFactory.getStyleClass(LogicComponent.PANEL_TITLE),null,0,0);
                root.addSubPanel(title);
            }
        }
        if(hasOper){
        	ButtonBarPanel oper = new ButtonBarPanel(viewFactory.getId(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE));
        	root.addSubPanel(oper);
        }
    	if(hasInfo){
            HtmlPanel info = new HtmlPanel(viewFactory.getId(LogicComponent.PANEL_INFO_UNDERLINE), null, viewFactory.getStyleClass(LogicComponent.PANEL_INFO_UNDERLINE),null,0,0);
            root.addSubPanel(info);
    	}
		HorizontalPanel shell1= new HorizontalPanel(
				null,
				(String)viewFactory.getAttribute(LogicComponent.LAYOUT_COLS_MENU_RESIZEBAR_CONTENT)
					);
        root.addSubPanel(shell1);
        
        // As in the dock-based stack layout, the factory receives this view along with the id,
        // here f_stack.
        StackPanel sp = viewFactory.getDefaultStackPanel("f_stack", view);
        
        SourcePanel sfmain = new SourcePanel("src-main", sourcePanelUrl);
        HtmlPanel resizePart = new HtmlPanel(null, null);
		resizePart.setHorizontalResize((String)viewFactory.getAttribute(LogicComponent.LAYOUT_RESIZE_RANGE_GRIDANDFORM));
	    resizePart.setStyleClass(viewFactory.getStyleClasses(LogicComponent.BG_LOWER,LogicComponent.BORDER_DEEP));
	    resizePart.setStyle(viewFactory.getStyle(LogicComponent.BORDER_LEFTANDRIGHT));
	    resizePart.setHorizontalMinus(2);
        
        // Stack, bar and source fill the menu, resize-bar and content columns in that order.
        shell1.addSubPanel(sp, resizePart, sfmain);
    	
    	return view;
    }

    /**
     * 左按钮(Film控制)右source
     * @param skin
     * @param hasTitle 是否需要标题
     * @param hasOper 是否包含按钮区
     * @param hasInfo 是否包含提示条框
     * @param sourcePanelUrl
     * @return
     */
    public static BaseView buildFilmAndSourceView(Skin skin,boolean hasTitle,boolean hasOper,boolean hasInfo,String sourcePanelUrl){
    	// The left column is a tab-style button bar above a film panel, linked through the id the
    	// factory gives PANEL_FORM. The right column is a source panel.
    	ViewFactory viewFactory = ViewFactory.getViewFactory(skin);
        List<LogicComponent> list = new ArrayList<LogicComponent>();
    	if(hasTitle && skin!=Skin.VISTA){
        	list.add(LogicComponent.PANEL_TITLE);
        }
    	if(hasOper){
    		list.add(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE);
    	}
    	if(hasInfo){
    		list.add(LogicComponent.PANEL_INFO_UNDERLINE);
    	}
    	list.add(LogicComponent.MAIN_PANEL);
        VerticalPanel root = new VerticalPanel(
        		viewFactory.getId(LogicComponent.VIEW_ROOT),
        		viewFactory.getRows(list),
        		viewFactory.getStyleClasses(LogicComponent.PANEL_FORM,LogicComponent.BORDER_DEEP),
        		null,
        		viewFactory.getVMinus(LogicComponent.BORDER_DEEP),
        		viewFactory.getHMinus(LogicComponent.BORDER_DEEP));
    	BaseView view = new BaseView();
        if (hasTitle && skin == Skin.VISTA) {
            view.setRootPanel(warpWithTitle(root,viewFactory));
        }else{
        	view.setRootPanel(root);
        	if (hasTitle) {
                HtmlPanel title = new HtmlPanel(viewFactory.getId(LogicComponent.PANEL_TITLE), null, viewFactory.getStyleClass(LogicComponent.PANEL_TITLE),null,0,0);
                root.addSubPanel(title);
            }
        }
        if(hasOper){
        	ButtonBarPanel oper = new ButtonBarPanel(viewFactory.getId(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE));
        	root.addSubPanel(oper);
        }
    	if(hasInfo){
            HtmlPanel info = new HtmlPanel(viewFactory.getId(LogicComponent.PANEL_INFO_UNDERLINE), null, viewFactory.getStyleClass(LogicComponent.PANEL_INFO_UNDERLINE),null,0,0);
            root.addSubPanel(info);
    	}
		HorizontalPanel shell1= new HorizontalPanel(
				null,
				(String)viewFactory.getAttribute(LogicComponent.LAYOUT_COLS_MENU_RESIZEBAR_CONTENT)
					);
        root.addSubPanel(shell1);
        // Rows "22,*": the 22-high tab bar, then the flow panel holding the film.
        VerticalPanel tabPart = new VerticalPanel("f_tab","22,*");
        tabPart.addSubPanel(createButtonBaePanel1(viewFactory,"f_btn1"));
        // The flow wrapper has the bd-low style class and a minus of 2 in both directions.
        FlowPanel flow = new FlowPanel(null,null,"bd-low",null,2,2);
        tabPart.addSubPanel(flow);
        
        // The film panel takes the PANEL_FORM id, the same id createButtonBaePanel1 binds the tab
        // bar to, so changing one without the other breaks the link.
        FilmPanel fp = new FilmPanel(viewFactory.getId(LogicComponent.PANEL_FORM));
        flow.addSubPanel(fp);
        
        SourcePanel sfmain = new SourcePanel("src-main", sourcePanelUrl);
        HtmlPanel resizePart = new HtmlPanel(null, null);
		resizePart.setHorizontalResize((String)viewFactory.getAttribute(LogicComponent.LAYOUT_RESIZE_RANGE_GRIDANDFORM));
	    resizePart.setStyleClass(viewFactory.getStyleClasses(LogicComponent.BG_LOWER,LogicComponent.BORDER_DEEP));
	    resizePart.setStyle(viewFactory.getStyle(LogicComponent.BORDER_LEFTANDRIGHT));
	    resizePart.setHorizontalMinus(2);
        
        shell1.addSubPanel(tabPart, resizePart, sfmain);
    	
    	return view;
    }
    
    /**
     * Builds a tab-faced button bar bound to the film whose id is the factory's PANEL_FORM id.
     * Buttons use the ftab class and switch to ftab-f when focused. buildFilmAndSourceView is the
     * only caller shown.
     */
    private static  Panel createButtonBaePanel1(ViewFactory viewFactory,String panelId){
    	ButtonBarPanel bbp = new ButtonBarPanel(panelId);
    	bbp.setFace(ButtonFace.tab);
    	bbp.setBindFilmId(viewFactory.getId(LogicComponent.PANEL_FORM));
    	bbp.setButtonClass("ftab");
    	bbp.setButtonFocusClass("ftab-f");
    	return bbp;
    }

    /**
     * 树模板
     * @param skin
     * @param hasTitle 是否需要标题
     * @param hasOper 是否包含按钮区
     * @param hasInfo 是否包含提示条框
     * @return
     */
    public static BaseView buildTreeView(Skin skin,boolean hasTitle,boolean hasOper,boolean hasInfo,boolean hasSearch, Integer searchBtnBarWidth) {
    	// Tree layout like the five-argument version, but with a padded search frame and a
    	// choosable button width. Its main area is called p_main instead of p_left.
    	ViewFactory viewFactory = ViewFactory.getViewFactory(skin);
        List<LogicComponent> list = new ArrayList<LogicComponent>();
    	if(hasTitle && skin!=Skin.VISTA){
        	list.add(LogicComponent.PANEL_TITLE);
        }
    	if(hasOper){
    		list.add(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE);
    	}
    	if(hasInfo){
    		list.add(LogicComponent.PANEL_INFO_UNDERLINE);
    	}
    	list.add(LogicComponent.MAIN_PANEL);
        VerticalPanel root = new VerticalPanel(
        		viewFactory.getId(LogicComponent.VIEW_ROOT),
        		viewFactory.getRows(list),
        		viewFactory.getStyleClasses(LogicComponent.PANEL_FORM,LogicComponent.BORDER_DEEP),
        		null,
        		viewFactory.getVMinus(LogicComponent.BORDER_DEEP),
        		viewFactory.getHMinus(LogicComponent.BORDER_DEEP));
    	BaseView view = new BaseView();
        if (hasTitle && skin == Skin.VISTA) {
            view.setRootPanel(warpWithTitle(root,viewFactory));
        }else{
        	view.setRootPanel(root);
        	if (hasTitle) {
                HtmlPanel title = new HtmlPanel(viewFactory.getId(LogicComponent.PANEL_TITLE), null, viewFactory.getStyleClass(LogicComponent.PANEL_TITLE),null,0,0);
                root.addSubPanel(title);
            }
        }
        if(hasOper){
        	ButtonBarPanel oper = new ButtonBarPanel(viewFactory.getId(LogicComponent.PANEL_BUTTON_BAR_UNDERLINE));
        	root.addSubPanel(oper);
        }
    	if(hasInfo){
            HtmlPanel info = new HtmlPanel(viewFactory.getId(LogicComponent.PANEL_INFO_UNDERLINE), null, viewFactory.getStyleClass(LogicComponent.PANEL_INFO_UNDERLINE),null,0,0);
            root.addSubPanel(info);
    	}
    	List<LogicComponent> listPartRows =new ArrayList<LogicComponent>();
        if (hasSearch) {
        	listPartRows.add(LogicComponent.PANEL_SEARCH);
        }
    	listPartRows.add(LogicComponent.MAIN_PANEL);
        VerticalPanel shell1 = new VerticalPanel("p_main",viewFactory.getRows(listPartRows));
        root.addSubPanel(shell1);
        TreePanel tree = new TreePanel(viewFactory.getId(LogicComponent.PANEL_TREE));
        tree.setHorizontalMinus(viewFactory.getHMinus(LogicComponent.BORDER_DEEP));
        tree.setVerticalMinus(viewFactory.getVMinus(LogicComponent.BORDER_DEEP));
        if (hasSearch){
        	// 树的搜索框
            VerticalPanel left = new VerticalPanel("f_left","25,1", "", null, viewFactory.getVMinus(LogicComponent.BORDER_DEEP), viewFactory.getHMinus(LogicComponent.BORDER_DEEP));
            // Resets the horizontal minus to 0 after the constructor set the deep-border value.
            // The vertical offset is kept.
            left.setHorizontalMinus(0);
            // Three columns: a 5-wide gap, the text form and the button panel. A positive
            // searchBtnBarWidth replaces only the last 5, so 30 gives "5,*,30".
            String srchCols = "5,*,5";
            if(searchBtnBarWidth!=null && searchBtnBarWidth.intValue()>0) {
            	srchCols = "5,*," + searchBtnBarWidth;
            }
            HorizontalPanel srch = new HorizontalPanel("srch_frame",srchCols);
            // Unlike the other tree layouts, neither the search frame nor this border strip gets a
            // background class.
            HtmlPanel border = new HtmlPanel("","");
            left.addSubPanel(srch, border);
            shell1.addSubPanel(left);
            shell1.addSubPanel(tree);

    	    FormPanel searchText =new FormPanel("srchcont");
    	    searchText.setStyleClass("mx");
    	    searchText.setScroll(Scroll.hidden);
    	    searchText.setShortcutInputSupported(false);
    	    Text st = new Text("srchKey","关键词",null,0);
           	st.setFullLine(true);
    	    st.setGrayTip("Search...");
    	    searchText.add(st);
    	    searchText.setButtonPlace("srchbtn");
    	    ClickButton sear = new ClickButton("img/b/srch.gif","","javascripts:alert('请自定义查询内容和命令！')");
    	    sear.setDefault(true);
    	    searchText.addButton(sear);
    	    ButtonBarPanel srchBtnPanel = new ButtonBarPanel("srchbtn");
    	    srchBtnPanel.setFace(ButtonFace.img);
    	    // An empty panel fills the leading 5-wide column first, so the form and button panel
    	    // land in the second and third columns.
    	    srch.addSubPanel(new HtmlPanel("",""));
    	    srch.addSubPanel(searchText).addSubPanel(srchBtnPanel);
        }else{
        	shell1.addSubPanel(tree);
        }
    	return view;
    }

    /**
     * 左树右列表
     * @param skin
     * @param hasTitle
     * @param hasOper
     * @param hasInfo
     * @param hasPage
     * @return
     */
    public static BaseView buildTreeAndGridView(Skin skin,boolean hasTitle,boolean hasOper,boolean hasInfo,boolean hasPage){
    	// Rows are built as strings rather than a LogicComponent list, so fixed 3-high gaps can
    	// sit above and below the main row. The main row holds the tree, a column of move buttons
    	// and the grid.
    	ViewFactory viewFactory = ViewFactory.getViewFactory(skin);
    	BaseView view = new BaseView();
    	List<String> list = new ArrayList<String>();
    	String rows ="";
    	if(hasTitle && skin!=Skin.VISTA){
        	list.add(viewFactory.getRows(new LogicComponent[]{LogicComponent.PANEL_TITLE}));
        }
    	if(hasOper){
    		list.add(viewFactory.getRows(new LogicComponent[]{LogicComponent.PANEL_BUTTON_BAR}));
    	}
    	if(hasInfo){
    		list.add(viewFactory.getRows(new LogicComponent[]{LogicComponent.PANEL_INFO}));
    	}
    	list.add("3");
    	list.add(viewFactory.getRows(new LogicComponent[]{LogicComponent.PANEL_GRID}));
    	list.add("3");
    	// Joined with commas. For example, a non-VISTA view with only the bar gives the bar's
    	// rows, 3, the grid's rows, 3. The root children below follow that order, with an empty
    	// panel in each 3 row.
    	rows = String.join(",", list);

    	VerticalPanel root = new VerticalPanel(
    			viewFactory.getId(LogicComponent.VIEW_ROOT),
    			rows);
    	// Minus 2 in both directions, set directly rather than taken from the factory.
    	root.setHorizontalMinus(2);
    	root.setVerticalMinus(2);
        if (hasTitle && skin == Skin.VISTA) {
            view.setRootPanel(warpWithTitle(root,viewFactory));
        }else{
        	view.setRootPanel(root);
        	if (hasTitle) {
                HtmlPanel title = new HtmlPanel(viewFactory.getId(LogicComponent.PANEL_TITLE), null, viewFactory.getStyleClass(LogicComponent.PANEL_TITLE),null,0,0);
                root.addSubPanel(title);
            }
        }
        if(hasOper){
            // This layout uses the plain PANEL_BUTTON_BAR and PANEL_INFO ids and styles, matching
            // the plain entries used for its rows.
            ButtonBarPanel oper = new ButtonBarPanel(viewFactory.getId(LogicComponent.PANEL_BUTTON_BAR));
        	root.addSubPanel(oper);
        }
    	if(hasInfo){
            HtmlPanel info = new HtmlPanel(viewFactory.getId(LogicComponent.PANEL_INFO), null, viewFactory.getStyleClass(LogicComponent.PANEL_INFO),null,0,0);
            root.addSubPanel(info);
    	}
    	// Columns: a 3 gap, 40% for the tree, 50 for the button column, 60% for the grid and a 3
    	// gap. The five panels added at the end fill them in that order.
    	HorizontalPanel mainPart = new HorizontalPanel("f_main","3,40%,50,60%,3");
    	// HtmlPanel.EMPTY fills the first gap row, then the main row follows, then EMPTY again for
    	// the closing gap. The same EMPTY object is reused for every gap in this layout.
    	root.addSubPanel(HtmlPanel.EMPTY);
    	root.addSubPanel(mainPart);
    	root.addSubPanel(HtmlPanel.EMPTY);
    	// The tree column has a single "*" row holding the factory's default tree, with the
    	// mid-border class and a minus of 2 in both directions.
    	VerticalPanel treePart = new VerticalPanel(null,"*");
    	treePart.setHorizontalMinus(2);
    	treePart.setVerticalMinus(2);
    	treePart.setStyleClass(viewFactory.getStyleClass(LogicComponent.BORDER_MID));
    	treePart.addSubPanel(viewFactory.getDefaultTreePanel());
    	// The rows are 20% top gap, delete 30, confirm 30, gap 8, top, up, down and bottom at 30
    	// each, gap 8, then reset 30. The eleven panels added next fill these rows in order, the
    	// last an empty one for the final "*" row.
    	VerticalPanel midBtnPanel = new VerticalPanel("v_btm","20%,30,30,8,30,30,30,30,8,30,*");
    	midBtnPanel.addSubPanel(HtmlPanel.EMPTY,
    	     createButtonBaePanel("f_btn_delete"),
    	     createButtonBaePanel("f_btn_confirm"),HtmlPanel.EMPTY,
	         createButtonBaePanel("f_btn_top"),
	         createButtonBaePanel("f_btn_up"),
	         createButtonBaePanel("f_btn_down"),
	         createButtonBaePanel("f_btn_bottom"),HtmlPanel.EMPTY,
	         createButtonBaePanel("f_btn_reset"),HtmlPanel.EMPTY
	        );
    	//the right grid 
    	List<LogicComponent> gridPartRows =new ArrayList<LogicComponent>();
        gridPartRows.add(LogicComponent.PANEL_GRID);
        if (hasPage) {
        	gridPartRows.add(LogicComponent.PANEL_PAGE);
        }
        // The grid block uses its own rows, with an optional pager row, and the same mid-border
        // class and minus of 2 as the tree column.
        VerticalPanel gridPart = new VerticalPanel("f_grid_part",viewFactory.getRows(gridPartRows));
        gridPart.setHorizontalMinus(2);
        gridPart.setVerticalMinus(2);
        gridPart.setStyleClass(viewFactory.getStyleClass(LogicComponent.BORDER_MID));
        GridPanel grid = viewFactory.getDefaultGridPanel();
        grid.setHighlightStyle(HighlightStyle.always);
        gridPart.addSubPanel(grid);
        if (hasPage) {
            Command turnPage = new AjaxCommand(viewFactory.getId(LogicComponent.CMD_PAGE),  "");
            PagePanel page =new PagePanel(viewFactory.getId(LogicComponent.PANEL_PAGE));
            page.setCurrentPage(1);
            page.setCurrentRecords(0);
            page.setMaxPage(1);
            page.setSumRecords(0);
            page.setClickCommand(turnPage);
            view.addCommand(turnPage);
            gridPart.addSubPanel(page);
        }
        // Fills the five columns of f_main in order: gap, tree, buttons, grid, gap.
        mainPart.addSubPanel(HtmlPanel.EMPTY);
        mainPart.addSubPanel(treePart);
        mainPart.addSubPanel(midBtnPanel);
        mainPart.addSubPanel(gridPart);
        mainPart.addSubPanel(HtmlPanel.EMPTY);
        return view;
    }

    /**
     * 流模板
     * @return
     */
    public static BaseView buildFlowView(Skin skin,boolean hasTitle,boolean hasOper,boolean hasInfo,boolean hasPage){
    	// Rows are an optional title, bar and info, then the flow area, plus a pager row at the
    	// root level when hasPage is set.
    	ViewFactory viewFactory = ViewFactory.getViewFactory(skin);
        BaseView view = new BaseView();
    	List<LogicComponent> list = new ArrayList<LogicComponent>();
    	if(hasTitle && skin!=Skin.VISTA){
        	list.add(LogicComponent.PANEL_TITLE);
        }
    	if(hasOper){
    		list.add(LogicComponent.PANEL_BUTTON_BAR);
    	}
    	if(hasInfo){
    		list.add(LogicComponent.PANEL_INFO);
    	}
    	list.add(LogicComponent.MAIN_PANEL);
        // Unlike the grid layouts, the page row belongs to the root itself, so the pager is added
        // straight to the root after the flow panel.
        if (hasPage) {
            list.add(LogicComponent.PANEL_PAGE);
        }

        VerticalPanel root = new VerticalPanel(
        		viewFactory.getId(LogicComponent.VIEW_ROOT),
        		viewFactory.getRows(list),
        		viewFactory.getStyleClasses(LogicComponent.PANEL_FORM,LogicComponent.BORDER_DEEP),
        		null,
        		viewFactory.getVMinus(LogicComponent.BORDER_DEEP),
        		viewFactory.getHMinus(LogicComponent.BORDER_DEEP));
        if (hasTitle && skin == Skin.VISTA) {
            view.setRootPanel(warpWithTitle(root,viewFactory));
        }else{
        	view.setRootPanel(root);
        	if (hasTitle) {
                HtmlPanel title = new HtmlPanel(viewFactory.getId(LogicComponent.PANEL_TITLE), null, viewFactory.getStyleClass(LogicComponent.PANEL_TITLE),null,0,0);
                root.addSubPanel(title);
            }
        }
        if(hasOper){
            ButtonBarPanel oper = new ButtonBarPanel(viewFactory.getId(LogicComponent.PANEL_BUTTON_BAR));
        	root.addSubPanel(oper);
        }
    	if(hasInfo){
            HtmlPanel info = new HtmlPanel(viewFactory.getId(LogicComponent.PANEL_INFO), null, viewFactory.getStyleClass(LogicComponent.PANEL_INFO),null,0,0);
            root.addSubPanel(info);
    	}

    	// The flow panel f-main is added empty and fills the MAIN_PANEL row.
    	FlowPanel main = new FlowPanel("f-main");
        root.addSubPanel(main);
        if (hasPage) {
            Command turnPage = new AjaxCommand(viewFactory.getId(LogicComponent.CMD_PAGE),  "");
            PagePanel page =new PagePanel(viewFactory.getId(LogicComponent.PANEL_PAGE));
            page.setCurrentPage(1);
            page.setCurrentRecords(0);
            page.setMaxPage(1);
            page.setSumRecords(0);
            page.setClickCommand(turnPage);
            view.addCommand(turnPage);
            root.addSubPanel(page);
        }
        return view;
    }

    /**
     * 门户模板
     * @return
     */
    public static BaseView buildPortalView(Skin skin,boolean hasTitle,boolean hasOper,boolean hasInfo){
    	// Portal layout: optional title, bar and info rows above a main row holding a portal
    	// column and a right-hand panel.
    	ViewFactory viewFactory = ViewFactory.getViewFactory(skin);
        BaseView view = new BaseView();
    	List<LogicComponent> list = new ArrayList<LogicComponent>();
    	if(hasTitle && skin!=Skin.VISTA){
        	list.add(LogicComponent.PANEL_TITLE);
        }
    	if(hasOper){
    		list.add(LogicComponent.PANEL_BUTTON_BAR);
    	}
    	if(hasInfo){
    		list.add(LogicComponent.PANEL_INFO);
    	}
    	list.add(LogicComponent.MAIN_PANEL);

        VerticalPanel root = new VerticalPanel(
    		viewFactory.getId(LogicComponent.VIEW_ROOT),
    		viewFactory.getRows(list),
    		viewFactory.getStyleClasses(LogicComponent.PANEL_FORM,LogicComponent.BORDER_DEEP),
    		null,
    		viewFactory.getVMinus(LogicComponent.BORDER_DEEP),
    		viewFactory.getHMinus(LogicComponent.BORDER_DEEP));
        if (hasTitle && skin == Skin.VISTA) {
            view.setRootPanel(warpWithTitle(root,viewFactory));
        }else{
        	view.setRootPanel(root);
        	if (hasTitle) {
                HtmlPanel title = new HtmlPanel(viewFactory.getId(LogicComponent.PANEL_TITLE), null, viewFactory.getStyleClass(LogicComponent.PANEL_TITLE),null,0,0);
                root.addSubPanel(title);
            }
        }
        if(hasOper){
            ButtonBarPanel oper = new ButtonBarPanel(viewFactory.getId(LogicComponent.PANEL_BUTTON_BAR));
        	root.addSubPanel(oper);
        }
    	if(hasInfo){
            HtmlPanel info = new HtmlPanel(viewFactory.getId(LogicComponent.PANEL_INFO), null, viewFactory.getStyleClass(LogicComponent.PANEL_INFO),null,0,0);
            root.addSubPanel(info);
    	}
    	// Columns "6,80%,6,*": a gap, the portal column, another gap and the right panel.
    	HorizontalPanel main = new HorizontalPanel("f-main","6,80%,6,*");
        // The left column has rows "107,*": a top HTML panel called f_top_panel, with the
        // factory's default portal below it.
        VerticalPanel vp =	new VerticalPanel("f_left","107,*");
        HtmlPanel html = new HtmlPanel("f_top_panel","");
        PortalPanel mainPortal = viewFactory.getDefaultPortalPanel();
        vp.addSubPanel(html,mainPortal);
        HtmlPanel split = new HtmlPanel(null, null);
        HtmlPanel h= new HtmlPanel("f_right_panel","");
        // The same split object fills both 6-wide gap columns.
        main.addSubPanel(split,vp,split,h);
        root.addSubPanel(main);
        return view;
    }

    /**
     * Left border piece of the VISTA title strip. It is one static instance, so every view wrapped
     * by warpWithTitle holds this same panel object, and a change to it shows in all of them.
     */
    private static final HtmlPanel TITLE_BORDER_LEFT = new HtmlPanel(null, null);

    /**
     * Right border piece of the title strip, shared across views in the same way as the left one.
     */
    private static final HtmlPanel TITLE_BORDER_RIGHT = new HtmlPanel(null, null);
    static{
        // The tt-lt and tt-rt style classes are set once, when the class loads.
        TITLE_BORDER_LEFT.setStyleClass("tt-lt");
        TITLE_BORDER_RIGHT.setStyleClass("tt-rt");
    }
    /**
     * Wraps a root in an outer panel with two rows, title and main area. The first row is a
     * "2,*,2" strip with the shared border pieces on either side of the title. The second row
     * holds the given root. The title keeps the PANEL_TITLE id and takes class tt-ct, so VISTA
     * views still have their title under the usual id.
     */
    private static VerticalPanel warpWithTitle(Panel root,ViewFactory viewFactory){
        VerticalPanel warped = new VerticalPanel(null,viewFactory.getRows(new LogicComponent[]{LogicComponent.PANEL_TITLE,LogicComponent.MAIN_PANEL}));
        HtmlPanel title = new HtmlPanel(viewFactory.getId(LogicComponent.PANEL_TITLE), null, "tt-ct",null,0,0);

        HorizontalPanel hp = new HorizontalPanel(null,"2,*,2");
        hp.addSubPanel(TITLE_BORDER_LEFT,title,TITLE_BORDER_RIGHT);
        warped.addSubPanel(hp);
        warped.addSubPanel(root);
        return warped;
    }


    /**
     * Creates a centred, classic-faced button bar with the given id. Each move button of the
     * tree-and-grid layout gets its own bar from here.
     */
    private static Panel createButtonBaePanel(String panelId){
    	ButtonBarPanel btn = new ButtonBarPanel(panelId);
    	btn.setFace(ButtonFace.classic);
    	btn.setAlign(Align.center);
    	return btn;
    }

    /**
     * @return 获取模式框模板
     */
    public static DialogTemplate getMsgDialogTemplate() {
        // Message dialog template named msg: a bordered white panel with a 20-high header row
        // above the content row.
        DialogTemplate msgTmpl = new BaseDialogTemplate("msg");

        // The root has rows "20,*" for the header and the content, with the bd-mid and white
        // classes, 1px padding and a minus of 4 in both directions.
        VerticalPanel root = new VerticalPanel(null, "20,*");
        root.setStyleClass("bd-mid white");
        root.setStyle("padding:1px");
        root.setHorizontalMinus(4);
        root.setVerticalMinus(4);
        msgTmpl.addSubPanel(root);

        // Header columns "20,*,20": collapse link, title and close icon, filled in that order
        // below.
        HorizontalPanel header = new HorizontalPanel(null, "20,*,20");
        header.setStyleClass("ttul");
        // The content source is the literal $src and the title below is the literal $t; the
        // template keeps these tokens rather than concrete values.
        SourcePanel content = new SourcePanel(null, "$src");
        root.addSubPanel(header, content);

        // Both corner controls find the dialog from the clicked element through DFish.g_dialog,
        // calling toggle on it here and close in the right corner.
        HtmlPanel leftCorner = new HtmlPanel(null, "<a href='javascript:void(0);' class=tgico onclick=DFish.g_dialog(this).toggle()><img src=img/p/ulcollapse.gif hspace=4 vspace=4 align=absmiddle></a>");
        HtmlPanel top = new HtmlPanel("dgtt", "$t");
        HtmlPanel rightCorner = new HtmlPanel(null, "<img src=img/p/ulclose.gif hspace=4 vspace=4 style=cursor:pointer onclick=\"DFish.g_dialog(this).close()\" align=\"absmiddle\">");
        header.addSubPanel(leftCorner, top, rightCorner);

        return msgTmpl;
    }
}
