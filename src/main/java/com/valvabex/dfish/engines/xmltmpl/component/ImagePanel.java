/*
 * Builds an image-list frame from a collection of rows and writes it as `<fr type="img">` XML.
 * Rows are either Object[] arrays read by column index (dataType 1) or objects read by property
 * name through XmlTmplHelper.getProperty (dataType 2). setData or the first addColumn call fixes
 * that type. setImageArg and setCheckBoxArg fill a `<tmpl>` section describing the img, title and
 * box elements. buildXML writes, in order, the base attributes, the ImagePanelPubInfo extras, the
 * button bar, the template, and one `<d>` element per row inside `<tbody>`.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.Align;
import com.valvabex.dfish.engines.xmltmpl.Button;
import com.valvabex.dfish.engines.xmltmpl.ButtonContainer;
import com.valvabex.dfish.engines.xmltmpl.HtmlContentHolder;
import com.valvabex.dfish.engines.xmltmpl.Scroll;
import com.valvabex.dfish.engines.xmltmpl.VAlign;
import com.valvabex.dfish.engines.xmltmpl.XmlTmplHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * 组件：图片列表
 */
public final class ImagePanel extends BasePanel implements ButtonContainer,HtmlContentHolder{
	/**
	 * Its belongTo field is set to this panel in the constructor. Its XML goes right after the pub
	 * info.
	 */
	private ButtonBarPart buttonBar;

	/**
	 * Each Entry carries a name for the XML attribute, plus either an index (type 1) or a property
	 * (type 2).
	 */
	private ArrayList<Entry> columns; //列定义
	private int dataType;//数据类型 0:暂无 1:List<Object[]> 2List<Object> 
	private Collection data; //原始数据
	private String fieldName; //图片img标签取得的源
	private String titleField; //标题取得的源,如果没有,不显示标题
	private int maxWidth,maxHeight; //图片最大宽和高
	private int horizontalSpace,verticalSpace; //((水平)(垂直)间距
	private Integer columnCount; //最大列数
	private String titleParser; //标题解析器
	/**
	 * Decides whether cell values are written with deepToString (true) or toString (false).
	 */
	private boolean filter = true;//是否对数据中的HTML进行过滤，默认为过滤。
	private Align align; //水平对齐方式
	private VAlign valign; //垂直对齐方式
	/**
	 * Created once in the constructor and returned by both pub() and getPub().
	 */
	private ImagePanelPubInfo pub;

	//使用Map保存图片的参数
	private HashMap<Integer, Object> extraArgs;

	/** 设置图片的源 */
	public static final int KEY_SOURCE_FIELD = 1001;
	/** 设置标题的源 */
	public static final int KEY_TITLE_FIELD = 1002;
	/** 设置图片的最大宽度 */
	public static final int KEY_MAX_WIDTH = 1003;
	/** 设置图片的最大高度 */
	public static final int KEY_MAX_HEIGHT = 1004;
	/** 设置图片的水平间距 */
	public static final int KEY_HORIZONTAL_SPACE = 1005;
	/** 设置图片的垂直间距 */
	public static final int KEY_VERTICAL_SPACE = 1006;
	/** 设置图片标题下的链接地址 */
	@Deprecated
	public static final int KEY_TEXT_HREF = 1007;
	@Deprecated
	public static final int KEY_TEXT_CLICK = 1008;
	/** 设置图片的链接地址 */
	@Deprecated
	public static final int KEY_IMAGE_HREF = 1009;
	@Deprecated
	public static final int KEY_IMAGE_CLICK = 1010;
	/** 设置图片水平对齐方式 */
	public static final int KEY_HORIZONTAL_ALIGN = 1011;
	/** 设置图片垂直对齐方式 */
	public static final int KEY_VERTICAL_ALIGN = 1012;
	/** 设置图片列数 */
	public static final int KEY_COLUMNS = 1013;
	/** 设置标题解析器 */
	public static final int KEY_TITLE_PASER = 1014;
	/** 图片样式 */
	public static final int KEY_CLASS = 1015;
	/** 图片内联样式 */
	public static final int KEY_STYLE = 1016;
	
	/**
	 * 构造器
	 * @param id
	 */
	public ImagePanel(String id){
		// Every collaborator is created before any setter can be called, and scroll defaults to
		// Scroll.scroll.
		pub = new ImagePanelPubInfo();
		extraArgs = new HashMap<Integer,Object>();
		columns = new ArrayList<Entry>();
		dataType = 0;
		this.id = id;
		buttonBar = new ButtonBarPart();
		buttonBar.belongTo = this;
		this.scroll=Scroll.scroll;
	}
	
