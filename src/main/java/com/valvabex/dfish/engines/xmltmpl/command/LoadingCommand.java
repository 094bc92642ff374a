/*
 * Builds a <loading> element that shows or hides a loading indicator, with optional message, title
 * and cover attributes.
 */
package com.valvabex.dfish.engines.xmltmpl.command;

/**
 * 打开或关闭显示loading效果的指令
 */
public class LoadingCommand extends BaseCommand {



    /**
     * 是否显示loading效果
     */
    private boolean show = true;
    /**
     * 加载状态提示文本
     */
    private String text;

    /**
     * Written to the t attribute. No constructor sets it; only setTitle does.
     */
    private String title;

    /**
     * Defaults to true, so cvr="1" is written unless setCover(false) is called.
     */
    private boolean cover = true;

    /**
     * @param id id
     * @param show true表示打开loading显示，false表示关闭
     */
    public LoadingCommand(String id ,boolean show){
        this.id=id;
        this.show = show;
    }

    /**
     * @param id id
     * @param show true表示打开loading显示，false表示关闭
     * @param text 显示在加载提示下面的状态文字信息
     */
    public LoadingCommand(String id ,boolean show,String text){
        this.id=id;
        this.show = show;
        this.text = text;
    }

    public void buildXML(StringBuilder buff) {
        // hide is the inverse of show, so show true writes hide="0". It always comes first, which
        // lets each later attribute open by closing the previous quote.
        buff.append("<loading hide=\"").append(show?'0':'1');
        if(id!=null)
            buff.append("\" id=\"").append(id);
        if(text != null){
            // Example: new LoadingCommand("l", false, "Done") renders hide="1", id="l", msg
            // holding the escaped text, and cvr="1".
            buff.append("\" msg=\"");
            escapeAttributNode(buff,text);
        }
        if(title != null){
            buff.append("\" t=\"");
            escapeAttributNode(buff,title);
        }
        if(cover ){
            buff.append("\" cvr=\"1");
        }
        buff.append("\"/>");
    }

    /**
     * 设置是否显示
     * @param show true表示打开loading显示，false表示关闭
     */
    public void setShow(boolean show){
        this.show = show;
    }


    /**
     * 设置显示文本
     * @param text 显示在加载提示下面的状态文字信息
     */
    public void setText(String text){
        this.text = text;
    }

    public boolean isShow() {
        return show;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }
}
