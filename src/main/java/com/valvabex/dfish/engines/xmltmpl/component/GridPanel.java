/*
 * Builds the XML description of a data grid panel: the panel header, hidden fields, button bar, a
 * column template, one row element per data item and an optional edit form. Columns are registered
 * through the add methods into `columns`, and TEXT and HIDDEN columns fix `dataMode` to either
 * array-index access (1, rows are Object[]) or bean-property access (2), whichever comes first.
 * `setData` sets `dataMode` from the first element of a non-empty collection, replacing any
 * earlier value. `buildXML` reads `columns` twice, once for the template and once per row in
 * `buildTbody`, so all columns must be added before building. The setEditableWith methods append
 * form elements in call order to `editElements`, and `buildEdit` writes them only when a submit
 * URL has been set.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.Align;
import com.valvabex.dfish.engines.xmltmpl.Button;
import com.valvabex.dfish.engines.xmltmpl.ButtonContainer;
import com.valvabex.dfish.engines.xmltmpl.FormElement;
import com.valvabex.dfish.engines.xmltmpl.HighlightStyle;
import com.valvabex.dfish.engines.xmltmpl.HtmlContentHolder;
import com.valvabex.dfish.engines.xmltmpl.Scroll;
import com.valvabex.dfish.engines.xmltmpl.SortType;
import com.valvabex.dfish.engines.xmltmpl.VAlign;
import com.valvabex.dfish.engines.xmltmpl.XmlTmplHelper;
import com.valvabex.dfish.engines.xmltmpl.form.Checkbox;
import com.valvabex.dfish.engines.xmltmpl.form.Combobox;
import com.valvabex.dfish.engines.xmltmpl.form.DatePicker;
import com.valvabex.dfish.engines.xmltmpl.form.Picker;
import com.valvabex.dfish.engines.xmltmpl.form.Select;
import com.valvabex.dfish.engines.xmltmpl.form.Spinner;
import com.valvabex.dfish.engines.xmltmpl.form.Text;
import com.valvabex.dfish.engines.xmltmpl.form.Textarea;
import com.valvabex.dfish.engines.xmltmpl.form.XBox;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 数据表格面板
 * 
 * 支持绑定数据时的对象，由绑定的数据决定使用下角标的方式获取数据还是使用对象属性的方式
 */
public final class GridPanel extends BasePanel implements ButtonContainer, HtmlContentHolder {
    /**
     * Horizontal alignment constants mirrored from Align, so callers can pass GridPanel.ALIGN_LEFT
     * and similar values to the addTextColumn overloads that take an align argument.
     */
    public static final Align ALIGN_LEFT = Align.left;
    public static final Align ALIGN_CENTER = Align.center;
    public static final Align ALIGN_RIGHT = Align.right;

    /**
     * Vertical alignment constants mirrored from VAlign, for the addTextColumn overloads that also
     * take a valign argument.
     */
    public static final VAlign VALIGN_TOP = VAlign.top;
    public static final VAlign VALIGN_MIDDLE = VAlign.middle;
    public static final VAlign VALIGN_BOTTOM = VAlign.bottom;

    // 数据表格内容
    private Collection data;
    // 数据表格列集合
    private List<GridColumn> columns = new ArrayList<GridColumn>();
    // 数据模式：0未确定，1数组下标方式，2对象属性方式
    private int dataMode = 0;
    /**
     * 点击提交URL
     */
    private String submitUrl;
    /**
     * 提交时数据只能手动提交
     */
    private boolean submitManual;
    /**
     * 编辑时使用的表单元素
     */
    private List<FormElement> editElements;

    /**
     * Extra name/value pairs written as a hidden block inside the panel element; created lazily by
     * addHidden, so it stays null when no hidden value is added.
     */
    private Map<String, String> hiddens;

    /**
     * Putting a name a second time overwrites the earlier value. Because this is a HashMap,
     * buildXML writes the entries in hash order, not in the order they were added.
     */
    public final GridPanel addHidden(String name, String value) {
        if (hiddens == null) hiddens = new HashMap<String, String>();
        hiddens.put(name, value);
        return this;
    }

    /**
     * 表格内容转义开关，true时表格内容会被转义， 当列内容内容中有HTML代码时表格内容转义必须是false
     */
    private boolean filter = true;

    /**
     * Defaults: the header row is shown, the row height is 22, scrolling is on, and the button bar
     * gets a back reference to this panel so it can build as part of it.
     */
    public GridPanel(String id) {
        this.id = id;
        this.hasTableHead = true;
        this.rowHeight = 22;
        this.buttonBar = new ButtonBarPart();
        this.buttonBar.belongTo = this;
        this.scroll = Scroll.scroll;
    }

    /**
     * Runs the single-argument constructor first, so every default it sets still holds, then adds
     * the style class, inline style and the two size adjustments.
     */
    public GridPanel(String id, String styleClass, String style, int verticalMinus, int horizontalMinus) {
        this(id);
        this.styleClass = styleClass;
        this.style = style;
        this.verticalMinus = verticalMinus;
        this.horizontalMinus = horizontalMinus;
    }

    /**
     * The mode is decided only from the first element: if it is an Object[] the rows are read by
     * index, otherwise by bean property. A null or empty collection leaves dataMode unchanged.
     * With a mixed collection, later rows are read as if they had the first row's type.
     */
    public final GridPanel setData(Collection data) {
        this.data = data;
        if (data != null && data.size() > 0) {
            Object one = data.iterator().next();
            if (one instanceof Object[]) {
                dataMode = 1;
            } else {
                dataMode = 2;
            }
        }
        return this;
    }

    public final Collection getData() {
        return this.data;
    }

    /**
     * 添加表格控件
     * 
     * @param column
     */
    public final void addColumn(GridColumn column) {
        // The assert runs only when assertions are enabled. Only TEXT and HIDDEN columns take part
        // in the mode check; a null beanProp means index mode. For example, beanProp "name" gives
        // mode 2, and if an index column was added earlier (mode 1) this reports an error. The
        // column is added either way unless error throws.
        assert column.columnType != null;
        if (column.columnType == GridColumnType.HIDDEN || column.columnType == GridColumnType.TEXT) {
            int mode = column.beanProp == null ? 1 : 2;
            if (dataMode == 0) {
                dataMode = mode;
            } else if (mode != dataMode) {
                error("use 'property name' mode for data is List<Object> or use 'array index' mode for data is List<Object[]>");
            }
        }
        this.columns.add(column);
    }

