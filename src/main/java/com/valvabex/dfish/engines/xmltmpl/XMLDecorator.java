/*
 * Reformats an XML string into one line per tag so it can be printed with indentation. The
 * constructor runs scan, a character state machine that records each tag, comment or processing
 * instruction as a LineRange over the char array, with its nesting depth. When tree is set,
 * buildTree then groups those ranges under LineNode parents. toString prints that tree or the flat
 * list, or a BAD XML! notice if scan stopped early.
 */
package com.valvabex.dfish.engines.xmltmpl;

import java.util.ArrayList;
import java.util.List;

/**
 * XML装饰器，用于将XML解析为树并排版输出
 */
public final class XMLDecorator {

	/**
	 * @param xml 要排版的XML文本
	 * @param numbered 是否从0开始加上行号
	 * @param tree 是否按tag排版
	 */
	public XMLDecorator(String xml,boolean numbered, boolean tree) {
		super();
		this.numbered = numbered;
		this.tree = tree;
		this.chars = xml.toCharArray();
		// Starting at -1 means the first top-level start tag, which raises level before it is
		// recorded, lands at depth 0.
		level = -1;
		root = new LineNode();
		root.level = -1;
		pendingKind = 0;
		scan();
		if (tree) {
			buildTree(root);			
		}
	}

	/**
	 * Ranges in document order; buildTree and the flat printout both walk this list.
	 */
	private List<LineRange> segments = new ArrayList<LineRange>();
	/**
	 * Set only when scan reaches the end of the input; an unrecognised "<!" sequence makes scan
	 * return with this still false.
	 */
	private boolean built;

	/**
	 * Keeps cur as the last opened node: a deeper range opens a child, an equal one starts a
	 * sibling, and a shallower one (an end tag) closes cur and becomes the last range of the
	 * parent, climbing one level. start and end are indexes into segments.
	 */
	private void buildTree(LineNode root) {
		int index = 0;
		LineNode cur = root;
		for(LineRange s:segments){
			if(s.level>cur.level){
				LineNode n =  new LineNode();
				n.parent=cur;
				cur.children.add(n);
				cur = n;
				cur.start = index;
				cur.level = s.level;
			}else if(s.level<cur.level){
				cur.end = index-1;
				cur= cur.parent;
				cur.end = index;
			}else{
				LineNode n =  new LineNode();
				n.parent=cur.parent;
				cur.parent.children.add(n);
				cur.end = index-1;
				cur = n;
				cur.start = index;
				cur.level = s.level;
			}
			index++;
		}
		// The last top-level node is never followed by a shallower segment, so it ends here.
		cur.end = index-1;
	}
	private LineNode root =  new LineNode();
	private char[] chars = null;
	private int level;
	private boolean numbered = true;
	private boolean tree = true;

	// 当前标签类型，1表示结束标签 </
	private int tagType;
	// 1: 有待输出的开始标签; 2: 刚输出完整节点; 3: 刚输出结束标签
	private int pendingKind;
	/**
	 * The last start tag is held back until the next tag shows whether it encloses children.
	 */
	private int tagStart;
	private int pendingStart;
	private int pendingEnd;

	/**
	 * For "<a><b/></a>" this records "<a>" at depth 0, "<b/>" at depth 1 and "</a>" at depth 0.
	 * For "<a>x</a>" it records one range at depth 0, text included. CDATA sections only skip
	 * ahead and record nothing.
	 */
	private void scan() {
		int state = 0;
		int i = 0;
		while (i < chars.length) {
			switch (state) {
			case 0:
				if (chars[i] == '<') {
					if (chars[i + 1] == '!') {
						if (chars[i + 2] == '-' && chars[i + 3] == '-') {
							// <!--
							markStart(i);
							i += 3;
							state = 5;
						} else if (chars[i + 2] == '[' && chars[i + 3] == 'C'
								&& chars[i + 4] == 'D' && chars[i + 5] == 'A'
								&& chars[i + 6] == 'T' && chars[i + 7] == 'A'
								&& chars[i + 8] == '[') {
							// <![CDATA[
							i += 8;
							state = 1;
						} else {
							return;
						}
					} else if (chars[i + 1] == '/') {
						// </
						markStart(i);
						tagType = 1;
						i++;
						state = 2;
					} else if (chars[i + 1] == '?') {
						// <?
						markStart(i);
						i++;
						state = 4;
					} else {
						markStart(i);
						state = 2;
					}
				}
				break;
			case 1: // <![CDATA[
				if (chars[i] == ']' && chars[i + 1] == ']'
						&& chars[i + 2] == '>') {
					i += 2;
					state = 0;
				}
				break;
			case 2: // < >
				if (chars[i] == '>') {
					state = 0;
					int end = i + 1;
					if (tagType == 1) {// </
						// Nothing came between the start tag and this end tag, so the whole
						// element becomes a single range at its own depth.
						if (pendingKind == 1) {
							addSegment(pendingStart, end, level);
							level--;
						} else {
							// Decrementing first and recording at level + 1 puts the end tag at
							// the same depth as its start tag.
							level--;
							addSegment(tagStart, end, level + 1);
						}
						pendingKind = 3;
					} else {
						// A start tag followed by another start tag is written alone.
						if(pendingKind==1){
							addSegment(pendingStart, pendingEnd,
								level);
						}
						pendingEnd=end;
						pendingStart=tagStart;
						pendingKind=1;
						level++;
					}
					break;
				} else if (chars[i] == '/' && chars[i + 1] == '>') {
					i++;
					state = 0;
					endNode(i + 1);
				}
				break;
			case 4: // <?
				if (chars[i] == '?' && chars[i + 1] == '>') {
					// ?>
					i++;
					state = 0;
					endNode(i + 1);
				}
				break;
			case 5:// <!--
				if (chars[i] == '-' && chars[i + 1] == '-'
						&& chars[i + 2] == '>') {
					i += 2;
					state = 0;
					endNode(i + 1);
				}
				break;
			}
			i++;
		}
		built = true;
	}

	@Override
	public final String toString() {
		if (built) {
			StringBuffer sb = new StringBuffer();
			int i = 0;
			if (tree) {
				for (LineNode n : root.children) {
					n.appendTo(sb,numbered,chars,segments,"");
				}
			}else{
				for (LineRange s : segments) {
					sb.append("\r\n");
					if (numbered) {
						// Pads the counter to three digits, so 7 prints as "007 " and 42 as "042
						// ".
						if (i < 10) {
							sb.append("00");
						} else if (i < 100) {
							sb.append('0');
						}
						sb.append(i);
						sb.append(' ');
					}
					for (int x = 0; x < s.level; x++) {
						sb.append("  ");
					}
					sb.append(chars, s.start, s.end - s.start);
					i++;
				}				
			}
			return sb.toString();
		} else {
			return new StringBuilder("BAD XML!\r\n").append(new String(chars))
					.toString();
		}
	}

	private void markStart(int i) {
		// Clears the end-tag flag so only a "</" sequence marks a closing tag.
		tagType = 0;
		tagStart = i;
	}

	private void endNode(int i) {
		// A held start tag is written first so ranges stay in document order.
		if(pendingKind==1){
			addSegment(pendingStart, pendingEnd,
					level);
		}
		// Comments, processing instructions and self-closed tags sit one level inside the current
		// element.
		addSegment(tagStart, i, level + 1);
		pendingKind = 2;
	}

	private void addSegment(int start, int end, int depth) {
		LineRange s = new LineRange();
		s.start = start;
		s.end = end;
		s.level = depth;
		segments.add(s);
	}

}
