/*
 * Lays out flat rows of {id, name, parent id} as an org chart and renders it as absolutely
 * positioned HTML boxes and lines. drawHtml runs the steps in a fixed order: buildTreeData links
 * rows under their parents, decideSplitType marks how each item lays out its children, and
 * drawGraph places each subtree in its own coordinates. The subtrees are then merged, each shifted
 * right by the smallest offset that keeps it at least space away, level by level, from what is
 * already placed. nodeWidth, nodeHeight, space and lineSpace are shared by all steps and should be
 * set before rendering; only lineSpace has a default (2).
 */
package com.valvabex.dfish.pluigins.xmltmpl.panel;

import com.valvabex.dfish.engines.xmltmpl.component.BasePanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 组织结构树形图。
 * <p>由平级数据（id、名称、父id）构建树状结构，计算各节点和连接线的位置，输出为 HTML。</p>
 * <p>只有叶子下级的节点将下级竖向排列；其余节点将下级横向排列，本身居于下级之上的中间位置。</p>
 */
public class OrgTreePanel extends BasePanel{
	private int nodeWidth;
	private int nodeHeight;
	private int space;
	private int lineSpace;
	/**
	 * Source rows; each row needs at least three entries (id, display name, parent id), and the
	 * whole row is kept as the node's srcData.
	 */
	List<String[]> data;
	@Override
	public void buildXML(StringBuilder sb) {
		// The opening tag is left open after the type value so that buildBaseProp can write
		// further attributes into it; the quote and > are closed afterwards.
		sb.append("<fr type=\"html");
		buildBaseProp(sb);
		sb.append("\">");
		escapeForCDATA(sb, drawHtml());
		sb.append("</fr>");
	}

	public String drawHtml() {
		List<TreeItem> treeData = buildTreeData();
		// Must run after buildTreeData, because it reads the subs lists built there, and before
		// drawGraph, which branches on the type it sets.
		decideSplitType(treeData);
		OrgTreeGragh gragh = drawGraph(treeData);
		StringBuilder sb = new StringBuilder();
		sb.append("<style>\r\n");
		// The 1px border on each side makes each box exactly nodeWidth × nodeHeight on screen,
		// which the layout arithmetic assumes.
		sb.append("#orgTree .node{border:darkblue 1px solid;position: absolute;width:"+(nodeWidth-2)+"px;height:"+(nodeHeight-2)+"px;text-align:center;overflow:hidden;}\r\n");
		sb.append("#orgTree .hline{border-top:1px darkblue solid; position: absolute;height:1px;overflow:hidden;}\r\n");
		sb.append("#orgTree .vline{border-left:1px darkblue solid; position: absolute;width:1px;overflow:hidden;}\r\n");
		sb.append("</style>\r\n");
		sb.append("<div id='orgTree' style='position: absolute;'>\r\n");
		for(Node node:gragh.nodes){
			sb.append("<div id='");
			// The first column becomes the div id and the second the visible text, both escaped by
			// appendHtmlText.
			appendHtmlText(sb, node.srcData[0]);
			sb.append("' class='node' style='left:"+node.x+"px;top:"+node.y+"px'>");
			appendHtmlText(sb, node.srcData[1]);
			sb.append("</div>\r\n");
		}
		if(gragh.hLines!=null)
		for(int[] line:gragh.hLines){
			sb.append("<div class='hline' style='left:"+line[0]+"px;top:"+line[1]+"px;width:"+line[2]+"px;'></div>\r\n");
		}
		if(gragh.vLines!=null)
		for(int[] line:gragh.vLines){
			sb.append("<div class='vline' style='left:"+line[0]+"px;top:"+line[1]+"px;height:"+line[2]+"px;'></div>\r\n");
		}
		sb.append("</div>");
		return sb.toString();
	}

	/**
	 * Escapes the five HTML-special characters so that names can sit in both text and quoted
	 * attributes; a null text is appended as the literal null, as StringBuilder does.
	 */
	private static void appendHtmlText(StringBuilder sb, String text) {
		if (text == null) {
			sb.append(text);
			return;
		}
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
	}

	/**
	 * Roots are drawn one at a time and merged left to right, so roots keep their order in the
	 * data.
	 */
	private OrgTreeGragh drawGraph(List<TreeItem> treeData) {
		OrgTreeGragh gragh = new OrgTreeGragh();
		gragh.xScopes=new ArrayList<int[]>();
		gragh.nodes=new ArrayList<Node>();
		gragh.vLines=new ArrayList<int[]>();
		gragh.hLines=new ArrayList<int[]>();
		Iterator<TreeItem> iter = treeData.iterator();
		while(iter.hasNext()){
			TreeItem item = iter.next();
			OrgTreeGragh subGragh = drawGraph(item);
			combindGragh(gragh,subGragh);
		}
		return gragh;
	}
	