    /**
     * 添加文本表格控件（没有排序方式）
     * 
     * @param index
     *            下标
     * @param field
     *            字段名字
     * @param label
     *            标签
     * @param width
     *            像素，宽度 百分比，宽度
     * @param sortField
     *            排序字段
     */
    public final GridPanel addTextColumn(int index, String field, String label, String width, String sortField) {
        // Passes null for sortKind, format, style and align. The casts make the call resolve to
        // the index overload that ends in Align, not to the click-sort overload with the same
        // number of arguments, so sortType keeps GridColumn's default.
        return addTextColumn(index, field, label, width, sortField, (String) null, (String) null, (String) null,
                (Align) null);
    }

    /**
     * 添加文本表格控件
     * 
     * @param index
     *            下标
     * @param field
     *            字段名字
     * @param label
     *            标签
     * @param width
     *            像素，宽度 百分比，宽度
     * @param sortField
     *            排序字段
     * @param sortKind
     *            排序方式
     * @param format
     *            格式
     * @param style
     *            样式
     * @param align
     *            对齐方式
     * @return 链式调用对象
     */
    public final GridPanel addTextColumn(int index, String field, String label, String width, String sortField,
            String sortKind, String format, String style, Align align) {
        // An index column cannot join a grid already fixed to bean mode. When error returns, this
        // method returns null instead of this, so the next call in a chain would get null. The
        // first column of either kind fixes the mode.
        if (dataMode == 2) {
            error("data should be the type of List<Object[]>");
            return null;
        }
        if (dataMode == 0) {
            dataMode = 1;
        }
        GridColumn col = new GridColumn();
        col.columnType = GridColumnType.TEXT;
        col.dataColumnIndex = index;
        col.xmlProp = field;
        col.title = label;
        col.width = width;
        col.sortfld = sortField;
        col.parser = format;
        col.style = style;
        col.align = align;

        if (sortKind != null) {
            // "1", "string" and "char" clear sortType, and "num" and "number" select numeric
            // sorting; this overload does not accept "2". Any other value leaves sortType
            // unchanged. With sortType null, buildXML writes sort="1" if sortfld is non-empty and
            // sort="0" otherwise.
            if (sortKind.equals("1") || sortKind.equalsIgnoreCase("string") || sortKind.equalsIgnoreCase("char")) {
                col.sortType = null;
            } else if (sortKind.equalsIgnoreCase("num") || sortKind.equalsIgnoreCase("number")) {
                col.sortType = SortType.number;
            }
        }

        this.columns.add(col);
        return this;
    }

    /**
     * 添加文本表格控件
     * 
     * @param index
     *            下标
     * @param field
     *            字段名字
     * @param label
     *            标签
     * @param width
     *            像素，宽度 百分比，宽度
     * @param sortField
     *            排序字段
     * @param sortKind
     *            排序方式，字符串
     * @param format
     *            格式
     * @param style
     *            样式
     * @param align
     *            对齐方式
     * @param valign
     *            对齐方式
     * @return 链式调用对象
     */
    public final GridPanel addTextColumn(int index, String field, String label, String width, String sortField,
            String sortKind, String format, String style, Align align, VAlign valign) {
        if (dataMode == 2) {
            error("data should be the type of List<Object[]>");
            return null;
        }
        if (dataMode == 0) {
            dataMode = 1;
        }
        GridColumn col = new GridColumn();
        col.columnType = GridColumnType.TEXT;
        col.dataColumnIndex = index;
        col.xmlProp = field;
        col.title = label;
        col.width = width;
        col.sortfld = sortField;
        col.parser = format;
        col.style = style;
        col.align = align;
        col.valign = valign;

        if (sortKind != null) {
            if (sortKind.equals("1") || sortKind.equalsIgnoreCase("string") || sortKind.equalsIgnoreCase("char")) {
                col.sortType = null;
            } else if (sortKind.equals("2") || sortKind.equalsIgnoreCase("num") || sortKind.equalsIgnoreCase("number")) {
                col.sortType = SortType.number;
            }
        }

        this.columns.add(col);
        return this;
    }

    /**
     * 添加文本表格控件（没有排序方式）
     * 
     * @param property
     *            属性名
     * @param field
     *            字段名（发送后台时的标识）
     * @param label
     *            标签
     * @param width
     *            像素，宽度 百分比，宽度
     * @param sortField
     *            排序字段
     */
    public final GridPanel addTextColumn(String property, String field, String label, String width, String sortField) {
        // Delegates to the bean-property overload with the optional arguments set to null; the
        // casts choose the overload that ends in Align.
        return addTextColumn(property, field, label, width, sortField, (String) null, (String) null, (String) null,
                (Align) null);
    }

    /**
     * 添加文本表格控件
     * 
     * @param property
     *            属性名
     * @param field
     *            字段名字
     * @param label
     *            标签
     * @param width
     *            像素，宽度 百分比，宽度
     * @param sortField
     *            排序字段
     * @param sortKind
     *            排序方式
     * @param format
     *            格式
     * @param style
     *            样式
     * @param align
     *            对齐方式
     * @return 链式调用对象
     */
    public final GridPanel addTextColumn(String property, String field, String label, String width, String sortField,
            String sortKind, String format, String style, Align align) {
        // A bean-property column cannot join a grid already fixed to index mode. On error it
        // returns null, as the index overloads do.
        if (dataMode == 1) {
            error("data should be the type of List<Object>");
            return null;
        }

        if (dataMode == 0) {
            dataMode = 2;
        }

        GridColumn col = new GridColumn();
        col.columnType = GridColumnType.TEXT;
        col.beanProp = property;
        col.xmlProp = field;
        col.title = label;
        col.width = width;
        col.sortfld = sortField;
        col.parser = format;
        col.style = style;
        col.align = align;

        if (sortKind != null) {
            // The bean-property overloads also accept "3" or "click" to select click sorting,
            // which buildXML writes as sort="3".
            if (sortKind.equals("1") || sortKind.equalsIgnoreCase("string") || sortKind.equalsIgnoreCase("char")) {
                col.sortType = null;
            } else if (sortKind.equalsIgnoreCase("num") || sortKind.equalsIgnoreCase("number")) {
                col.sortType = SortType.number;
            } else if (sortKind.equals("3") || sortKind.equalsIgnoreCase("click")) {
                col.sortType = SortType.click;
            }
        }

        this.columns.add(col);
        return this;
    }

