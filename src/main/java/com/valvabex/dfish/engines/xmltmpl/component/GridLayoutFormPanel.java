/*
 * Lays out form content on a row-and-column grid and writes it as an "lb" fr element. The add
 * overloads record each element in cells under its start position and its span in cellRanges. They
 * also advance nextRow, so the overloads without a position stack elements downward. Column
 * settings, hidden fields and pubInfo are kept alongside. buildXML first calls updateSize to
 * derive the row count, column count and title width from everything recorded. It then writes a
 * template with a title field and a value field per grid column, and one row entry per grid row
 * holding title attributes and the cells that start on it.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.Align;
import com.valvabex.dfish.engines.xmltmpl.BaseFormElementContainer;
import com.valvabex.dfish.engines.xmltmpl.FormElement;
import com.valvabex.dfish.engines.xmltmpl.TitledRow;
import com.valvabex.dfish.engines.xmltmpl.UnlimitedGrid.Position;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.form.Hidden;
import com.valvabex.dfish.engines.xmltmpl.form.InputFrag;
import com.valvabex.dfish.engines.xmltmpl.form.Label;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 表格布局的表单面板
 */
public final class GridLayoutFormPanel extends FormPanel {
    /**
     * @param id Panel的ID
     */
    public GridLayoutFormPanel(String id) {
        // Defaults are the style class and a row height of 22; pubInfo is created here because
        // buildXML and the face and highlight accessors use it without a null check.
        super(id);
        pubInfo = new GridPanelPubInfo();
        setStyleClass("lb bg-form");
        setRowHeight(22);
    }

    /**
     * 
     * @param id Panel的ID
     * @param styleClass Panel的样式类(对应class='')
     * @param style Panel的样式属性(对应style='')
     * @param verticalMinus Panel的垂直间距(对应vmin='')
     * @param horizontalMinus Panel的水平间距(对应hmin='')
     */
    public GridLayoutFormPanel(String id, String styleClass, String style, int verticalMinus, int horizontalMinus) {
        // Unlike the one-argument constructor, no default style class is set; the given styleClass
        // and style are used as they are.
        super(id);
        pubInfo = new GridPanelPubInfo();
        setStyleClass(styleClass);
        setStyle(style);
        setVerticalMinus(verticalMinus);
        setHorizontalMinus(horizontalMinus);
        setRowHeight(22);
    }

    /**
     * Written as the ht attribute of the tmpl element.
     */
    private int rowHeight;
    private GridPanelPubInfo pubInfo;

    /**
     * 从下一可用行开始依次添加一组表单
     *
     * @param container 要添加的表单
     * @return this
     */

    @Override
    protected final GridLayoutFormPanel add(BaseFormElementContainer container) {
        // Every add overload increments nextRow by one whatever row it was given, so nextRow
        // counts additions rather than tracking the lowest used row: after add(5, 0, a) an add
        // without a position lands on row 1.
        return add(nextRow, 0, container);
    }

    /**
     * 从下一可用行开始依次添加一组表单
     *
     * @param fieldset 要添加的表单
     * @return this
     */

    @Override
    public final GridLayoutFormPanel add(Fieldset fieldset) {
        return add(nextRow, 0, (BaseFormElementContainer) fieldset);
    }

    /**
     * 添加一个隐藏域
     * @param hidden 隐藏域定义(标签的名称和值)
     */
    public final void add(Hidden hidden) {
        // A null value is stored as null, and a second hidden field with the same name replaces
        // the first, since hiddenFields is keyed by name.
        if(hidden==null) return;
        String v=hidden.getValue()==null?null:String.valueOf(hidden.getValue());
        if(hiddenFields==null){
            hiddenFields =new HashMap<>();
        }
        hiddenFields.put(hidden.getName(), v);
    }



