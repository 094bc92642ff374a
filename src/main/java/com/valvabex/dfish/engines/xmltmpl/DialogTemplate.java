package com.valvabex.dfish.engines.xmltmpl;

/**
 * 弹窗模板（弹窗组件）
 */
public interface DialogTemplate extends HasId, PanelContainer, XMLObject{

}