	private void combindGragh(OrgTreeGragh gragh, OrgTreeGragh subGragh) {
		System.out.println("总图有"+(gragh.getNodes()==null?0:gragh.getNodes().size())+"个节点\r\n加入新图有"+(subGragh.getNodes()==null?0:subGragh.getNodes().size())+"个节点");
		
		// First pass: offset is the largest overlap over all shared levels; e.g. with space 20, an
		// existing level ending at 100 and a new subtree starting at 0 on that level gives offset
		// 120. Levels that only the subtree has cannot overlap.
		int offset=0;
		int row=0;
		for(int[] subRowscope:subGragh.xScopes){
			if(gragh.xScopes.size()<=row){
				//不需纠正位置
			}else {
				//判断位置
				int[] thisRowScope = gragh.xScopes.get(row);
				int rowOffset = thisRowScope[1]+space-subRowscope[0];
				if(offset<rowOffset){
					offset = rowOffset;
				}
			}
			row++;
		}
		
		row=0;
		// Second pass: new levels are appended shifted; existing levels keep their left edge and
		// take the subtree's shifted right edge, since the subtree always lands to the right.
		for(int[] subRowScope:subGragh.xScopes){
			if(gragh.xScopes.size()<=row){
				//新的一层
				gragh.xScopes.add(new int[]{subRowScope[0]+offset,subRowScope[1]+offset});
			}else {
				int[] oldScope=gragh.xScopes.get(row);
				gragh.xScopes.set(row,new int[]{oldScope[0],subRowScope[1]+offset});
			}
			row++;
		}
		// Only x is shifted here; all roots share the top level, so y is unchanged.
		for(Node subNode:subGragh.nodes){
			gragh.nodes.add(new Node(subNode.x+offset,subNode.y,subNode.getSrcData()));
		}
		if(subGragh.vLines!=null)
		for(int[] vline:subGragh.vLines){
			gragh.vLines.add(new int[]{vline[0]+offset,vline[1],vline[2]});//新增加的坐标偏位 即可，原横向范围没变
		}
		if (subGragh.hLines!=null)
		for(int[] hline:subGragh.hLines){
			gragh.hLines.add(new int[]{hline[0]+offset,hline[1],hline[2]});//新增加的坐标偏位 即可，原横向范围没变
		}
	}