    /**
     * 指定表单所占的表格区域修改一个表单
     *
     * @param row      表单所占的起始表格行号
     * @param column   表单所占的起始表格列号
     * @param fieldset 要添加的表单
     * @return this
     */
    public final GridLayoutFormPanel add(int row, int column, Fieldset fieldset) {
        return this.add(row, column, (BaseFormElementContainer) fieldset);
    }

    /**
     * 将水平线加入指定的行
     *
     * @param row 表格行号
     * @param col 表格列号
     * @param hr  水平线
     * @return this
     */
    public final GridLayoutFormPanel add(int row, int col, Hr hr) {
        if (hr == null) return this;
        // The horizontal line occupies a single grid cell, so its range is {column, row, column,
        // row}.
        cells.put(new Position(row, col), hr);
        cellRanges.add(new int[]{col, row, col, row});
        nextRow++;
        nextColumn = 0;
        return this;
    }

    /**
     * 指定表单所占的表格区域修改一个表单
     *
     * @param row        表单所占的起始表格行号
     * @param column     表单所占的起始表格列号
     * @param endRow     表单所占的结束表格行号
     * @param endColumn  表单所占的结束表格列号
     * @param fieldset   要添加的表单
     * @return this
     */
    public final GridLayoutFormPanel add(int row, int column, int endRow, int endColumn, Fieldset fieldset) {
        return this.add(row, column, endRow, endColumn, (BaseFormElementContainer) fieldset);
    }

    /**
     * 从下一可用行开始依次添加一个tab组
     *
     * @param tabPage 要添加的tab组
     * @return this
     */
    @Override
    public final GridLayoutFormPanel add(TabPage tabPage) {
        return add(nextRow, 0, (BaseFormElementContainer) tabPage);
    }

    /**
     * 添加一组可切换的选项卡
     *
     * @param tabPage 要添加的tab组
     * @param row     表格行号
     * @param column  表格列号
     * @return this
     */
    public final GridLayoutFormPanel add(int row, int column, TabPage tabPage) {
        return this.add(row, column, (BaseFormElementContainer) tabPage);
    }

    /**
     * 指定tab组所占的表格区域添加一个tab组
     *
     * @param row        tab组所占的起始表格行号
     * @param column     tab组所占的起始表格列号
     * @param endRow     tab组所占的结束表格行号
     * @param endColumn  tab组所占的结束表格列号
     * @param tabPage    要添加的tab组
     * @return this
     */
    public final GridLayoutFormPanel add(int row, int column, int endRow, int endColumn, TabPage tabPage) {
        return this.add(row, column, endRow, endColumn, (BaseFormElementContainer) tabPage);
    }

    protected final GridLayoutFormPanel add(int row, int column, BaseFormElementContainer bfe) {
        if (bfe == null) return this;
        // Cells are keyed by start position only, so a second element at the same start replaces
        // the first in cells while both ranges stay in cellRanges, and both c entries then render
        // the later element.
        cells.put(new Position(row, column), bfe);
        cellRanges.add(new int[]{column, row, column, row});
        nextRow++;
        nextColumn = 0;
        return this;
    }

    protected final GridLayoutFormPanel add(int row, int column, int endRow, int endColumn, BaseFormElementContainer bfe) {
        if (bfe == null) return this;
        cells.put(new Position(row, column), bfe);
        // Ranges keep the order {startColumn, startRow, endColumn, endRow}; buildXML sorts each
        // pair, so end values smaller than the start are accepted.
        cellRanges.add(new int[]{column, row, endColumn, endRow});
        nextRow++;
        nextColumn = 0;
        return this;
    }


    /**
     * 将表单元素加入下一可用行
     *
     * @param tmf FormElement
     * @return this
     */
    @Override
    public final GridLayoutFormPanel add(FormElement tmf) {
        return this.add(nextRow, 0, tmf);
    }

    /**
     * 将水平线加入指定的行
     * @param hr  要添加的水平线
     * @return this
     */
    @Override
    public final GridLayoutFormPanel add(Hr hr) {
        return this.add(nextRow, 0, hr);
    }


