/*
 * Sets up a plugin panel whose behaviour in the browser comes from a client-side PL.PathTree
 * object. Each constructor loads the script, creates and initialises the object on load, removes
 * it on unload and resizes it on resize. Nodes added on the server are turned into the panel's
 * extra XML each time buildXML runs, before the base class writes the panel.
 */
package com.valvabex.dfish.pluigins.xmltmpl.panel;

import com.valvabex.dfish.engines.xmltmpl.component.PluginPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * 路径树，作为一个组件开发。本控件不单纯依赖于后端，而是后端与js共同协作才能完成的控件。
 * 
 * @see PathTreeNode
 * @see PL.PathTree
 */
public class PathTreePanel extends PluginPanel {

  List<PathTreeNode> nodes;

  /**
   * 创建一个路径选择的面板
   * 
   * @param id Panel id
   */
  public PathTreePanel(String id) {
    super(id);
    addJsSrc("./js/m/task/pathselectplugin.js");
    setJsCodeOnBeforeLoad("return 'loading'");
    setJsCodeOnLoad(
        "this.pathTree = new PL.PathTree(this, this.$()); this.pathTree.init();");
    setJsCodeOnUnload("this.pathTree.remove()");
    setJsCodeOnResize("this.pathTree.resize()");
    setVerticalMinus(1);
  }

  /**
   * 创建一个路径选择的面板
   * 
   * @param id Panel id
   * @param jsonArgs json格式的参数串，传给客户端的 PL.PathTree
   */
  public PathTreePanel(String id, String jsonArgs) {
    super(id);
    addJsSrc("./js/m/task/pathselectplugin.js");
    setJsCodeOnBeforeLoad("return 'loading'");
    // The arguments are placed inside a single-quoted JavaScript string. Backslashes are doubled
    // before quotes are escaped, so the backslash added for a quote is not doubled again: a'b
    // becomes a\'b. A null jsonArgs is concatenated as the text null, giving 'null'.
    setJsCodeOnLoad(
        "this.pathTree = new PL.PathTree(this, this.$(), '"
            + (jsonArgs == null ? null : jsonArgs.replace("\\", "\\\\").replace("'", "\\'"))
            + "'); this.pathTree.init();");
    setJsCodeOnUnload("this.pathTree.remove()");
    setJsCodeOnResize("this.pathTree.resize()");
    setVerticalMinus(1);
  }

  @Override
  public void buildXML(StringBuilder sb) {
    // setExtXML is called only when at least one node list exists. Otherwise any extra XML set
    // earlier is left as it was.
    if (null != nodes) {
      StringBuilder extXML = new StringBuilder();

      for (PathTreeNode node : nodes) {
        node.buildXML(extXML);
      }

      // The extra XML is rebuilt from the current node list on every build, replacing what the
      // previous build produced.
      setExtXML(extXML.toString());
    }
    super.buildXML(sb);
  }

  public void addNode(PathTreeNode node) {
    if (null == nodes) {
      nodes = new ArrayList<PathTreeNode>();
    }
    nodes.add(node);
  }

  public List<PathTreeNode> getNodes() {
    return nodes;
  }

  public void setNodes(List<PathTreeNode> nodes) {
    // The list is stored by reference, so later addNode calls append to the caller's list.
    this.nodes = nodes;
  }
}