	/**
	 * Places one subtree with its top-left at the origin. The item's own node is always the last
	 * one in nodes, and the tree branch below relies on this to find each child's top node.
	 */
	private OrgTreeGragh drawGraph(TreeItem item) {
		OrgTreeGragh gragh = new OrgTreeGragh();
		gragh.xScopes=new ArrayList<int[]>();
		gragh.nodes=new ArrayList<Node>();
		// A leaf is a single box filling one level.
		if(item.type==TreeItem.TYPE_NO_SUB){
			gragh.xScopes.add(new int[]{0,nodeWidth});
			gragh.nodes.add(new Node(0,0,item.srcData));
			return gragh;
		}else if(item.type==TreeItem.TYPE_HORIZONTAL){
			gragh.xScopes.add(new int[]{0,nodeWidth});
			gragh.vLines=new ArrayList<int[]>();
			gragh.hLines=new ArrayList<int[]>();
			int i=0;
			// A spine at x space/2 that starts lineSpace below the parent and ends at the middle
			// of the last child; with the sample numbers it starts at y 42 and has length 158,
			// ending at y 200.
			gragh.vLines.add(new int[]{space/2,nodeHeight+lineSpace,space+nodeHeight/2+((item.subs.size()-1)*(nodeHeight+space))-lineSpace});
			for(TreeItem sub:item.subs){
				gragh.xScopes.add(new int[]{space,nodeWidth+space});
				gragh.nodes.add(new Node(space,(i+1)*(nodeHeight+space),sub.srcData));
				// A stub from the spine to each child's middle that stops lineSpace short of the
				// box: x 10, length 8, reaching x 18 before the child's edge at 20.
				gragh.hLines.add(new int[]{space/2,((i+1)*(nodeHeight+space))+(nodeHeight/2),(space/2)-lineSpace});
				i++;
			}
			gragh.nodes.add(new Node(0,0,item.srcData));
		}else//tree
		{
			gragh.vLines=new ArrayList<int[]>();
			gragh.hLines=new ArrayList<int[]>();
			int maxX=Integer.MIN_VALUE;
			int minX=Integer.MAX_VALUE;
			// Placeholder for the parent's level, replaced once the parent's x is known.
			gragh.xScopes.add(new int[2]);
			for(TreeItem sub:item.subs){
				OrgTreeGragh subGragh = drawGraph(sub);
				int offset=0;
				int row=0;
				// row is increased before the check so that level k of the child is compared with
				// level k+1 here, because the child sits one level below the parent.
				for(int[] subRowscope:subGragh.xScopes){
					row++;
					if(gragh.xScopes.size()<=row){
						//不需纠正位置
					}else {
						//判断位置
						int[] thisRowScope = gragh.xScopes.get(row);
						int rowOffset = thisRowScope[1]+space-subRowscope[0];
						if(offset<rowOffset){
							offset = rowOffset;
						}
					}
				}
				
				List<Node> subNodes = subGragh.nodes;
				// The child's top node, i.e. the last one in its list.
				Node topNode = subNodes.get(subNodes.size()-1);
				int topNodeX=topNode.x+offset;
				if(maxX<topNodeX){
					maxX=topNodeX;
				}
				if(minX>topNodeX){
					minX=topNodeX;
				}
				// Drop from the horizontal bar (halfway down the gap) to the child's top, stopping
				// lineSpace above it.
				gragh.vLines.add(new int[]{topNodeX+(nodeWidth/2),nodeHeight+(space/2),(space/2)-lineSpace});
				row=0;
				for(int[] subRowScope:subGragh.xScopes){
					row++;
					if(gragh.xScopes.size()<=row){
						//新的一层
						gragh.xScopes.add(new int[]{subRowScope[0]+offset,subRowScope[1]+offset});
					}else {
						int[] oldScope=gragh.xScopes.get(row);
						gragh.xScopes.set(row,new int[]{oldScope[0],subRowScope[1]+offset});
					}
				}
				for(Node subNode:subGragh.nodes){
					// Everything in the child moves down one level (nodeHeight + space) and right
					// by offset.
					gragh.nodes.add(new Node(subNode.x+offset,subNode.y+nodeHeight+space,subNode.getSrcData()));
				}
				if(subGragh.vLines!=null)
					for(int[] vline:subGragh.vLines){
						gragh.vLines.add(new int[]{vline[0]+offset,vline[1]+nodeHeight+space,vline[2]});
					}
				if(subGragh.hLines!=null)
					for(int[] hline:subGragh.hLines){
						gragh.hLines.add(new int[]{hline[0]+offset,hline[1]+nodeHeight+space,hline[2]});
					}
			}
			// The parent is centred over its outermost children; tops at x 0 and 120 put it at 60.
			int topNodeX=(minX+maxX)/2;
			gragh.nodes.add(new Node(topNodeX,0,item.srcData));
			gragh.xScopes.set(0,new int[]{topNodeX,topNodeX+nodeWidth});
			// The bar is skipped when the outermost children share one x, as with a single child.
			if(maxX-minX>0)
			gragh.hLines.add(new int[]{minX+(nodeWidth/2),nodeHeight+(space/2),(maxX-minX)});
			// Line from lineSpace below the parent down to the bar.
			gragh.vLines.add(new int[]{topNodeX+(nodeWidth/2),nodeHeight+lineSpace,(space/2)-lineSpace});
		}
		return gragh;
	}

	/**
	 * 决定各节点下级的排列方式。
	 * @param treeData 同一父节点的下级节点列表，顶层时为整个图。
	 * @return 该列表的父节点应采用的排列方式
	 */
	private int decideSplitType(List<TreeItem> treeData) {
		// Sets each item's type from its own children and returns the type for the list's parent:
		// HORIZONTAL when every item in the list is a leaf, VERTICAL when any has children. E.g. A
		// has B and C and B has leaf D: D and C get NO_SUB, B gets HORIZONTAL and A gets VERTICAL.
		// The value returned for the top level is not used.
		Iterator<TreeItem> iter = treeData.iterator();
		int type=TreeItem.TYPE_HORIZONTAL;
		while(iter.hasNext()){
			TreeItem item = iter.next();
			if(item.subs==null){
				item.type=TreeItem.TYPE_NO_SUB;
			}else {
				item.type=decideSplitType(item.subs);
				type=TreeItem.TYPE_VERTICAL;
			}
		}
		return type;
	}