    /**
     * 指定表单所占的表格区域修改一个表单
     *
     * @param row        表单所占的起始表格行号
     * @param column     表单所占的起始表格列号
     * @param fieldset   要添加的表单
     * @return this
     */
    public final GridLayoutFormPanel add(int row, int column, FormElement fieldset) {
        // A single grid cell: the end row and column equal the start.
        return this.add(row, column, row, column, fieldset);
    }

    /**
     * 指定表单所占的表格区域修改一个表单
     *
     * @param row        表单所占的起始表格行号
     * @param column     表单所占的起始表格列号
     * @param endRow     表单所占的结束表格行号
     * @param endColumn  表单所占的结束表格列号
     * @param fieldset   要添加的表单
     * @return this
     */
    public final GridLayoutFormPanel add(int row, int column, int endRow, int endColumn, FormElement fieldset) {
        if (fieldset == null) return this;
        cells.put(new Position(row, column), fieldset);
        cellRanges.add(new int[]{column, row, endColumn, endRow});
        nextRow++;
        nextColumn = 0;
        return this;
    }

    /**
     * 将水平线加入指定的表格区域
     *
     * @param row        起始表格行号
     * @param column     起始表格列号
     * @param endRow     结束表格行号
     * @param endColumn  结束表格列号
     * @param hr         水平线
     * @return this
     */
    public final GridLayoutFormPanel add(int row, int column, int endRow, int endColumn, Hr hr) {
        if (hr == null) return this;
        cells.put(new Position(row, column), hr);
        cellRanges.add(new int[]{column, row, endColumn, endRow});
        nextRow++;
        nextColumn = 0;
        return this;
    }

    /**
     * 添加一个隐藏域
     * @param name 隐藏域标签名称
     * @param value 隐藏域标签值
     * @return this
     */
    @Override
    public final GridLayoutFormPanel addHidden(String name, Object value) {
        // Goes through add(Hidden), where the value is turned into its String form.
        add(new Hidden(name, value));
        return this;
    }

    @Override
    public final FormElement findSingleElementByName(String elementName) {
        return findByName(cells.values(), elementName);
    }

    @Override
    public final List<XMLObject> getElements() {
        // The list is a new ArrayList, so adding to or removing from it leaves cells unchanged;
        // its order follows HashMap iteration, not grid position.
        return new ArrayList<>(cells.values());
    }

