package com.valvabex.dfish.engines.xmltmpl.component;

/**
 * Grid组件列显示类型
 *
 */
public enum GridColumnType {

    /**
     * 直接显示文字到列
     */
    TEXT,
    /**
     * 输出到html的hidden表单中
     */
    HIDDEN,
    /**
     * checkbox 选定列(扩展属性)
     */
    CHECKBOX,
    /**
     * radio单选列(扩展属性)
     */
    RADIO,
    /**
     * 可编辑文本
     */
    EDITABLE_TEXT,
    /**
     * 可编辑的loopSpinner类型 <br/>
     * （<fr:spinner type="loop".../>）
     */
    EDITABLE_SPINNER,
    /**
     * 可编辑的勾选框 <br/>
     * （<fr:checkbox.../>）
     */
    EDITABLE_CHECKBOX,
    /**
     * 可编辑的单选框
     */
    @Deprecated
    EDITABLE_RADIO,
    /**
     * 可编辑的日期时间 <br/>
     * （<fr:datebox type="datetime".../>）
     */
    EDITABLE_DATETIME,
    /**
     * 可编辑的日期 <br/>
     * （<fr:datebox type="date".../>）
     */
    EDITABLE_DATE,
    /**
     * 可编辑的时间 <br/>
     * （<fr:datebox type="time".../>）
     */
    EDITABLE_TIME,
    /**
     * 可编辑的选择框 <br/>
     * （<fr:select type="select".../>）
     */
    EDITABLE_SELECT,
    /**
     * 可编辑的选择框 <br/>
     * （<fr:select type="xbox".../>）
     */
    EDITABLE_XBOX,
    /**
     * 可编辑的多行文本
     */
    @Deprecated
    EDITABLE_TEXTAREA,
    /**
     * 可编辑的文件选择器 <br/>
     * （<fr:picker type="input".../>）
     */
    EDITABLE_PICKER,
    /**
     * 可编辑的选择框 <br/>
     * （<fr:select type="combobox".../>）
     */
    EDITABLE_COMBOBOX,
    /**
     * 树形展示列
     */
    TREEITEM
}
