/*
 * Builds skin-specific page layouts ("views") out of panels, commands and buttons, and keeps a
 * static registry holding one prototype factory per skin. The static block registers the three
 * built-in factories. getViewFactory looks a prototype up by skin and returns a clone with locale
 * and color set, so callers customise that copy rather than the shared prototype. Subclasses
 * supply heights, style classes, styles, size deductions and attributes per LogicComponent, and
 * the shared helpers combine these with the fixed ids from getId and the field names from getName.
 * Panels built here carry those ids, so the find methods can later retrieve them from a view by
 * the same ids.
 */
package com.valvabex.dfish.engines.xmltmpl;

import static com.valvabex.dfish.engines.xmltmpl.LogicComponent.*;

import com.valvabex.dfish.engines.xmltmpl.button.ClickButton;
import com.valvabex.dfish.engines.xmltmpl.command.JSCommand;
import com.valvabex.dfish.engines.xmltmpl.component.ButtonBarPanel;
import com.valvabex.dfish.engines.xmltmpl.component.ComplexGridPanel;
import com.valvabex.dfish.engines.xmltmpl.component.FormPanel;
import com.valvabex.dfish.engines.xmltmpl.component.GridPanel;
import com.valvabex.dfish.engines.xmltmpl.component.HorizontalPanel;
import com.valvabex.dfish.engines.xmltmpl.component.HtmlPanel;
import com.valvabex.dfish.engines.xmltmpl.component.ImagePanel;
import com.valvabex.dfish.engines.xmltmpl.component.PagePanel;
import com.valvabex.dfish.engines.xmltmpl.component.PortalPanel;
import com.valvabex.dfish.engines.xmltmpl.component.StackPanel;
import com.valvabex.dfish.engines.xmltmpl.component.TreePanel;
import com.valvabex.dfish.engines.xmltmpl.component.VerticalPanel;
import com.valvabex.dfish.engines.xmltmpl.form.Text;
import com.valvabex.dfish.engines.xmltmpl.form.XBox;
import com.valvabex.dfish.engines.xmltmpl.resources.PropertyHandler;
import com.valvabex.dfish.engines.xmltmpl.skin.ItaskViewFactory;
import com.valvabex.dfish.engines.xmltmpl.skin.NoneViewFactory;
import com.valvabex.dfish.engines.xmltmpl.skin.VistaViewFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public abstract class ViewFactory implements Cloneable{
	public static ViewFactory ITASK;
	/**
	 * DEFAULT and ITASK receive the same instance in one chained assignment, so an identity
	 * comparison against either matches the other.
	 */
	public static ViewFactory DEFAULT=ITASK=new ItaskViewFactory();

	public static ViewFactory EXT;
	/**
	 * EXT is declared above but gets its value here, together with VISTA; both refer to one
	 * instance.
	 */
	public static ViewFactory VISTA=EXT=new VistaViewFactory();

	public static ViewFactory NONE=new NoneViewFactory();

    /**
     * Maps each registered skin to its prototype factory. The synchronized register and unregister
     * methods write it, while getViewFactory reads it without locking.
     */
    protected static HashMap<Skin, ViewFactory> viewFactories = new HashMap<Skin, ViewFactory>();
    /**
     * Holds the registered skins in registration order with no duplicates, an order the map does
     * not keep; getRegiestedViewFactoryKeys reads from this list.
     */
    protected static ArrayList<Skin> factoryNames = new ArrayList<Skin>();
    /**
     * Key under which this factory is registered; while it is null, register and unregister
     * silently ignore the factory.
     */
    protected Skin skin;
	/**
	 * Color index set on each clone by getViewFactory; it is 0 unless a color is passed.
	 */
	protected int color;
    /**
     * Locale used for every PropertyHandler message lookup when button labels and gray tips are
     * built.
     */
    protected Locale loc;
    //是否为向左
    protected boolean selectedinLeft;

    static {
        // Static initializers run in textual order, so this block must stay below the declarations
        // of both collections; placed above them, registration would run against null collections.
        regiestViewFactory(ITASK);
        regiestViewFactory(VISTA);
        regiestViewFactory(NONE);
    }

    public abstract String[] getColorNames();

    /**
     * Registering a skin again replaces the stored factory but keeps the skin at its first
     * position in the order list.
     */
    public static synchronized void regiestViewFactory(ViewFactory factory) {
    	if(factory.getSkin()==null) {
    		return;
    	}
        Skin skin = factory.getSkin();
        if (!factoryNames.contains(skin)) {
        	factoryNames.add(skin);
        }
        viewFactories.put(skin, factory);
    }

    /**
     * Removes whatever is registered under this factory's skin, even when a different instance
     * with the same skin was the one registered.
     */
    public static synchronized void unregiestViewFactory(ViewFactory factory) {
    	if(factory.getSkin()==null) {
    		return;
    	}
    	Skin skin = factory.getSkin();
        factoryNames.remove(skin);
        viewFactories.remove(skin);
    }

    public static Skin[] getRegiestedViewFactoryKeys() {
        // Copies the order list into a new array, so callers may change the result without
        // touching the registry; this read takes no lock.
        Skin[] skins = new Skin[factoryNames.size()];
        for (int i = 0; i < factoryNames.size(); i++) {
            skins[i] = factoryNames.get(i);
        }
        return skins;
    }

    public abstract String getSkinFilePath();

    public static ViewFactory getViewFactory(Skin skin, Locale loc) {
    	// Color defaults to 0 in this overload.
    	return getViewFactory(skin, loc, 0);
    }
    public static ViewFactory getViewFactory(Skin skin, Locale loc,int color) {
        ViewFactory baseFactory;
        // An unregistered skin yields null rather than falling back to DEFAULT or any other
        // factory.
        if ((baseFactory = viewFactories.get(skin)) == null) {
            return null;
        }
        // Locale and color are set on the clone, not on the registered prototype, so these fields
        // on the prototype stay unchanged for later callers.
        ViewFactory factory = baseFactory.clone();
        factory.setLocale(loc);
        factory.setColor(color);
        return factory;
    }
    public static ViewFactory getViewFactory(Skin skin) {
        // Uses the JVM default locale and color 0.
        return getViewFactory(skin, Locale.getDefault());
    }

    /***
     * 全页面组件
     */
    //页面风格面板
    public static final String ID_PANEL_TITLE = "f_title";        //标题面板
    public static final String ID_PANEL_BUTTON_BAR = "f_btn";    //按钮面板
    public static final String ID_PANEL_FORM = "f_form";         //表单面板
    public static final String ID_PANEL_GRID = "f_grid";         //表格面板
    public static final String ID_PANEL_PAGE = "f_page";         //分页面板
    public static final String ID_PANEL_TREE = "f_tree";         //树面板

    //页面逻辑
    public static final String ID_CMD_PAGE = "c_page";           //跳转到某一页

    //弹窗id
    public static final String ID_DIALOG_STANDARD = "f_std";        //标准对话框

    public abstract BaseView buildComplexGirdView(boolean needTitle, boolean needButtons, boolean needSearch);

    public abstract BaseView buildGridView(boolean needTitle, boolean needButtons, boolean needSearch, boolean needPage);

    public abstract BaseView buildXBoxPairView(boolean needTitle, boolean needUpAndDown);
    /**
     * Overload that leaves out the up and down buttons.
     */
    public BaseView buildXBoxPairView(boolean needTitle) {
    	return buildXBoxPairView(needTitle, false);
    }

    public abstract BaseView buildTripleXBoxView(boolean needUpAndDown);

    public abstract BaseView buildXBoxAndTreeView(boolean needTitle, boolean needSearch);
    /**
     * Overload without the search part.
     */
    public BaseView buildXBoxAndTreeView(boolean needTitle) {
    	return buildXBoxAndTreeView(needTitle, false);
    }

    //双列复选框
    protected HorizontalPanel buildXBoxPairMainPart(BaseView view, boolean needUpAndDown) {
        // Lays out spacer, one XBox column, the button bar, the other XBox column and a spacer,
        // ordered by selectedinLeft, and registers the left, right and confirm commands on the
        // view. When selectedinLeft is false, the CMD_XBOXPAIR_LEFT and CMD_XBOXPAIR_RIGHT
        // attributes must be JSCommand instances, or the casts throw ClassCastException.
        HorizontalPanel selectPanel = null;
        Command leftCommand = null;
        Command rightCommand = null;
        //更换向左向右的标志
        if (!selectedinLeft) {
            // With the selected box not on the left, the script bodies of the two command objects
            // are exchanged in place: the command keeping the left id now runs the right script
            // and vice versa. The swap acts on the very objects getAttribute returned.
            JSCommand rctLeftCmd = (JSCommand) getAttribute(CMD_XBOXPAIR_LEFT);
            JSCommand rctRightCmd = (JSCommand) getAttribute(CMD_XBOXPAIR_RIGHT);
            String rctJsStr = rctLeftCmd.getJs();
            rctLeftCmd.setJs(rctRightCmd.getJs());
            rctRightCmd.setJs(rctJsStr);
            leftCommand = rctLeftCmd;
            rightCommand = rctRightCmd;
        } else {
            leftCommand = (Command) getAttribute(CMD_XBOXPAIR_LEFT);
            rightCommand = (Command) getAttribute(CMD_XBOXPAIR_RIGHT);
        }
        Command comfirmCommand = (Command) getAttribute(CMD_SELECTOR_COMFIRM);
        view.addCommand(leftCommand).addCommand(rightCommand).addCommand(comfirmCommand);
        selectPanel = new HorizontalPanel("p_hori_xbox",(String) getAttribute(LAYOUT_COLS_XBOXPAIR));
        ButtonBarPanel buttonBar;
        (buttonBar = new ButtonBarPanel(getId(PANEL_BUTTON_BAR))).setFace(ButtonFace.classic);
        // The bar takes its id from getId(PANEL_BUTTON_BAR), which is f_btn, is laid out
        // vertically and has its buttons centred with 12 spacing.
        buttonBar.setCellspacing(12);
        buttonBar.setAlign(Align.center);

        // Each arrow or confirm button runs a view command through VM(this).cmd using the id read
        // from the command object itself, so it always targets a command that was just added to
        // the view.
        ClickButton leftBtn = new ClickButton(PropertyHandler.getMsg(loc, "p.url.leftarrow"), null, "VM(this).cmd('" + leftCommand.getId() + "')");
        ClickButton rightBtn = new ClickButton(PropertyHandler.getMsg(loc, "p.url.rightarrow"), null, "VM(this).cmd('" + rightCommand.getId() + "')");
        ClickButton comfirmBtn = new ClickButton(null, PropertyHandler.getMsg(loc, "p.btn.confirm"), "VM(this).cmd('" + comfirmCommand.getId() + "')");
        buttonBar.setDirectionVertical(true);
        buttonBar.addButton(leftBtn).addButton(rightBtn);
        if (needUpAndDown) {
            // The up and down buttons call the client-side Fn.XBox.up function directly, so no
            // view command is registered for them.
            ClickButton upBtn = new ClickButton(PropertyHandler.getMsg(loc, "p.url.uparrow"), null, "Fn.XBox.up(true)");
            ClickButton downBtn = new ClickButton(PropertyHandler.getMsg(loc, "p.url.downarrow"), null, "Fn.XBox.up(false)");
            buttonBar.addButton(upBtn).addButton(downBtn);
        }
        buttonBar.addButton(comfirmBtn);
        // The left column is built with f_yes, yes, f_title_yes and searchLeft; the candidate
        // column with f_no, no, f_title_no and searchNo, all taken from getId and getName.
        VerticalPanel leftPanel = this.buildXBoxSelector(view, getId(PANEL_FORM_SELECTOR_LEFT), getName(PANEL_FORM_SELECTOR_LEFT), getId(PANEL_TITLE_SELECTOR_LEFT), getName(PANEL_SEARCH_SELECTOR_LEFT));
        VerticalPanel rightPanel = this.buildXBoxSelector(view, getId(PANEL_FORM_SELECTOR_CANDIDATE), getName(PANEL_FORM_SELECTOR_CANDIDATE), getId(PANEL_TITLE_SELECTOR_CANDIDATE), getName(PANEL_SEARCH_SELECTOR_CANDIDATE));
        // Finds both XBox fields again by the same form id and field name passed to
        // buildXBoxSelector. If those mappings were changed on one side only, the lookup or the
        // casts would fail.
        XBox leftText = (XBox) ((FormPanel) leftPanel.findPanelById(getId(PANEL_FORM_SELECTOR_LEFT))).findSingleElementByName(getName(PANEL_FORM_SELECTOR_LEFT));
        XBox rightText = (XBox) ((FormPanel) rightPanel.findPanelById(getId(PANEL_FORM_SELECTOR_CANDIDATE))).findSingleElementByName(getName(PANEL_FORM_SELECTOR_CANDIDATE));
        // With the selected box on the left, the candidate box's double-click runs c_left and the
        // selected box's runs c_right. In the other branch the two columns trade places and the
        // bindings flip to c_right and c_left, mirroring the order.
        if (selectedinLeft) {
            rightText.setDbclick("VM(this).cmd('" + getId(CMD_XBOXPAIR_LEFT) + "')");
            leftText.setDbclick("VM(this).cmd('" + getId(CMD_XBOXPAIR_RIGHT) + "')");
            //左边选择框
            selectPanel.addSubPanel(HtmlPanel.EMPTY, leftPanel, buttonBar, rightPanel, HtmlPanel.EMPTY);
        } else {
            rightText.setDbclick("VM(this).cmd('" + getId(CMD_XBOXPAIR_RIGHT) + "')");
            leftText.setDbclick("VM(this).cmd('" + getId(CMD_XBOXPAIR_LEFT) + "')");
            selectPanel.addSubPanel(HtmlPanel.EMPTY, rightPanel, buttonBar, leftPanel, HtmlPanel.EMPTY);
        }
        return selectPanel;
    }

    public abstract BaseView buildTreeAndXBoxPairView(boolean needTitle, boolean needSearch);

    /**
     * Overload without the search part.
     */
    public BaseView buildTreeAndXBoxPairView(boolean needTitle) {
    	return buildTreeAndXBoxPairView(needTitle, false);
    }

    //单独完整列表
    protected VerticalPanel buildXBoxSelector(View view, String boxselectFormId, String xboxName, String xboxTitleId, String searchName) {
        // Builds one list column: spacer, body (title plus the XBox form), spacer, search row,
        // spacer. Ids derive from the arguments. For boxselectFormId f_yes, the search command is
        // f_yessrchcmd and its button bar f_yessrchbtn; the search form is f_ plus searchName,
        // e.g. f_searchLeft.
        VerticalPanel boxselect = new VerticalPanel(null, (String) getAttribute(LAYOUT_ROWS_XBOXSELECT));
        HorizontalPanel searchPanel = new HorizontalPanel(null, (String) getAttribute(LAYOUT_COLS_XBOXSEARCH));
        FormPanel searchForm;
        //搜索表单
        (searchForm = new FormPanel("f_" + searchName)).setStyleClass(getStyleClass(PANEL_FORM));
        searchForm.setCellpadding(0);
        searchForm.setCellspacing(0);
        searchForm.setScroll(Scroll.hidden);
        searchForm.setShortcutInputSupported(false);

        {
            //搜索项
            Text searchText = new Text(searchName, null, null, -1);
            searchText.setGrayTip(PropertyHandler.getMsg(loc, "p.lbl.search_con"));
            searchText.setFullLine(true);
            searchForm.add(searchText);
            //搜索按钮
            searchForm.setButtonPlace(boxselectFormId + "srchbtn");
            // The search form's button place and the bar created below share the id
            // boxselectFormId plus srchbtn, which puts this button into that bar; renaming one
            // without the other separates them.
            ClickButton searchBtn = new ClickButton(PropertyHandler.getMsg(loc, "p.url.search"), null, "VM(this).cmd('" + boxselectFormId + "srchcmd')");
            searchBtn.setDefault(true);
            searchForm.addButton(searchBtn);
            //搜索命令
            view.addCommand(new JSCommand(boxselectFormId + "srchcmd", "this.f('" + xboxName + "').search(this.f('" + searchName + "',DFish.GET_VALUE))"));
            //搜索按钮条
            ButtonBarPanel btnbar;
            (btnbar = new ButtonBarPanel(boxselectFormId + "srchbtn")).setFace(ButtonFace.img);
            // The search command registered just above passes the search text field's value to the
            // search method of the XBox named xboxName.
            searchPanel.addSubPanel(searchForm).addSubPanel(btnbar);
        }
        //主体面板
        VerticalPanel boxselectBody = new VerticalPanel(null,
                getRows(PANEL_TITLE_SELECTOR, MAIN_PANEL),
                getStyleClass(BORDER_MID),
                null,
                this.getVMinus(BORDER_MID),
                this.getHMinus(BORDER_MID)
        );
        // The body gets its row heights from PANEL_TITLE_SELECTOR and MAIN_PANEL, and its border
        // class and size deductions from BORDER_MID.
        boxselect.addSubPanel(HtmlPanel.EMPTY, boxselectBody, HtmlPanel.EMPTY, searchPanel, HtmlPanel.EMPTY);
        {
            //选择框标题
            HtmlPanel boxselectTitle = new HtmlPanel(xboxTitleId, null, getStyleClass(PANEL_TITLE_SELECTOR), null, 0, 0);
            FormPanel boxselectForm;
            (boxselectForm = new FormPanel(boxselectFormId, getStyleClass(PANEL_FORM_BRIGHT), null, 0, 0)).setCellspacing(0);
            boxselectForm.setCellpadding(0);
            boxselectForm.setScroll(Scroll.auto);
            // The XBox is created under xboxName, the same name the search command targets and
            // buildXBoxPairMainPart looks up.
            XBox leftBox = new XBox(xboxName, null, null, null, null, 0, -1, false, false, -1, null, null, null);
            leftBox.setAlwaysChecked(true);
            boxselectForm.add(leftBox);
            leftBox.setFullLine(true);
            leftBox.setHasBorder(false);
            boxselectBody.addSubPanel(boxselectTitle, boxselectForm);
        }
        return boxselect;
    }

    protected VerticalPanel buildTreeSelector(String title) {
        // Builds a tree column framed like the XBox column, spacer-body-spacer, but without a
        // search row. The tree gets id f_tree, which is what findTreePanel looks up. The title
        // argument is passed in the same HtmlPanel position where buildXBoxSelector passes its
        // title id.
        VerticalPanel treeselect = new VerticalPanel(null, (String) getAttribute(LAYOUT_ROWS_TREESELECT));
        //主体面板
        VerticalPanel treeselectBody = new VerticalPanel(null,
                getRows(PANEL_TITLE_SELECTOR_CANDIDATE, MAIN_PANEL),
                getStyleClass(BORDER_MID),
                null,
                this.getVMinus(BORDER_MID),
                this.getHMinus(BORDER_MID)
        );
        treeselect.addSubPanel(HtmlPanel.EMPTY, treeselectBody, HtmlPanel.EMPTY);
        {
            //树形菜单标题
            HtmlPanel treeselectTitle = new HtmlPanel(title, null, getStyleClass(PANEL_TITLE_SELECTOR_CANDIDATE), null, 0, 0);
            //树形菜单
            TreePanel repoTree;
            (repoTree = new TreePanel(getId(PANEL_TREE))).setStyle(this.getStyle(BG_WHITE));
            treeselectBody.addSubPanel(treeselectTitle, repoTree);
        }
        return treeselect;
    }

    public abstract BaseView buildTreeAndXBoxPairWithResizebarView(boolean needTitle, boolean needSearch);
    
    public BaseView buildTreeAndXBoxPairWithResizebarView(boolean needTitle) {
    	// Overload without the search part.
    	return buildTreeAndXBoxPairWithResizebarView(needTitle, false);
    }
    
    public BaseView buildTreeAndGridView(boolean needTitle) {
    	// Overload with neither buttons nor search.
    	return buildTreeAndGridView(needTitle, false, false);
    }
    
    public abstract BaseView buildTreeAndGridView(boolean needTitle, boolean needButtons, boolean needSearch);
    
    public BaseView buildTreeAndComplexGridView(boolean needTitle) {
    	// Overload without buttons.
    	return buildTreeAndComplexGridView(needTitle, false);
    }
    
    public abstract BaseView buildTreeAndComplexGridView(boolean needTitle, boolean needButtons);

    public abstract BaseView buildPortalView(boolean needTitle, boolean needButtons, boolean fullscreen, boolean needSorter);

    public abstract BaseView buildImageView(boolean needTitle, boolean needButtons, boolean needSearch, boolean needPage);

    public abstract BaseView buildFormView(boolean needTitle, boolean needButtons, boolean needSearch);

    public abstract BaseView buildTreeView(boolean needTitle, boolean needButtons, boolean needStick);

    public abstract BaseView buildGridAndFormView(boolean needTitle, boolean needButtons);
    
    @Deprecated
    public BaseView buildGridAndFormView2(boolean needTitle, boolean needSimple,boolean needButtons, boolean needSearch) {
        // Delegates with toolBar set to false.
        return buildGridAndFormView2(needTitle, needSimple, needButtons, needSearch, false);
    }

    /**
     * 生成表格与表单的组合类型
     */
    public abstract BaseView buildGridAndFormView2(boolean needTitle, boolean needSimple,boolean needButtons, boolean needSearch,boolean toolBar);

    //默认的表格面板
    public ComplexGridPanel getDefaultComplexGridPanel() {
        // Gets the same id as the plain grid, f_grid, because getId maps both PANEL_GRID and
        // PANEL_GRID_COMPLEX to it. Its buttons are placed in the f_btn bar and scrolling is
        // forced on.
        ComplexGridPanel gridPanel;
        (gridPanel = new ComplexGridPanel(getId(PANEL_GRID_COMPLEX), getStyleClass(PANEL_GRID_COMPLEX), null, 0, 0)).setButtonPlace(getId(PANEL_BUTTON_BAR));
        gridPanel.setScroll(Scroll.scroll);
        return gridPanel;
    }

    //默认的表格面板
    public GridPanel getDefaultGridPanel() {
        GridPanel gridPanel;
        (gridPanel = new GridPanel(getId(PANEL_GRID), getStyleClass(PANEL_GRID), null, 0, 0)).setButtonPlace(getId(PANEL_BUTTON_BAR));
        gridPanel.setFace("bg-odd");
        return gridPanel;
    }

    //默认的精灵面板
    public PortalPanel getDefaultPortalPanel() {
        PortalPanel portalPanel;
        (portalPanel = new PortalPanel(getId(PANEL_PORTAL), getStyleClass(PANEL_PORTAL), null, 0, 0)).setButtonPlace(getId(PANEL_BUTTON_BAR));
        // Both spacing attributes must be Integer objects supplied by the skin, otherwise the
        // casts throw ClassCastException.
        portalPanel.setHspace((Integer)getAttribute(LAYOUT_SPACING_PORTAL_HOR));
        portalPanel.setVspace((Integer)getAttribute(LAYOUT_SPACING_PORTAL_VER));
        return portalPanel;
    }

    public ImagePanel getDefaultImagePanel() {
        ImagePanel imgPanel;
        (imgPanel = new ImagePanel(getId(PANEL_IMAGE), getStyleClass(PANEL_IMAGE), null, 0, 0)).setButtonPlace(getId(PANEL_BUTTON_BAR));
        return imgPanel;
    }

    public FormPanel getDefaultFormPanel() {
        FormPanel formPanel;
        (formPanel = new FormPanel(getId(PANEL_FORM), getStyleClass(PANEL_FORM), null, 0, 0)).setButtonPlace(getId(PANEL_BUTTON_BAR));
        return formPanel;
    }

    //默认的树形菜单
    public TreePanel getDefaultTreePanel() {
        TreePanel treePanel;
        (treePanel = new TreePanel(getId(PANEL_TREE), getStyleClass(PANEL_TREE), null, 0, 0)).setButtonPlace(getId(PANEL_BUTTON_BAR));
        return treePanel;
    }

    //默认的手风琴面板
    public StackPanel getDefaultStackPanel(String id, BaseView view) {
        //手风琴面板
        StackPanel menuPanel = new StackPanel(
        		id, 
        		Integer.parseInt(this.getHeight(STACK_LABEL)),
        		this.getStyleClass(STACK_LABEL), 
        		this.getStyleClass(STACK_LABEL), 
        		this.getStyleClasses(PANEL_STACK,BORDER_DEEP_STACK),
                null, 
                this.getVMinus(BORDER_DEEP_STACK), 
                this.getHMinus(BORDER_DEEP)
        );
        // The label height is parsed with Integer.parseInt from getHeight(STACK_LABEL), so the
        // skin must return a plain decimal integer string; null or non-numeric text throws
        // NumberFormatException. The vertical deduction comes from BORDER_DEEP_STACK, the
        // horizontal one from BORDER_DEEP.
        return menuPanel;
    }
    //查找title面板
    public HtmlPanel findTitlePanel(BaseView view) {
        // Like every find method here, this looks up the id from getId and casts the result; a
        // panel of another type stored under that id throws ClassCastException.
        return (HtmlPanel) view.findPanelById(getId(PANEL_TITLE));
    }
    //查找grid面板
    public GridPanel findGridPanel(BaseView view) {
        return (GridPanel) view.findPanelById(getId(PANEL_GRID));
    }
    //查找portal面板
    public PortalPanel findPortalPanel(BaseView view) {
        return (PortalPanel) view.findPanelById(getId(PANEL_PORTAL));
    }
    //查找分页面板
    public PagePanel findPagePanel(BaseView view) {
        return (PagePanel) view.findPanelById(getId(PANEL_PAGE));
    }

    //查找form面板
    public FormPanel findFormPanel(BaseView view) {
        return (FormPanel) view.findPanelById(getId(PANEL_FORM));
    }
    //查找tree面板
    public TreePanel findTreePanel(BaseView view) {
        return (TreePanel) view.findPanelById(getId(PANEL_TREE));
    }
    //查找img面板
    public ImagePanel findImagePanel(BaseView view) {
        return (ImagePanel) view.findPanelById(getId(PANEL_IMAGE));
    }
    //查找综合表格面板
    public ComplexGridPanel findComplexGridPanel(BaseView view) {
        // Looks up f_grid exactly as findGridPanel does, so for a given view at most one of the
        // two casts can succeed.
        return (ComplexGridPanel) view.findPanelById(getId(PANEL_GRID_COMPLEX));
    }

    public HtmlPanel findInfoPanel(BaseView view) {
        // PANEL_INFO and PANEL_INFO_UNDERLINE both map to f_info, so this finds either variant.
        return (HtmlPanel) view.findPanelById(getId(PANEL_INFO));
    }

    public ButtonBarPanel findBttonPanel(BaseView view) {
        return (ButtonBarPanel) view.findPanelById(getId(PANEL_BUTTON_BAR));
    }

    //查找标准模板
    public DialogTemplate getDialogTemplate(LogicComponent name) {
        // The attribute stored for the given name must be a DialogTemplate, otherwise
        // ClassCastException.
        return (DialogTemplate) getAttribute(name);
    }

    //多语言
    public Locale getLocale() {
		return loc;
	}

    public void setLocale(Locale locale) {
		this.loc = locale;
	}
    @Deprecated
    public Locale getLoc() {
		// Reads the same field as getLocale.
		return loc;
	}
    @Deprecated
    public void setLoc(Locale loc) {
		// Writes the same field as setLocale.
		this.loc = loc;
	}

	public Skin getSkin() {
        return skin;
    }

    //获取高度
    public abstract String getHeight(LogicComponent name);

    /***
     * 获取组件id
     *
     * @param name
     */
    public String getId(LogicComponent name) {
        // Several components share one id: both title variants give f_title, both info variants
        // f_info, both button-bar variants f_btn, the pair and tree left commands c_left, the
        // right ones c_right. Components not listed give null, which the find methods then pass on
        // to findPanelById.
        switch (name) {
            case PANEL_TITLE:
            	return ID_PANEL_TITLE;
            case PANEL_TITLE_NAV:
                return ID_PANEL_TITLE;
            case PANEL_INFO:
            	return "f_info";
            case PANEL_INFO_UNDERLINE:
            	return "f_info";
            case PANEL_BUTTON_BAR:
            	return ID_PANEL_BUTTON_BAR;
            case PANEL_BUTTON_BAR_UNDERLINE:
            	return ID_PANEL_BUTTON_BAR;
            case PANEL_FORM:
                return ID_PANEL_FORM;
            case PANEL_TREE:
                return ID_PANEL_TREE;
            case PANEL_FORM_SELECTOR_LEFT:
                return "f_yes";
            case PANEL_FORM_SELECTOR_CANDIDATE:
                return "f_no";
            case PANEL_FORM_SELECTOR_RIGHT:
                return "f_right";

            case PANEL_TITLE_SELECTOR_LEFT:
                return "f_title_yes";
            case PANEL_TITLE_SELECTOR_CANDIDATE:
                return "f_title_no";
            case PANEL_TITLE_SELECTOR_RIGHT:
                return "f_title_right";

            case PANEL_PAGE:
                return ID_PANEL_PAGE;
            case PANEL_GRID:
            case PANEL_GRID_COMPLEX:
                return ID_PANEL_GRID;
            case PANEL_IMAGE:
                return "f_img";
            case PANEL_PORTAL:
                return "f_portal";
            case CMD_PAGE:
                return ID_CMD_PAGE;
            case CMD_XBOXPAIR_LEFT:
            case CMD_XBOXTREE_LEFT:
                return "c_left";
            case CMD_XBOXPAIR_RIGHT:
            case CMD_XBOXTREE_RIGHT:
                return "c_right";
            case CMD_TRIPLEXBOX_LEFT:
                return "c_left2";
            case CMD_TRIPLEXBOX_RIGHT:
                return "c_right2";
            
            case CMD_SELECTOR_COMFIRM:
                return "c_ok";
            case CMD_SELECTOR_SUBMIT:
                return "c_save";
            
            case DIALOG_STANDARD:
                return ID_DIALOG_STANDARD;
            case DIALOG_SIMPLE:
                return "f_dlg_smpl";
            case DIALOG_NO_CLOSE:
                return "f_dlg";
            case DIALOG_LIST_PORTLET:
                return "f_ul";
            case VIEW_ROOT:
            	return "f_root";
            	
            case LAYOUT_COLS_MENU_RESIZEBAR_CONTENT:
            		return "layout_left_right";
            	default:
                return null;
        }
    }
    /**
     * 获取名称
     */
    public String getName(LogicComponent pane){
    	// Field names of the selector XBoxes and of their search inputs; every other component
    	// gives null.
    	switch (pane) {
        case PANEL_FORM_SELECTOR_LEFT:
            return "yes";
        case PANEL_FORM_SELECTOR_CANDIDATE:
            return "no";
        case PANEL_FORM_SELECTOR_RIGHT:
            return "right";
        case PANEL_SEARCH_SELECTOR_LEFT:
	    	return "searchLeft";
        case PANEL_SEARCH_SELECTOR_CANDIDATE:
	    	return "searchNo";
        case PANEL_SEARCH_SELECTOR_RIGHT:
	    	return "searchRight";
        default:
            return null;
    }
    }

    /**
     * 获取样式类
     */
    public abstract String getStyleClass(LogicComponent name);

    /**
     * 获取样式
     */
    public abstract String getStyle(LogicComponent name);

    //获取尺寸
    public abstract int getVMinus(LogicComponent name);

    /**
     * Paired with getVMinus; the panel builders above pass both for the same component, except
     * getDefaultStackPanel, which mixes two components.
     */
    public abstract int getHMinus(LogicComponent name);

    //通过多个组件获取表格以，间隔
    public String getRows(LogicComponent... names) {
        // Joins the heights of the given components with commas in argument order, skipping null
        // and empty ones; for heights 24, null and 40 the result is 24,40. Returns null instead of
        // an empty string when nothing remains.
        StringBuilder rows = new StringBuilder();
        String row;
        for (LogicComponent name : names) {
            if ((row = this.getHeight(name)) != null && !row.equals("")) {
                if (rows.length() > 0) {
                    rows.append(',');
                }
                rows.append(row);
            }
        }
        if (rows.length() == 0) {
            return null;
        }
        return rows.toString();
    }
    //通过多个组件获取表格以，间隔
    public String getRows(List<LogicComponent> names) {
        // Same join for a List argument; the two overloads must be kept in step.
        StringBuilder rows = new StringBuilder();
        String row;
        for (LogicComponent name : names) {
            if ((row = this.getHeight(name)) != null && !row.equals("")) {
                if (rows.length() > 0) {
                    rows.append(',');
                }
                rows.append(row);
            }
        }
        if (rows.length() == 0) {
            return null;
        }
        return rows.toString();
    }

    //获取多个类
    public String getStyleClasses(LogicComponent... names) {
        // Joins the non-empty style classes with single spaces, e.g. a and b give "a b", and
        // returns null when none remain.
        StringBuilder classes = new StringBuilder();
        String clazz;
        for (LogicComponent name : names) {
            if ((clazz = this.getStyleClass(name)) != null && !clazz.equals("")) {
                if (classes.length() > 0) {
                    classes.append(' ');
                }
                classes.append(clazz);
            }
        }
        if (classes.length() == 0) {
            return null;
        }
        return classes.toString();
    }

    //获取属性
    public abstract Object getAttribute(LogicComponent name);

    //用于xboxpair换位置
    public boolean isSelectedinLeft() {
        // True puts the selected box left of the button bar and keeps each command's script;
        // false, the default, mirrors the layout and swaps the scripts in buildXBoxPairMainPart.
        return selectedinLeft;
    }

    public void setSelectedinLeft(boolean selectedinLeft) {
        // The flag is read only while buildXBoxPairMainPart runs, so it has to be set before that
        // call to take effect.
        this.selectedinLeft = selectedinLeft;
    }

    /**
     * getViewFactory hands out this result and then sets locale and color on it, so an
     * implementation must return a distinct instance for those settings to stay apart from the
     * registered prototype.
     */
    @Override
    public abstract ViewFactory clone();
    
    
	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		// Set by getViewFactory on every clone it returns.
		this.color = color;
	}

}