	/**
	 * 转换平级的数据到树状结构。
	 * 完全只读。
	 * @return 顶层节点列表
	 */
	private List<TreeItem> buildTreeData() {
		List<TreeItem> result = new ArrayList<TreeItem>();
		// Maps id to item; with duplicate ids the later row wins, so children attach to it.
		HashMap<String,TreeItem> itemMap = new HashMap<String, TreeItem>();
		Iterator<String[]> iter = data.iterator();
		while(iter.hasNext()){//构建平级
			String[] row = iter.next();
			TreeItem t = new TreeItem();
			t.srcData=row;
			//可根据row 信息，构建自己
			t.id=row[0];
			t.name=row[1];
			t.pid=row[2];
			result.add(t);
			itemMap.put(t.id, t);
		}
		// Items are removed through the iterator so that result can change while it is being
		// walked; children keep the order of the data.
		Iterator<TreeItem> itemIter=result.iterator();//构建树状
		while(itemIter.hasNext()){
			TreeItem row = itemIter.next();
			String pid = row.pid;
			TreeItem pnode = itemMap.get(pid);
			// A parent id with no matching row leaves the item as a root.
			if(pnode!=null){
				itemIter.remove();
				pnode.addSubItem(row);
			}
		}
		return result;
	}
	public void setData(List<String[]> data) {
		this.data = data;
	}
	public List<String[]> getData() {
		return data;
	}
	public OrgTreePanel(String id) {
		super();
		setId(id);
		// Default gap between lines and boxes; the sizes stay 0 until set.
		setLineSpace(2);
	}
	public int getNodeWidth() {
		return nodeWidth;
	}
	/**
	 * 设置节点的宽度
	 * @param nodeWidth
	 */
	public void setNodeWidth(int nodeWidth) {
		this.nodeWidth = nodeWidth;
	}
	public int getNodeHeight() {
		return nodeHeight;
	}
	/**
	 * 设置节点高度
	 * @param nodeHeight
	 */
	public void setNodeHeight(int nodeHeight) {
		this.nodeHeight = nodeHeight;
	}
	public int getSpace() {
		return space;
	}
	/**
	 * 设置节点与节点之间的横向距离
	 * @param space
	 */
	public void setSpace(int space) {
		this.space = space;
	}

	/**
	 * 树状结构的节点
	 */
	static class TreeItem{
		static final int TYPE_NO_SUB=0;
		static final int TYPE_HORIZONTAL=1;
		static final int TYPE_VERTICAL=2;
		String id;
		String name;
		String pid;
		String[] srcData;
		int type;
		List<TreeItem> subs;
		/**
		 * subs stays null for leaves, and decideSplitType tests for null to spot them.
		 */
		void addSubItem(TreeItem item){
			if(subs==null){
				subs=new ArrayList<TreeItem>();
			}
			subs.add(item);
		}
		/**
		 * Debug text listing the name, type and children, nested.
		 */
		public String toString(){
			String s= "{ 'name':'"+name+"', 'type':"+type;
			if(subs!=null){
				s+="[\r\n";
				Iterator<TreeItem> iter = subs.iterator();
				boolean head=true;
				while(iter.hasNext()){
					TreeItem s1 = iter.next();
					if(!head)
						s+=",";
					head=false;
					s+=s1;
				}
				s+="]}\r\n";
			}else {
				s+="}\r\n";
			}
			return s;
		}
	}
	/**
	 * 已定位的节点
	 */
	public static class Node{
		public Node(int x, int y, String[] srcData) {
			super();
			this.x = x;
			this.y = y;
			this.srcData = srcData;
		}
		private int x;
		private int y;
		private String[] srcData;
		public int getX() {
			return x;
		}
		public void setX(int x) {
			this.x = x;
		}
		public int getY() {
			return y;
		}
		public void setY(int y) {
			this.y = y;
		}
		public String[] getSrcData() {
			return srcData;
		}
		public void setSrcData(String[] srcData) {
			this.srcData = srcData;
		}
	}
	/**
	 * 布局结果：每一层的横向范围、节点以及横竖连接线（{x, y, 长度}）。
	 */
	public static class OrgTreeGragh{
		/**
		 * One {left, right} pair per level, top level first, used to work out overlap when
		 * subtrees are merged.
		 */
		private ArrayList<int[]> xScopes;
		private ArrayList<Node> nodes;
		private ArrayList<int[]> vLines;
		private ArrayList<int[]> hLines;
		public ArrayList<int[]> getXScopes() {
			return xScopes;
		}
		public void setXScopes(ArrayList<int[]> xScopes) {
			this.xScopes = xScopes;
		}
		public ArrayList<Node> getNodes() {
			return nodes;
		}
		public void setNodes(ArrayList<Node> nodes) {
			this.nodes = nodes;
		}
		public ArrayList<int[]> getVLines() {
			return vLines;
		}
		public void setVLines(ArrayList<int[]> lines) {
			vLines = lines;
		}
		public ArrayList<int[]> getHLines() {
			return hLines;
		}
		public void setHLines(ArrayList<int[]> lines) {
			hLines = lines;
		}
	}
	public int getLineSpace() {
		return lineSpace;
	}
	/**
	 * 连接符的长度和节点距离
	 * @param lineSpace
	 */
	public void setLineSpace(int lineSpace) {
		this.lineSpace = lineSpace;
	}
}
