package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.Align;
import com.valvabex.dfish.engines.xmltmpl.Command;
import com.valvabex.dfish.engines.xmltmpl.command.AjaxCommand;

/**
 * 功能说明： 这个用于拼分页控件 
 * 
 * 使用方法：支持两种模式，一种为静态提供页号模式，一种为只提供bindGridId，让前台对应的grid提供分页信息。
 * <pre><code>
 * 一、提供静态页号
 *  	PagePanel panel = new PagePanel("分页ID", pageSize, currentPage,recordCount, command);
 *  	xml.addPage(panel);
 *  	其中
 *  		pageSize：一页显示的条数
 *  		currentPage：当前的页号；
 *  		recordCount：总的记录数目；
 *  		command：用户动作事件，注册一个ajaxCommand即可
 * 二、setBindGridId供grid提供动态分页信息
 * 	在xml中的对应位置代码为
 * 
 * 	PagePanel page = new PagePanel("myId","myList");
 * 	// 	其中myId为分页ID,myList为要绑定的grid
 *  xml.addPage(page);
 * 
 * </code></pre>
 */
public class PagePanel extends BasePanel {
	private String bindGridId;// 相关联的一个List的ID
	private int maxPage;// 最大页数
	private int sumRecords;// 总记录数目
	private int currentPage;// 当前页
	private String onclick;// 点击事件 "this.cmd('" + commandId + "','$0')"
	private String face;// 样式名称
	private Command pageCommand; // 点击的一个事件 
	private int currentRecords;// 当前时间区间
	private Align align;//分页条在父容器中的对齐方式

	public final static String FACE_DEFAULT = "default";//默认样式
	public final static String FACE_STEP = "step";//显示步进数值
	
	/**
	 * @param id 本控件在父容器中的id
	 * @param pageSize 设置一页中包含几条记录
	 * @param currentPage 记录当前所在的页
	 * @param recordCount 总记录数
	 * @param command		点击页码或前进后退按钮后的响应方法
	 * @deprecated 请改用 PagePanel(String id)，再分别set相关属性
	 */
	@Deprecated
	public PagePanel(String id, int pageSize, int currentPage,int recordCount, Command command) {
		this.id = id;
		// pageSize is raised to 1 so the division below never divides by zero. A negative
		// recordCount counts as 0.
		if (pageSize < 1) {
			pageSize = 1;
		}
		if (recordCount < 0) {
			recordCount = 0;
		}
		// Ceiling division: 25 records at 10 per page gives 24 / 10 + 1 = 3. With 0 records, -1 /
		// 10 truncates to 0 in Java, giving 1 page.
		this.maxPage = (recordCount - 1) / pageSize + 1;
		if (this.maxPage < 1) {
			this.maxPage = 1;
		}
		// currentPage is clamped to the range 1 to maxPage.
		if (currentPage < 1) {
			currentPage = 1;
		}
		if (currentPage > this.maxPage) {
			currentPage = this.maxPage;
		}
		this.sumRecords = recordCount;
		this.currentPage = currentPage;
		this.setClickCommand(command);
	}

	/**
	 * @param id 本控件在父容器中的id
	 * @param gridId 试图绑定的grid
	 */
	public PagePanel(String id, String gridId) {
		this.id=id;
		this.bindGridId = gridId;
	}
	
	/**
	 * @param id 本控件在父容器中的id
	 */
	public PagePanel(String id) {
		this.id=id;
	}

	/**
	 * 获取该分页控件所用的样式，如FACE_DEFAULT、FACE_STEP
	 * @return
	 */
	public String getFace() {
		return face;
	}

	/**
	 * 设置该分页控件所用的样式，如FACE_DEFAULT、FACE_STEP
	 * @param face
	 */
	public void setFace(String face) {
		this.face = face;
	}