    @Override
    public final void buildXML(StringBuilder res) {
        // The type attribute is left open; buildBaseProp and each later attribute begin with a
        // closing quote, and the final quote and bracket close the last one.
        res.append("<fr type=\"lb");
        buildBaseProp(res);
        if (cellspacing > 0) res.append("\" cellspacing=\"").append(cellspacing);
        res.append("\">");
        pubInfo.buildXML(res);
        // Hidden fields are written in HashMap order, and only when at least one was added.
        if (hiddenFields!=null && hiddenFields.size()>0) {
            res.append("<hidden>");
            for (Map.Entry<String, String> ee : hiddenFields.entrySet()) {
                res.append("<i n=\"").append(ee.getKey()).append("\" v=\"");
                escapeAttributNode(res, ee.getValue());
                res.append("\"/>");
            }
            res.append("</hidden>");
        }
        buttonBar.buildXML(res);
        // Must run before the template is written, because columnCount, rowCount and titleWidth
        // used below come only from this recomputation.
        updateSize();
        res.append("<tmpl ht=\"").append(rowHeight);
        res.append("\">");
        // Each grid column i becomes two template fields, C(2i) for the title and C(2i+1) for the
        // value: column 1 gives C2 and C3.
        for (int i = 0; i < columnCount; i++) {
            res.append("<li fld=\"C").append(i << 1);
            Col cp = titleColumnParams.get(i);
            res.append("\" w=\"");
            // A title field with no width setting, or an empty one, uses the titleWidth computed
            // by updateSize.
            res.append(cp == null || cp.width == null || cp.width.equals("") ? String.valueOf(titleWidth) : cp.width);
            // Titles are right-aligned unless the title column settings give an alignment.
            Align align = Align.right;
            if (cp != null) {
                if(cp.align!=null){
                    align=cp.align;
                }
                if (cp.ps != null) res.append("\" ps=\"").append(cp.ps);
                if (cp.style != null) res.append("\" style=\"").append(cp.style);
            }
            res.append("\" align=\"").append(align);
            res.append("\"/>");

            res.append("<li fld=\"C").append((i << 1) + 1);
            cp = columnParams.get(i);
            res.append("\" w=\"");
            // Value fields default to width "*"; their alignment is written only when set, with no
            // default.
            res.append(cp == null || cp.width == null || cp.width.equals("") ? "*" : cp.width);
           if (cp != null) {
               if(cp.align!=null) {
                   res.append("\" align=\"").append(cp.align);
               }
               
                if (cp.ps != null) res.append("\" ps=\"").append(cp.ps);
                if (cp.style != null) res.append("\" style=\"").append(cp.style);
            }
            res.append("\"/>");
        }
        res.append("</tmpl>");

        res.append("<tbody>");
              
        // One d element per grid row, including rows where nothing starts; such rows are
        // self-closed after any title attributes.
        for (int y = 0; y < rowCount; y++) {
            res.append("<d");
            for (int x = 0; x < columnCount; x++) {
                XMLObject xo = cells.get(new Position(y, x));
                // Title attributes come from the cell that starts at this exact position, so a
                // titled element spanning several columns gets a title only at its start column.
                if ((xo instanceof TitledRow)) {
        
                    TitledRow tr = (TitledRow) xo;
                    
                    // Full-line elements and those without a title get no separate title
                    // attribute; their cell covers the title field instead.
                    if (tr.isFullLine()
                            || tr.getTitle() == null) continue;
                    res.append(" C").append(x << 1).append("=\"");
                    // While filter is null, as well as when it is true, titles go through
                    // deepEscape; only an explicit false switches to escapeAttributNode.
                    if (filter == null || filter) {
                        deepEscape(res, tr.getTitle());
                    }else{
                        escapeAttributNode(res, tr.getTitle());
                    }

                    boolean notnull = false;
                    // Only InputFrag elements can carry the required star; every other titled
                    // element gets the plain colon suffix.
                    if (xo instanceof InputFrag) {
                        notnull = (((InputFrag) xo).isNotnull());
                    }
                    if (notnull) {
                        res.append(":&lt;span class=mx-star&gt;*&lt;/span&gt;&amp;nbsp;");
                    } else {
                        res.append(": &amp;nbsp;");
                    }

                    res.append('"');
                }
            }
            boolean c = false;
            new HashSet<>();
            for (int[] ia : this.cellRanges) {
                // A range is emitted on the row it was added at, its stored start row ia[1], not
                // on the smaller of its two rows, while the row span below uses the sorted bounds:
                // with start row 24 and end row 22 the cell appears on row 24 with r="3".
                if (ia[1] != y) continue;
                // The opening d tag is closed only once, before the first cell of the row; c later
                // chooses between a closing tag and self-closing.
                if (!c) res.append('>');
                c = true;
                int x1 = ia[0];
                int y1 = ia[1];
                int x2 = ia[2];
                int y2 = ia[3];
                int xStart;
                int xEnd;
                int yStart;
                int yEnd;
                if (x1 > x2) {
                    xStart = x2;
                    xEnd = x1;
                } else {
                    xStart = x1;
                    xEnd = x2;
                }
                if (y1 > y2) {
                    yStart = y2;
                    yEnd = y1;
                } else {
                    yStart = y1;
                    yEnd = y2;
                }
                // The field range runs from the title field of the first column to the value field
                // of the last: columns 1 to 2 give crd="2,5".
                int crStart = xStart << 1;
                int crEnd;
                crEnd = (xEnd << 1) + 1;
                // Looked up with the stored start values, not the sorted ones, because that is the
                // key the element was put under.
                Position o = new Position(ia[1], ia[0]);
                XMLObject xo = cells.get(o);
                // A titled element that is not full-line leaves its title field to the row
                // attribute written above, so its cell starts at the value field: columns 1 to 2
                // give crd="3,5".
                if (xo instanceof TitledRow && !((TitledRow) xo).isFullLine())
                    crStart = (xStart << 1) + 1;
                res.append("<c crd=\"").append(crStart).append(',').append(crEnd);
                // r is written only for spans of more than one row; rows 3 to 4 give r="2".
                if (yEnd - yStart > 0) {
                    res.append("\" r=\"").append(yEnd - yStart + 1);
                }
                res.append("\">");
                boolean wasFullLine = false;
                if (xo instanceof TitledRow) {
                    TitledRow tr = (TitledRow) xo;
                    // The element is marked full-line while it writes itself, and its previous
                    // setting is restored afterwards.
                    wasFullLine = tr.isFullLine();
                    tr.setFullLine(true);
                }

                
                xo.buildXML(res);
                if (xo instanceof TitledRow) ((TitledRow) xo).setFullLine(wasFullLine);

                res.append("</c>");
            }


            res.append(c ? "</d>" : "/>");

        }

        res.append("</tbody>");
        res.append("</fr>");

    }

