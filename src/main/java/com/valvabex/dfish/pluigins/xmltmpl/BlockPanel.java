/*
 * Renders a panel of equal-sized blocks as one XML fragment: an fr plugin element holding a style
 * section, an html section, optional script and stylesheet source lists, and optional lifecycle
 * script sections. buildXML writes the opening tag, then calls buildStyle and buildHTML, which
 * both key their markup on "blockList_" plus getId(). The id therefore has to be set before
 * building, and both constructors do so. The style fixes the list width to perLine times
 * blockWidth, so the floated items wrap after perLine blocks. Each data string becomes one list
 * item, and custom html goes in ahead of the list.
 */
package com.valvabex.dfish.pluigins.xmltmpl;

import com.valvabex.dfish.engines.util.Utils;
import com.valvabex.dfish.engines.xmltmpl.component.BasePanel;

import java.util.Collection;

public class BlockPanel extends BasePanel {
    /**
     * Defaults give 5 blocks of 60 by 80 px per row, a list width of 5 * 60 = 300 px.
     */
    private int perLine = 5;
    private int blockWidth = 60;
    private int blockHeight = 80;
    /**
     * Inserted just before the closing brace of the item rule, so it should be CSS declarations
     * such as "border:1px solid #ccc;".
     */
    private String blockStyle;

    private String[] jsSrc;
    private String[] cssSrc;
    private String jsCodeOnBeforeLoad;
    private String jsCodeOnLoad;
    private String jsCodeOnResize;
    private String jsCodeOnUnload;

    /**
     * Each string is written as-is between li tags, with no escaping.
     */
    private Collection<String> data;//Block HTML 数据
    private String html;
    private String css;

    public BlockPanel(String id) {
        super();
        setId(id);
    }

    /**
     * Same as the one-argument form, then overrides the three layout defaults.
     */
    public BlockPanel(String id, int blockWidth, int blockHeight, int perLine) {
        super();
        setId(id);
        setBlockWidth(blockWidth);
        setBlockHeight(blockHeight);
        setPerLine(perLine);
    }

    @Override
    public void buildXML(StringBuilder sb) {
        // The classid value's closing quote and the tag's > come only after buildBaseProp, so its
        // output lands between them.
        sb.append("<fr type=\"plugin\" classid=\"A7851E4D933FA978");
        buildBaseProp(sb);
        sb.append("\">");
        buildStyle(sb);
        buildHTML(sb);

        // Checks only for null: an empty array still writes an empty js element.
        if (getJsSrc() != null) {
            sb.append("<js sync='0'>");
            for (String str : jsSrc) {
                sb.append("<src>").append(str).append("</src>");
            }
            sb.append("</js>");
        }
        if (getCssSrc() != null) {
            sb.append("<css>");
            for (String str : cssSrc) {
                sb.append("<src>").append(str).append("</src>");
            }
            sb.append("</css>");
        }
        // Each lifecycle section is written only when its code is non-null; an empty string still
        // produces the empty tags. escapeForCDATA, from the base class, writes the code text.
        if (jsCodeOnBeforeLoad != null) {
            sb.append("<beforeload>");
            escapeForCDATA(sb, jsCodeOnBeforeLoad);
            sb.append("</beforeload>");
        }
        if (jsCodeOnLoad != null) {
            sb.append("<load>");
            escapeForCDATA(sb, jsCodeOnLoad);
            sb.append("</load>");
        }
        if (jsCodeOnResize != null) {
            sb.append("<resize>");
            escapeForCDATA(sb, jsCodeOnResize);
            sb.append("</resize>");
        }
        if (jsCodeOnUnload != null) {
            sb.append("<unload>");
            escapeForCDATA(sb, jsCodeOnUnload);
            sb.append("</unload>");
        }
        sb.append("</fr>");
    }

