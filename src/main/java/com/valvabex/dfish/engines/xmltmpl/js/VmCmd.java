package com.valvabex.dfish.engines.xmltmpl.js;

import com.valvabex.dfish.engines.xmltmpl.command.JSCommand;

/**
 * 用于生成VM指令
 */
public class VmCmd {
    /**
     * 默认构造方法，JSCmdLib持有共用的实例
     */
    public VmCmd(){}

    /**
     * 生成在指定VM（为空时为当前组件）中查找组件的表达式
     */
    static String findExpr(String vmid, String findName) {
        // An empty or null vmid targets the current component, e.g. findExpr("a","b") gives
        // VM('a').find('b') and findExpr(null,"b") gives this.find('b').
        return (vmid == null || vmid.equals("") ? "this" : "VM('" + vmid + "')") + ".find('" + findName + "')";
    }

    /**
     * 重加载父亲上的组件
     *
     * @param id   命令ID
     * @param name 被重加载的组件名称
     * @return JSCommand
     */
    public JSCommand openerReload(String id, String name) {
        // An empty or null name emits reload() with no argument; otherwise the name is
        // double-quoted, e.g. reload("list").
        return new JSCommand(id, "DFish.g_dialog(this).fromView.reload(" + (name == null || name.equals("") ? "" : "\"" + name + "\"") + ");");
    }

    /**
     * 关闭当前对话框
     *
     * @param id 命令ID
     * @return JSCommand
     */
    public JSCommand dialogClose(String id) {
        return new JSCommand(id, "DFish.close(this);");
    }

    /**
     * 重加载源面板
     *
     * @param id      命令ID
     * @param viewMod view_mod值
     * @return JSCommand
     */
    public JSCommand reloadSourcePanel(String id, String viewMod) {
        // Same rule as openerReload: an empty viewMod gives this.reload().
        return new JSCommand(id, "this.reload(" + (viewMod == null || viewMod.equals("") ? "" : "\"" + viewMod + "\"") + ");");
    }

    /**
     * 重新加载下拉框
     *
     * @param id        命令ID
     * @param comboxVmid 下拉框名称
     * @return JSCommand
     */
    public JSCommand comboxReloadCache(String id, String comboxVmid) {
        // comboxVmid is inserted unquoted and unchecked, so a null argument becomes the literal
        // text 'null'.
        return new JSCommand(id, "Fn.Combox.load('" + comboxVmid + "')");
    }


    /**
     * 根据弹出框选择的值为当前组件赋值。
     *
     * @param id          命令ID
     * @param propertName 选择的属性名称，一般为dictname
     * @return JSCommand
     */
    public JSCommand setValueByPicker(String id, String propertName) {
        return new JSCommand(id, "Fn.Pickbox.setValueByPicker(this,this.fv( '" + propertName + "'))");
    }

    /**
     * Tree树和Xbox联动。使Xbox能加入Tree中选择的项目
     *
     * @param id       命令ID
     * @param xboxid   这里填写Xbox的id
     * @param treeName 这里选择Tree的vm参数
     * @param cmdType  加入时候的sh字段，为空时为pk
     * @return JSCommand
     */
    public JSCommand xboxAddByTree(String id, String xboxid, String treeName, String cmdType) {
        // An empty sh field falls back to pk, which is passed as the second argument of addBySh.
        if (cmdType == null || cmdType.equals(""))
            cmdType = "pk";
        return new JSCommand(id, "this.f('" + xboxid + "').addBySh(this.find('" + treeName + "'),'" + cmdType + "')");
    }

    /**
     * 操作按钮是否可用
     *
     * @param id                  命令ID
     * @param viewModelName       当前组件vm名称，用来搜索
     * @param operButtonName      操作按钮名称
     * @param oper_button_enabled 是否可用
     * @return JSCommand
     */
    public JSCommand operButtonDisable(String id, String viewModelName, String operButtonName, boolean oper_button_enabled) {
        StringBuilder pre = new StringBuilder();

        // An empty viewModelName targets this; the boolean is written as a JS literal, e.g.
        // Fn.Oper.disable(VM('main'),'save',false).
        pre.append("Fn.Oper.disable(").append(viewModelName == null || viewModelName.equals("") ? "this" : "VM('" + viewModelName + "')");
        pre.append(",'").append(operButtonName).append("',").append(oper_button_enabled).append(")");
        return new JSCommand(id, pre.toString());
    }

    /**
     * 操作按钮获得焦点
     *
     * @param id             命令ID
     * @param viewModelName  当前组件vm名称，用来搜索
     * @param operButtonName 操作按钮名称
     * @return JSCommand
     */
    public JSCommand operButtonFocus(String id, String viewModelName, String operButtonName) {
        StringBuilder pre = new StringBuilder();
        // The target is chosen the same way as in operButtonDisable.
        pre.append("Fn.Oper.focus(").append(viewModelName == null || viewModelName.equals("") ? "this" : "VM('" + viewModelName + "')");
        pre.append(",'").append(operButtonName).append("')");
        return new JSCommand(id, pre.toString());
    }

    /**
     * 点击操作按钮
     *
     * @param id             命令ID
     * @param viewModelName  当前组件vm名称，用来搜索
     * @param operButtonName 操作按钮名称
     * @return JSCommand
     */
    public JSCommand operButtonClick(String id, String viewModelName, String operButtonName) {
        StringBuilder pre = new StringBuilder();
        // The target is chosen the same way as in operButtonDisable.
        pre.append("Fn.Oper.click(").append(viewModelName == null || viewModelName.equals("") ? "this" : "VM('" + viewModelName + "')");
        pre.append(",'").append(operButtonName).append("')");
        return new JSCommand(id, pre.toString());
    }



}