	/**
	 * 构造器
	 * @param id
	 * @param styleClass
	 * @param style
	 * @param verticalMinus 垂直部分宽度
	 * @param horizontalMinus 水平部分高度
	 */
	public ImagePanel(String id,String styleClass,String style,int verticalMinus,int horizontalMinus){
		// Delegates for pub, extraArgs, button bar and scroll defaults, then sets the style
		// fields.
		this(id);
		columns = new ArrayList<Entry>();
		this.styleClass = styleClass;
		this.style = style;
		this.verticalMinus = verticalMinus;
		this.horizontalMinus = horizontalMinus;
	}

	/**
	 * `</fr>` is always appended, whether or not the template and rows are written.
	 */
	public final void buildXML(StringBuilder xml) {
		xml.append("<fr type=\"img");
		buildBasePropNoEvent(xml);
		xml.append("\">");
		pub.buildXML(xml);
		buttonBar.buildXML(xml);
		// dataType becomes non-zero through setData with a non-empty collection, or through
		// addColumn.
		if(dataType!=0){
			StringBuilder builder = xml;
			ImagePanel bean = this;
			builder.append("<tmpl>");
			// A null fieldName is written as the text null by StringBuilder. The class and style
			// values come from extraArgs and are escaped after String.valueOf.
			builder.append("<img fld=\"").append(bean.fieldName);
			if(bean.extraArgs.get(KEY_CLASS)!=null){
				builder.append("\" class=\"");
				escape(builder, String.valueOf(bean.extraArgs.get(KEY_CLASS)));
			}
			if(bean.extraArgs.get(KEY_STYLE)!=null){
				builder.append("\" style=\"");
				escape(builder, String.valueOf(bean.extraArgs.get(KEY_STYLE)));
			}
			// Only positive sizes and spacings are written. With the default of 0, maxh is left
			// out.
			if(bean.maxHeight>0){
				builder.append("\" maxh=\"").append(bean.maxHeight);
			}
			if(bean.maxWidth>0){
				builder.append("\" maxw=\"").append(bean.maxWidth);
			}
			// A null or non-positive column count leaves cols out.
			if(bean.columnCount!=null&&bean.columnCount>0){
				builder.append("\" cols=\"").append(bean.columnCount);
			}
			if(bean.horizontalSpace>0){
				builder.append("\" hspace=\"").append(bean.horizontalSpace);
			}
			if(bean.verticalSpace>0){
				builder.append("\" vspace=\"").append(bean.verticalSpace);
			}
			// Writes into the still-open img start tag, so it must keep the same open-quote
			// convention.
			bean.appendEventXML(builder);
			if (bean.align != null) {
				builder.append("\" align=\"").append(bean.align);
			}
			if (bean.valign != null) {
				builder.append("\" valign=\"").append(bean.valign);
			}
			builder.append("\"/>");
			// The title element is written when either value is set. If only the parser is set,
			// fld is written as the text null.
			if(bean.titleField != null || bean.titleParser != null){
				builder.append("<title fld=\"").append(bean.titleField);
				if(bean.titleParser != null){
					builder.append("\" ps=\"").append(bean.titleParser);
				}
				builder.append("\"/>");
			}
			// Without a bind field, none of the other checkbox settings are written.
			if(bean.checkBoxBindField!=null){//如果有关联勾选框的配置
				builder.append("<box fld=\"").append(bean.checkBoxBindField);//绑定的字段名
				if(bean.checkBoxSubmitName!=null){//绑定到Form提交时的字段名
					builder.append("\" n=\"").append(bean.checkBoxSubmitName);
				}
				if(bean.checkBoxCheckField!=null){//勾选框初始勾选与否的标识字段
					builder.append("\" chfld=\"").append(bean.checkBoxCheckField);
				}
				if(bean.checkBoxNtn){
					builder.append("\" ntn=\"").append("1");
				}
				builder.append("\"/>");
			}
			builder.append("</tmpl>");
			StringBuilder builder1 = xml;
			ImagePanel bean1 = this;
			builder1.append("<tbody>");
			// Requires data to have been set, because dataType may come from addColumn alone.
			for (Object datas : bean1.data) {
				// 添加每一条数据
				builder1.append("<d ");
				for (Entry column : bean1.columns) {
					builder1.append(column.name).append("=\"");
					Object value = null;
					// Type 2 reads a bean property. Otherwise the row is cast to Object[] and
					// indexed, so a non-array row throws ClassCastException and an index beyond
					// the row length throws ArrayIndexOutOfBoundsException.
					if (bean1.dataType == 2) {
						// Access and invocation failures are logged and leave value null. A missing
						// getter is rethrown as RuntimeException and aborts the build.
						try {
							value = XmlTmplHelper.getProperty(datas,column.property);
						} catch (IllegalAccessException | IllegalArgumentException
								| InvocationTargetException e) {
							// 取值失败时输出空值
							warning("can not read property[" + column.property + "]: "
									+ (e instanceof InvocationTargetException ? e.getCause() : e));
						} catch (NoSuchMethodException e) {
							throw new RuntimeException(e);
						}
					} else {
						value = ((Object[])datas)[column.index];
					}
					// The default of true picks deepToString.
					if (bean1.filter) {
						deepToString(builder1, value);
					} else {
						toString(builder1, value);
					}
					// Each cell ends with a quote and a space, so a row looks like `<d a="x" b="y"
					// />`.
					builder1.append("\" ");
				}
				builder1.append("/>");
			}
			builder1.append("</tbody>");
		}else{
			// Without a data type only a warning is issued, and the template and tbody are left
			// out.
			warning("can not display listTag because not enough argument has been set");
		}
		xml.append("</fr>");
	}

