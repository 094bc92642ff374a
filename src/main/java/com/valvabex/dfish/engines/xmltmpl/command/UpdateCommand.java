/*
 * Serializes an update instruction in one of two modes. If a BaseView is attached, buildXML
 * ignores every other field and emits a CommandGroup of nested UpdateCommands built from the
 * view's commands, parsers, load script and root panel. Otherwise it writes one <update> element
 * shaped like InsertCommand's, with type, id, target, where and appvar around the content.
 * transferWhereToString, which turns a map into the where text, is shared with InsertCommand.
 */
package com.valvabex.dfish.engines.xmltmpl.command;

import com.valvabex.dfish.engines.xmltmpl.BaseView;
import com.valvabex.dfish.engines.xmltmpl.Button;
import com.valvabex.dfish.engines.xmltmpl.Command;
import com.valvabex.dfish.engines.xmltmpl.FormElement;
import com.valvabex.dfish.engines.xmltmpl.Panel;
import com.valvabex.dfish.engines.xmltmpl.Parser;
import com.valvabex.dfish.engines.xmltmpl.WidgetControlCommand;
import com.valvabex.dfish.engines.xmltmpl.XMLFrag;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.component.ComplexGridPanelPart;

import java.util.Collection;
import java.util.Map;

/**
 * 更新指令。这个指令主要是通过AJAX的方式更新页面元素的显示效果
 * 特别强调的是：<b>更新的目标是元素本身，从而指令需要把待更新的元素包括下去。</b>
 * <br>
 * 例如：待更新的是一个Panel面板，更新的时候需要将这个Panel包括在指令内部
 * <perfect>
 *     <commands>
 *         <update id="pSalTableS" target="pSalTable" type="panel" where="">
 *                 <panel type="table" tl="Student data" id="pSalTable">
 *                     <cnt>
 *                         <row id="rTitleSTable">
 *                             <tcell st="32" w="36px" align="center"/>
 *                             <tcell st="32" w="70px" align="center" value="id"/>
 *                             <tcell st="32" w="60px" align="center" value="age"/>
 *                             <tcell st="32" w="90px" align="center" id="name" value="name"/>
 *                             <tcell st="32" w="80px" align="center" value="occupation"/>
 *                         </row>
 *                     </cnt>
 *                     <oper oper="pager" op="foo" varId=""/>
 *                     <oper oper="+" op="fooA" varId=""/>
 *                 </panel>
 *         </update>
 *     </commands>
 * </perfect>
 *
 */
public class UpdateCommand extends BaseCommand implements WidgetControlCommand {

    /**
     * 指令中对应的View，这里用作配置替换内容
     */
    private BaseView view;
    /**
     * 更新内容类型：<br>
     * panel
     * parsers
     * commands
     * row
     */
    private String type;

    /**
     * 目标元素ID<br>
     */
    private String target;

    /**
     * Written as-is into the where attribute. In this class only setWhere(Map) fills it.
     */
    private String where;

    /**
     * Holds one object or a varargs array, and buildXML reads it together with type.
     */
    private Object content;

    /**
     * 参数是否需要进行EL处理
     */
    private boolean applyVariable;

    /**
     * @param id id
     */
    public UpdateCommand(String id){
        this.id = id;
    }