    /**
     * 添加文本表格控件
     * 
     * @param property
     *            属性名
     * @param field
     *            字段名字
     * @param label
     *            标签
     * @param width
     *            像素，宽度 百分比，宽度
     * @param sortField
     *            排序字段
     * @param sortKind
     *            排序方式
     * @param format
     *            格式
     * @param style
     *            样式
     * @param align
     *            对齐方式
     * @param valign
     *            对齐方式
     * @return 链式调用对象
     */
    public final GridPanel addTextColumn(String property, String field, String label, String width, String sortField,
            String sortKind, String format, String style, Align align, VAlign valign) {

        if (dataMode == 1) {
            error("data should be the type of List<Object>");
            return null;
        }

        if (dataMode == 0) {
            dataMode = 2;
        }

        GridColumn col = new GridColumn();
        col.columnType = GridColumnType.TEXT;
        col.beanProp = property;
        col.xmlProp = field;
        col.title = label;
        col.width = width;
        col.sortfld = sortField;
        col.parser = format;
        col.style = style;
        col.align = align;
        col.valign = valign;

        // Sort kinds map as in the nine-argument bean overload: "1", "string" or "char" clear
        // sortType, "num" or "number" select numeric, "3" or "click" select click. Other values
        // leave sortType unchanged.
        if (sortKind != null) {
            if (sortKind.equals("1") || sortKind.equalsIgnoreCase("string") || sortKind.equalsIgnoreCase("char")) {
                col.sortType = null;
            } else if (sortKind.equalsIgnoreCase("num") || sortKind.equalsIgnoreCase("number")) {
                col.sortType = SortType.number;
            } else if (sortKind.equals("3") || sortKind.equalsIgnoreCase("click")) {
                col.sortType = SortType.click;
            }
        }

        this.columns.add(col);
        return this;
    }

    /**
     * 添加文本表格控件，使用点击排序
     * 
     * @param index
     *            下标
     * @param field
     *            字段名字
     * @param label
     *            标签
     * @param width
     *            像素，宽度 百分比，宽度
     * @param format
     *            格式
     * @param style
     *            样式
     * @param align
     *            对齐方式
     * @param sortIcon
     *            排序图标
     * @param sortClick
     *            排序方法
     * @return 链式调用对象
     */
    public final GridPanel addTextColumn(int index, String field, String label, String width, String format,
            String style, Align align, String sortIcon, String sortClick) {

        // Click-sort overload: sortType is always click, so buildXML writes sort="3" along with
        // escaped sortic and sortclk attributes. No sortfld is set here.
        if (dataMode == 2) {
            error("data should be the type of List<Object[]>");
            return null;
        }
        if (dataMode == 0) {
            dataMode = 1;
        }
        GridColumn col = new GridColumn();
        col.columnType = GridColumnType.TEXT;
        col.dataColumnIndex = index;
        col.xmlProp = field;
        col.title = label;
        col.width = width;
        col.parser = format;
        col.style = style;
        col.align = align;
        col.sortType = SortType.click;
        col.sortIcon = sortIcon;
        col.sortClick = sortClick;
        this.columns.add(col);
        return this;
    }

    /**
     * 添加文本表格控件，使用点击排序
     * 
     * @param index
     *            下标
     * @param field
     *            字段名字
     * @param label
     *            标签
     * @param width
     *            像素，宽度 百分比，宽度
     * @param format
     *            格式
     * @param style
     *            样式
     * @param align
     *            对齐方式
     * @param valign
     *            对齐方式
     * @param sortIcon
     *            排序图标
     * @param sortClick
     *            排序方法
     * @return 链式调用对象
     */
    public final GridPanel addTextColumn(int index, String field, String label, String width, String format,
            String style, Align align, VAlign valign, String sortIcon, String sortClick) {

        // Same as the previous index click-sort overload, plus a vertical alignment.
        if (dataMode == 2) {
            error("data should be the type of List<Object[]>");
            return null;
        }
        if (dataMode == 0) {
            dataMode = 1;
        }
        GridColumn col = new GridColumn();
        col.columnType = GridColumnType.TEXT;
        col.dataColumnIndex = index;
        col.xmlProp = field;
        col.title = label;
        col.width = width;
        col.parser = format;
        col.style = style;
        col.align = align;
        col.valign = valign;
        col.sortType = SortType.click;
        col.sortIcon = sortIcon;
        col.sortClick = sortClick;
        this.columns.add(col);
        return this;
    }

    /**
     * 添加文本表格控件，使用点击排序
     * 
     * @param property
     *            属性名
     * @param field
     *            字段名字
     * @param label
     *            标签
     * @param width
     *            像素，宽度 百分比，宽度
     * @param format
     *            格式
     * @param style
     *            样式
     * @param align
     *            对齐方式
     * @param sortIcon
     *            排序图标
     * @param sortClick
     *            排序方法
     * @return 链式调用对象
     */
    public final GridPanel addTextColumn(String property, String field, String label, String width, String format,
            String style, Align align, String sortIcon, String sortClick) {

        // Bean-property version of the click-sort column; it fixes the mode at 2 or rejects the
        // column if the grid is in index mode.
        if (dataMode == 1) {
            error("data should be the type of List<Object>");
            return null;
        }
        if (dataMode == 0) {
            dataMode = 2;
        }
        GridColumn col = new GridColumn();
        col.columnType = GridColumnType.TEXT;
        col.beanProp = property;
        col.xmlProp = field;
        col.title = label;
        col.width = width;
        col.parser = format;
        col.style = style;
        col.align = align;
        col.sortType = SortType.click;
        col.sortIcon = sortIcon;
        col.sortClick = sortClick;

        this.columns.add(col);
        return this;
    }