	/**
	 * Writes the same layout attributes as the frame's base properties but no event attributes.
	 * Zero or negative minus values, and null or empty resize strings, are left out.
	 */
	protected final void buildBasePropNoEvent(StringBuilder xml) {
		if (id != null) {
			xml.append('"').append(" id=\"").append(id);
		}
		if (styleClass != null) {
			xml.append('"').append(" class=\"").append(styleClass);
		}
		if (style != null) {
			xml.append('"').append(" style=\"").append(style);
		}
		if (horizontalMinus > 0) {
			xml.append('"').append(" hmin=\"").append(horizontalMinus);
		}
		if (verticalMinus > 0) {
			xml.append('"').append(" vmin=\"").append(verticalMinus);
		}
		if (verticalResize != null && !verticalResize.equals("")) {
			xml.append('"').append(" vrz=\"").append(verticalResize);
		}
		if (horizontalResize != null && !horizontalResize.equals("")) {
			xml.append('"').append(" hrz=\"").append(horizontalResize);
		}
		if (scroll != null) {
			xml.append('"').append(" scroll=\"").append(scroll);
		}
	}

	/**
	 * The type is inferred from the first element only: Object[] gives 1, anything else gives 2. A
	 * non-empty collection overrides a type chosen earlier by addColumn. A null or empty
	 * collection leaves dataType unchanged.
	 */
	public final ImagePanel setData(Collection data) {
		this.data = data;
		if (data != null && data.size() > 0) {
			Object first = data.iterator().next();
			if (first instanceof Object[]) {
				dataType = 1;
			} else {
				dataType = 2;
			}
		}
		return this;
	}

	/**
	 * Sets source, title, size limits and spacing in one call, and returns this for chaining.
	 */
	public final ImagePanel setImageArg(String sourceField, String titleField, int maxWidth, int maxHeight,int horizontalSpace,int verticalSpace, String keyIamgeHref) {
		this.fieldName = sourceField;
		this.titleField = titleField;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		this.horizontalSpace = horizontalSpace;
		this.verticalSpace = verticalSpace;
		return this;
	}

	public final ImagePanel setImageArg(String sourceField, String titleField, int maxWidth, int maxHeight,int horizontalSpace,int verticalSpace, String keyIamgeHref,String keyTextHref,String keyImageClick, String keyTextClick) {
		this.fieldName = sourceField;
		this.titleField = titleField;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		this.horizontalSpace = horizontalSpace;
		this.verticalSpace = verticalSpace;
		return this;
	}

