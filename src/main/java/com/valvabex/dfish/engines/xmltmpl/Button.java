package com.valvabex.dfish.engines.xmltmpl;

/**
 * 按钮组件，按钮上可添加点击后执行的脚本
 * @see com.valvabex.dfish.engines.xmltmpl.button.ClickButton
 */
public interface Button extends HasId, XMLObject{}