    public void buildXML(StringBuilder buff) {
        // Any non-null view takes over, even an empty one created by getView or view(). type,
        // target, where, content and applyVariable are then not written.
        if(view!=null){
            // The group reuses this command's id. Children are added in a fixed order: commands
            // (u_C), parsers (u_P), the load script (u_I), then the root panel (u_A). Null or
            // empty parts are skipped.
            CommandGroup cmdgrp = new CommandGroup(id);
            Collection<Command> cmds=view.getCommands();
            Collection<Parser> paras=view.getParsers();
            Panel panl=view.getRootPanel();
            String js = view.getEvent("load");
            if(cmds!=null&&cmds.size()>0){
                // The nested commands have no view, target or where, so each renders through the
                // plain <update> branch below.
                UpdateCommand cmd = new UpdateCommand("u_C");
                cmd.setContent(cmds.toArray(new Command[cmds.size()]));
                cmdgrp.add(cmd);
            }
            if(paras!=null&&paras.size()>0){
                UpdateCommand cmd = new UpdateCommand("u_P");
                cmd.setContent(paras.toArray(new Parser[paras.size()]));
                cmdgrp.add(cmd);
            }
            if(js != null){
                cmdgrp.add(new JSCommand("u_I", js));
            }
            if(panl!=null){
                UpdateCommand cmd = new UpdateCommand("u_A");
                cmd.setContent(panl);
                cmdgrp.add(cmd);
            }
            cmdgrp.buildXML(buff);
            return;
        }
        buff.append("<update type=\"").append(type);
        if(id!=null){
            buff.append("\" id=\"").append(id);
        }
        if(target != null){
            buff.append("\" target=\"").append(target);
        }
        if(where != null){
            buff.append("\" where=\"").append(where);
        }
        if (applyVariable) {
            buff.append("\" appvar=\"1");
        }
        buff.append("\">");
        if(content!=null){
            if(content instanceof XMLObject){
                ((XMLObject)content).buildXML(buff);
            }else{
                // Array content is walked only for these four types, and each element is cast to
                // XMLObject.
                if("commands".equals(type)||"parsers".equals(type)||"form".equals(type)||"row".equals(type)){
                    Object[] objs=(Object[])content;
                    for (Object obj : objs) {
                    	((XMLObject)obj).buildXML(buff);
                    }
                }
            }
        }
        buff.append("</update>");
    }

    /**
     * 获取更新部分的View视图定义<br>
     * 在这里可以创建一个完整的更新部分结构
     * @return 可以创建指定更新部分控件的View视图
     */
    public BaseView getView() {
        // Creates the view lazily, so just calling this switches buildXML into view mode.
        if(view==null){
            view = new BaseView();
        }
        return view;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * Same lazy creation as getView.
     */
    public BaseView view(){
        if(view==null){
            view = new BaseView();
        }
        return view;
    }

    public void setContent(final Command... cmds) {
        type="commands" ;
        content  = cmds;
    }

    public void setContent(Parser... parsers) {
        type="parsers";
        content =parsers;
    }

    public void setContent(FormElement... elements) {
        type="form";
        content =elements;
    }

    public void setContent(Button button) {
        type="oper";
        content = button;
    }

    public void setContent(Panel panl) {
        type="panel";
        content =panl;
    }

    public void setContent(ComplexGridPanelPart row) {
        type="row";
        content = row;
    }

    /**
     * Sets only the view. type and content keep their values but are not rendered while view is
     * non-null.
     */
    public void setContent(BaseView view){
        this.view = view;
    }

    public String getTarget() {
        return target;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    /**
     * Builds a JSON-like object text from the map, then passes it through XMLFrag.escape. Keys are
     * written as given. Values have backslash, double quote, CR and LF escaped, and a null value
     * becomes an empty string. Entries follow the map's iteration order, an empty map gives {},
     * and a null map throws NullPointerException at entrySet. Example: {k=a"b} becomes
     * {"k":"a\"b"} before escaping.
     */
    public static  String transferWhereToString(Map<String,String> where){
        StringBuilder temp= new StringBuilder();
        StringBuilder whereTemp= new StringBuilder();
        whereTemp.append('{');
        // flag is true only before the first entry, so commas go between entries and never lead.
        boolean flag=true;
        for(Map.Entry<String,String> entry:where.entrySet()){
            if(flag)
                flag=false;
            else
                whereTemp.append(',');
            whereTemp.append('"');
            whereTemp.append(entry.getKey());
            whereTemp.append('"');
            whereTemp.append(':');
            whereTemp.append('"');
            if(entry.getValue()!=null)
            whereTemp.append(entry.getValue().replace("\\","\\\\")
                    .replace("\"","\\\"")
                    .replace("\r","\\r")
                    .replace("\n","\\n"));
            whereTemp.append('"');
        }
        whereTemp.append('}');
        XMLFrag.escape(temp,whereTemp.toString());
        return temp.toString();
    }

    public void setWhere(Map<String,String> where){
        this.where=transferWhereToString(where);
    }
}