	/**
	 * Each value is cast to the type its key expects. A wrong type throws ClassCastException, and
	 * null for an Integer key throws NullPointerException when unboxed into an int field.
	 */
	public final void setImageArg(int name, Object value) {
		switch (name) {
		case KEY_SOURCE_FIELD:
			fieldName = (String) value;//图片img标签取得的源
			break;
		case KEY_TITLE_FIELD:
			titleField = (String) value;//标题取得的源,如果没有,不显示标题
			break;
		case KEY_MAX_WIDTH:
			maxWidth = (Integer) value;//图片最大宽度
			break;
		case KEY_MAX_HEIGHT:
			maxHeight = (Integer) value;//图片最大高度
			break;
		case KEY_HORIZONTAL_SPACE:
			horizontalSpace = (Integer) value;//图片间水平间距
			break;
		case KEY_VERTICAL_SPACE:
			verticalSpace = (Integer) value;//图片间垂直间距
			break;
		case KEY_HORIZONTAL_ALIGN:
            align = (Align) value;//水平对齐方式
			break;
		case KEY_VERTICAL_ALIGN:
			valign = (VAlign) value;//垂直对齐方式
			break;
		case KEY_COLUMNS:
			columnCount = (Integer)value;//图片整体占多少列的表格
			break;
		case KEY_TITLE_PASER:
			titleParser = (String)value;//标题解析器(适用于需要将数字直接转换为字符串的场景)
			break;
		default:
			// Any other key, including KEY_CLASS and KEY_STYLE, is stored in extraArgs. buildXML
			// reads only KEY_CLASS and KEY_STYLE from that map.
			extraArgs.put(name, value);
		}
	}

	//关联勾选框部分
	private String checkBoxBindField;//关联勾选框绑定的对应字段
	private String checkBoxSubmitName;//所生成的勾选框绑定到Form提交时的字段名
	private String checkBoxCheckField;//勾选框初始勾选与否的标识字段
	/**
	 * When true, it is written as ntn="1" on the box element.
	 */
	private boolean checkBoxNtn;//是否将勾选勾选结果绑定到原始数据中

	//关联勾选框的数据
	public final void setCheckBoxArg(String checkBoxBindField,String checkBoxSubmitName,String checkBoxCheckField,boolean checkBoxNtn){
		this.checkBoxBindField = checkBoxBindField;
		this.checkBoxSubmitName = checkBoxSubmitName;
		this.checkBoxCheckField = checkBoxCheckField;
		this.checkBoxNtn = checkBoxNtn;
	}
	/**
	 * Changes only the bind field; earlier submit name, check field and ntn settings are kept.
	 */
	public final void setCheckBoxArg(String checkBoxBindField){
		this.checkBoxBindField = checkBoxBindField;
	}
	

	public final Collection getData() {
		return data;
	}

	/**
	 * Fixes the data type at 1 if none was set. If the type is already 2, it reports an error and
	 * returns null, so a chained call on that result throws NullPointerException.
	 */
	public final ImagePanel addColumn(int index, String name) {
		if (this.dataType == 2) {
			error("data should be the type of List<Object[]>");
			return null;
		} else if (this.dataType == 0) {
			this.dataType = 1;
		}
		Entry column = new Entry();
		column.index = index;
		column.name = name;
		columns.add(column);
		return this;
	}

	/**
	 * Mirror of the index overload: it fixes type 2, and if the type is already 1 it returns null.
	 */
	public final ImagePanel addColumn(String property, String name) {
		if (this.dataType == 1) {
			error("data should be the type of List<Object>");
			return null;
		} else if (this.dataType == 0) {
			this.dataType = 2;
		}
		Entry column = new Entry();
		column.property = property;
		column.name = name;
		columns.add(column);
		return this;
	}
	
	/**
	 * 添加按钮
	 * @param btn
	 */
	public final ImagePanel addButton(Button btn){
		// Buttons are rendered by buttonBar after the pub info in buildXML.
		buttonBar.addButton(btn);
		return this;
	}
	
	/**
	 * 设置操作按钮放置位置
	 * @param operPlace
	 */
	public final void setButtonPlace(String operPlace){
		buttonBar.operPlace = operPlace; 
	}
	

	public final ImagePanel setFilter(boolean filter) {
		this.filter = filter;
		return this;
	}
	
	public final boolean getFilter(){
		return this.filter;
	}

	public final ImagePanel addSplit() {
		buttonBar.addSplit();
		return this;
	}

	public final List<Button> getButtons() {
		return buttonBar.getButtons();
	}

	public final Integer getColumns() {
		return columnCount;
	}

	/**
	 * Same field that KEY_COLUMNS sets through setImageArg.
	 */
	public final void setColumns(Integer columns) {
		this.columnCount = columns;
	}

	public final String getTitleParser() {
		return titleParser;
	}

	public final void setTitleParser(String titleParser) {
		this.titleParser = titleParser;
	}
	
	public final ImagePanelPubInfo pub(){
		return pub;
	}

	public final ImagePanelPubInfo getPub() {
		return pub;
	}

	public final String getCheckBoxBindField() {
		return checkBoxBindField;
	}
	public final String getCheckBoxSubmitName() {
		return checkBoxSubmitName;
	}
	public final String getCheckBoxCheckField() {
		return checkBoxCheckField;
	}
}