    /**
     * 添加文本表格控件，使用点击排序
     * 
     * @param property
     *            属性名
     * @param field
     *            字段名字
     * @param label
     *            标签
     * @param width
     *            像素，宽度 百分比，宽度
     * @param format
     *            格式
     * @param style
     *            样式
     * @param align
     *            对齐方式
     * @param valign
     *            对齐方式
     * @param sortIcon
     *            排序图标
     * @param sortClick
     *            排序方法
     * @return 链式调用对象
     */
    public final GridPanel addTextColumn(String property, String field, String label, String width, String format,
            String style, Align align, VAlign valign, String sortIcon, String sortClick) {

        // Bean-property click-sort column with vertical alignment; the mode rules are the same as
        // in the other bean overloads.
        if (dataMode == 1) {
            error("data should be the type of List<Object>");
            return null;
        }
        if (dataMode == 0) {
            dataMode = 2;
        }
        GridColumn col = new GridColumn();
        col.columnType = GridColumnType.TEXT;
        col.beanProp = property;
        col.xmlProp = field;
        col.title = label;
        col.width = width;
        col.parser = format;
        col.style = style;
        col.align = align;
        col.valign = valign;
        col.sortType = SortType.click;
        col.sortIcon = sortIcon;
        col.sortClick = sortClick;

        this.columns.add(col);
        return this;
    }

    /**
     * 添加隐藏表格控件
     * 
     * @param property
     *            属性名
     * @param field
     *            字段名字
     */
    public final GridPanel addHiddenColumn(String property, String field) {
        // Hidden columns produce no template entry. Each data row still carries their value as an
        // attribute named by field, and the name counts toward the repeat and checkbox-reference
        // checks.
        if (dataMode == 1) {
            error("data should be the type of List<Object>");
            return null;
        }
        if (dataMode == 0) {
            dataMode = 2;
        }
        GridColumn col = new GridColumn();
        col.columnType = GridColumnType.HIDDEN;
        col.beanProp = property;
        col.xmlProp = field;
        this.columns.add(col);
        return this;
    }

    /**
     * 添加隐藏表格控件
     * 
     * @param index
     *            下标
     * @param field
     *            字段名字
     */
    public final GridPanel addHiddenColumn(int index, String field) {
        // Index-mode hidden column: fixes the mode at 1 if it is still undecided, and is rejected
        // if the grid is already in bean mode.
        if (dataMode == 2) {
            error("data should be the type of List<Object[]>");
            return null;
        }
        if (dataMode == 0) {
            dataMode = 1;
        }
        GridColumn col = new GridColumn();
        col.columnType = GridColumnType.HIDDEN;
        col.dataColumnIndex = index;
        col.xmlProp = field;
        this.columns.add(col);
        return this;
    }

    /**
     * 添加多选复选框控件
     * 
     * @param field
     *            字段名字
     * @param width
     *            像素，宽度 百分比，宽度
     */
    public final GridPanel addSelectitem(String field, String width) {
        return this.addSelectitem(field, width, null);
    }

    /**
     * 添加多选复选框控件
     * 
     * @param field
     *            字段名字
     * @param width
     *            像素，宽度 百分比，宽度
     * @param style
     *            样式
     */
    public final GridPanel addSelectitem(String field, String width, String style) {
        // Checkbox columns are not bound to a data mode. Their field must match the field or
        // sortfld of some TEXT or HIDDEN column, or buildXML reports that the property cannot be
        // found.
        GridColumn col = new GridColumn();
        col.columnType = GridColumnType.CHECKBOX;
        col.width = width;
        col.style = style;
        col.xmlProp = field;
        this.columns.add(col);
        return this;
    }

    /**
     * 添加单选复选框控件
     * 
     * @param field
     *            字段名字
     * @param width
     *            像素，宽度 百分比，宽度
     */
    public final GridPanel addRadioitem(String field, String width) {
        return this.addRadioitem(field, width, null);
    }

    /**
     * 添加单选复选框控件
     * 
     * @param field
     *            字段名字
     * @param width
     *            像素，宽度 百分比，宽度
     * @param style
     *            样式
     */
    public final GridPanel addRadioitem(String field, String width, String style) {
        // Radio columns follow the same field-reference rule as checkbox columns, but buildXML
        // writes no name attribute for them.
        GridColumn col = new GridColumn();
        col.columnType = GridColumnType.RADIO;
        col.width = width;
        col.style = style;
        col.xmlProp = field;
        this.columns.add(col);
        return this;
    }

