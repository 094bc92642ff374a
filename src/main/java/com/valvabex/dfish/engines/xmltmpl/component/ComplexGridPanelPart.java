/*
 * Collects grid content by cell position and writes it as a flat list of d row elements holding c
 * cell elements. The content is texts, embedded panels, per-cell parameters, row attributes and
 * rectangular spans. buildXML first scans the maps and spans to find the grid's extent. Then for
 * each row it writes the texts as C attributes, the row's extra attributes, one c element per span
 * starting on that row, and c elements for parameterized cells that no span covered. Panels are
 * stored only together with a span, so spans decide where they are written.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.Align;
import com.valvabex.dfish.engines.xmltmpl.ComplexGridContainer;
import com.valvabex.dfish.engines.xmltmpl.HtmlContentHolder;
import com.valvabex.dfish.engines.xmltmpl.Panel;
import com.valvabex.dfish.engines.xmltmpl.TitledRow;
import com.valvabex.dfish.engines.xmltmpl.UnlimitedGrid.Position;
import com.valvabex.dfish.engines.xmltmpl.XMLFrag;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 一个组合TR/TD复杂示例
 *
 */
public class ComplexGridPanelPart extends XMLFrag implements ComplexGridContainer, HtmlContentHolder {
    /**
     * When true, text and row-attribute values go through deepEscape instead of
     * escapeAttributNode.
     */
    private boolean filter;

    private int rowCount;
    private int colCount;
    /**
     * Each entry is {startCol, startRow, endCol, endRow}, column before row, the reverse of the
     * setters' argument order; entries are emitted in insertion order.
     */
    private List<int[]> spans = new ArrayList<>();
    private HashMap<Position, String> texts = new HashMap<Position, String>();
    private HashMap<Position, XMLObject> panels = new HashMap<Position, XMLObject>();
    private HashMap<Position, Col> params = new HashMap<Position, Col>();
    /**
     * Row index mapped to extra attribute name/value pairs written on that row's d element.
     */
    private HashMap<Integer, HashMap<String, String>> extProps = new HashMap<>();

    @Override
    public void buildXML(StringBuilder xml) {
        // The extent is recomputed on every build as one past the largest row and column index
        // seen. For example setCell(1, 2, 3, 4, v) stores the span {2, 1, 4, 3}, which makes the
        // grid at least 4 rows by 5 columns.
        this.rowCount = 0;
        this.colCount = 0;
        for (Map.Entry<Position, String> entry : texts.entrySet()) {
            Position cell = entry.getKey();
            int __row = cell.getRow() + 1;
            int __col = cell.getColumn() + 1;
            if (this.rowCount < __row) {
                this.rowCount = __row;
            }
            if (this.colCount < __col) {
                this.colCount = __col;
            }
        }
        for (Map.Entry<Position, Col> entry : params.entrySet()) {
            Position cell = entry.getKey();
            int __row = cell.getRow() + 1;
            int __col = cell.getColumn() + 1;
            if (this.rowCount < __row) {
                this.rowCount = __row;
            }
            if (this.colCount < __col) {
                this.colCount = __col;
            }
        }
        // Row attributes stretch only the row count, since they carry no column.
        for (Map.Entry<Integer, HashMap<String, String>> entry : extProps.entrySet()) {
            int row = entry.getKey();
            int __row = row + 1;
            if (this.rowCount < __row) {
                this.rowCount = __row;
            }
        }
        // Both corners are checked, so a span whose end precedes its start still counts fully
        // toward the extent.
        for (int[] area : spans) {

            int __col = area[0] + 1;
            if (this.colCount < __col) {
                this.colCount = __col;
            }
            __col = area[2] + 1;
            if (this.colCount < __col) {
                this.colCount = __col;
            }
            int __row = area[1] + 1;
            if (this.rowCount < __row) {
                this.rowCount = __row;
            }
            __row = area[3] + 1;
            if (this.rowCount < __row) {
                this.rowCount = __row;
            }
        }
        // Every row up to rowCount gets a d element, even a row with no content, so the row index
        // matches its position in the output.
        // Cells covered by a span already emitted are recorded here, so their styles are not
        // written again as separate single cells below.
        Set<Position> used = new HashSet<>();
        for (int row = 0; row < this.rowCount; row++) {
            xml.append("<d");
            for (int col = 0; col < this.colCount; col++) {
                String st = texts.get(new Position(row, col));
                if (st != null) {
                    // Each text becomes a C attribute named by its column. A span's text sits at
                    // its top-left cell, so it shows here as well as in the span's v value.
                    xml.append(" C").append(col).append("=\"");
                    if (filter) {
                        deepEscape(xml, st);
                    } else {
                        escapeAttributNode(xml, st);
                    }
                    xml.append('"');
                }
            }
            HashMap<String, String> eps = extProps.get(row);
            if (eps != null) {
                for (Map.Entry<String, String> entry : eps.entrySet()) {
                    // The key becomes the attribute name and the value is escaped the same way as
                    // the texts.
                    xml.append(' ').append(entry.getKey()).append("=\"");
                    if (filter) {
                        deepEscape(xml, entry.getValue());
                    } else {
                        escapeAttributNode(xml, entry.getValue());
                    }
                    xml.append('"');
                }
            }
            // The d start tag stays open until the first c child is written, so a row without
            // cells self-closes with "/>".
            boolean hasC = false;
            for (int[] area : spans) {
                // A span is written only on its start row, and r carries its height when it covers
                // more than one row, e.g. rows 1 to 3 give r="3".
                if (area[1] == row) {
                    if (!hasC) {
                        xml.append('>');
                    }
                    hasC = true;
                    // The attribute value is left unclosed here because appendCell begins every
                    // attribute with a closing quote and then ends the element.
                    xml.append("<c crd=\"").append(area[0]).append(',').append(area[2]);
                    if (area[3] - area[1] > 0) {
                        xml.append("\" r=\"").append(area[3] - area[1] + 1);
                    }
                    appendCell(xml, area[0], area[1], area[2], area[3], used);
                }
            }
            for (Map.Entry<Position, Col> entry : params.entrySet()) {
                // Parameters of cells inside an emitted span were already applied by appendCell;
                // the rest become single-cell c elements with crd "col,col".
                if (!used.contains(entry.getKey()) && entry.getKey().getRow() == row) {
                    if (!hasC) {
                        xml.append('>');
                    }
                    hasC = true;
                    xml.append("<c crd=\"").append(entry.getKey().getColumn()).append(',').append(entry.getKey().getColumn());

                    Col cs = entry.getValue();
                    if (cs.align != null) {
                        xml.append("\" align=\"");
                        xml.append(cs.align);
                    }
                    if (cs.ps != null) {
                        xml.append("\" ps=\"");
                        xml.append(cs.ps);
                    }
                    if (cs.style != null) {
                        xml.append("\" style=\"");
                        xml.append(cs.style);
                    }
                    xml.append("\"/>");
                }
            }
            xml.append(hasC ? "</d>" : "/>");
        }
    }

