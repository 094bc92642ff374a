/*
 * Builds a tab switcher from the engine's layout panels. Tabs are kept as TabPanelConfig entries
 * in the order they were added, and the container methods search or edit that list, going down
 * into nested containers. Each buildXML call assembles a new layout. It stacks three parts by
 * tabRows: a strip holding the tab button bar and an extra HTML area, a thin split, and a film
 * panel holding every tab's panel. This stack is wrapped in a vertical panel that carries this
 * panel's id, style and minus values. Style and focus settings take effect only when buildXML
 * runs.
 */
package com.valvabex.dfish.pluigins.xmltmpl.panel;

import com.valvabex.dfish.engines.xmltmpl.ButtonFace;
import com.valvabex.dfish.engines.xmltmpl.Panel;
import com.valvabex.dfish.engines.xmltmpl.PanelContainer;
import com.valvabex.dfish.engines.xmltmpl.VAlign;
import com.valvabex.dfish.engines.xmltmpl.button.ClickButton;
import com.valvabex.dfish.engines.xmltmpl.component.BasePanel;
import com.valvabex.dfish.engines.xmltmpl.component.ButtonBarPanel;
import com.valvabex.dfish.engines.xmltmpl.component.FilmPanel;
import com.valvabex.dfish.engines.xmltmpl.component.HorizontalPanel;
import com.valvabex.dfish.engines.xmltmpl.component.HtmlPanel;
import com.valvabex.dfish.engines.xmltmpl.component.VerticalPanel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * TabWindow，这东西就是一个Tab切换算了
 */
public class TabWindowPanel extends BasePanel implements PanelContainer {

  /** 页签配置列表 */
  List<TabPanelConfig> configs;

  /** 排列参数，默认是24,3,*即，标签置顶，标签高24，分割线高3，其余高度由Panel填充 */
  private String tabRows = "24,3,*";

  /** 整个Panel的窗口样式（现在Tab周围的矩形区域） */
  private String filmClass = "tab-dn";
  /**
   * Passed as the style argument of the FilmPanel constructor.
   */
  private String filmStyle = "padding:3px";
  /** 标签自身的样式,现在的Tab页 */
  private String buttonClass = "tab-up  bg-lower";
  /** 标签自身的样式,现在的Tab页 */
  private String buttonStyle = "padding:3px 0 0 3px";
  /**
   * Null unless set, and passed to the button bar as the normal and focused button classes.
   */
  private String labelClass = null;
  private String labelClassFocus = null;
  /**
   * The film values go into the FilmPanel constructor, and the button values become the bar's
   * horizontal and vertical minus.
   */
  private int filmHmins = 6;
  private int filmVmins = 6;
  private int btnHmins = 3;
  private int btnVmins = 3;
  /**
   * Width of the second column of the tab strip; the button bar takes the rest ("*,30" by
   * default).
   */
  private int extButWidth = 30;
  private String extButHtml = "";
  /**
   * 焦点页面在焦点页面的focusIndex所在位置，或者对应的panelId标记的页面
   */
  private int focusIndex;
  /**
   * During buildXML a matching focusPanelId wins over focusIndex.
   */
  private String focusPanelId;

  /**
   * @param id PanelId
   */
  public TabWindowPanel(String id) {
    configs = new ArrayList<TabPanelConfig>();
    this.id = id;
    // -1 means no index was chosen, so buildXML falls back to the first tab.
    this.focusIndex = -1;
  }

  /**
   * 不允许
   */
  @SuppressWarnings("deprecation")
  @Deprecated
  public PanelContainer addSubPanel(Panel panel) {
    // Tabs must be added with an icon and text, so the plain container form is refused.
    throw new UnsupportedOperationException("use addSubPanel(icon,text,panel)");
  }

  /**
   * 添加页面，返回自身
   */
  public TabWindowPanel addSubPanel(String icon, String text, Panel panel) {
    // Returns this so that calls can be chained. Duplicate ids are not checked.
    configs.add(new TabPanelConfig(icon, text, panel));
    return this;
  }

