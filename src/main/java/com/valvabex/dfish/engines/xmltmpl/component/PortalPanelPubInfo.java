/*
 * Public-info block for the portal panel that adds a portal element carrying the link to load the
 * portal from.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.PublicInfo;

public class PortalPanelPubInfo extends PublicInfo<PortalPanelPubInfo> {
    private String protalSrc;//加载门户的链接

    public PortalPanelPubInfo setProtalSrc(String src) {
        this.protalSrc = src;
        return this;
    }

    public String getProtalSrc() {
        return protalSrc;
    }

    @Override
    protected boolean needBuildExtraXML() {
        // Returns true unconditionally, so the portal element is requested on every build, even if
        // no link was set.
        return true;
    }

    @Override
    protected void buildExtraXML(StringBuilder buf) {
        buf.append("<portal src=\"");
        escapeAttributNode(buf, protalSrc);
        buf.append("\"/>");
    }
}