    /**
     * Each attribute starts with a quote that closes the one before, so this must be called while
     * an attribute value is still open; id, class, style and scroll are written only when
     * non-null, hmin and vmin only when positive.
     */
    protected final void buildBaseProp(StringBuilder res) {
        if (getId() != null) res.append("\" id=\"").append(getId());
        if (getStyleClass() != null) res.append("\" class=\"").append(getStyleClass());
        if (getStyle() != null) res.append("\" style=\"").append(getStyle());
        if(getHorizontalMinus() > 0) res.append("\" hmin=\"").append(getHorizontalMinus());
        if(getVerticalMinus() > 0) res.append("\" vmin=\"").append(getVerticalMinus());
		if(getScroll() != null) res.append("\" scroll=\"").append(getScroll());
    }

    private HashMap<Position, XMLObject> cells = new HashMap<>();
    /**
     * Settings for the value field C(2i+1) of grid column i; titleColumnParams holds those for the
     * title field C(2i).
     */
    private HashMap<Integer, Col> columnParams = new HashMap<>();
    private HashMap<Integer, Col> titleColumnParams = new HashMap<>();
    /**
     * Only current right after updateSize, which buildXML and both count getters call first.
     */
    private int rowCount;
    private int columnCount;
    private int nextRow;
    private int nextColumn;
    /**
     * One int[4] per addition, {startColumn, startRow, endColumn, endRow}, in the order of the add
     * calls; buildXML writes each row's cells in this order.
     */
    private List<int[]> cellRanges = new ArrayList<>();
    private Map<String, String> hiddenFields;
    /**
     * Nothing in this class assigns it, so it stays null, which buildXML treats like true.
     */
    private Boolean filter;