  /**
   * 添加页面
   *
   * @param onclick 点击触发的js操作
   */
  public void addSubPanel(String icon, String text, Panel panel, String onclick) {
    TabPanelConfig cfg = new TabPanelConfig(icon, text, panel);
    cfg.onclick = onclick;
    // Unlike the three-argument form, this returns nothing, so it cannot be chained.
    configs.add(cfg);
  }

  /**
   * 设定焦点页的偏移下标
   */
  public void setFocusIndex(int index) {
    // No range check is done here; an index outside the tab list is ignored at build time.
    this.focusIndex = index;
  }

  /**
   * 得到焦点页在子页集合中的序号(下标)
   */
  public int getFocusIndex() {
    return this.focusIndex;
  }

  private VAlign valign = VAlign.top;

  /**
   * 设置标签位置，bottom表示下方，其他都表示在上
   */
  public void setTabLabelPosition(VAlign valign) {
    // Bottom reverses the rows to "*,3,24" so the content fills the first row and the tabs sit
    // last. Any other value, including null, resets all four style fields to the top defaults.
    // This overwrites earlier setTabRows, setFilmClass, setButtonClass or setButtonStyle calls, so
    // call this first.
    if (valign == VAlign.bottom) {
      this.tabRows = "*,3,24";
      this.filmClass = "btab-up";
      this.buttonClass = "btab-dn  bg-lower";
      this.buttonStyle = "padding:0 0 3px 3px";
      this.valign = valign;
    } else {
      this.tabRows = "24,3,*";
      this.filmClass = "tab-dn";
      this.buttonClass = "tab-up  bg-lower";
      this.buttonStyle = "padding:3px 0 0 3px";
      this.valign = VAlign.top;
    }
  }


  /**
   * 设置焦点Page的Id
   */
  public void setFocusPanelId(String panelId) {
    focusPanelId = panelId;
  }

  /**
   * 得到默认焦点PanelId
   */
  public String getFocusPanelId() {
    return focusPanelId;
  }

  @Override
  public Panel findPanelById(String id) {
    // Depth-first search in tab order: each tab panel is checked before its descendants, and the
    // first match is returned.
    if (id == null) {
      return null;
    }
    for (TabPanelConfig elem : configs) {
      Panel item = elem.panel;
      if (id.equals(item.getId())) {
        return item;
      } else {
        if (item instanceof PanelContainer) {
          PanelContainer cast = (PanelContainer) item;
          Panel c = cast.findPanelById(id);
          if (c != null) {
            return c;
          }
        }
      }
    }
    return null;
  }

  @Override
  public boolean replacePanelById(Panel panel) {
    if (panel == null || panel.getId() == null) {
      return false;
    }
    String id = panel.getId();
    for (int i = 0; i < configs.size(); i++) {
      TabPanelConfig conf = configs.get(i);
      Panel item = conf.panel;
      if (id.equals(item.getId())) {
        // Only the panel is swapped, so the tab keeps its icon, text and onclick. Nested matches
        // are handed to the inner container.
        conf.panel = panel;
        return true;
      } else {
        if (item instanceof PanelContainer) {
          PanelContainer cast = (PanelContainer) item;
          boolean replaced = cast.replacePanelById(panel);
          if (replaced) {
            return true;
          }
        }
      }
    }
    return false;
  }

  @Override
  public List<Panel> getSubPanels() {
    // A new list is returned, so changing it does not add or remove tabs.
    List<Panel> list = new ArrayList<Panel>(configs.size());
    for (TabPanelConfig config : configs) {
      list.add(config.panel);
    }
    return list;
  }

  @Override
  public void removePanelById(String id) {
    if (id == null) {
      return;
    }
    // Only direct tabs are checked and only the first match is removed. Unlike find and replace,
    // nested containers are not searched.
    Iterator<TabPanelConfig> iter = configs.iterator();
    TabPanelConfig item;
    while (iter.hasNext()) {
      item = iter.next();
      if (id.equals(item.panel.getId())) {
        iter.remove();
        break;
      }
    }
  }

  @Override
  public void removeAllPanel() {
    // Focus settings are kept, so a stale focusIndex simply falls back to 0 at build time.
    configs.clear();
  }

