package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.Align;
import com.valvabex.dfish.engines.xmltmpl.SortType;
import com.valvabex.dfish.engines.xmltmpl.VAlign;

/**
 * Grid组件列描述<br/>
 *
 */
public class GridColumn {

    /**
     * The fields are package-private so other classes in this package can read them directly.
     * Either beanProp or dataColumnIndex supplies the displayed value, depending on the
     * constructor used.
     */
    GridColumnType columnType;
    // 要显示的值通过指定Bean的属性获得
    String beanProp;
    String checkBoxName;
    // 要显示的值通过指定数据的第几个字段获得
    int dataColumnIndex;
    String xmlProp;
    private String href;
    private String richText;

    String title;
    /**
     * Width is kept as a string and passed on unparsed, so units or percentages are up to the
     * caller.
     */
    String width;
    String sortfld;
    String parser;
    String style;
    SortType sortType;
    Align align;
    VAlign valign;
    String sortIcon;
    String sortClick;
    String textBindColumn;
    String primaryKeyBindColumn;
    String sourceBindColumn;
    String openBindColumn;
    String chfld;
    boolean topCheckboxSelected;

    /**
     * Defaults to false. No factory method sets it; only setNotnull does.
     */
    boolean notnull;

    /**
     * Leaves every field at its default: null references, index 0 and false flags.
     */
    GridColumn(){}

    /**
     * Leaves beanProp null. dataColumnIndex 0 is a valid first column, not "unset".
     */
    public GridColumn(GridColumnType columnType, int dataColumnIndex, String xmlProp, String title, String width) {
        this.columnType = columnType;
        this.dataColumnIndex = dataColumnIndex;
        this.xmlProp = xmlProp;
        this.title = title;
        this.width = width;
    }

    /**
     * Leaves dataColumnIndex at 0. Code that sees 0 cannot tell a bean column from an index-0
     * column without checking beanProp.
     */
    public GridColumn(GridColumnType columnType, String beanProp, String xmlProp, String title, String width) {
        this.columnType = columnType;
        this.beanProp = beanProp;
        this.xmlProp = xmlProp;
        this.title = title;
        this.width = width;
    }

    public static GridColumn text(int dataColumnIndex, String xmlProp, String title, String width) {
        return new GridColumn(GridColumnType.TEXT, dataColumnIndex, xmlProp, title, width);
    }

    public static GridColumn text(String beanProp, String xmlProp, String title, String width) {
        return new GridColumn(GridColumnType.TEXT, beanProp, xmlProp, title, width);
    }

    /**
     * Hidden columns get no title or width.
     */
    public static GridColumn hidden(String beanProp, String xmlProp) {
        return new GridColumn(GridColumnType.HIDDEN, beanProp, xmlProp, null, null);
    }

    public static GridColumn hidden(int dataColumnIndex, String xmlProp) {
        return new GridColumn(GridColumnType.HIDDEN, dataColumnIndex, xmlProp, null, null);
    }

    /**
     * 复选框列
     *
     * @param xmlProp 扩展属性名
     * @param width 宽度
     * @return 列描述
     */
    public static GridColumn checkbox(String xmlProp, String width) {
        // Neither a bean property nor a column index is given: beanProp is null and
        // dataColumnIndex is 0. The value comes only from xmlProp.
        return new GridColumn(GridColumnType.CHECKBOX, null, xmlProp, null, width);
    }

    /**
     * 采用扩展属性，使用Bean的属性收集被选中的值
     *
     * @param xmlProp 扩展属性名
     * @param width 宽度
     * @param chfld Bean中的属性：要收集被选中的值
     * @param topCheckboxSelected 表头全选框是否被选中
     * @return 列描述
     */
    public static GridColumn checkbox(String xmlProp, String width, String chfld, boolean topCheckboxSelected) {
        // chfld names the bean property that collects the checked values. topCheckboxSelected sets
        // the initial state of the header select-all box.
        GridColumn c = new GridColumn(GridColumnType.CHECKBOX, null, xmlProp, null, width);
        c.chfld = chfld;
        c.topCheckboxSelected = topCheckboxSelected;
        return c;
    }
    