	public void buildXML(StringBuilder xml) {
		xml.append("<fr type=\"page");
		buildBaseProp(xml);
		// A bound grid id replaces the static page numbers. sumPage, currentPage, currentRecords
		// and sumRecords are written only when bindGridId is null, and currentRecords is written
		// even when left at 0.
		if (bindGridId != null) {
			xml.append('"').append(" record=\"").append(bindGridId);
		} else {
			xml.append('"').append(" sumPage=\"").append(maxPage).append('"')
					.append(" currentPage=\"").append(currentPage).append('"')
					.append(" currentRecords=\"").append(currentRecords)
					.append('"').append(" sumRecords=\"").append(sumRecords);
		}
		if (onclick != null) {
			xml.append('"').append(" clk=\"");
			escapeAttributNode(xml, onclick);
		}
		if (align != null) {
			xml.append('"').append(" align=\"").append(align);
		}
		if (face != null) {
			xml.append('"').append(" face=\"").append(face);
		}
		xml.append("\"/>");
	}

	/**
	 * 设置该面板，当前展示的纪录的总时间区间。只用于示例代码写死的情况
	 * @param currentRecords 当前展示的纪录的总时间区间。
	 */
	public void setCurrentRecords(int currentRecords) {
		this.currentRecords = currentRecords;
	}

	/**
	 * 设置该分页控件针对第一个列表而言的当前页（第N页）。只用于示例代码写死的情况
	 * @param currentPage 当前页（第N页）
	 */
	public void setCurrentPage(int currentPage) {
		// Unlike the deprecated constructor, these setters do not clamp their values.
		this.currentPage = currentPage;
	}

	/**
	 * 设置该分页控件针对第一个列表而言的总页数。只用于示例代码写死的情况
	 * @param maxPage 总页数
	 */
	public void setMaxPage(int maxPage) {
		this.maxPage = maxPage;
	}

	/**
	 * 设置进行页码跳转的时候，实现跳转的js代码。只用于示例代码写死的情况
	 * @param onclick 进行页码跳转的js执行代码
	 */
	public void setOnclick(String onclick) {
		// Replaces onclick directly and leaves pageCommand as it was.
		this.onclick = onclick;
	}

	/**
	 * 设置进行页码跳转的时候，实现跳转的Command，会自动转换成调用模板ID进行展示的js代码。
	 * @param command 进行翻页操作的时候，实现跳转的Command
	 */
	public void setClickCommand(Command command) {
		// A null command is ignored and keeps any onclick already set. Otherwise onclick becomes
		// this.cmd('<command id>','$0').
		if(command == null) return;
		this.onclick = new StringBuilder("this.cmd('")
			.append(command.getId()).append("','$0')").toString();
		this.pageCommand = command;
	}

	/**
	 * 设置当前界面针对第一个列表而言的总纪录数。只用于示例代码写死的情况
	 * @param sumRecords 针对第一个列表而言的总纪录数。
	 */
	public void setSumRecords(int sumRecords) {
		this.sumRecords = sumRecords;
	}

	/**
	 * 获取翻页时使用的Command
	 * @return
	 */
	public Command getPageCommand() {
		return pageCommand;
	}
	public AjaxCommand getPageCommandAsAjax() {
		// Throws ClassCastException when the command is not an AjaxCommand, and returns null when
		// none is set.
		return (AjaxCommand) pageCommand;
	}

	/**
	 * 获取当前页码跳转的js代码。只用于示例代码写死的情况
	 * @return
	 */
	public String getClk() {
		return onclick;
	}

	/**
	 * 设置当前页码跳转的js代码。只用于示例代码写死的情况
	 * @param clk
	 */
	public void setClk(String clk) {
		this.onclick = clk;
	}

	/**
	 * 获取该面板当前所处的页码
	 * @return 
	 */
	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * 获取该面板当前所处的记录时间区间
	 * @return
	 */
	public int getCurrentRecords() {
		return currentRecords;
	}

	/**
	 * 获取该面板针对第一个列表而言的总页数 
	 * @return
	 */
	public int getMaxPage() {
		return maxPage;
	}

	/**
	 * 获取该面板针对第一个列表而言的总纪录数
     * @return
	 */
	public int getSumRecords() {
		return sumRecords;
	}

	/**
	 * 获取该面板的BindGridId
     * @return
	 */
	public String getBindGridId() {
		return bindGridId;
	}

	/**
	 * 设置该面板的BindGridId
	 * @param bindGridId
	 */
	public void setBindGridId(String bindGridId) {
		this.bindGridId = bindGridId;
	}

    public Align getAlign() {
        return align;
    }

    public void setAlign(Align align) {
        this.align = align;
    }

}
