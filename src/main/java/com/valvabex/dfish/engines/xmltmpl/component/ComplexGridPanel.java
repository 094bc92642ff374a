/*
 * Keeps a sparse table and writes it as an XML fr element of type lb. The table holds cell
 * strings, embedded panels or titled rows, per-cell and per-column parameters, row attributes and
 * merge regions, all keyed by row and column. No size is stored: updateSize recomputes the row and
 * column counts from the largest index in any map or merge, on each buildXML and count getter.
 * buildXML writes pubInfo, hidden fields, the button bar, a tmpl with one li per column and a
 * tbody with one d per row, where merges and leftover cell parameters become c children. Embedded
 * objects are written only through merge entries.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.Align;
import com.valvabex.dfish.engines.xmltmpl.Button;
import com.valvabex.dfish.engines.xmltmpl.ButtonContainer;
import com.valvabex.dfish.engines.xmltmpl.ComplexGridContainer;
import com.valvabex.dfish.engines.xmltmpl.HtmlContentHolder;
import com.valvabex.dfish.engines.xmltmpl.Panel;
import com.valvabex.dfish.engines.xmltmpl.PanelContainer;
import com.valvabex.dfish.engines.xmltmpl.TitledRow;
import com.valvabex.dfish.engines.xmltmpl.UnlimitedGrid.Position;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 复杂表格容器<br>
 * 页面可以由多个子容器组成的复杂表格进行排版
 *
 */