    /**
     * 采用扩展属性，使用Bean的属性收集被选中的值
     *
     * @param xmlProp 扩展属性名
     * @param width 宽度
     * @param chfld Bean中的属性：要收集被选中的值
     * @param topCheckboxSelected 表头全选框是否被选中
     * @param checkBoxName 每行的checkbox的名字
     * @return 列描述
     */
    public static GridColumn checkbox(String xmlProp, String width, String chfld, boolean topCheckboxSelected,String checkBoxName) {
        GridColumn c = new GridColumn(GridColumnType.CHECKBOX, null, xmlProp, null, width);
        c.chfld = chfld;
        c.topCheckboxSelected = topCheckboxSelected;
        // Apart from the setter, only this overload sets checkBoxName; the other checkbox
        // factories leave it null.
        c.checkBoxName=checkBoxName;
        return c;
    }

    /**
     * 单选框列
     *
     * @param xmlProp 扩展属性名
     * @param width 宽度
     * @return 列描述
     */
    public static GridColumn radio(String xmlProp, String width) {
        return new GridColumn(GridColumnType.RADIO, null, xmlProp, null, width);
    }

    /**
     * 采用扩展属性，单选框：使用Bean的属性收集被选中的值
     *
     * @param xmlProp 扩展属性名
     * @param width 宽度
     * @param chfld Bean中的属性：要收集被选中的值
     * @return 列描述
     */
    public static GridColumn radio(String xmlProp, String width, String chfld) {
        // A radio column never sets topCheckboxSelected, so it stays false.
        GridColumn c = new GridColumn(GridColumnType.RADIO, null, xmlProp, null, width);
        c.chfld = chfld;
        return c;
    }

    /**
     * @return the columnType
     */
    public GridColumnType getColumnType() {
        return columnType;
    }

    /**
     *
     * @param columnType the columnType to set
     */
    public void setColumnType(GridColumnType columnType) {
        // Changing the type does not adjust other fields. For example, a TEXT column turned into
        // CHECKBOX keeps its title and beanProp.
        this.columnType = columnType;
    }

    /**
     * @return the beanProp
     */
    public String getBeanProp() {
        return beanProp;
    }

    /**
     * @param beanProp the beanProp to set
     */
    public void setBeanProp(String beanProp) {
        // This setter does not clear dataColumnIndex, and setDataColumnIndex does not clear
        // beanProp, so both can be set at once.
        this.beanProp = beanProp;
    }

    /**
     * @return the xmlProp
     */
    public String getXmlProp() {
        return xmlProp;
    }

    /**
     * @param xmlProp the xmlProp to set
     */
    public void setXmlProp(String xmlProp) {
        this.xmlProp = xmlProp;
    }

    /**
     * @return the href
     */
    public String getHref() {
        return href;
    }

    /**
     * @param href the href to set
     */
    public void setHref(String href) {
        this.href = href;
    }

    /**
     * @return the richText
     */
    public String getRichText() {
        return richText;
    }

