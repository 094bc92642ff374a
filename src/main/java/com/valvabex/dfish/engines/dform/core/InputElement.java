/*
 * Holds one parsed form input: its name, the id of the pipeline bound to it, its initial value and
 * any further properties. Short property keys route to the three fields and every other key goes
 * to a side map, while equality and hashing use the name alone.
 */
package com.valvabex.dfish.engines.dform.core;

import com.valvabex.dfish.engines.dform.Environment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** 已经转化完成的<code>FormElement</code>{@code List}的元素
 */
public class InputElement implements Serializable,Environment{

	private static final long serialVersionUID = 3777044364928768315L;
	/** 输入控件名称，作用类似{@code htmlId}*/
	private String name;
	private String valuePipeId;
	private String value;
	private  Map<String,String> extPropMap=new HashMap<String,String>();


	/**
	 * Keys "n", "vp" and "v" set name, pipeline id and value; any other key, null included, is
	 * stored in the extension map and replaces an earlier value under that key.
	 */
	public void setProperty(String name,String value){
		 if("n".equals(name)){
			 this.name = value;
		 }else if("vp".equals(name)){
			 valuePipeId=value;
		 }else if("v".equals(name)){
			 this.value = value;
		 }else{
			 extPropMap.put(name,value);
		 }
	}
	public String getProperty(String name){
		if("n".equals(name)){
			return this.name;
		}else if("vp".equals(name)){
			return valuePipeId;
		}else if("v".equals(name)){
			return value;
		}else{
			return extPropMap.get(name);
		}
	}


	public String getName(){
		return name;
	}
	/** 该{@code input}控件所绑定的 {@code pipeId}*/
	public String getValuePipeId() {
		return valuePipeId;
	}

	/**此变量值被赋给设置为该{@code input}控件的<code>initialValue</code>*/
	public String getValue(){
		return value;
	}

	public void setName(String n) {
		this.name = n;
	}

	public void setValue(String value) {
		this.value = value;
	}
	public void setValuePipeId(String valuePipeId) {
		this.valuePipeId = valuePipeId;
	}

	public String toString(){
		return new StringBuilder().append("FormElemInfo[").append(name).append("]").toString();
	}

	/**
	 * Hash and equality both rest on name only, so two elements with null names are equal, and
	 * renaming an element held in a hash set or map would make it unreachable there.
	 */
	public int hashCode(){
		return null == name ? 0 : name.hashCode();
	}
	public boolean equals(Object o) {
		if (o == null){
			return false;
		}
		if (o == this){
			return true;
		}
		if (!(o instanceof InputElement))
			return false;
		InputElement i = (InputElement)o;
		return i.getName() == null ? name == null : i.getName().equals(name);
	}
}
