/*
 * Renders a script instruction as a <js> element, with an optional id and the script body passed
 * through escapeForCDATA.
 */
package com.valvabex.dfish.engines.xmltmpl.command;

/**
 * XML视图定义文件中使用的JS脚本指令
 */
public class JSCommand extends BaseCommand {

    private String js;

    /**
     * @param id id
     * @param js js
     */
    public JSCommand(String id,String js){
        this.id = id;
        this.js = js;
    }


    /** 空的JS指令 */
    public static final JSCommand EMPTY = new JSCommand(null,null);

    public void buildXML(StringBuilder buff) {
        buff.append("<js");
        if(id!=null)
            buff.append(" id=\"").append(id).append('"');

        // A null script gives the self-closing form, so EMPTY renders as just <js/>.
        if(js!=null){
            buff.append('>');
            escapeForCDATA(buff,js);
            buff.append("</js>");
        }else{
            buff.append("/>");
        }
    }

    public void setJs(String js) {
        this.js = js;
    }

    public String getJs() {
        return js;
    }
}
