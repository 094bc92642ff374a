/*
 * Describes a frame that loads its content from a src link and writes it as a self-closing fr
 * element of type src. cache and load are written only when they differ from their defaults.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

/**
 * SourcePanel，简单包装src<br>
 * XML元素：<br>
 * src <br>
 */
public final class SourcePanel extends BasePanel {
    /**
     * 该SourcePanel在PanelPool中是落地缓存还是表态加载，当PanelPool采用了落地缓存后，<br>
     * cache为true,response便会忽略该frame<br>
     */
    private boolean cache;
    /**
     * 是否在客户端载入后在加载, 默认为true
     */
    private boolean load;
    /**
     * 路径
     */
    private String src;

    public SourcePanel(String id, String src) {
        this.id = id;
        this.src = src;
        this.load = true;
    }

    public SourcePanel(String id, String src, boolean cache, String styleClass, String style, int verticalMinus, int horizontalMinus) {
        this.id = id;
        this.src = src;
        this.cache = cache;
        this.styleClass = styleClass;
        this.style = style;
        this.verticalMinus = verticalMinus;
        this.horizontalMinus = horizontalMinus;
        this.load = true;
    }

    /**
     * Non-virtual sources pass through unchanged. Virtual ones get the vm:| prefix, plus a | and
     * the params when params is non-empty. For example, (true, "a", "x=1") gives vm:|a|x=1, and
     * (true, "a", "") gives vm:|a.
     */
    public static String buildSrc(boolean virtual, String innerSrc, String params) {
        if (!virtual) {
            return innerSrc;
        }
        return "vm:|" + innerSrc + (params == null || params.equals("") ? "" : "|" + params);
    }

    public final void setSrc(String src) {
        this.src = src;
    }

    public final void setCache(boolean cache) {
        this.cache = cache;
    }

    public final void buildXML(StringBuilder buf) {
        buf.append("<fr type=\"src");
        buildBaseProp(buf);
        buf.append("\" src=\"");
        escapeAttributNode(buf, src);
        // cache=1 appears only when caching is on, and load=0 only when loading is off. Both
        // constructors set load to true, so by default neither attribute is written.
        if (cache) {
            buf.append("\" cache=\"1");
        }
        if (!load) {
            buf.append("\" load=\"0");
        }
        buf.append("\"/>");
    }

    public final boolean isLoad() {
        return load;
    }

    public final void setLoad(boolean load) {
        this.load = load;
    }

    public final boolean isCache() {
        return cache;
    }

    public final String getSrc() {
        return src;
    }
}