    @Override
    public final void buildXML(StringBuilder xs) {
        // The type attribute is left open. Each later attribute starts with a closing quote, and
        // the final "\">" closes the last one. For example, cellspacing 2 gives ...
        // cellspacing="2">.
        xs.append("<fr type=\"lb");
        buildBaseProp(xs);
        if (cellspacing > 0) {
            xs.append("\" cellspacing=\"").append(cellspacing);
        }
        xs.append("\">");
        pubInfo.buildXML(xs);
        // Hidden names are written as they are, while values pass through escapeAttributNode.
        if (hiddens != null && hiddens.size() > 0) {
            xs.append("<hidden>");
            for (Map.Entry<String, String> e : hiddens.entrySet()) {
                xs.append("<i n=\"").append(e.getKey()).append("\" v=\"");
                escapeAttributNode(xs, e.getValue());
                xs.append("\"/>");
            }
            xs.append("</hidden>");
        }
        buttonBar.buildXML(xs);
        // Mode 0 means no non-empty data and no TEXT or HIDDEN column has been added. The template
        // and body are then skipped, but the edit section and the closing tag are still written.
        if (dataMode == 0) {
            this.error("can not display grid because not enough argument has been set");
        } else {
            // Recreated on every build, so calling buildXML again does not carry over names from
            // the last call and report false repeats.
            checkFields = new HashSet<String>();
            propertyNames = new ArrayList<String>();
            // Row height is written only when positive. The page size is written whenever it is
            // non-zero, so negative values are written too. The highlight style goes in only when
            // set.
            xs.append("<tmpl hd=\"").append(hasTableHead ? "1" : "0");
            if (rowHeight > 0) {
                xs.append("\" ht=\"").append(rowHeight);
            }
            if (pageSize != 0) {
                xs.append("\" limit=\"").append(pageSize);
            }
            if (highlightStyle != null) {
                xs.append("\" high=\"").append(highlightStyle.getInterValue());
            }
            xs.append("\">");
            int i = 0;
            for (GridColumn col : columns) {
                switch (col.columnType) {
                case TEXT:
                    i++;
                    // A repeat is found by a linear search of the names seen so far, which include
                    // earlier sort fields. The name is appended even after an error.
                    if (propertyNames.contains(col.xmlProp)) {
                        error("property[" + col.xmlProp + "] repeated");
                    }
                    propertyNames.add(col.xmlProp);
                    xs.append("<li tp=\"tx\" fld=\"").append(col.xmlProp).append("\" w=\"");
                    // An empty or null width becomes "*".
                    xs.append((col.width == null || col.width.equals("")) ? "*" : col.width).append("\" sort=\"");

                    // Sort code: numeric gives 2, click gives 3, text gives 1; with no sortType it
                    // is 1 when sortfld is non-empty, else 0. For example, sortType null with
                    // sortfld "age" writes sort="1" sortfld="age".
                    if (SortType.number == col.sortType) {
                        xs.append('2');
                    } else if (SortType.click == col.sortType) {
                        xs.append('3');
                    } else if (SortType.text == col.sortType) {
                        xs.append('1');
                    } else if (col.sortfld == null || col.sortfld.equals("")) {
                        xs.append('0');
                    } else {
                        xs.append('1');
                    }
                    // The sort field is also recorded as a known name, so a later column using the
                    // same name is reported as repeated, and a checkbox or radio column may refer
                    // to it.
                    if (col.sortfld != null) {
                        xs.append("\" sortfld=\"").append(col.sortfld);
                        propertyNames.add(col.sortfld);
                    }
                    if (col.sortIcon != null) {
                        xs.append("\" sortic=\"");
                        escapeAttributNode(xs, col.sortIcon);
                    }
                    if (col.sortClick != null) {
                        xs.append("\" sortclk=\"");
                        escapeAttributNode(xs, col.sortClick);
                    }
                    // The parser, align and valign values are appended unescaped, while style,
                    // sortIcon and sortClick pass through escapeAttributNode.
                    if (col.parser != null) {
                        xs.append("\" ps=\"").append(col.parser);
                    }
                    if (col.style != null) {
                        xs.append("\" style=\"");
                        escapeAttributNode(xs, col.style);
                    }
                    if (col.align != null) {
                        xs.append("\" align=\"").append(col.align);
                    }
                    if (col.valign != null) {
                        xs.append("\" valign=\"").append(col.valign);
                    }
                    xs.append("\"/>");
                    break;
                // Counts and registers the name only; the value appears in the row data written by
                // buildTbody.
                case HIDDEN:
                    i++;
                    if (propertyNames.contains(col.xmlProp)) {
                        error("property[" + col.xmlProp + "] repeated");
                    }
                    propertyNames.add(col.xmlProp);
                    break;
                case CHECKBOX:
                    // Here each attribute opens and closes its own quotes, unlike the TEXT branch.
                    // chfld is appended unescaped, and style and name pass through appendValue,
                    // which follows the filter switch.
                    xs.append("<li tp=\"bx\" w=\"").append((col.width == null || col.width.equals("")) ? "*" : col.width)
                            .append("\" fld=\"").append(col.xmlProp).append('"');
                    if (col.style != null && !col.style.equals("")) {
                        xs.append(" style=\"");
                        appendValue(xs, col.style);
                        xs.append('"');
                    }
                    if (col.chfld != null && !col.chfld.equals("")) {
                        xs.append(" chfld=\"");
                        xs.append(col.chfld);
                        xs.append('"');
                    }
                    if (col.checkBoxName != null && !col.checkBoxName.equals("")) {
                        xs.append(" n=\"");
                        appendValue(xs, col.checkBoxName);
                        xs.append('"');
                    }
                    if (col.notnull) {
                        xs.append(" ntn=\"1\"");
                    }
                    xs.append("/>");
                    // Remembered so that, after every column is written, its field can be checked
                    // against the data field names.
                    checkFields.add(col.xmlProp);
                    break;
                case RADIO:
                    xs.append("<li tp=\"rx\" w=\"").append((col.width == null || col.width.equals("")) ? "*" : col.width)
                            .append("\" fld=\"").append(col.xmlProp).append('"');
                    if (col.style != null && !col.style.equals("")) {
                        xs.append(" style=\"");
                        appendValue(xs, col.style);
                        xs.append('"');
                    }
                    if (col.chfld != null && !col.chfld.equals("")) {
                        xs.append(" chfld=\"");
                        xs.append(col.chfld);
                        xs.append('"');
                    }
                    if (col.notnull) {
                        xs.append(" ntn=\"1\"");
                    }
                    xs.append("/>");
                    checkFields.add(col.xmlProp);
                    break;
                default:
                }
            }
            // Runs after the loop, so a checkbox may come before the column it refers to. Each
            // missing name goes to error, and the build continues if error returns.
            for (String ck : checkFields) {
                if (!propertyNames.contains(ck)) {
                    error("can find propery[" + ck + "]");
                }
            }
            xs.append("</tmpl>");
            buildTbody(xs);
        }
        buildEdit(xs);
        xs.append("</fr>");
    }

    private void buildEdit(StringBuilder xs) {
        // Without a submit URL no edit section is written, even when edit elements have been
        // added.
        if (this.submitUrl == null) return;
        xs.append("<edit action=\"");
        escapeAttributNode(xs, this.submitUrl);
        // submitManual true writes manual="0" and false writes manual="1".
        xs.append("\" manual=\"").append(this.submitManual ? "0" : "1");
        xs.append("\">");
        if (editElements != null) {
            for (FormElement e : editElements) {
                e.buildXML(xs);
            }
        }
        xs.append("</edit>");
    }

