/*
 * Base for the form inputs: it keeps the common field state (name, value, title, remark, layout
 * flags, and the required, read-only and disabled flags). It writes that state through buildProps
 * and appendEventXML, which File and ImageBox call from buildXML right after their tp value. The
 * three state setters interlock so that disabled excludes read-only and required, and read-only
 * excludes required.
 */
package com.valvabex.dfish.engines.xmltmpl.form;

import com.valvabex.dfish.engines.xmltmpl.FormElement;
import com.valvabex.dfish.engines.xmltmpl.TitledRow;
import com.valvabex.dfish.engines.xmltmpl.XMLFrag;

import java.util.HashMap;
import java.util.Map;

/**
 * InputFrag
 *
 * @see XMLFrag
 */
public abstract class InputFrag extends XMLFrag implements FormElement, TitledRow {

    /**字段名称*/
    protected String name;
    /**内容*/
    protected Object value;
    /**提示说明*/
    protected String title;
    /**是否禁用*/
    protected boolean disabled;
    /**附加详细说明*/
    protected String remark;
    /**附加详细说明的宽度*/
    protected String remarkWidth;
    /**是否必填, 是否只读*/
    protected boolean notnull, readonly;
    /** 是否占满整行 */
    protected boolean fullLine;

	protected String width;
	protected int rowHeight;
	protected boolean hidden;
	protected String backgroundColor;
	/**
	 * A null tab index leaves tbi out; any set value, 0 included, is written.
	 */
	protected Integer tabIndex;

	protected Map<String,String> events;

    /**
     * 设置本项是否禁用
     */
    public void setDisabled(boolean disabled) {
        // Disabling clears notnull and readonly; enabling again later does not restore them.
        if (disabled){
            notnull=readonly=false;
        }
        this.disabled = disabled;
    }
    /**
     * 设置字段名
     */
    public void setName(String name) {
        this.name = name;
    }
    /**设置前端事件, 已加on_前缀
     */
    public void setOn(String key,String value){
        // Created on first use; a null or empty value removes the key instead of storing it.
        if(events==null){
            events=new HashMap<>();
        }
        if(value==null||value.equals("")){
            events.remove(key);
        }else {
            events.put(key,value);
        }
    }

    public Map<String,String> getEvents() {
		return events;
	}

	protected void appendEventXML(StringBuilder sb){
        // Writes on="1", then one on_key attribute per entry in HashMap order, with each append's
        // quote closing the attribute before it.
        if(events!=null&&events.size()!=0){
            sb.append("\" on=\"1");
            for(Map.Entry<String,String> en:events.entrySet()){
                String name=en.getKey();
                String value=en.getValue();
                sb.append("\" on_").append(name).append("=\"");
                escapeAttributNode(sb,value);
            }
        }
    }

    /**
     * 生成本字段的相关属性
     */
	protected void buildProps(StringBuilder sb) {
		// Opens with a quote that closes the tp value the caller left open; n and t are always
		// written, and the other attributes only when set.
		sb.append("\" n=\"");
		escapeAttributNode(sb,name);
		sb.append("\" t=\"");
		escapeAttributNode(sb,title);
		if (notnull) {
			sb.append("\" ntn=\"1");
		}
		if (readonly) {
			sb.append("\" rdn=\"1");
		}
		if (disabled) {
			sb.append("\" ds=\"1");
		}
		if(hidden){
			sb.append("\" hdn=\"1");
		}
		if(fullLine){
			sb.append("\" fu=\"1");
		}
		if(tabIndex != null) {
			sb.append("\" tbi=\"").append(tabIndex);
		}
		if(width != null) {
			sb.append("\" w=\"").append(width);
		}
		// Only positive heights are written; 0 means none.
		if(rowHeight>0){
			sb.append("\" rh=\"").append(rowHeight);
		}
		if(backgroundColor!=null){
			sb.append("\" bg=\"").append(backgroundColor);
		}

		// The remark width is written only alongside a non-empty remark, so a width with no remark
		// is dropped.
		if (remark != null && !remark.equals("")) {
			sb.append("\" mk=\"");
			toString(sb, remark);
			if (remarkWidth != null && !remarkWidth.equals("")) {
				sb.append("\" mkw=\"");
				toString(sb, remarkWidth);
			}
		}
	}

    /**
     * 设置本项是否需要必填
     */
    public void setNotnull(boolean notnull) {
        // Ignored while disabled or readonly, so the order of calls matters: setNotnull(true) then
        // setReadonly(true) ends with notnull false, and setReadonly(true) then setNotnull(true)
        // does too.
        if (!disabled&&!readonly) {
            //只读项目不可以设置必填
            this.notnull = notnull;
        }
    }

    /**
     * 设置本项是否只读
     */
    public void setReadonly(boolean readonly) {
        // Ignored entirely while disabled; making the item readonly also clears notnull.
        if(!disabled){
        	if(readonly){
                this.notnull = false;
            }
            this.readonly = readonly;
        }
    }

    /**
     * 设置本项输入框的提示说明
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置本字段的值
     */
    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * 设置本项的附加详细说明
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 设置本项附加详细说明的宽度
     */
    public void setRemarkWidth(String remarkWidth) {
        this.remarkWidth = remarkWidth;
    }

    /**
     * 设置本项是否占满整行
     */
    public void setFullLine(boolean fullLine) {
        this.fullLine = fullLine;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isFullLine() {
        return fullLine;
    }

    public boolean isNotnull() {
        return notnull;
    }

    public boolean isReadonly() {
        return readonly;
    }

    public String getRemark() {
        return remark;
    }

    public String getRemarkWidth() {
        return remarkWidth;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public int getRowHeight() {
		return rowHeight;
	}

	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public Integer getTabIndex() {
		return tabIndex;
	}

	public void setTabIndex(Integer tabIndex) {
		this.tabIndex = tabIndex;
	}

}