    /**
     * @param richText the richText to set
     */
    public void setRichText(String richText) {
        this.richText = richText;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the width
     */
    public String getWidth() {
        return width;
    }

    /**
     * @param width the width to set
     */
    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * @return the sortfld
     */
    public String getSortfld() {
        return sortfld;
    }

    /**
     * @param sortfld the sortfld to set
     */
    public void setSortfld(String sortfld) {
        this.sortfld = sortfld;
    }

    /**
     * @return the parser
     */
    public String getParser() {
        return parser;
    }

    /**
     * @param parser the parser to set
     */
    public void setParser(String parser) {
        this.parser = parser;
    }

    /**
     * @return the style
     */
    public String getStyle() {
        return style;
    }

    /**
     * @param style the style to set
     */
    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * @return the sortType
     */
    public SortType getSortType() {
        return sortType;
    }

    /**
     * @param sortType the sortType to set
     */
    public void setSortType(SortType sortType) {
        this.sortType = sortType;
    }

    /**
     * @return the align
     */
    public Align getAlign() {
        return align;
    }

    /**
     * @param align the align to set
     */
    public void setAlign(Align align) {
        this.align = align;
    }

    /**
     * @return the valign
     */
    public VAlign getValign() {
        return valign;
    }

    /**
     * @param valign the valign to set
     */
    public void setValign(VAlign valign) {
        this.valign = valign;
    }

    /**
     * @return the sortIcon
     */
    public String getSortIcon() {
        return sortIcon;
    }

    /**
     * @param sortIcon the sortIcon to set
     */
    public void setSortIcon(String sortIcon) {
        this.sortIcon = sortIcon;
    }

    /**
     * @return the sortClick
     */
    public String getSortClick() {
        return sortClick;
    }

    /**
     * @param sortClick the sortClick to set
     */
    public void setSortClick(String sortClick) {
        this.sortClick = sortClick;
    }

    /**
     * @return the textBindColumn
     */
    public String getTextBindColumn() {
        return textBindColumn;
    }

    /**
     * @param textBindColumn the textBindColumn to set
     */
    public void setTextBindColumn(String textBindColumn) {
        this.textBindColumn = textBindColumn;
    }

    /**
     * @return the primaryKeyBindColumn
     */
    public String getPrimaryKeyBindColumn() {
        return primaryKeyBindColumn;
    }

    /**
     * @param primaryKeyBindColumn the primaryKeyBindColumn to set
     */
    public void setPrimaryKeyBindColumn(String primaryKeyBindColumn) {
        this.primaryKeyBindColumn = primaryKeyBindColumn;
    }

    /**
     * @return the sourceBindColumn
     */
    public String getSourceBindColumn() {
        return sourceBindColumn;
    }

    /**
     * @param sourceBindColumn the sourceBindColumn to set
     */
    public void setSourceBindColumn(String sourceBindColumn) {
        this.sourceBindColumn = sourceBindColumn;
    }

    /**
     * @return the openBindColumn
     */
    public String getOpenBindColumn() {
        return openBindColumn;
    }

    /**
     * @param openBindColumn the openBindColumn to set
     */
    public void setOpenBindColumn(String openBindColumn) {
        this.openBindColumn = openBindColumn;
    }

    /**
     * @return the dataColumnIndex
     */
    public int getDataColumnIndex() {
        return dataColumnIndex;
    }

    /**
     * @param dataColumnIndex the dataColumnIndex to set
     */
    public void setDataColumnIndex(int dataColumnIndex) {
        // No range check is made; negative values are stored as given.
        this.dataColumnIndex = dataColumnIndex;
    }

    /**
     * @return the chfld
     */
    public String getChfld() {
        return chfld;
    }

    /**
     * @param chfld the chfld to set
     */
    public void setChfld(String chfld) {
        this.chfld = chfld;
    }

    /**
     * @return the topCheckboxSelected
     */
    public boolean isTopCheckboxSelected() {
        return topCheckboxSelected;
    }

    /**
     * @param topCheckboxSelected the topCheckboxSelected to set
     */
    public void setTopCheckboxSelected(boolean topCheckboxSelected) {
        this.topCheckboxSelected = topCheckboxSelected;
    }

    /**
     * @return the CheckBoxName
     */
    public String getCheckBoxName() {
        return checkBoxName;
    }

    /**
     * @param checkBoxName the CheckBoxName to set
     */
    public void setCheckBoxName(String checkBoxName) {
        this.checkBoxName = checkBoxName;
    }
    /**
     * @return the notnull
     */
    public boolean isNotnull() {
        return notnull;
    }

    /**
     * @param notnull the notnull to set
     */
    public void setNotnull(boolean notnull) {
        this.notnull = notnull;
    }


}
