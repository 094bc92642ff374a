/*
 * Builds a <loading> element like LoadingCommand, plus a progress bar with progress text and a
 * percent value. It also takes an optional template id and an optional fixed window width and
 * height. All values except the id come from setters.
 */
package com.valvabex.dfish.engines.xmltmpl.command;

/**
 * 打开或关闭显示loading效果及进度条的指令
 */
public class ProcessCommand extends BaseCommand {

    /**
     * 是否显示loading效果
     */
    private boolean show = true;
    /**
     * 加载状态提示文本
     */
    private String text;

    /**
     * loading窗的标题
     */
    private String title;
    /**
     * 进度条显示文本
     */
    private String processText;
    /**
     * 进度条进度百分比
     */
    private double percent;

    /**
     * 手动控制浮动窗口大小的情况，窗口宽度
     */
    private int width;

    /**
     * 手动控制浮动窗口大小的情况，窗口高度
     */
    private int height;

    /**
     * 控制loading浮动窗口的模板
     */
    private String templateId;

    /**
     * Defaults to true, so cvr="1" is written unless setCover(false) is called.
     */
    private boolean cover = true;


    /**
     * @param id id
     */
    public ProcessCommand(String id ){
        this.id=id;
    }



    public void buildXML(StringBuilder buff) {
        // Uses the same attribute chain as LoadingCommand. hide is the inverse of show and always
        // comes first, and each later attribute opens by closing the previous quote.
        buff.append("<loading hide=\"").append(show?'0':'1');
        if(id!=null)
            buff.append("\" id=\"").append(id);
        if(text != null){
            buff.append("\" msg=\"");
            escapeAttributNode(buff,text);
        }
        if(title != null){
            buff.append("\" t=\"");
            escapeAttributNode(buff,title);
        }

        // tpl goes through escapeAttributNode, as msg, t and pt do; id is written as given.
        if(templateId != null){
            buff.append("\" tpl=\"");
            escapeAttributNode(buff,templateId);
        }

        if(processText != null){
            buff.append("\" pt=\"");
            escapeAttributNode(buff,processText);
        }
        // pc is always written, even if never set. StringBuilder prints the double in Java form,
        // so the default gives pc="0.0" and setPercent(42.5) gives pc="42.5". Nothing here limits
        // the value to 0..100.
        buff.append("\" pc=\"").append(percent);
        // Width and height are written only when above 0; zero or a negative value leaves the
        // attribute out.
        if(width>0){
            buff.append("\" w=\"").append(width);
        }
        if(height>0){
            buff.append("\" h=\"").append(height);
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

    public String getProcessText() {
        return processText;
    }

    public void setProcessText(String processText) {
        this.processText = processText;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }
}
