/*
 * Serializes an insert instruction as an <insert> element with a type, optional id, target, where
 * and appvar attributes, and the chosen content rendered inside. Each setContent overload sets
 * content and type together, and buildXML uses that pair to decide how the content is rendered.
 * The where value can be given as text, or built from a map by
 * UpdateCommand.transferWhereToString.
 */
package com.valvabex.dfish.engines.xmltmpl.command;

import com.valvabex.dfish.engines.xmltmpl.Button;
import com.valvabex.dfish.engines.xmltmpl.Command;
import com.valvabex.dfish.engines.xmltmpl.FormElement;
import com.valvabex.dfish.engines.xmltmpl.Panel;
import com.valvabex.dfish.engines.xmltmpl.Parser;
import com.valvabex.dfish.engines.xmltmpl.WidgetControlCommand;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.component.ComplexGridPanelPart;

import java.util.Map;

/**
 * 插入指令
 */
public class InsertCommand extends BaseCommand implements WidgetControlCommand {



    /**
     * 目标元素ID
     */
    private String target;

    /**
     * 插入内容类型：<br>
     * panel
     * parsers
     * commands
     * row
     */

    private String type;
    /**
     * Written as-is into the where attribute. It is set directly, for example to one of the WEHRE_
     * constants, or built by setWhere(Map).
     */
    private String where;

    /**
     * Holds either one object or the array from a varargs setContent; buildXML tells them apart
     * with instanceof XMLObject and the type value.
     */
    private Object content;



    /**
     * 参数是否需要进行EL处理
     */
    private boolean applyVariable;

    /**
     * 插入位置
     */
    public static final String WEHRE_BEFOREBEGIN = "beforebegin";
    /**
     * 插入位置
     */
    public static final String WEHRE_BEFOREEND = "beforeend";
    /**
     * 插入位置
     */
    public static final String WEHRE_AFTERBEGIN = "afterbegin";
    /**
     * 插入位置
     */
    public static final String WEHRE_AFTEREND = "afterend";

    /**
    * @param id id
    */
    public InsertCommand(String id){
        this.id = id;
    }

    public String getTarget() {
        return target;
    }

    public String getType() {
        return type;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void buildXML(StringBuilder buff) {
        // Each later attribute opens by closing the previous quote, so type must always be written
        // first and the final "\">" closes the last attribute.
        buff.append("<insert type=\"").append(type);
        if (id!=null) {
            buff.append("\" id=\"").append(id);
        }
        if (target != null) {
            buff.append("\" target=\"").append(target);
        }
        if (where != null) {
            buff.append("\" where=\"").append(where);
        }
        if (applyVariable) {
            buff.append("\" appvar=\"1");
        }
        buff.append("\">");
        // A null content still gives a complete but empty element.
        if(content!=null){
            if(content instanceof XMLObject){
                ((XMLObject)content).buildXML(buff);
            }else{
                // Arrays are walked only for these four type values, so after setType to any other
                // value, non-XMLObject content renders nothing. Every array member is cast to
                // XMLObject.
                if("commands".equals(type)||"parsers".equals(type)||"form".equals(type)||"row".equals(type)){
                    Object[] objs=(Object[])content;
                    for (Object obj : objs) {
                    	((XMLObject)obj).buildXML(buff);
                    }
                }
            }
        }
        buff.append("</insert>");
    }

    public String getWhere() {
        return where;
    }
    public void setWhere(String where){
        this.where=where;
    }

    /**
     * 设置搜索参数，通常为Form中的值
     * @param where where
     */
    public void setWhere(Map<String,String> where){
        // Example: a map {a=1} becomes {"a":"1"} before XMLFrag.escape is applied.
        this.where=UpdateCommand.transferWhereToString(where);
    }

    /**
     * 指定指令列表
     * @param commands 指令
     */
    public void setContent(Command... commands) {
        // Overwrites any earlier type. Calling with no arguments stores an empty array, which
        // renders no children.
        type="commands" ;
        content  = commands;
    }

    /**
     * 指定脚本
     * @param parsers 脚本
     */
    public void setContent(Parser... parsers) {
        type="parsers";
        content =parsers;
    }

    /**
     * 指定添加的表单项
     * @param elements 表单项
     */
    public void setContent(FormElement... elements) {
        type="form";
        content =elements;
    }

    /**
     * 指定添加的按钮
     * @param button button
     */
    public void setContent(Button button) {
        // oper is not one of the array types, so the button is rendered only through the XMLObject
        // branch.
        type="oper";
        content = button;
    }

    /**
     * 指定添加的面板
     * @param panel panel
     */
    public void setContent(Panel panel) {
        type="panel";
        content =panel;
    }

    /**
     * 指定添加行
     * @param row 行面板
     */
    public void setContent(ComplexGridPanelPart row) {
        type="row";
        content = row;
    }

    public Object getContent() {
        return content;
    }

    public boolean isApplyVariable() {
        return applyVariable;
    }

    public void setApplyVariable(boolean applyVariable) {
        this.applyVariable = applyVariable;
    }


}