    /**
     * 构造表体
     * 
     * @param xs
     *            StringBuilder
     */
    private void buildTbody(StringBuilder xs) {
        xs.append("<tbody>");
        // A null data collection is replaced by an empty list and stored in the field, so getData
        // returns that empty list afterwards and only the header row, if any, is written.
        if (data == null) {
            data = new ArrayList();
        }
        Object value;
        // The header row has the same shape as a data row: TEXT columns carry their title under
        // their field name, and a checkbox with topCheckboxSelected adds its chfld set to "1".
        // Hidden and radio columns add nothing.
        if (hasTableHead) { // 生成标题行数据
            xs.append("<d");
            for (GridColumn col : columns) {
                switch (col.columnType) {
                case TEXT:
                    xs.append(' ').append(col.xmlProp);
                    xs.append("=\"");
                    appendValue(xs, col.title);
                    xs.append('"');
                    break;
                case CHECKBOX:
                    if (col.topCheckboxSelected) {
                        xs.append(' ').append(col.chfld);
                        xs.append("=\"1\"");
                    }
                    break;
                default:
                }
            }
            xs.append("/>");
        }
        // Each data row gets one attribute per TEXT or HIDDEN column, in column order. Checkbox
        // and radio columns are skipped here.
        for (Object row : data) {
            xs.append("<d");
            for (GridColumn col : columns) {
                if (col.columnType != GridColumnType.HIDDEN && col.columnType != GridColumnType.TEXT) continue;
                xs.append(' ').append(col.xmlProp);
                xs.append("=\"");
                value = null;
                // In bean mode the value is read by reflection through the column's beanProp. In
                // index mode the row is cast to Object[], so a non-array row raises
                // ClassCastException and an index past the array end raises
                // ArrayIndexOutOfBoundsException.
                if (dataMode == 2) {
                    try {
                        // Only NoSuchMethodException is wrapped and rethrown. The other three
                        // reflection failures are logged and leave value null for this cell.
                        value = XmlTmplHelper.getProperty(row, col.beanProp);
                    } catch (IllegalAccessException e) {
                        warning("can not read property[" + col.beanProp + "]: " + e);
                    } catch (IllegalArgumentException e) {
                        warning("can not read property[" + col.beanProp + "]: " + e);
                    } catch (InvocationTargetException e) {
                        warning("can not read property[" + col.beanProp + "]: " + e.getCause());
                    } catch (NoSuchMethodException e) {
                        throw new RuntimeException(e);
                    }
                } else {
                    value = ((Object[]) row)[col.dataColumnIndex];
                }

                // A null value left by a failed reflective read still goes through these helpers,
                // and filter decides which one formats the cell.
                if (filter) {
                    deepToString(xs, value);
                } else {
                    toString(xs, value);
                }
                xs.append('"');
            }
            xs.append("/>");

        }
        xs.append("</tbody>");
    }

    /**
     * Applies the same filter switch to titles, styles and checkbox names: deepEscape when
     * filtering and escapeAttributNode otherwise.
     */
    private void appendValue(StringBuilder xs, String val) {
        if (filter) {
            deepEscape(xs, val);
        } else {
            escapeAttributNode(xs, val);
        }
    }

    /**
     * 设置表格内容转义开关，true时表格内容会被转义，false时表格内容不被转义
     * 
     * @param filter
     * @return 链式调用对象
     */
    public final GridPanel setFilter(boolean filter) {
        // Affects both cell values and header titles. Set it to false only when columns hold
        // markup that must reach the output unchanged.
        this.filter = filter;
        return this;
    }

    public final boolean getFilter() {
        return this.filter;
    }

    /**
     * The constructor sets this to true. It controls both the hd flag in the template and whether
     * buildTbody writes the title row.
     */
    private boolean hasTableHead;// 是否有标题行

    /**
     * 设置是否有标题行，true时有标题行（默认），否则没有
     * 
     * @param hasTableHead
     */
    public final void setHasTableHead(boolean hasTableHead) {
        // Has to be called before buildXML, which reads it twice, once for the template and once
        // for the body.
        this.hasTableHead = hasTableHead;
    }

    private HighlightStyle highlightStyle;

    /**
     * 设置点击高亮样式，默认为null，不高亮
     * 
     * @param highlightStyle
     */
    public final void setHighlightStyle(HighlightStyle highlightStyle) {
        this.highlightStyle = highlightStyle;
    }

    /**
     * Starts at 22 from the constructor; zero or negative values omit the ht attribute.
     */
    private int rowHeight;