  /**
   * 绘制自身
   */
  @Override
  public void buildXML(StringBuilder sb) {
    // 宽度是扩按钮和实际的那块区域，没有缩小化
    HorizontalPanel hp = new HorizontalPanel(null, "*," + extButWidth);
    hp.setStyleClass("bd-tab bd-notop bd-nobottom");
    hp.setHorizontalMinus(2);

    /** 页签按钮 **/
    ButtonBarPanel op = new ButtonBarPanel(id + "_oper");
    op.setFace(ButtonFace.tab);
    op.setStyleClass(buttonClass);
    op.setStyle(buttonStyle);
    op.setButtonClass(labelClass);
    op.setButtonFocusClass(labelClassFocus);
    // The bound id must equal the FilmPanel id built below (id + "_film"); this links the buttons
    // to the panels they switch.
    op.setBindFilmId(id + "_film");
    op.setHorizontalMinus(btnHmins);
    op.setVerticalMinus(btnVmins);
    hp.addSubPanel(op);

    /** 扩按钮，直接用的 **/
    HtmlPanel bpp = new HtmlPanel(id + "_oper_right", extButHtml);
    bpp.setStyleClass("tab-up bg-lower");
    bpp.setVAlign(VAlign.middle);
    hp.addSubPanel(bpp);

    /** 子面板层 **/
    FilmPanel fp = new FilmPanel(id + "_film", filmClass, filmStyle, filmVmins, filmHmins);
    fp.setStyleClass("bd-tab bd-notop");
    fp.setVerticalMinus(1);
    fp.setHorizontalMinus(2);

    /** Tab总容器配置 **/
    VerticalPanel vp = new VerticalPanel(id, "*", this.styleClass, this.style, this.verticalMinus,
        this.horizontalMinus);

    /** Tab总容器内部各次级面板之间布局 **/
    VerticalPanel shell = new VerticalPanel(null, tabRows);
    // The inner shell has no id and divides the height by tabRows. The outer panel holds it as a
    // single "*" row.
    vp.addSubPanel(shell);

    Panel tabIndex = hp;// 标签
    HtmlPanel split = new HtmlPanel(null, null);
    split.setStyleClass("tab-pad bd-tab bd-notop bd-nobottom");
    split.setHorizontalMinus(2);
    // The order must match tabRows. With the bottom rows "*,3,24" the film gets "*" and the tab
    // strip gets 24.
    if (this.valign == VAlign.bottom) {
      /** Tab总容器内部各次级面板之间布局(标签在下布局，默认为标签在前) **/
      shell.addSubPanel(fp, split, tabIndex);
    } else
    /** Tab总容器内部各次级面板之间布局 **/
    {
      shell.addSubPanel(tabIndex, split, fp);
    }

    /** 得到焦点页的下标 **/
    int foIndex = -1;
    // An empty string counts as unset, and only direct tabs are compared. Example: with tabs a and
    // b and focusPanelId "b", foIndex becomes 1 and the film focuses b.
    if (focusPanelId != null && !"".equals(focusPanelId)) {
      for (int i = 0; i < configs.size(); i++) {
        if (focusPanelId.equals(configs.get(i).panel.getId())) {
          foIndex = i;
          fp.setFocus(focusPanelId);
          break;
        }
      }
    }
    //如果没有找到focusPanelId 看focusIndex，下标对应格式以上述代码意义相同
    if (foIndex == -1) {
      //focusIndex 对应的下标在集合中存在
      if (focusIndex >= 0 && focusIndex < configs.size()) {
        // Example: focusIndex 2 with three tabs focuses the third tab; with two tabs it falls
        // through to 0.
        foIndex = focusIndex;
        fp.setFocus(configs.get(foIndex).panel.getId());
      } else //没有找到，默认为 0
      {
        // The fallback only marks the first button as focused and does not call fp.setFocus. With
        // no tabs, no button matches.
        foIndex = 0;
      }
    }
    /** 绘制Tab页面 **/
    for (int i = 0; i < configs.size(); i++) {
      //得到配置项(panel对象，图标，文字等参数)
      TabPanelConfig elem = configs.get(i);
      //创建Tab标签点击按钮
      ClickButton btn = new ClickButton(elem.icon, elem.text, elem.onclick);
      //设定标签id
      btn.setId("btn_" + elem.panel.getId());
      // Each button id is "btn_" plus its panel id, and only the button at foIndex is focused.
      if (foIndex == i) {
        btn.setFocus(true);
      }
      //绘制到ButtonBarPanel上
      op.addButton(btn);
      //把点击按钮对应的面板添加到子面板层容器
      fp.addSubPanel(elem.panel);
    }
    // Nothing is cached, so each call rebuilds the whole layout from the current fields.
    vp.buildXML(sb);
  }

