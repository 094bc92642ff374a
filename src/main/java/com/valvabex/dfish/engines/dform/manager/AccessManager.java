package com.valvabex.dfish.engines.dform.manager;

import com.valvabex.dfish.engines.dform.core.AccessHandler;
import com.valvabex.dfish.engines.dform.exception.PermitionAccessException;
import org.springframework.util.Assert;
import com.valvabex.dfish.engines.util.Utils;

import java.util.List;

/**
 * 访问控制器接口
 */
public class AccessManager implements AccessHandler{
	
	/**
	 * Built lazily by getInstance; the private constructor stops other classes from creating
	 * instances.
	 */
	private static AccessHandler accessHandler =  null;

	private AccessManager() {
	}
	
	public static AccessHandler getInstance() {
		if(accessHandler == null) {
			synchronized (AccessManager.class) {
				// Checked again inside the lock so that two threads passing the first null test
				// together create only one instance.
				if(accessHandler == null) {
					accessHandler = new AccessManager();
				}
			}	
		}
		return accessHandler;
	}
		
	/**
	 * 获取运行时用户或组对指定输入元素操作的权限
	 * @param operCode 操作定制代码
	 * @param inputName 输入元素名 
	 * @param val 元素对应的name or group
	 * @param citeCode 动态环境代码 用户或用户组的代码
	 * @see Environment#SESSION_CODE_OPERATOR
	 * @see Environment#SESSION_CODE_ROLE
	 * @return 判断用户或组是否具有对这个元素的例外权限  true 具有,false不具有
	 * @exception	访问权限异常
	 */	
	@Override
	public boolean isExceptPermission(String operCode, String inputName,
			String val, String citeCode, String prmCode) throws PermitionAccessException {
		boolean iscop = false;
		Assert.notNull(operCode, "The parameter 'operCode' passed that is null.");
		Assert.notNull(inputName, "The parameter 'inputName' passed that is null.");
		Assert.notNull(citeCode, "The parameter 'citeCode' passed that is null.");
		Assert.notNull(val, "The parameter 'val' passed that is null.");
		
		// A new Entry is made per call, so the permit document is read from the database each time
		// and no state is kept between calls.
		AccessMethods.Entry entry = new AccessMethods.Entry(operCode);
		iscop = entry.isExceptPermission(inputName, val, citeCode, prmCode);
		return iscop;
	}
	
	/**
	 * 根据控制器名、权限编号查询出所有例外权限的集合
	 * @param operCode
	 * @param inputName
	 * @param val
	 * @param code
	 * @return List<String>
	 * @throws PermitionAccessException
	 */
	public List<String> getExceptForList(String operCode, String inputName,
			String val, String code) throws PermitionAccessException {
		Assert.notNull(operCode, "The parameter 'operCode' passed that is null.");
		Assert.notNull(inputName, "The parameter 'inputName' passed that is null.");
		Assert.notNull(val, "The parameter 'val' passed that is null.");
		Assert.notNull(val, "The parameter 'code' passed that is null.");
		return new AccessMethods.Entry(operCode).getExceptForList(inputName, val, code);
	}
	
	/**
	 * 根据输入元素name、权限编号查询出所有例外权限的字符串,以“,”分隔
	 * @param operCode
	 * @param inputName
	 * @param val
	 * @param citeCode
	 * @return String
	 * @throws PermitionAccessException
	 */
	public String getExceptForString(String operCode, String inputName,
			String val, String citeCode) throws PermitionAccessException {
		// Joins with commas and no trailing separator, e.g. ["02","12"] gives "02,12"; no matches
		// give an empty string.
		StringBuilder sb = new StringBuilder();
		List<String> dataList = getExceptForList(operCode, inputName, val, citeCode);
		if(Utils.notEmpty(dataList)) {
			for (int i = 0, size = dataList.size(); i < size; i++) {
				if(i>0) {sb.append(",");}
				sb.append(dataList.get(i));
			}
		}
		return sb.toString();
	}
		
	/**
	 * 设置例外元素
	 * @param operCode
	 * @param inputName 输入元素name
	 * @param val 节点值
	 * @param citeCode 用户定制代码
	 * @param prm 权限编号(含有组合，如02,12,03)
	 * @throws PermitionAccessException
	 */
	public void setExceptionElement(String operCode, String inputName, String val, String citeCode, String prm) 
			throws PermitionAccessException {
		AccessMethods.Entry entry = new AccessMethods.Entry(operCode);
		// Each comma-separated code adds its own except element, e.g. "02,12" adds two.
		if(Utils.notEmpty(prm)) {
			String [] prms = Utils.split(prm, ",");
			if(prms!=null) {
				for (String p : prms) {
					entry.addNexusElement(inputName, val, citeCode, p);
				}
			}
		}
		// Writes the whole document back. Without this the changes exist only in this Entry. It
		// also runs when prm is empty, which creates a row for operCode if none existed.
		entry.refurbishPerssion();
	}

	/**
	 * 删除例外元素
	 * @param operCode
	 * @param inputName 输入元素name
	 * @param val 节点值
	 * @param citeCode 用户定制代码
	 * @param prm 权限编号(含有组合，如02,12,03)
	 * @throws PermitionAccessException
	 */
	public void removeExceptionElement(String operCode, String inputName, String val, String citeCode, String prm) 
			throws PermitionAccessException {
		AccessMethods.Entry entry = new AccessMethods.Entry(operCode);
		if(Utils.notEmpty(prm) && Utils.notEmpty(prm)) {
			String [] prms = Utils.split(prm, ",");
			if(prms!=null) {
				for (String p : prms) {
					entry.removeNexusElement(inputName, val, citeCode, p);
				}
			}
		}
		// Saved even when prm is empty, so a row is inserted for operCode if none existed.
		entry.refurbishPerssion();
	}
}