    private void buildHTML(StringBuilder sb) {
        // Custom html is written unchanged inside the CDATA, ahead of the block list.
        sb.append("<html><![CDATA[");
        if (Utils.notEmpty(getHtml())) {
            sb.append(getHtml());
        }
        // The list div is written only when data has items, and its id matches the selectors that
        // buildStyle writes.
        if (Utils.notEmpty(data)) {
            sb.append("<div id='blockList_").append(getId()).append("' class='clearfix'><ul>");
            for (String str : data) {
                sb.append("<li>").append(str).append("</li>");
            }
            sb.append("</ul></div>");
        }
        sb.append("]]></html>");
    }

    private void buildStyle(StringBuilder sb) {
        sb.append("<style><![CDATA[");
        // The clearfix rules make the container enclose its floated items. The width is perLine *
        // blockWidth: with perLine 4 and blockWidth 100, the list is 400 px wide and breaks after
        // every fourth block.
        sb.append(".clearfix:after{ content:''; height:0; visibility:hidden; display:block; clear:both;} " //clearfix
                + ".clearfix{ zoom:1;}" +
                ".clear { clear:both }").append("#blockList_").append(getId()).append("{margin:auto;width:").append(getPerLine() * getBlockWidth()).append("px;} ")
                .append("#blockList_").append(getId()).append(" ul{list-style:none; margin:0; padding:0;} ")
                .append("#blockList_").append(getId()).append(" ul li{overflow:hidden;position:relative;float:left;")
                .append("width:").append(getBlockWidth()).append("px;").append("height:").append(getBlockHeight()).append("px;");
        // Goes inside the li rule before its closing brace, so it adds to the fixed size and float
        // declarations.
        if (Utils.notEmpty(getBlockStyle())) {
            sb.append(getBlockStyle());
        }
        sb.append("}");

        // Extra CSS is appended after the generated rules, so an equal selector here overrides
        // them.
        if (Utils.notEmpty(getCss())) {
            sb.append(css);
        }
        sb.append("]]></style>");
    }

    public int getPerLine() {
        return perLine;
    }

    public void setPerLine(int perLine) {
        this.perLine = perLine;
    }

    public int getBlockWidth() {
        return blockWidth;
    }

    public void setBlockWidth(int blockWidth) {
        this.blockWidth = blockWidth;
    }

    public int getBlockHeight() {
        return blockHeight;
    }

    public void setBlockHeight(int blockHeight) {
        this.blockHeight = blockHeight;
    }

    public String getBlockStyle() {
        return blockStyle;
    }

    public void setBlockStyle(String blockStyle) {
        this.blockStyle = blockStyle;
    }

    public String[] getJsSrc() {
        return jsSrc;
    }

    public void setJsSrc(String[] jsSrc) {
        this.jsSrc = jsSrc;
    }

    public String[] getCssSrc() {
        return cssSrc;
    }

    public void setCssSrc(String[] cssSrc) {
        this.cssSrc = cssSrc;
    }

    public String getJsCodeOnBeforeLoad() {
        return jsCodeOnBeforeLoad;
    }

    public void setJsCodeOnBeforeLoad(String jsCodeOnBeforeLoad) {
        this.jsCodeOnBeforeLoad = jsCodeOnBeforeLoad;
    }

    public String getJsCodeOnLoad() {
        return jsCodeOnLoad;
    }

    public void setJsCodeOnLoad(String jsCodeOnLoad) {
        this.jsCodeOnLoad = jsCodeOnLoad;
    }

    public String getJsCodeOnResize() {
        return jsCodeOnResize;
    }

    public void setJsCodeOnResize(String jsCodeOnResize) {
        this.jsCodeOnResize = jsCodeOnResize;
    }

    public String getJsCodeOnUnload() {
        return jsCodeOnUnload;
    }

    public void setJsCodeOnUnload(String jsCodeOnUnload) {
        this.jsCodeOnUnload = jsCodeOnUnload;
    }

    public Collection<String> getData() {
        return data;
    }

    public void setData(Collection<String> data) {
        this.data = data;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getCss() {
        return css;
    }

    public void setCss(String css) {
        this.css = css;
    }


}