public final class ComplexGridPanel extends BasePanel implements ButtonContainer, ComplexGridContainer,
        HtmlContentHolder, PanelContainer {

    /**
     * 设置数据隐藏域字段
     */
    private Map<String, String> hiddenValues;

    /**
     * Defaults to 22 from the constructor. It is written as ht only when positive, so 0 or less
     * drops the attribute.
     */
    private int rowHeight;
    /**
     * Written as cellspacing only when positive, so the default 0 leaves it out.
     */
    private int cellspacing;
    private GridPanelPubInfo pubInfo;
    private ButtonBarPart buttonBar;

    public static final Align ALIGN_LEFT = Align.left;
    public static final Align ALIGN_CENTER = Align.center;
    public static final Align ALIGN_RIGHT = Align.right;

    /**
     * 设置数据隐藏域字段
     * @param name 字段名
     * @param value 值
     * @return 控件本身
     */
    public final ComplexGridPanel addHidden(String name, String value) {
        // The map is created on first use, and buildXML writes no hidden element while it is null
        // or empty. A repeated name replaces its value, and entries come out in HashMap order.
        if (hiddenValues == null) {
            hiddenValues = new HashMap<String, String>();
        }
        hiddenValues.put(name, value);
        return this;
    }

    /**
     * 构造器
     * @param id 控件id
     */
    public ComplexGridPanel(String id) {
        // Every new panel starts with one header row, which is written as hd in the tmpl element.
        this.setHeaderCount(1);
        pubInfo = new GridPanelPubInfo();
        this.id = id;
        this.rowHeight = 22;
        this.buttonBar = new ButtonBarPart();
        this.buttonBar.belongTo = this;
    }

    /**
     * 构造器
     * @param id 控件id
     * @param styleClass 样式类名 
     * @param style 内联样式
     * @param h verticalMinus
     * @param w horizontalMinus
     */
    public ComplexGridPanel(String id, String styleClass, String style, int h, int w) {
        // Assigns the inherited fields directly: h becomes verticalMinus and w becomes
        // horizontalMinus.
        this(id);
        this.styleClass = styleClass;
        this.style = style;
        this.verticalMinus = h;
        this.horizontalMinus = w;
    }

    public final void buildXML(StringBuilder out) {
        // The type value is left open. Anything appended before the tag closes, the cellspacing
        // fragment included, must start by closing the previous quote, and the final "> closes the
        // last value.
        out.append("<fr type=\"lb");
        this.buildBaseProp(out);
        if (cellspacing > 0) {
            out.append("\" cellspacing=\"").append(cellspacing);
        }
        out.append("\">");
        // pubInfo, the hidden fields and the button bar are written before the table template, in
        // this order.
        pubInfo.buildXML(out);
        if (this.hiddenValues != null && this.hiddenValues.size() > 0) {
            out.append("<hidden>");
            for (Map.Entry<String, String> entry : hiddenValues.entrySet()) {
                out.append("<i n=\"").append(entry.getKey()).append("\" v=\"");
                escapeAttributNode(out, entry.getValue());
                out.append("\"/>");
            }
            out.append("</hidden>");
        }
        this.buttonBar.buildXML(out);
        // The counts are refreshed here because the loops below run up to rowCount and
        // columnCount. Without this, anything added since the last refresh would be left out.
        this.updateSize();
        out.append("<tmpl hd=\"").append(this.headerCount);
        if (this.rowHeight > 0) {
            out.append("\" ht=\"").append(this.rowHeight);
        }
        out.append("\">");
        // Writes one li per column, from 0 to columnCount - 1, named C plus the index. A column
        // with no parameters or an empty width gets w="*".
        for (int i = 0; i < columnCount; i++) {
            out.append("<li fld=\"C").append(i);
            Col params = columnParams.get(i);
            out.append("\" w=\"");
            out.append(
                params == null || params.width == null || params.width.equals("") ? "*" : params.width);
            if (params != null) {
                if (params.align != null) {
                    out.append("\" align=\"");
                    out.append(params.align);
                }
                if (params.ps != null) {
                    out.append("\" ps=\"");
                    out.append(params.ps);
                }
                if (params.style != null) {
                    out.append("\" style=\"");
                    out.append(params.style);
                }
            }
            out.append("\"/>");
        }
        out.append("</tmpl>");
        out.append("<tbody>");
        // Cells covered by a merge are recorded here across all rows, so the cellParams pass below
        // does not write them again.
        Set<Position> showedKey = new HashSet<Position>();
        // Every row up to rowCount gets a d element, even a row with no data, which comes out as
        // an empty self-closed d.
        for (int row = 0; row < rowCount; row++) {
            out.append("<d");
            for (int column = 0; column < columnCount; column++) {
                Position key = new Position(row, column);
                String value = cellValues.get(key);
                // A null or missing value adds no attribute. Every non-null value of the row is
                // written as a C attribute, including values that lie inside a merge region.
                if (value == null) {
                    continue;
                }
                out.append(" C").append(column).append("=\"");
                if (filter) {
                    deepEscape(out, value);
                } else {
                    escapeAttributNode(out, value);
                }
                out.append('"');
            }

            // Row properties follow the C attributes on the same d element, in HashMap order, and
            // are escaped the same way as cell values.
            Map<String, String> rextProp = rowExtProps.get(row);
            if (rextProp != null) {
                for (Map.Entry<String, String> entry : rextProp.entrySet()) {
                    out.append(' ').append(entry.getKey()).append("=\"");
                    if (filter) {
                        deepEscape(out, entry.getValue());
                    } else {
                        escapeAttributNode(out, entry.getValue());
                    }
                    out.append('"');
                }
            }

            // bold records whether the opening d tag has already been closed with '>' for a child
            // c. It decides between a separate closing tag and a self-closing one.
            boolean bold = false;
            // A merge is written on the row where it starts (v[1]). crd holds the start and end
            // column, and r holds the number of rows spanned when that is more than one. For
            // example, mergeCell(2, 1, 4, 3) stores {1, 2, 3, 4} and writes crd="1,3" r="3" on row
            // 2. Merges come out in the order they were added.
            for (int[] v : merges) {
                if (v[1] == row) {
                    if (!bold) {
                        out.append('>');
                    }
                    bold = true;
                    out.append("<c crd=\"").append(v[0]).append(',').append(v[2]);
                    if (v[3] - v[1] > 0) {
                        out.append("\" r=\"").append(v[3] - v[1] + 1);
                    }
                    appendCellAttributes(out, v[0], v[1], v[2], v[3], showedKey);
                }
            }
            // A cellParams entry gets its own single-cell c only if no merge written so far
            // covered it. Its crd repeats the column, e.g. column 4 gives crd="4,4". These c
            // elements have no v and come out after the merged cells, in HashMap order.
            for (Map.Entry<Position, Col> entry : cellParams.entrySet()) {
                if (!showedKey.contains(entry.getKey()) && entry.getKey().getRow() == row) {
                    if (!bold) {
                        out.append('>');
                    }
                    bold = true;
                    out.append("<c crd=\"").append(entry.getKey().getColumn()).append(',')
                        .append(entry.getKey().getColumn());
                    Col param = entry.getValue();
                    if (param.align != null) {
                        out.append("\" align=\"");
                        out.append(param.align);
                    }
                    if (param.ps != null) {
                        out.append("\" ps=\"");
                        out.append(param.ps);
                    }
                    if (param.style != null) {
                        out.append("\" style=\"");
                        out.append(param.style);
                    }
                    out.append("\"/>");
                }
            }

            out.append(bold ? "</d>" : "/>");
        }
        out.append("</tbody>");
        out.append("</fr>");
    }

    /**
     * 设置行高
     * @param rowHeight 行高
     */
    public final void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
    }

    /**
     * 设置单元格间隙
     * @param cellspacing 单元格间隙
     */
    public final void setCellspacing(int cellspacing) {
        this.cellspacing = cellspacing;
    }

    /**
     * 获取公共信息部分
     * @return 公共信息部分
     * @deprecated 不鼓励直接访问，必须保留的请调用 getPub()
     */
    @Deprecated
    public final GridPanelPubInfo pub() {
        // Hands out the panel's own pubInfo object, so changes made through it appear in the next
        // buildXML.
        return this.pubInfo;
    }

    /**
     * 获取公共信息部分
     * @return 公共信息部分
     */
    @Deprecated
    public final GridPanelPubInfo getPub() {
        return this.pubInfo;
    }

    /**
     * 增加按钮
     * @param text 按钮的显示文字
     * @param event 点击事件
     * @param icon 按钮图标
     * @return 控件本身
     * @deprecated 不鼓励使用，请使用{@link #addButton(Button)}
     */
    @Deprecated
    public final ComplexGridPanel addButton(String text, String event, String icon) {
        // The bar takes the icon first, so the arguments are passed on in a different order than
        // this method receives them.
        this.buttonBar.addButton(icon, text, event);
        return this;
    }

    /**
     * 增加分隔符
     * @return 本身引用
     */
    public final ComplexGridPanel addSplit() {
        this.buttonBar.addSplit();
        return this;
    }

    /**
     * 获取所有的按钮对象
     * @return 按钮列表
     */
    public final List<Button> getButtons() {
        return this.buttonBar.getButtons();
    }

    /**
     * 添加一个按钮对象
     * @param button 按钮对象
     * @return 控件本身
     */
    public final ComplexGridPanel addButton(Button button) {
        this.buttonBar.addButton(button);
        return this;
    }

    /**
     * 设置按钮位置
     * @param place 按钮位置
     */
    public final void setButtonPlace(String place) {
        // Stored straight on the button bar; nothing here checks the value.
        this.buttonBar.operPlace = place;
    }

    // 是否对单元格数据和行属性做深度转义
    private boolean filter;

    // 表头行数
    private int headerCount;

    /**
     * 设置是否按HTML过滤
     * @param deepFilter 是否过滤
     * @return 本身引用
     */
    public final ComplexGridPanel setFilter(boolean deepFilter) {
        // Deep escaping applies only to C attributes, row properties and the v of merged cells.
        // Hidden values always use escapeAttributNode.
        this.filter = deepFilter;
        // Read only when buildXML runs, so the setting applies to the whole table no matter when
        // it is set.
        return this;
    }

    public final boolean getFilter() {
        return this.filter;
    }

    /**
     * All cell maps are keyed by Position(row, column), row first, as the public methods take them.
     */
    private HashMap<Position, String> cellValues = new HashMap<Position, String>();
    /**
     * Embedded objects, stored by their top-left position. They are written only from
     * appendCellAttributes, so each one needs a matching merge entry.
     */
    private HashMap<Position, XMLObject> cellObjects = new HashMap<Position, XMLObject>();
    /**
     * Cell-level Col entries carry no width. Inside a merge they feed the merged c; elsewhere they
     * become their own c.
     */
    private HashMap<Position, Col> cellParams = new HashMap<Position, Col>();
    /**
     * Column Col entries by column index. They are written in the tmpl li elements and counted by
     * updateSize.
     */
    private HashMap<Integer, Col> columnParams = new HashMap<Integer, Col>();
    private HashMap<Integer, HashMap<String, String>> rowExtProps = new HashMap<Integer, HashMap<String, String>>();

    /**
     * Cached counts, valid only right after updateSize. getRowCount and getColumnCount refresh
     * them before returning.
     */
    private int rowCount;
    private int columnCount;

    /**
     * 单元格合并
     * 结构{startColumn，startRow，endColumn，endRow}<br>
     * 不合并方式为：{c，row，c，row}
     */
    private List<int[]> merges = new ArrayList<int[]>();

    /**
     * 设置单个单元格的值
     * @param row 行
     * @param column 列
     * @param cellData 该单元格的数据
     */
    public final void setCell(int row, int column, String cellData) {
        // Only stores or replaces the value, without adding a merge. The value appears as a C
        // attribute on its row.
        cellValues.put(new Position(row, column), cellData);
    }

    /**
     * 设置一个单元格的控件对象
     * @param row 行号
     * @param column 列号
     * @param panel 面板对象
     */
    public final void setCell(int row, int column, Panel panel) {
        // A single-cell merge is added next to the object because buildXML writes embedded objects
        // only while emitting merges. Calling this twice for one position adds two merge entries.
        cellObjects.put(new Position(row, column), panel);
        merges.add(new int[] {column, row, column, row});
    }

    public final void setCell(int row, int column, TitledRow titledRow) {
        // The titled row is switched to full line before it is stored, and it gets the same
        // single-cell merge as a panel.
        titledRow.setFullLine(true);
        cellObjects.put(new Position(row, column), titledRow);
        merges.add(new int[] {column, row, column, row});
    }

    /**
     * 设置一片单元格的值
     * @param startRow 左上角行号
     * @param startColumn 左上角列号
     * @param endRow 右下角行号
     * @param endColumn 右下角列号
     * @param cellData 单元格数据
     */
    public final void setCell(int startRow, int startColumn, int endRow, int endColumn, String cellData) {
        // Only the top-left position gets the value, and the merge makes buildXML emit it as the v
        // of a c covering the region. For example, setCell(0, 0, 1, 2, "x") stores x at (0,0) and
        // a merge {0, 0, 2, 1}, written on row 0 as crd="0,2" r="2".
        cellValues.put(new Position(startRow, startColumn), cellData);
        merges.add(new int[] {startColumn, startRow, endColumn, endRow});
    }

    /**
     * 设置一片单元格的控件对象
     * @param startRow 左上角行号
     * @param startColumn 左上角列号
     * @param endRow 右下角行号
     * @param endColumn 右下角列号
     * @param panel 面板对象
     */
    public final void setCell(int startRow, int startColumn, int endRow, int endColumn, Panel panel) {
        cellObjects.put(new Position(startRow, startColumn), panel);
        merges.add(new int[] {startColumn, startRow, endColumn, endRow});
    }

    public final void setCell(int startRow, int startColumn, int endRow, int endColumn, TitledRow titledRow) {
        titledRow.setFullLine(true);
        cellObjects.put(new Position(startRow, startColumn), titledRow);
        merges.add(new int[] {startColumn, startRow, endColumn, endRow});
    }

    /**
     * 获取单个单元格的值
     * @param row 行
     * @param column 列
     * @return 获得该单元格的值
     */
    public final String getCellValue(int row, int column) {
        // Reads only plain values, never embedded objects. Positions inside a merge, other than
        // the one that was set, return null.
        return this.cellValues.get(new Position(row, column));
    }

    /**
     * 进行块合并
     * @param startRow 左上角行号
     * @param startColumn 左上角列号
     * @param endRow 右下角行号
     * @param endColumn 右下角列号
     * @return 本身引用
     */
    public final ComplexGridPanel mergeCell(int startRow, int startColumn, int endRow, int endColumn) {
        // The region is stored as given, column first, with no check against existing merges. It
        // is written on the row of the stored startRow.
        merges.add(new int[] {startColumn, startRow, endColumn, endRow});
        return this;
    }

    /**
     * 设定列属性
     * @param column 列号
     * @param width 宽度
     * @param ps 数据格式化类型
     * @param style 内联样式
     * @param align 对齐方式
     * @return 本身引用
     */
    public final ComplexGridPanel setColumnParameters(int column, String width, String ps, String style,
            Align align) {
        // Replaces any earlier parameters for the column. The width is written as the column's w.
        columnParams.put(column, new Col(ps, style, align, width));
        return this;
    }

    /**
     * 设置单元格的相关属性
     * @param row 行号
     * @param column 列号
     * @param ps 数据格式化类型
     * @param style 内联样式
     * @param align 对齐方式
     */
    public final void setCellParameters(int row, int column, String ps, String style, Align align) {
        cellParams.put(new Position(row, column), new Col(ps, style, align));
    }

    /**
     * 设定表头行数
     * @param headerCount 表头行数
     * @return 本身引用
     */
    public final ComplexGridPanel setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
        return this;
    }

    /**
     * 设置表格数据
     * @param data 完整的表格数据
     * @return 本身引用
     */
    public final ComplexGridPanel setData(String[][] data) {
        // An empty outer array or an empty first row leaves the panel unchanged. The first row's
        // length is used as the width for all rows, so a shorter later row throws
        // ArrayIndexOutOfBoundsException and extra entries in a longer row are ignored.
        if (data.length == 0 || data[0].length == 0) {
            return this;
        }
        return setData(0, 0, data.length - 1, data[0].length - 1, data);
    }

    /**
     * 设置一片单元格的数据
     * @param startRow 开始行
     * @param startColumn 开始列
     * @param endRow 结束行
     * @param endColumn 结束列
     * @param data 数据
     * @return 本身引用
     */
    public final ComplexGridPanel setData(int startRow, int startColumn, int endRow, int endColumn,
            String[][] data) {
        // Corners given in either order are swapped into place first. data is read from its own
        // [0][0]: data[r][c] goes to (startRow + r, startColumn + c). For example, setData(1, 2,
        // 2, 3, data) puts data[1][1] at (2, 3). data needs at least height rows of width entries
        // each.
        if (startColumn > endColumn) {
            int tmp = startColumn;
            startColumn = endColumn;
            endColumn = tmp;
        }
        if (startRow > endRow) {
            int tmp = startRow;
            startRow = endRow;
            endRow = tmp;
        }
        int width = endColumn - startColumn + 1;
        int height = endRow - startRow + 1;
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                // A null entry is stored as a null value under its key. buildXML writes nothing
                // for it, but updateSize still counts its position.
                cellValues.put(new Position(row + startRow, column + startColumn), data[row][column]);
            }
        }

        return this;
    }

    /**
     * 设置表格数据
     * @param data 完整的表格数据
     * @return 本身引用
     */
    public final ComplexGridPanel setData(List<Object[]> data) {
        // Follows the same sizing rule as the array form: the first row's length sets the width.
        if (data.size() == 0 || data.get(0).length == 0) {
            return this;
        }
        return setData(0, 0, data.size() - 1, data.get(0).length - 1, data);
    }

    /**
     * 设置一片单元格的数据
     * @param startRow 开始行
     * @param startColumn 开始列
     * @param endRow 结束行
     * @param endColumn 结束列
     * @param data 数据
     * @return 本身引用
     */
    public final ComplexGridPanel setData(int startRow, int startColumn, int endRow, int endColumn,
            List<Object[]> data) {
        if (startColumn > endColumn) {
            int tmp = startColumn;
            startColumn = endColumn;
            endColumn = tmp;
        }
        if (startRow > endRow) {
            int tmp = startRow;
            startRow = endRow;
            endRow = tmp;
        }
        int width = endColumn - startColumn + 1;
        int height = endRow - startRow + 1;
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                // Each object goes through toString below, so Booleans, Dates and large Doubles
                // get their converted form.
                cellValues.put(new Position(row + startRow, column + startColumn), toString(data.get(row)[column]));
            }
        }

        return this;
    }

    /**
     * 将一个对象转化为其业务含义的String
     * @param data 数据值
     * @return 根据业务含义输出的String
     */
    protected static final String toString(Object data) {
        // null stays null, so the cell is treated as empty. A Boolean becomes 1 or 0, and a Date
        // is formatted with DATE_FORMAT while holding its lock.
        if (data == null) {
            return null;
        } else if (data instanceof Boolean) {
            return (boolean) ((Boolean) data) ? "1" : "0";
        } else if (data instanceof Date) {
            synchronized(DATE_FORMAT) {
                return DATE_FORMAT.format((Date) data);
            }
        } else if (data instanceof Double) {
            // Above 1E6 in magnitude, a Double is written through BigDecimal in plain notation
            // without trailing zeros. So 12345678.0 gives 12345678 instead of 1.2345678E7, and
            // 2000000.0 gives 2000000. Smaller values keep Double.toString, so 5.0 stays 5.0. An
            // infinite value passes this test, and BigDecimal.valueOf throws NumberFormatException
            // for it.
            if (Math.abs((Double) data) > 1E6) {
                return BigDecimal.valueOf((Double) data).stripTrailingZeros().toPlainString();
            } else {
                return ((Double) data).toString();
            }
        } else {
            return data.toString();
        }
    }

    /**
     * Recomputes the count on every call by scanning all maps and merges.
     */
    public final int getRowCount() {
        this.updateSize();
        return rowCount;
    }

    public final int getColumnCount() {
        this.updateSize();
        return columnCount;
    }

    /**
     * Each count is the largest index plus one found anywhere: value keys (null values included),
     * cell parameters, column parameters for columns, row properties for rows, and both corners of
     * every merge. cellObjects is not scanned, because each object placement also adds a merge.
     * For example, a single mergeCell(0, 0, 3, 5) gives 4 rows and 6 columns; with nothing set,
     * both counts are 0.
     */
    private void updateSize() {
        this.rowCount = 0;
        this.columnCount = 0;
        for (Map.Entry<Position, String> item : cellValues.entrySet()) {
            int row = item.getKey().getRow() + 1;
            int col = item.getKey().getColumn() + 1;
            if (this.rowCount < row) {
                this.rowCount = row;
            }
            if (this.columnCount < col) {
                this.columnCount = col;
            }
        }
        for (Map.Entry<Position, Col> item : cellParams.entrySet()) {
            int row = item.getKey().getRow() + 1;
            int col = item.getKey().getColumn() + 1;
            if (this.rowCount < row) {
                this.rowCount = row;
            }
            if (this.columnCount < col) {
                this.columnCount = col;
            }
        }

        for (Map.Entry<Integer, Col> item : columnParams.entrySet()) {
            int col = item.getKey() + 1;
            if (this.columnCount < col) {
                this.columnCount = col;
            }
        }
        for (Map.Entry<Integer, HashMap<String, String>> item : rowExtProps.entrySet()) {
            int row = item.getKey() + 1;
            if (this.rowCount < row) {
                this.rowCount = row;
            }
        }
        for (int[] v : this.merges) {
            int co = v[0] + 1;
            if (this.columnCount < co) {
                this.columnCount = co;
            }
            co = v[2] + 1;
            if (this.columnCount < co) {
                this.columnCount = co;
            }
            int ro = v[1] + 1;
            if (this.rowCount < ro) {
                this.rowCount = ro;
            }
            ro = v[3] + 1;
            if (this.rowCount < ro) {
                this.rowCount = ro;
            }
        }
    }

    /**
     * 设置一个自定义行属性
     * @param row 行号
     * @param prop 属性名
     * @param value 属性值
     */
    public final void setExtProp(int row, String prop, String value) {
        // The per-row map is created on first use. Setting the same property again replaces its
        // value.
        HashMap<String, String> props = rowExtProps.get(row);
        if (props == null) {
            props = new HashMap<String, String>();
            rowExtProps.put(row, props);
        }
        props.put(prop, value);
    }

    /**
     * Merges a region into one <c>. Every key is added to showedKey, values are joined in
     * row-major order with no separator, and the last Col and last object found win. E.g.
     * "a" at (0,0) and "b" at (1,1) give v="ab".
     */
    private void appendCellAttributes(StringBuilder out, int startColumn, int startRow, int endColumn,
            int endRow, Set<Position> showedKey) {
        // The corners are put in order so the loops below still run for regions stored with
        // reversed corners.
        if (startColumn > endColumn) {
            int tmp = startColumn;
            startColumn = endColumn;
            endColumn = tmp;
        }
        if (startRow > endRow) {
            int tmp = startRow;
            startRow = endRow;
            endRow = tmp;
        }

        Col param = null;
        XMLObject myObject = null;
        ArrayList<String> values = new ArrayList<String>();
        for (int row = startRow; row <= endRow; row++) {
            for (int column = startColumn; column <= endColumn; column++) {
                Position key = new Position(row, column);
                // Marking empty positions too keeps any cell parameter inside the region from
                // being written again as its own c.
                showedKey.add(key);
                String v = cellValues.get(key);
                if (v != null) {
                    values.add(v);
                }
                Col p = cellParams.get(key);
                if (p != null) {
                    param = p;
                }
                XMLObject o = cellObjects.get(key);
                if (o != null) {
                    myObject = o;
                }
            }
        }

        // Without an object, the joined values form v, which is empty when the region has no
        // values. With an object, v is left out and any values in the region are not written here.
        if (myObject == null) {
            out.append("\" v=\"");
            for (String value : values) {
                if (filter) {
                    deepEscape(out, value);
                } else {
                    escapeAttributNode(out, value);
                }
            }
        }
        if (param != null) {
            if (param.align != null) {
                out.append("\" align=\"");
                out.append(param.align);
            }

            if (param.ps != null) {
                out.append("\" ps=\"");
                out.append(param.ps);
            }
            if (param.style != null) {
                out.append("\" style=\"");
                out.append(param.style);
            }
        }
        if (myObject == null) {
            out.append("\"/>");
        } else {
            // The object's XML becomes the content of the c element.
            out.append("\">");
            myObject.buildXML(out);
            out.append("</c>");
        }

    }

    /**
     * 添加子面板
     * 该控件不支持直接添加子面板，请使用{@link #setCell(int, int, Panel)}
     * @param panel 子面板对象
     * @return 控件本身
     * @deprecated 不鼓励使用
     */
    @SuppressWarnings("unused")
    @Deprecated
    public final PanelContainer addSubPanel(Panel panel) {
        throw new UnsupportedOperationException("use setCell(int, int, Panel)");
    }

    /**
     * 获取单元格的控件
     */
    public final Panel findPanelById(String id) {
        // A null id returns null. Only objects that are Panel instances are checked, in HashMap
        // order, and the first match wins.
        if (id == null) {
            return null;
        }
        for (XMLObject item : cellObjects.values()) {
            if (item instanceof Panel) {
                Panel panel = (Panel) item;
                if (id.equals(panel.getId())) {
                    return panel;
                }
            }
        }
        return null;
    }

    /**
     * @return 获取所有单元格中的子面板
     */
    public final List<Panel> getSubPanels() {
        // Builds a new list on each call. Its order follows the HashMap, not the cell positions.
        List<Panel> retvalue = new ArrayList<Panel>();
        for (XMLObject item : cellObjects.values()) {
            if (item instanceof Panel) {
                retvalue.add((Panel) item);
            }
        }
        return retvalue;
    }

    /**
     * 此方法必定无效，请用{@link #setCell(int, int, Panel)}来修改单元格内容
     * @param id 子面板ID
     * @deprecated
     */
    @Deprecated
    public final void removePanelById(String id) {

    }

    /**
     * 此方法必定无效，请用{@link #setCell(int, int, Panel)}来替换内容
     * @param panel 子面板
     * @deprecated
     */
    @Deprecated
    public final boolean replacePanelById(Panel panel) {
        return false;
    }

    // =======以下为委托给pubInfo对象的=====
    public final boolean isHighlightMouseover() {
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

    public final void addAttach(String key, String value) {
        pubInfo.addAttach(key, value);
    }

    public final void addClickAttach(String value) {
        pubInfo.addClickAttach(value);
    }

    public final void addContextMenuAttach(String value) {
        pubInfo.addContextMenuAttach(value);
    }

    public final void addDoubleClickAttach(String value) {
        pubInfo.addDoubleClickAttach(value);
    }

    public final void setCustomXML(String customXML) {
        pubInfo.setCustomXML(customXML);
    }

    public final String getCustomXML() {
        return pubInfo.getCustomXML();
    }

}
