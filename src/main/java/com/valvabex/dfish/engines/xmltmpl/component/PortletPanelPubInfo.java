/*
 * Public-info block for the portlet panel that adds a pk element holding the panel's own id.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.PublicInfo;

public class PortletPanelPubInfo extends PublicInfo<PortletPanelPubInfo> {
    private String pkid;//自身ID

    public String getPkid() {
        return pkid;
    }

    public PortletPanelPubInfo setPkid(String pk) {
        this.pkid = pk;
        return this;
    }

    @Override
    protected boolean needBuildExtraXML() {
        return true;
    }

    @Override
    protected void buildExtraXML(StringBuilder buf) {
        // pkid is appended without escaping, and StringBuilder writes a null value as the text
        // null.
        buf.append("<pk>").append(pkid).append("</pk>");
    }
}
