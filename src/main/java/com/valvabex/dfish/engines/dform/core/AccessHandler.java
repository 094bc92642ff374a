package com.valvabex.dfish.engines.dform.core;

import com.valvabex.dfish.engines.dform.exception.PermitionAccessException;

import java.util.List;

/**
 * 结构化表单权限访问接口
 * 
 */
public interface AccessHandler {

	/**
	 * Read-only and writable flags are the strings "1" and "0", not booleans or numbers, so
	 * compare them with equals.
	 */
	public static final String READ_ONLY = "1";

	/**
	 * Any flag value other than "1" or "0", including null, matches neither constant, and the
	 * caller must choose its own default.
	 */
	public static final String WRITABLE = "0";

	/**
	 * This is a permission name, not a flag value; it never equals READ_ONLY or WRITABLE.
	 */
	public static final String PERMISSION_READ_ONLY = "__READ_ONLY";

	/**
	 * 多功能权限的分隔符
	 */
	public static final String MARK_LINK_PERMIT = ",";

	/**
	 * 主键、功能By字段,按String存储的分隔符
	 */
	public static final String MARK_LINK_KEY = "/";

	/**
	 * 检查元素值是否在权限列表内
	 * 
	 * @param dynId
	 * @param operCode
	 * @param inputName
	 * @param permission
	 * @param element
	 * @return boolean
	 * @throws PermitionAccessException
	 */
	public abstract boolean isExceptPermission(String dynId, String operCode, String inputName, String permission, String element) throws PermitionAccessException;

	/**
	 * 获取权限列表
	 * 
	 * @param dynId
	 * @param operCode
	 * @param inputName
	 * @param permission
	 * @return List<String>
	 * @throws PermitionAccessException
	 */
	public abstract List<String> getExceptForList(String dynId, String operCode, String inputName, String permission) throws PermitionAccessException;

	/**
	 * 获取权限列表文本，“,”号分隔
	 * 
	 * @param dynId
	 * @param operCode
	 * @param inputName
	 * @param permission
	 * @return String
	 * @throws PermitionAccessException
	 */
	public abstract String getExceptForString(String dynId, String operCode, String inputName, String permission) throws PermitionAccessException;

	/**
	 * 添加权限列表值
	 * 
	 * @param dynId
	 * @param operCode
	 * @param inputName
	 * @param permission
	 * @param column
	 * @throws PermitionAccessException
	 */
	public abstract void setExceptionElement(String dynId, String operCode, String inputName, String permission, String column) throws PermitionAccessException;

	/**
	 * 删除权限列表值
	 * 
	 * @param dynId
	 * @param operCode
	 * @param inputName
	 * @param permission
	 * @param column
	 * @throws PermitionAccessException
	 */

	public abstract void removeExceptionElement(String dynId, String operCode, String inputName, String permission, String column) throws PermitionAccessException;

}
