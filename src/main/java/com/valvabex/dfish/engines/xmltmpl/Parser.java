/*
 * Marks an identifiable XML object whose equality is defined by the implementing class.
 */
package com.valvabex.dfish.engines.xmltmpl;

public interface Parser extends HasId, XMLObject {
	/**
	 * 比较两个Parser对象
	 */
	public boolean equals(Parser p);
	
	/**
	 * 比较两个Parser对象
	 */
	public boolean equals(Object p);
	
	/**
	 * Parser的hash code
	 */
	public int hashCode();
}
