/*
 * Holds one tab's label icon, label text, content panel and optional click script, which
 * TabWindowPanel reads when drawing.
 */
package com.valvabex.dfish.pluigins.xmltmpl.panel;

import com.valvabex.dfish.engines.xmltmpl.Panel;

/**
 * Tab内部的一个配置片段
 */
class TabPanelConfig {
  /**
   * 页签的图标
   **/
  String icon;
  /**
   * 页签的文字
   **/
  String text;
  /**
   * 对应的Panel
   **/
  Panel panel;
  String onclick;

  TabPanelConfig(String icon, String text, Panel panel) {
    this.icon = icon;
    this.text = text;
    this.panel = panel;
  }
}
