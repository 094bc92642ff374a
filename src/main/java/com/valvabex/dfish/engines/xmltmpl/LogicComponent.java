package com.valvabex.dfish.engines.xmltmpl;

/**
 * Logical roles for panels, borders, backgrounds, dialogs, layout values and commands.
 * BtnCmdFactory passes DIALOG_STANDARD to ViewFactory.getId to get the dialog id for the current
 * skin and locale, so each constant is turned into a skin-specific id rather than used as its
 * name.
 */
public enum LogicComponent {
	/**窗口标题*/
	PANEL_TITLE,
	/**带说明的小标题*/
	PANEL_TITLE_SUB,
	/**窗口标题右侧有条码导航*/
	PANEL_TITLE_NAV,
	/**选择器标题 */
	PANEL_TITLE_SELECTOR,
	/**窗口说明*/
	PANEL_INFO,
	/**树形面板（或树成面板）*/
	PANEL_TREE,
	/**内容面板，表格或表单*/
	PANEL_FORM,
	/**内容面板，表格或表单，亮色背景*/
	PANEL_FORM_BRIGHT,
	/**查询面板*/
	PANEL_SEARCH,
	/**选择器表单左侧*/
	PANEL_FORM_SELECTOR_LEFT,
	/**选择器备选区*/
	PANEL_FORM_SELECTOR_CANDIDATE,
	/**选择器已选区*/
	PANEL_FORM_SELECTOR_RIGHT,
	/**选择器（放在标题中）左侧*/
	PANEL_TITLE_SELECTOR_LEFT,
	/**选择器（放在标题中）备选区*/
	PANEL_TITLE_SELECTOR_CANDIDATE,
	/**选择器（放在标题中）已选区*/
	PANEL_TITLE_SELECTOR_RIGHT,
	/**查询面板中的选择器，左侧*/
	PANEL_SEARCH_SELECTOR_LEFT,
	/**查询面板中的选择器，备选区*/
	PANEL_SEARCH_SELECTOR_CANDIDATE,
	/**查询面板中的选择器，右侧*/
	PANEL_SEARCH_SELECTOR_RIGHT,
	
	PANEL_INFO_UNDERLINE,
	/**放置互动区的窗口*/
	PANEL_BUTTON_BAR,
	/** 下划线样式的互动区*/
	PANEL_BUTTON_BAR_UNDERLINE,
	/**页面板*/
	PANEL_PAGE,
	/**具有复杂表格头部的面板*/
	PANEL_GRID,
	/**多行多层复杂表头*/
	PANEL_GRID_COMPLEX,
	/**图片面板*/
	PANEL_IMAGE,
	/**门户面板*/
	PANEL_PORTAL,
	/**堆栈面板*/
	PANEL_STACK,
	/**隐藏面板*/
	PANEL_HIDDEN, 
	/**深色边框*/
	BORDER_DEEP,
	/**带子标题的边框*/
	BORDER_SUB_TITLE,
	/**中间色调边框*/
	BORDER_MID,
	/**深左右边框*/
	BORDER_LEFTANDRIGHT,
	/**深色边框，在堆栈容器中*/
	BORDER_DEEP_STACK,
	/**背景色为白*/
	BG_WHITE,
	/**中间层次背景*/
	BG_MID,
	/**较深背景色*/
	BG_LOWER,
	
	/**标准样式弹出对话框*/
	DIALOG_STANDARD,
	/**简单样式弹出对话框*/
	DIALOG_SIMPLE,
	/**口字型没有按钮的弹出窗口*/
	DIALOG_NO_CLOSE,
	/**小样式弹窗 */
	DIALOG_LIST_PORTLET,
	
	/**弹出选择器的操作框水平间距*/
	LAYOUT_SPACING_SELECTOR_OPER,
	/**门户切分线水平间距*/
	LAYOUT_SPACING_PORTAL_HOR,
	/**门户切分线竖直间距*/
	LAYOUT_SPACING_PORTAL_VER,
	
	/**双盒选择垂直间距*/
	LAYOUT_ROWS_XBOXSELECT,
	/**树形选择垂直间距*/
	LAYOUT_ROWS_TREESELECT,
	
	/**triplexBox 顺序丢失占比*/
	LAYOUT_COLS_TRIPLEXBOX,
	/**双盒选择，操作按钮占比*/
	LAYOUT_COLS_XBOXPAIR,
	/**双盒查询，查询按钮占比*/
    LAYOUT_COLS_XBOXSEARCH,
	/**一般菜单项长度, 主文件夹的加号的位置*/
	LAYOUT_COLS_MENU_RESIZEBAR_CONTENT,
	
	LAYOUT_COLS_TREE_AND_XBOXPAIR,
	
	/**Grid编辑时，普通表单面板和分页之间的分隔线可移动范围*/
	LAYOUT_RESIZE_RANGE_GRIDANDFORM,
	
	/**分页功能（命令）*/
	CMD_PAGE,
	/**双盒选择之移除（选中命令）*/
	CMD_XBOXPAIR_LEFT,
	/**双盒选择之添加（选中命令）*/
	CMD_XBOXPAIR_RIGHT,
	/**三盒选择之移除（选中命令）*/
	CMD_TRIPLEXBOX_LEFT,
	/**三盒选择之添加（选中命令）*/
	CMD_TRIPLEXBOX_RIGHT,
	/**树形选择之移除（选中命令）*/
	CMD_XBOXTREE_LEFT,
	/**树形选择之添加（选中命令）*/
	CMD_XBOXTREE_RIGHT,
	/**选择器确定（选中命令）*/
	CMD_SELECTOR_COMFIRM,
	/**选择器提交（选中命令）*/
	CMD_SELECTOR_SUBMIT,
	/**堆栈面板组件名Label*/
	STACK_LABEL,
	
	/**模板级别ID。*/
	VIEW_ROOT,
	MAIN_PANEL,
	VIEW_SELECTOR,
}