  /**
   * Overwrites seven fields but leaves filmStyle, buttonStyle, the button minus values and valign
   * unchanged. If valign is bottom and tabRows is "24,3,*", the film lands in the 24 row.
   */
  public void setStyle(String tabRows, String filmClass, String buttonClass, String labelClass,
      String labelClassFocus, int filmHmins, int filmVmins) {
    this.tabRows = tabRows;
    this.filmClass = filmClass;
    this.buttonClass = buttonClass;
    this.labelClass = labelClass;
    this.labelClassFocus = labelClassFocus;
    this.filmHmins = filmHmins;
    this.filmVmins = filmVmins;
  }

  public String getFilmClass() {
    return filmClass;
  }

  public void setFilmClass(String filmClass) {
    this.filmClass = filmClass;
  }

  public int getFilmHmins() {
    return filmHmins;
  }

  public void setFilmHmins(int filmHmins) {
    this.filmHmins = filmHmins;
  }

  public String getFilmStyle() {
    return filmStyle;
  }

  public void setFilmStyle(String filmStyle) {
    this.filmStyle = filmStyle;
  }

  public int getFilmVmins() {
    return filmVmins;
  }

  public void setFilmVmins(int filmVmins) {
    this.filmVmins = filmVmins;
  }

  public String getButtonClass() {
    return buttonClass;
  }

  public void setButtonClass(String buttonClass) {
    this.buttonClass = buttonClass;
  }

  public List<TabPanelConfig> getConfigs() {
    // Returns the live list, so changes to it change the tabs.
    return configs;
  }

  public String getLabelClass() {
    return labelClass;
  }

  public void setLabelClass(String labelClass) {
    this.labelClass = labelClass;
  }

  public String getLabelClassFocus() {
    return labelClassFocus;
  }

  public void setLabelClassFocus(String labelClassFocus) {
    this.labelClassFocus = labelClassFocus;
  }

  public String getTabRows() {
    return tabRows;
  }

  public void setTabRows(String tabRows) {
    this.tabRows = tabRows;
  }

  /** 已弃用，页签不支持换行，此方法不起作用。
   * @param tabWithWarp 忽略
   */
  @SuppressWarnings("unused")
  @Deprecated
  public void setTabWithWarp(boolean tabWithWarp) {
  }

  /**
   * Always false; the matching setter does nothing.
   */
  @SuppressWarnings("unused")
  @Deprecated
  public boolean getTabWithWarp() {
    return false;
  }

  public String getButtonStyle() {
    return buttonStyle;
  }

  public void setButtonStyle(String buttonStyle) {
    this.buttonStyle = buttonStyle;
  }

  public int getBtnHmins() {
    return btnHmins;
  }

  public void setBtnHmins(int btnHmins) {
    this.btnHmins = btnHmins;
  }

  public int getBtnVmins() {
    return btnVmins;
  }

  public void setBtnVmins(int btnVmins) {
    this.btnVmins = btnVmins;
  }

  public int getExtButWidth() {
    return extButWidth;
  }

  /**
   * 设置扩展按钮含填补尺寸在内的总宽度
   *
   * @param extButWidth
   */
  public void setExtButWidth(int extButWidth) {
    // Used as the second column width of the tab strip in buildXML.
    this.extButWidth = extButWidth;
  }

  public String getExtButHtml() {
    return extButHtml;
  }

  /**
   * 扩展按钮对应的html代码，存放于一个HtmlPanel里面
   *
   * @param extButHtml
   */
  public void setExtButHtml(String extButHtml) {
    // Shown in the HtmlPanel with id + "_oper_right", aligned vertically to the middle.
    this.extButHtml = extButHtml;
  }

}