    /**
     * 设置表格数据行高，小于0即等于0时不设定高度，大于0时按此设置行高，默认22
     * 
     * @param rowHeight
     */
    public final void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
    }

    /**
     * Zero, the default, omits the limit attribute; any other value, including a negative one, is
     * written.
     */
    private int pageSize;

    /**
     * 获取分页的条数
     * 
     * @return
     */
    public final int getPageSize() {
        return pageSize;
    }

    /**
     * 设置分页的条数
     * 
     * @param pageSize
     */
    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Only positive spacing is written; zero and negative values leave the attribute out.
     */
    private int cellspacing;

    /**
     * 设置表格单元格间距
     * 
     * @param i
     */
    public final void setCellspacing(int i) {
        this.cellspacing = i;
    }

    // ----------------------------------------------------扩展属性-----------------------------------------------
    private GridPanelPubInfo pubInfo = new GridPanelPubInfo();

    /**
     * 已丢弃。使用addAttach方法代替。
     */
    @Deprecated
    public final GridPanelPubInfo pub() {
        // Both deprecated accessors return the panel's own info object, so changes to it show up
        // in the next buildXML.
        return pubInfo;
    }

    /**
     * 已丢弃。使用addAttach方法代替。
     */
    @Deprecated
    public final GridPanelPubInfo getPub() {
        return pubInfo;
    }

    // ----------------------------------------------------按钮条-----------------------------------------------
    private ButtonBarPart buttonBar;// 按钮条

    /**
     * 添加按钮，按钮时表格面板的按钮
     * 
     * @param name
     *            字段的名字
     * @param label
     *            标签
     * @param click
     *            点击事件
     * @return
     */
    @Deprecated
    public final GridPanel addButton(String name, String label, String click) {
        // Delegates to the button bar, which builds after the hidden block and before the grid
        // template.
        buttonBar.addButton(name, label, click);
        return this;
    }

    /**
     * 添加按钮，按钮时表格面板的按钮
     * 
     * @param button
     *            按钮
     * @return
     */
    public final GridPanel addButton(Button button) {
        buttonBar.addButton(button);
        return this;
    }

    /**
     * 设置按钮位置，top代表上面，bottom代表底部，both代表都显示.
     * 
     * @param operPlace
     */
    public final void setButtonPlace(String operPlace) {
        // The place string is stored on the button bar as given; this method does not check it.
        buttonBar.operPlace = operPlace;
    }

    /**
     * 在按钮条加入分隔条
     */
    public final GridPanel addSplit() {
        buttonBar.addSplit();
        return this;
    }

    /**
     * 获得所有按钮
     */
    public final List<Button> getButtons() {
        // Returns whatever list the button bar gives back.
        return buttonBar.getButtons();
    }

    // ----------------------------------------------------------------------------------------

    private List<String> propertyNames;

    /**
     * Filled only during buildXML: the checkbox and radio fields, and the text, hidden and sort
     * field names they are checked against.
     */
    private Set<String> checkFields;

    /**
     * 设置编辑时的提交地址
     * 
     * @param submitUrl
     *            提交的URL
     * @param manualSubmit
     *            是否手动提交
     * 
     * @return this
     */
    public final GridPanel setEditableSubmitUrl(String submitUrl, boolean manualSubmit) {
        // Setting a non-null URL turns on the edit section. The manual flag is written inverted,
        // as noted in buildEdit.
        this.submitManual = manualSubmit;
        this.submitUrl = submitUrl;
        return this;
    }

    /**
     * Returns the title of the first column whose field matches, or null if none matches. Hidden
     * and selection columns get no title from the add methods shown, so they yield null here.
     */
    private String findColumnValue(String field) {
        if (field == null) return null;
        for (GridColumn col : columns) {
            if (field.equals(col.xmlProp)) {
                return col.title;
            }
        }
        return null;
    }

    /**
     * 设置编辑时为文字输入框
     * 
     * @param field
     *            字段名字
     * @param maxLength
     *            最大长度
     */
    public final GridPanel setEditableWithText(String field, int maxLength, boolean withLabel, String chk) {
        // Elements are built into the edit section in the order these methods are called. A column
        // title is used as the label only when the matching column is added first.
        if (editElements == null) {
            editElements = new ArrayList<FormElement>();
        }
        // withLabel controls both the label and the not-null flag, and chk is passed to the
        // element as its match rule.
        String label = withLabel ? findColumnValue(field) : null;
        Text text = new Text(field, label, null, maxLength);
        text.setNotnull(withLabel);
        text.setMatch(chk);
        text.setFullLine(true);
        editElements.add(text);
        return this;
    }

    /**
     * 设置编辑时为多行文字输入框
     * 
     * @param field
     *            字段名字
     * @param maxLength
     *            最大长度
     */
    public final GridPanel setEditableWithTextarea(String field, int cols, int maxLength, boolean notnull) {
        if (editElements == null) {
            editElements = new ArrayList<FormElement>();
        }
        // Here the label is tied to notnull, so an optional textarea has no label.
        String label = notnull ? findColumnValue(field) : null;
        Textarea textarea = new Textarea(field, label, null, maxLength, notnull, false, false, cols, null, null, null);
        textarea.setFullLine(true);
        editElements.add(textarea);
        return this;
    }

    /**
     * 设置编辑时为数字输入框
     * 
     * @param field
     *            字段名字
     * @param min
     *            最小值
     * @param max
     *            最大值
     * @param step
     *            步长
     */
    public final GridPanel setEditableWithSpinner(String field, Double min, Double max, Double step, boolean notnull) {
        if (editElements == null) {
            editElements = new ArrayList<FormElement>();
        }
        String label = notnull ? findColumnValue(field) : null;
        Spinner spinner = new Spinner(field, label, null, min, max, step);
        spinner.setNotnull(notnull);
        // The match pattern accepts an optional minus sign, digits and an optional decimal part.
        spinner.setMatch("/^-?\\d+(\\.\\d+)?$/g");
        spinner.setFullLine(true);
        editElements.add(spinner);
        return this;
    }

    /**
     * 设置编辑时为数字输入框
     * 
     * @param field
     *            字段名字
     * @param min
     *            最小值
     * @param max
     *            最大值
     * @param step
     *            步长
     */
    public final GridPanel setEditableWithSpinner(String field, Integer min, Integer max, Integer step, boolean notnull) {
        if (editElements == null) {
            editElements = new ArrayList<FormElement>();
        }
        String label = notnull ? findColumnValue(field) : null;
        // The Integer overload passes the same numeric pattern through the constructor instead of
        // setMatch.
        Spinner spinner = new Spinner(field, label, null, notnull, false, false, min, max, step, null, null, null,
                "/^-?\\d+(\\.\\d+)?$/g");
        spinner.setFullLine(true);
        editElements.add(spinner);
        return this;
    }

    /**
     * 设置编辑时为多选框
     * 
     * @param field
     *            字段名字
     * @param list
     *            状态列表
     * @param withLabel
     *            是否显示标签
     * @param min
     *            最少选中的数量
     * @param max
     *            最多选中的数量
     */
    public final GridPanel setEditableWithCheckbox(String field, List list, boolean withLabel, int min, int max) {
        if (editElements == null) {
            editElements = new ArrayList<FormElement>();
        }
        String label = withLabel ? findColumnValue(field) : null;
        // The cast is unchecked and erased at run time, so a list whose elements are not String[]
        // is not caught here.
        Checkbox checkbox = new Checkbox(field, label, null, (List<String[]>) list, withLabel, false, false, true, null);
        checkbox.setFullLine(true);
        checkbox.setMinSelect(min);
        checkbox.setMaxSelect(max);
        checkbox.setBr(true);
        editElements.add(checkbox);
        return this;
    }

    /**
     * 设置编辑时为下拉列表
     * 
     * @param field
     *            字段名字
     * @param list
     *            状态列表
     * @param withLabel
     *            是否显示标签
     */
    public final GridPanel setEditableWithSelect(String field, List list, boolean withLabel) {
        if (editElements == null) {
            editElements = new ArrayList<FormElement>();
        }
        String label = withLabel ? findColumnValue(field) : null;
        // Same cast rule as the checkbox method; the list must hold String[] entries.
        Select xbox = new Select(field, label, null, (List<String[]>) list, withLabel, false, false, 1, null);
        xbox.setFullLine(true);
        editElements.add(xbox);
        return this;
    }

    /**
     * 设置编辑时为单选框或者开关
     * 
     * @param field
     *            字段名字
     * @param list
     *            状态列表
     * @param withLabel
     *            是否显示标签
     */
    public final GridPanel setEditableWithXbox(String field, List list, boolean withLabel) {
        if (editElements == null) {
            editElements = new ArrayList<FormElement>();
        }
        String label = withLabel ? findColumnValue(field) : null;
        // XBox takes its list as Object[] entries, again through an unchecked cast.
        XBox xbox = new XBox(field, label, null, (List<Object[]>) list, null, 1, 1, withLabel, false, 1, null, null,
                null);
        xbox.setFullLine(true);
        editElements.add(xbox);
        return this;
    }

    // 用日期时间
    public final GridPanel setEditableWithDatetime(String field, boolean notnull) {
        if (editElements == null) {
            editElements = new ArrayList<FormElement>();
        }
        String label = notnull ? findColumnValue(field) : null;
        // The datetime, date and time methods differ only in the int passed to DatePicker (1, 0
        // and 3); the label follows notnull.
        DatePicker nbchoosen = new DatePicker(field, label, null, 1, notnull, false, false);
        nbchoosen.setFullLine(true);
        editElements.add(nbchoosen);
        return this;
    }

    // 只用日期
    public final GridPanel setEditableWithDate(String field, boolean notnull) {
        if (editElements == null) {
            editElements = new ArrayList<FormElement>();
        }
        String label = notnull ? findColumnValue(field) : null;
        DatePicker nbchoosen = new DatePicker(field, label, null, 0, notnull, false, false);
        nbchoosen.setFullLine(true);
        editElements.add(nbchoosen);
        return this;
    }

    // 只用时间
    public final GridPanel setEditableWithTime(String field, boolean notnull) {
        if (editElements == null) {
            editElements = new ArrayList<FormElement>();
        }
        String label = notnull ? findColumnValue(field) : null;
        DatePicker nbchoosen = new DatePicker(field, label, null, 3, notnull, false, false);
        nbchoosen.setFullLine(true);
        editElements.add(nbchoosen);
        return this;
    }

    // 选择器
    public final GridPanel setEditableWithPicker(String field, String pickerJs, boolean ntn, boolean withLabel) {
        if (editElements == null) {
            editElements = new ArrayList<FormElement>();
        }
        String label = withLabel ? findColumnValue(field) : null;
        // The label follows withLabel, while ntn sets the required flag on its own.
        Picker picker = new Picker(field, label, null, null, ntn, withLabel, false, pickerJs);
        picker.setFullLine(true);
        editElements.add(picker);
        return this;
    }

    /**
     * 设置编辑时为组合框（选择器）
     * 
     * @param field
     *            字段名字
     * @param dataUrl
     *            数据来源的URL
     * @param valueField
     *            选中值所存放的字段名
     * @param textField
     *            显示值所存放的字段名
     * @param listSize
     *            下拉列表高度
     * @param notnull
     *            是否必填，为true时显示标签
     */
    public final GridPanel setEditableWithCombobox(String field, String dataUrl, boolean allowInput, String valueField,
            String textField, boolean withLabel, boolean appendMode, int listSize, boolean notnull) {
        if (editElements == null) {
            editElements = new ArrayList<FormElement>();
        }
        // The label is tied to notnull, while withLabel is passed to the combobox as a separate
        // argument.
        String label = notnull ? findColumnValue(field) : null;
        Combobox combobox = new Combobox(field, label, null, null, dataUrl, valueField, textField, listSize, notnull,
                false, false, allowInput, withLabel, appendMode);
        combobox.setFullLine(true);
        editElements.add(combobox);
        return this;
    }

    // ----------------------------------扩展属性-------------------

    public final boolean isHighlightMouseover() {
        // These accessors forward to the panel's info object, whose output buildXML writes right
        // after the opening panel tag.
        return pubInfo.isHighlightMouseover();
    }

    public final void setHighlightMouseover(boolean highlightMouseover) {
        pubInfo.setHighlightMouseover(highlightMouseover);
    }

    public final String getFace() {
        return pubInfo.getFace();
    }

    public final void setFace(String face) {
        pubInfo.setFace(face);
    }

    public final String getBorderColor() {
        return pubInfo.getBorderColor();
    }

    public final void setBorderColor(String borderColor) {
        pubInfo.setBorderColor(borderColor);
    }

    /**
     * Attachments go to the same info object that the deprecated pub accessors expose.
     */
    public final void addAttach(String key, String value) {
        pubInfo.addAttach(key, value);
    }

    public final void addClickAttach(String js) {
        pubInfo.addClickAttach(js);
    }

    public final void addContextMenuAttach(String js) {
        pubInfo.addContextMenuAttach(js);
    }

    public final void addDoubleClickAttach(String js) {
        pubInfo.addDoubleClickAttach(js);
    }

    public final void setCustomXML(String customXML) {
        pubInfo.setCustomXML(customXML);
    }

    public final String getCustomXML() {
        return pubInfo.getCustomXML();
    }

    public final boolean isNobr() {
        return pubInfo.isNobr();
    }

    public final void setNobr(boolean nobr) {
        pubInfo.setNobr(nobr);
    }

    public final void setComboboxSupport(String dataUrl, String valueField, String textField) {
        pubInfo.setComboboxSupport(valueField, textField, null);
    }

    /**
     * Stored on the info object and read back by getDragSrc.
     */
    public final void setDragSrc(String dragSrc) {
        pubInfo.setDragSrc(dragSrc);
    }

    public final String getDragSrc() {
        return pubInfo.getDragSrc();
    }

}