    /**
     * Recomputes from scratch on each call: the column count is one more than the highest column
     * named by any column setting, range end or cell, and the row count one more than the highest
     * row in any range or cell, so a single cell at row 4 gives five rows.
     */
    private void updateSize() {
        this.rowCount = 0;
        this.columnCount = 0;
        for (Map.Entry<Integer, Col> ee : this.columnParams.entrySet()) {
            int i = ee.getKey() + 1;
            if (this.columnCount < i) this.columnCount = i;
        }
        for (Map.Entry<Integer, Col> ee : this.titleColumnParams.entrySet()) {
            int i = ee.getKey() + 1;
            if (this.columnCount < i) this.columnCount = i;
        }
        int i;
        for (int[] ia : this.cellRanges) {
            i = ia[0] + 1;
            if (this.columnCount < i) {
                this.columnCount = i;
            }
            i = ia[2] + 1;
            if (this.columnCount < i) {
                this.columnCount = i;
            }

            i = ia[1] + 1;
            if (this.rowCount < i) this.rowCount = i;
            i = ia[3] + 1;
            if (this.rowCount < i) this.rowCount = i;
        }
        // Title width starts at 78, grows to fit the longest title, and is clamped to 78..150;
        // every TitledRow counts, full-line ones included, and a null title counts as 18.
        this.titleWidth = 78;
        
        char[] cs;
        for (Map.Entry<Position, XMLObject> ee : cells.entrySet()) {
            Object o = ee.getValue();
            if (o instanceof TitledRow) {
                TitledRow tr = (TitledRow) o;
                String title = tr.getTitle();
                cs = title == null ? new char[0] : title.toCharArray();
                // 6 pixels a half-width character and 12 a full-width one, after 18 for the
                // ": &nbsp;" that follows the title; five full-width characters fill the 78.
                i = 18;
                // "Name" gives 18 + 4×6 = 42, raised to 78; twelve full-width characters give 18 +
                // 144 = 162, cut to 150.
                for (char c : cs) i += c < 256 ? 6 : 12;
                if (i > titleWidth) this.titleWidth = i;
            }
            i = ee.getKey().getColumn() + 1;
            if (this.columnCount < i) this.columnCount = i;
            i = ee.getKey().getRow() + 1;
            if (this.rowCount < i) this.rowCount = i;
        }
        if(this.titleWidth < 78){
        	this.titleWidth = 78;
        }
        if(this.titleWidth > 150){
        	this.titleWidth = 150;
        }
    }

    public final GridLayoutFormPanel setColumnParameters(int column, String width, String ps, String style, Align align) {
        // Col takes ps, style, align and width in that order; a later call for the same column
        // replaces the earlier settings.
        columnParams.put(column, new Col(ps, style, align, width));
        return this;
    }

    /**
     * Settings for the title field C(2i); a non-null align replaces the default right alignment
     * there.
     */
    public final GridLayoutFormPanel setTitleColumnParameters(int column, String width, String ps, String style, Align align) {
        titleColumnParams.put(column, new Col(ps, style, align, width));
        return this;
    }


    /**
     * 获取行高
     *
     * @return 行高
     */
    public final int getRowHeight() {
        return rowHeight;
    }

    /**
     * 设置行高
     *
     * @param rowHeight 行高
     */
    public final void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
    }


    private int cellspacing;
    private int titleWidth;

    public final int getCellspacing() {
        return cellspacing;
    }

    @Override
    public final void setCellspacing(int cellspacing) {
        // Written as a cellspacing attribute only when positive.
        this.cellspacing = cellspacing;
    }

    /**
     * 获取鼠标经过加亮设置
     */
    public final boolean isHighlightMouseover() {
        // Kept in pubInfo, which always writes it as highover 0 or 1.
        return pubInfo.isHighlightMouseover();
    }

    /**
     * 设置鼠标经过加亮设置
     */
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
    	// pubInfo also sets the bd-cell face when none is set yet, since it writes the border
    	// color only together with a face.
    	pubInfo.setBorderColor(borderColor);
    }

    public static void main(String[] args) {
        // Builds a panel holding one fieldset whose start row 24 lies below its end row 22, across
        // columns 0 to 1, and prints it.
        GridLayoutFormPanel rffp = new GridLayoutFormPanel("");
        Fieldset fs = null;
        fs = new Fieldset("");
        fs.add(new Label("id1", "title", "value"));
        rffp.add(24, 0, 22, 1, fs);
        System.out.println(rffp);
    }

    /**
     * 获取当前表格的行数
     * @return 当前表格的实际行数
     */
    public final int getRowCount(){
        // Recounts on every call, so the result reflects additions made since the last build.
        this.updateSize();
        return this.rowCount;
    }

    /**
     * 获取当前表格的列数
     * @return 当前表格的实际列数
     */
    public final int getColumnCount(){
        this.updateSize();
        return this.columnCount;
    }
}
