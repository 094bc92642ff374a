/*
 * Describes one tab of a tab area and writes it as a tab element. Title, optional click script,
 * link, focus, cache and cols become attributes. When no link is given, the child elements
 * collected by the base container form the tab body; a non-empty url makes the tab load its
 * content from that link and leaves any added children out of the output.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.BaseFormElementContainer;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;

/**
 * TabPanelArea配置单一页面的构造面信息<br>
 * XML元素：<br>
 * fr ...></fr>	--0 or more, 当url不为空时，会被忽略 <br>
 * url属性：<br>
 * url，指定tab集对应url<br>
 */
public final class TabPage extends BaseFormElementContainer<TabPage> {
    /**
     * 标题
     */
    private String title;
    /**
     * 点击时触发的事件
     */
    private String onclick;
    /**
     * 指定tab集对应url
     */
    private String url;
    /**
     * 是否缓存
     */
    private boolean cache;
    /**
     * 是否显示
     */
    private boolean focus = false;

    /**
     * 构造方法，给出标题
     *
     * @param title
     */
    public TabPage(String title) {
        // Only the title is set; focus and cache stay false, so neither attribute is written.
        this.title = title;
    }

    /**
     * 构造方法，给出标题、点击事件、内容url、是否显示
     *
     * @param title
     * @param onclick
     * @param url
     * @param focus
     */
    public TabPage(String title, String onclick, String url, boolean focus) {
        this.title = title;
        this.onclick = onclick;
        this.url = url;
        this.focus = focus;
    }

    /**
     * 构造方法，给出标题、点击事件、内容url、是否显示、是否缓存
     *
     * @param title
     * @param onclick
     * @param url
     * @param focus
     * @param cache
     */
    public TabPage(String title, String onclick, String url, boolean focus, boolean cache) {
        this.title = title;
        this.onclick = onclick;
        this.url = url;
        this.focus = focus;
        this.cache = cache;
    }

    /**
     * 启用标签设置是否显示
     *
     * @param focus
     */
    public final void setFocus(boolean focus) {
        this.focus = focus;
    }

    /**
     * 设置点击事件
     *
     * @param onclick
     */
    public final void setOnclick(String onclick) {
        this.onclick = onclick;
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置要实时加入的url
     *
     * @param url
     */
    public final void setUrl(String url) {
        this.url = url;
    }

    @Override
    public final void buildXML(StringBuilder buf) {
        // The string attribute values go through escapeAttributNode. The boolean flags are instead
        // written as fixed 1 values, and only when true.
        buf.append("<tab t=\"");
        //为title进行转义
        escapeAttributNode(buf, title);
        buf.append("\"");
        // onclick is written whenever it is non-null, so an empty string still produces an empty
        // attribute. url, by contrast, is also skipped when empty.
        if (onclick != null) {
            buf.append(" onclick=\"");
            escapeAttributNode(buf, onclick);
            buf.append("\"");
        }
        if (url != null && !url.equals("")) {
            buf.append(" src=\"");
            escapeAttributNode(buf, url);
            buf.append("\"");
        }
        if (focus) {
            buf.append(" focus=\"1\"");
        }
        if (cache) {
            buf.append(" cache=\"1\"");
        }
        // cols comes from the base container and is written only when it is set.
        if (cols != null) {
            buf.append(" cols=\"");
            escapeAttributNode(buf, cols);
            buf.append("\"");
        }
        buf.append('>');
        // Uses the same null-or-empty test as the src attribute, so the children are written only
        // when no src attribute was.
        if (url == null || url.equals("")) {
            for (XMLObject xmlObject : subElements) {
                xmlObject.buildXML(buf);
            }
        }
        buf.append("</tab>");
    }

    public final boolean isCache() {
        return cache;
    }

    public final void setCache(boolean cache) {
        this.cache = cache;
    }

}