    /**
     * Writes the rest of a span's c element. It puts the corners in order, then marks every cell
     * of the rectangle as used and scans it row by row. All texts are joined with no separator,
     * and the last parameters and last panel found win. A panel replaces the text: its XML is
     * nested inside c and no v is written.
     */
    private void appendCell(StringBuilder xml, int col1, int row1, int col2, int row2, Set<Position> used) {
        if (col1 > col2) {
            int __col = col1;
            col1 = col2;
            col2 = __col;
        }
        if (row1 > row2) {
            int __row = row1;
            row1 = row2;
            row2 = __row;
        }
        Col cs = null;
        XMLObject panel = null;
        ArrayList<String> texts = new ArrayList<>();
        for (int row = row1; row <= row2; row++) {
            for (int col = col1; col <= col2; col++) {
                Position cell = new Position(row, col);
                used.add(cell);
                String text;
                if ((text = this.texts.get(cell)) != null) {
                    texts.add(text);
                }
                Col params;
                if ((params = this.params.get(cell)) != null) {
                    cs = params;
                }
                XMLObject p;
                if ((p = this.panels.get(cell)) != null) {
                    panel = p;
                }
            }
        }
        // Without a panel v is always written, e.g. texts "a" at (0,0) and "b" at (0,1) give
        // v="ab", and no texts give v="".
        if (panel == null) {
            xml.append("\" v=\"");
            for (String st : texts) {
                if (filter) {
                    deepEscape(xml, st);
                } else {
                    escapeAttributNode(xml, st);
                }
            }
        }
        if (cs != null) {
            if (cs.align != null) {
                xml.append("\" align=\"");
                xml.append(cs.align);
            }
            if (cs.ps != null) {
                xml.append("\" ps=\"");
                xml.append(cs.ps);
            }
            if (cs.style != null) {
                xml.append("\" style=\"");
                xml.append(cs.style);
            }
        }
        if (panel != null) {
            xml.append("\">");
            panel.buildXML(xml);
            xml.append("</c>");
        } else {
            xml.append("\"/>");
        }
    }


    /**
     * Each cell holds one parameter set, and a second call for the same cell replaces it.
     */
    @Override
    public void setCellParameters(int row, int col, String ps, String style, Align align) {
        params.put(new Position(row, col), new Col(ps, style, align));

    }

    /**
     * Replaces any text already at the cell. No span is added, so this text appears only as a C
     * attribute.
     */
    @Override
    public void setCell(int row, int col, String v) {
        texts.put(new Position(row, col), v);
    }

    /**
     * Each panel is paired with a span, here a 1x1 one, which is how buildXML sizes the grid for
     * it and finds it.
     */
    @Override
    public void setCell(int row, int col, Panel v) {
        panels.put(new Position(row, col), v);
        spans.add(new int[]{col, row, col, row});
    }

    @Override
    public void setCell(int row, int col, TitledRow titledRow) {
        titledRow.setFullLine(true);
        panels.put(new Position(row, col), titledRow);
        spans.add(new int[]{col, row, col, row});
    }

    /**
     * The text goes in at the top-left cell, and the span records both corners.
     */
    @Override
    public void setCell(int row, int col, int rowEnd, int colEnd, String v) {
        texts.put(new Position(row, col), v);
        spans.add(new int[]{col, row, colEnd, rowEnd});
    }

    @Override
    public void setCell(int row, int col, int rowEnd, int colEnd, Panel v) {
        panels.put(new Position(row, col), v);
        spans.add(new int[]{col, row, colEnd, rowEnd});
    }

    @Override
    public void setCell(int row, int col, int rowEnd, int colEnd, TitledRow titledRow) {
        titledRow.setFullLine(true);
        panels.put(new Position(row, col), titledRow);
        spans.add(new int[]{col, row, colEnd, rowEnd});
    }

    /**
     * Creates the row's map on first use. The parameter named col is the attribute name, and a
     * repeated name replaces the old value.
     */
    @Override
    public void setExtProp(int row, String col, String v) {
        HashMap<String, String> eps = this.extProps.get(row);
        if (eps == null) {
            eps = new HashMap<>();
            this.extProps.put(row, eps);
        }
        eps.put(col, v);
    }

    @Override
    public boolean getFilter() {
        return filter;
    }

    @Override
    public HtmlContentHolder setFilter(boolean filter) {
        this.filter = filter;
        return this;
    }


}
