/*
 * Renders a <submit> element that binds a submit or download URL to a command id. It can also
 * carry the panels to submit and flags for showing loading, skipping validation and allowing only
 * one submission.
 */
package com.valvabex.dfish.engines.xmltmpl.command;

/**
 * 绑定指定按钮的提交和下载请求的指令
 */
public class SubmitCommand extends BaseCommand {


    /**
     * 提交URL
     * 也可以是个指定下载的URL
     */
    private String submitUrl;
    /**
     * 需要提交的面板id，
     * 多个以“,”间隔
     */
    private String panelToSubmit;
    /**
     * 是否自动显示loading效果
     */
    private boolean showLoading;

    /**
     * 提交时跳过验证
     */
    private boolean uncheck;
    /**
     * 是否需要防重复提交
     */
    private boolean once;

    /**
     * @param id id
     * @param submitUrl submitUrl
     * @param panelToSubmit panelToSubmit
     * @param showLoading showLoading
     */
    public SubmitCommand(String id ,String submitUrl,String panelToSubmit,boolean showLoading){
        this.id=id;
        this.submitUrl =submitUrl;
        this.panelToSubmit=panelToSubmit;
        this.showLoading = showLoading;
    }

    public void buildXML(StringBuilder buff) {
        // id and src are always written, before the optional chained attributes.
        buff.append("<submit id=\"").append(id);
        buff.append("\" src=\"");
        // The URL goes through escapeAttributNode. panelToSubmit is a comma-separated id list, for
        // example frs="p1,p2".
        escapeAttributNode(buff, submitUrl);
        if(panelToSubmit!=null)
            buff.append("\" frs=\"").append(panelToSubmit);
        // Each flag adds its attribute only when true; false leaves the attribute out rather than
        // writing 0.
        if(showLoading)
            buff.append( "\" loading=\"1");
        if(uncheck)
            buff.append( "\" uncheck=\"1");
        if(once)
            buff.append( "\" once=\"1");
        buff.append("\"/>");
    }

    public void setPanelToSubmit(String panelToSubmit) {
        this.panelToSubmit = panelToSubmit;
    }

    public void setSubmitUrl(String submitUrl) {
        this.submitUrl = submitUrl;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public String getSubmitUrl() {
        return submitUrl;
    }

    public String getPanelToSubmit() {
        return panelToSubmit;
    }

    public boolean isUncheck() {
        return uncheck;
    }

    public void setUncheck(boolean uncheck) {
        this.uncheck = uncheck;
    }

    public boolean isOnce() {
        return once;
    }

    public void setOnce(boolean once) {
        this.once = once;
    }
}
