package com.valvabex.dfish.engines.xmltmpl;

/**
 * 包装对象的接口
 * @param <T> 原对象的类型
 */
public interface WrappedObject<T extends XMLObject> {
	/**
	 * @return 包含的原始对象
	 */
	T getOriginalObject() ;
}
